/*
 * Base callback that adapts the request library's listener interfaces to two abstract methods; the
 * constructor creates both listener objects, which RequestManager passes to each request.
 */
package unnamed;

import com.mob4399.library.network.volley.VolleyError;

public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(VolleyError error);

    public ResponseCallback() {
        listener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                onSuccess(response);
            }
        };

        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onError(error);
            }
        };
    }

    protected Response.ErrorListener errorListener;
    protected Response.Listener<T> listener;
}
