/*
 * Keeps two process-wide device ids in static volatile fields: a uuid fetched asynchronously
 * through GetUUID and a local id read blocking from AppUtil. requestUuid answers from the cached
 * uuid or starts a fetch whose listener stores the result with setUuid. obtainUuid starts that
 * fetch without a callback and returns whatever is cached now, so it can still be null or empty.
 * getDeviceId prefers the uuid and falls back to the local id.
 */
package com.meituan.retail.common;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

/**
 * 设备ID管理类
 *
 */
public final class DeviceIdManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a value stored by the GetUUID listener on another thread is seen by readers;
     * there is no lock, so setUuid simply overwrites.
     */
    private static volatile String uuid;
    private static volatile String localId;

    /**
     * Returns its argument so a caller can store and use the value in one expression.
     */
    public static String setUuid(String value) {
        uuid = value;
        return value;
    }

    public static String getUuid() {
        return uuid;
    }

    @AnyThread
    public static void requestUuid(UuidCallback listener) {
        Object[] args = new Object[]{listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "de9c7e7bcbd723957330e3003c4ecb32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "de9c7e7bcbd723957330e3003c4ecb32");
        } else {
            // Read once into a local so the emptiness check and the value handed to the listener
            // are the same, even if another thread sets uuid in between.
            String cachedUuid = uuid;
            if (!TextUtils.isEmpty(cachedUuid)) {
                if (listener != null) {
                    listener.onUuidReceived(cachedUuid);
                }
                return;
            }

            final UuidCallback callback = listener;
            // Each call made while the cache is empty starts its own getUUID request.
            GetUUID.getInstance().getUUID(ContextHolder.getContext(), new UUIDListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void notify(Context context, String receivedUuid) {
                    Object[] notifyArgs = new Object[]{context, receivedUuid};
                    ChangeQuickRedirect notifyRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(notifyArgs, this, notifyRedirect, false, "ccbca670399d4aa55bf7e6e05531168f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(notifyArgs, this, notifyRedirect, false, "ccbca670399d4aa55bf7e6e05531168f");
                    } else {
                        DeviceIdManager.setUuid(receivedUuid);
                        if (callback != null) {
                            // Passes getUuid() rather than receivedUuid, so the callback gets
                            // whatever the field holds at that moment.
                            callback.onUuidReceived(DeviceIdManager.getUuid());
                        }

                    }
                }
            });
        }
    }

    @AnyThread
    @Nullable
    public static String obtainUuid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "cffbc58afe0e3715e807c645ba3fc795", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "cffbc58afe0e3715e807c645ba3fc795");
        } else {
            // Does not wait for the fetch: if it has not reported yet, the value returned below is
            // still null or empty.
            if (TextUtils.isEmpty(uuid)) {
                requestUuid((UuidCallback) null);
            }

            return uuid;
        }
    }

    /**
     * 优先返回uuid，其次Local ID.
     *
     */
    @NonNull
    @WorkerThread
    public static String getDeviceId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b82c712f9d169014ce373b7f65891449", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "b82c712f9d169014ce373b7f65891449");
        } else {
            String currentUuid = obtainUuid();
            // E.g. with no uuid yet, obtainUuid starts a fetch and returns empty, so this returns
            // getLocalId(), which may block on its first call.
            return !TextUtils.isEmpty(currentUuid) ? currentUuid : getLocalId();
        }
    }

    /**
     * 获取本地id（阻塞式调用），首次获取后缓存.
     *
     */
    @NonNull
    @WorkerThread
    public static String getLocalId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "978b9df60f2a579ed735b502fe76badb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "978b9df60f2a579ed735b502fe76badb");
        } else {
            // An empty result from AppUtil is stored but not treated as cached, so the next call
            // asks AppUtil again.
            if (!TextUtils.isEmpty(localId)) {
                return localId;
            } else {
                localId = AppUtil.getLocalId(ContextHolder.getContext());
                return localId;
            }
        }
    }

    public interface UuidCallback {
        void onUuidReceived(String uuid);
    }
}
