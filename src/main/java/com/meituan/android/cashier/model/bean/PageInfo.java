/*
 * Describes one page of the flash pay flow as read from JSON. It holds an id, title, tip, text and
 * labels, plus optional sub-objects for pay password checks, risk SMS checks and fingerprint pay,
 * a flag marking the end of the flow, a password tip and a campaign id. FlashPay holds two of
 * these, one under current_page and one under next_page. Most accessors read or write a field
 * directly; getLabel is the exception, first letting PatchProxy supply the result.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.fingerprint.bean.FingerprintPayResponse;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.widgets.label.Label;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PageInfo implements Serializable {
    /**
     * Static hook passed to PatchProxy in getLabel; being public and static, it can be assigned
     * from outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("tip")
    private String tip;
    @SerializedName("text")
    private String text;
    @SerializedName("label")
    private List<Label> label;

    /**
     * The Java field names here differ from the JSON keys, so only the annotation value decides
     * which key fills each field.
     */
    @SerializedName("verify_pay_password")
    private PasswordConfiguration passwordConfiguration;
    @SerializedName("verify_pay_risksms")
    private VerifyPayRisksms verifyPayRisksms;
    /**
     * This is a primitive, so a missing flashpay_end key leaves it false.
     */
    @SerializedName("flashpay_end")
    private boolean flashpayEnd;

    @SerializedName("password_tip")
    private String passwordTip;

    @SerializedName("campaign_id")
    private String campaignId;
    /**
     * Fingerprint pay data is read under the key fingerprintpay into a type from the shared
     * paybase package.
     */
    @SerializedName("fingerprintpay")
    private FingerprintPayResponse fingerprintPayResponse;
    private static final long serialVersionUID = -5509133774708745590L;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Label> getLabel() {
        // When PatchProxy.isSupport reports a dispatch for this method, the list comes from
        // PatchProxy.accessDispatch and the code below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae11acbdc295765191a07afc4c685676", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae11acbdc295765191a07afc4c685676");
        }
        // The reference returned after this call is the stored field itself, the same one setLabel
        // assigned, and it may be null.
        CollectionUtils.checkList(label);
        return label;
    }

    public void setLabel(List<Label> label) {
        this.label = label;
    }

    public PasswordConfiguration getPasswordConfiguration() {
        return passwordConfiguration;
    }

    public void setPasswordConfiguration(PasswordConfiguration passwordConfiguration) {
        this.passwordConfiguration = passwordConfiguration;
    }

    public VerifyPayRisksms getVerifyPayRisksms() {
        return verifyPayRisksms;
    }

    public void setVerifyPayRisksms(VerifyPayRisksms verifyPayRisksms) {
        this.verifyPayRisksms = verifyPayRisksms;
    }

    public boolean isFlashpayEnd() {
        return flashpayEnd;
    }

    public void setFlashpayEnd(boolean flashpayEnd) {
        this.flashpayEnd = flashpayEnd;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public FingerprintPayResponse getFingerprintPayResponse() {
        return fingerprintPayResponse;
    }

    public void setFingerprintPayResponse(FingerprintPayResponse fingerprintPayResponse) {
        this.fingerprintPayResponse = fingerprintPayResponse;
    }

    public String getPasswordTip() {
        return passwordTip;
    }

    public void setPasswordTip(String passwordTip) {
        this.passwordTip = passwordTip;
    }
}
