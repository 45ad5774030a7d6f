/*
 * Tests the mediation loaders under the agents: splash, reward video and native. Each walks a
 * posId's positions until one fills or the retries run out. Results are read from three places:
 * the AdStat log lines that tell which position served, the statuses each ADParam collects, and
 * the event reports the local server receives. Some tests build RewardVideoLoader, NativeAdLoader
 * or SplashAdHandler directly with hand-made AdPositionMeta lists, to force failures on chosen
 * platforms and unit ids.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.libVigame.VigameLoader;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.mob4399.adunion.model.NativeAdSize;
import com.norneVio.ADAgents.Ad4399Video;
import com.norneVio.ADAgents.AgentTestBase;
import com.norneVio.ADManager;
import com.norneVio.ADParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediationTest extends AgentTestBase {

    /**
     * Collects the messages logged under "AdStat_" plus the tag and drops everything from "
     * (current" on. For example, "loaded from platform 5, position 887301 (current …)" becomes
     * "loaded from platform 5, position 887301".
     */
    private static List<String> served(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStat_" + tag)) {
            lines.add(item.msg.replaceAll(" \\(current.*", ""));
        }
        return lines;
    }

    @Test
    public void splashFallsThroughToAShownAdThatIsDismissed() throws Exception {
        initSdk();
        ADParam splash = param("splash", "splash01");
        manager.openAD(splash);
        // 4 s lets the splash fall through a failed position to one that fills. get(1) is the
        // success line after the first failure.
        run(4000);
        assertEquals(Arrays.asList("openSuccess"), splash.statuses);
        assertTrue(ADManager.getInstance().views.containsKey("splash"));
        assertEquals("loaded from platform 5, position 887301", served("SplashAdHandler").get(1));

        // 2 s later the splash dismisses itself, which closes the request and removes its view.
        run(2000);
        assertEquals(Arrays.asList("openSuccess", "closed"), splash.statuses);
        assertFalse(ADManager.getInstance().views.containsKey("splash"));
    }

    @Test
    public void splashWithoutExposureClosesAfterThreeSeconds() throws Exception {
        initSdk();
        // An Activity that is not on screen: the ad view never reaches a window, so never shows.
        VigameLoader.mActivity = Robolectric.buildActivity(Activity.class).create().get();
        ADParam splash = param("splash", "splash01");
        manager.openAD(splash);
        // No status at 2.9 s and closed by 3.1 s, which brackets the three-second limit.
        run(2900);
        assertTrue(splash.statuses.isEmpty());
        run(200);
        assertEquals(Arrays.asList("closed"), splash.statuses);
    }

    @Test
    public void aSplashThatFailsAtOnceIsClosedOnceAndLeavesTheNextSplash() throws Exception {
        initSdk();
        // "nope" names no posId, so the open fails and closes at once. The next splash still shows
        // and registers its view.
        ADParam failed = param("splash", "nope");
        manager.openAD(failed);
        run(500);
        ADParam next = param("splash", "splash01");
        manager.openAD(next);
        run(3000);
        assertEquals(Arrays.asList("openFail", "closed"), failed.statuses);
        assertTrue(ADManager.getInstance().views.containsKey("splash"));
    }

    @Test
    public void rewardVideoLoadsFromTheNextPositionAndPlaysThrough() throws Exception {
        initSdk();
        ADParam video = param("video", "video01");
        manager.loadAD(video);
        run(1000);
        assertEquals(Arrays.asList("loadSuccess"), video.statuses);
        manager.openAD(video);
        run(1000);
        assertEquals(Arrays.asList("loadSuccess", "opened", "openSuccess", "closed"), video.statuses);
        // The first position fails with an empty position id, and the second loads.
        assertEquals(Arrays.asList("try 1 failed on platform 5, position ", "loaded from platform 1, position 6040295"),
                served("RewardVideoLoader").subList(0, 2));

        // The same request loads again after its close; a request with nothing loaded fails to open.
        manager.loadAD(video);
        run(1000);
        assertEquals("loadSuccess", video.statuses.get(4));
        ADParam notLoaded = param("video", "video01");
        manager.openAD(notLoaded);
        assertEquals(Arrays.asList("openFail"), notLoaded.statuses);
    }

    @Test
    public void aShownVideoIsNotShownAgainAndDestroyKeepsTheOtherPosIds() throws Exception {
        initSdk();
        final List<String> events = new ArrayList<>();
        // A loader over one position, built directly rather than through RewardVideoManager.
        final RewardVideoLoader loader = new RewardVideoLoader(new AdPositionMeta(Arrays.asList(new AdPosition("5", "901121", ""))));
        OnAuRewardVideoAdListener listener = new OnAuRewardVideoAdListener() {
            public void onVideoAdLoaded() {
                events.add("loaded");
            }

            public void onVideoAdShow() {
                events.add("show");
            }

            public void onVideoAdFailed(String message) {
                events.add(message);
            }

            public void onVideoAdClicked() {
            }

            public void onVideoAdClosed() {
                // Shown again once, at once, before the reload after the close has brought a new ad.
                if (!events.contains("closed")) {
                    loader.show(activity);
                }
                events.add("closed");
            }

            public void onVideoAdComplete() {
            }
        };
        // Before any load there is no listener to tell, and nothing is thrown.
        loader.show(activity);
        loader.load(activity, listener);
        run(1000);
        loader.show(activity);
        run(1000);
        // The show made from inside onVideoAdClosed fails as not ready, since the ad was used and
        // the reload had not yet filled. That reload then brings "loaded".
        assertEquals(Arrays.asList("loaded", "show", "closed", "Reward Video ad error: AD not ready now!", "loaded"), events);

        RewardVideoManager.getInstance().load(activity, "video02", listener);
        RewardVideoManager.getInstance().load(activity, "video03", listener);
        run(1000);
        // destroy drops only video02's loader, and video03 stays ready.
        RewardVideoManager.getInstance().destroy("video02");
        assertFalse(RewardVideoManager.getInstance().isReady("video02"));
        assertTrue(RewardVideoManager.getInstance().isReady("video03"));
    }

    @Test
    public void rewardIsCountedOnlyAfterCompletion() throws Exception {
        initSdk();
        ADParam video = param("video", "video01");
        manager.loadAD(video);
        run(1000);
        AdPosition position = new AdPosition("1", "6040295", "");
        // The user closes the video before it completes.
        ((GdtRewardVideoAd) RewardVideoAdapterFactory.getInstance().createAdapter(position)).onADClose();
        run(1000);
        // A close before completion reports openFail and then closed to the request.
        assertEquals(Arrays.asList("loadSuccess", "openFail", "closed"), video.statuses);
        // The close is still reported to the server, under adType 5.
        runUntil(() -> server.reports.stream().anyMatch(r -> r.startsWith("event=close&adType=5")));
    }

    @Test
    public void videoWrapperForwardsEveryEventWithItsParam() throws Exception {
        initSdk();
        ADParam param = param("video", "video02");
        final List<String> events = new ArrayList<>();
        Ad4399Video video = new Ad4399Video(activity, param, new Ad4399Video.OnAuVideoAdListener() {
            public void onVideoAdLoaded(ADParam p) {
                events.add("loaded " + p.getId());
            }

            public void onVideoAdShow(ADParam p) {
                events.add("show " + p.getId());
            }

            public void onVideoAdFailed(String message, ADParam p) {
                events.add("failed " + p.getId());
            }

            public void onVideoAdClicked(ADParam p) {
                events.add("clicked " + p.getId());
            }

            public void onVideoAdClosed(ADParam p) {
                events.add("closed " + p.getId());
            }

            public void onVideoAdComplete(ADParam p) {
                events.add("complete " + p.getId());
            }
        });
        // The wrapper starts a load when it is built, so show returns false at once and true after
        // a second.
        assertFalse(video.show(param));
        run(1000);
        assertTrue(video.show(param));
        run(1000);
        int id = param.getId();
        // Every callback carries the same param, compared here by its id.
        assertEquals(Arrays.asList("loaded " + id, "show " + id, "complete " + id, "closed " + id), events.subList(0, 4));
    }

    @Test
    public void nativePlaqueLoadsOpensAndCloses() throws Exception {
        initSdk();
        ADParam plaque = param("natPlaque", "native01");
        manager.loadAD(plaque);
        run(1000);
        assertEquals(Arrays.asList("loadSuccess"), plaque.statuses);
        // Index 1 is the position that filled after the first one failed.
        assertEquals("loaded from platform 5, position 945201", served("NativeAdLoader").get(1));
        manager.openAD(plaque);
        run(500);
        assertEquals(Arrays.asList("loadSuccess", "openSuccess"), plaque.statuses);
        FrameLayout shown = (FrameLayout) ADManager.getInstance().views.get("plaque");
        // The close button the agent puts over the ad.
        shown.getChildAt(1).performClick();
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), plaque.statuses);
        assertFalse(shown.isAttachedToWindow());
    }

    @Test
    public void nativeBannerRefreshesEvery30SecondsUntilClosed() throws Exception {
        initSdk();
        ADParam banner = param("natBanner", "native03");
        manager.openAD(banner);
        run(1000);
        View first = ADManager.getInstance().views.get("banner50");
        assertEquals(Arrays.asList("openSuccess"), banner.statuses);
        // At 30 s the banner reloads. It reports openSuccess again and registers a new view under
        // the same tag.
        run(30000);
        assertEquals(Arrays.asList("openSuccess", "openSuccess"), banner.statuses);
        assertTrue(first != ADManager.getInstance().views.get("banner50"));
        manager.closeAD(banner);
        // After the close, 31 s more bring no third status and leave no view.
        run(31000);
        assertEquals(2, banner.statuses.size());
        assertFalse(ADManager.getInstance().views.containsKey("banner50"));
    }

    @Test
    public void nativeBannerOpenedAgainWithin500MillisecondsFailsAndLaterKeepsOneRefresh() throws Exception {
        initSdk();
        ADParam first = param("natBanner", "native03");
        ADParam second = param("natBanner", "native03");
        manager.openAD(first);
        run(400);
        manager.openAD(second);
        // Opened 400 ms after the previous open, inside the 500 ms limit, so it fails at once.
        assertEquals(Arrays.asList("openFail"), second.statuses);
        run(200);
        ADParam third = param("natBanner", "native03");
        manager.openAD(third);
        run(1000);
        assertEquals(Arrays.asList("openSuccess"), third.statuses);
        // The accepted opens at 0 and 600 ms leave one refresh, 30 s after the later one.
        run(30000);
        assertEquals(Arrays.asList("openSuccess", "openSuccess"), third.statuses);
    }

    @Test
    public void msgOpensAtTheParamsPlaceAndLoadsTheNextOnClose() throws Exception {
        initSdk();
        // x, y, width and height come as extra values and land unchanged as the holder's left and
        // top margins, width and height.
        ADParam msg = param("msg", "native02", "x", "10", "y", "20", "width", "300", "height", "100");
        manager.loadAD(msg);
        run(1000);
        manager.openAD(msg);
        View holder = (View) ADManager.getInstance().views.get("msg").getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 100), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        run(1000);
        manager.closeAD(msg);
        run(1000);
        // Closing a msg ad starts the next load, which adds the fourth status.
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed", "loadSuccess"), msg.statuses);
    }

    @Test
    public void failuresMoveThroughThePositionsAndTheLastErrorReachesTheCaller() throws Exception {
        initSdk();
        final List<String> failures = new ArrayList<>();
        final List<String> loads = new ArrayList<>();
        OnAuRewardVideoAdListener listener = new OnAuRewardVideoAdListener() {
            public void onVideoAdLoaded() {
                loads.add("loaded");
            }

            public void onVideoAdShow() {
            }

            public void onVideoAdFailed(String message) {
                failures.add(message);
            }

            public void onVideoAdClicked() {
            }

            public void onVideoAdClosed() {
            }

            public void onVideoAdComplete() {
            }
        };
        // Three mapped platforms, all with empty unit ids, so each fails. Three failure lines are
        // logged and the caller gets only the last error.
        RewardVideoLoader allEmpty = new RewardVideoLoader(new AdPositionMeta(Arrays.asList(
                new AdPosition("5", "", ""), new AdPosition("3", "", "x"), new AdPosition("4", "", ""))));
        allEmpty.load(activity, listener);
        run(1000);
        assertEquals(Arrays.asList("Reward Video ad error: no ad for an empty unit id"), failures);
        assertEquals(3, served("RewardVideoLoader").size());

        // The counter was reset: a new load starts again at the first position.
        allEmpty.load(activity, listener);
        run(1000);
        assertEquals(2, failures.size());
        // Index 3 is the first line of the second load, again at platform 5 and try 1.
        assertTrue(served("RewardVideoLoader").get(3).startsWith("try 1 failed on platform 5"));

        // The first position fails and the second fills, so the caller hears only "loaded" and no
        // new failure.
        RewardVideoLoader secondFills = new RewardVideoLoader(new AdPositionMeta(Arrays.asList(
                new AdPosition("3", "", "x"), new AdPosition("3", "210035", "y"))));
        secondFills.load(activity, listener);
        run(1000);
        assertEquals(Arrays.asList("loaded"), loads);
        assertTrue(secondFills.isReady());
        assertEquals(2, failures.size());
    }

    @Test
    public void unknownPosIdOrUnmappedPlatformFailsAtOnce() throws Exception {
        initSdk();
        ADParam video = param("video", "nope");
        ADParam plaque = param("natPlaque", "nope");
        ADParam splash = param("splash", "nope");
        manager.loadAD(video);
        manager.loadAD(plaque);
        manager.openAD(splash);
        run(500);
        assertEquals(Arrays.asList("loadFail"), video.statuses);
        assertEquals(Arrays.asList("loadFail"), plaque.statuses);
        assertEquals(Arrays.asList("openFail", "closed"), splash.statuses);

        final List<String> errors = new ArrayList<>();
        // Platform 9 has no adapter, so both loaders stop at the first position and never try the
        // mapped platform after it.
        AdPositionMeta unmapped = new AdPositionMeta(Arrays.asList(new AdPosition("9", "p", ""), new AdPosition("3", "p", "")));
        new NativeAdLoader(unmapped).load(activity, new NativeAdSize(-1, -2), new AuNativeAdListener() {
            public void onNativeAdLoaded(View adView) {
                errors.add("loaded");
            }

            public void onNativeAdError(String errorMessage) {
                errors.add(errorMessage);
            }

            public void onNativeAdExposure() {
            }

            public void onNativeAdClicked() {
            }

            public void onNativeAdClosed() {
            }
        });
        new SplashAdHandler(unmapped).load(activity, new FrameLayout(activity), new OnAuSplashAdListener() {
            public void onSplashExposure() {
            }

            public void onSplashDismissed() {
            }

            public void onSplashLoadFailed(String message) {
                errors.add(message);
            }

            public void onSplashClicked() {
            }
        });
        run(500);
        assertEquals(Arrays.asList("No adapter for platform 9", "No adapter for platform 9"), errors);
    }
}
