// Stand-in for the pay account SDK's card discount block: its title and discount activities.
package com.meituan.android.payaccount.bankcardmanager.bean;

import java.io.Serializable;
import java.util.List;

public class Discount implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private List<DiscountItem> activities;

    public String getTitle() {
        return title;
    }

    public List<DiscountItem> getActivities() {
        return activities;
    }
}
