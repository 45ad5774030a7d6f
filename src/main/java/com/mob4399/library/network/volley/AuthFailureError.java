/*
 * The error type Request.getHeaders may throw, a VolleyError carrying a message.
 */
package com.mob4399.library.network.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message);
    }
}
