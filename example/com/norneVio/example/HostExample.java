/*
 * Plays the host framework from start to end inside Robolectric: it starts the ad server, points
 * the SDK's configuration at it, builds an Activity, and waits for the agent's init before it
 * loads, opens and closes each ad type in turn. The main looper only moves when run advances it,
 * so every step that waits on a network reply or a timer is followed by a run call. After each
 * type, report prints what changed since the last report, and showHeld prints what ADManager keeps
 * and how many views are on screen.
 */
package com.norneVio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.libVigame.VigameLoader;
import com.norneVio.ADAgents.Ad4399Manager;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adserver.AdServerStub;
import unnamed.AdConfigManager;

/**
 * The host's part, as the game framework would play it: starts the ad server stand-in, hands the
 * agent an Activity, initialises the SDK, then loads, opens and closes each ad type, running the
 * main looper and its clock between the calls. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private AdServerStub server;
    private Activity activity;
    private int logsSeen;
    private int reportsSeen;

    @Test
    public void run() throws Exception {
        server = new AdServerStub(0);
        // Set before anything else, since every config fetch and event report builds its URL from
        // serverUrl when it is sent.
        AdConfigManager.serverUrl = server.getUrl();
        activity = startActivity();

        Ad4399Manager manager = Ad4399Manager.getInstance();
        manager.init(activity);
        manager.setActivity(activity);
        manager.openSplash("splash01", "4399demo", "", "splash");
        manager.loadAdSource(new ADSourceParam("4399demo"));
        // Each round advances 100 ms of looper time, so the config reply and the init callback
        // posted to the main thread can run.
        while (!manager.isInit()) {
            run(100);
        }
        System.out.println("== SDK initialised; the first splash plays");
        // Six seconds of looper time, 60 steps of 100 ms, for the first splash to play out.
        run(6000);
        // Null skips the statuses line, as no ADParam belongs to the first splash.
        report(null);

        ADParam splash = step("splash", "splash01");
        manager.loadAD(splash);
        manager.openAD(splash);
        run(1000);
        showHeld();
        run(5000);
        manager.closeAD(splash);
        report(splash);

        ADParam banner = step("banner", "banner01");
        manager.loadAD(banner);
        manager.openAD(banner);
        run(1000);
        showHeld();
        manager.closeAD(banner);
        report(banner);

        // Both interstitial types follow the same steps: load, wait for the fill, open, then tap
        // the ad's Close view before telling the manager to close.
        for (String type : new String[]{"plaque", "plaqueVideo"}) {
            ADParam plaque = step(type, type + "01");
            manager.loadAD(plaque);
            run(1500);
            manager.openAD(plaque);
            run(500);
            showHeld();
            ArrayList<View> close = new ArrayList<>();
            // Searches the whole window for views showing Close; if none is found, get(0) throws
            // and the run stops.
            activity.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
            close.get(0).performClick();
            manager.closeAD(plaque);
            run(500);
            report(plaque);
        }

        ADParam video = step("video", "video01");
        manager.loadAD(video);
        run(1000);
        manager.openAD(video);
        run(1000);
        manager.closeAD(video);
        report(video);

        ADParam msg = step("msg", "native02");
        manager.loadAD(msg);
        run(1000);
        manager.openAD(msg);
        run(1000);
        showHeld();
        manager.closeAD(msg);
        run(1000);
        report(msg);

        ADParam natPlaque = step("natPlaque", "native01");
        manager.loadAD(natPlaque);
        run(1000);
        manager.openAD(natPlaque);
        run(1000);
        showHeld();
        manager.closeAD(natPlaque);
        run(1000);
        report(natPlaque);

        ADParam natBanner = step("natBanner", "native03");
        manager.loadAD(natBanner);
        manager.openAD(natBanner);
        run(1000);
        showHeld();
        // Thirty seconds of looper time pass with the native banner open, so the next showHeld
        // reports what is held after that wait.
        run(30000);
        System.out.println("   refreshed after 30 s");
        showHeld();
        manager.closeAD(natBanner);
        run(1000);
        report(natBanner);
        server.stop();
    }

    /**
     * Builds the ADParam the framework would pass: ad type, position code, and a 720 by 200 box at
     * x 0, y 100, all as strings.
     */
    private static ADParam step(String type, String code) {
        System.out.println("== " + type + " (code " + code + ")");
        HashMap<String, String> values = new HashMap<>();
        values.put("type", type);
        values.put("code", code);
        values.put("x", "0");
        values.put("y", "100");
        values.put("width", "720");
        values.put("height", "200");
        return new ADParam(values);
    }

    /** The game's Activity on screen, handed to the framework, on a device clock at a real date. */
    public static Activity startActivity() {
        // The device's clock reads a real date, as the agent's time guards expect.
        SystemClock.setCurrentTimeMillis(1_800_000_000_000L);
        // setup takes the Activity through create, start and resume, so it has a window and a
        // content view for ads to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppMarketManager starts its intents from this field, so it must point at a live
        // Activity.
        VigameLoader.mActivity = activity;
        PackageInfo phone = new PackageInfo();
        phone.packageName = "com.android.phone";
        // Registers com.android.phone with the shadow package manager, so lookups for that package
        // find it installed.
        shadowOf(activity.getPackageManager()).installPackage(phone);
        return activity;
    }

    /** Runs the main looper and its clock for the given time, letting network replies in. */
    public static void run(long millis) throws InterruptedException {
        // Advances in 100 ms steps, so a time that is not a multiple of 100 rounds up: 150 gives
        // two steps, 200 ms, and 0 gives none. The 5 ms real sleep per step lets the request
        // threads finish and post their replies, which the following idleFor then runs on the main
        // looper.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void report(ADParam param) {
        if (param != null) {
            System.out.println("   statuses: " + param.statuses);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // logsSeen and reportsSeen are cursors kept between calls, so each report prints only the
        // log lines and server reports that arrived since the previous call.
        for (; logsSeen < logs.size(); logsSeen++) {
            if (logs.get(logsSeen).tag.startsWith("AdStat_")) {
                System.out.println("   mediation: " + logs.get(logsSeen).msg);
            }
        }
        for (; reportsSeen < server.reports.size(); reportsSeen++) {
            // Keeps the text before the first " |", so a report "a | b" prints as "a".
            System.out.println("   server got: " + server.reports.get(reportsSeen).split(" \\|")[0]);
        }
        showHeld("after close, ");
    }

    private void showHeld() {
        showHeld("");
    }

    private void showHeld(String when) {
        // Counts only the direct children of the content view, so ads nested inside one child
        // count once.
        System.out.println("   " + when + "ADManager holds: " + ADManager.getInstance().views.keySet()
                + ", views on screen: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
