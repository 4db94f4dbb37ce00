package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The server's answer to a pay step: whether what was asked (such as opening fingerprint pay) is now open, and the message to show.
 */
@JsonBean
public class BankInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean open;
    private String pageMessage;
    private NoPasswordPay noPasswordPay;
    private String submitUrl;
    private boolean payed;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getPageMessage() {
        return pageMessage;
    }

    public void setPageMessage(String pageMessage) {
        this.pageMessage = pageMessage;
    }

    /** The offer to open no-password payment, or null when the server makes none. */
    public NoPasswordPay getNoPasswordPay() {
        return noPasswordPay;
    }

    /** Where the user's answer to this step is sent. */
    public String getSubmitUrl() {
        return submitUrl;
    }

    /** Whether the payment has been paid. */
    public boolean isPayed() {
        return payed;
    }
}
