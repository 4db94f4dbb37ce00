/*
 * Carries a server reply as a serializable JSON bean: one boolean flag and three display strings
 * (page tip, sub-page tip, reject description), each read and written through a plain getter and
 * setter with no checks or conversion.
 */
package com.meituan.android.payaccount.password.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WalletIsFingerprintPayAllowedResponse implements Serializable {
    /**
     * Static hook read by PatchProxy in the constructor; the constructor's own empty path runs
     * unless PatchProxy.isSupport reports a redirect through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed stream version; changing it makes previously serialized instances fail to deserialize
     * into this class.
     */
    private static final long serialVersionUID = 7413618933654784846L;
    private boolean isAllowed;
    private String pageTip;
    private String subPageTip;
    private String rejectDesc;

    public WalletIsFingerprintPayAllowedResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b02b49edfc346b7013ca4cd9ebeeda8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b02b49edfc346b7013ca4cd9ebeeda8", new Class[0], Void.TYPE);
        }
    }

    public boolean isAllowed() {
        return this.isAllowed;
    }

    public String getPageTip() {
        return this.pageTip;
    }

    public void setAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public String getSubPageTip() {
        return this.subPageTip;
    }

    public void setSubPageTip(String subPageTip) {
        this.subPageTip = subPageTip;
    }

    public String getRejectDesc() {
        return this.rejectDesc;
    }

    public void setRejectDesc(String rejectDesc) {
        this.rejectDesc = rejectDesc;
    }
}
