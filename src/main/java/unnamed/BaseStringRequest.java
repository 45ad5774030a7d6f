/*
 * Base of string requests: subclasses supply the parsing, and this class hands the parsed string
 * to the listener.
 */
package unnamed;

/**
 * A request whose result is a string, handed to its listener.
 */
public abstract class BaseStringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public BaseStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(String response) {
        // A null listener drops the result silently.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
