package com.meituan.android.payaccount.password.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The pay server's answer to an unbind: the message shown to the user, and a page to show first
 * when there is one.
 */
@JsonBean
public class UnbindBankCardResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String message;
    private String url;

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
