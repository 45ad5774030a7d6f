/*
 * Passes a splash load, with the container the splash is drawn into, on to the splash singleton.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

import unnamed.SplashAdManager;

public class AdUnionSplash {
    public void loadSplashAd(Activity activity, ViewGroup container, String posId, OnAuSplashAdListener listener) {
        SplashAdManager.getInstance().load(activity, container, posId, listener);
    }
}
