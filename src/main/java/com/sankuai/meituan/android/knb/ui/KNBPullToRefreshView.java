/*
 * Pull-to-refresh web view whose refreshable child is a ScrollNotifyWebView and whose loading
 * layouts show image animations from this module's drawables. createRefreshableView routes to
 * createWebView, so the refreshable view and the web view are one object. createLoadingLayout
 * pulls the loading, pull-end and default images from three protected getters, which subclasses
 * can override to swap artwork. Every method that checks changeQuickRedirect lets
 * PatchProxy.accessDispatch supply the result when the field is set and PatchProxy.isSupport
 * accepts the call; the local body is then skipped.
 */
package com.sankuai.meituan.android.knb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.pulltorefresh.LoadingLayout;
import com.dianping.titans.pulltorefresh.PullToRefreshBase;
import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.dianping.titans.pulltorefresh.ScrollNotifyWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.R;

public class KNBPullToRefreshView extends PullToRefreshWebView {
    /**
     * Null by default; the PatchProxy checks below route calls away from the local bodies only
     * once this is assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public KNBPullToRefreshView(Context context) {
        super(context);
    }

    public KNBPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // Delegating here keeps a single construction path for the web view.
        return createWebView(context, attrs);
    }

    @Override
    protected WebView createWebView(Context context, AttributeSet attrs) {
        // Passes this view into ScrollNotifyWebView and also stores the result in the inherited
        // webView field, so later code reaches the same instance; the patched branch returns its
        // own view and never assigns webView.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3425)) ? (webView = new ScrollNotifyWebView(this, context, attrs)) : (WebView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3425);
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        // Each call builds a new LoadingLayout in IMAGE mode and fetches the drawables fresh, so
        // overriding the getters below changes the artwork without touching this method.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, mode}, this, changeQuickRedirect, false, 3426)) ? new LoadingLayout(context, mode, LoadingLayout.ShowType.IMAGE, getLoadingDrawable(), getPullEndDrawable(), getDefaultResId()) : (LoadingLayout) PatchProxy.accessDispatch(new Object[]{context, mode}, this, changeQuickRedirect, false, 3426);
    }

    @SuppressLint({"ResourceType"})
    protected Drawable getLoadingDrawable() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3427)) ? getResources().getDrawable(R.drawable.knb_refreshing_center_animation) : (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3427);
    }

    @SuppressLint({"ResourceType"})
    protected Drawable getPullEndDrawable() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3428)) ? getResources().getDrawable(R.drawable.knb_pull_end_animation) : (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3428);
    }

    protected int getDefaultResId() {
        // Unlike the two drawable getters, this one is not routed through PatchProxy.
        return R.drawable.pull_image;
    }
}
