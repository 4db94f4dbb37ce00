/*
 * Describes one resource package entry listed in an OfflineResponse: name, enabled flag, version,
 * md5, path, type and a map of extra string parameters, all serialized through @Expose.
 */
package com.dianping.titans.offline.entity;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class ResourceItem {
    @Expose private String name;                    // 包名
    /**
     * enabled and path have setters but no getters in this class.
     */
    @Expose private boolean enabled;                // 是否生效
    @Expose private String version;                 // 版本号
    @Expose private String md5;
    @Expose private String path;
    /**
     * Null when the JSON has no extras object.
     */
    @Expose private Map<String, String> extras;    // 扩展参数
    @Expose private String type;

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
