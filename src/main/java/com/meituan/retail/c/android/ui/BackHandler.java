package com.meituan.retail.c.android.ui;

/** A part of a page that may take the back press before its page does. */
public interface BackHandler {
    /** True when it took the press. */
    boolean onBackPressed();

    /** The page's question whether the part takes the press (onBackPressed). */
    default boolean handleBackPressed() {
        return onBackPressed();
    }
}
