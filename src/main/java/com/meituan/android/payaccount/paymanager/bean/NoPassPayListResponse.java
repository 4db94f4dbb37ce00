package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The no-password pay list page: its title, the pay account's own entry and the WeChat entry. */
@JsonBean
public class NoPassPayListResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private NoPassPayListItem noPassPay;
    private NoPassPayListItem wxNoPassPay;

    public String getTitle() {
        return title;
    }

    public NoPassPayListItem getNoPassPay() {
        return noPassPay;
    }

    public NoPassPayListItem getWxNoPassPay() {
        return wxNoPassPay;
    }
}
