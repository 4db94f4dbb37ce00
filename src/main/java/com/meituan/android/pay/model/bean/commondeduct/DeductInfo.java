/*
 * Exposes a deduction's display name and whether its switch is on.
 */
package com.meituan.android.pay.model.bean.commondeduct;

public interface DeductInfo {

    String getDeductName();

    boolean isSwitchOn();
}
