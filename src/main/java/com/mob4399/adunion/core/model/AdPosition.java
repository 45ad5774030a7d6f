/*
 * Identifies one platform's ad unit; AdConfigManager builds it from the server config, and the
 * loggers and reporters use its fields and text.
 */
package com.mob4399.adunion.core.model;

/**
 * One platform's ad unit for a posId: the platform's name, its position id and placement id.
 */
public class AdPosition {
    public String platformName;
    public String positionId;
    public String placementId;

    public AdPosition(String platformName, String positionId, String placementId) {
        this.platformName = platformName;
        this.positionId = positionId;
        this.placementId = placementId;
    }

    /**
     * Names platform and position together, so each platform's unit has its own key.
     */
    public String getUnionKey() {
        // For platform "5" and position "123" the key is "5_123"; AdapterFactoryBase caches
        // adapters under it.
        return platformName + "_" + positionId;
    }

    @Override
    public String toString() {
        return "platform " + platformName + ", position " + positionId;
    }
}
