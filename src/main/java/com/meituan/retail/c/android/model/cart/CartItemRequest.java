package com.meituan.retail.c.android.model.cart;

/**
 * One goods for an offline cart: the sku, its bar code, how many, its place in the list and,
 * when known, the stall and category it was picked from.
 */
public class CartItemRequest {
    private long skuId;
    private String barCode;
    private int count;
    private long index;
    private long categoryId = -1;
    private long stallId = -1;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setStallId(long stallId) {
        this.stallId = stallId;
    }

    // The request for one scan-and-go cart item: its goods, bar code, count and place in the cart
    public static CartItemRequest build(com.meituan.retail.c.android.model.blg.BlgCartItem item) {
        CartItemRequest request = new CartItemRequest();
        request.setSkuId(item.skuId);
        request.setBarCode(item.barCode);
        request.setCount(item.itemCount);
        request.setIndex(item.index);
        return request;
    }
}
