package com.meituan.retail.c.android.trade.order.detail;

import android.os.Bundle;

/**
 * The loading shown while a just-paid order's new state comes: shown once per payment, hidden when
 * the user dismisses it or the page ends.
 */
public class ProgressController {
    private final LoadingCallback callback;
    private boolean showing;

    public ProgressController(Bundle args, LoadingCallback callback) {
        this.callback = callback;
        this.showing = args != null && args.getBoolean("key_loading_showing", false);
    }

    public void show() {
        showing = true;
        callback.show();
    }

    public void hide() {
        showing = false;
        callback.hide();
    }

    public boolean isShowing() {
        return showing;
    }

    public void release() {
        if (showing) {
            hide();
        }
    }
}
