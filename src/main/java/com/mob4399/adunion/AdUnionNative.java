/*
 * Starts a native ad load for a posId using the configured native positions.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import unnamed.AdConfigManager;
import unnamed.NativeAdLoader;

/**
 * Creating the instance starts loading the posId's native ad.
 */
public class AdUnionNative {
    public AdUnionNative(Activity activity, String posId, NativeAdSize size, AuNativeAdListener listener) {
        // Type "4" picks the native entries; a posId the configuration lacks hands the loader
        // null.
        new NativeAdLoader(AdConfigManager.getPositionMeta("4", posId)).load(activity, size, listener);
    }
}
