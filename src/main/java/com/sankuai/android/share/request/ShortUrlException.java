/*
 * Checked exception that passes its detail message straight to Exception and adds no other
 * behavior.
 */
package com.sankuai.android.share.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述:短链异常
 */
public class ShortUrlException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShortUrlException(String detailMessage) {
        super(detailMessage);
    }
}
