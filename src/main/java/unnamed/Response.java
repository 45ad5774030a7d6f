/*
 * Result of parsing one network reply, with the listener interfaces that requests deliver through.
 */
package unnamed;

import com.mob4399.library.network.volley.VolleyError;

import java.util.Map;

/**
 * A parsed result with the response headers it came with.
 */
public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Map<String, String> headers;

    /**
     * Private, so every Response comes from success; failures travel as VolleyError instead.
     */
    private Response(T result, Map<String, String> headers) {
        this.result = result;
        this.headers = headers;
    }

    public static <T> Response<T> success(T result, Map<String, String> headers) {
        return new Response<>(result, headers);
    }
}
