/*
 * A Serializable JSON bean that holds a single show flag. The constructor sets the flag unless a
 * PatchProxy redirect takes over construction, and setShow can change it later.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class AppendBankCard implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;
    /**
     * Defaults to false, and it keeps that value when the constructor returns early through the
     * redirect branch.
     */
    private boolean isShow = false;

    public AppendBankCard(boolean isShow) {
        // When PatchProxy.isSupport finds a redirect registered in changeQuickRedirect,
        // accessDispatch handles the call and the constructor returns before assigning isShow.
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a48b063c2aa80db5f38da65351d43d8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a48b063c2aa80db5f38da65351d43d8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
