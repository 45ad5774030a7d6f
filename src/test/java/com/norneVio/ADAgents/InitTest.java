/*
 * Checks behaviour around SDK initialization. Requests made before init are queued and each
 * replayed once when init succeeds. A failed init retries by itself after a delay and then replays
 * what is queued.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norneVio.ADParam;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServerStub;
import unnamed.AdConfigManager;

public class InitTest extends AgentTestBase {

    @Test
    public void initSuccessReplaysEachQueuedRequestOnce() throws Exception {
        ADParam video = param("video", "video01");
        ADParam splash = param("splash", "splash98");
        ADParam otherSplash = param("splash", "splash99");
        ADParam natBanner = param("natBanner", "native03");
        manager.loadAD(video);
        manager.openAD(splash);
        manager.openAD(otherSplash);
        manager.loadAD(natBanner);
        manager.openSplash("splash01", "4399demo", "", "splash");
        // Before init no callback has reached a queued request.
        assertTrue(video.statuses.isEmpty());

        initSdk();
        run(1000);

        // Each queued request gets exactly one status after the replay, so none was replayed
        // twice.
        assertEquals(List.of("loadSuccess"), video.statuses);
        // Neither posId is configured, so each replayed splash fails, once.
        assertEquals(List.of("openFail", "closed"), splash.statuses);
        assertEquals(List.of("openFail", "closed"), otherSplash.statuses);
        assertEquals(List.of("loadSuccess"), natBanner.statuses);
    }

    @Test
    public void initFailureTriesAgainAfter80Seconds() throws Exception {
        List<String> failures = new ArrayList<>();
        AD4399API.getInstance().setOnAgentInitListener(new AD4399API.OnAgentInitListener() {
            public void onSucceed() {
            }

            public void onFailed(String message) {
                failures.add(message);
            }
        });
        // The local server does not know this app id. The assertion below expects its 404 in the
        // failure message.
        AD4399API.getInstance().init(activity, "unknownApp");
        runUntil(() -> !failures.isEmpty());
        assertTrue(failures.get(0).contains("404"));

        int port;
        // Opens and closes a socket just to learn a free port. Nothing listens there until late
        // starts on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AdConfigManager.serverUrl = "http://127.0.0.1:" + port;
        manager.openSplash("splash01", "4399demo", "", "splash");
        // With nothing listening on the port, no retry in this span can succeed.
        run(3000);
        assertFalse(manager.isInit());

        AdServerStub late = new AdServerStub(port);
        try {
            // About 79 s have passed since the failure (3 s plus 76 s), so init is still off.
            // runUntil then waits for the retry to reach late.
            run(76000);
            assertFalse(manager.isInit());
            // A show report for adType 2, the type SplashAdHandler reports for splashes, means the
            // splash queued by openSplash was replayed after the retry succeeded.
            runUntil(() -> late.reports.stream().anyMatch(r -> r.startsWith("event=show&adType=2")));
            assertTrue(manager.isInit());
        } finally {
            late.stop();
        }
    }
}
