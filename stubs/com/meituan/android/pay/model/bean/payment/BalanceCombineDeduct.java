// Stands in for the pay SDK's payment bean package (com.meituan.android.pay.model.bean.payment), absent from the tree.
package com.meituan.android.pay.model.bean.payment;

import com.meituan.android.pay.model.bean.commondeduct.DeductInfo;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The switch that lets the balance pay part of an order: its name, whether it is on and the
 * balance it can use.
 */
@JsonBean
public class BalanceCombineDeduct implements DeductInfo, Serializable {
    private static final long serialVersionUID = 1L;
    private String deductName;
    private boolean switchOn;
    private float balance;

    @Override
    public String getDeductName() {
        return deductName;
    }

    public void setDeductName(String deductName) {
        this.deductName = deductName;
    }

    @Override
    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
