/*
 * Paging state for the home page list: a page index starting at 0, a flag saying more pages are
 * expected, and a loading flag, all updated by callers through the setters. reset first runs the
 * parent reset, then restores the same values the constructor sets, so the two must stay in step.
 */
package com.meituan.retail.client.android.ui.paging.homepaging;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 首页分页状态
 */
public class HomePagingState extends com.meituan.retail.loader.android.ui.paging.PageState {

    /**
     * When PatchProxy.isSupport accepts a call for this field, the call goes to
     * PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int pageIndex;
    private boolean hasMore;
    private boolean loading;

    public HomePagingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c32bf4e3556e5caad5e218cc9ce1d4ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c32bf4e3556e5caad5e218cc9ce1d4ff");
            return;
        }
        // Initial values: page 0, more pages expected and no load running; reset writes the same
        // three.
        pageIndex = 0;
        hasMore = true;
        loading = false;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isEmpty() {
        return hasMore;
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e2b4911b4c6137bfbabec3f32c9fe81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e2b4911b4c6137bfbabec3f32c9fe81");
            return;
        }
        // The parent state is cleared first, and only then do these fields return to their initial
        // values.
        super.reset();
        pageIndex = 0;
        hasMore = true;
        loading = false;
    }
}
