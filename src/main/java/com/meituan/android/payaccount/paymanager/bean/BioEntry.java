package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The biometric entry row of the pay settings page, with the same keys as the other entry rows. */
@JsonBean
public class BioEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("subTitle")
    private String assistantTitle;
    @SerializedName("desc")
    private String description;
    @SerializedName("redSpot")
    private boolean showRedAlert;
    @SerializedName("accessoryVisible")
    private boolean showRightArrow;

    public String getAssistantTitle() {
        return assistantTitle;
    }

    public String getDescription() {
        return description;
    }

    public boolean isShowRedAlert() {
        return showRedAlert;
    }

    public boolean isShowRightArrow() {
        return showRightArrow;
    }
}
