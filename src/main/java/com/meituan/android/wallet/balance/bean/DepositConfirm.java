package com.meituan.android.wallet.balance.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The pay server's answer to a deposit: the pay page the deposit is paid on.
 */
@JsonBean
public class DepositConfirm implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }
}
