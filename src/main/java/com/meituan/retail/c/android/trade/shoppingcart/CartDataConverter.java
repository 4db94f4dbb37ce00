package com.meituan.retail.c.android.trade.shoppingcart;

import com.google.gson.Gson;
import com.meituan.retail.c.android.model.cart.CartRequest;
import com.meituan.retail.c.android.model.cart.GoodsAttribute;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartGroup;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;
import com.meituan.retail.c.android.trade.model.shoppingcart.ShoppingCartData;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartServerData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Between the cart manager's cart (the backend's answer) and the cart page's rows and operations. */
public class CartDataConverter {
    private static final Gson GSON = new Gson();
    /** The group of goods that can't be bought now. */
    private static final int ENTRY_INVALID = 11;

    private CartDataConverter() {
    }

    /** The cart the manager holds, read as the page's model (the same answer, typed); null without one. */
    public static ShoppingCartData toCartData(CartServerData data) {
        return data == null ? null : GSON.fromJson(GSON.toJson(data), ShoppingCartData.class);
    }

    /** The goods of the cart that can be bought (of every group but the invalid one). */
    public static List<CartItem> toItemList(CartServerData data) {
        List<CartItem> items = new ArrayList<>();
        ShoppingCartData cart = toCartData(data);
        if (cart == null || cart.cartItems == null) {
            return items;
        }
        for (CartGroup group : cart.cartItems) {
            if (group != null && group.entryType != ENTRY_INVALID && group.baseItems != null) {
                items.addAll(group.baseItems);
            }
        }
        return items;
    }

    /** An operation on the goods (its type and source set by the caller). */
    public static CartRequest toRequest(Collection<CartItem> items) {
        CartRequest request = new CartRequest();
        for (CartItem item : items) {
            request.addGoodsAttribute(attribute(item.skuId));
        }
        return request;
    }

    /** An operation on the goods of these skus. */
    public static CartRequest toRequest(List<Long> skuIds) {
        CartRequest request = new CartRequest();
        for (Long sku : skuIds) {
            request.addGoodsAttribute(attribute(sku));
        }
        return request;
    }

    private static GoodsAttribute attribute(long sku) {
        GoodsAttribute attribute = new GoodsAttribute("1");
        attribute.setSkuId(sku);
        return attribute;
    }
}
