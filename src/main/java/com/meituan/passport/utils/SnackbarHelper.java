package com.meituan.passport.utils;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Shows a short message at the bottom of a view.
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    public static Snackbar make(View view, @StringRes int textRes) {
        return Snackbar.make(view, textRes, Snackbar.LENGTH_SHORT);
    }
}
