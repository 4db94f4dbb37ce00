/*
 * Bridges shopping-cart state between React Native and the native cart so both sides see the same
 * counts. A process-wide CartCache holds counts keyed by group and item index, plus a list of
 * per-SKU counts. JS setters and the native CartCountManager and SkuQuantityRegistry listeners,
 * registered in the constructor, both write into that cache. Each write is republished to JS
 * through RETMessenger. JS setters resolve at once and post two steps to the main looper in a
 * fixed order: the cache write, then the native manager update. The module also serves the home
 * location and delivery type, and runs add-to-cart fly animations.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.meituan.retail.c.android.model.cart.CartItem;
import com.meituan.retail.c.android.model.event.CartFlyEvent;
import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.c.android.spi.trade.SkuQuantityRegistry;
import com.meituan.retail.cart.android.ui.main.ShoppingCartAnimator;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.StorageUtils;
import com.meituan.retail.common.mrn.module.RETMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class RETShoppingCart extends ReactContextBaseJavaModule {

    /**
     * Published with a map holding only "count" whenever a grouped count is updated or cleared; JS
     * subscribers match this exact string.
     */
    private static final String ACTION_COUNT_CHANGED = "com.meituan.retail.c.shoppiing-cart.count";
    /**
     * Published with a map holding "sku_count_list" after every replacement of the SKU list.
     */
    private static final String ACTION_SKU_COUNT_CHANGED = "com.meituan.retail.c.shoppiing-cart.sku-count";

    /**
     * Main-looper handler; runnables posted here run in posting order, so each cache write happens
     * before the matching native manager update.
     */
    private Handler mHandler;

    /**
     * Points the native count and quantity listeners at the shared cache, so native changes reach
     * JS through this module's publish actions.
     */
    public RETShoppingCart(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        mHandler = new Handler(Looper.getMainLooper());
        CartCache.getInstance().registerListeners();
        StorageUtils.removeAsync("login_merge_status");
    }

    /**
     * Resolves -1 when nothing is stored for the index pair, so JS can tell "unknown" apart from a
     * real count of 0.
     */
    @ReactMethod
    public void getCount(int groupIndex, int itemIndex, Promise promise) {
        promise.resolve(CartCache.getInstance().getCount(groupIndex, itemIndex));
    }

    /**
     * Static so posted lambdas can call it; it stores the count and publishes
     * ACTION_COUNT_CHANGED.
     */
    public static void saveCount(int groupIndex, int itemIndex, int count) {
        CartCache.getInstance().updateCount(groupIndex, itemIndex, count);
    }

    /**
     * The promise resolves true before either posted step runs, so it only confirms the request
     * was queued, not that the count was stored.
     */
    @ReactMethod
    public void setCount(int groupIndex, int itemIndex, int count, Promise promise) {
        mHandler.post(() -> saveCount(groupIndex, itemIndex, count));
        mHandler.post(() -> setCountInManager(groupIndex, itemIndex, count));
        promise.resolve(true);
    }

    public static void setCountInManager(int groupIndex, int itemIndex, int count) {
        CartCountManager.getInstance().setCount(groupIndex, itemIndex, count, false);
    }

    /**
     * Resolves 0 for an unknown SKU, unlike getCount's -1; matching uses exact double equality on
     * the id.
     */
    @ReactMethod
    public void getSkuCount(double skuId, Promise promise) {
        promise.resolve(CartCache.getInstance().getCountBySku(skuId));
    }

    /**
     * Turns each JS entry into two parallel records: a CartItem for the native registry and a
     * SkuCount for the cache.
     */
    @ReactMethod
    public void setSkuCounts(ReadableArray skuCountList, Promise promise) {

        List<CartItem> cartItems = new ArrayList<>();
        List<SkuCount> skuCounts = new ArrayList<>();
        for (int i = 0, len = skuCountList.size(); i < len; i++) {
            ReadableMap item = skuCountList.getMap(i);
            double skuId = item.getDouble("skuId");
            int count = item.getInt("count");

            CartItem cartItem = new CartItem();
            // JS numbers arrive as doubles; the cast to long drops any fraction, e.g. 12345.0
            // becomes 12345.
            cartItem.skuId = (long) skuId;
            cartItem.quantity = String.valueOf(count);
            cartItems.add(cartItem);

            SkuCount skuCount = new SkuCount();
            skuCount.skuId = skuId;
            skuCount.count = count;
            skuCounts.add(skuCount);
        }

        // The new list replaces the cache's whole SKU list, so any SKU left out of it is published
        // to JS with count 0.
        mHandler.post(() -> saveSkuCounts(skuCounts));
        mHandler.post(() -> setSkuQuantities(cartItems));
        promise.resolve(true);
    }

    public static void saveSkuCounts(List<SkuCount> skuCounts) {
        CartCache.getInstance().setSkuCounts(skuCounts);
    }

    public static void setSkuQuantities(List<CartItem> items) {
        SkuQuantityRegistry.getInstance().updateQuantities(items, false);
    }


    /**
     * Resolves an empty array when the cache holds no SKUs, and rejects with any exception thrown
     * while building the list.
     */
    @ReactMethod
    public void getSkuList(Promise promise) {
        try {
            WritableArray skuList = new WritableNativeArray();
            List<Double> skuIds = CartCache.getInstance().getSkuIds();
            if (skuIds == null || skuIds.size() == 0) {
                promise.resolve(skuList);
                return;
            }
            for (double skuId : skuIds) {
                skuList.pushDouble(skuId);
            }
            promise.resolve(skuList);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Needs both fromX and fromY, otherwise it resolves false. With both toX and toY it runs the
     * animator toward that point; otherwise it posts a fly event. It still resolves true when a
     * later check silently skips the animation.
     */
    @ReactMethod
    public void animate(ReadableMap options, Promise promise) {
        boolean hasBottomPos = options.hasKey("toX") && options.hasKey("toY");
        boolean hasLaunchPos = options.hasKey("fromX") && options.hasKey("fromY");

        if (!hasLaunchPos) {
            promise.resolve(false);
            return;
        }

        if (hasBottomPos) {
            showAddCartAnimationWithBottom(options);
        } else {
            showAddCartAnimation(options);
        }
        promise.resolve(true);
    }

    @ReactMethod
    public void getDeliveryType(int poiId, Promise promise) {
        promise.resolve(PoiCache.getDeliveryPoi(poiId));
    }

    @ReactMethod
    public void getHomeLocation(Promise promise) {
        // Never null, because geLocation falls back to (0, 0) when no source has a position.
        Pair<Double, Double> pair = geLocation();
        WritableMap data = Arguments.createMap();
        data.putDouble("latitude", pair.first);
        data.putDouble("longitude", pair.second);

        promise.resolve(data);
    }

    /**
     * Tries the sources in order and takes the first non-null one: the shipping address, then the
     * located address, then the cached retail location, then (0, 0).
     */
    private Pair<Double, Double> geLocation() {
        Pair<Double, Double> zeroPair = new Pair<>(0d, 0d);
        ShippingAddress address = ShippingAddressManager.getInstance().getShippingAddress();
        if (address != null) {
            return new Pair<>(address.latitude, address.longitude);
        }
        Address locatedAddress = ShippingAddressManager.getInstance().getLocatedAddress();
        if (locatedAddress != null) {
            return new Pair<>(locatedAddress.latitude, locatedAddress.longitude);
        }

        RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
        if (retailLocation != null) {
            return new Pair<>(retailLocation.getLatitude(), retailLocation.getLongitude());
        }
        return zeroPair;
    }

    /**
     * Resolves false when no cart manager is provided; otherwise it resolves whatever setAll
     * returns for the message.
     */
    @ReactMethod
    public void setAll(String message, Promise promise) {
        promise.resolve(ServiceProvider.getCartManager2() != null && ServiceProvider.getCartManager2().setAll(message));
    }

    /**
     * Clears the manager's callbacks before wiping the cache. cache.clear() then publishes count 0
     * and a zero entry for every SKU it held.
     */
    @ReactMethod
    public void clearAllCount(Promise promise) {
        try {
            CartCountManager.getInstance().clearCallbacks();
            CartCache.getInstance().clear();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "RETShoppingCart";
    }

    /**
     * Two stores guarded by the instance lock: countByKey for index-addressed counts and skuCounts
     * for per-SKU counts. Publishing to JS happens outside the lock.
     */
    public static class CartCache {

        /**
         * Keys are built by buildKey, e.g. group 2 and item 7 give "2_7".
         */
        private Map<String, Integer> countByKey;
        private List<SkuCount> skuCounts;

        public CartCache() {
            countByKey = new HashMap<>();
            skuCounts = new ArrayList<>();
        }

        public static CartCache getInstance() {
            return Holder.getInstance();
        }

        public void registerListeners() {
            CartCountManager.getInstance().setListener(new CartCountListener(this));
            SkuQuantityRegistry.getInstance().setListener(new SkuQuantityListener(this));
        }

        public synchronized int getCount(int groupIndex, int itemIndex) {
            String key = buildKey(groupIndex, itemIndex);
            if (!countByKey.containsKey(key)) {
                return -1;
            }
            return countByKey.get(key);
        }

        /**
         * The map write is locked, but publishing happens after the lock is released so JS
         * delivery does not hold the cache lock.
         */
        public void updateCount(int groupIndex, int itemIndex, int count) {
            String key = buildKey(groupIndex, itemIndex);
            synchronized (this) {
                countByKey.put(key, count);
            }

            WritableMap data = Arguments.createMap();
            data.putInt("count", count);
            RETMessenger.publish(ACTION_COUNT_CHANGED, data);
        }

        /**
         * Publishes a single count of 0, then empties the SKU list through setSkuCounts, which
         * reports each previously known SKU with count 0.
         */
        public void clear() {
            synchronized (this) {
                if (this.countByKey != null) {
                    this.countByKey.clear();
                }
            }
            WritableMap data = Arguments.createMap();
            data.putInt("count", 0);
            RETMessenger.publish(ACTION_COUNT_CHANGED, data);
            setSkuCounts(new ArrayList<SkuCount>());
        }

        public List<Double> getSkuIds() {
            List<Double> skuIds = new ArrayList<>();
            for (SkuCount skuCount : this.skuCounts) {
                skuIds.add(skuCount.skuId);
            }
            return skuIds;
        }

        public synchronized int getCountBySku(double skuId) {
            for (SkuCount skuCount : this.skuCounts) {
                if (skuCount.skuId == skuId) {
                    return skuCount.count;
                }
            }
            return 0;
        }

        /**
         * The given list becomes the cache's list itself, not a copy, so callers should not change
         * it afterwards. The published array holds all new entries first, then the removed ones at
         * 0. Example: old {A:1, B:2}, new {A:3} gives [A:3, B:0].
         */
        public void setSkuCounts(List<SkuCount> skuCounts) {
            WritableArray skuCountList = Arguments.createArray();

            for (SkuCount skuCount : skuCounts) {
                WritableMap data = Arguments.createMap();
                data.putDouble("skuId", skuCount.skuId);
                data.putInt("count", skuCount.count);
                skuCountList.pushMap(data);
            }

            List<SkuCount> removedSkuCounts;
            synchronized (this) {
                // The removed SKUs are found and the list is swapped under one lock, so the diff
                // is always taken against the list that gets replaced.
                removedSkuCounts = findRemovedSkus(this.skuCounts, skuCounts);
                this.skuCounts = skuCounts;
            }

            // skus that are no longer in the list are published with count 0
            for (SkuCount skuCount : removedSkuCounts) {
                WritableMap data = Arguments.createMap();
                data.putDouble("skuId", skuCount.skuId);
                data.putInt("count", 0);
                skuCountList.pushMap(data);
            }

            WritableMap data = Arguments.createMap();
            data.putArray("sku_count_list", skuCountList);
            RETMessenger.publish(ACTION_SKU_COUNT_CHANGED, data);
        }

        /**
         * Returns each old entry whose skuId does not appear in the new list; this scans the new
         * list once per old entry.
         */
        public List<SkuCount> findRemovedSkus(List<SkuCount> oldSkuCounts, List<SkuCount> newSkuCounts) {
            List<SkuCount> removedSkuCounts = new ArrayList<>();
            for (SkuCount skuCount : oldSkuCounts) {
                if (!containsSku(skuCount.skuId, newSkuCounts)) {
                    removedSkuCounts.add(skuCount);
                }
            }
            return removedSkuCounts;
        }

        public boolean containsSku(double skuId, List<SkuCount> skuCounts) {
            for (SkuCount skuCount : skuCounts) {
                if (skuCount.skuId == skuId) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The underscore keeps pairs apart, e.g. (1, 23) gives "1_23" and (12, 3) gives "12_3".
         */
        private String buildKey(int groupIndex, int itemIndex) {
            return groupIndex + "_" + itemIndex;
        }

        /**
         * INSTANCE is created when Holder is first loaded, which is the first call to
         * CartCache.getInstance().
         */
        public static class Holder {
            private static CartCache INSTANCE = new CartCache();

            public static CartCache getInstance() {
                return INSTANCE;
            }
        }
    }

    /**
     * Positions arrive in dp and are converted to px. Duration is only checked for being negative;
     * the fly event carries just the start point. The method returns silently when there is no
     * current activity or when a value is negative.
     */
    private void showAddCartAnimation(ReadableMap options) {
        int fromX = ScreenUtils.dpToPx(getReactApplicationContext(), options.getInt("fromX"));
        int fromY = ScreenUtils.dpToPx(getReactApplicationContext(), options.getInt("fromY"));
        int duration = options.getInt("duration");
        boolean illegalParams = fromX < 0 || fromY < 0 || duration < 0;
        if (getCurrentActivity() == null) {
            return;
        }
        if (illegalParams) {
            return;
        }
        mHandler.post(() -> postAddCartEvent(fromX, fromY));
    }

    public static void postAddCartEvent(int x, int y) {
        EventBus.getInstance().postToBus(new CartFlyEvent(x, y));
    }

    /**
     * Only fromX, fromY and duration are checked for being negative; toX and toY pass through
     * after conversion.
     */
    private void showAddCartAnimationWithBottom(ReadableMap options) {
        int fromX = ScreenUtils.dpToPx(getReactApplicationContext(), options.getInt("fromX"));
        int fromY = ScreenUtils.dpToPx(getReactApplicationContext(), options.getInt("fromY"));
        int toX = ScreenUtils.dpToPx(getReactApplicationContext(), options.getInt("toX"));
        int toY = ScreenUtils.dpToPx(getReactApplicationContext(), options.getInt("toY"));
        int duration = options.getInt("duration");
        boolean illegalParams = fromX < 0 || fromY < 0 || duration < 0;
        if (getCurrentActivity() == null) {
            return;
        }
        if (illegalParams) {
            return;
        }
        // The animator is bound to the activity current at call time, and the fly itself runs
        // later on the main thread.
        ShoppingCartAnimator animator = new ShoppingCartAnimator(getCurrentActivity());
        mHandler.post(() -> flyAddCartImage(animator, fromX, fromY, toX, toY, duration));
    }

    public static void flyAddCartImage(ShoppingCartAnimator animator, int fromX, int fromY, int toX, int toY, int duration) {
        // Flies the cart count background drawable from the start point to the end point over the
        // given duration.
        animator.flyImageWithDuration(R.drawable.maicai_controls_bg_common_shopping_cart_count, fromX, fromY, toX, toY, duration);
    }

    /**
     * Forwards native count changes into the cache, which stores them and publishes
     * ACTION_COUNT_CHANGED.
     */
    public static class CartCountListener implements CartCountManager.CountListener {
        public CartCache cache;

        public CartCountListener(CartCache cache) {
            this.cache = cache;
        }

        @Override
        public void onCountChanged(int groupIndex, long itemId, int newCount) {
            // The long item id is cast to int, so it keeps only the low 32 bits, and the result
            // forms the second part of the key.
            cache.updateCount(groupIndex, (int) itemId, newCount);
        }
    }

    public static class SkuQuantityListener implements SkuQuantityRegistry.QuantityListener {
        public CartCache cache;

        public SkuQuantityListener(CartCache cache) {
            this.cache = cache;
        }

        /**
         * A null list becomes an empty one, which clears every cached SKU and publishes each old
         * SKU with count 0.
         */
        @Override
        public void onQuantitiesChanged(List<CartItem> quantityList) {
            List<SkuCount> skuCounts = new ArrayList<>();
            if (quantityList != null) {
                for (CartItem cartItem : quantityList) {
                    SkuCount skuCount = new SkuCount();
                    // The long skuId is widened to double to match ids that arrive from JS.
                    skuCount.skuId = cartItem.skuId;
                    try {
                        skuCount.count = Integer.parseInt(cartItem.quantity);
                    } catch (Throwable e) {
                        // a quantity that is not a number leaves the count at 0
                    }
                    skuCounts.add(skuCount);
                }
            }
            cache.setSkuCounts(skuCounts);
        }
    }

    /**
     * Plain holder for one SKU entry; skuId is a double so it compares directly with JS-supplied
     * ids.
     */
    public static class SkuCount {
        public double skuId;
        public int count;
    }
}
