/*
 * Holds shared animation helpers for the tab layout: one FastOutSlowIn interpolator instance and
 * an integer linear interpolation between two values.
 */
package com.meituan.retail.c.android.widget.xtablayout;

import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabAnimationUtils {
    /**
     * When PatchProxy.isSupport accepts this field, lerp returns PatchProxy.accessDispatch's value
     * and its own formula is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 动画补间差值器.
     */
    public final static Interpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();

    /**
     * 一种基于百分比的过度算法.
     * <p>
     * v = v0 * (1 - fraction) + v1 * fraction.
     * 根据百分比的变化，返回指定过渡的数值.
     *
     * @param startValue :变量的开始位置
     * @param endValue   :变量的结束位置
     * @param fraction   :当前百分比
     */
    public static int lerp(int startValue, int endValue, float fraction) {
        Object[] objects = {new Integer(startValue), new Integer(endValue), new Float(fraction)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "f55069dc227c3a3e9f43700baab93e3a", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(objects, null, redirect, true, "f55069dc227c3a3e9f43700baab93e3a");
        } else {
            // Only the difference is scaled and rounded, so fraction 0 gives startValue exactly;
            // e.g. 10 to 20 at 0.25 gives 10 + round(2.5f) = 13. Fraction is not clamped.
            return startValue + Math.round(fraction * (endValue - startValue));
        }

    }
}
