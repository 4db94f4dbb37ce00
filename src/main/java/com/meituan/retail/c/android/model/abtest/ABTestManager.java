/*
 * Keeps A/B test results for a set of registered keys. Results are read through an in-memory map
 * backed by PreferenceStore2. A refresh sends one network request per registered key, and each
 * successful reply writes the strategy name to storage. A refresh needs a uuid: if none is ready,
 * UuidLoadListener receives it later and posts a StrategyRefreshTask on the main scheduler, which
 * runs the same per-key requests. Keys must be registered before refreshing, since only keys
 * present in sKeyList at that moment are requested.
 */
package com.meituan.retail.c.android.model.abtest;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.api.ABTestService;
import com.meituan.retail.common.android.utils.StorageUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ABTestManager {

    /**
     * Keys whose results are fetched on refresh; being a set, duplicate registrations collapse to
     * one request.
     */
    public static final Set<String> sKeyList = new HashSet<>(1);
    /**
     * In-memory cache from key to strategy, filled lazily by getABTestStrategy.
     */
    public static final Map<String, String> sKeyStrategyMap = new HashMap<>();
    public static final String STRA_A = "a";
    public static final String STRA_B = "b";
    public static final String STRATEGY_A = "strategy_a";
    public static final String STRATEGY_B = "strategy_b";

    private static Set<String> sMrnKeyList = null;

    /**
     * 注册需要获取实验结果的 ABTest key
     */
    public static void registerABTestKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            sKeyList.add(key);
        }
    }

    /**
     * 清空缓存
     */
    public static void resetMemoryCache() {
        sKeyStrategyMap.clear();
    }

    /**
     * 获取 A/B Test key 对应的结果
     */
    public static String getABTestStrategy(String key) {
        return getABTestStrategy(key, STRATEGY_A);
    }

    public static String getABTestStrategy(String key, String defaultStrategy) {
        String strategy = sKeyStrategyMap.get(key);
        // A missing or empty cached value falls back to preferences, and whatever comes back,
        // including the default, is cached. Values written by a later refresh are therefore seen
        // only after resetMemoryCache.
        if (TextUtils.isEmpty(strategy)) {
            strategy = PreferenceStore2.getDefault().getString(key, defaultStrategy);
            sKeyStrategyMap.put(key, strategy);
            return strategy;
        }
        return strategy;
    }

    /**
     * 刷新所有实验结果的入口，会通过 {@link UuidProvider.LoadCallback} 监听获取 uuid，继而刷新所有结果
     */
    public static void refreshABTestStrategy() {
        String uuid = UuidProvider.getNullableUuid();
        if (!TextUtils.isEmpty(uuid)) {
            requestAllABTestStrategy(uuid);
        } else {
            UuidProvider.load(UuidLoadListener.getInstance());
        }
    }

    /**
     * 供 {@link StrategyRefreshTask} 调用
     */
    public static void refreshAllStrategiesForUuid(@NonNull String uuid) {
        requestAllABTestStrategy(uuid);
    }

    public static void scheduleStrategyRequest(String uuid) {
        // Posted with zero delay, so the requests run later on the main scheduler rather than
        // inside the caller.
        SchedulerManager.getMainScheduler().postDelayed(StrategyRefreshTask.create(uuid), 0L);
    }

    private static void requestAllABTestStrategy(@NonNull String uuid) {
        for (String key : sKeyList) {
            requestABTestStrategy(key, uuid);
        }
    }

    private static void requestABTestStrategy(final String key, String uuid) {
        ABTestService abTestService = Networks.getService(ABTestService.class);
        abTestService.getStrategy(key, uuid).subscribe(new ResponseSubscriber<StrategyItem, ResponseError>() {
            @Override
            public void onResponse(@Nullable StrategyItem result) {
                // A null result or a failed request leaves the previously stored strategy
                // untouched.
                if (result != null) {
                    StorageUtils.saveAsync(key, result.name, 0);
                    PreferenceStore2.getDefault().putString(key, result.name);
                }
            }

            @Override
            public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                // 失败时不处理
            }
        });
    }

    private static Set<String> getMrnAbTestKey() {
        if (sMrnKeyList == null) {
            sMrnKeyList = new HashSet<>(1);
            sMrnKeyList.add("ab_c_searchmiddle_newform");
        }
        return sMrnKeyList;
    }

}
