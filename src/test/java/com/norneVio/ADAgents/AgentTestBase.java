package com.norneVio.ADAgents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.libVigame.VigameLoader;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import adserver.AdServerStub;
import unnamed.AdConfigManager;

/**
 * Plays the host as the example does: the ad server stand-in on loopback, a visible Activity, and
 * a fresh Ad4399Manager with its agents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AgentTestBase {
    protected AdServerStub server;
    protected Activity activity;
    protected Ad4399Manager manager;

    @Before
    public void startHost() throws Exception {
        server = new AdServerStub(0);
        AdConfigManager.serverUrl = server.getUrl();
        // The device's clock reads a real date, as the agent's time guards expect.
        SystemClock.setCurrentTimeMillis(1_800_000_000_000L);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VigameLoader.mActivity = activity;
        PackageInfo phone = new PackageInfo();
        phone.packageName = "com.android.phone";
        shadowOf(activity.getPackageManager()).installPackage(phone);
        ADManager.getInstance().views.clear();
        Ad4399Manager.mAd4399Manager = null;
        manager = Ad4399Manager.getInstance();
        manager.init(activity);
        manager.setActivity(activity);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void initSdk() throws InterruptedException {
        manager.loadAdSource(new ADSourceParam("4399demo"));
        runUntil(manager::isInit);
    }

    /** Runs the main looper and its clock for the given time, letting network replies in. */
    protected static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            run(100);
        }
    }

    /** A request of the given type and code, with more values given as key, value pairs. */
    protected static ADParam param(String type, String code, String... more) {
        HashMap<String, String> values = new HashMap<>();
        values.put("type", type);
        values.put("code", code);
        for (int i = 0; i < more.length; i += 2) {
            values.put(more[i], more[i + 1]);
        }
        return new ADParam(values);
    }
}
