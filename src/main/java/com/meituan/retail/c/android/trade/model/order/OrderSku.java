/*
 * Describes one item in an order, either read by Gson from JSON or built from a GoodsGift through
 * from(). Its tagType code marks the item kind: isGift tests it against ORDER_TYPE_GIFT, and
 * injectType overwrites it for a whole list. unitLabel and getAmount both read the amount string,
 * which comes from viewCount in JSON or from the gift count.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.trade.model.GoodsGift;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class OrderSku implements Serializable {

    /**
     * Codes stored in tagType; isGift checks only ORDER_TYPE_GIFT.
     */
    public static final int ORDER_TYPE_BUTCHER = 3;
    public static final int ORDER_TYPE_GIFT = 1;
    public static final int ORDER_TYPE_GROUP_BUY = 101;
    public static final int ORDER_TYPE_PRICE_BUY = 2;

    /**
     * Fixed so Java-serialized instances stay compatible as long as the value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("viewCount")
    private String amount;
    @SerializedName("processingDetail")
    public String cookService;
    @SerializedName("count")
    public int count;
    @SerializedName("giftInfo")
    public GoodsGift giftInfo;
    @SerializedName("skuId")
    public long id;
    /**
     * Gson reads either labelKey or itemStyleKey and writes labelKey.
     */
    @SerializedName(value = "labelKey", alternate = "itemStyleKey")
    public String labelKey;
    @SerializedName("pic")
    public String picUrl;
    @SerializedName("poiId")
    public long poiId;
    @SerializedName("etaTime")
    public String prepareText;
    /** 原价 */
    @SerializedName("sellPrice")
    public int price;
    /** 券后价＝售卖价 */
    @SerializedName(value = "promotionPrice", alternate = "groupBuyPrice")
    public long promotionPrice;
    @SerializedName("spec")
    public String spec;
    @SerializedName("spuId")
    public long spuId;
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("itemTag")
    private int tagType;
    @SerializedName("skuName")
    public String title;
    @SerializedName("unit")
    public String unit;
    @SerializedName("viewUnit")
    private String viewUnit;

    public OrderSku() {
    }

    public boolean isGift() {
        return tagType == ORDER_TYPE_GIFT;
    }

    public int getSkuType() {
        return tagType;
    }

    /**
     * Sets the same tagType on each element, replacing whatever the JSON supplied.
     */
    public static void injectType(List<OrderSku> skuList, int type) {
        for (OrderSku sku : CollectionUtils.nonNull(skuList)) {
            sku.tagType = type;
        }
    }

    public static OrderSku from(GoodsGift gift) {
        OrderSku sku = new OrderSku();
        sku.spuId = gift.spuId;
        sku.id = gift.skuId;
        sku.title = gift.title;
        sku.subTitle = gift.subTitle;
        sku.picUrl = gift.pic;
        sku.spec = gift.spec;
        sku.count = gift.count;
        // Narrowed to int because price is an int field.
        sku.price = (int) gift.sellPrice;
        sku.promotionPrice = gift.finalPrice;
        sku.unit = gift.unit;
        // Stored as text to match viewCount, so count 3 gives "3"; viewUnit stays null, so
        // unitLabel yields "x 3".
        sku.amount = "" + gift.count;
        sku.labelKey = gift.labelKey;
        sku.tagType = ORDER_TYPE_GIFT;
        sku.cookService = gift.cookService;
        return sku;
    }

    public String unitLabel() {
        // Falls back to count when amount is null and to an empty unit when viewUnit is null:
        // amount "2" with viewUnit "kg" gives "x 2kg", and amount null with count 5 gives "x 5".
        return String.format(Locale.US, "x %s%s", amount == null ? String.valueOf(count) : amount, viewUnit == null ? "" : viewUnit);
    }

    public int getAmount() {
        // Parses amount only through StringUtils.toInt, without unitLabel's fallback to count.
        return StringUtils.toInt(amount);
    }

}
