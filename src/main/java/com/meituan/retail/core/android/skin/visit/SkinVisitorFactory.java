/*
 * Maps an attribute name to a new SkinVisitor. background, src, textColor, the six drawable
 * position names and button each get their matching visitor, and any other name, null included,
 * yields null.
 */
package com.meituan.retail.core.android.skin.visit;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SkinVisitorFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static SkinVisitor createVisitor(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // This is a static method, so the patch check passes no instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a976b8c0b2e1adac7c7d91c0d03843d0", 4611686018427387904L)) {
            return (SkinVisitor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a976b8c0b2e1adac7c7d91c0d03843d0");
        } else if (TextUtils.equals(str, "background")) {
            return new BackgroundVisitor();
        } else {
            if (TextUtils.equals(str, "src")) {
                return new ImageSrcVisitor();
            }
            if (TextUtils.equals(str, "textColor")) {
                return new TextColorVisitor();
            }
            // All six positions share DrawableVisitor, which later reads the entry's type name to
            // choose the slot.
            if (TextUtils.equals(str, "drawableTop") || TextUtils.equals(str, "drawableBottom") || TextUtils.equals(str, "drawableLeft") || TextUtils.equals(str, "drawableRight") || TextUtils.equals(str, "drawableStart") || TextUtils.equals(str, "drawableEnd")) {
                return new DrawableVisitor();
            }
            if (TextUtils.equals(str, "button")) {
                return new ButtonVisitor();
            }
            // Callers must check for null before calling apply.
            return null;
        }
    }
}
