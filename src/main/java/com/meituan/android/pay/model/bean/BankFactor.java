package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * One value the bank asks for when a card is bound (card number, holder's name, ID number, phone):
 * the key it is sent under, its name, the hint shown and whether it is digits only.
 */
@JsonBean
public class BankFactor implements Serializable {
    private static final long serialVersionUID = 1L;
    private String factorKey;
    private String name;
    private String hint;
    private boolean digits;

    public String getFactorKey() {
        return factorKey;
    }

    public void setFactorKey(String factorKey) {
        this.factorKey = factorKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isDigits() {
        return digits;
    }

    public void setDigits(boolean digits) {
        this.digits = digits;
    }
}
