/*
 * Singleton that requests the user's coupon after each login and passes the outcome to every
 * registered callback. registerLoginListener subscribes this object to login events, and onLogin
 * then runs requestCoupon. That request's response or failure is posted 300 ms later on the main
 * thread to notifyCouponReceived or notifyCouponFailed, which loop over couponListeners.
 * addCouponListener and removeCouponListener maintain that list, and removing the last listener
 * unsubscribes the pending request through cancelCouponRequest. Each method first asks PatchProxy
 * whether patchRedirect holds a replacement; if it does, the call is dispatched there and the
 * method's own body is skipped.
 */
package com.meituan.retail.android.mrn.mine;

import android.content.Intent;
import android.os.Handler;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.mrn.net.ICouponService;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CouponManager implements IAccountManager.OnLoginSuccessListener {

    /**
     * Holds the subscription of the most recent requestCoupon call; each login overwrites it, and
     * cancelCouponRequest checks it.
     */
    private Subscription couponSubscription;
    private Intent intent;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null until the first addCouponListener; the notify methods and removeCouponListener
     * treat null and empty alike as nothing to do.
     */
    private List<CouponCallback> couponListeners;
    /**
     * Private so that SingletonHolder is the only place an instance is created.
     */
    private CouponManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "acbc23a0f5a2c7e74dfe4f7f37a988bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "acbc23a0f5a2c7e74dfe4f7f37a988bc");
        } else {
            intent = new Intent();
        }
    }

    /**
     * The JVM initialises this class once, on first access, so instance is built lazily and every
     * getInstance call returns the same CouponManager.
     */
    public static class SingletonHolder {
        private static CouponManager instance = new CouponManager();

        public static CouponManager getInstance() {
            return instance;
        }
    }

    /**
     * Static entry point; unless a patch intercepts the call, it returns the holder's single
     * instance, creating it on first use.
     */
    public static CouponManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "68d49eabbc89b2a5c210d6ef0dd0cff4", 4611686018427387904L)) {
            return (CouponManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "68d49eabbc89b2a5c210d6ef0dd0cff4");
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Must run before a login for onLogin, and therefore the coupon request, ever to be triggered.
     */
    public void registerLoginListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0265136a53dd09db7852fa201e9a6e83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0265136a53dd09db7852fa201e9a6e83");
            return;
        }
        //注册登录监听器
        Logger2.debugFormat("throwable", "startListenerLoginEvent", new Object[0]);
        RetailAccountManager.getInstance().addOnLoginSuccessListener(this);
    }

    private void requestCoupon() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6f7c407c571956e6af02f4267c5b02ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6f7c407c571956e6af02f4267c5b02ea");
            return;
        }
        Logger2.debugFormat("throwable", "startListenerLoginEvent"+"+getCoupon", new Object[0]);
        // Asks for the coupon with the arguments 1 and -1L plus the current POI id from
        // PoiManager, and moves delivery to the Android main thread so that the handlers below run
        // there.
        couponSubscription = Networks.a(ICouponService.class)
                .getReceiveCoupon(1, -1L, PoiManager.getInstance().getPoiId2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onResponse (Object response) {
                            // The response is cast to UserCoupon, so any other type arriving here
                            // throws ClassCastException.
                            handleCoupon((UserCoupon) response);
                        }

                        public void handleCoupon (final  UserCoupon coupon) {
                            if (PatchProxy.isSupport(new Object[]{coupon}, this, patchRedirect, false, "ac395874e4827a1517bd1226c225e569", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{coupon}, this, patchRedirect, false, "ac395874e4827a1517bd1226c225e569");
                                return;
                            }
                            // new Handler() binds to the current thread's looper, which is the
                            // main thread because of observeOn above, so listeners hear of the
                            // coupon 300 ms after the response arrives.
                            new Handler().postDelayed(
                                    new Runnable() {
                                        public static ChangeQuickRedirect patchRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ce9dd1c2369d5aed68121b805c416894", 4611686018427387904L)) {
                                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ce9dd1c2369d5aed68121b805c416894");
                                                return;
                                            }
                                            Logger2.debugFormat("throwable", "userconpon response success", new Object[0]);
                                            // Once posted, this runnable still runs even if
                                            // cancelCouponRequest is called during the delay,
                                            // because unsubscribing does not remove Handler
                                            // messages.
                                            CouponManager.this.notifyCouponReceived(coupon);
                                        }
                                    }, 300);

                        }

                        @Override
                        public void onFailed (final NetworkResult result){
                            if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "d2baa8d168c566d06632748468e76e98", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "d2baa8d168c566d06632748468e76e98");
                                return;
                            }
                            // Uses the same 300 ms main-thread delay as the success path, so both
                            // outcomes reach listeners with the same timing.
                            new Handler().postDelayed(
                                    new Runnable() {
                                        public static ChangeQuickRedirect patchRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "875a1079e1f2e7777ecf86b6745902c2", 4611686018427387904L)) {
                                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "875a1079e1f2e7777ecf86b6745902c2");
                                                return;
                                            }
                                            Logger2.debugFormat("throwable", "userconpon response error", new Object[0]);
                                            CouponManager.this.notifyCouponFailed(result);
                                        }
                                    }, 300);
                        }
                    });
    }

    public void notifyCouponReceived (UserCoupon userCoupon){
        if (PatchProxy.isSupport(new Object[]{userCoupon}, this, patchRedirect, false, "3abac93546ea9bcf4142913cac643af7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{userCoupon}, this, patchRedirect, false, "3abac93546ea9bcf4142913cac643af7");
            return;
        }
        Logger2.debugFormat("throwable", "红包获取成功了", new Object[0]);
        // With no listeners the coupon is dropped after logging; it is not kept for listeners
        // added later.
        if (CollectionUtils.isEmpty(couponListeners)) {
            return;
        }
        // A CopyOnWriteArrayList iterates over a snapshot, so a callback that adds or removes
        // listeners neither disturbs this loop nor throws ConcurrentModificationException.
        for (CouponCallback couponListener : couponListeners){
            couponListener.onCouponReceived(userCoupon);
        }
    }

    public void notifyCouponFailed (NetworkResult < ResponseError > error){
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "753f839493b86435604e99dc81fb7ee2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "753f839493b86435604e99dc81fb7ee2");
            return;
        }
        // As with success, a failure arriving while no one listens is discarded.
        if (CollectionUtils.isEmpty(couponListeners)) {
            return;
        }
        for (CouponCallback couponListener : couponListeners){
            couponListener.onCouponFailed(error);
        }
    }

    public void cancelCouponRequest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7bd92582cfeb01610f7483f0e76cebf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7bd92582cfeb01610f7483f0e76cebf");
            return;
        }
        // The guard makes this a no-op before the first request and once the subscription is
        // already unsubscribed.
        if(couponSubscription == null || couponSubscription.isUnsubscribed()) {
            return;
        }
        couponSubscription.unsubscribe();
    }

    public void addCouponListener(CouponCallback listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "eed1ef424f1882bcfb9600701520a035", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "eed1ef424f1882bcfb9600701520a035");
            return;
        }
        // The list is created lazily; the copy-on-write type lets the notify loops run safely
        // while listeners change.
        if (couponListeners == null){
            couponListeners = new CopyOnWriteArrayList<>();
        }

        // A duplicate registration is ignored, so a callback is told at most once per outcome.
        if (couponListeners.contains(listener)) {
            return;
        }

        couponListeners.add(listener);
    }

    public void removeCouponListener(CouponCallback listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "d459f6bacc735ec46fe7c442d9ef7c79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "d459f6bacc735ec46fe7c442d9ef7c79");
            return;
        }
        if (CollectionUtils.isEmpty(couponListeners)) {
            return;
        }

        // contains compares with equals, so removing a listener that was never added leaves the
        // list unchanged.
        if (couponListeners.contains(listener)) {
            couponListeners.remove(listener);
        }

        // When the last listener leaves, nobody waits for the coupon, so the request in flight is
        // unsubscribed. A result already posted to the Handler still reaches notify but finds the
        // list empty.
        if (CollectionUtils.isEmpty(couponListeners)) {
            cancelCouponRequest();
        }
    }

    @Override
    public void onLogin(RetailAccount retailAccount) {
        if (PatchProxy.isSupport(new Object[]{retailAccount}, this, patchRedirect, false, "0306ecac3a5396a908d3e807935b48d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{retailAccount}, this, patchRedirect, false, "0306ecac3a5396a908d3e807935b48d7");
            return;
        }
        // Every login starts a fresh request and replaces couponSubscription.
        requestCoupon();
    }


}
