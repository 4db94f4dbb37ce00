package com.meituan.retail.c.android.trade.order.detail;

/** The share button of the coupon-share sheets, and who hears it. */
public class ShareButtonBridge {

    public interface ShareButtonListener {
        void onShareClick();

        void onShareShown();
    }
}
