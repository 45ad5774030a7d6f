package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the TouTiao (Pangle) ad SDK's manager. */
public class TTAdManager {
    /**
     * Builds a concrete loader here; in the SDK both TTAdManager and TTAdNative are interfaces.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
