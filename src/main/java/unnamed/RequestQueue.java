/*
 * Each add queues the request on a cached thread pool, which creates threads as needed, so
 * requests never wait for each other. The worker thread performs and parses the request; the
 * outcome is posted to the main looper, so listeners run only on the main thread and only when
 * that looper runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.mob4399.library.network.volley.VolleyError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request off the main thread, tries it again while its retry policy allows, and
 * delivers the result or the last error on the main thread.
 */
public class RequestQueue {
    private final HttpStack stack;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(HttpStack stack) {
        this.stack = stack;
    }

    public <T> void add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response<T> response = perform(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(response.result);
                        }
                    });
                } catch (final VolleyError error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(error);
                        }
                    });
                }
            }
        });
    }

    private <T> Response<T> perform(Request<T> request) throws VolleyError {
        // Loops until a try returns a parsed response or the retry policy's retry throws; that
        // thrown error leaves perform and is what deliverError receives.
        while (true) {
            try {
                // A VolleyError from parsing is retried the same way as one from the network.
                return request.parseNetworkResponse(stack.performRequest(request));
            } catch (VolleyError error) {
                request.getRetryPolicy().retry(error);
            }
        }
    }
}
