/*
 * Serializable data holder for a bank info object and two string maps. Its only behaviour is a
 * toString that renders all three fields.
 */
package com.meituan.android.pay.activity;

import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;

@JsonBean
public class PasswordInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized forms stay compatible across builds.
     */
    private static final long serialVersionUID = -3156387995785027477L;
    public BankInfo bankInfo;
    public HashMap<String, String> extraParams;
    public HashMap<String, String> params;

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, this, redirect, false, "fa20892b40647ec1ed439fdc1ab1166b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "fa20892b40647ec1ed439fdc1ab1166b");
        }
        // Prints params before extraParams, which is not declaration order; null fields print as
        // "null".
        return "PasswordInfo{bankInfo=" + this.bankInfo + ", params=" + this.params + ", extraParams=" + this.extraParams + '}';
    }
}
