/*
 * Holds one platform activity entry that Gson fills from JSON: an id, a short name, a platform
 * name, a logo, a jump link, an optional bank discount tag and a list of tags. @SerializedName
 * ties three of the fields to JSON keys that differ from the field names. The class is a plain
 * mutable getter/setter bean with no validation.
 */
package com.sankuai.conch.discount.platforminfo.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台活动信息
 */
@JsonBean
public class PlatformActive implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Read from the JSON key activityId; if the key is absent, the field keeps the int default 0.
     */
    @SerializedName(value = "activityId")
    private int actId; // 活动id
    private String actAbbreviation;  // 活动名称缩写
    private String platformName;  // 平台名称
    /**
     * Gson reads this field from the all-lowercase key activitylogo, not from actLogo.
     */
    @SerializedName(value = "activitylogo")
    private String actLogo;       // 平台logo
    @SerializedName(value = "url")
    private String jumpUrl;       // 跳转链接
    private PlatformBankDiscountTag bankInfo;
    private List<PATag> actTags;

    public PlatformActive() {
        // A new instance starts with an empty ArrayList, so getActTags is non-null until
        // setActTags stores another reference. The setter keeps the given list itself, not a copy.
        actTags = new ArrayList<>();
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getActAbbreviation() {
        return actAbbreviation;
    }

    public void setActAbbreviation(String actAbbreviation) {
        this.actAbbreviation = actAbbreviation;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getActLogo() {
        return actLogo;
    }

    public void setActLogo(String actLogo) {
        this.actLogo = actLogo;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public PlatformBankDiscountTag getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(PlatformBankDiscountTag bankInfo) {
        this.bankInfo = bankInfo;
    }

    public List<PATag> getActTags() {
        return actTags;
    }

    public void setActTags(List<PATag> actTags) {
        this.actTags = actTags;
    }
}
