/*
 * Response bean for the withdraw confirm request. It carries either a result page URL or the page
 * title, mobile and SMS URLs needed for SMS verification. getVerifySmsPageConfig turns the SMS
 * fields into a WithdrawVerifySmsPageConfig and formats its page tip from a string resource and
 * the mobile.
 */
package com.meituan.android.wallet.balance.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.resources.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 提现确认响应信息
 */
@JsonBean
public class WithdrawConfirmResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3724381624541506656L;

    /**
     * 提现结果页
     */
    private String resultUrl;
    /**
     * 页面标题
     */
    @SerializedName("page_title")
    private String pageTitle;
    /**
     * 手机号
     */
    @SerializedName("mobile")
    private String mobile;
    /**
     * 短信验证码地址
     */
    @SerializedName("smscode_url")
    private String smscodeUrl;
    /**
     * 提现验证短信验证码地址
     */
    @SerializedName("submit_url")
    private String submitUrl;


    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmscodeUrl() {
        return smscodeUrl;
    }

    public void setSmscodeUrl(String smscodeUrl) {
        this.smscodeUrl = smscodeUrl;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    /**
     * Builds a new config on each call without copying resultUrl. The Context is needed only to
     * load the tip's format resource.
     */
    public WithdrawVerifySmsPageConfig getVerifySmsPageConfig(Context context){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 693)) {
            return (WithdrawVerifySmsPageConfig) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 693);
        }
        WithdrawVerifySmsPageConfig config = new WithdrawVerifySmsPageConfig();
        config.setSmscodeUrl(this.smscodeUrl);
        config.setSubmitUrl(this.submitUrl);
        config.setPageTitle(this.pageTitle);
        // The mobile is inserted into the wallet__withdraw_verify_sms_tip format; whatever that
        // format holds decides how the number shows.
        config.setPageTip(String.format(
                context.getString(R.string.wallet__withdraw_verify_sms_tip),
                mobile));
        return config;
    }

    @Override
    public String toString() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 694)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 694);
        }
        // All five fields print quoted, in declaration order.
        return "WithdrawConfirmResult{"
                + "resultUrl='" + resultUrl + '\''
                + ", pageTitle='" + pageTitle + '\''
                + ", mobile='" + mobile + '\''
                + ", smscodeUrl='" + smscodeUrl + '\''
                + ", submitUrl='" + submitUrl + '\''
                + '}';
    }
}
