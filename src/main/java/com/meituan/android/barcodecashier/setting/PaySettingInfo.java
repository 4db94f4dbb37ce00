/*
 * Serializable settings holder carrying a single WxNoPassPay object, which is read and replaced
 * through a plain getter and setter with no extra logic.
 */
package com.meituan.android.barcodecashier.setting;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class PaySettingInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -746839376074739378L;

    private WxNoPassPay wxNoPassPay;

    public WxNoPassPay getWxNoPassPay() {
        return wxNoPassPay;
    }

    public void setWxNoPassPay(WxNoPassPay wxNoPassPay) {
        this.wxNoPassPay = wxNoPassPay;
    }
}
