/*
 * Serializable data holder that groups a cash desk, the chosen payment and extra string
 * parameters, with no behaviour of its own.
 */
package com.meituan.android.pay.activity;

import com.meituan.android.pay.model.bean.CashDesk;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;

@JsonBean
public class FingerprintInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized forms stay compatible; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -6443710268995159788L;
    public CashDesk cashDesk;
    public HashMap<String, String> extraParams;
    public Payment selectedPayment;
}
