/*
 * Gson-mapped snapshot of the cart as the server returns it. It holds the cache id, operation
 * result, popup and toast messages, selection state, SKU lists, discount, gift, delivery and
 * packing details, and item counts and amounts. ShoppingCartOnlineModule.getToken serializes the
 * manager's instance of this class back to JSON whole, so each field declared here appears in that
 * output under its serialized name.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.cart.CartItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

/**
 * 购物车原始数据
 **/

public class CartServerData {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cacheId")
    public String cacheId;

    @SerializedName("opResult")
    public int opResult;

    // 弹窗数据
    @SerializedName("popUpMsgs")
    public List<Object> dialogDataList;

    // toast消息
    @SerializedName("toastMsgs")
    public List<String> toastMsgList;

    //全选状态
    @SerializedName("allSelected")
    public boolean allSelected;

    // 组合赠品skuid列表
    @SerializedName("giftSkuList")
    public List<Long> giftSkuList;

    // 普通skulist
    @SerializedName("normalSkuList")
    public List<Long> normalSkuList;

    //sku和数量
    @SerializedName("skuQtyList")
    public List<CartItem> skuQuantityInfoList;

    /**
     * Has no SerializedName, so Gson reads and writes it under the field name cartItems; with
     * Object elements, Gson fills it with generic maps and lists rather than typed items.
     */
    public List<Object> cartItems;

    @SerializedName("discountInfoV2")
    public DiscountInfo discountInfo;

    @SerializedName("presentInfo")
    public PresentInfo presentInfo;

    @SerializedName("catDeliveryInfo")
    public DeliveryInfo catDeliveryInfo;

    @SerializedName("packingInfo")
    public PackingInfo packingInfo;

    //购物车所有item总数量，包括商品、换购品、加价购、赠品等
    @SerializedName("allItemsCounts")
    public int allItemCounts;

    //购物车item总数量，不包括商品、换购品、加价购、赠品等
    @SerializedName("totalItemCounts")
    public int totalItemCounts;

    //购物车实付总金额，即已选商品实付金额，已去除优惠
    @SerializedName("realTotalAmount")
    public long realTotalAmount;

    //购物车总金额，即已选商品金额，去除优惠前
    @SerializedName("totalAmount")
    public long totalAmount;

    /**
     * Values are typed as Object, so nested JSON arrives as generic maps, lists, strings, booleans
     * or doubles, and whole numbers come back as doubles.
     */
    @SerializedName("tagInfoMap")
    public Map<String, Object> tagInfoMap;

    // Cart page: the notice shown over the cart
    @SerializedName("pushMsg")
    public com.meituan.retail.c.android.trade.model.shoppingcart.PushMsg pushMsg;
    @SerializedName("specPriceExplain")
    public String specPriceExplain;
}
