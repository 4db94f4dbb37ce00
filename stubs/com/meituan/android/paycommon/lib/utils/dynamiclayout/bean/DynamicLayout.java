// Stand-in for the pay SDK's dynamic-layout bean: the server-given layout name and data of a page.
package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import java.io.Serializable;

public class DynamicLayout implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String data;

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
