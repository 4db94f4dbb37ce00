package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One bank in the bank list of the discount pages, as the server sends it. */
@JsonBean
public class Bank implements Serializable {
    private String bankName;
    private boolean selected;

    public String getBankName() {
        return bankName;
    }

    public boolean isSelected() {
        return selected;
    }
}
