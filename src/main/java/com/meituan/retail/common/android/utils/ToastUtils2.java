/*
 * Shows a styled toast, given a string resource or text, on whichever activity is currently
 * resumed.
 */
package com.meituan.retail.common.android.utils;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.sankuai.meituan.android.ui.widget.ToastBuilder;

public final class ToastUtils2 {
    public static void showToastRes(@StringRes int stringRes, int duration) {
        showToast(AppDelegate.getAppContext().getText(stringRes), duration);
    }

    public static void showToast(CharSequence text, int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Activity activity = ApplicationStatusHelper.getInstance().getResumedActivity();
        // When no activity is resumed, for example while the app is in the background, the toast
        // is dropped silently.
        if (activity == null) {
            return;
        }
        // The corner radius is 5dp converted to pixels for the screen density, while the bottom
        // margin of 100 is passed as it is.
        new ToastBuilder(activity, text, duration).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setCornerRadius((float) ScreenUtils.dpToPx(AppDelegate.getAppContext(), 5.0F))
                .setBottomMargin(100).show();
    }

}
