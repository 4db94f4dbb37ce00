package com.meituan.passport.utils;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.sankuai.meituan.android.ui.widget.ToastBuilder;

/**
 * Shows a short message at the bottom of a view.
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    public static Snackbar make(View view, @StringRes int textRes) {
        return Snackbar.make(view, textRes, Snackbar.LENGTH_SHORT);
    }

    /** A short message with the text, over the view's page; null without a view. */
    public static ToastBuilder make(View view, String text) {
        return view == null ? null : new ToastBuilder(view, text, android.widget.Toast.LENGTH_SHORT);
    }
}
