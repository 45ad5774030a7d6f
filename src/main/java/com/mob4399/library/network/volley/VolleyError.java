/*
 * Checked error of the request layer.
 */
package com.mob4399.library.network.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }

    /**
     * Wraps a cause; getMessage then returns the cause's toString, such as the JSONException text
     * from AdConfigManager.
     */
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
