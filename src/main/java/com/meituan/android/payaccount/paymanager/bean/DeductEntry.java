/*
 * Describes one deduction entry from JSON: a type, a title, a subtitle, a description, red-dot and
 * arrow flags, and a jump link.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The JSON keys subTitle, desc, redSpot and accessoryVisible fill assistantTitle, description,
 * showRedAlert and showRightArrow. type, title and link match their field names. The two flags are
 * primitives and stay false when absent.
 */
@JsonBean
public class DeductEntry implements Serializable {

    /**
     * Fixed serialization id; changing it stops instances stored with the old id from
     * deserializing.
     */
    private static final long serialVersionUID = -2352072914626225427L;

    /**
     * 类型
     */
    @SerializedName("type")
    private String type;

    /**
     * 标题
     */
    @SerializedName("title")
    private String title;

    /**
     * 子标题
     */
    @SerializedName("subTitle")
    private String assistantTitle;

    /**
     * 文案描述
     */
    @SerializedName("desc")
    private String description;

    /**
     * 是否显示小红点
     */
    @SerializedName("redSpot")
    private boolean showRedAlert;

    /**
     * 是否显示指示箭头
     */
    @SerializedName("accessoryVisible")
    private boolean showRightArrow;

    /**
     * 入口跳转链接
     */
    private String link;

    /**
     * This public no-argument constructor lets the JSON parser create an instance before it fills
     * the fields.
     */
    public DeductEntry() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    /**
     * Returns the flag stored from the JSON key redSpot.
     */
    public boolean isShowRedAlert() {
        return showRedAlert;
    }

    public void setShowRedAlert(boolean showRedAlert) {
        this.showRedAlert = showRedAlert;
    }

    /**
     * Returns the flag stored from accessoryVisible.
     */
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
