/*
 * Holds a social call's return code and the user's field map, and hands them to a
 * SocialResultListener. getHashMap merges both into one string map for callers that expect a
 * single map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A social call's result: its return code (1 for success) and the user's fields.
 */
public class SocialResult {
    private final int retCode;
    private final Map<String, String> fields;

    public SocialResult(int retCode, Map<String, String> fields) {
        this.retCode = retCode;
        this.fields = fields;
    }

    public int getRetCode() {
        return retCode;
    }

    /**
     * Puts "retCode" and every field into the given map.
     */
    public void getHashMap(HashMap<String, String> map) {
        // Fields go in first, so a field named "retCode" is overwritten by the return code put in
        // next.
        map.putAll(fields);
        map.put("retCode", String.valueOf(retCode));
    }
}
