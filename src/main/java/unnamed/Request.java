/*
 * Base of every request RequestQueue runs: it keeps the URL and error listener, gives each request
 * its own retry policy, and leaves parsing and delivery of results to subclasses.
 */
package unnamed;

import com.mob4399.library.network.volley.AuthFailureError;
import com.mob4399.library.network.volley.VolleyError;

import java.util.Collections;
import java.util.Map;

/**
 * A GET request: its URL, headers and retry policy, how its response is parsed and where its
 * result or error goes.
 */
public abstract class Request<T> {
    private final String url;
    private final Response.ErrorListener errorListener;
    /**
     * A fresh policy per request, so retries of one request do not use up another's.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();

    public Request(String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Empty by default; HurlStack sends whatever a subclass returns as request headers.
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
