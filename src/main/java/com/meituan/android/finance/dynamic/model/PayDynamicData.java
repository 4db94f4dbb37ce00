/*
 * Holds a script path, a version and the script's JSON data string. A JSONBuilder parsed from that
 * data lets callers add string parameters and read the combined JSONObject. setJsData must run
 * first: until then the builder is null, so puts are silently dropped and getJSONData returns an
 * empty object.
 */
package com.meituan.android.finance.dynamic.model;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.dianping.jscore.model.JSONBuilder;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.SettingItemData;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@JsonBean
public class PayDynamicData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jsPath;
    private String jsData;
    private String jsVersion;
    /**
     * Changes made through putParam reach only this builder; getJsData still returns the string
     * originally set.
     */
    private JSONBuilder jsonDataBuilder;

    public String getJsPath() {
        return jsPath;
    }

    public void setJsPath(final String jsPath) {
        this.jsPath = jsPath;
    }

    public String getJsData() {
        return jsData;
    }

    public void setJsData(final String jsData) {
        this.jsData = jsData;
        // A null or empty string gives a fresh empty builder. Invalid JSON throws before the
        // assignment, so the previous builder (possibly null) stays in place.
        if (!TextUtils.isEmpty(jsData)) {
            try {
                jsonDataBuilder = new JSONBuilder(new JSONObject(getJsData()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            jsonDataBuilder = new JSONBuilder();
        }
    }

    public String getJsVersion() {
        return jsVersion;
    }

    public void setJsVersion(String jsVersion) {
        this.jsVersion = jsVersion;
    }

    public void putParam(String key, String value) {
        if (getJsonDataBuilder() != null) {
            getJsonDataBuilder().put(key, value);
        }
    }

    public void putParams(ArrayMap<String, String> params) {
        if (getJsonDataBuilder() == null) {
            return;
        }
        // A null or empty map leaves the data unchanged.
        if (SettingItemData.isEmpty(params)) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }

    private JSONBuilder getJsonDataBuilder() {
        return jsonDataBuilder;
    }

    /**
     * Returns the builder's current object, or a new empty JSONObject when no builder exists.
     */
    public JSONObject getJSONData() {
        return getJsonDataBuilder() != null ? getJsonDataBuilder().toJSONObject() : new JSONObject();
    }
}
