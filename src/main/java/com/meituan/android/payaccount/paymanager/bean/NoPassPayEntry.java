package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The no-password pay entry of the pay settings page: whether it shows, its state text and its promo line. */
@JsonBean
public class NoPassPayEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean ifShow;
    private String tip;
    private String content;

    public boolean ifShow() {
        return ifShow;
    }

    public String getTip() {
        return tip;
    }

    public String getContent() {
        return content;
    }
}
