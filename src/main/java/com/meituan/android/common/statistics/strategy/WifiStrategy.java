/*
 * Decides whether statistics reporting may proceed, allowing it only while the stored context
 * reports a Wi-Fi connection. Each method first asks PatchProxy whether the redirect handles the
 * call and, if it does, returns that result and skips the body. Otherwise a null context yields
 * false and a non-null one defers to AppUtil.isWifiConnected. The context is set once in the
 * constructor and read by both needReport overloads.
 */
package com.meituan.android.common.statistics.strategy;

import android.content.Context;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WifiStrategy implements IReportStrategy {
    /**
     * Static redirect passed to PatchProxy on every call, so one value governs all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public WifiStrategy(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect takes over construction, mContext is never assigned, so both
        // needReport overloads then return false unless they are redirected too.
        if (PatchProxy.isSupport(params, this, redirect, false, "83ac8d5cf19749151956de8c1bf3759e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "83ac8d5cf19749151956de8c1bf3759e");
            return;
        }
        this.mContext = context;
    }

    @Override // com.meituan.android.common.statistics.strategy.IReportStrategy
    public boolean needReport() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "98347ff49bbe1c3d24da8f5c86ec7b9f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "98347ff49bbe1c3d24da8f5c86ec7b9f")).booleanValue();
        } else if (this.mContext == null) {
            return false;
        } else {
            return AppUtil.isWifiConnected(this.mContext);
        }
    }

    @Override // com.meituan.android.common.statistics.strategy.IReportStrategy
    public boolean needReport(int i) {
        // The int argument is boxed only for the redirect; the unpatched path ignores it, so
        // needReport(5) and needReport() give the same answer.
        Object[] params = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "013a0c7ecbe1b5f790bbadb16789be2a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "013a0c7ecbe1b5f790bbadb16789be2a")).booleanValue();
        } else if (this.mContext == null) {
            return false;
        } else {
            return AppUtil.isWifiConnected(this.mContext);
        }
    }
}
