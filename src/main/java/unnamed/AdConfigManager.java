/*
 * Fetches the app's ad configuration as JSON from the server and keeps it in two static maps:
 * platforms by name, and position lists by type and posId. load sends the request through
 * RequestManager. On the reply, parse reads the whole document before anything is replaced, and
 * only then does the caller hear of success. getPositionMeta and getPlatformData read whatever
 * configuration was last parsed.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.library.network.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the app's ad configuration from the ad server: each platform's app id, and for each ad
 * type ("2" splash, "4" native, "5" reward video) and posId the positions in the order they are
 * tried.
 */
public class AdConfigManager {
    /**
     * The ad server's address.
     */
    public static String serverUrl = "http://127.0.0.1:8399";

    /**
     * Both maps are replaced whole by parse, never edited in place; until the first successful
     * load they are empty.
     */
    private static Map<String, PlatformData> platforms = new HashMap<>();
    private static Map<String, AdPositionMeta> positionMetas = new HashMap<>();

    /**
     * Fetches the configuration of appId. The callback hears of success once it is held, or of the
     * error when the server does not answer, refuses the app id or sends what cannot be read.
     */
    public static void load(String appId, final ResponseCallback<String> callback) {
        RequestManager.getInstance().addStringRequest(serverUrl + "/config?appId=" + appId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A reply that is not valid JSON, or lacks a required key, turns into the
                    // caller's onError, and the previous configuration stays in use.
                    parse(new JSONObject(response));
                } catch (JSONException e) {
                    callback.onError(new VolleyError(e));
                    return;
                }
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Expects platforms as an object mapping names to objects with an appId, and positions as an
     * object of ad types, each mapping posIds to arrays of position objects.
     */
    private static void parse(JSONObject config) throws JSONException {
        Map<String, PlatformData> newPlatforms = new HashMap<>();
        JSONObject platformsJson = config.getJSONObject("platforms");
        for (Iterator<String> names = platformsJson.keys(); names.hasNext(); ) {
            String name = names.next();
            newPlatforms.put(name, new PlatformData(platformsJson.getJSONObject(name).getString("appId")));
        }
        Map<String, AdPositionMeta> newMetas = new HashMap<>();
        JSONObject types = config.getJSONObject("positions");
        for (Iterator<String> adTypes = types.keys(); adTypes.hasNext(); ) {
            String adType = adTypes.next();
            JSONObject posIds = types.getJSONObject(adType);
            for (Iterator<String> ids = posIds.keys(); ids.hasNext(); ) {
                String posId = ids.next();
                JSONArray array = posIds.getJSONArray(posId);
                List<AdPosition> positions = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // platformName is required, but a missing positionId or placementId becomes an
                    // empty string through optString.
                    positions.add(new AdPosition(item.getString("platformName"),
                            item.optString("positionId"), item.optString("placementId")));
                }
                // The key joins type and posId, so type "4" with posId "native01" is stored as
                // "4/native01".
                newMetas.put(adType + "/" + posId, new AdPositionMeta(positions));
            }
        }
        // The maps are swapped only after the whole document parsed, so a failure halfway leaves
        // the old configuration intact.
        platforms = newPlatforms;
        positionMetas = newMetas;
    }

    /**
     * Null for a posId that the configuration does not hold for this ad type.
     */
    public static AdPositionMeta getPositionMeta(String adType, String posId) {
        return positionMetas.get(adType + "/" + posId);
    }

    public static PlatformData getPlatformData(String platformName) {
        return platforms.get(platformName);
    }
}
