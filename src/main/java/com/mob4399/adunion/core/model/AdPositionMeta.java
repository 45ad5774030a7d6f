/*
 * Holds the ordered list that AdLoaderBase walks by index, one entry per try.
 */
package com.mob4399.adunion.core.model;

import java.util.List;

/**
 * The positions configured for one posId, in the order they are tried.
 */
public class AdPositionMeta {
    public final List<AdPosition> positions;

    public AdPositionMeta(List<AdPosition> positions) {
        this.positions = positions;
    }
}
