package com.meituan.android.yoda.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.plugins.PluginConfig;
import com.meituan.android.yoda.retrofit.Error;

/**
 * Resource, unit, message and error helpers of the verification SDK. Resources are read from the
 * application context the SDK was started with.
 */
public final class DimenUtils {
    /** Code of an error made on this side: no activity, no usable reply. */
    public static final int CODE_LOCAL = -1;
    private static Error lastError;

    private DimenUtils() {
    }

    private static Context context() {
        Context context = PluginConfig.getInstance().getContext();
        return context != null ? context : ContextHolder.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static int resolveColor(int resId) {
        return getColor(resId);
    }

    public static float getDimension(int resId) {
        return context().getResources().getDimension(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context().getResources().getDisplayMetrics());
    }

    public static float dp2px(float dp) {
        return dpToPx(dp);
    }

    public static float dpToPxFloat(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int toPixelSize(float dp) {
        return dpToPxInt(dp);
    }

    public static float toPixels(float dp) {
        return dpToPx(dp);
    }

    public static float sp2px(float sp) {
        return spToPx(sp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context().getResources().getDisplayMetrics());
    }

    /** A toast with the text, when there is an activity to show it. */
    public static void showMessage(Activity activity, String message) {
        if (activity != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessageRes(Activity activity, int resId) {
        if (activity != null) {
            showMessage(activity, activity.getString(resId));
        }
    }

    public static void showActivityMessage(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showToast(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showToast(Activity activity, int resId) {
        showMessageRes(activity, resId);
    }

    public static void showToastText(Activity activity, String message) {
        showMessage(activity, message);
    }

    /** A short tip about the view, as a toast. */
    public static void showTip(View view, String message) {
        if (view != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showTip(View view, int resId) {
        if (view != null) {
            showTip(view, view.getContext().getString(resId));
        }
    }

    public static void showMessage(View view, int resId) {
        showTip(view, resId);
    }

    public static void showMessageText(View view, String message) {
        showTip(view, message);
    }

    public static Error createDefaultError() {
        lastError = new Error(CODE_LOCAL, getString(YodaResources.YodaStringRes.yoda_compact_data_tips1));
        return lastError;
    }

    public static Error getDefaultError() {
        return createDefaultError();
    }

    public static Error defaultError() {
        return createDefaultError();
    }

    public static Error createActivityNullError() {
        lastError = new Error(CODE_LOCAL, "activity is gone");
        return lastError;
    }

    public static Error getLastError() {
        return lastError != null ? lastError : createDefaultError();
    }

    public static Error toError(Throwable throwable) {
        lastError = new Error(com.meituan.android.yoda.config.ResponseCodes.NETWORK_ERROR_CODE, throwable == null ? getString(YodaResources.YodaStringRes.yoda_error_net) : throwable.getMessage());
        return lastError;
    }

    /** The number, or fallback when the text is no number. */
    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The number; throws on a text that is no number. */
    public static int parseIntStrict(String text) {
        return Integer.parseInt(text.trim());
    }

    public static boolean isDigits(CharSequence text) {
        return text != null && TextUtils.isDigitsOnly(text);
    }

    public static boolean isNumeric(CharSequence text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** A mainland number (country code 86) has 11 digits starting with 1; others 4 to 15 digits. */
    public static boolean isValidPhone(String countryCode, String phone) {
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
            return false;
        }
        if ("86".equals(countryCode)) {
            return phone.length() == 11 && phone.charAt(0) == '1';
        }
        return phone.length() >= 4 && phone.length() <= 15;
    }

    /** The phone number fits the country code's rule (see isValidPhone). */
    public static boolean isMatch(String countryCode, String phone) {
        return isValidPhone(countryCode, phone);
    }

    /** A view given no background of its own in the layout takes the SDK's. */
    public static boolean shouldUseDefaultBackground(Context context, android.util.AttributeSet attrs) {
        return attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null;
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, java.nio.charset.Charset.forName("UTF-8"));
    }
}
