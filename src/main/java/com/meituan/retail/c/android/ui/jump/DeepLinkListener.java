package com.meituan.retail.c.android.ui.jump;

import android.app.Activity;

import com.meituan.retail.common.android.utils.Logger2;

/**
 * Told by DeepLinkRouter whether a link found its screen.
 */
public class DeepLinkListener {

    public void onSuccess(Activity activity, String uri) {
        Logger2.info("router", "deep link opened: " + uri);
    }

    public void onError(Activity activity, String uri, String errorMessage) {
        Logger2.error("router", "deep link failed: " + uri + ", " + errorMessage);
    }
}
