/*
 * Hides and shows the soft keyboard. Hiding closes it for a focused EditText's window and
 * otherwise toggles the input method. Showing first moves focus to the view, then posts the show
 * request to the main thread. Each method first asks the static patch redirect field whether it
 * supports the call. If it does, the call is dispatched there and the method's own body is
 * skipped.
 */
package com.meituan.mmp.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * A null activity is ignored. The input method manager comes from the application context, not
     * from the activity.
     */
    public static void hideKeyboard(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7aad76b440ae3f67acbdec672de6df29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7aad76b440ae3f67acbdec672de6df29");
        } else if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getApplication().getSystemService("input_method");
            View currentFocus = activity.getCurrentFocus();
            // A null focus also fails instanceof, so having no focused view leads to the toggle
            // branch, just like a focused non-EditText view.
            if (currentFocus instanceof EditText) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            } else {
                // Flag 1 is SHOW_IMPLICIT. Toggling flips the keyboard's current state, so it can
                // also open a hidden keyboard.
                inputMethodManager.toggleSoftInput(1, 0);
            }
        }
    }

    public static void showKeyboard(final View view, final Context context) {
        Object[] objArr = {view, context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d86966594e7263dd8778b40119216ee8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d86966594e7263dd8778b40119216ee8");
            return;
        }
        // If the view refuses focus, no keyboard request is made.
        boolean requestFocus = view.requestFocus();
        if (requestFocus) {
            // The request runs on the main looper after the current message finishes, so it comes
            // after the focus change has been handled.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "5d4c511b78b02f2c905a5b9a15fc23f8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "5d4c511b78b02f2c905a5b9a15fc23f8");
                        return;
                    }
                    ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(view, 1);
                }
            });
        }
    }
}
