package com.meituan.retail.c.android.category.components.search.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Lets go of a closed page: the keyboard and the focus its input held, so the input method keeps no view of it. */
public class ActivityReleaseHelper {

    public static void release(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        if (focus != null) {
            focus.clearFocus();
        }
    }
}
