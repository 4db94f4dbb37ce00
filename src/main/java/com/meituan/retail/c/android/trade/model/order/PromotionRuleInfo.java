package com.meituan.retail.c.android.trade.model.order;

/**
 * The rules of a promotion, as the rules page shows them.
 */
public class PromotionRuleInfo {
    public long promotionId;
    public String rule;
}
