package com.meituan.android.base.abtestsupport;

import java.io.Serializable;

/**
 * One client A/B test: its key and the values a developer may choose for it.
 */
public class ABTestBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String key;
    private final String[] values;

    public ABTestBean(String key, String... values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String[] getValues() {
        return values;
    }
}
