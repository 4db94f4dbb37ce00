/*
 * Drops InputMethodManager's internal references to views created with a given context, working by
 * reflection on its private fields. The fields are visited in a fixed order, and whether to clear
 * one or stop depends on which context its view holds. Null context or missing service makes it do
 * nothing.
 */
package com.meituan.retail.common.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public final class InputMethodUtils {
    public static ChangeQuickRedirect patchRedirect;

    // Clears the input method manager's view references that belong to the given context.
    public static void clearInputMethodReferences(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "f259bde13b62de79106e95896aa18ef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "f259bde13b62de79106e95896aa18ef5");
            return;
        }
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm == null) {
            return;
        }
        // A field absent on a given Android version throws; that is logged and the loop goes on to
        // the next name.
        for (String fieldName : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field declaredField = imm.getClass().getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                Object obj = declaredField.get(imm);
                if (obj instanceof View) {
                    // Only views whose context is this exact instance are cleared; null or
                    // non-View values are skipped, but the first view from another context returns
                    // at once, leaving later fields unchecked.
                    if (((View) obj).getContext() == context) {
                        declaredField.set(imm, null);
                    } else {
                        return;
                    }
                } else {
                    continue;
                }
            } catch (Throwable e) {
                Logger2.warn("Exception", e);
            }
        }
    }
}
