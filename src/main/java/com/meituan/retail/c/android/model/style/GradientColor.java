/*
 * Two-color gradient described by a direction code and two color strings. isValid accepts only
 * direction codes 1 to 4 with both colors non-empty. getOrientation turns the code into a
 * GradientDrawable.Orientation and falls back to LEFT_RIGHT for any other code, so it returns a
 * value even for an object that fails isValid.
 */
package com.meituan.retail.c.android.model.style;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class GradientColor implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pinned so Java serialization does not derive a new id from the class shape, which would
     * reject instances written earlier.
     */
    private static final long serialVersionUID = -7085775977055723428L;

    /**
     * 从左到右
     */
    public static final int LEFT_RIGHT = 1;

    /**
     * 从上到下
     */
    public static final int TOP_BOTTOM = 2;

    /**
     * 对角线，左上到右下
     */
    public static final int TL_BR = 3;

    /**
     * 对角线，左下到右上
     */
    public static final int BL_TR = 4;

    @SerializedName("direction")
    public int direction;

    @SerializedName("fromColor")
    public String fromColor;

    @SerializedName("toColor")
    public String toColor;

    public GradientColor() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2f21e70d11e0f0a7efc1d07e5a6778bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2f21e70d11e0f0a7efc1d07e5a6778bc");
            return;
        }
        // Colors start as "" rather than null; isValid treats both alike through
        // TextUtils.isEmpty.
        this.fromColor = "";
        this.toColor = "";
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f0e2218e20a1776e78582b97a19aa54b", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f0e2218e20a1776e78582b97a19aa54b");
        }
        // The range check relies on the four direction constants being the consecutive values 1 to
        // 4. For example, direction 0 or 5 fails even with both colors set.
        return ((direction >= LEFT_RIGHT && direction <= BL_TR)
                && !TextUtils.isEmpty(fromColor) && !TextUtils.isEmpty(toColor));
    }

    public GradientDrawable.Orientation getOrientation() {
        switch (direction) {
            case LEFT_RIGHT:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case TOP_BOTTOM:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case TL_BR:
                return GradientDrawable.Orientation.TL_BR;
            case BL_TR:
                return GradientDrawable.Orientation.BL_TR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
