// Stand-in for the maker's DPObject (com.dianping.archive): a decoded server object read by field
// name. Here it is a plain map of fields.
package com.dianping.archive;

import java.util.HashMap;
import java.util.Map;

public class DPObject {
    private final Map<String, Object> fields = new HashMap<>();

    public DPObject put(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public String getString(String name) {
        Object v = fields.get(name);
        return v instanceof String ? (String) v : null;
    }

    public String[] getStringArray(String name) {
        Object v = fields.get(name);
        return v instanceof String[] ? (String[]) v : null;
    }
}
