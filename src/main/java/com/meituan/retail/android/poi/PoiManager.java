/*
 * Holds the app's one current store entity, mirrors its ids into PoiCache, and tells two listener
 * sets when the store changes. A switch starts in setPoiById, which looks the id up over the
 * network, or in setPoiByPoiInfo, which asks the PoiService to load a store for that info's
 * address; both end in setPoi and then updatePoi. updatePoi swaps currentPoi, writes the cache,
 * and for valid entities starts a config fetch through PoiOperations. It then notifies
 * StoreChangeListeners only when the store really differs, and PoiPairListeners on every update. A
 * network handler must be set before any request, because PoiOperations reads it from the
 * singleton and calls getService on it.
 */
package com.meituan.retail.android.poi;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.client.android.poi.base.ThreadSafeList;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.PoiConfigItem;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfos;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.android.poi.network.IPoiService;
import com.meituan.retail.android.poi.network.PoiNetworkService;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 门店管理类
 * 负责管理当前配送门店的切换
 */
public class PoiManager extends ThreadSafeList<Poi.StoreChangeListener> implements Poi {
    private static final String TAG = "retail_poi";

    // 当前配送门店
    private volatile PoiEntity currentPoi;

    // 本地缓存的门店状态
    private long localPoiId;
    /**
     * These mirror PoiCache values that are keyed by localPoiId. They are loaded once in the
     * constructor and rewritten by every updatePoi, and the id getters below fall back to them
     * when the current entity reports -1 or an empty value.
     */
    private long localBizId;
    private String localStockPois;
    private long localCityId;
    private String localCityName;

    /**
     * Stays null until setNetworkHandler or setNetworkHandlerWithFactory runs; PoiOperations
     * fetches its IPoiService through this handler.
     */
    private com.meituan.retail.android.network.ServiceProvider networkHandler; // 网络工具
    private PoiNetworkService poiService;

    /**
     * Owns the in-flight config and poi-info subscriptions, so a new request of either kind
     * cancels the older one of the same kind.
     */
    private PoiOperations operations;

    // 上一次切换门店的请求
    private Poi.Cancelable pendingRequest;

    /**
     * Kept apart from the inherited list, which holds StoreChangeListeners; these listeners get
     * the (last, current) pair on every updatePoi, not only on real changes.
     */
    private ThreadSafeList<Poi.PoiPairListener> storeUpdateListeners;

    /**
     * Only SingletonHolder calls this. The entity starts as none while the local fields come from
     * the cache, so the getters report the persisted ids until the first updatePoi replaces them.
     */
    private PoiManager() {
        operations = new PoiOperations();
        storeUpdateListeners = new ThreadSafeList<>();

        poiService = null;
        networkHandler = null;

        Logger2.debugFormat(TAG, "PoiManager() 初始化=" + com.meituan.retail.c.android.AppDelegate.isFeatureEnabled());
        currentPoi = PoiEntity.createNone();

        loadLocalState();
        Logger2.info(TAG, "PoiManager() mLocalPoiId:=" + localPoiId + " mBizId=" + localBizId + " mLocalStockPois="
                + (localStockPois == null ? "" : localStockPois) + " mLocalCityId=" + localCityId
                + " mLocalCityName=" + localCityName);
    }

    /**
     * The poi id is read first because the biz id, stock pois, city id and city name are all
     * stored under that id.
     */
    private void loadLocalState() {
        // read local state
        localPoiId = PoiCache.getPoiId();
        localBizId = PoiCache.getBizId(localPoiId);
        localStockPois = PoiCache.getStockPois(localPoiId);
        localCityId = PoiCache.getPoiCityId(localPoiId);
        localCityName = PoiCache.getPoiCityName(localPoiId);
    }

    /**
     * 设置服务的网络处理器
     */
    public void setNetworkHandler(@NonNull com.meituan.retail.android.network.ServiceProvider handler) {
        // Rejects null at runtime as well, since the annotation alone does not stop a caller from
        // passing null.
        if (handler == null) {
            throw new IllegalArgumentException("handler is null.");
        }
        this.networkHandler = handler;
        // Builds the service with no location loader factory; setNetworkHandlerWithFactory is the
        // variant that supplies one.
        this.poiService = new PoiNetworkService(handler, null);
    }

    public void setNetworkHandlerWithFactory(@NonNull com.meituan.retail.android.network.ServiceProvider handler, LocationLoaderFactory locationLoaderFactory) {
        if (handler == null) {
            throw new IllegalArgumentException("handler is null.");
        }
        this.networkHandler = handler;
        this.poiService = new PoiNetworkService(handler, locationLoaderFactory);
    }

    /**
     * 获取服务的网络处理器
     *
     * @return networkHandler
     */
    public com.meituan.retail.android.network.ServiceProvider getNetworkHandler() {
        return this.networkHandler;
    }

    @NonNull
    @Override
    public Poi.PoiService getPoiService() {
        return poiService;
    }


    /**
     * Installs a none entity without notifying StoreChangeListeners, but PoiPairListeners are
     * still called because updatePoi always runs notifyStoreUpdate.
     */
    public void resetToNone() {
        updatePoi(PoiEntity.createNone(), false, false);
    }

    /**
     * 根据 poiId 切换门店
     */
    public synchronized void setPoiById(long poiId, String from, @Nullable PoiCallback callback) {
        Logger2.info(TAG, "setPoiById=" + poiId);

        // 请求 poiId -> poiInfo
        operations.requestPoiById(operations, poiId, new PoiOperations.PoiConfigCallback() {

            @Override
            public void onPoiInfos(@NonNull List<PoiInfo> infos) {
                // The first entry whose poiId equals the request wins; for example, asking for
                // 1001 and getting back [1002, 1001] uses the second entry.
                PoiInfo poiInfo = null;
                for (PoiInfo info : infos) {
                    if (info != null && info.poiId == poiId) {
                        poiInfo = info;
                        break;
                    }
                }
                if (poiInfo != null)
                // 获取到 poiInfo, 下发
                {
                    // Hands the found info to the normal switch path with the fixed action 5 and
                    // the caller's from string.
                    setPoiByPoiInfo(poiInfo, 5, from, callback);
                } else
                // 获取不到, 下发错误
                {
                    Logger2.info(TAG, "setPoiById success but poiInfo can not found");
                    if (callback != null) {
                        // Code 12 covers the case where the server answered with a list that does
                        // not contain the requested id.
                        callback.onError(new ErrorResponse(12,
                                "setPoiById success but poiInfo can not found"));
                    }
                }
            }

            @Override
            public void onPoiError(@NonNull NetworkResult<ResponseError> error) {
                Logger2.info(TAG, "setPoiById error=" + error.code);
                if (callback != null) {
                    // The network result's own code is forwarded so the caller can tell this error
                    // apart from the not-found case.
                    callback.onError(new ErrorResponse(error.code, "setPoiById error"));
                }
            }
        });
    }

    /**
     * 根据 poiInfo 切换门店, 失败时降级使用该 poiInfo
     */
    public synchronized void setPoiByPoiInfo(PoiInfo poiInfo,
                                             int action,
                                             String from,
                                             @Nullable PoiCallback callback) {
        // A null info is reported as -2 and returns before touching pendingRequest, so the earlier
        // switch is left running.
        if (poiInfo == null) {
            if (callback != null) {
                callback.onError(new ErrorResponse(-2,
                        "poiInfo is null"));
            }
            return;
        }

        // 中断上次
        if (pendingRequest != null) {
            // Cancels the previous switch before starting a new one, so only the latest request is
            // held in pendingRequest; the field is never cleared after a request completes.
            pendingRequest.cancel();
        }
        Logger2.info(TAG, "setPoiByPoiInfo=" + poiInfo.poiId);

        // This final copy is what the error path below uses to build its fallback entity.
        final PoiInfo info = poiInfo;

        // 换门店
        pendingRequest = operations.setPoiByInfo(operations, poiInfo, action, from, new Poi.PoiCallback() {

            @Override
            public void onSuccess(@NonNull PoiEntity poiEntity) {
                Logger2.info(TAG, "setPoiByPoiInfo success=" + poiEntity.getPOIId());

                // 切换 + 刷新 + 通知
                PoiManager.this.getInstance().setPoi(poiEntity);

                // 回调上层
                if (callback != null) {
                    callback.onSuccess(poiEntity);
                }
            }

            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                // A failed switch is downgraded rather than reported: an entity built from the
                // given info alone is installed and delivered through onSuccess, so with a
                // non-null info this method never calls onError.
                Logger2.info(TAG, "setPoiByPoiInfo error and downgrade=" + info.poiId);

                // 构造切换失败后降级 entity
                PoiEntity poiEntity = new PoiEntity(action, from);
                PoiLocation poiLocation = new PoiLocation();
                poiLocation.poiInfoList = new ArrayList<>(1);
                poiLocation.poiInfoList.add(info);
                poiEntity.setPoiLocation(poiLocation);
                poiEntity.setHomeAddress(RetailLocation.fromPoiInfo(info));

                // 切换 + 刷新 + 通知
                PoiManager.this.getInstance().setPoi(poiEntity);

                // 回调上层
                if (callback != null) {
                    callback.onSuccess(poiEntity);
                }
            }
        });
    }

    /**
     * 切换并刷新门店，会主动通知外部监听器
     */
    public synchronized void setPoi(@NonNull PoiEntity poiEntity) {
        // Notification is requested but not forced, so StoreChangeListeners fire only when
        // isPoiChanged finds a difference.
        updatePoi(poiEntity, true, false);
    }

    public synchronized void updatePoi(@NonNull PoiEntity next, boolean needNotify, boolean forceNotify) {
        // A null entity throws when the feature flag is on; otherwise it is replaced with an empty
        // entity so the rest of the method always has an object.
        if (next == null) {
            if (com.meituan.retail.c.android.AppDelegate.isFeatureEnabled()) {
                throw new NullPointerException("storeEntity can not be null, please use PoiEntity.createEmpty() " +
                        "to create a instance");
            }

            next = PoiEntity.createEmpty();
        }

        // 记录以前的状态, 切换门店
        PoiEntity last = currentPoi;
        currentPoi = next;
        localPoiId = currentPoi.getPOIId();
        localBizId = currentPoi.getBizId();
        localCityId = currentPoi.getCityId();
        localCityName = currentPoi.getCityName();

        // 缓存门店状态
        PoiCache.setPoiId(localPoiId);
        PoiCache.setBizId(localPoiId, localBizId);
        PoiCache.setPoiCityId(localPoiId, localCityId);
        PoiCache.setPoiCityName(localPoiId, localCityName);

        // Only valid entities are selected in the cache, get their stockPois default filled in,
        // and start a config fetch.
        if (next.isValid()) {
            PoiCache.selectPoi(next);
            PoiInfo poiInfo = next.getPOIInfo();
            if (poiInfo != null && TextUtils.isEmpty(poiInfo.stockPois)) {
                // An empty stockPois becomes the store's own id, for example poiId 1001 becomes
                // "1001".
                poiInfo.stockPois = "" + poiInfo.poiId;
            }

            // Cancels any earlier config request; the response is applied only if this same entity
            // is still current when it arrives.
            operations.updateCurrentPoi(operations, next);
        }

        // 本地化门店组合
        localStockPois = currentPoi.getStockPois();
        PoiCache.setStockPois(localPoiId, localStockPois);

        // 判断要不要进行通知
        if (needNotify) {
            // forceNotify skips the comparison, but it has no effect when needNotify is false.
            if (forceNotify || isPoiChanged(last, next)) {
                notifyStoreChanged(next);
            }
        }

        // 通知门店更新
        notifyStoreUpdate(last, currentPoi);

        // 记录门店切换
        Logger2.info(TAG, "set poi id=" + next.getPOIId() + " from=" + next.getFrom());
    }

    /**
     * Compares stores in this order: a last action of -1 always counts as changed; both invalid
     * counts as unchanged; both valid compares list size, then the first poiId, then the
     * selectable sets; one valid and one invalid counts as changed. For example, first ids 1001
     * and 1001 with selectable [1,2] versus [2,3] counts as changed.
     */
    private boolean isPoiChanged(PoiEntity last, PoiEntity next) {
        if (last.getAction() == -1) {
            return true;
        } else if ((last.isValid() == false) && (next.isValid() == false)) {
            return false;
        } else if (last.isValid() && next.isValid()) {
            if (last.getPoiLocation().poiInfoList.size() != next.getPoiLocation().poiInfoList.size()) {
                return true;
            } else if (last.getPoiLocation().poiInfoList.get(0).poiId
                    != next.getPoiLocation().poiInfoList.get(0).poiId) {
                return true;
            } else {
                return isPoiListSame(last.getSelectablePoiInfoList(), next.getSelectablePoiInfoList()) == false;
            }
        } else {
            return true;
        }
    }

    /**
     * The lists match when their sizes are equal and every id in the first list appears somewhere
     * in the second. Order is ignored, so [1,2] and [2,1] match, and the nested loops cost size
     * times size comparisons.
     */
    private boolean isPoiListSame(@NonNull List<PoiInfo> list1, @NonNull List<PoiInfo> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        for (PoiInfo info1 : list1) {
            boolean found = false;
            for (PoiInfo info2 : list2) {
                if (info1.poiId == info2.poiId) {
                    found = true;
                    break;
                }
            }

            if (found == false) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    public synchronized PoiEntity getCurrentPoi() {
        return currentPoi;
    }

    @Override
    public void addListener(@NonNull Poi.StoreChangeListener listener) {
        add(listener);
    }

    public void removeListener(@NonNull Poi.StoreChangeListener listener) {
        remove(listener);
    }

    @Override
    public void addStoreUpdateListener(@NonNull Poi.PoiPairListener listener) {
        storeUpdateListeners.add(listener);
    }

    /**
     * 获取当前门店对象
     */
    @Deprecated
    @Nullable
    public PoiInfo getPoiInfo() {
        // Returns null when the current entity has no PoiInfo; unlike the id getters, it has no
        // cache fallback.
        return getCurrentPoi().getPOIInfo();
    }

    /**
     * 获取当前的门店名称，方便业务使用
     *
     * @return poi 名称
     */
    public String getPoiName() {
        // Returns an empty string instead of null when no store info is present.
        PoiInfo poiInfo = getCurrentPoi().getPOIInfo();
        if (poiInfo == null) {
            return "";
        }

        return poiInfo.poiName;
    }

    /**
     * 获取当前门店的 poiId, 无效时使用本地缓存
     */
    @Override
    public long getPoiId2() {
        // The cached id is used only when the entity reports -1 and the cache holds a real id; for
        // example, current -1 and cached 1001 returns 1001.
        long poiId = getCurrentPoi().getPOIId();
        if (poiId == -1L && localPoiId != -1L) {
            // 直接返回 mPoiId, 代理一下
            poiId = localPoiId;
        }
        Logger2.info(TAG, "PoiManager() getPoiId()  : " + poiId);
        return poiId;
    }

    /**
     * 获取当前门店的 bizId, 无效时使用本地缓存
     */
    @Override
    public long getBizId2() {
        long bizId = getCurrentPoi().getBizId();
        // Unlike getPoiId2, this falls back whenever the entity reports -1, even if the cached biz
        // id is also -1.
        if (bizId == -1L) {
            bizId = localBizId;
        }
        Logger2.info(TAG, "PoiManager() getBizId()  : " + bizId);
        return bizId;
    }

    @Override
    public long getCityId2() {
        long cityId = getCurrentPoi().getCityId();
        return cityId == -1L ? localCityId : cityId;
    }

    @Override
    public String getCityName2() {
        String cityName = getCurrentPoi().getCityName();
        // A non-empty cached name replaces an empty current name; if both are empty, the current
        // value is returned as it is.
        if (TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(localCityName)) {
            cityName = localCityName;
        }
        return cityName;
    }

    /**
     * 判断门店是否有效
     */
    public boolean isPoiValid() {
        // Reports valid whenever the cache holds a poi id, so a store restored from the cache
        // counts as chosen even before any entity is set.
        boolean isValid = getCurrentPoi().isPOIValid();
        if (isValid == false && localPoiId != -1L) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * 获取当前门店的拼接ID, 当前值无效时使用本地缓存
     */
    public String getStockPois2() {
        String stockPois = getCurrentPoi().getStockPois();

        // Both an empty string and "-1" count as unusable. For example, a current value of "" with
        // a cached "1001,1002" returns the cached value.
        boolean isStockPoisInvalid = (TextUtils.equals(stockPois, String.valueOf(-1L)) || TextUtils.isEmpty(stockPois));
        boolean isLocalStockPoisValid = (!TextUtils.isEmpty(localStockPois) && !TextUtils.equals(localStockPois, String.valueOf(-1L)));

        if (isStockPoisInvalid && isLocalStockPoisValid) {
            stockPois = localStockPois;
        }

        return stockPois;
    }

    /**
     * Listeners always run later as a task posted to the main scheduler, never inside the
     * updatePoi call. Each one gets a snapshot of the list, so a listener may add or remove
     * listeners safely, and an exception from one listener is logged without stopping the rest.
     */
    private void notifyStoreChanged(@NonNull final PoiEntity poiEntity) {
        com.meituan.retail.android.common.scheduler.SchedulerManager.getMainScheduler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("robust", "onStoreChanged catch");
                for (Poi.StoreChangeListener listener : PoiManager.this.copyItems()) {
                    try {
                        listener.onStoreChanged(poiEntity);
                    } catch (Exception e) {
                        Logger2.error(TAG, "门店切换出现异常 : " + e);
                    }
                }
            }
        }, 0);
    }

    /**
     * The timing depends on the caller's thread: on the main thread the loop is posted to the main
     * scheduler, and on any other thread it runs right away on that thread while updatePoi still
     * holds the lock.
     */
    private void notifyStoreUpdate(@NonNull final PoiEntity last, @NonNull final PoiEntity poi) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onStoreUpdate last=" + last.getPOIId() + " poi=" + poi.getPOIId());
                for (Poi.PoiPairListener listener : PoiManager.this.storeUpdateListeners.copyItems()) {
                    try {
                        listener.onPoiPair(last, poi);
                    } catch (Exception e) {
                        Logger2.error(TAG, "门店更新出现异常 : " + e);
                    }
                }
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            com.meituan.retail.android.common.scheduler.SchedulerManager.getMainScheduler().postDelayed(runnable, 0);
        } else {
            runnable.run();
        }
    }

    /**
     * The names other callers use for the same values: the current store's ids with the cache as
     * fallback, the current entity, and whether a store is chosen.
     */
    public long getPoiId() {
        return getPoiId2();
    }

    public long getCityId() {
        return getCityId2();
    }

    /**
     * The current entity's own poiId, -1 when none is chosen, with no fallback to the cache.
     */
    public long getCurrentPoiId() {
        // Unlike getPoiId, this returns the entity's own value even when the cache holds an id.
        return getCurrentPoi().getPOIId();
    }

    public String getStockPois() {
        return getStockPois2();
    }

    @NonNull
    public PoiEntity getPoiEntity() {
        return getCurrentPoi();
    }

    public boolean hasPoi() {
        return isPoiValid();
    }

    public boolean isSelected() {
        return isPoiValid();
    }

    /**
     * PoiManager 单例的所有操作都需要通过该方法
     */
    public static PoiManager getInstance() {
        // SingletonHolder builds the instance when that class is first initialized, which happens
        // on the first call here.
        return SingletonHolder.getInstance();
    }

    public interface PoiCallback {

        /**
         * 切换门店成功的回调
         *
         * @param entity 门店原子属性
         */
        void onSuccess(@NonNull PoiEntity entity);

        /**
         * 切换门店失败的回调
         *
         * @param errorResponse 错误
         */
        void onError(@NonNull ErrorResponse errorResponse);
    }

    /**
     * 请求门店信息的私有方法集合
     */
    public static class PoiOperations {

        /**
         * Each field holds at most one live request; the matching cancel method unsubscribes it
         * and clears the field before a new request is stored.
         */
        private Subscription configSubscription;
        private Subscription locationSubscription;

        private PoiOperations() {
        }

        /**
         * 请求获取 poiInfo, 以 poiId 为参数
         */
        public static void requestPoiById(PoiOperations operations, long poiId, PoiConfigCallback callback) {
            // These static entry points only forward to the instance they are given; PoiManager
            // always passes its own operations object.
            operations.fetchPoiInfo(poiId, callback);
        }

        /**
         * 请求获取 poiConfig, 以 PoiEntity 为参数
         */
        public static void updateCurrentPoi(PoiOperations operations, PoiEntity storeEntity) {
            operations.fetchPoiConfig(storeEntity);
        }

        /**
         * 请求切换门店
         *
         * @param info     线上门店信息
         * @param action   门店来源动作
         * @param from     门店来源字符串
         * @param callback 回调
         */
        public static Poi.Cancelable setPoiByInfo(
                PoiOperations operations,
                PoiInfo info,
                int action,
                String from,
                @NonNull Poi.PoiCallback callback) {
            return operations.requestSetPoi(info, action, from, callback);
        }

        private void cancelConfigRequest() {
            if (configSubscription != null) {
                configSubscription.unsubscribe();
                configSubscription = null;
            }
        }

        private void cancelLocationRequest() {
            if (locationSubscription != null) {
                locationSubscription.unsubscribe();
                locationSubscription = null;
            }
        }

        /**
         * The config is applied only if it is non-null, the entity is still the current one by
         * identity, and the config's poiId matches the entity's. It is written into that entity's
         * PoiInfo in place, and no listener is notified.
         */
        private void fetchPoiConfig(PoiEntity storeEntity) {
            cancelConfigRequest();
            configSubscription = PoiManager.getInstance().getNetworkHandler()
                    .getService(IPoiService.class)
                    .getPoiConfig(storeEntity.getPOIId())
                    .subscribe(new ResponseSubscriber() {
                        @Override
                        public void onResponse(@Nullable Object poiConfig) {
                            onPoiConfig((PoiConfigItem) poiConfig);
                        }

                        public void onPoiConfig(@Nullable PoiConfigItem config) {
                            if (config == null) {
                                return;
                            }
                            if (PoiManager.getInstance().getCurrentPoi() != storeEntity) {
                                return;
                            }
                            if (config.poiId != storeEntity.getPOIId()) {
                                return;
                            }

                            storeEntity.getPOIInfo().poiConfig = config;
                        }
                    });
        }

        /**
         * Cancels the previous lookup first. The cached location is sent only when both
         * coordinates are non-zero; otherwise the request carries the id alone.
         */
        private void fetchPoiInfo(long poiId, final PoiConfigCallback callback) {
            cancelLocationRequest();

            RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
            if (retailLocation != null &&
                    retailLocation.getLatitude() != 0 &&
                    retailLocation.getLongitude() != 0) {
                locationSubscription = PoiManager.getInstance().getNetworkHandler()
                        .getService(IPoiService.class)
                        .getPoiInfoByPoiIds(
                                String.valueOf(poiId),
                                retailLocation.getLatitude(),
                                retailLocation.getLongitude()
                        )
                        .subscribe(new ResponseSubscriber() {
                            @Override
                            public void onResponse(@Nullable Object poiInfos) {
                                handleInfos((PoiInfos) poiInfos);
                            }

                            public void handleInfos(@Nullable PoiInfos infos) {
                                // A null response or an empty list goes through onFailed with an
                                // unknown result, so callers always see either a non-empty list or
                                // an error.
                                if (infos == null || CollectionUtils.isEmpty(infos.poiInfoList)) {
                                    onFailed(NetworkResult.createUnknown());
                                } else {
                                    if (callback != null) {
                                        callback.onPoiInfos(infos.poiInfoList);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(@NonNull NetworkResult result) {
                                if (callback != null) {
                                    callback.onPoiError(result);
                                }
                            }
                        });

            } else {
                locationSubscription = PoiManager.getInstance().getNetworkHandler()
                        .getService(IPoiService.class)
                        .getPoiInfoByPoiIds(String.valueOf(poiId))
                        .subscribe(new ResponseSubscriber() {
                            @Override
                            public void onResponse(@Nullable Object poiInfos) {
                                handleInfos((PoiInfos) poiInfos);
                            }

                            public void handleInfos(@Nullable PoiInfos infos) {
                                // This branch treats a missing or empty list the same way as the
                                // located request above.
                                if (infos == null || CollectionUtils.isEmpty(infos.poiInfoList)) {
                                    onFailed(NetworkResult.createUnknown());
                                } else {
                                    if (callback != null) {
                                        callback.onPoiInfos(infos.poiInfoList);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(@NonNull NetworkResult result) {
                                if (callback != null) {
                                    callback.onPoiError(result);
                                }
                            }
                        });
            }
        }

        /**
         * Builds an address from the info's coordinates and address text and loads it through the
         * PoiService with last set to false and strategy 1. The returned Cancelable is what
         * setPoiByPoiInfo keeps in pendingRequest.
         */
        private Poi.Cancelable requestSetPoi(
                @NonNull final PoiInfo info,
                final int action,
                final String from,
                @NonNull final Poi.PoiCallback callback) {
            // 装配 request
            Address address = new Address();
            address.latitude = info.latitude;
            address.longitude = info.longitude;
            address.name = info.address;
            address.shippingAddressTip = info.address;

            PoiRequest request = PoiRequest.builder()
                    .setAddress(address)
                    .setLast(false)
                    .setStrategy(1)
                    .setCallback(new Poi.PoiCallback() {
                        @Override
                        public void onSuccess(@NonNull PoiEntity result) {
                            // The new entity always centres on the requested info, not on the
                            // stores the service returned; only poiTip and the selectable list are
                            // copied from the result.
                            PoiEntity entity = new PoiEntity(action, from);
                            PoiLocation poiLocation = new PoiLocation();
                            poiLocation.poiInfoList = new ArrayList<>(1);
                            poiLocation.poiInfoList.add(info);

                            // 附加 result 的属性
                            if (result.getPoiLocation() != null) {
                                poiLocation.poiTip = result.getPoiLocation().poiTip;
                            }
                            entity.setPoiLocation(poiLocation);
                            entity.setHomeAddress(RetailLocation.fromPoiInfo(info));
                            // isPoiChanged later compares this list by poiId when deciding whether
                            // to notify.
                            entity.setSelectablePoiInfoList(result.getSelectablePoiInfoList());

                            callback.onSuccess(entity);
                        }

                        @Override
                        public void onError(@NonNull ErrorResponse errorResponse) {
                            callback.onError(errorResponse);
                        }
                    })
                    .build();

            // 发起请求
            return PoiManager.getInstance().getPoiService().load(request);
        }

        /**
         * Exactly one method fires per lookup: onPoiInfos with a non-empty list, or onPoiError.
         */
        public interface PoiConfigCallback {
            void onPoiInfos(@NonNull List<PoiInfo> poiList);

            void onPoiError(@NonNull NetworkResult<ResponseError> error);
        }
    }

    public static class SingletonHolder {

        /**
         * Created eagerly when the holder class initializes, which runs the constructor and its
         * cache reads at that moment.
         */
        private static PoiManager instance = new PoiManager();

        public static PoiManager getInstance() {
            return instance;
        }
    }
}
