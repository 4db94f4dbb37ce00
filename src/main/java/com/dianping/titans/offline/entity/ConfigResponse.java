/*
 * Top-level config payload: the list of ConfigItem entries under the JSON key "config" and an
 * integer looperTime, both marked @Expose.
 */
package com.dianping.titans.offline.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ConfigResponse {

    @Expose
    @SerializedName("config")
    public List<ConfigItem> configs;

    @Expose
    @SerializedName("looperTime")
    public int looperTime;

    public List<ConfigItem> getConfigs() {
        return configs;
    }

    public int getLooperTime() {
        return looperTime;
    }

}
