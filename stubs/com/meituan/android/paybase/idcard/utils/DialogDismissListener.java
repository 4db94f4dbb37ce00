// Stand-in for the pay SDK's ID-card flow dialog listener and colour holder
// (com.meituan.android.paybase.idcard.utils): the colours the server gave the business (primary,
// highlighted and plain step circles, "#RRGGBB"; defaults where it gave none or a bad one), and
// the listener the flow's dialogs report their dismissal to (it counts them).
package com.meituan.android.paybase.idcard.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static final int DEFAULT_PRIMARY = 0xFF06C1AE;
    public static final int DEFAULT_NORMAL_CIRCLE = 0xFFCCCCCC;
    private static final DialogDismissListener INSTANCE = new DialogDismissListener();

    private static int primaryColor = DEFAULT_PRIMARY;
    private static int highlightCircleColor = DEFAULT_PRIMARY;
    private static int normalCircleColor = DEFAULT_NORMAL_CIRCLE;
    private static int dismissed;

    private DialogDismissListener() {
    }

    public static DialogDismissListener getInstance() {
        return INSTANCE;
    }

    public static DialogDismissListener create() {
        return INSTANCE;
    }

    public static void initColors(Context context, AuthenticationInfo.CustomColorInfo info) {
        primaryColor = parse(info == null ? null : info.getPrimaryColor(), DEFAULT_PRIMARY);
        highlightCircleColor = parse(info == null ? null : info.getHighlightCircleColor(), primaryColor);
        normalCircleColor = parse(info == null ? null : info.getNormalCircleColor(), DEFAULT_NORMAL_CIRCLE);
    }

    private static int parse(String color, int fallback) {
        try {
            return color == null ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static int getPrimaryColor() { return primaryColor; }
    public static int getHighlightCircleColor() { return highlightCircleColor; }
    public static int getNormalCircleColor() { return normalCircleColor; }

    public static int getDismissedCount() {
        return dismissed;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissed++;
    }
}
