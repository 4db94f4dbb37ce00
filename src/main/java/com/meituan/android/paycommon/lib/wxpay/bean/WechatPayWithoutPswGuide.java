/*
 * Holds the data for a WeChat password-free payment guide, filled from JSON whose snake_case keys
 * Gson maps onto camelCase fields through @SerializedName. Every field is a String with a plain
 * getter and setter, so nothing is checked, parsed or defaulted, and a key missing from the JSON
 * leaves its field null.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * 微信免密支付引导
 */
@JsonBean
public class WechatPayWithoutPswGuide implements Serializable {
    /**
     * Fixed id for Java serialization; changing it makes earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -430407424209286870L;

    @SerializedName("contract_url")
    private String contractUrl;

    @SerializedName("contract_name")
    private String contractName;

    @SerializedName("contract_prefix")
    private String contractPrefix;

    @SerializedName("guide_url")
    private String guideUrl;

    /**
     * The np_limit key lands in limit and stays a String, so any numeric meaning has to be parsed
     * by the caller.
     */
    @SerializedName("np_limit")
    private String limit;

    /**
     * The np_msg key is stored as tip; the field can be renamed freely, but changing the
     * annotation breaks the mapping.
     */
    @SerializedName("np_msg")
    private String tip;

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractPrefix() {
        return contractPrefix;
    }

    public void setContractPrefix(String contractPrefix) {
        this.contractPrefix = contractPrefix;
    }
}
