/*
 * Wraps a WebView in the pull-to-refresh base. The base asks for its refreshable view and gets a
 * ScrollNotifyWebView, which is kept in webView. That view is then used to decide whether a pull
 * may start at the top of the page or end at its bottom. Indicators are plain two-argument
 * LoadingLayouts, so they show text and have no image controller. Setting the background color
 * also colors the header indicator.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshWebView extends PullToRefreshBase {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned in createWebView; the readiness checks and getWebView read it, so it is null until
     * the refreshable view has been created.
     */
    protected WebView webView;

    /**
     * Hook the base uses to get its content view; routing through createWebView lets a subclass
     * supply a different WebView.
     */
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected WebView createWebView(Context context, AttributeSet attrs) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, 2941)) {
            return (WebView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, 2941);
        } else {
            // The view is stored before it is returned, so later readiness checks query this same
            // instance.
            webView = new ScrollNotifyWebView(this, context, attrs);
            return webView;
        }
    }

    @Override
    protected boolean isReadyForPullEnd() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2942)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2942)).booleanValue();
        } else {
            // getContentHeight() is in unscaled page units, so it is multiplied by the scale to
            // get pixels. For example, 1000 × 1.5 gives 1500, and with a 600-pixel-high view the
            // end counts as reached once scrollY is at least 900.
            float exactContentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
            if (webView.getScrollY() >= (exactContentHeight - webView.getHeight())) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2943)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2943)).booleanValue();
        } else {
            // A pull from the start is allowed only when the page is scrolled to its very top.
            if (webView.getScrollY() == 0) {
                return true;
            }
            return false;
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public LoadingLayout getPullLayout() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2944)) {
            return (LoadingLayout) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2944);
        } else {
            return getHeaderLayout();
        }
    }

    /**
     * Uses the two-argument constructor, so these indicators get no image controller and their
     * image, progress and animation calls are ignored.
     */
    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, mode}, this, patchRedirect, false, 2945)) {
            return (LoadingLayout) PatchProxy.accessDispatch(new Object[]{context, mode}, this, patchRedirect, false, 2945);
        } else {
            return new LoadingLayout(context, mode);
        }
    }

    /**
     * Besides this view, the header indicator is colored too, because LoadingLayout puts its
     * background on its own inner container.
     */
    public void setBackgroundColor(@ColorInt int color) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, 2946)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(color)}, this, patchRedirect, false, 2946);
        } else {
            super.setBackgroundColor(color);
            getHeaderLayout().setBackgroundColor(color);
        }
    }
}
