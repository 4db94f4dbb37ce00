package com.sankuai.facepay.open.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One of the user's bank cards offered when face pay is opened; selected is 1 for the chosen card. */
@JsonBean
public class FacePayBankcard implements Serializable {
    private String icon;
    private String description;
    private int selected;

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
