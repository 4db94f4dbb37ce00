/*
 * Pairs a BlgReqOrder with a fingerprint string as one order submit parameter object.
 */
package com.meituan.retail.c.android.trade.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgOrderSubmitReqParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BlgReqOrder orderParam;
    public String fingerprint;
}
