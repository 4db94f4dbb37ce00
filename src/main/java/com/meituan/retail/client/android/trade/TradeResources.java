package com.meituan.retail.client.android.trade;

/**
 * Resource ids of the trade module by kind; each points at the R field of the same name. Only the
 * kinds and fields of the classes in the build are listed.
 */
public final class TradeResources {

    private TradeResources() {
    }

    public static final class Id {
        public static final int iv = R.id.iv;
    }

    public static final class Layout2 {
        public static final int maicai_trade_view_new_user = R.layout.maicai_trade_view_new_user;
    }
}
