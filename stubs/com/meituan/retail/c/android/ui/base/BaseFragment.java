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
}
