package com.sankuai.meituan.model.datarequest.dealfilter;

import java.io.Serializable;
import java.util.Map;

/**
 * One deal filter: its name, the key it selects by, how it is shown, its type and its values
 * (value key to label, in the server's order).
 */
public class Filter implements Serializable {
    private String name;
    private String selectKey;
    private String showType;
    private String type;
    private Map<String, String> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }
}
