package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.core.android.trade.R;

/** The online order preview's constants. */
public final class PreviewConst {
    private PreviewConst() {
    }

    /** What a submit found before it was sent: a message to show (0: none). */
    public enum SubmitCheck {
        OK(0),
        NO_SHIPPING_ADDRESS(R.string.trade_order_preview_no_address),
        NO_AGREEMENT(R.string.trade_order_preview_agree_first),
        NOT_ENOUGH(R.string.trade_order_preview_not_enough),
        SUBMITTING(0);

        public final int message;

        SubmitCheck(int message) {
            this.message = message;
        }
    }
}
