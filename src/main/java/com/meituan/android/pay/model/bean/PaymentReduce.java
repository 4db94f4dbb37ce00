package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The reductions of a payment option when no balance is used.
 */
@JsonBean
public class PaymentReduce implements Serializable {
    private static final long serialVersionUID = 1L;
    private ReduceInfo noBalanceReduceInfo;
    private float reduceMoneyWithoutBalance;
    private boolean canUseDiscountWithoutBalance;

    public ReduceInfo getNoBalanceReduceInfo() {
        return noBalanceReduceInfo;
    }

    public void setNoBalanceReduceInfo(ReduceInfo noBalanceReduceInfo) {
        this.noBalanceReduceInfo = noBalanceReduceInfo;
    }

    public float getReduceMoneyWithoutBalance() {
        return reduceMoneyWithoutBalance;
    }

    public void setReduceMoneyWithoutBalance(float reduceMoneyWithoutBalance) {
        this.reduceMoneyWithoutBalance = reduceMoneyWithoutBalance;
    }

    public boolean canUseDiscountWithoutBalance() {
        return canUseDiscountWithoutBalance;
    }

    public void setCanUseDiscountWithoutBalance(boolean canUseDiscountWithoutBalance) {
        this.canUseDiscountWithoutBalance = canUseDiscountWithoutBalance;
    }
}
