/*
 * Describes one item line of an order: price, count, display unit, label key, and a tag type that
 * marks gift or group-buy lines. The tag can come from the "isGift" key through IntTypeAdapter.
 * injectType can also overwrite it for a whole list, and from() sets it when it builds a gift line
 * out of a GoodsGift. unitLabel and getAmount both read the display count kept from "viewCount",
 * but only unitLabel falls back to count when it is absent.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.gson.IntTypeAdapter;
import com.meituan.retail.c.android.model.goods.GoodsGift;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class OrderSku implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /**
     * Values compared with tagType; isGift tests only ORDER_TYPE_GIFT, and getSkuType returns the
     * raw value so callers can test ORDER_TYPE_GROUP_BUY themselves.
     */
    public static final int ORDER_TYPE_GIFT = 1;
    public static final int ORDER_TYPE_GROUP_BUY = 2;

    @SerializedName("spuId")
    public long spuId;

    @SerializedName("skuId")
    public long id;

    @SerializedName("skuName")
    public String title;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("pic")
    public String picUrl;

    @SerializedName("spec")
    public String spec;

    @SerializedName("count")
    public int count;

    @SerializedName("sellPrice")
    public int price;

    /**
     * Gson fills this from either "promotionPrice" or "groupBuyPrice"; if one JSON object has
     * both, the one that appears last wins.
     */
    @SerializedName(alternate = {"groupBuyPrice"}, value = "promotionPrice")
    public long promotionPrice;

    @SerializedName("unit")
    public String unit;

    @SerializedName("poiId")
    public long poiId;

    /**
     * Filled from "labelKey" or "itemStyleKey", under the same last-one-wins rule as
     * promotionPrice.
     */
    @SerializedName(alternate = {"itemStyleKey"}, value = "labelKey")
    public String labelKey;

    @SerializedName(value = "viewUnit")
    private String viewUnit;

    /**
     * The display count kept as text, e.g. "2"; unitLabel prints it and getAmount parses it.
     */
    @SerializedName(value = "viewCount")
    private String amount;

    @SerializedName(value = "giftInfo")
    public GoodsGift giftInfo;

    @JsonAdapter(IntTypeAdapter.class)
    @SerializedName(value = "isGift")
    private int tagType;

    public OrderSku() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55e159c62f42400b5b0dba0066df955a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55e159c62f42400b5b0dba0066df955a", new Class[0], Void.TYPE);
        }
    }

    public boolean isGift() {
        return tagType == ORDER_TYPE_GIFT;
    }

    public int getSkuType() {
        return tagType;
    }

    /**
     * Sets the same tagType on every element, e.g. injectType(list, ORDER_TYPE_GIFT) makes
     * isGift() true for each. Being static, it passes null as the receiver and true as the static
     * flag to PatchProxy.
     */
    public static void injectType(List<OrderSku> list, int type) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(type)}, null, changeQuickRedirect, true, "81c63d4be6bf0a06d9b3335aae20796c", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(type)}, null, changeQuickRedirect, true, "81c63d4be6bf0a06d9b3335aae20796c", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        for (OrderSku sku : CollectionUtils.nonNullList(list)) {
            sku.tagType = type;
        }
    }

    public static OrderSku from(GoodsGift gift) {
        if (PatchProxy.isSupport(new Object[]{gift}, null, changeQuickRedirect, true, "04f9768aaff0f3a6951c53cf66b00b28", 4611686018427387904L, new Class[]{GoodsGift.class}, OrderSku.class)) {
            return (OrderSku) PatchProxy.accessDispatch(new Object[]{gift}, null, changeQuickRedirect, true, "04f9768aaff0f3a6951c53cf66b00b28", new Class[]{GoodsGift.class}, OrderSku.class);
        }
        // gift must not be null: the first field read from it throws NullPointerException.
        OrderSku sku = new OrderSku();
        sku.spuId = gift.spuId;
        sku.id = gift.skuId;
        sku.title = gift.title;
        sku.subTitle = gift.subTitle;
        sku.picUrl = gift.pic;
        sku.spec = gift.spec;
        sku.count = gift.count;
        // price is an int field, so sellPrice is narrowed with an explicit cast.
        sku.price = (int) gift.sellPrice;
        sku.promotionPrice = gift.finalPrice;
        sku.unit = gift.unit;
        // Deriving amount from count keeps unitLabel and getAmount consistent, e.g. count 3 gives
        // "3". viewUnit stays null, so unitLabel shows no unit, and giftInfo and poiId are not
        // copied.
        sku.amount = "" + sku.count;
        sku.labelKey = gift.labelKey;
        sku.tagType = ORDER_TYPE_GIFT;
        return sku;
    }

    public String unitLabel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e054eab5797b16aa36fb23a94a0cf7e4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e054eab5797b16aa36fb23a94a0cf7e4", new Class[0], String.class);
        }
        // E.g. amount "2" and viewUnit "kg" give "x 2kg". Amount null, count 3 and viewUnit null
        // give "x 3".
        return String.format(Locale.US, "x %s%s", amount == null ? String.valueOf(count) : amount, viewUnit == null ? "" : viewUnit);
    }

    public int getAmount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "949ac421040df0455306c8ded75806d4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "949ac421040df0455306c8ded75806d4", new Class[0], Integer.TYPE)).intValue();
        }
        // Unlike unitLabel, this does not fall back to count; it only parses the "viewCount" text
        // through StringUtils.parseInt.
        return StringUtils.parseInt(amount);
    }
}
