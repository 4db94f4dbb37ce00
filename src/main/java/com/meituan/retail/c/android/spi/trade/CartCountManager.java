/*
 * Caches item counts per cart type and POI, and pushes each new count to registered IntConsumer
 * callbacks, the MRN provider and one CountListener. countByKey keys counts by cartType and poiId,
 * but callbacks are grouped by cartType alone, so a count set for one POI reaches every callback
 * of that cart type. observeCount registers a callback. It then either replays the cached count or
 * asks the cart from ServiceProvider.getCart2 to refreshCount, and a value only arrives once
 * setCount runs for that type. clearCallbacks empties the cache and pushes 0 to every callback.
 * bindBlgData and refreshBlg fan out to BulkCartListener entries registered per cart type.
 */
package com.meituan.retail.c.android.spi.trade;

import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.mrn.IMRNProvider;
import com.meituan.retail.c.android.spi.trade.blg.BulkCartListener;
import com.meituan.retail.c.android.spi.trade.func.Consumer;
import com.meituan.retail.c.android.spi.trade.func.IntConsumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CartCountManager {
    /**
     * When PatchProxy finds a redirect for a method through this field, that method's body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single external observer. setCount calls it only when notifyListener is true, so updateCount
     * reaches it but setCount with false does not.
     */
    public interface CountListener {

        void onCountChanged(int cartType, long poiId, int count);

    }

    /**
     * Keyed by cartType only, and the poiId given to observeCount is not stored. For example, a
     * callback observing type 1 at POI 10 also receives 5 from setCount(1, 20, 5).
     */
    private KeyedListRegistry<IntConsumer> cartCallbacks;
    private KeyedListRegistry<BulkCartListener> blgCallbacks;
    /**
     * Key is cartType + "_" + poiId, so type 2 and POI 1001 give "2_1001". A missing key means no
     * count is known yet: getCount reports it as 0, and observeCount treats it as a cue to
     * refresh.
     */
    private Map<String, Integer> countByKey;

    /**
     * Only one listener is held; setListener replaces it, and null stops notifications.
     */
    private CountListener listener;

    private CartCountManager() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "298ef24ef90bba974bcc7b821dc9ee74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "298ef24ef90bba974bcc7b821dc9ee74");
            return;
        }

        // The collections are created only when no redirect takes over the constructor.
        cartCallbacks = new KeyedListRegistry<>();
        blgCallbacks = new KeyedListRegistry<>();
        countByKey = new HashMap<>();
    }

    public static CartCountManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "a38b6736b79d2f62304519e35ff71ba2", 4611686018427387904L)) {
            return (CartCountManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "a38b6736b79d2f62304519e35ff71ba2");
        }
        // Holder's static initializer runs once, so every caller shares one manager and one cache.
        return Holder.getInstance();
    }

    /**
     * Public, so Holder.getInstance also returns INSTANCE while skipping the PatchProxy check in
     * CartCountManager.getInstance.
     */
    public static class Holder {
        private static final CartCountManager INSTANCE = new CartCountManager();

        public static CartCountManager getInstance() {
            return INSTANCE;
        }
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    public void observeCount(final int cartType,
                             final long poiId,
                             final IntConsumer countConsumer) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType), new Long(poiId), countConsumer}, this, changeQuickRedirect, false, "a0a70c2ab033b1b4999f030fd7fefcf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartType), new Long(poiId), countConsumer}, this, changeQuickRedirect, false, "a0a70c2ab033b1b4999f030fd7fefcf0");
            return;
        }
        // A null consumer is ignored: nothing is registered and no refresh is requested.
        if (countConsumer == null) {
            return;
        }

        // Registered before the cache lookup, so a count that arrives during the refresh below
        // still reaches this consumer.
        cartCallbacks.add(cartType, countConsumer);

        final Integer cachedCount = countByKey.get(buildKey(cartType, poiId));
        if (cachedCount == null) {
            // Cache miss: nothing is delivered now. If getCart2 returns null, the consumer waits
            // for some later setCount on this cart type.
            final IBaseCart cart = ServiceProvider.getCart2(cartType, poiId);
            if (cart != null) {
                cart.refreshCount();
            }
        } else {
            // Cache hit: the consumer gets the stored count at once, and no refresh is requested.
            countConsumer.accept(cachedCount);
        }
    }

    private String buildKey(final int cartType, final long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType), new Long(poiId)}, this, changeQuickRedirect, false, "127914e2441900f1393f4a66f08cb35e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(cartType), new Long(poiId)}, this, changeQuickRedirect, false, "127914e2441900f1393f4a66f08cb35e");
        }
        // Keys cannot collide because the int is delimited by the underscore: (1, 23) gives "1_23"
        // while (12, 3) gives "12_3".
        return cartType + "_" + poiId;
    }

    /**
     * Takes no poiId, matching observeCount, which stores callbacks by cart type only. The cached
     * count stays in place.
     */
    public void removeCountCallback(final int cartType,
                                    final IntConsumer countConsumer) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType), countConsumer}, this, changeQuickRedirect, false, "69f5d496b23a5072f8bd5696d778a205", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartType), countConsumer}, this, changeQuickRedirect, false, "69f5d496b23a5072f8bd5696d778a205");
            return;
        }
        cartCallbacks.remove(cartType, countConsumer);
    }

    public void updateCount(final int cartType,
                            final long poiId, final int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType), new Long(poiId), new Integer(count)}, this, changeQuickRedirect, false, "9561c84e833f20787037e8b92be8e5ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartType), new Long(poiId), new Integer(count)}, this, changeQuickRedirect, false, "9561c84e833f20787037e8b92be8e5ff");
            return;
        }
        // Same as setCount, with the CountListener always notified.
        setCount(cartType, poiId, count, true);
    }

    /**
     * Empties the whole count cache and pushes 0 to every callback of every cart type.
     * Registrations stay, so later setCount calls still reach them. Neither the MRN provider nor
     * the CountListener is told.
     */
    public void clearCallbacks() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "43cc327762feae42bac862855816a1bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "43cc327762feae42bac862855816a1bd");
            return;
        }
        countByKey.clear();
        cartCallbacks.forEach(ResetCountCallback.getInstance());
    }

    /**
     * Static so ResetCountCallback can call it. A null consumer throws NullPointerException at
     * accept.
     */
    public static void resetCount(final IntConsumer intConsumer) {
        if (PatchProxy.isSupport(new Object[]{intConsumer}, null, changeQuickRedirect, true, "396549e6ce42c594f26c5fd11169aa8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intConsumer}, null, changeQuickRedirect, true, "396549e6ce42c594f26c5fd11169aa8f");
            return;
        }
        intConsumer.accept(0);
    }

    /**
     * Steps run in a fixed order: cache, callbacks for this cartType, MRN provider, then the
     * CountListener when notifyListener is true.
     */
    public void setCount(final int cartType, final long poiId,
                         final int count, final boolean notifyListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType), new Long(poiId), new Integer(count), new Byte(notifyListener ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3b1e5d658e20381ed43afea260335c12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartType), new Long(poiId), new Integer(count), new Byte(notifyListener ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3b1e5d658e20381ed43afea260335c12");
            return;
        }
        // The cache is written first, so a callback that calls getCount while being notified
        // already sees the new value.
        countByKey.put(buildKey(cartType, poiId), count);

        // Only callbacks registered under this cartType run, whatever poiId they observed.
        cartCallbacks.forEach(cartType, new Consumer<IntConsumer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(IntConsumer intConsumer) {
                if (PatchProxy.isSupport(new Object[]{intConsumer}, this, changeQuickRedirect, false, "7426b9e8fefa2244e992b6bac5084081", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{intConsumer}, this, changeQuickRedirect, false, "7426b9e8fefa2244e992b6bac5084081");
                    return;
                }
                intConsumer.accept(count);
            }
        });

        // Each count change does a fresh ServiceLoader lookup. When no IMRNProvider is registered,
        // this step is skipped.
        final IMRNProvider mrnProvider = ServiceProvider.loadService(IMRNProvider.class);
        if (mrnProvider != null) {
            mrnProvider.notifyCartCountChanged(cartType, count);
        }

        if (notifyListener && listener != null) {
            listener.onCountChanged(cartType, poiId, count);
        }
    }

    public int getCount(final int cartType, final long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType), new Long(poiId)}, this, changeQuickRedirect, false, "c427ca5b9e53bce53d8643af9c981195", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(cartType), new Long(poiId)}, this, changeQuickRedirect, false, "c427ca5b9e53bce53d8643af9c981195")).intValue();
        }
        // An unknown key returns 0, so here a zero count and an unknown count look the same. Only
        // observeCount tells them apart, by the null from countByKey.
        final Integer count = countByKey.get(buildKey(cartType, poiId));
        return count == null ? 0 : count;
    }

    /**
     * 绑定批发相关数据，通知该购物车类型下的批发监听
     *
     * @param cartType 购物车类型
     * @param cartData 批发数据
     */
    public void bindBlgData(final int cartType, final BlgCartData cartData) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType), cartData}, this, changeQuickRedirect, false, "a878bc786ca5cbf4f4f5a3e92924f684", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartType), cartData}, this, changeQuickRedirect, false, "a878bc786ca5cbf4f4f5a3e92924f684");
            return;
        }
        // Each BulkCartListener under cartType receives the same cartData. Nothing is cached, so
        // listeners registered afterwards never see it.
        blgCallbacks.forEach(cartType, new Consumer<BulkCartListener>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(BulkCartListener listener) {
                if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "f81f53bb5487f6f42dc3b99a69df3969", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "f81f53bb5487f6f42dc3b99a69df3969");
                    return;
                }
                listener.onCartUpdated(cartData);
            }
        });
    }

    /**
     * 通知该购物车类型下的批发监听，不带批发数据
     *
     * @param cartType 购物车类型
     */
    public void refreshBlg(final int cartType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType)}, this, changeQuickRedirect, false, "9339d7b7ae3f270d84d7e983b579958e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartType)}, this, changeQuickRedirect, false, "9339d7b7ae3f270d84d7e983b579958e");
            return;
        }
        // Calls onCartCleared with no data, only for listeners of this cart type.
        blgCallbacks.forEach(cartType, new Consumer<BulkCartListener>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(BulkCartListener listener) {
                if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "328c4ecdd407a997f9662591e76a0d72", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "328c4ecdd407a997f9662591e76a0d72");
                    return;
                }
                listener.onCartCleared();
            }
        });
    }
}
