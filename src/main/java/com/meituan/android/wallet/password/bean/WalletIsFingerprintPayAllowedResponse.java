/*
 * Plain serializable data holder marked @JsonBean, carrying one boolean flag and three strings,
 * each with a getter and setter. Nothing is validated or derived, so unset strings stay null and
 * the flag defaults to false.
 */
package com.meituan.android.wallet.password.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class WalletIsFingerprintPayAllowedResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps the serialized form readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 7413618933654784846L;
    private boolean isAllowed;
    private String pageTip;
    private String subPageTip;
    private String rejectDesc;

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
