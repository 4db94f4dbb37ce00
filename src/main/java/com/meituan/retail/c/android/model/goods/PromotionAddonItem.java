/*
 * Describes an add-on promotion with title, rule, end time and gift tiers. Each tier holds gift
 * SKUs with prices and counts.
 */
package com.meituan.retail.c.android.model.goods;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionAddonItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String addOnTitle;
    public String addOnDesc;
    public String addonRule;
    public String promotionEndTime;
    public long promotionId;
    public String promotionName;
    public String giftAccessDesc;
    /**
     * Starts empty, so a PromotionAddonItem built without this key has a list, not null.
     */
    public List<GiftItemsInfo> giftItemsInfo = new ArrayList<>();

    /**
     * Non-static inner class: each instance holds a reference to its PromotionAddonItem, which
     * Java serialization writes out along with it.
     */
    public class GiftItemsInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String promotionCurRule;
        /**
         * Says whether the tier's rule currently applies.
         */
        public boolean valid;
        public List<GiftItem> giftItems = new ArrayList<>();
    }

    public class GiftItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String pic;
        public String title;
        public String spec;
        public long spuId;
        public long skuId;
        public long sellerPrice;
        public long finalPrice;
        public int poiId;
        public int count;
    }
}
