package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** Fingerprint (touch) pay state and texts of the pay settings pages, as the server sends it. */
@JsonBean
public class TouchPayInfo implements Serializable {
    private boolean open;
    private int fingerprintProcess;
    private String content;
    private String agreementName;
    private String agreementUrl;
    private String disableDesc;
    private String disableButtonDesc;
    private String cancelButtonDesc;

    public boolean isOpen() {
        return open;
    }

    public int getFingerprintProcess() {
        return fingerprintProcess;
    }

    public String getContent() {
        return content;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getDisableDesc() {
        return disableDesc;
    }

    public String getDisableButtonDesc() {
        return disableButtonDesc;
    }

    public String getCancelButtonDesc() {
        return cancelButtonDesc;
    }
}
