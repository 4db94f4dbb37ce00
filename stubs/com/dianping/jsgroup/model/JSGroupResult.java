// Stand-in for the Picasso JS group loader (com.dianping.jsgroup): the scripts found, by name.
package com.dianping.jsgroup.model;

import java.util.HashMap;
import java.util.Map;

public class JSGroupResult {
    public final Map<String, String> jsMap;

    public JSGroupResult(Map<String, String> jsMap) {
        this.jsMap = jsMap == null ? new HashMap<String, String>() : new HashMap<>(jsMap);
    }
}
