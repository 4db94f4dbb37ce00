/*
 * Holds the password-free payment switch state from JSON: whether to show it, whether it is on, a
 * message, texts for the on and off states, and optional user-feedback data.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class FlashPayInfo implements Serializable {

    private static final long serialVersionUID = 5780355175246273057L;

    /**
     * 是否显示免密支付
     */
    private boolean showFlashPay;

    /**
     * 免密支付是否开通
     */
    private boolean isFlashPayOpen;

    /**
     * 免密支付提示语
     */
    private String message;

    /**
     * 开启时文案
     */
    private String openContent;

    /**
     * 关闭时文案
     */
    private String closeContent;

    /**
     * 是否需要用户反馈
     */
    @SerializedName("needUserFeedBack")
    private boolean needUserFeedBack;

    /**
     * 用户反馈内容
     */
    @SerializedName("userFeedBack")
    private UserFeedback userFeedback;

    public FlashPayInfo() {
    }

    public boolean isShowFlashPay() {
        return showFlashPay;
    }

    public void setShowFlashPay(boolean showFlashPay) {
        this.showFlashPay = showFlashPay;
    }

    /**
     * The getter and setter drop the is prefix, but the parsed key keeps it, because the field
     * name decides parsing.
     */
    public boolean isFlashPayOpen() {
        return isFlashPayOpen;
    }

    public void setFlashPayOpen(boolean flashPayOpen) {
        isFlashPayOpen = flashPayOpen;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOpenContent() {
        return openContent;
    }

    public void setOpenContent(String openContent) {
        this.openContent = openContent;
    }

    public String getCloseContent() {
        return closeContent;
    }

    public void setCloseContent(String closeContent) {
        this.closeContent = closeContent;
    }

    public boolean isNeedUserFeedBack() {
        return needUserFeedBack;
    }

    public void setNeedUserFeedBack(boolean needUserFeedBack) {
        this.needUserFeedBack = needUserFeedBack;
    }

    /**
     * Filled from the key userFeedBack, with a capital B, and null when that key is absent.
     */
    public UserFeedback getUserFeedback() {
        return userFeedback;
    }

    public void setUserFeedback(UserFeedback userFeedback) {
        this.userFeedback = userFeedback;
    }
}
