/*
 * Value read from the config's platforms object, one per platform name.
 */
package com.mob4399.adunion.core.model;

/**
 * A platform's configuration: the app id registered with it.
 */
public class PlatformData {
    public String appId;

    public PlatformData(String appId) {
        this.appId = appId;
    }
}
