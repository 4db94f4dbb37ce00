// Stand-in for the pay SDK's dynamic layout bean (com.meituan.android.paycommon.lib.utils.dynamiclayout.bean):
// one user's served layouts, by page path (the layout description as the server sends it).
package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import java.io.Serializable;
import java.util.HashMap;

public class DynamicLayoutInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private HashMap<String, String> layouts = new HashMap<>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLayout(String path) {
        return layouts.get(path);
    }

    public void putLayout(String path, String layout) {
        layouts.put(path, layout);
    }
}
