// Stand-in for the pay account SDK's bank card service bean: one service tile of the card detail
// page (its name, icon and link).
package com.meituan.android.payaccount.bankcardmanager.bean;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String icon;
    private String link;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
