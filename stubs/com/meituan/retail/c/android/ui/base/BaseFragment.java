// Stands in for the maker's retail fragment base (c.android.ui.base), beside the page bases here.
package com.meituan.retail.c.android.ui.base;

import android.support.annotation.NonNull;

/**
 * The fragment base of the retail pages, on the core fragment base: a page fragment names its page
 * (getCid) and may turn its page view off (shouldTrackPageView); its host asks it first on the back
 * key (onBackPressed, true when it took the key).
 */
public class BaseFragment extends com.meituan.retail.core.android.ui.base.BaseFragment {

    public boolean shouldTrackPageView() {
        return true;
    }

    @NonNull
    public String getCid() {
        return "";
    }

    @Override
    public String getPageId() {
        // An empty page id skips the page reports of the core base
        return shouldTrackPageView() ? getCid() : "";
    }

    public boolean onBackPressed() {
        return false;
    }

    /** The key of this fragment's page in the reports. */
    public String multiOptInfo() {
        return getPageKey();
    }

    /** The ids of this page's views that the click reports leave out; a page adds its own. */
    public java.util.Set<Integer> addIgnoredIds(java.util.Set<Integer> ignoredIds) {
        return ignoredIds;
    }

    // Cart: the page's title views (kept clear of the status bar), its title bar, its
    // visibility to the user and the hooks a reloading page runs

    /** The ids of this page's title views; a page adds its own. */
    public java.util.Set<Integer> addTitleViewId(java.util.Set<Integer> titleViewIds) {
        return titleViewIds;
    }

    @Override
    public java.util.Set<Integer> adjustImmersiveIds(java.util.Set<Integer> immersiveIds) {
        return addTitleViewId(super.adjustImmersiveIds(immersiveIds));
    }

    /** Whether the page hides its host's title bar. */
    public boolean isTitleBarHidden() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed) {
            onVisibleChanged(isVisibleToUser);
        }
    }

    /** The page was shown to the user or hidden (a tab switched). */
    public void onVisibleChanged(boolean isVisibleToUser) {
    }

    /** Runs before the page loads its data again; a page clears what the load replaces. */
    public void prepareRefresh() {
    }

    /** Brings the page's views up to its state; a page with state to show does it here. */
    public void updateViewState() {
    }

    /** Brings the page's dialogs up to its state. */
    public void updateDialogState() {
    }
}
