/*
 * Holds one settings entry parsed from JSON: a title, a subtitle, a description, a red-dot flag,
 * an arrow flag and a jump link, all read and written through plain getters and setters.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class AdditionalSetting implements Serializable {

    /**
     * Fixed serialization id; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -3119145229514508279L;

    @SerializedName("title")
    private String title;

    /**
     * The JSON key subTitle fills assistantTitle, and desc, redSpot and accessoryVisible below
     * also fill differently named fields. Renaming a field leaves parsing as it is, but editing a
     * key string changes what is read.
     */
    @SerializedName("subTitle")
    private String assistantTitle;

    @SerializedName("desc")
    private String description;

    /**
     * This is a primitive flag, so a response without redSpot leaves it false rather than null.
     */
    @SerializedName("redSpot")
    private boolean showRedAlert;

    @SerializedName("accessoryVisible")
    private boolean showRightArrow;

    private String link;

    public AdditionalSetting() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAssistantTitle() {
        return assistantTitle;
    }

    public void setAssistantTitle(String assistantTitle) {
        this.assistantTitle = assistantTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowRedAlert() {
        return showRedAlert;
    }

    public void setShowRedAlert(boolean showRedAlert) {
        this.showRedAlert = showRedAlert;
    }

    public boolean isShowRightArrow() {
        return showRightArrow;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
