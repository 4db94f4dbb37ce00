/*
 * Gives ViewPager page transforms a fixed order: transformPage resets the page to neutral
 * rotation, scale, pivot and translation, then calls the subclass's applyTransform, then the
 * onPageTransformed hook. Because the reset runs first, a subclass only needs to set the
 * properties it changes.
 */
package com.dianping.picassomodule.widget.scroll.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A base property transformer
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width of the page most recently transformed, refreshed on each applyBaseTransform call.
     */
    public int pageWidth;

    @Override
    public void transformPage(View page, float position) {
        Object[] args = {page, Float.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        applyBaseTransform(page, position);
        applyTransform(page, position);
        onPageTransformed(page, position);
    }

    /**
     * While this stays false, the base transform cancels the pager's horizontal offset.
     */
    public boolean isFlipped() {
        return false;
    }

    public abstract void applyTransform(View page, float position);

    public void onPageTransformed(View page, float position) {
    }

    public void applyBaseTransform(View page, float position) {
        Object[] args = {page, Float.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        pageWidth = page.getWidth();

        // translateX because it doesn't impact layout, default use ViewPager's logic
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // Cancels ViewPager's sideways offset: a 300-pixel page at position 1 gets translationX
        // -300, so it sits over the current page.
        page.setTranslationX(isFlipped() ? 0 : -pageWidth * position);
    }
}
