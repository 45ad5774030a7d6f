/*
 * Interface a request consults for the timeout of each attempt and the number of retries so far,
 * and asks before trying again after a failure.
 */
package unnamed;

import com.mob4399.library.network.volley.VolleyError;

/**
 * Decides the timeout of each attempt and whether a failed request is tried again.
 */
public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /**
     * Prepares the next attempt, or throws the error when no attempt is left.
     */
    void retry(VolleyError error) throws VolleyError;
}
