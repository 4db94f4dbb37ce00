/*
 * Carries one agreement entry for display: the entry prefix text, the agreement name and its URL,
 * read from JSON and serializable.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class Agreement implements Serializable {

    private static final long serialVersionUID = -936896125895385161L;

    /**
     * 入口文案描述
     */
    private String agreementPrefix;

    /**
     * 协议名称
     */
    private String agreementName;

    /**
     * 协议链接
     */
    private String agreementUrl;

    public Agreement() {
    }

    public String getAgreementPrefix() {
        return agreementPrefix;
    }

    public void setAgreementPrefix(String agreementPrefix) {
        this.agreementPrefix = agreementPrefix;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

}
