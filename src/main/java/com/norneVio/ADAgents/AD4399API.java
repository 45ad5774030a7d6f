/*
 * Starts the SDK for one app id: it keeps the application context, readies the request manager,
 * then asks AdConfigManager for the configuration and forwards the outcome to the registered
 * listener.
 */
package com.norneVio.ADAgents;

import android.app.Activity;

import com.mob4399.library.network.volley.VolleyError;

import unnamed.AdConfigManager;
import unnamed.AppContext;
import unnamed.RequestManager;
import unnamed.ResponseCallback;

/**
 * Initialises the ad SDK for an app id: fetches the app's ad configuration from the ad server and
 * tells the listener whether it is held.
 */
public class AD4399API {
    public interface OnAgentInitListener {
        void onSucceed();

        void onFailed(String message);
    }

    private static final AD4399API instance = new AD4399API();
    private OnAgentInitListener initListener;

    public static AD4399API getInstance() {
        return instance;
    }

    /**
     * Must be called before init, since the callbacks read initListener when the reply comes.
     */
    public void setOnAgentInitListener(OnAgentInitListener listener) {
        this.initListener = listener;
    }

    public void init(Activity activity, String appId) {
        // getApplicationContext is kept instead of the Activity, so AppContext does not hold on to
        // this screen.
        AppContext.setContext(activity.getApplicationContext());
        RequestManager.getInstance().init(activity);
        AdConfigManager.load(appId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                initListener.onSucceed();
            }

            @Override
            public void onError(VolleyError error) {
                // For an unreadable config the message is the wrapped JSONException's text, as
                // VolleyError(Throwable) builds it.
                initListener.onFailed(error.getMessage());
            }
        });
    }
}
