/*
 * Polls an order-progress endpoint while the home screen is active and relays the result over the
 * EventBus as a FastFoodResponse, which the pop window shows or removes. Lifecycle callbacks,
 * visibility changes and setFastFoodSwitch all lead into the start/stop pair and into
 * showPop/dismissPop. start builds a CountDownHelper that ticks every 30 seconds. Each tick
 * re-checks the switch, POI and login before calling loadOrderProcess, whose response either
 * stores popData and posts it or stops polling. The state they share is the stopped flag, the
 * poller, the in-flight subscription and popData, and showPop posts nothing until a PopCondition
 * has been set.
 */
package com.meituan.retail.customer.android.ui.home.fastfood;

import android.arch.lifecycle.Lifecycle;
import com.meituan.retail.c.android.model.base.ResponseError;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.easy.api.ICateringService;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.core.android.ui.base.BaseFragment;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.CountDownHelper;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class FastFoodDataLoad implements LifecycleObserver, BaseFragment.VisibilityListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set false by start and true by stop; the poller's shouldTick callback returns it.
     */
    private boolean stopped;
    /**
     * At most one poller is kept: start cancels any existing one before making a new one, and stop
     * cancels it and clears the field.
     */
    private CountDownHelper poller;
    /**
     * Latest order request; stop unsubscribes it so its callbacks are dropped once polling ends.
     */
    private Subscription orderSubscription;
    private String tag;
    /**
     * Last non-empty response, or an empty FastFoodResponse after dismissPop; it stays null only
     * until the first response or dismissal.
     */
    private FastFoodResponse popData;

    /**
     * Extra gate that showPop checks on every call; returning false holds the pop back without
     * clearing popData.
     */
    public interface PopCondition {
        boolean check();
    }

    private PopCondition popCondition;
    /**
     * Master switch, false by default and reset by onDestroy, so nothing polls until
     * setFastFoodSwitch(true) is called.
     */
    private boolean fastFoodSwitch;
    private static FastFoodDataLoad instance;

    public FastFoodDataLoad() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each method first offers its arguments to PatchProxy; when it reports support, the
        // dispatched call stands in for the body, which is then skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "734c74ec21f3c91d5d95addffb47084c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "734c74ec21f3c91d5d95addffb47084c");
            return;
        }
        this.tag = "FastFoodDataLoad";
        this.fastFoodSwitch = false;
    }

    /**
     * Creates the shared instance on first use; synchronized so two first callers cannot each
     * build one.
     */
    public static synchronized FastFoodDataLoad getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ed7b55e54de709ba111880f0a62665dc", 4611686018427387904L)) {
            return (FastFoodDataLoad) PatchProxy.accessDispatch(args, null, redirect, true, "ed7b55e54de709ba111880f0a62665dc");
        }
        if (instance == null) {
            instance = new FastFoodDataLoad();
        }
        return instance;
    }

    /**
     * Restarts polling; start itself backs out and tears down when the switch, POI or login check
     * fails.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "65463e9dd1727fb3adecd8334d06fbaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "65463e9dd1727fb3adecd8334d06fbaf");
            return;
        }
        Logger2.info(this.tag, "ON_RESUME");
        start();
    }

    /**
     * Stops polling and removes the pop but keeps popCondition and the switch, so a later
     * ON_RESUME can start again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d5bdfbeee85fdfbb8f4c4cb699ae191e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d5bdfbeee85fdfbb8f4c4cb699ae191e");
            return;
        }
        Logger2.info(this.tag, "ON_STOP");
        stop();
        dismissPop();
    }

    /**
     * Unlike onStop, this also clears popCondition and the switch, so after destroy nothing polls
     * or shows until both are set again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f6fc554b0223103f6359ac74278988c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f6fc554b0223103f6359ac74278988c9");
            return;
        }
        Logger2.info(this.tag, "ON_DESTROY");
        stop();
        dismissPop();
        this.popCondition = null;
        this.fastFoodSwitch = false;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The flag is boxed as a Byte, 1 or 0, for PatchProxy's argument array.
        Object[] args = {new Byte(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c6ca8fbacea7183723b7f7e0befebbaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c6ca8fbacea7183723b7f7e0befebbaf");
            return;
        }
        Logger2.info(this.tag, "onUserVisible = " + visible);
        // On becoming visible the cached popData is reposted at once rather than waiting for the
        // next request to finish.
        if (visible) {
            start();
            showPop();
            return;
        }
        stop();
        dismissPop();
    }

    /**
     * True only when the switch is on, the POI is valid and the user is logged in; otherwise all
     * three values are logged for diagnosis and false is returned.
     */
    private boolean shouldRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5b20707b35bc08c82de7f372c62ab398", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "5b20707b35bc08c82de7f372c62ab398")).booleanValue();
        } else if (this.fastFoodSwitch && PoiManager.getInstance().isPoiValid() && RetailAccountManager.getInstance().isLogin()) {
            return true;
        } else {
            Logger2.info(this.tag, "#onNext# fastFoodSwitch = " + this.fastFoodSwitch + ", poi = " + PoiManager.getInstance().isPoiValid() + ", isLogin = " + RetailAccountManager.getInstance().isLogin());
            return false;
        }
    }

    public void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a72ae90d8e1a226920ccd438c6cd3aa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a72ae90d8e1a226920ccd438c6cd3aa7");
            return;
        }
        Logger2.info(this.tag, "#start# fastFoodSwitch = " + this.fastFoodSwitch + ", isPoiValid=" + PoiManager.getInstance().isPoiValid());
        // A failed precondition also stops any running poller and posts the empty dismissal
        // response, so an earlier pop does not linger.
        if (!shouldRequest()) {
            stop();
            dismissPop();
            return;
        }
        // Cleared before the new poller is built so its shouldTick reads the running state.
        this.stopped = false;
        // Cancelling the old poller first keeps repeated start calls from resume, visibility and
        // the switch from stacking timers.
        if (this.poller != null) {
            this.poller.cancel();
            this.poller = null;
        }
        // Polls the order process every 30 seconds until stopped
        this.poller = new CountDownHelper(new CountDownHelper.CountDownCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "b9abe4670659bbc70c06564ab505ff18", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "b9abe4670659bbc70c06564ab505ff18");
                    return;
                }
                Logger2.info(FastFoodDataLoad.this.tag, "#onNext# start request for fast food interface data. ");
                // The preconditions can change between ticks, for example on logout, so each tick
                // re-checks them and shuts polling down when they fail.
                if (!FastFoodDataLoad.this.shouldRequest()) {
                    FastFoodDataLoad.this.stop();
                    FastFoodDataLoad.this.dismissPop();
                } else if (!PoiManager.getInstance().isPoiValid()) {
                    Logger2.info(FastFoodDataLoad.this.tag, "#onNext# isPoiValid = false");
                } else if (!NetworkUtils2.isNetworkConnected(AppDelegate.getAppContext())) {
                    Logger2.info(FastFoodDataLoad.this.tag, "#onNext# isNetworkConnected = false");
                } else {
                    FastFoodDataLoad.this.loadOrderProcess();
                }
            }

            @Override
            public boolean shouldTick() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "1e8f3c46c4399a5fc89265da19630160", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "1e8f3c46c4399a5fc89265da19630160")).booleanValue();
                }
                // Hands the current stopped flag to CountDownHelper on each check.
                return FastFoodDataLoad.this.stopped;
            }
        });
        this.poller.startWithInterval(30, TimeUnit.SECONDS);
    }

    /**
     * Requests order progress for the current POI id and keeps the subscription so stop can cancel
     * it; login is checked again here because it can change between ticks.
     */
    private void loadOrderProcess() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ef74620f0986fc0b5c766dfe683d9d7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ef74620f0986fc0b5c766dfe683d9d7e");
        } else if (RetailAccountManager.getInstance().isLogin()) {
            this.orderSubscription = Networks.create(ICateringService.class).getOrdersProcess(PoiManager.getInstance().getPoiId2()).subscribe(new ResponseSubscriber<FastFoodResponse, ResponseError>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(@Nullable FastFoodResponse fastFoodResponse) {
                    Object[] args = {fastFoodResponse};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "3d713d3e3ac79a9d16edc728d5ecd5ea", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "3d713d3e3ac79a9d16edc728d5ecd5ea");
                    } else if (fastFoodResponse == null || CollectionUtils.isEmpty((Collection) fastFoodResponse.orderInfos)) {
                        Logger2.info(FastFoodDataLoad.this.tag, "loadOrderProcessData# response is null & stop poll.");
                        FastFoodDataLoad.this.stop();
                        FastFoodDataLoad.this.dismissPop();
                    } else {
                        // Stored before showPop so the fresh response is what gets posted; if the
                        // condition blocks it now, a later visibility change or switch-on reposts
                        // it.
                        FastFoodDataLoad.this.popData = fastFoodResponse;
                        FastFoodDataLoad.this.showPop();
                    }
                }

                @Override
                public void onFailed(@NonNull NetworkResult networkResult) {
                    Object[] args = {networkResult};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "358e24bb57580217f91924af4e4def70", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "358e24bb57580217f91924af4e4def70");
                        return;
                    }
                    // Failure only logs; the poller keeps running, so the next tick retries.
                    Logger2.info(FastFoodDataLoad.this.tag, "loadFastFoodData#ERROR" + (networkResult == null ? "" : networkResult.toString()));
                }
            });
        }
    }

    /**
     * Can be called repeatedly: each resource is released only if present and then nulled, and
     * stopped is always set true.
     */
    public void stop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "237cc571d2e97ca011b80a8535f95712", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "237cc571d2e97ca011b80a8535f95712");
            return;
        }
        Logger2.info(this.tag, "#stop# stop request for fast food interface data.");
        this.stopped = true;
        if (this.orderSubscription != null) {
            this.orderSubscription.unsubscribe();
            this.orderSubscription = null;
        }
        if (this.poller != null) {
            this.poller.cancel();
            this.poller = null;
        }
    }

    /**
     * The condition is not checked here; it is read on each later showPop.
     */
    public void setPopCondition(PopCondition popCondition) {
        this.popCondition = popCondition;
    }

    /**
     * Turning the switch on starts polling and reposts any cached popData; turning it off stops
     * polling and posts the empty dismissal response.
     */
    public void setFastFoodSwitch(boolean enabled) {
        Object[] args = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0ad5c07b621223b814739079fdb44492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0ad5c07b621223b814739079fdb44492");
            return;
        }
        this.fastFoodSwitch = enabled;
        if (enabled) {
            start();
            showPop();
            return;
        }
        stop();
        dismissPop();
    }

    private void showPop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "59f2e8fc6b6084ad6b8241c55ba068d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "59f2e8fc6b6084ad6b8241c55ba068d1");
            return;
        }
        Logger2.info(this.tag, "#showFastFoodPop# show fast food status pop window.");
        // Posts only when there is cached data and a condition that currently agrees; for example,
        // before the first response popData is null and nothing is sent.
        if (this.popData == null || this.popCondition == null || !this.popCondition.check()) {
            Logger2.info(this.tag, "#showFastFoodPop# return.");
        } else {
            EventBus.getInstance().postToBus(this.popData);
        }
    }

    /**
     * Because popData is replaced with an empty response instead of nulled, a later showPop
     * reposts that empty response until a real one arrives.
     */
    private void dismissPop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c823bd70ef6e95f0275bfee535f00f5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c823bd70ef6e95f0275bfee535f00f5b");
            return;
        }
        Logger2.info(this.tag, "#dismissFastFoodPop# dismiss fast food status pop window.");
        // An empty response tells the pop window to remove itself
        this.popData = new FastFoodResponse();
        EventBus.getInstance().postToBus(this.popData);
    }
}
