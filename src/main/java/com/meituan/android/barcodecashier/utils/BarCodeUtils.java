/*
 * Holds stateless helpers for the barcode cashier UI: a bit mask of available payment channels,
 * rounded background drawables, dimension lookup, colour-to-hex text, and splitting a string into
 * blocks of four characters. The two drawable helpers share one path, with the plain variant
 * delegating to the bordered one with no stroke.
 */
package com.meituan.android.barcodecashier.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getSupportFlags(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cefee4e9a7bbf076ddaa12eb64f895c1", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cefee4e9a7bbf076ddaa12eb64f895c1")).intValue();
        }
        // Bit 1 marks the primary channel and bit 2 the secondary, so the body yields 0, 1, 2 or
        // 3; with both available it gives 0 | 1 | 2 = 3.
        int flags = 0;
        if (com.meituan.android.paymentchannel.utils.PaymentChannelUtils.isPrimaryChannelAvailable(context)) {
            flags = 0 | 1;
        }
        if (com.meituan.android.paymentchannel.utils.PaymentChannelUtils.isSecondaryChannelAvailable(context)) {
            // Returning here gives the same value as falling through to the final return.
            return flags | 2;
        }
        return flags;
    }

    public static GradientDrawable createRoundDrawable(float radius, int argb) {
        Object[] objArr = {new Float(radius), new Integer(argb)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "497a0e3ff8b327dc2993ed9e421708a8", 4611686018427387904L)) {
            return (GradientDrawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "497a0e3ff8b327dc2993ed9e421708a8");
        }
        // A border width of -1 fails the borderWidth > 0 test below, so this drawable gets a fill
        // and rounded corners but no stroke.
        return createBorderedDrawable(radius, argb, -1, 0);
    }

    public static GradientDrawable createBorderedDrawable(float radius, int argb, int borderWidth, int borderColor) {
        Object[] objArr = {new Float(radius), new Integer(argb), new Integer(borderWidth), new Integer(borderColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2c4a23bfe97d6aae499f39642c92c066", 4611686018427387904L)) {
            return (GradientDrawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2c4a23bfe97d6aae499f39642c92c066");
        }
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, the shape whose corners the corner radius rounds.
        drawable.setShape(0);
        // A zero or negative width skips the stroke, and borderColor is then ignored.
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        drawable.setCornerRadius(radius);
        drawable.setColor(argb);
        return drawable;
    }

    public static int getDimenPixelSize(Context context, int pixelId) {
        Object[] objArr = {context, new Integer(pixelId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b71c6c6df46ac84c7efc0e036af6e222", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b71c6c6df46ac84c7efc0e036af6e222")).intValue();
        }
        // getDimensionPixelSize converts the resource to whole pixels for the current display
        // density; an id with no such resource makes Resources throw.
        return context.getResources().getDimensionPixelSize(pixelId);
    }

    public static String toHexColor(int color) {
        Object[] objArr = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6a8bb38aaeeda57ee220a292d212c038", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6a8bb38aaeeda57ee220a292d212c038");
        }
        // Drops alpha; each channel is padded to two digits, so red 0x0A, green 0xFF, blue
        // 0x05 yields "0aff05".
        return String.format("%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
    }

    public static String insertSpaces(String origin) {
        Object[] objArr = {origin};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1943199f3b72abeff855d5adb7a1aa2e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1943199f3b72abeff855d5adb7a1aa2e");
        } else if (TextUtils.isEmpty(origin)) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < origin.length(); i++) {
                // A double space is inserted before each index that is a positive multiple of
                // four, so "12345678901" becomes "1234  5678  901", with no trailing gap.
                if (i <= 0 || i % 4 != 0) {
                    result.append(origin.charAt(i));
                } else {
                    result.append("  ").append(origin.charAt(i));
                }
            }
            return result.toString();
        }
    }
}
