/*
 * Process-wide holder for a list of SSOInfo entries, created lazily by getInstance. getSsoInfoList
 * returns the stored list itself, which is null until assigned.
 */
package com.meituan.passport.plugins;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SsoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SsoManager instance;

    private List<SSOInfo> ssoInfoList;

    public List<SSOInfo> getSsoInfoList() {
        return ssoInfoList;
    }

    public static SsoManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SsoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "96324a14c1c61be32d5e7b047e333af0", 4611686018427387904L)) {
            return (SsoManager) PatchProxy.accessDispatch(args, null, redirect, true, "96324a14c1c61be32d5e7b047e333af0");
        }
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SsoManager.class) {
                if (instance == null) {
                    instance = new SsoManager();
                }
            }
        }
        return instance;
    }
}
