/*
 * Holds the footer row's single loading flag, which FooterViewHolder.bind reads and then clears,
 * so showLoading runs once for each state object. The flag starts true, and setLoading is the only
 * way to change it.
 */
package com.meituan.retail.client.android.ui.home.footerloading;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadMoreState {

    public static ChangeQuickRedirect quickRedirect;
    private boolean loading;

    public LoadMoreState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d32406ad728698ab314654efa97ae7a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d32406ad728698ab314654efa97ae7a4");
        } else {
            // 默认处于加载状态
            this.loading = true;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
