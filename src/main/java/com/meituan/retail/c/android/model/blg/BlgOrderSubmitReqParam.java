/*
 * Wraps the order fields to submit together with a payment fingerprint string.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgOrderSubmitReqParam implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    //订单提交信息
    public BlgReqOrder orderParam;
    //支付指纹
    public String fingerprint;
}
