/*
 * Process-wide holder of the request queue, created lazily through the holder class on the first
 * getInstance call. init must run before addStringRequest; until then, requests are dropped and
 * neither callback fires.
 */
package unnamed;

import android.content.Context;

public class RequestManager {
    private RequestQueue requestQueue;

    private RequestManager() {
    }

    static class SingletonHolder {
        public static final RequestManager INSTANCE = new RequestManager();
    }

    public static RequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        SdkInit.init();
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public void addStringRequest(String url, final ResponseCallback<String> callback) {
        HeaderStringRequest headerStringRequest = new HeaderStringRequest(url, callback.listener, callback.errorListener);
        if (null != requestQueue) {
            requestQueue.add(headerStringRequest);
        }
    }
}
