/*
 * Runs saves and removals through the titans StorageUtil on RxJava's io scheduler, off the
 * caller's thread. Each async method wraps one value in an Observable and maps it through a Func1
 * that makes the storage call. It then subscribes with a subscriber that only logs errors.
 */
package com.meituan.retail.common.android.utils;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.retail.c.android.AppDelegate;

/**
 * 本地存储的代理类
 */
public final class StorageUtils {

    public static void saveAsync(String session, String key, int saveModel) {
        // The session string itself is the emitted item, so StorageFunc receives the session as
        // its file name argument.
        rx.Observable.just(session).map(
                StorageFunc.create(session, key, saveModel)
        ).subscribeOn(rx.schedulers.Schedulers.io()).
                subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the map step ends up here and is only logged; the
                        // caller is never told.
                        LogUtils.log("StorageUtilProxy", e.toString());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    public static Boolean saveFile(String session, String key, int saveModel,
            String fileName) {
        // The result is true whenever save returns. A failure can only surface as an exception,
        // which the async path sends to onError.
        StorageUtil.save(AppDelegate.getAppContext(), session, key, saveModel);
        return true;
    }

    public static void removeAsync(String key) {
        rx.Observable.just(key).map(
                RemoveStorageFunc.create()
        ).subscribeOn(rx.schedulers.Schedulers.io()).
                subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log("StorageUtilProxy", e.toString());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    public static Boolean removeFile(String key) {
        // As with saveFile, the result is true whenever remove returns normally.
        StorageUtil.remove(AppDelegate.getAppContext(), key);
        return true;
    }

}
