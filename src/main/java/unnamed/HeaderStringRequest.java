/*
 * String request whose body is decoded as UTF-8 and whose headers are rebuilt by HeaderBuilder on
 * each getHeaders call, using the global application context.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.mob4399.library.network.volley.AuthFailureError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 发送带headerSend
 */
public class HeaderStringRequest extends BaseStringRequest {

    public HeaderStringRequest(String url, Response.Listener<String> listener, @Nullable Response.ErrorListener errorListener) {
        super(url, listener, errorListener);

    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String parsed;
        try {
            parsed = new String(networkResponse.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset only if UTF-8 is reported as unsupported.
            parsed = new String(networkResponse.data);
        }
        // The cache entry is derived from the response headers by HttpHeaderParser.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return HeaderBuilder.getHeaders(AppContext.getContext());
    }

}
