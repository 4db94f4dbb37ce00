/*
 * Makes pages slide vertically: the base transform cancels their horizontal offset, and
 * applyTransform then shifts each page by its position times its height.
 */
package com.dianping.picassomodule.widget.scroll.transformer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalPageTransformer extends BasePageTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void applyTransform(View page, float position) {
        Object[] args = {page, Float.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        // An 800-pixel page at position -0.5 moves up 400 pixels; at position 0 it stays in place.
        page.setTranslationY(position * page.getHeight());
    }

    @Override
    public boolean isFlipped() {
        return false;
    }
}
