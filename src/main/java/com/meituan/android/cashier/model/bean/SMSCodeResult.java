/*
 * Wraps the message from an SMS code request. isOK treats the request as successful only when that
 * message is exactly SUCCESS.
 */
package com.meituan.android.cashier.model.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class SMSCodeResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 2726843522416956969L;
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isOK() {
        // If PatchProxy takes this call, its Boolean result is unboxed and returned in place of
        // the check below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31ad72ca659a0e9b7460e7b2569a99da", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31ad72ca659a0e9b7460e7b2569a99da")).booleanValue();
        }
        // Calling equals on the constant makes a null message return false instead of throwing.
        // The match is case-sensitive, so "success" also gives false.
        return "SUCCESS".equals(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
