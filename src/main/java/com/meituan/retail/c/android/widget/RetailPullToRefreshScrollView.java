/*
 * Scroll view with pull-to-refresh that overrides factory method a of
 * com.handmark.pulltorefresh.library.f, so the header objects it builds are always
 * RetailScrollHeaderLayout instances.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailPullToRefreshScrollView extends com.handmark.pulltorefresh.library.f {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RetailPullToRefreshScrollView(final Context context) {
        super(context);
    }

    public RetailPullToRefreshScrollView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Receives the refresh Mode and the styled attributes from the base class and adds this view's
     * own scroll direction from getPullToRefreshScrollDirection before building the header.
     */
    @Override
    protected com.handmark.pulltorefresh.library.a.d a(final Context context, final PullToRefreshBase.Mode mode, final TypedArray typedArray) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, mode, typedArray}, this, changeQuickRedirect, false, 11412)) {
            return new RetailScrollHeaderLayout(context, mode, getPullToRefreshScrollDirection(), typedArray);
        }
        return (com.handmark.pulltorefresh.library.a.d) PatchProxy.accessDispatch(new Object[]{context, mode, typedArray}, this, changeQuickRedirect, false, 11412);
    }
}
