package com.meituan.android.common.locate.track;

/**
 * A fix after track smoothing: the filtered point, its accuracy and confidence, and the heading.
 */
public class SmoothLocModel {
    private double filterLat;
    private double filterLng;
    private double filterAcc;
    private double filterConfidence;
    private double rawYaw;
    private double reckonYaw;
    private double reckonyawConf;

    public SmoothLocModel(double filterLat, double filterLng, double filterAcc, double filterConfidence,
                          double rawYaw, double reckonYaw, double reckonyawConf) {
        this.filterLat = filterLat;
        this.filterLng = filterLng;
        this.filterAcc = filterAcc;
        this.filterConfidence = filterConfidence;
        this.rawYaw = rawYaw;
        this.reckonYaw = reckonYaw;
        this.reckonyawConf = reckonyawConf;
    }

    public double getFilterLat() {
        return filterLat;
    }

    public double getFilterLng() {
        return filterLng;
    }

    public double getFilterAcc() {
        return filterAcc;
    }

    public double getFilterConfidence() {
        return filterConfidence;
    }

    public double getRawYaw() {
        return rawYaw;
    }

    public double getReckonYaw() {
        return reckonYaw;
    }

    public double getReckonyawConf() {
        return reckonyawConf;
    }
}
