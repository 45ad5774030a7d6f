/*
 * Sends one GET per call over HttpURLConnection and returns the status, body, elapsed time and
 * headers as a NetworkResponse. Every failure leaves as a VolleyError, so RequestQueue can hand it
 * to the retry policy, and the connection is closed on every path.
 */
package unnamed;

import com.mob4399.library.network.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Performs a request with HttpURLConnection, using the retry policy's current timeout. A status
 * outside 200-299 is an error.
 */
public class HurlStack implements HttpStack {
    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Read from the policy on each try, so a policy that raises its timeout between
            // retries gives each try the new value.
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // getResponseCode sends the request and waits for the status line.
            int status = connection.getResponseCode();
            // A 404, for example, throws "HTTP 404 for" plus the URL; this is not an IOException,
            // so it skips the catch below and leaves unchanged.
            if (status < 200 || status > 299) {
                throw new VolleyError("HTTP " + status + " for " + request.getUrl());
            }
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped.
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new Header(field.getKey(), value));
                    }
                }
            }
            return new NetworkResponse(status, readAll(connection.getInputStream()), false,
                    System.currentTimeMillis() - start, headers);
        } catch (IOException e) {
            // Timeouts and connection failures arrive here and are wrapped.
            throw new VolleyError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
