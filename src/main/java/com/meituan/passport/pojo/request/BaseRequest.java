package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ParamSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a passport call, set by the page that starts it and read when it is sent.
 */
public class BaseRequest {

    protected final Map<String, Object> params = new HashMap<>();

    public BaseRequest param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** The parameter's value; one given by a source is read now. */
    public Object getParam(String key) {
        Object value = params.get(key);
        return value instanceof ParamSource ? ((ParamSource) value).getParam() : value;
    }

    public boolean isValid() {
        return true;
    }

    public void clear() {
        params.clear();
    }

    /** Puts this request's parameters, as read now, into the map. */
    public void applyParams(Map<String, Object> map) {
        for (String key : params.keySet()) {
            Object value = getParam(key);
            if (value != null) {
                map.put(key, value);
            }
        }
    }

    /** The parameters as form fields. */
    public Map<String, String> toFields() {
        Map<String, Object> map = new HashMap<>();
        applyParams(map);
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return fields;
    }
}
