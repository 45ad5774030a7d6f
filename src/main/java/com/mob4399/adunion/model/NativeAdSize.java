/*
 * Immutable width and height passed to native adapters; both values are stored as given, with no
 * range checks.
 */
package com.mob4399.adunion.model;

/**
 * Requested native ad size in pixels, or the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants.
 */
public class NativeAdSize {
    private final int width;
    private final int height;

    public NativeAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
