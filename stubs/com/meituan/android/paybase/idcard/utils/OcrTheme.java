// Stand-in for the pay SDK's ID-card flow theme (com.meituan.android.paybase.idcard.utils): the
// flow's main colour, as the server set it for the business (see DialogDismissListener.initColors).
package com.meituan.android.paybase.idcard.utils;

public final class OcrTheme {
    private OcrTheme() {
    }

    public static int getThemeColor() {
        return DialogDismissListener.getPrimaryColor();
    }
}
