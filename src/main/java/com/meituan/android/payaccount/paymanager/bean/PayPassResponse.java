package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The pay settings page as the pay server sends it: one bean per entry (a missing one hides its
 * entry), the server's extra entries, and an agreement the user still has to sign. The user id is
 * not sent; the page stamps it on before caching.
 */
@JsonBean
public class PayPassResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private AuthenticationInfo authentication;
    private Transaction transaction;
    private NoPassPayEntry noPassPay;
    private DeductEntry deductEntry;
    private TouchPayInfo touchPay;
    private BioEntry bioEntry;
    private PayHashInfo payhashInfo;
    private List<AdditionalSetting> additionalSettings;
    private Agreement agreement;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AuthenticationInfo getAuthentication() {
        return authentication;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public NoPassPayEntry getNoPassPay() {
        return noPassPay;
    }

    public DeductEntry getDeductEntry() {
        return deductEntry;
    }

    public TouchPayInfo getTouchPay() {
        return touchPay;
    }

    public BioEntry getBioEntry() {
        return bioEntry;
    }

    public PayHashInfo getPayhashInfo() {
        return payhashInfo;
    }

    public List<AdditionalSetting> getAdditionalSettings() {
        return additionalSettings;
    }

    public Agreement getAgreement() {
        return agreement;
    }
}
