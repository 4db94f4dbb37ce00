/*
 * Carries one cart operation: an optional cart id, a CartOpt holding type, tag, from and source,
 * goods keyed by item, skus keyed by id, and extra key-value pairs. The constructor is private, so
 * requests are made through the nested CartRequestBuilder. The builder's constructor allocates
 * every container, and its add, put and set methods fill them. build() then supplies a default
 * type and passes those same objects, by reference, to the new request. Any method body that
 * begins with PatchProxy.isSupport may instead return what PatchProxy.accessDispatch returns,
 * skipping the rest of that body.
 */
package com.meituan.retail.c.android.spi.trade.shoppingcart;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.cart.CartOpt;
import com.meituan.retail.c.android.model.cart.GoodsAttribute;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsItemWithServiceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class CartRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nullable; it stays null unless setCartId is called on the builder.
     */
    private Long cartId;

    /**
     * The builder's setTag, setFrom, setSource and setType write into this object, and build() may
     * also set its type.
     */
    private CartOpt cart;
    /**
     * Insertion-ordered, so goods come back in the order they were first added. Re-adding an equal
     * item replaces its attribute but keeps its first position.
     */
    private LinkedHashMap<GoodsItem, GoodsAttribute> goodsMap;
    /**
     * Keyed by primitive sku id, with one entry per id.
     */
    private LongSparseArray<GoodsAttribute> skuMap;
    private String requestSource;
    private String requestFrom;
    private Map<String, Object> extras;
    private String tag;

    /**
     * The parameter order puts requestFrom before requestSource, the reverse of the field order.
     * build() passes them in this parameter order, so keep both in step when editing.
     */
    private CartRequest(Long cartId, CartOpt cartOpt, LinkedHashMap<GoodsItem, GoodsAttribute> goodsMap, LongSparseArray<GoodsAttribute> skuMap, String requestFrom, String requestSource, Map<String, Object> extras, String tag) {
        Object[] objArr = {cartId, cartOpt, goodsMap, skuMap, requestFrom, requestSource, extras, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, accessDispatch takes over and none of the fields below
        // is assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8896bd98e5526488af039e82d2372e07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8896bd98e5526488af039e82d2372e07");
            return;
        }
        this.cartId = cartId;
        this.cart = cartOpt;
        this.goodsMap = goodsMap;
        this.skuMap = skuMap;
        this.requestSource = requestSource;
        this.requestFrom = requestFrom;
        this.extras = extras;
        this.tag = tag;
    }

    public Long getCartId() {
        return this.cartId;
    }

    public CartOpt getCart() {
        return this.cart;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * Returns the map the builder filled. Later changes made through the builder or through this
     * reference are seen by every holder.
     */
    public LinkedHashMap<GoodsItem, GoodsAttribute> getGoodsMap() {
        return this.goodsMap;
    }

    public LongSparseArray<GoodsAttribute> getSkuMap() {
        return this.skuMap;
    }

    /**
     * Holds the value given to the builder's setRequestFrom, not the from that setFrom writes into
     * CartOpt.
     */
    public String getRequestFrom() {
        return this.requestFrom;
    }

    /**
     * Holds all pending state and passes it to build() by reference, so two build() calls on one
     * builder produce requests that share the same CartOpt and maps.
     */
    public static class CartRequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Long cartId;
        private CartOpt cart;
        private LinkedHashMap<GoodsItem, GoodsAttribute> goodsMap;
        private LongSparseArray<GoodsAttribute> skuMap;
        private String requestSource;
        private String requestFrom;
        private Map<String, Object> extras;
        private String tag;

        public CartRequestBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "201b1a6d9b77b7c398c83e23c1ed45b8", 4611686018427387904L)) {
                // Every container is allocated up front, so the CartOpt setters and the add and
                // put methods never find a null container; extras is an ArrayMap.
                this.cart = new CartOpt();
                this.goodsMap = new LinkedHashMap<>();
                this.skuMap = new LongSparseArray<>();
                this.extras = new ArrayMap<>();
                return;
            }
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "201b1a6d9b77b7c398c83e23c1ed45b8");
        }

        public CartRequestBuilder setRequestFrom(String requestFrom) {
            // Kept on the builder and passed to the request constructor, unlike setFrom, which
            // writes into CartOpt.
            this.requestFrom = requestFrom;
            return this;
        }

        public CartRequestBuilder setRequestSource(String requestSource) {
            // Kept on the builder and passed to the request constructor, unlike setSource, which
            // writes into CartOpt.
            this.requestSource = requestSource;
            return this;
        }

        public CartRequestBuilder setCartId(Long cartId) {
            // null is accepted and is also the starting value.
            this.cartId = cartId;
            return this;
        }

        public CartRequestBuilder setTag(String tag) {
            Object[] objArr = {tag};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "492f74bfabd2a5b615cf8bc3cc522b63", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "492f74bfabd2a5b615cf8bc3cc522b63");
            }
            // Writes the tag into CartOpt, not into this builder's own tag field.
            this.cart.setTag(tag);
            return this;
        }

        public CartRequestBuilder setFrom(String from) {
            Object[] objArr = {from};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d92f743a993bc1b75a79c7e35d55e358", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d92f743a993bc1b75a79c7e35d55e358");
            }
            // Writes into the shared CartOpt; requestFrom is not affected.
            this.cart.setFrom(from);
            return this;
        }

        public CartRequestBuilder setSource(String source) {
            Object[] objArr = {source};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a33bdfaf0b301d48922f9b59b2e8910c", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a33bdfaf0b301d48922f9b59b2e8910c");
            }
            // Writes into the shared CartOpt; requestSource is not affected.
            this.cart.setSource(source);
            return this;
        }

        public CartRequestBuilder setType(String type) {
            Object[] objArr = {type};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "73d86624d40ee5ad04ff4ac77e77a26a", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "73d86624d40ee5ad04ff4ac77e77a26a");
            }
            // The last value set here is the one build() checks; a null or empty value is replaced
            // there by INCREASE.
            this.cart.setType(type);
            return this;
        }

        public CartRequestBuilder addGoods(GoodsItemWithServiceInfo goodsItemWithServiceInfo) {
            Object[] objArr = {goodsItemWithServiceInfo};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2dd5b7b2237b605f1a712503465cd62b", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2dd5b7b2237b605f1a712503465cd62b");
            }
            // Only the process service is filled in here, taken from the item's processContent.
            GoodsAttribute goodsAttribute = new GoodsAttribute();
            goodsAttribute.setProcessService(goodsItemWithServiceInfo.processContent);
            // Replaces any attribute already stored for an equal item.
            this.goodsMap.put(goodsItemWithServiceInfo, goodsAttribute);
            return this;
        }

        public CartRequestBuilder addGoods(GoodsItem goodsItem, String attribute, String secondAttribute) {
            Object[] objArr = {goodsItem, attribute, secondAttribute};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8d52173a67dc71b0b6f06e982a44f7b8", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8d52173a67dc71b0b6f06e982a44f7b8");
            }
            // No GoodsItemWithServiceInfo check is made here, so processContent is not copied into
            // the attribute.
            this.goodsMap.put(goodsItem, new GoodsAttribute(attribute, secondAttribute));
            return this;
        }

        public CartRequestBuilder addGoods(GoodsItem goodsItem) {
            Object[] objArr = {goodsItem};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "04b77171642878dfab5960f70d6bebef", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "04b77171642878dfab5960f70d6bebef");
            }
            // Routes by runtime type, so a GoodsItemWithServiceInfo passed as a plain GoodsItem
            // still reaches the overload that copies processContent.
            if (goodsItem instanceof GoodsItemWithServiceInfo) {
                return addGoods((GoodsItemWithServiceInfo) goodsItem);
            }
            // Other items get a GoodsAttribute built with no arguments.
            this.goodsMap.put(goodsItem, new GoodsAttribute());
            return this;
        }

        public CartRequestBuilder addSku(long skuId, String attribute) {
            Object[] objArr = {new Long(skuId), attribute};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "502598f94f85eac1f8561ba5caff55ad", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "502598f94f85eac1f8561ba5caff55ad");
            }
            // LongSparseArray.put replaces: addSku(42L, "a") followed by addSku(42L) leaves one
            // entry, whose attribute was built with no arguments.
            this.skuMap.put(skuId, new GoodsAttribute(attribute));
            return this;
        }

        public CartRequestBuilder addSku(long skuId) {
            Object[] objArr = {new Long(skuId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0aaac9958dc76934bfecff716e7e38e3", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0aaac9958dc76934bfecff716e7e38e3");
            }
            this.skuMap.put(skuId, new GoodsAttribute());
            return this;
        }

        public CartRequestBuilder addSku(long skuId, String attribute, int value) {
            Object[] objArr = {new Long(skuId), attribute, new Integer(value)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15504dd6804898181f033f69df8dd10a", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15504dd6804898181f033f69df8dd10a");
            }
            // The same replace rule applies; the int goes to the two-argument GoodsAttribute
            // constructor along with the attribute string.
            this.skuMap.put(skuId, new GoodsAttribute(attribute, value));
            return this;
        }

        public CartRequestBuilder putExtra(String key, Object value) {
            Object[] objArr = {key, value};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3e0377d5fdc4556233706fef128347bd", 4611686018427387904L)) {
                return (CartRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3e0377d5fdc4556233706fef128347bd");
            }
            // An existing key has its value replaced.
            this.extras.put(key, value);
            return this;
        }

        public CartRequest build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "021c2a2f98a4039e56f00ee295b8198e", 4611686018427387904L)) {
                return (CartRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "021c2a2f98a4039e56f00ee295b8198e");
            }
            // TextUtils.isEmpty is true for both null and "". A builder with no setType call, or
            // with setType(""), therefore produces type INCREASE, while setType("X") keeps X.
            if (TextUtils.isEmpty(this.cart.getType())) {
                this.cart.setType("INCREASE");
            }
            // The default type above was written into the shared CartOpt, so it also stays on the
            // builder after this call.
            return new CartRequest(this.cartId, this.cart, this.goodsMap, this.skuMap, this.requestFrom, this.requestSource, this.extras, this.tag);
        }
    }
}
