package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The pay server's answer to opening fingerprint pay: whether it opened, the message for the user,
 * and the challenge a second (device) fingerprint check signs.
 */
@JsonBean
public class WalletOperateFingerprintPayResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean success;
    private String message;
    private String challenge;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getChallenge() {
        return challenge;
    }
}
