/*
 * Base for agent tests run under Robolectric. Before each test it starts a local ad server on a
 * free port and points AdConfigManager at it. It starts the host Activity and rebuilds
 * Ad4399Manager from scratch. Subclasses drive the host's clock with run, wait on a condition with
 * runUntil, and build ADParam requests with param.
 */
package com.norneVio.ADAgents;

import android.app.Activity;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.example.HostExample;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // Port 0 lets the server take any free port. Its URL is then read back for the config.
        server = new AdServerStub(0);
        AdConfigManager.serverUrl = server.getUrl();
        activity = HostExample.startActivity();
        // ADManager's view map and the Ad4399Manager singleton outlive a test. Both are reset here
        // so getInstance builds a fresh manager.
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
        // Init finishes asynchronously, so the test waits until isInit turns true.
        runUntil(manager::isInit);
    }

    protected static void run(long millis) throws InterruptedException {
        HostExample.run(millis);
    }

    protected static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 400 times, with 100 ms of run time per poll, about 40 s in all. It returns
        // quietly if the condition never holds, and the assertion that follows catches that.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            run(100);
        }
    }

    /** A request of the given type and code, with more values given as key, value pairs. */
    protected static ADParam param(String type, String code, String... more) {
        HashMap<String, String> values = new HashMap<>();
        values.put("type", type);
        values.put("code", code);
        // Values are read as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < more.length; i += 2) {
            values.put(more[i], more[i + 1]);
        }
        return new ADParam(values);
    }
}
