package com.meituan.retail.c.android.category.components.addon;

import com.meituan.retail.c.android.category.model.PromotionAddonItem;

import java.util.List;

/** The add-on page's header: the promotion's state, its link and its gifts. */
public class AddOnHeader {
    public String description;
    public PromotionAddonItem.ClickUrl clickUrl;
    public String giftAccessDesc;
    public List<PromotionAddonItem.GiftItemsInfo> giftItems;
}
