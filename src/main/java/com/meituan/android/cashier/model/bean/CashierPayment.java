package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.Icon;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * One pay method of the cashier (its type and name, whether it is chosen), and, in the pay server's
 * answer to a pay request, the channel URL the payment goes on with.
 */
@JsonBean
public class CashierPayment implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("pay_type")
    private String payType;
    private String name;
    private float amount;
    /** 0 usable; any other value: shown but not choosable. */
    private int status;
    private boolean selected;
    private boolean folded;
    private String url;
    private Icon icon;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }
}
