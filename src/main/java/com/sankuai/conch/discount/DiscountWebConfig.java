package com.sankuai.conch.discount;

/**
 * The web configuration of the bank discount pages, given to the enhanced web view manager before
 * the discount list shows web content.
 */
public final class DiscountWebConfig {
    private static final DiscountWebConfig INSTANCE = new DiscountWebConfig();

    private DiscountWebConfig() {
    }

    public static DiscountWebConfig getInstance() {
        return INSTANCE;
    }
}
