package com.meituan.retail.c.android.ui;

/** A part of a page that may take the back press before its page does. */
public interface BackHandler {
    /** True when it took the press. */
    boolean handleBackPressed();
}
