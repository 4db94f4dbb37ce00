// Stand-in for the Picasso JS cache (com.dianping.jscache): which scripts a fetch is for, by group or
// by names.
package com.dianping.jscache;

public class CacheParameters {
    private String group;
    private String[] jsNames;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String[] getJsNames() {
        return jsNames;
    }

    public void setJsNames(String[] jsNames) {
        this.jsNames = jsNames;
    }
}
