package com.meituan.android.yoda.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and text measuring helpers of the verification pages.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and brings the keyboard up for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        showSoftInput(view);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Draws the text cursor of an edit text in the colour (where the platform allows it). */
    public static void applyCursorColor(android.widget.EditText editText, int color) {
        if (editText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            android.graphics.drawable.GradientDrawable cursor = new android.graphics.drawable.GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(Math.max(2, (int) (editText.getResources().getDisplayMetrics().density * 2)), 1);
            editText.setTextCursorDrawable(cursor);
        }
    }

    /** A missing, finishing or destroyed activity can't show anything. */
    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /** Offset from the centre line to the baseline of text drawn with this paint. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent) / 2 - fm.descent;
    }

    /** The height of the text's bounds when drawn with the paint (the bounds are left in rect). */
    public static int measureTextHeight(Paint paint, String text, android.graphics.Rect rect) {
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
