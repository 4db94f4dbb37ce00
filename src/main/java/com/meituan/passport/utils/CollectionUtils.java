package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.meituan.passport.R;

/**
 * Small helpers of the passport screens.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The passport pages' accent colour (links, index letters, close buttons). */
    public static int getThemeColor(Context context) {
        return context.getResources().getColor(R.color.passport_theme_color);
    }

    /** The colour of the passport pages' plain icons. */
    public static int getIconColor(Context context) {
        return context.getResources().getColor(R.color.passport_icon_color);
    }

    /** Paints the status bar in the page's background colour; a title bar, when given, is shown below it. */
    public static void initStatusBar(Activity activity, View titleBar) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.passport_status_bar_color));
        if (titleBar != null) {
            titleBar.setFitsSystemWindows(true);
        }
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Hides the soft keyboard the text field holds. */
    public static void hideSoftInput(android.view.inputmethod.InputMethodManager inputMethodManager, android.widget.EditText editText) {
        if (inputMethodManager != null && editText != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Lets the fragment's pending transactions (a dialog shown or closed) run now. */
    public static void ensureFragment(android.support.v4.app.Fragment fragment) {
        if (fragment != null && fragment.getFragmentManager() != null && !fragment.getFragmentManager().isStateSaved()) {
            fragment.getFragmentManager().executePendingTransactions();
        }
    }

    /** The icon with its corners rounded by the radius, on the margin given. */
    public static android.graphics.Bitmap transformIcon(android.graphics.Bitmap icon, int radius, int margin) {
        if (icon == null) {
            return null;
        }
        int width = icon.getWidth() - 2 * margin;
        int height = icon.getHeight() - 2 * margin;
        android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new android.graphics.BitmapShader(icon, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        canvas.translate(-margin, -margin);
        canvas.drawRoundRect(new android.graphics.RectF(margin, margin, margin + width, margin + height), radius, radius, paint);
        return out;
    }

    /** The installed app's launcher icon, or null when it is not installed. */
    public static android.graphics.Bitmap getAppIcon(Context context, String packageName) {
        try {
            android.graphics.drawable.Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
