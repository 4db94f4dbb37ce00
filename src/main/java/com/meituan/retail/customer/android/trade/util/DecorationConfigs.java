package com.meituan.retail.customer.android.trade.util;

/** The spacing the trade lists are decorated with. */
public class DecorationConfigs {
    /** Cards with a side margin of 10 dp. */
    public static final Config CARD = new Config(10);

    public static class Config {
        public final int sideMarginDp;

        Config(int sideMarginDp) {
            this.sideMarginDp = sideMarginDp;
        }
    }
}
