/*
 * Polls the real-time order status on a repeating timer while started, and passes each non-null
 * result to a single listener. start and stop flip an atomic flag, so only the first start creates
 * a timer and only a matching stop cancels it. Each timer tick drops the previous request's
 * subscription and issues a new one. The service answers through the subscriber's onResponse. The
 * subscription and timer fields are shared between the tick path and stop. The listener is read
 * only when a response arrives, so setListener may be called before or after start.
 */
package com.meituan.retail.customer.android.ui.home.realtimeorderstatus;

import android.support.annotation.NonNull;
import com.meituan.retail.c.android.model.base.ResponseError;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.model.home.DeliveryInfoHolder;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.easy.api.IGoodService;
import com.meituan.retail.common.android.utils.CountDownHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;

public class OrderStatusPoller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Subscription of the request most recently issued by fetchOrderStatus; it is replaced on each
     * tick and cleared by unsubscribeOrderStatus.
     */
    private Subscription subscription;
    /**
     * Timer built by startTimer and dropped by cancelTimer; it is null while stopped.
     */
    private CountDownHelper timer;
    /**
     * Guards start and stop: compareAndSet makes a second start without a stop, or a stop before
     * any start, do nothing, so one start owns at most one timer.
     */
    private AtomicBoolean started;
    /**
     * Receives only non-null results; while it is null, responses are dropped.
     */
    private OrderStatusListener listener;

    public interface OrderStatusListener {
        void onOrderStatusUpdated(DeliveryInfoHolder info);
    }

    public OrderStatusPoller() {
        // When a patch redirect is registered for this method, the call is forwarded to it and the
        // body below is skipped; the same check opens each method in this file.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18e5dc39b1ff58d63900db9a0fe651f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18e5dc39b1ff58d63900db9a0fe651f4");
            return;
        }
        this.started = new AtomicBoolean(false);
    }

    public void setListener(OrderStatusListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6357e6d016088ba6dddfefdab084d47e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6357e6d016088ba6dddfefdab084d47e");
        } else if (this.started.compareAndSet(false, true)) {
            startTimer();
        }
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "176385d97fca5b57b60ad8b558985161", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "176385d97fca5b57b60ad8b558985161");
        } else if (this.started.compareAndSet(true, false)) {
            cancelTimer();
        }
    }

    private void fetchOrderStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aadd4a63d626aa61eaa2568ddabd008c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aadd4a63d626aa61eaa2568ddabd008c");
        } else if (!RetailAccountManager.getInstance().isLogin()) {
        } else {
            // The result comes back through this subscriber; the returned Subscription is kept so
            // the next tick can drop it if it is still pending.
            this.subscription = Networks.create(IGoodService.class).getRealTimeOrderStatus().subscribe(new ResponseSubscriber<DeliveryInfoHolder, ResponseError>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.retail.android.network.ResponseSubscriber
                public void onResponse(@Nullable DeliveryInfoHolder info) {
                    if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "397a212348c3366e02bd0af833746c41", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "397a212348c3366e02bd0af833746c41");
                        return;
                    }
                    // A null body or a missing listener both drop the result without any callback.
                    if (OrderStatusPoller.this.listener != null && info != null) {
                        OrderStatusPoller.this.listener.onOrderStatusUpdated(info);
                    }
                }

                @Override // com.meituan.retail.android.network.ResponseSubscriber
                public void onFailed(@NonNull NetworkResult error) {
                }
            });
        }
    }

    private void unsubscribeOrderStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce544ad3d9718410c9eaf62f4208c328", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce544ad3d9718410c9eaf62f4208c328");
        } else if (this.subscription != null) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }

    private void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf152f6bbb16598ffdd60dea40cbabac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf152f6bbb16598ffdd60dea40cbabac");
            return;
        }
        // A new helper is built on every start, so a stop followed by start never reuses a
        // cancelled timer.
        this.timer = new CountDownHelper(new CountDownHelper.CountDownCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.retail.common.android.utils.CountDownHelper.CountDownCallback
            public void onTick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3279129bfb8a9a8597a1d8b3a05ee51", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3279129bfb8a9a8597a1d8b3a05ee51");
                    return;
                }
                // drop any pending request before issuing a new one
                OrderStatusPoller.this.unsubscribeOrderStatus();
                OrderStatusPoller.this.fetchOrderStatus();
            }

            @Override // com.meituan.retail.common.android.utils.CountDownHelper.CountDownCallback
            public boolean shouldTick() {
                return false;
            }
        });
        // Requests a 30-second interval from the helper, whose tick callback is onTick above.
        this.timer.startWithInterval(30, TimeUnit.SECONDS);
    }

    private void cancelTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e97527570584b034b6b41f2a9b31657f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e97527570584b034b6b41f2a9b31657f");
        } else if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
