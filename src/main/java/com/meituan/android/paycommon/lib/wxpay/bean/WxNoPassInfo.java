package com.meituan.android.paycommon.lib.wxpay.bean;

import com.meituan.android.payaccount.paymanager.bean.Agreement;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * What the WeChat no-password page shows for one state (on or off): description lines and an
 * optional agreement.
 */
@JsonBean
public class WxNoPassInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<String> description;
    private Agreement agreement;

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }
}
