/*
 * Converts between cart models. toCartOpt turns a CartRequest into a CartOpt. toCartOpRequest then
 * turns a CartOpt into a ShoppingCartRequestParam through toCartOpBatch, toCartOpTarget and
 * addCountStrings. Along the way it reads the current poi from PoiManager and the coordinates from
 * the shipping-address and location singletons. All methods are static and keep no state of their
 * own.
 */
package com.meituan.retail.c.android.trade.shoppingcart;

import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.cart.CartOpt;
import com.meituan.retail.c.android.model.cart.CartServiceInfo;
import com.meituan.retail.c.android.model.cart.GoodsAttribute;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartOpTarget;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.OptTarget;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.ShoppingCartRequestParam;
import com.meituan.retail.common.android.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartConverter {

    /**
     * 转换为购物车操作请求参数
     */
    public static ShoppingCartRequestParam toCartOpRequest(CartOpt cartOpt) {
        // A null CartOpt gives a null request, so callers must check the result before sending it.
        if (cartOpt == null) {
            return null;
        }

        ShoppingCartRequestParam request = new ShoppingCartRequestParam();
        request.cartOpType = cartOpt.getType();
        request.cartOpSource = cartOpt.getSource();
        request.poiId = PoiManager.getInstance().getPoiId2();
        // The shipping type is looked up for the same poi id used on the line above.
        request.shippingType = PoiCache.getDeliveryPoi(PoiManager.getInstance().getPoiId2());
        request.opTarget = toCartOpBatch(cartOpt.getGoodsAttributes(), cartOpt.getPromotionId());

        // getHomepageLocation never returns null, so reading first and second here does not need a
        // check.
        Pair<Double, Double> locationInfo = getHomepageLocation();
        request.homepageLat = locationInfo.first;
        request.homepageLng = locationInfo.second;
        // Comparing on the literal means a null source gives false instead of throwing.
        request.needItems = "CART".equals(cartOpt.getFrom());
        return request;
    }

    /**
     * 返回首页的定位信息：
     * 1. 收货地址，如果没有则
     * 2. 当前定位，如果也没有，则直接返回0.0, 0.0
     */
    public static Pair<Double, Double> getHomepageLocation() {
        // Stays (0.0, 0.0) when neither a shipping address nor a cached location exists.
        Pair<Double, Double> locationInfo = new Pair<>(.0d, .0d);

        //  1. 获取收货地址
        ShippingAddress address = ShippingAddressManager.getInstance().getShippingAddress();
        // A shipping address takes precedence, so the cached location is only consulted when no
        // address is set.
        if (address != null) {
            locationInfo = new Pair<>(address.latitude, address.longitude);
            return locationInfo;
        }

        //  2. 获取定位
        RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
        if(retailLocation != null) {
            locationInfo = new Pair<>(retailLocation.getLatitude(), retailLocation.getLongitude());
        }
        return locationInfo;
    }

    /**
     * 转换为购物车操作批次
     */
    public static OptTarget toCartOpBatch(List<GoodsAttribute> goodsAttributes, Long promotionId) {
        OptTarget optTarget = new OptTarget();
        // The promotion id is set even when goodsAttributes is null, in which case opTargets is
        // not assigned.
        optTarget.promotionId = promotionId;

        if (goodsAttributes != null) {
            final List<CartOpTarget> targets = new ArrayList<>();
            for (GoodsAttribute attribute : goodsAttributes) {
                // A null attribute produces a null entry in the list, because toCartOpTarget
                // returns null for it.
                targets.add(toCartOpTarget(attribute));
            }
            optTarget.opTargets = targets;
        }

        return optTarget;
    }

    /**
     * 转换为购物车操作目标
     */
    public static CartOpTarget toCartOpTarget(GoodsAttribute goodsAttribute) {
        if (goodsAttribute == null) {
            return null;
        }

        List<CartServiceInfo> services = goodsAttribute.getServiceInfos();
        CartOpTarget opTarget = new CartOpTarget();
        opTarget.skuId = goodsAttribute.getSkuId();
        opTarget.processingServiceInfos = services;
        opTarget.promotionId = goodsAttribute.getPromotionId();
        opTarget.promotionType = goodsAttribute.getPromotionType();
        // The attribute's own count is the default, and the service sum below may replace it.
        opTarget.count = goodsAttribute.getCountStr();
        opTarget.businessId = goodsAttribute.getBusinessId();

        // 如果有服务层商品信息，则计算当前主商品的总实际数量
        if (!CollectionUtils.isEmpty(services)) {
            // Services are summed as decimal strings. For example, counts "1.5" and "2" give "" +
            // "1.5" = "1.5", then "1.5" + "2" = "3.5".
            String totalCount = "";
            for (CartServiceInfo service : services) {
                if (service != null && !TextUtils.isEmpty(service.getCount())) {
                    totalCount = addCountStrings(totalCount, service.getCount());
                }
            }
            // A sum of exactly "0" keeps the attribute's own count instead of zeroing it.
            if (!TextUtils.equals(totalCount, "0")) {
                opTarget.count = totalCount;
            }
        }

        return opTarget;
    }

    public static String addCountStrings(String originCount, String addCount) {
        // Null or empty operands count as "0", so a running total can start from an empty string.
        originCount = TextUtils.isEmpty(originCount) ? "0" : originCount;
        addCount = TextUtils.isEmpty(addCount) ? "0" : addCount;

        try {
            BigDecimal count = new BigDecimal(originCount).add(new BigDecimal(addCount));
            // BigDecimal keeps decimal counts exact. stripTrailingZeros plus toPlainString gives
            // "1.50" + "2" = "3.5" and "10" + "0" = "10", never "1E+1".
            return count.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            // An unparsable operand turns the result into "0", so in toCartOpTarget the later
            // services add from zero again.
            return "0";
        }
    }

    public static CartOpt toCartOpt(CartRequest request) {
        if (request == null) {
            return null;
        }
        // An existing CartOpt on the request is reused and mutated, so the attributes below are
        // added to it.
        CartOpt cartOpt = request.getCart() == null ? new CartOpt() : request.getCart();
        cartOpt.setPromotionId(request.getCartId());

        LinkedHashMap<GoodsItem, GoodsAttribute> items = request.getGoodsMap();
        if (items != null && items.size() > 0) {
            for (Map.Entry<GoodsItem, GoodsAttribute> entry : items.entrySet()) {
                if (entry == null) {
                    continue;
                }
                GoodsItem item = entry.getKey();
                GoodsAttribute attribute = entry.getValue();
                // A missing attribute is replaced with a new one, and attributes taken from the
                // request are modified in place.
                if (attribute == null) {
                    attribute = new GoodsAttribute();
                }
                attribute.setBusinessID(request.getTag());
                attribute.setSkuId(item.skuId);
                attribute.setPromotionId(request.getCartId());
                cartOpt.addGoodsAttribute(attribute);
            }
        }

        // SKU-map entries are appended after the goods-map entries. Unlike those, they do not get
        // the cart id as their promotion id.
        final LongSparseArray<GoodsAttribute> skuMap = request.getSkuMap();
        if (skuMap != null) {
            for (int i = 0; i < skuMap.size(); i++) {
                final long sku = skuMap.keyAt(i);
                GoodsAttribute attribute = skuMap.get(sku);
                if (attribute == null){
                    attribute = new GoodsAttribute();
                }
                attribute.setBusinessID(request.getTag());
                attribute.setSkuId(sku);
                cartOpt.addGoodsAttribute(attribute);
            }
        }
        return cartOpt;
    }
}
