package com.meituan.retail.android.ui;

/** A page part that takes the back key first; true when it handled it. */
public interface BackPressHandler {
    boolean handleBackPress();
}
