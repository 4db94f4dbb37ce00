/*
 * Pairs a required coordinate with a non-negative weight, both fixed at construction.
 */
package com.meituan.qcs.android.map.model;

public class WeightedLatLng {

    /**
     * 坐标
     */
    public final LatLng latLng;

    /**
     * 权重
     */
    public final double weight;

    public WeightedLatLng(LatLng latLng, double weight) {
        if (latLng == null) {
            throw new IllegalArgumentException("latLng can not null");
        }
        this.latLng = latLng;
        // Negative and NaN weights become 1, because NaN >= 0 is false. Zero is kept: -2 gives 1,
        // and 0 stays 0.
        if (weight >= 0) {
            this.weight = weight;
        } else {
            this.weight = 1;
        }
    }
}
