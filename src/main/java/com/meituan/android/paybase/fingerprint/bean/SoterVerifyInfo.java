package com.meituan.android.paybase.fingerprint.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The pay server's check of a device fingerprint signature: whether fingerprint pay opened, the
 * message for the user, and the check's status code.
 */
@JsonBean
public class SoterVerifyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean openFingerprintPaySuccess;
    private String pageMessage;
    private int soterVerifyStatus;

    public boolean isOpenFingerprintPaySuccess() {
        return openFingerprintPaySuccess;
    }

    public String getPageMessage() {
        return pageMessage;
    }

    public int getSoterVerifyStatus() {
        return soterVerifyStatus;
    }
}
