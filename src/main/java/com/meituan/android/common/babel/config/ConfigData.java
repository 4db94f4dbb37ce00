/*
 * Gson model for the configuration JSON; the only mapped value is the nested android, samplerate,
 * robust, sample_rate entry, and any level may be null when the JSON omits it.
 */
package com.meituan.android.common.babel.config;

import com.google.gson.annotations.SerializedName;

public class ConfigData {

    @SerializedName("android")
    public AndroidBean android;

    public static class AndroidBean {
        @SerializedName("samplerate")
        public SampleRateBean samplerate;
    }

    public static class SampleRateBean {

        @SerializedName("robust")
        public RobustBean robust;
    }

    public static class RobustBean {

        @SerializedName("sample_rate")
        public Object sample_rate;
    }
}
