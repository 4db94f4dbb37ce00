package com.sankuai.android.share.util;

/**
 * Whether a share dialog is on screen.
 */
public class ShareState {

    public static boolean visible;
}
