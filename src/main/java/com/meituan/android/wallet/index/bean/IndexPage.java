/*
 * Holds the data for the wallet index page: the credit amount, bank card count and tip, password
 * and phone binding status, cash ticket flags and tip, and the list of service items. Only items
 * has a @SerializedName key. Gson reads every other field under its own name, so renaming a field
 * changes the key it reads. The accessors are plain, with no validation or defaults beyond Java's
 * own.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class IndexPage implements Serializable {
    private static final long serialVersionUID = -1525500986145591232L;

    private float credit; // 信用卡额度
    private int bankcardNum;
    private String bankcardTip; // 绑卡提示
    private String passwordTip; // 设置支付密码提示
    /**
     * These two fields are boxed Booleans, unlike the primitive flags below, so null means the key
     * was missing; unboxing one into a boolean throws NullPointerException.
     */
    private Boolean ifHasPassword; // 是否设置支付密码
    private Boolean ifBindMobile; // 是否绑定手机号
    private String mobile;
    /**
     * Primitive flags stay false when their key is missing from the response.
     */
    private boolean ifShowCashTicket;
    private boolean ifHasNewCashTicket;
    private String availableCashTicketTip;

    /**
     * 服务列表
     */
    @SerializedName("items")
    private List<IndexItem> items;

    /**
     * Explicit no-argument constructor through which Gson can create the bean.
     */
    public IndexPage() {
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public int getBankcardNum() {
        return bankcardNum;
    }

    public void setBankcardNum(int bankcardNum) {
        this.bankcardNum = bankcardNum;
    }

    public String getBankcardTip() {
        return bankcardTip;
    }

    public void setBankcardTip(String bankcardTip) {
        this.bankcardTip = bankcardTip;
    }

    public String getPasswordTip() {
        return passwordTip;
    }

    public void setPasswordTip(String passwordTip) {
        this.passwordTip = passwordTip;
    }

    /**
     * Returns the boxed value unchanged, including null.
     */
    public Boolean getIfHasPassword() {
        return ifHasPassword;
    }

    public void setIfHasPassword(Boolean ifHasPassword) {
        this.ifHasPassword = ifHasPassword;
    }

    public Boolean getIfBindMobile() {
        return ifBindMobile;
    }

    public void setIfBindMobile(Boolean ifBindMobile) {
        this.ifBindMobile = ifBindMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isIfShowCashTicket() {
        return ifShowCashTicket;
    }

    public void setIfShowCashTicket(boolean ifShowCashTicket) {
        this.ifShowCashTicket = ifShowCashTicket;
    }

    public String getAvailableCashTicketTip() {
        return availableCashTicketTip;
    }

    public void setAvailableCashTicketTip(String availableCashTicketTip) {
        this.availableCashTicketTip = availableCashTicketTip;
    }

    public boolean isIfHasNewCashTicket() {
        return ifHasNewCashTicket;
    }

    public void setIfHasNewCashTicket(boolean ifHasNewCashTicket) {
        this.ifHasNewCashTicket = ifHasNewCashTicket;
    }

    public List<IndexItem> getItems() {
        return items;
    }

    public void setItems(List<IndexItem> items) {
        this.items = items;
    }
}
