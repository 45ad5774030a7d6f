package unnamed;

import com.mob4399.library.network.volley.VolleyError;

/**
 * Performs one request and returns the raw response. Failures surface as VolleyError.
 */
public interface HttpStack {
    /**
     * Performs an HTTP request with the given parameters.
     *
     * @param request the request to perform
     * @return the HTTP response
     */
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
