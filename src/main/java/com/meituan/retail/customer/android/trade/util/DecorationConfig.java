package com.meituan.retail.customer.android.trade.util;

/** The spacing of the online order preview's cards. */
public final class DecorationConfig {
    /** The preview's cards: the side margin of the trade cards. */
    public static final DecorationConfigs.Config PREVIEW = DecorationConfigs.CARD;

    private DecorationConfig() {
    }
}
