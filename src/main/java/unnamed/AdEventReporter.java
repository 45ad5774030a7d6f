/*
 * Turns each ad event into a GET to the server's /report path, with the event name, ad type,
 * platform and position id as query parameters. The public methods differ only in the event name
 * they pass. Sending is fire and forget: nothing comes back to the caller.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.library.network.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends each ad event of a position to the ad server.
 */
public class AdEventReporter {
    public static void reportRequest(AdPosition position, String adType) {
        report("request", position, adType);
    }

    public static void reportShow(AdPosition position, String adType) {
        report("show", position, adType);
    }

    public static void reportClick(AdPosition position, String adType) {
        report("click", position, adType);
    }

    public static void reportFail(AdPosition position, String adType) {
        report("fail", position, adType);
    }

    public static void reportClose(AdPosition position, String adType) {
        report("close", position, adType);
    }

    public static void reportExposure(AdPosition position, String adType) {
        report("exposure", position, adType);
    }

    private static void report(String event, AdPosition position, String adType) {
        // LinkedHashMap keeps the parameters in insertion order, so the query always lists event,
        // adType, platform, positionId.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event", event);
        params.put("adType", adType);
        params.put("platform", position.platformName);
        params.put("positionId", position.positionId);
        String url = AdConfigManager.serverUrl + "/report?" + QueryStringBuilder.buildQueryString(params);
        RequestManager.getInstance().addStringRequest(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(VolleyError error) {
                // A failed report is only logged, and the caller never learns of it.
                AdLog.logDebug("report", error.getMessage());
            }
        });
    }
}
