/*
 * Forwards scale changes from a FooterLoadingView into PullRefreshViewGroupManager. The listener
 * holds the manager and the RecyclerPullRefreshView it was built with. Each scaleY value reaches
 * the manager's static handler together with both of those objects.
 */
package com.meituan.retail.android.mrn.views.pullrefresh;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PullRefreshListener implements FooterLoadingView.ScaleListener {
    /**
     * PatchProxy checks this field at the start of the patched methods below; when it reports a
     * replacement, the call goes to accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecyclerPullRefreshView refreshCallback;
    private final PullRefreshViewGroupManager manager;

    public PullRefreshListener(PullRefreshViewGroupManager manager, RecyclerPullRefreshView refreshCallback) {
        this.manager = manager;
        this.refreshCallback = refreshCallback;
    }

    /**
     * Unless PatchProxy supplies the instance, this builds a new listener holding both arguments
     * exactly as given, with no null check, and returns it typed as the interface.
     */
    public static FooterLoadingView.ScaleListener create(PullRefreshViewGroupManager manager, RecyclerPullRefreshView refreshCallback) {
        Object[] objArr = {manager, refreshCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "94cfa6b658532016487e91a3476bcc4a", 4611686018427387904L)) {
            return (FooterLoadingView.ScaleListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "94cfa6b658532016487e91a3476bcc4a");
        }
        return new PullRefreshListener(manager, refreshCallback);
    }

    @Override // com.meituan.retail.android.mrn.views.pullrefresh.FooterLoadingView.ScaleListener
    public void onScaleChanged(float scaleY) {
        Object[] objArr = {new Float(scaleY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0a81adbd563f75566de31bc2d91bf81c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0a81adbd563f75566de31bc2d91bf81c");
            return;
        }
        // The static handler takes the manager first, then the view, then scaleY; this forwarding
        // is the listener's only work.
        PullRefreshViewGroupManager._lambda$addEventEmitters$6(this.manager, this.refreshCallback, scaleY);
    }
}
