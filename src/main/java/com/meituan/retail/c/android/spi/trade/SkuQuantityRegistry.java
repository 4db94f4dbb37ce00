/*
 * Keeps the cart quantity for each SKU as a string and pushes changes to per-SKU listeners held
 * through weak references. updateQuantities takes the full cart item list and first tells the
 * single QuantityListener. It stops there if nothing differs from quantityBySku. Otherwise it
 * notifies the MRN provider, sends changed quantities to the listeners of their SKU, and sends an
 * empty string for SKUs that left the cart. addListener replays the current quantity at once. The
 * maps are plain HashMaps with no locking, and the mutating methods are annotated @UiThread.
 */
package com.meituan.retail.c.android.spi.trade;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.cart.CartItem;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.mrn.IMRNProvider;
import com.meituan.retail.c.android.spi.trade.func.StringConsumer;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 跟踪 sku 的购物车数量变化
 */

public class SkuQuantityRegistry {
    /**
     * When PatchProxy finds a redirect for a method through this field, that method's body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对外的监听 Listener 都使用 String 类型的数量
     * 示例：quantityBySku 里面的数量全部使用字符串，避免后面使用的时候再做转换
     */
    @SuppressLint("UseSparseArrays")
    @NonNull
    private Map<Long, List<WeakReference<StringConsumer>>> listenersBySku;

    /**
     * Last quantity sent per SKU. A SKU with no entry reads as null, which addListener passes on
     * unchanged.
     */
    @SuppressLint("UseSparseArrays")
    @NonNull
    private Map<Long, String> quantityBySku;
    /**
     * Receives the full item list on every call with notifyChanged true, even when no quantity
     * changed.
     */
    private QuantityListener listener;

    public interface QuantityListener {
        void onQuantitiesChanged(List<CartItem> quantities);
    }

    private SkuQuantityRegistry() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b97f7b46dbe816942a512b18cbfa7e47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b97f7b46dbe816942a512b18cbfa7e47");
            return;
        }
        // The maps are created only when no redirect takes over the constructor.
        listenersBySku = new HashMap<>();
        quantityBySku = new HashMap<>();
    }

    public void setListener(QuantityListener listener) {
        this.listener = listener;
    }

    @UiThread
    public void addListener(long skuId, StringConsumer quantityConsumer) {

        if (PatchProxy.isSupport(new Object[]{new Long(skuId), quantityConsumer}, this, changeQuickRedirect, false, "05506cbf7c9c611bf25e203ef822dea7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), quantityConsumer}, this, changeQuickRedirect, false, "05506cbf7c9c611bf25e203ef822dea7");
            return;
        }

        if (quantityConsumer == null) {
            return;
        }

        // Lists are created on first use per SKU and are kept even after they become empty.
        List<WeakReference<StringConsumer>> listeners = listenersBySku.get(skuId);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersBySku.put(skuId, listeners);
        }
        if (!CollectionUtils.containsReference(quantityConsumer, listeners)) {
            // A weak reference does not keep the consumer alive. The caller must hold it strongly,
            // or updates stop once it is collected.
            listeners.add(new WeakReference<>(quantityConsumer));
        }
        // Replayed on every call, including repeats. A SKU not in the cart yields null here,
        // unlike the empty string sent when a SKU leaves the cart.
        quantityConsumer.accept(quantityBySku.get(skuId));
    }

    @UiThread
    public void removeListener(long skuId, StringConsumer quantityConsumer) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), quantityConsumer}, this, changeQuickRedirect, false, "c08269129ab34088599afbb7ef4cfc80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), quantityConsumer}, this, changeQuickRedirect, false, "c08269129ab34088599afbb7ef4cfc80");
            return;
        }

        final List<WeakReference<StringConsumer>> listeners = listenersBySku.get(skuId);
        if (listeners == null) {
            return;
        }
        // References whose consumer was already collected are not pruned here; only the match for
        // this consumer is removed.
        final WeakReference<StringConsumer> reference = CollectionUtils.findReference(quantityConsumer, listeners);
        if (reference != null) {
            listeners.remove(reference);
        }
    }

    @UiThread
    public void setQuantities(@Nullable List<CartItem> cartItems) {

        if (PatchProxy.isSupport(new Object[]{cartItems}, this, changeQuickRedirect, false, "3b913f93947cb75f92bfc86c61159491", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartItems}, this, changeQuickRedirect, false, "3b913f93947cb75f92bfc86c61159491");
            return;
        }

        // Always notifies the QuantityListener.
        updateQuantities(cartItems, true);
    }

    @UiThread
    public void updateQuantities(@Nullable List<CartItem> cartItems, boolean notifyChanged) {
        if (PatchProxy.isSupport(new Object[]{cartItems, new Byte(notifyChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99d0c345e722de363b265a8d88fd7cf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartItems, new Byte(notifyChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99d0c345e722de363b265a8d88fd7cf4");
            return;
        }

        // Null is treated as an empty cart, so the size check and the clearing path below handle
        // it.
        if (cartItems == null) {
            cartItems = new ArrayList<>();
        }

        // Runs before the change check, so the QuantityListener hears every notifying call, even
        // one with an identical list.
        if (notifyChanged && listener != null) {
            listener.onQuantitiesChanged(cartItems);
        }

        // Returns with no MRN or per-SKU notifications when every quantity matches the cache.
        if (!hasQuantityChanged(cartItems, quantityBySku)) {
            return;
        }
        //设置购物车sku数量
        final IMRNProvider mrnProvider = ServiceProvider.loadService(IMRNProvider.class);
        if (mrnProvider != null) {
            // Gets the whole list, not just the changed SKUs.
            mrnProvider.notifyCartSkuQuantityChanged(cartItems);
        }

        if (CollectionUtils.isEmpty(cartItems)) {
            if (quantityBySku.isEmpty()) {
                return;
            }

            // Sends an empty string to the listeners of every SKU in listenersBySku, including
            // SKUs that were never cached.
            for (List<WeakReference<StringConsumer>> listeners : listenersBySku.values()) {
                for (WeakReference<StringConsumer> reference : listeners) {
                    final StringConsumer consumer = reference.get();
                    if (consumer != null) {
                        consumer.accept("");
                    }
                }
            }
            quantityBySku.clear();
            return;

        }

        // 购物车不为空，通知所有的渲染，数量发生变化了
        final List<Long> skuIds = new ArrayList<>(cartItems.size());
        for (CartItem item : cartItems) {
            final long skuId = item.skuId;
            skuIds.add(skuId);

            final String quantity = item.quantity;
            // Only SKUs whose string differs get a put and a notification. With cache {5:"1",
            // 7:"2"} and items [7:"2", 9:"1"], only SKU 9 is notified, with "1".
            if (!TextUtils.equals(quantity, quantityBySku.get(skuId))) {
                quantityBySku.put(skuId, quantity);
                notifyListeners(skuId, quantity);
            }
        }

        // Cached SKUs missing from the new list are then removed and their listeners get an empty
        // string: in the example, SKU 5. Iterator.remove lets entries go during iteration without
        // ConcurrentModificationException.
        final Iterator<Map.Entry<Long, String>> iterator = quantityBySku.entrySet().iterator();
        while (iterator.hasNext()) {
            final Long key = iterator.next().getKey();
            if (key != null && !skuIds.contains(key)) {
                iterator.remove();
                notifyListeners(key, "");
            }
        }
    }

    /**
     * 辅助方法,判断当前请求 Cart 的数量是否有发生变化
     *
     * @param cartItems List<CartItem>
     * @param quantity  Map<Long,String>
     * @return true: 数量有发生变化.反之则没有
     */
    private static boolean hasQuantityChanged(List<CartItem> cartItems, Map<Long, String> quantity) {

        if (PatchProxy.isSupport(new Object[]{cartItems, quantity}, null, changeQuickRedirect, true, "8315832b4e91c09320b3e7940d0698fc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cartItems, quantity}, null, changeQuickRedirect, true, "8315832b4e91c09320b3e7940d0698fc")).booleanValue();
        }

        // 数量有变化
        if (cartItems.size() != quantity.size()) {
            return true;
        }

        // 数量有变化
        for (final CartItem item : cartItems) {
            // With equal sizes, any item whose string differs from the cache counts as a change,
            // including a SKU missing from the cache, which reads as null.
            if (!TextUtils.equals(quantity.get(item.skuId), item.quantity)) {
                return true;
            }
        }
        return false;
    }

    private void notifyListeners(long skuId, String quantity) {

        if (PatchProxy.isSupport(new Object[]{new Long(skuId), quantity}, this, changeQuickRedirect, false, "97a1417fa95256b18095515e3b3724cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), quantity}, this, changeQuickRedirect, false, "97a1417fa95256b18095515e3b3724cc");
            return;
        }
        // Consumers already collected are skipped; their cleared references stay in the list.
        final List<WeakReference<StringConsumer>> listeners = listenersBySku.get(skuId);
        if (listeners != null) {
            for (WeakReference<StringConsumer> reference : listeners) {
                StringConsumer consumer = reference.get();
                if (consumer != null) {
                    consumer.accept(quantity);
                }
            }
        }
    }

    /**
     * 得到购物车 skuId 和数量的关系
     *
     * @return Map<Long, String> ,
     */
    @UiThread
    public Map<Long, String> getQuantityBySku() {
        // Returns the live map, not a copy. Edits by the caller change what updateQuantities
        // compares against next time.
        return quantityBySku;
    }

    @NonNull
    public static SkuQuantityRegistry getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "fcd100bf26fd424d11146dec65e534cc", 4611686018427387904L)) {
            return (SkuQuantityRegistry) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "fcd100bf26fd424d11146dec65e534cc");
        }
        // Holder's static initializer runs once, so every caller shares one registry.
        return Holder.getInstance();
    }

    /**
     * Public, so Holder.getInstance also returns INSTANCE while skipping the PatchProxy check in
     * SkuQuantityRegistry.getInstance.
     */
    public static class Holder {
        private static final SkuQuantityRegistry INSTANCE = new SkuQuantityRegistry();

        public static SkuQuantityRegistry getInstance() {
            return INSTANCE;
        }
    }
}
