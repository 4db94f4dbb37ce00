/*
 * Promotion description read through Gson: title, text and rule strings, an optional link, and
 * groups of gift items, each group with its own rule text and valid flag. All strings default to
 * "" and giftItemsInfo to an empty array.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PromotionAddonItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * addonRule and addOnTitle differ in case because their JSON keys do, and Gson matches keys
     * exactly.
     */
    @SerializedName("addonRule")
    public String addonRule = "";
    @SerializedName("addOnTitle")
    public String addOnTitle = "";
    @SerializedName("addOnDesc")
    public String addOnDesc = "";
    /**
     * The only object field without a default, so it is null whenever the JSON omits clickUrl.
     */
    @SerializedName("clickUrl")
    public ClickUrl clickUrl;
    /**
     * Kept as raw text; nothing here parses it into a time.
     */
    @SerializedName("promotionEndTime")
    public String promotionEndTime = "";
    @SerializedName("promotionId")
    public long promotionId;
    @SerializedName("promotionName")
    public String promotionName = "";
    @SerializedName("giftAccessDesc")
    public String giftAccessDesc = "";
    @SerializedName("giftItemsInfo")
    public GiftItemsInfo[] giftItemsInfo = new GiftItemsInfo[0];

    public static class ClickUrl implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("text")
        public String text = "";
        @SerializedName("url")
        public String url = "";
    }

    public static class GiftItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("count")
        public int count;
        /**
         * Both prices are long, unlike the int poiId below.
         */
        @SerializedName("finalPrice")
        public long finalPrice;
        @SerializedName("pic")
        public String pic = "";
        @SerializedName("poiId")
        public int poiId;
        @SerializedName("sellerPrice")
        public long sellerPrice;
        @SerializedName("skuId")
        public long skuId;
        @SerializedName("spec")
        public String spec = "";
        @SerializedName("spuId")
        public long spuId;
        @SerializedName("title")
        public String title = "";
    }

    public static class GiftItemsInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("giftItems")
        public GiftItem[] giftItems = new GiftItem[0];
        @SerializedName("promotionCurRule")
        public String promotionCurRule = "";
        @SerializedName("valid")
        public boolean valid;
    }
}
