/*
 * Holds an HTTP response in final fields: status, body, headers as both a map and a list, a
 * not-modified flag and network time. Every public constructor funnels into the private one. Each
 * converts whichever header form it receives into the other, so both fields are filled, or both
 * are null when the input is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NetworkResponse {
    @Deprecated
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified, long networkTimeMs) {
        // The given map is stored as is, so its key lookup stays as the caller built it; only the
        // list is derived.
        this(statusCode, data, headers, headerMapToList(headers), notModified, networkTimeMs);
    }

    public NetworkResponse(int statusCode, byte[] data, boolean notModified, long networkTimeMs,
                           List<Header> headers) {
        this(statusCode, data, headerListToMap(headers), headers, notModified,
                networkTimeMs);
    }

    @Deprecated
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        // Defaults to status 200, notModified false and zero network time.
        this(200, data, headers, false, 0L);
    }

    private NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                            List<Header> allHeaders, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.responseHeaders = headers;
        if (allHeaders == null) {
            this.headerList = null;
        } else {
            // Wrapping in an unmodifiable view stops changes through this field, though the
            // caller's list still backs the view.
            this.headerList = Collections.unmodifiableList(allHeaders);
        }
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    private static Map<String, String> headerListToMap(List<Header> headerList) {
        if (headerList == null) {
            return null;
        } else if (headerList.isEmpty()) {
            // Empty input maps to the shared immutable empty map rather than a new one.
            return Collections.emptyMap();
        } else {
            // Keys are case-insensitive, so "Content-Type" and "content-type" collapse into one
            // entry, and the later value in the list wins.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Header entry : headerList) {
                headers.put(entry.getName(), entry.getValue());
            }
            return headers;
        }
    }

    private static List<Header> headerMapToList(Map<String, String> headerMap) {
        if (headerMap == null) {
            return null;
        } else if (headerMap.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<Header> headerList = new ArrayList<Header>(headerMap.size());
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headerList.add(new Header(entry.getKey(), entry.getValue()));
            }
            return headerList;
        }
    }

    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> responseHeaders;

    public final boolean notModified;

    public final long networkTimeMs;

    public final List<Header> headerList;
}
