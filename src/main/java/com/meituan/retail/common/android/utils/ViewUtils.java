/*
 * View helpers that read an int tag, swap a background while keeping padding, and compute a view's
 * minimum width and height. setBackgroundResourceKeepPadding records the four paddings before the
 * swap. It restores them only when isSpecialDrawable recognises the new background's type. Each
 * method first consults PatchProxy with the shared changeQuickRedirect.
 */
package com.meituan.retail.common.android.utils;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getViewTag(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "b73457ab8f9e32b44c3f7bfc76a5e8a2", 4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "b73457ab8f9e32b44c3f7bfc76a5e8a2");
        }
        // -1 stands for both a missing tag and a tag that is not an Integer, such as the String
        // "3", whose failed cast is caught; a tag set to -1 looks the same.
        if (view.getTag() == null) {
            return -1;
        }
        try {
            return (int) view.getTag();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 设置背景资源，并保留设定的padding
     */
    public static void setBackgroundResourceKeepPadding(@NonNull View view, int resId) {
        if (PatchProxy.isSupport(new Object[]{view, resId}, null, changeQuickRedirect, true, "4692ca5fbe53b386377a3c936b680b4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, resId}, null, changeQuickRedirect, true, "4692ca5fbe53b386377a3c936b680b4b");
            return;
        }
        // Clearing with 0 skips the padding save and restore, so the current padding is left
        // untouched.
        if (resId == 0) {
            view.setBackgroundResource(0);
            return;
        }
        // Padding must be read before setBackgroundResource, since a background that reports its
        // own padding, such as a nine-patch, replaces the view's padding when set.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(resId);

        if (isSpecialDrawable(view.getBackground())) {
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);     //某些特殊的drawable需要重新设置padding
        }
    }

    private static boolean isSpecialDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, null, changeQuickRedirect, true, "f5484a1c8d159e2eb7428f10ea8ce7f9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{drawable}, null, changeQuickRedirect, true, "f5484a1c8d159e2eb7428f10ea8ce7f9")).booleanValue();
        }
        // A null drawable matches none of these types and returns false; other types, such as a
        // ColorDrawable, keep whatever padding setBackgroundResource left.
        return drawable instanceof LayerDrawable ||
                drawable instanceof NinePatchDrawable ||
                drawable instanceof ShapeDrawable ||
                drawable instanceof ClipDrawable ||
                drawable instanceof InsetDrawable ||
                drawable instanceof RotateDrawable ||
                drawable instanceof ScaleDrawable;
    }

    /**
     * 获取视图的宽高，取实际尺寸、布局参数尺寸与给定最小值中的较大者
     */
    @Size(2)
    public static int[] getMinimumSize(View view, int minSize) {
        if (PatchProxy.isSupport(new Object[]{view, minSize}, null, changeQuickRedirect, true, "15ebc3b277be6ba4e263f0be2fe6b08e", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{view, minSize}, null, changeQuickRedirect, true, "15ebc3b277be6ba4e263f0be2fe6b08e");
        }
        // Each side is the largest of the measured size, the layout-params size and minSize, in
        // the order {width, height}. Before layout getWidth() is 0 and MATCH_PARENT or
        // WRAP_CONTENT are negative, so minSize 48 gives 48. A laid-out width of 300 with params
        // 200 gives 300.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return new int[]{
                Math.max(Math.max(view.getWidth(), layoutParams.width), minSize),
                Math.max(Math.max(view.getHeight(), layoutParams.height), minSize),
        };
    }
}
