package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.passport.ThemeUtils;

/**
 * The passport pages' view helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Whether the character takes two columns (CJK ideographs, kana, hangul, full-width forms). */
    public static boolean isWideChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus == null && activity != null) {
            focus = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, focus);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getThemeColor(Context context) {
        return ThemeUtils.getThemeColor(context);
    }

    /** Sets the hint in its own text size (sp), apart from the field's text size. */
    public static void setHint(EditText editText, String hint, int textSizeSp) {
        SpannableString text = new SpannableString(hint);
        text.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(text);
    }

    public static int dp2px(Context context, float dp) {
        return CollectionUtils.dp2px(context, dp);
    }

    /** The colour of a theme attribute (android.R.attr...) in the context's theme. */
    public static int getAttrColor(Context context, int attr) {
        android.content.res.TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, android.graphics.Color.BLACK);
        } finally {
            array.recycle();
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
