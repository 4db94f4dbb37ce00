package com.sankuai.ehcore.module.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The enhancement layer of one web page: while the page loads a plain skeleton covers its web
 * view; show() or the last transition step removes it.
 */
public class EhCore implements EnhanceCore {

    private final Activity activity;
    private final View contentView;
    private final WebView webView;
    private final int uiStyle;
    private View skeleton;
    private String skeletonUrl;
    private int step;

    public EhCore(Activity activity, View contentView, WebView webView, int uiStyle) {
        this.activity = activity;
        this.contentView = contentView;
        this.webView = webView;
        this.uiStyle = uiStyle;
    }

    @Override
    public void showSkeleton(String url) {
        skeletonUrl = url;
        if (skeleton != null || !(contentView instanceof ViewGroup)) {
            return;
        }
        skeleton = new View(activity);
        skeleton.setBackgroundColor(Color.WHITE);
        ((ViewGroup) contentView).addView(skeleton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        if (skeleton != null && skeleton.getParent() instanceof ViewGroup) {
            ((ViewGroup) skeleton.getParent()).removeView(skeleton);
        }
        skeleton = null;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void trans(int newStep) {
        step = newStep;
    }

    @Override
    public void transComplete(int lastStep, boolean useAnimation) {
        step = lastStep;
        show();
    }

    public boolean isSkeletonShown() {
        return skeleton != null;
    }

    public String getSkeletonUrl() {
        return skeletonUrl;
    }

    public int getStep() {
        return step;
    }

    public int getUiStyle() {
        return uiStyle;
    }
}
