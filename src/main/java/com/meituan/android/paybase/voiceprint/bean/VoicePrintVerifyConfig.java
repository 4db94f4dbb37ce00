/*
 * Carries the three recording thresholds parsed from the config object: verify_min_decibels,
 * verify_min_time and verify_max_time. The class only stores them as ints, each 0 when its key is
 * missing, and does not check that the minimum time stays at or below the maximum.
 */
package com.meituan.android.paybase.voiceprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class VoicePrintVerifyConfig implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1428916878704807601L;

    /**
     * 最小音量
     */
    @SerializedName("verify_min_decibels")
    private int minDb;

    /**
     * 最小时长
     */
    @SerializedName("verify_min_time")
    private int minTime;

    /**
     * 最大时长
     */
    @SerializedName("verify_max_time")
    private int maxTime;

    public int getMinDb() {
        return minDb;
    }

    public void setMinDb(int minDb) {
        this.minDb = minDb;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }
}
