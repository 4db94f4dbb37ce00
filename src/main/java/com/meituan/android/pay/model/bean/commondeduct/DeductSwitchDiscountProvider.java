/*
 * Implemented by types that can supply a DeductSwitchDiscount to callers.
 */
package com.meituan.android.pay.model.bean.commondeduct;

public interface DeductSwitchDiscountProvider {

    DeductSwitchDiscount getDeductSwitchDiscount();
}
