/*
 * Forwards each call to a(...) from the pull-to-refresh library to
 * PullToRefreshRecyclerView.dispatchPullEvent, together with the PullToRefreshRecyclerView given
 * at construction, so the handling of state and mode lives in that class. Creating it through
 * create or the constructor has the same result.
 */
package com.meituan.retail.android.widget;

import com.handmark.pulltorefresh.library2.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PullStateListener implements PullToRefreshBase.a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The target handed to every dispatch; it is set once and never replaced.
     */
    private final PullToRefreshRecyclerView recyclerView;

    public static PullToRefreshBase.a create(PullToRefreshRecyclerView recyclerView) {
        Object[] args = {recyclerView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "aca7c0f0c122e5109ec82aef81ca466a", 4611686018427387904L)) {
            return (PullToRefreshBase.a) PatchProxy.accessDispatch(args, null, redirect, true,
                    "aca7c0f0c122e5109ec82aef81ca466a");
        }
        return new PullStateListener(recyclerView);
    }

    public PullStateListener(PullToRefreshRecyclerView view) {
        this.recyclerView = view;
    }

    @Override
    public void a(PullToRefreshBase pullToRefreshBase, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
        Object[] args = {pullToRefreshBase, state, mode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8fe446c14619034f563a4233aa1c5518", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8fe446c14619034f563a4233aa1c5518");
            return;
        }
        // The reporting view, state and mode are passed through unchanged, together with the
        // stored recyclerView.
        PullToRefreshRecyclerView.dispatchPullEvent(recyclerView, pullToRefreshBase, state, mode);
    }
}
