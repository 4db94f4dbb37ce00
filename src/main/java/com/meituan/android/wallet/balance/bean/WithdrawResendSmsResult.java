/*
 * Serializable JSON bean for the SMS resend reply, holding a single result string with accessors
 * and a toString.
 */
package com.meituan.android.wallet.balance.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WithdrawResendSmsResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6634218097533119084L;

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 691)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 691);
        }
        // A null result prints as null inside the quotes.
        return "WithdrawResendSmsResult{" +
                "result='" + result + '\'' +
                '}';
    }
}
