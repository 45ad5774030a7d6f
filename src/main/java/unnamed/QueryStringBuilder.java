/*
 * Joins map entries into key=value pairs separated by &, in the map's iteration order, appending
 * keys and values as stored; for example, {a=1, b=2} gives "a=1&b=2", and an empty map gives "".
 */
package unnamed;

import java.util.Map;

public class QueryStringBuilder {
    public static String buildQueryString(Map<String, String> params) {
        boolean first = true;
        StringBuilder encodedParams = new StringBuilder();
        for (String key : params.keySet()) {
            if (first) {
                first = false;
            } else {
                encodedParams.append("&");
            }
            encodedParams.append(key).append("=").append(params.get(key));
        }

        return encodedParams.toString();
    }
}
