/*
 * Caches a device identifier in a volatile static field and supplies it on request. load fills the
 * cache asynchronously through GetUUID and reports to an optional callback. getNullableUuid
 * returns whatever is cached and starts a load when the cache is empty. getNonNullUuid falls back
 * to a local id, itself cached after its first lookup, while the cache is still empty. setUuid and
 * getUuid read and write the cache directly, without the PatchProxy redirect check the other
 * methods make.
 */
package com.meituan.retail.android.base.uuid;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

public final class UuidProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a value written from the UUIDListener callback is visible to callers on other
     * threads. An empty value counts as unset everywhere it is checked.
     */
    private static volatile String cachedUuid;
    /**
     * Filled on the first getLocalId call and reused while non-empty.
     */
    private static volatile String localId;

    /**
     * Returns its argument so a caller can store and use the value in one expression. Storing null
     * or empty leaves the cache effectively unset, because load and the getters treat empty as
     * missing.
     */
    public static String setUuid(String str) {
        cachedUuid = str;
        return str;
    }

    public static String getUuid() {
        return cachedUuid;
    }

    /**
     * Receives the identifier from load, either at once from the cache or later from the
     * UUIDListener.
     */
    public interface LoadCallback {
        void onLoadComplete(String str);
    }

    @AnyThread
    public static void load(final LoadCallback loadCallback) {
        Object[] objArr = {loadCallback};
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect, true, "7428a4e6a8d82435393a1c2cac045049", 4611686018427387904L )) {
            PatchProxy.accessDispatch( objArr, null, changeQuickRedirect, true, "7428a4e6a8d82435393a1c2cac045049" );
            return;
        }
        Logger2.info( "retail_uuid", "UuidProvider#load" );
        // With a non-empty cache, the callback runs synchronously on the caller's thread.
        // Otherwise it runs when GetUUID notifies, on whatever thread that uses.
        if (TextUtils.isEmpty( cachedUuid )) {
            GetUUID.getInstance().getUUID( AppDelegate.getAppContext(), new UUIDListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void notify(Context context, String str) {
                    Object[] objArr = {context, str};
                    if (PatchProxy.isSupport( objArr, this, changeQuickRedirect, false, "d1c30e71976f6719034e8fcf752a1632", 4611686018427387904L )) {
                        PatchProxy.accessDispatch( objArr, this, changeQuickRedirect, false, "d1c30e71976f6719034e8fcf752a1632" );
                        return;
                    }
                    Logger2.info( "retail_uuid", "UuidProvider#load uuid: " + str );
                    // Stores the value before calling back, so the callback and later getUuid
                    // calls see the same value. The callback receives the cached field, which
                    // equals str unless another setUuid ran in between.
                    UuidProvider.setUuid( str );
                    if (loadCallback != null) {
                        loadCallback.onLoadComplete( UuidProvider.getUuid() );
                    }
                }
            } );
        } else if (loadCallback != null) {
            loadCallback.onLoadComplete( cachedUuid );
        }
    }

    @AnyThread
    @Nullable
    public static String getNullableUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "3a0ffb63b24fd8e9cc263d7ccb3606cd", 4611686018427387904L )) {
            return (String) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "3a0ffb63b24fd8e9cc263d7ccb3606cd" );
        }
        Logger2.info( "retail_uuid", "UuidProvider#getNullableUuid sCachedUuid:" + cachedUuid + ", " + Logger2.threadInfo() );
        // Does not wait for the load. The method returns the cache as it stands after load
        // returns, which is still empty unless GetUUID notifies synchronously.
        if (TextUtils.isEmpty( cachedUuid )) {
            load( null );
        }
        return cachedUuid;
    }

    @WorkerThread
    @NonNull
    public static String getNonNullUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "a04e36ff92800cca05efb9ba497c5443", 4611686018427387904L )) {
            return (String) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "a04e36ff92800cca05efb9ba497c5443" );
        }
        Logger2.info( "retail_uuid", "UuidProvider#getNonNullUuid" );
        String nullableUuid = getNullableUuid();
        // Falls back to the local id whenever the cached id is null or empty. Because of this, a
        // first call made before any load has finished returns the local id.
        return !TextUtils.isEmpty( nullableUuid ) ? nullableUuid : getLocalId();
    }

    @WorkerThread
    @NonNull
    public static String getLocalId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "73e60e5fe3634d8758b9a7495515f2b0", 4611686018427387904L )) {
            return (String) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "73e60e5fe3634d8758b9a7495515f2b0" );
        } else if (!TextUtils.isEmpty( localId )) {
            return localId;
        } else {
            localId = AppUtil.getLocalId( AppDelegate.getAppContext() );
            return localId;
        }
    }
}
