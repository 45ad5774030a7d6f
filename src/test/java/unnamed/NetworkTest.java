/*
 * Checks the networking layer both against the test base's local server and in isolation. The
 * first test sends a show report and a click report, then reads back what the server recorded. The
 * next pins down how the device id is derived from a stored UUID. The rest drive RequestQueue
 * through a scripted network, and check the retry policy, header handling and query-string
 * joining.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.library.network.volley.VolleyError;
import com.norneVio.ADAgents.Ad4399NativeAgent;
import com.norneVio.ADAgents.AgentTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkTest extends AgentTestBase {

    @Test
    public void reportsReachTheServerWithUserAgentAndDeviceId() throws Exception {
        initSdk();
        AdPosition position = new AdPosition("1", "p1", "");
        AdEventReporter.reportShow(position, "2");
        AdEventReporter.reportClick(position, "2");
        runUntil(() -> server.reports.size() == 2);

        String screen = Ad4399NativeAgent.getScreenWidth(activity) + "*" + Ad4399NativeAgent.getScreenHeight(activity);
        String di = DeviceIdentifier.getDeviceId(activity);
        assertTrue(di.matches("[0-9a-f]{32}"));
        List<String> events = new ArrayList<>();
        for (String report : server.reports) {
            // split takes a regular expression, so the pipe must be escaped, since a bare | would
            // split on empty matches. Each report then yields the query, the User-Agent line and
            // the di line, in that order.
            String[] parts = report.split(" \\| ");
            events.add(parts[0]);
            // The agent must open with "Android;" and close with the screen size as width*height
            // plus the SDK tag, for example ";720*1280;AdUnion4399/..." on a 720 by 1280 screen.
            assertTrue(parts[1], parts[1].startsWith("User-Agent: Android;") && parts[1].endsWith(";" + screen + ";AdUnion4399/6.0.0"));
            assertEquals("di: " + di, parts[2]);
        }
        // The two reports may arrive in either order, so sorting makes the check order-free;
        // "event=click" sorts before "event=show".
        Collections.sort(events);
        assertEquals(Arrays.asList("event=click&adType=2&platform=1&positionId=p1",
                "event=show&adType=2&platform=1&positionId=p1"), events);
    }

    @Test
    public void deviceIdIsStoredOnceInUuidShape() {
        String uuid = DeviceIdentifier.getOrCreateUuid(activity, "1");
        assertTrue(uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // A different second argument still returns the first UUID, so the value is created once
        // and read back afterwards; its MD5 is the 32-hex-digit id checked above.
        assertEquals(uuid, DeviceIdentifier.getOrCreateUuid(activity, "2"));
        assertEquals(Md5Util.md5(uuid), DeviceIdentifier.getDeviceId(activity));
    }

    @Test
    public void queueRetriesOnceThenDeliversOnTheMainThread() throws Exception {
        // A one-element array lets the lambda bump a count, because captured locals must be
        // effectively final.
        final int[] calls = {0};
        final List<String> results = new ArrayList<>();
        RequestQueue queue = new RequestQueue(request -> {
            calls[0]++;
            // The first call fails whatever the URL, and every "fail" call fails, so one test sees
            // both a retry that succeeds and one that runs out.
            if (request.getUrl().equals("fail") || calls[0] == 1) {
                throw new VolleyError("down");
            }
            return new NetworkResponse(200, "ok".getBytes(), false, 0, new ArrayList<Header>());
        });
        ResponseCallback<String> callback = new ResponseCallback<String>() {
            public void onSuccess(String response) {
                // Appending the main-looper check makes the thread part of the result: "ok"
                // delivered on the main thread becomes "oktrue".
                results.add(response + (Looper.myLooper() == Looper.getMainLooper()));
            }

            public void onError(VolleyError error) {
                results.add(error.getMessage() + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        queue.add(new BaseStringRequest("url", callback.listener, callback.errorListener) {
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                return Response.success(new String(response.data), response.responseHeaders);
            }
        });
        runUntil(() -> results.size() == 1);
        assertEquals(Arrays.asList("oktrue"), results);
        // Call 1 threw and its retry, call 2, succeeded.
        assertEquals(2, calls[0]);

        queue.add(new HeaderStringRequest("fail", callback.listener, callback.errorListener));
        runUntil(() -> results.size() == 2);
        assertEquals("downtrue", results.get(1));
        // Calls 3 and 4 both threw, so there was one retry and then the error, still delivered on
        // the main looper.
        assertEquals(4, calls[0]);
    }

    @Test
    public void retryPolicyDoublesTheTimeoutAndAllowsOneRetry() throws Exception {
        DefaultRetryPolicy policy = new DefaultRetryPolicy();
        assertEquals(2500, policy.getCurrentTimeout());
        VolleyError error = new VolleyError("x");
        policy.retry(error);
        assertEquals(5000, policy.getCurrentTimeout());
        assertEquals(1, policy.getCurrentRetryCount());
        // The second retry is over the allowed count and rethrows the very error passed in.
        try {
            policy.retry(error);
            fail();
        } catch (VolleyError thrown) {
            assertSame(error, thrown);
        }
    }

    @Test
    public void networkResponseKeepsEveryHeaderAndMapsTheLastCaseInsensitively() {
        NetworkResponse response = new NetworkResponse(200, new byte[0], false, 0, Arrays.asList(
                new Header("Set-Cookie", "a"), new Header("set-cookie", "b"), new Header("X", "1")));
        assertEquals(3, response.headerList.size());
        // Keys ignore case, so both Set-Cookie entries share one key and the later "b" replaces
        // "a".
        assertEquals("b", response.responseHeaders.get("SET-COOKIE"));
        // An empty list gives an empty map, while a null list gives a null map, even with a null
        // body.
        assertTrue(new NetworkResponse(200, null, false, 0, new ArrayList<Header>()).responseHeaders.isEmpty());
        assertNull(new NetworkResponse(200, null, false, 0, null).responseHeaders);

        Map<String, String> map = Collections.singletonMap("Content-Type", "text/plain");
        NetworkResponse fromMap = new NetworkResponse(new byte[0], map);
        assertEquals(200, fromMap.statusCode);
        assertEquals("text/plain", fromMap.headerList.get(0).getValue());
    }

    @Test
    public void queryStringJoinsPairsInOrderWithoutEncoding() {
        Map<String, String> params = new LinkedHashMap<>();
        assertEquals("", QueryStringBuilder.buildQueryString(params));
        params.put("b", "x y");
        params.put("a", "1");
        // Pairs keep insertion order, and the space in "x y" passes through unencoded.
        assertEquals("b=x y&a=1", QueryStringBuilder.buildQueryString(params));
    }
}
