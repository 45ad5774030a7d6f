/*
 * Robolectric tests of AdConfig, AdItem, WebViewManager and the channel, push and social helpers.
 * The native bridges used here record what reaches them in static fields: XYXNative.reports,
 * SocialManagerNative.calls, SocialManager.accounts, MmChnlManager.values and PHManagetNative's
 * fields. These survive between tests, so setUp clears most of them, and tests that need others
 * clear them themselves. setUp also points VigameLoader.mActivity at a fresh Activity, so dialogs
 * and started intents can be read from its shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.libPH.PHManagetNative;
import com.libSocial.SocialManager;
import com.libSocial.SocialManagerNative;
import com.libVigame.MmChnlManager;
import com.libVigame.VigameLoader;
import com.vigame.xyx.XYXNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * One config that touches every section: an ad outside adlist, two list ads, one video, tool
     * and pop item each, extra params, a game list and one enabled position.
     */
    private static final String XML = "<config>"
            + "<ad icon='orphan.png' open='url'/>"
            + "<adlist><ad icon='a.png' open='url' linkUrl='http://a'/><ad icon='b.mp4' open='market'/></adlist>"
            + "<videolist><ad icon='v.mp4'/></videolist>"
            + "<toollist><ad icon='t.png'/></toollist>"
            + "<poplist><ad icon='p.png'/></poplist>"
            + "<extraparam><adShow>show</adShow><adClick>click</adClick><gamelist>x</gamelist></extraparam>"
            + "<gamelist>g1,g2</gamelist>"
            + "<adposition name='Splash'/>"
            + "</config>";
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the Activity to resumed, so dialogs can show and started activities are
        // recorded.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VigameLoader.mActivity = activity;
        XYXNative.reports.clear();
        SocialManagerNative.calls.clear();
        SocialManager.accounts.clear();
    }

    /**
     * Reads pairs two at a time, as key then value. An odd count throws on the last key.
     */
    private static AdItem item(String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return new AdItem(params);
    }

    @Test
    public void loadXmlFillsTheSectionsOnce() {
        AdConfig config = new AdConfig();
        // An empty config has no enabled positions.
        assertFalse(config.isPositionEnabled("splash"));
        config.loadXml(XML);
        // Loaded twice, yet each list holds one copy and the game list has no repeats.
        config.loadXml(XML);
        assertEquals(2, config.getItemList().size());
        // The ad outside adlist is not counted, so a.png is first.
        assertEquals("a.png", config.getItemList().get(0).getIcon());
        assertEquals(1, config.getVideoList().size());
        assertEquals(1, config.getToolList().size());
        assertEquals(1, config.getPopList().size());
        // The extraparam value answers, not the top-level gamelist element.
        assertEquals("x", config.getExtraParam("gamelist"));
        assertEquals(Arrays.asList("g1", "g2"), config.getGameList());
        // "Splash" in the XML answers "SPLASH", so names match regardless of case. null gives
        // false.
        assertTrue(config.isPositionEnabled("SPLASH"));
        assertFalse(config.isPositionEnabled(null));

        // A section in the new XML replaces the old one, while the videolist left out is kept.
        // Extra params are dropped, and game names are added to the ones already there.
        config.loadXml("<config><adlist/><gamelist>g3</gamelist></config>");
        assertEquals(0, config.getItemList().size());
        assertEquals(1, config.getVideoList().size());
        assertNull(config.getExtraParam("adShow"));
        assertEquals(Arrays.asList("g1", "g2", "g3"), config.getGameList());
    }

    @Test
    public void exposureAndClicksAreReportedWhenTheConfigNamesThem() {
        AdConfig config = new AdConfig();
        AdItem ad = item("icon", "a.png", "open", "nothing");
        // Before any XML no adShow or adClick name is known, so nothing is reported.
        config.exposureShow(ad);
        config.handleClick(ad);
        assertTrue(XYXNative.reports.isEmpty());
        config.loadXml(XML);
        config.exposureShow(ad);
        // A null listener still lets the click be reported. Only opening a target needs the
        // listener, as the market case below shows.
        config.handleClick(ad, null);
        // Reports read name:icon, with the names taken from extraparam's adShow and adClick.
        assertEquals(Arrays.asList("show:a.png", "click:a.png"), XYXNative.reports);
    }

    /**
     * The WebView is the first child of the dialog's content frame. Its shadow gives the URL it
     * last loaded.
     */
    private static String shownUrl(Dialog dialog) {
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void eachClickKindOpensItsTarget() {
        AdConfig config = new AdConfig();
        // open=url shows linkUrl in a WebViewManager dialog.
        config.handleClick(item("open", "url", "linkUrl", "http://example.test/page"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("http://example.test/page", shownUrl(dialog));

        // open=miniProgram passes linkUrl and param to the social bridge's mini program launch.
        config.handleClick(item("open", "miniProgram", "linkUrl", "pages/index", "param", "gh_1"));
        assertEquals(Arrays.asList("launchMiniProgram 1 pages/index gh_1"), SocialManagerNative.calls);

        // open=market starts an ACTION_VIEW intent on linkUrl.
        config.handleClick(item("open", "market", "linkUrl", "market://details?id=a.b"));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=a.b", market.getDataString());

        // open=download enqueues one DownloadManager request for linkUrl.
        config.handleClick(item("open", "download", "linkUrl", "http://example.test/a.apk"));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // Registers a launcher activity for the package so its launch intent resolves. open=app
        // starts the activity found for param.
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "com.example.game";
        game.activityInfo.name = "com.example.game.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), game);
        config.handleClick(item("open", "app", "param", "com.example.game"));
        assertEquals("com.example.game.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An empty URL opens nothing, nor does an app that is not installed or not named, nor a
        // click with no listener.
        config.handleClick(item("open", "url"));
        config.handleClick(item("open", "app", "param", "com.example.absent"));
        config.handleClick(item("open", "app"));
        config.handleClick(item("open", "market", "linkUrl", "market://x"), null);
        // The latest dialog is still the first one and no activity was started, so none of the
        // four clicks opened anything.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adItemTypeAndMissingValues() {
        // A name before the .mp4 ending makes a video. ".mp4" alone, like a .png, stays an icon.
        assertEquals(AdItem.Type_Video, item("icon", "a.mp4").getType());
        assertEquals(AdItem.Type_Icon, item("icon", ".mp4").getType());
        assertEquals(AdItem.Type_Icon, item("icon", "a.png").getType());
        // A missing linkUrl reads as an empty string rather than null.
        assertEquals("", item().getLinkUrl());
    }

    @Test
    public void announcementOpensTheHeadlineInATitledDialog() {
        MmChnlManager.values.clear();
        // With no headline value there is nothing to show, so open returns false.
        assertFalse(AnnouncementHelper.open());
        MmChnlManager.values.put("headline", "http://example.test/news");
        assertTrue(AnnouncementHelper.open());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog carries the announcement title and shows the headline URL.
        assertEquals("最新公告", shadowOf(dialog).getTitle());
        assertEquals("http://example.test/news", shownUrl(dialog));
    }

    @Test
    public void channelValuesAndChangeListener() {
        MmChnlManager.values.put("channel", "4399");
        assertEquals("4399", ChannelHelper.getValueForKey("channel"));
        // A missing key reads as an empty string.
        assertEquals("", ChannelHelper.getValueForKey("missing"));
        // With no listener set, a change does nothing and does not throw.
        ChannelHelper.onMMChnlChanged();
        final int[] changes = {0};
        ChannelHelper.setMMChnlChangeListener(() -> changes[0]++);
        ChannelHelper.onMMChnlChanged();
        // Only the change after setMMChnlChangeListener is counted.
        assertEquals(1, changes[0]);
    }

    @Test
    public void pushCallsReachThePushService() {
        // Two distinct callbacks, so the last check can tell which slot each one reached.
        PHManagetNative.CustomerCallback action = new PHManagetNative.CustomerCallback() {
        };
        PHManagetNative.CustomerCallback extra = new PHManagetNative.CustomerCallback() {
        };
        PushHelper.setCustomerActionCallback(action);
        PushHelper.setCustomerExtraCallback(extra);
        HashMap<String, String> tags = new HashMap<>();
        tags.put("level", "10");
        tags.put("vip", "1");
        PushHelper.addTags(tags);
        HashMap<String, String> removed = new HashMap<>();
        removed.put("vip", "1");
        // removeTag removes the given keys and leaves level in place.
        PushHelper.removeTag(removed);
        assertEquals(Map.of("level", "10"), PHManagetNative.tags);
        PushHelper.resetTag();
        assertTrue(PHManagetNative.tags.isEmpty());
        PushHelper.addAlias("player", 60);
        PushHelper.setDisplayNotificationNumber(3);
        // The alias, its time and the notification number reach the service unchanged.
        assertEquals(Arrays.asList(action, extra, "player", 60, 3), Arrays.asList(PHManagetNative.actionCallback,
                PHManagetNative.extraCallback, PHManagetNative.alias, PHManagetNative.aliasTime, PHManagetNative.notificationNumber));
    }

    @Test
    public void socialCallsReachTheServiceAndResultsTheCallback() {
        HashMap<String, String> user = new HashMap<>();
        user.put("openid", "o1");
        user.put("nickname", "n");
        SocialManager.accounts.put(1, user);
        // With only account 1 present, isSupportWx is true and type 2 is not supported.
        assertTrue(SocialLogin.isSupportWx());
        assertFalse(SocialLogin.isSupportLogin(2));

        List<Map<String, String>> results = new ArrayList<>();
        SocialLogin.login(1, results::add);
        SocialLogin.login(2, results::add);
        SocialLogin.updateUserInfo(1, results::add);
        SocialLogin.loginAndUpdateInfo(1, results::add);
        // login yields only the return code: 1 for type 1, which has an account, and 0 for type 2,
        // which has none.
        assertEquals(Map.of("retCode", "1"), results.get(0));
        assertEquals(Map.of("retCode", "0"), results.get(1));
        // updateUserInfo adds the account's fields to the code. loginAndUpdateInfo gives the same
        // map as the two calls made in turn.
        assertEquals(Map.of("retCode", "1", "openid", "o1", "nickname", "n"), results.get(2));
        assertEquals(results.get(2), results.get(3));

        SocialLogin.openFBPage("page", "http://fb.test/page");
        HashMap<String, String> share = new HashMap<>();
        share.put("title", "t");
        SocialLogin.share(share);
        // Both calls are recorded in order, and share records the map exactly as given.
        assertEquals(Arrays.asList("launchPage 3 page http://fb.test/page", "share {title=t}"), SocialManagerNative.calls);
    }

    @Test
    public void loginAndUpdateInfoFailsOnEachMissingStep() {
        HashMap<String, String> noOpenId = new HashMap<>();
        noOpenId.put("nickname", "n");
        // A null account and an account without openid fail just as an absent type does, each with
        // only retCode 0.
        SocialManager.accounts.put(3, null);
        SocialManager.accounts.put(4, noOpenId);
        List<Map<String, String>> results = new ArrayList<>();
        SocialLogin.loginAndUpdateInfo(2, results::add);
        SocialLogin.loginAndUpdateInfo(3, results::add);
        SocialLogin.loginAndUpdateInfo(4, results::add);
        assertEquals(Arrays.asList(Map.of("retCode", "0"), Map.of("retCode", "0"), Map.of("retCode", "0")), results);
    }
}
