package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * A bank card on a bank list: its name and icon, the most it can pay, and its state (status 1 or 4:
 * can't pay; 2: can pay, with a note).
 */
@JsonBean
public class BankCard implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private int status;
    private float amount;
    private Icon icon;
    private String statusInfo;
    private String exceedDesc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public String getExceedDesc() {
        return exceedDesc;
    }

    public void setExceedDesc(String exceedDesc) {
        this.exceedDesc = exceedDesc;
    }

    public boolean isErrorStatus() {
        return status == 1 || status == 4;
    }

    public boolean isEventStatus() {
        return status == 2;
    }
}
