package com.meituan.retail.c.android.ui.blg.entrance;

/**
 * Whether the app shows its scan-and-go entrance: hidden once an order of the flow is paid, until
 * a page shows it again.
 */
public final class EntranceHelper {
    private static volatile boolean entranceVisible = true;

    private EntranceHelper() {
    }

    public static void setEntranceVisible(boolean visible) {
        entranceVisible = visible;
    }

    public static boolean isEntranceVisible() {
        return entranceVisible;
    }
}
