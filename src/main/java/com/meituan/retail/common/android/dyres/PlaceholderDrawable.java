/*
 * Stands in for an image that is still downloading: a ColorDrawable reporting a fixed intrinsic
 * width and height, so views sized from the drawable reserve the final image's space.
 */
package com.meituan.retail.common.android.dyres;

import android.graphics.drawable.ColorDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlaceholderDrawable extends ColorDrawable {
    public static ChangeQuickRedirect patchRedirect;
    private int width;
    private int height;

    public PlaceholderDrawable(int width, int height) {
        // 初始化宽度 高度
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, "12e4884412945f01e78d658fe1d5b5d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, "12e4884412945f01e78d658fe1d5b5d9");
            return;
        }
        // Negative sizes are clamped to 0, so a bad index entry cannot produce a negative
        // intrinsic size.
        this.width = width < 0 ? 0 : width;
        this.height = height < 0 ? 0 : height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
