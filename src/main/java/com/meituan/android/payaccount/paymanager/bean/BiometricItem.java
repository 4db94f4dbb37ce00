/*
 * Describes one biometric settings row parsed from JSON: a name, a subtitle, a key, a link, a
 * description, a show value, and arrow and red-dot flags.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class BiometricItem implements Serializable {

    private static final long serialVersionUID = 1122631481385609269L;

    /**
     * The keys here match the field names except show, accessoryVisible and redSpot. Changing a
     * key string changes what Gson reads.
     */
    @SerializedName("name")
    private String name;

    /**
     * The show key arrives as a string, not a boolean, and getIsShow returns it unchanged, so
     * callers interpret the text themselves.
     */
    @SerializedName("show")
    private String isShow;

    @SerializedName("subName")
    private String subName;

    @SerializedName("key")
    private String key;

    @SerializedName("link")
    private String link;

    /**
     * accessoryVisible and redSpot map to primitive booleans, which stay false when their key is
     * absent.
     */
    @SerializedName("accessoryVisible")
    private boolean showRightArrow;

    @SerializedName("redSpot")
    private boolean showRedSpot;

    @SerializedName("desc")
    private String desc;

    public BiometricItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isShowRightArrow() {
        return showRightArrow;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public boolean isShowRedSpot() {
        return showRedSpot;
    }

    public void setShowRedSpot(boolean showRedSpot) {
        this.showRedSpot = showRedSpot;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
