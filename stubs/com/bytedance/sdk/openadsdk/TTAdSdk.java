package com.bytedance.sdk.openadsdk;

/** Stand-in for the TouTiao (Pangle) ad SDK's entry point. */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
