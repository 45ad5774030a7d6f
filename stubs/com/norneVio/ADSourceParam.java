package com.norneVio;

/**
 * Stand-in for the game framework's ad source: the app id the agent initialises the SDK with.
 */
public class ADSourceParam {
    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
