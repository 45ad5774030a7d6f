/*
 * Shows a splash ad through the com.qq.e SplashAD class, passing its callbacks to
 * OnAuSplashAdListener and reporting shows and clicks. loadAndShow first checks that the SplashAD
 * class is present, so an app built without that SDK gets a load failure instead of a class
 * loading error. It then reads the platform's appId from AdConfigManager and hands SplashAD a
 * listener before fetchAndShowIn loads and displays the ad in the container in one call.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 腾讯开屏广告
 */
public class QqSplashAdapter implements SplashAdapter {
    @Override
    public void loadAndShow(Activity activity, final ViewGroup container, final AdPosition position, final OnAuSplashAdListener listener) {

        if (ClassChecker.isClassMissing("com.qq.e.ads.splash.SplashAD")) {
            if (listener != null) {
                listener.onSplashLoadFailed(ErrorFactory.create("Splash", ErrorFactory.classMissingMessage("com.qq.e.ads.splash.SplashAD")));
            }
            return;
        }

        // Looked up by the position's platformName; its appId and the position's positionId
        // together identify the ad to SplashAD.
        PlatformData platformData = AdConfigManager.getPlatformData(position.platformName);

        SplashAD splashAD = new SplashAD(activity, platformData.appId, position.positionId, new SplashADListener() {
            @Override
            public void onADDismissed() {

                if (Preconditions.isNotNull(listener)) {
                    listener.onSplashDismissed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                if (Preconditions.isNotNull(listener)) {
                    // Unlike the class-missing case, the SDK's error code travels with its
                    // message.
                    listener.onSplashLoadFailed(ErrorFactory.create("Splash", error.getErrorCode(), error.getErrorMsg()));
                }
            }

            @Override
            public void onADPresent() {
                // Exposure is reported from onADPresent only. onADExposure is left empty, so each
                // present reports once, with or without a listener.
                AdEventReporter.reportShow(position, "2");
                if (Preconditions.isNotNull(listener)) {
                    listener.onSplashExposure();
                }
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(position, "2");
                if (Preconditions.isNotNull(listener)) {
                    listener.onSplashClicked();
                }
            }

            // The countdown, exposure and loaded events carry nothing to the caller.
            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }
        });

        splashAD.fetchAndShowIn(container);
    }
}
