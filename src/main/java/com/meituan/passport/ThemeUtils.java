package com.meituan.passport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

import com.meituan.passport.utils.CollectionUtils;

/**
 * Colours of the passport's theme for its views.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getThemeColor(Context context) {
        return CollectionUtils.getThemeColor(context);
    }

    /** The colour the page's theme gives the attribute; the passport's theme colour when it gives none. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return getThemeColor(context);
    }

    /** Checked or selected states in the first colour, the rest in the second. */
    public static ColorStateList createColorStateList(int selectedColor, int normalColor) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}},
                new int[]{selectedColor, selectedColor, normalColor});
    }
}
