/*
 * Gives requests the headers to use as a cache entry, returning the response's own map rather than
 * a copy.
 */
package unnamed;

import java.util.Map;

/**
 * Nothing is cached, so the cache entry is the response's own headers.
 */
public class HttpHeaderParser {
    public static Map<String, String> parseCacheHeaders(NetworkResponse response) {
        return response.responseHeaders;
    }
}
