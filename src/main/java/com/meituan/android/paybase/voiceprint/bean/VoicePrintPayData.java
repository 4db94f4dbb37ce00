/*
 * Holds the voiceprint payment page data that Gson fills from the "voiceprintpay" object: page
 * texts, a page type, the nested recording limits and three plain integers. Each annotated field
 * maps to the snake_case JSON key shown beside it. page, scene and partnerId carry no annotation,
 * so Gson matches them by their field names. Absent keys leave the ints at 0 and the strings and
 * config at null, and nothing here checks them.
 */
package com.meituan.android.paybase.voiceprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class VoicePrintPayData implements Serializable {
    private static final long serialVersionUID = 1186133694903318093L;

    @SerializedName("page_type")
    private int pageType;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * 声纹检测相关配置
     */
    @SerializedName("config")
    private VoicePrintVerifyConfig config;

    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("page_tip")
    private String pageTip;
    /**
     * The text for the pay button, read from pay_button; the field and its accessors keep the
     * spelling payBtton.
     */
    @SerializedName("pay_button")
    private String payBtton;
    @SerializedName("read_text")
    private String readText;
    /**
     * With no JSON name given, these three map to keys named exactly page, scene and partnerId.
     */
    private int page;
    private int scene;
    private int partnerId;

    public VoicePrintVerifyConfig getConfig() {
        return config;
    }

    public void setConfig(VoicePrintVerifyConfig config) {
        this.config = config;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTip() {
        return pageTip;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public String getPayBtton() {
        return payBtton;
    }

    public void setPayBtton(String payBtton) {
        this.payBtton = payBtton;
    }

    public String getReadText() {
        return readText;
    }

    public void setReadText(String readText) {
        this.readText = readText;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }
}
