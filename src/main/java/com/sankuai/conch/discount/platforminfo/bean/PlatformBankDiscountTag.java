/*
 * Carries the bank discount tag that PlatformActive holds in bankInfo: a label, its colour string
 * and a background URL. Each is a plain String read from the JSON key of the same name and kept as
 * Serializable state.
 */
package com.sankuai.conch.discount.platforminfo.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class PlatformBankDiscountTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String nameColor;
    private String backgroundUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
