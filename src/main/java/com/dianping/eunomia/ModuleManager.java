/*
 * Drives the remote refresh of the module configuration and fronts the load calls in ModuleHelper,
 * remembering the module name last requested. checkUpdate sends a request only when a request
 * service and a context are both set, and each send aborts the previous request. A finished
 * response is decoded into ModulesConfig and request details are saved to shared preferences. A
 * non-empty configuration is stored in the persistent cache under the version-keyed name
 * ModuleHelper reads, and the entry of the previously recorded version is removed. When decoding
 * yields a configuration, the refresh time is recorded and the three memory channels are cleared,
 * so the next load parses the new data.
 */
package com.dianping.eunomia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.dianping.apache.http.NameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.cache.CacheManager;
import com.dianping.cache.memory.MemoryCache;
import com.dianping.codelog.CodeLogger;
import com.dianping.dataservice.Request;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.Response;
import com.dianping.dataservice.mapi.BasicMApiRequest;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.MApiService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModuleManager implements RequestHandler {

    private static ModuleManager instance;
    /**
     * Holds the most recently sent configuration request. handleRequestFailed resets it to null,
     * and sendConfigRequest aborts it before sending another.
     */
    private MApiRequest request;
    private MApiService requestService;
    private Context context;
    /**
     * Wall-clock millis of the last response that decoded into a configuration.
     */
    private long lastRequestTime = 0L;
    private long updateInterval = 1000 * 60 * 60;
    /**
     * -1 means no override; getVersionCode then asks ModuleUtils for the app's version code on
     * every call.
     */
    private int cachedVersion = -1;
    private Handler handler = new Handler();
    /**
     * Last name passed to a load call, or the first name that produced groups in
     * loadFirstModuleNames.
     */
    private String moduleName = "";
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static ModuleManager getInstance() {
        if (null == instance) {
            instance = new ModuleManager();
        }
        return instance;
    }

    /**
     * The version code forms both the persistent cache key and the request query, which ties each
     * response to the entry it is saved under.
     */
    public int getVersionCode() {
        if (cachedVersion != -1) {
            return cachedVersion;
        }
        return ModuleUtils.getAppVersionCode(context);
    }

    /**
     * 请求服务和上下文都已设置时，重新拉取模块配置列表
     */
    public void checkUpdate() {
        if (null == requestService || context == null) {
            return;
        }
        sendConfigRequest();
    }

    public List<ArrayList<ModuleItem>> loadModuleGroups(Context context, String moduleName){
        this.moduleName = moduleName;
        return ModuleHelper.getInstance().loadModuleGroups(context, moduleName);
    }

    public List<ArrayList<String>> loadModuleNames(Context context, String moduleName, boolean fromMemory) {
        this.moduleName = moduleName;
        return ModuleHelper.getInstance().loadModuleNames(context, moduleName, fromMemory);
    }

    /**
     * Tries each name in order, bypassing the memory cache, and returns the first non-empty
     * result. It returns null if no name matches or the array is empty. Since loadModuleNames sets
     * moduleName for every name tried, after a total miss the field holds the last name tried.
     */
    public List<ArrayList<String>> loadFirstModuleNames(Context context, String[] moduleNames){
        for(String moduleName : moduleNames){
            List<ArrayList<String>> moduleList = loadModuleNames(context, moduleName, false);
            if(moduleList != null && !moduleList.isEmpty()) {
                this.moduleName = moduleName;
                return moduleList;
            }
        }
        return null;
    }


    /**
     * Empties the three memory channels, including the two that ModuleHelper fills, so later loads
     * parse the persistent configuration again.
     */
    public void clearCaches() {
        MemoryCache.getChannel("eunomiamemoryframechannel").clear();
        MemoryCache.getChannel("eunomiamemoryconfigchannel").clear();
        MemoryCache.getChannel("eunomiamemorycacheconfigchannel").clear();
    }

    /**
     * Aborting the previous request first keeps at most one fetch outstanding. The send time is
     * saved in preferences named after the package and also logged.
     */
    private void sendConfigRequest() {
        if (request != null) {
            requestService.abort(request, this, true);
            request = null;
        }
        final SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String reqSendTime = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss SSS").format(new Date());
        pref.edit().putString("module_req_time", reqSendTime.toString()).apply();
        request = BasicMApiRequest.mapiGet(
                "https://mapi.service.example/mapi/framework/modulesconfig.bin?vcode=" + getVersionCode(),
                CacheType.SERVICE
        );
        requestService.exec(request, this);
        // Logging failures are swallowed so they cannot affect the request that was already sent.
        try {
            CodeLogger.log(ModuleManager.class, "ModuleManager Request Send : " + reqSendTime);
        }catch (Exception e){

        }
    }

    @Override
    public void onRequestFailed(Request result, Response response) {
        handleRequestFailed((MApiRequest) result, (MApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request result, Response response) {
        handleRequestFinished((MApiRequest) result, (MApiResponse) response);
    }

    /**
     * Clearing the field means the next send has nothing to abort.
     */
    public void handleRequestFailed(MApiRequest result, MApiResponse response) {
        request = null;
        try {
            CodeLogger.log(ModuleManager.class, "ModuleManager Request Failed ");
        }catch (Exception e){

        }
    }

    /**
     * A null result ends here without touching preferences, caches or lastRequestTime.
     */
    public void handleRequestFinished(MApiRequest request, final MApiResponse response) {
        final DPObject result = (DPObject) response.result();
        if (result == null) {
            return;
        }
        Observable.a(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeConfig((Subscriber) o);
            }

            public void subscribeConfig(Subscriber<? super ModulesConfig> s) {
                ModulesConfig config;
                try {
                    // Any exception here, from decoding or from writing diagnostics, goes to the
                    // subscriber's error path and skips the caching below.
                    config = (ModulesConfig) result.decodeToObject(ModulesConfig.DECODER);
                    final SharedPreferences pref = context.getSharedPreferences("moduleconfig",
                            Context.MODE_PRIVATE);
                    String reqRespTime = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss SSS").format(new Date());
                    pref.edit().putString("shopinfo_moduleconfig_resp_time", reqRespTime.toString()).apply();

                    // Headers are saved as name:value lines, e.g. headers (A,1) and (B,2) give
                    // "A:1\nB:2\n".
                    StringBuilder strBuilder = new StringBuilder();
                    List<NameValuePair> headers = response.headers();
                    if (headers != null) {
                        int size = headers.size();
                        for (int i = 0; i < size; ++i) {
                            NameValuePair header = headers.get(i);
                            strBuilder.append(header.getName()).append(":").append(header.getValue()).append("\n");
                        }
                    }
                    pref.edit().putString("shopinfo_moduleconfig_header", strBuilder.toString()).
                            putString("shopinfo_moduleconfig_iscache", response.isCache() + "").apply();
                } catch (Exception e) {
                    s.onError(e);
                    return;
                }
                // Persisting happens only for a configuration with modules, and the version
                // bookkeeping runs only if the put succeeds. An empty configuration is still
                // passed on below, so memory caches are cleared anyway.
                if (null != config && null != config.modules && config.modules.length > 0
                        && CacheManager.getInstance().put("moduleconfiglist_" + getVersionCode(), null, config,
                        31539600000L, false)) {
                    // eunomia_versioncode records which version's entry is stored; an absent or
                    // non-Integer value counts as version 0.
                    Object obj = CacheManager.getInstance().getObject(
                            "eunomia_versioncode", null, 31539600000L);
                    int oldVersion = 0;
                    if (obj != null && obj instanceof Integer) {
                        oldVersion = ((Integer) obj);
                    }
                    // 版本变化时删除旧版本的配置缓存并记录新版本号
                    if (getVersionCode() != oldVersion) {
                        int version = getVersionCode();
                        CodeLogger.log(ModuleManager.class, "update cache file to version " + version + "; delete version " + oldVersion);
                        // Example: stored version 119 and current version 120 remove
                        // moduleconfiglist_119 and record 120. On the first save oldVersion is 0,
                        // so moduleconfiglist_0 is removed.
                        CacheManager.getInstance().remove("moduleconfiglist_" + oldVersion, null);
                        CacheManager.getInstance().put("eunomia_versioncode", null, ModuleManager.this.getVersionCode(), 31539600000L, false);
                    }
                }
                // The configuration is emitted even when it was not persisted.
                s.onNext(config);
                s.onCompleted();
            }
        }).b(Schedulers.d()).a(AndroidSchedulers.a()).a(new Action1() {

            @Override
            public void call(Object o) {
                handleConfigResult((ModulesConfig) o);
            }

            public void handleConfigResult(ModulesConfig config) {
                if (null != config) {
                    // Clearing the memory caches makes ModuleHelper parse the persisted entry on
                    // its next load instead of serving stale lists.
                    lastRequestTime = System.currentTimeMillis();
                    clearCaches();
                }
            }
        },
                new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) {

                        // Errors are only printed; lastRequestTime and the caches stay unchanged.
                        e.printStackTrace();
                    }
                });
    }
}
