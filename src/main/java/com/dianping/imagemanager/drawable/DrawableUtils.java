/*
 * Static helpers that check for null before touching a drawable. One copies live state (bounds,
 * changing configurations, level, visibility and state) from one drawable onto another. One hands
 * a drawable to a DrawableProperties for its recorded settings, and one sets a callback. Each
 * method first asks PatchProxy whether a patch covers it; if so, the call is dispatched there and
 * the method's own body is skipped.
 */
package com.dianping.imagemanager.drawable;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Drawable工具类
 */
public class DrawableUtils {
    /**
     * Patch hook read by every method here; while PatchProxy.isSupport reports no support for it,
     * the normal body runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 将dest Drawable的属性复制到src中
     *
     * @param src 目的
     * @param dest 来源
     */
    public static void copyProperties(Drawable src, Drawable dest) {
        Object[] objArr = {src, dest};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "90c9c92ca28ce1e710092cab87e40671", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "90c9c92ca28ce1e710092cab87e40671");
        } else if (dest != null && src != null && src != dest) {
            src.setBounds(dest.getBounds());
            src.setChangingConfigurations(dest.getChangingConfigurations());
            src.setLevel(dest.getLevel());
            // restart is passed as false, so copying visibility never restarts an animation on the
            // target drawable.
            src.setVisible(dest.isVisible(), false);
            src.setState(dest.getState());
        }
    }

    public static void applyProperties(Drawable src, DrawableProperties props) {
        Object[] objArr = {src, props};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6dc941717a5300660dc1e01418f515f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6dc941717a5300660dc1e01418f515f5");
        } else if (src != null && props != null) {
            props.applyTo(src);
        }
    }

    public static void setCallback(Drawable src, Drawable.Callback callback) {
        Object[] objArr = {src, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ad110702f2ce2de5408635d39251b0e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ad110702f2ce2de5408635d39251b0e7");
        } else if (src != null) {
            src.setCallback(callback);
        }
    }
}
