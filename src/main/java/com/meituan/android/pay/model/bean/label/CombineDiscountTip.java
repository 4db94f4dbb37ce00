/*
 * Carries the state of a combined discount tip: whether the tip is checked, the discount amount
 * and the rule text. Unlike the other beans its fields carry no SerializedName, so any JSON names
 * come from Gson's field naming.
 */
package com.meituan.android.pay.model.bean.label;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 组合优惠提示
 */
@JsonBean
public class CombineDiscountTip implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -5662587794588157991L;

    /**
     * Starts false, so a new tip is unchecked until setDiscountTipChecked is called.
     */
    private boolean discountTipChecked;
    /**
     * Starts at 0 until set.
     */
    private float discount;
    private String discountRule;

    public boolean isDiscountTipChecked() {
        return discountTipChecked;
    }

    public void setDiscountTipChecked(boolean discountTipChecked) {
        this.discountTipChecked = discountTipChecked;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getDiscountRule() {
        return discountRule;
    }

    public void setDiscountRule(String discountRule) {
        this.discountRule = discountRule;
    }
}
