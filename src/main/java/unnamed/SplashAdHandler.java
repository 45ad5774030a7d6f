/*
 * Walks a posId's ad positions one at a time, using the base class's findNextPosition,
 * currentPosition, retryCount and maxRetry. For each position it asks SplashAdapterFactory for an
 * adapter and lets that adapter load and show into the given container. A wrapping listener stands
 * between the adapter and the caller. It treats the first exposure as success and resets the
 * count. On a load failure it releases the adapter and moves on through tryNextPosition until
 * maxRetry failures have passed. The caller hears only the final failure. load must run before
 * loadPlatform, since it sets the activity, container and listener that the callbacks read.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import java.lang.ref.WeakReference;

/**
 * Loads and shows a splash from the posId's positions; a load failure moves on to the next one.
 */
public class SplashAdHandler extends AdLoaderBase {
    private static final String TAG = "SplashAdHandler";
    /**
     * Weak, so a pending splash does not keep a finished Activity reachable. loadPlatform fails
     * when the reference has been cleared.
     */
    private WeakReference<Activity> activityRef;
    private ViewGroup container;
    private OnAuSplashAdListener listener;

    public SplashAdHandler(AdPositionMeta positionMeta) {
        super(positionMeta);
    }

    public void load(Activity activity, ViewGroup container, OnAuSplashAdListener listener) {
        activityRef = new WeakReference<>(activity);
        this.container = container;
        this.listener = listener;
        // The handler is kept per posId: each splash starts again at the first position.
        retryCount = 0;
        // With no position to try, the caller is told at once and no adapter is created.
        if (findNextPosition()) {
            loadPlatform(currentPosition);
        } else {
            listener.onSplashLoadFailed("Not found the target ad platform");
        }
    }

    @Override
    protected void loadPlatform(final AdPosition position) {
        SplashAdapter adapter = SplashAdapterFactory.getInstance().createAdapter(position);
        // An unmapped platform fails the whole load at once and does not move on to the next
        // position.
        if (adapter == null) {
            listener.onSplashLoadFailed(ErrorFactory.createMissingPlatform(position.platformName));
            return;
        }
        AdEventReporter.reportRequest(position, "2");
        // Checked after the request report, so the request is reported even when the Activity is
        // gone.
        if (activityRef.get() == null) {
            listener.onSplashLoadFailed("The parameter cannot be null");
            return;
        }
        adapter.loadAndShow(activityRef.get(), container, position, new OnAuSplashAdListener() {
            @Override
            public void onSplashExposure() {
                markLoaded();
                retryCount = 0;
                AdStatLogger.logLoadSuccess(TAG, position);
                listener.onSplashExposure();
            }

            @Override
            public void onSplashDismissed() {
                // The adapter is released before the caller is told, so a new splash started from
                // the callback finds no current adapter.
                releaseCurrent();
                listener.onSplashDismissed();
            }

            @Override
            public void onSplashLoadFailed(String message) {
                releaseCurrent();
                retryCount++;
                AdStatLogger.logLoadFailure(TAG, retryCount, currentPosition, position, message);
                // Example with maxRetry at 3: the first two failures move on to the next position.
                // The third passes its own message to the caller and resets the count, so the next
                // load starts over.
                if (retryCount >= maxRetry) {
                    retryCount = 0;
                    listener.onSplashLoadFailed(message);
                    return;
                }
                tryNextPosition();
            }

            @Override
            public void onSplashClicked() {
                listener.onSplashClicked();
            }
        });
    }
}
