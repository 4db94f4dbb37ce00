package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The pay server's answer when the user signs a supplement agreement: the message shown to the user. */
@JsonBean
public class SupplementAgreementCallbackInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String message;

    public String getMessage() {
        return message;
    }
}
