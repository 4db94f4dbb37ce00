/*
 * Callback for a new DeductSwitchDiscount; DeductSwitchView treats null as no discount available.
 */
package com.meituan.android.pay.widget.view.commondeduct;

import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscount;

public interface DiscountListener {
    void updateDiscount(DeductSwitchDiscount discount);
}
