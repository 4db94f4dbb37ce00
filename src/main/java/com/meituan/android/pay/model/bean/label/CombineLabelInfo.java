/*
 * Extends payment info with whether the combined label style applies and which speed bonus goes
 * with it.
 */
package com.meituan.android.pay.model.bean.label;

import com.meituan.android.pay.model.bean.commondeduct.SpeedBonus;
import com.meituan.android.pay.model.bean.payment.PaymentInfo;

public interface CombineLabelInfo extends PaymentInfo {

    /**
     * 是否是组合样式
     */
    boolean isCombineLabelStyle();

    SpeedBonus getSpeedBonus();

}
