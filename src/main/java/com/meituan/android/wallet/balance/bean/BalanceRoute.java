/*
 * Serializable JSON bean for the balance main response used by withdrawal. It holds the submit and
 * navigate URLs, fee rate, total balance, bind-card text and URL, intro links, the bank list page,
 * the withdraw number, and the signing flag, title and URL. Several fields take JSON keys that
 * differ from their Java names through @SerializedName. A Java rename is therefore harmless, but a
 * key change breaks parsing. It has accessors only, plus a toString.
 */
package com.meituan.android.wallet.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * balanceRoute [余额主页面响应信息明细]
 */
@JsonBean
public class BalanceRoute implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps stored or passed instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -5926582024232192939L;
    /**
     * 提现提交url
     */
    @SerializedName("submit_url")
    private String submitUrl;
    /**
     * 实名认证跳转url
     */
    @SerializedName("navigate_url")
    private String realNameAuthenticationUrl;
    /**
     * 当前提现费率
     */
    private String rate;
    /**
     * 总余额
     */
    private String totalBalance;
    /**
     * 绑卡按钮text
     */
    private String bindcardButtonText;
    /**
     * 余额说明跳转链接
     */
    private String balanceIntroductionsLink;
    /**
     * 手续费说明跳转链接
     */
    @SerializedName(value = "expenseIntroductionsLink")
    private String serviceChargeIntroductionUrl;
    /**
     * 支付方式列表
     */
    @SerializedName(value = "banklist_page")
    private MtPaymentListPage paymentListPage;
    /**
     * 提现标识
     */
    @SerializedName(value = "withdrawNo")
    private String withdrawNo;
    /**
     * 提现绑卡跳转地址
     */
    @SerializedName(value = "bindcard_url")
    private String bindcardUrl;
    /**
     * 是否需要签约
     */
    @SerializedName(value = "needSign")
    private boolean needSign;
    /**
     * 签约标题
     */
    @SerializedName(value = "contractTitle")
    private String contractTitle;
    /**
     * 签约链接
     */
    @SerializedName(value = "contractUrl")
    private String contractUrl;

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    /**
     * Filled from the JSON key navigate_url, not realNameAuthenticationUrl.
     */
    public String getRealNameAuthenticationUrl() {
        return realNameAuthenticationUrl;
    }

    public void setRealNameAuthenticationUrl(String realNameAuthenticationUrl) {
        this.realNameAuthenticationUrl = realNameAuthenticationUrl;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getBindcardButtonText() {
        return bindcardButtonText;
    }

    public void setBindcardButtonText(String bindcardButtonText) {
        this.bindcardButtonText = bindcardButtonText;
    }

    public String getBalanceIntroductionsLink() {
        return balanceIntroductionsLink;
    }

    public void setBalanceIntroductionsLink(String balanceIntroductionsLink) {
        this.balanceIntroductionsLink = balanceIntroductionsLink;
    }

    /**
     * Filled from the JSON key expenseIntroductionsLink, not serviceChargeIntroductionUrl.
     */
    public String getServiceChargeIntroductionUrl() {
        return serviceChargeIntroductionUrl;
    }

    public void setServiceChargeIntroductionUrl(String serviceChargeIntroductionUrl) {
        this.serviceChargeIntroductionUrl = serviceChargeIntroductionUrl;
    }

    /**
     * Filled from banklist_page. Java serialization of this bean succeeds only if
     * MtPaymentListPage is itself serializable.
     */
    public MtPaymentListPage getPaymentListPage() {
        return paymentListPage;
    }

    public void setPaymentListPage(MtPaymentListPage paymentListPage) {
        this.paymentListPage = paymentListPage;
    }

    public String getWithdrawNo() {
        return withdrawNo;
    }

    public void setWithdrawNo(String withdrawNo) {
        this.withdrawNo = withdrawNo;
    }

    public String getBindcardUrl() {
        return bindcardUrl;
    }

    public void setBindcardUrl(String bindcardUrl) {
        this.bindcardUrl = bindcardUrl;
    }

    /**
     * The getter uses the get prefix rather than is for this boolean. If the needSign key is
     * absent, the field keeps Java's default of false.
     */
    public boolean getNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public String getContractTitle() {
        return contractTitle;
    }

    public void setContractTitle(String contractTitle) {
        this.contractTitle = contractTitle;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    @Override
    public String toString() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 697)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 697);
        }
        // paymentListPage is appended through its own toString and is unquoted, while the string
        // fields are quoted.
        return "BalanceRoute{"
                + "submitUrl='" + submitUrl + '\''
                + ", realNameAuthenticationUrl='" + realNameAuthenticationUrl + '\''
                + ", rate='" + rate + '\''
                + ", totalBalance='" + totalBalance + '\''
                + ", bindcardButtonText='" + bindcardButtonText + '\''
                + ", balanceIntroductionsLink='" + balanceIntroductionsLink + '\''
                + ", serviceChargeIntroductionUrl='" + serviceChargeIntroductionUrl + '\''
                + ", paymentListPage=" + paymentListPage
                + ", withdrawNo='" + withdrawNo + '\''
                + ", bindcardUrl='" + bindcardUrl + '\''
                + ", needSign=" + needSign
                + ", contractTitle='" + contractTitle + '\''
                + ", contractUrl='" + contractUrl + '\''
                + '}';
    }
}
