/*
 * Fetches a coupon each time the account manager reports a successful login, and passes the result
 * to the registered CouponListener instances. A single shared instance registers itself with
 * RetailAccountManager through registerLoginListener. onLogin then calls fetchCoupon, whose
 * main-thread subscriber waits 300 ms before calling notifySuccess or notifyFailure. The listener
 * list and the current subscription are the shared state: removing the last listener cancels the
 * pending request, and unregisterLoginListener stops further fetches.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.content.Intent;
import android.os.Handler;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.trade.net.ICouponService;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

public class PromotionCouponManager implements IAccountManager.OnLoginSuccessListener{
    /**
     * Holder idiom: the instance is built when this nested class is first initialized, which the
     * JVM does once and thread-safely on the first getInstance call.
     */
    public static class SingletonHolder {
        private static PromotionCouponManager instance = new PromotionCouponManager();

        public static PromotionCouponManager getInstance() {
            return instance;
        }
    }

    public static PromotionCouponManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Created lazily by addListener, so it stays null until the first listener arrives; the other
     * methods check it with CollectionUtils.isEmpty before use.
     */
    private List<CouponListener> listeners;
    /**
     * Holds only the most recent request, which is the one cancelCoupon acts on.
     */
    private Subscription couponSubscription;
    private Intent intent;


    private PromotionCouponManager() {
        intent = new Intent();
    }

    public void registerLoginListener() {
        Logger2.debugFormat("throwable","startListenerLoginEvent");
        RetailAccountManager.getInstance().addOnLoginSuccessListener(this);
    }

    private void fetchCoupon(){
        Logger2.debugFormat("throwable","startListenerLoginEvent+getCoupon");
        // Overwrites the stored subscription, so after a second login before the first reply only
        // the newer request can be cancelled. The arguments 1 and -1 are passed to the service
        // together with the current POI id.
        couponSubscription=Networks.getService(ICouponService.class)
                .getReceiveCoupon(1,-1l, PoiManager.getInstance().getPoiId2())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<UserCoupon, ResponseError>() {
                    // Runs on the main thread because of observeOn, so the Handler created below
                    // binds to the main looper and the delayed notification is delivered there
                    // too.
                    @Override
                    public void onResponse(final UserCoupon coupon) {

                        //延迟300ms后再通知监听者
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.debugFormat("throwable","userconpon response success");

                                notifySuccess(coupon);
                            };
                        }, 300);

                    }

                    @Override
                    public void onFailed(final NetworkResult throwable) {
                        // Failures get the same delay as successes, so listeners see either
                        // outcome after the same wait.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.debugFormat("throwable","userconpon response error");

                                notifyFailure(throwable);
                            };
                        }, 300);
                    }
                });
    }

    /**
     * Notifies listeners in registration order; with no listener registered the coupon is dropped,
     * not kept for listeners added later.
     */
    public void notifySuccess(UserCoupon coupon) {
        Logger2.debugFormat("throwable","红包获取成功了");
        if(CollectionUtils.isEmpty(listeners)){
            return;
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener may remove itself
        // inside its callback without a ConcurrentModificationException.
        for(CouponListener listener:listeners){
            listener.onCouponReceived(coupon);
        }
    }

    public void notifyFailure(NetworkResult<ResponseError> throwable) {
        if(CollectionUtils.isEmpty(listeners)){
            return;
        }
        for(CouponListener listener:listeners){
            listener.onCouponFailed(throwable);
        }
    }

    public void unregisterLoginListener() {
        Logger2.debugFormat("throwable","unLoginEventSubscription");
        RetailAccountManager.getInstance().removeOnLoginSuccessListener(this);
    }

    public void cancelCoupon() {
        if (couponSubscription != null && !couponSubscription.isUnsubscribed()) {
            couponSubscription.unsubscribe();
        }
    }

    /**
     * Duplicates are ignored through contains, so a listener added twice is still called once per
     * result.
     */
    public void addListener(CouponListener listener) {
        if(listeners == null){
            listeners=new CopyOnWriteArrayList<>();
        }
        if(listeners.contains(listener)){
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(CouponListener listener){
        if(CollectionUtils.isEmpty(listeners)){
            return;
        }
        listeners.remove(listener);
        // When the last listener leaves, the in-flight request is cancelled, since no one is left
        // to receive its result.
        if(CollectionUtils.isEmpty(listeners)){
            cancelCoupon();
        }
    }


    @Override
    public void onLogin(RetailAccount retailAccount) {
        // Every successful login triggers a new fetch, whether or not a listener is registered at
        // that moment.
        fetchCoupon();
    }
}
