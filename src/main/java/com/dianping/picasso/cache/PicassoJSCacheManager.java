/*
 * Fetches JavaScript bundles by file names or by group name and reports them through a
 * FetchJSCallback, tagged with a random fetch id that is returned to the caller. Requests for the
 * main endpoint URL go through the shared JSGroupRepository as an Rx subscription delivered on the
 * main thread. Any other URL gets headers built from the local cache and is sent by either a
 * DownloadInterface or an MApi NetworkExecutor, whichever an init overload set up. Pending network
 * requests are tracked in two maps, fetch id to request and request to RequestHolder, which the
 * completion, failure and cancel handlers clear. Successful responses are merged into the local
 * cache before the callback sees them, and failures can fall back to cached scripts.
 */
package com.dianping.picasso.cache;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.ResponseListener;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiConfig;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.NetworkExecutor;
import com.dianping.dataservice.mapi.MApiServiceHolder;
import com.dianping.dataservice.mapi.BasicMApiRequest;
import com.dianping.dataservice.mapi.StringArrayBody;
import com.dianping.dataservice.mapi.impl.BodyConverter;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.logging.Logger;
import com.dianping.nvnetwork.NetworkManager;
import com.dianping.picasso.PicassoEnvironment;
import com.dianping.picasso.PicassoRequest;
import com.dianping.picasso.network.DownloadCallback;
import com.dianping.picasso.network.DownloadInterface;
import com.dianping.picasso.network.JSRequest;
import com.dianping.picasso.network.JSResponse;
import com.dianping.picasso.rx.PicassoObservable;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.jscache.JSDataHelper;
import com.dianping.jscache.PicassoCacheHelper;
import com.dianping.jscache.CacheParameters;
import com.dianping.jscache.JSCacheItem;
import com.dianping.jsgroup.JSGroupRepository;
import com.dianping.jsgroup.loader.MApiJSLoader;
import com.dianping.jsgroup.model.JSGroupRequest;
import com.dianping.jsgroup.model.JSGroupResult;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A singleton that acts as the listener for both transports, implementing the MApi
 * ResponseListener and DownloadCallback, so each transport calls back into the same holder lookup.
 */
@Deprecated
public class PicassoJSCacheManager implements ResponseListener<MApiRequest, MApiResponse>, DownloadCallback {

    /**
     * Results carry the fetch id that fetchJS returned, so one callback can serve several fetches.
     * When canFetchIfSuccess finds a complete cached set, onFinished runs synchronously inside
     * fetchJS, before the id has been returned.
     */
    public interface FetchJSCallback {
        void onFinished(String fetchId, PicassoJSModel model);

        void onFailed(String fetchId, String errorMessage);
    }

    private static final String TAG = PicassoJSCacheManager.class.getSimpleName();
    private static final String BETA_URL = "https://mapi-beta.example/mapi/promotion/picassojs.bin";
    /**
     * Only a URL equal to this one is routed to JSGroupRepository in fetchJS, and every fetchJs
     * overload passes it.
     */
    private static final String PICASSO_JS_URL = "https://mapi.example/mapi/promotion/picassojs.bin";
    private static final String PICASSO_JS_URL_REAL = "https://mapi.example/mapi/promotion/picassojs.bin";
    /**
     * Sent as the unionid header on each non-repository fetch. This class never reassigns it.
     */
    private static String mUnionId = "";
    /**
     * When set, fetchJS uses it in preference to mMApiService.
     */
    private DownloadInterface downloader;
    /**
     * Set by the init overloads. The downloader overload clears it, so only one transport is
     * active.
     */
    private NetworkExecutor mMApiService;
    /**
     * Holds the application context rather than the caller's context, so the static field does not
     * keep a screen alive.
     */
    private static Context appContext;
    /**
     * Maps the transport request object (JSRequest or MApiRequest) to its holder. The transport
     * callbacks receive only the request, and they use this map to find the fetch id and callback.
     */
    private HashMap<Object, RequestHolder> requestHolders = new HashMap<>();
    /**
     * Reverse map from fetch id to request, used by cancelFetchedRequest to find what to abort.
     */
    private HashMap<String, Object> requests = new HashMap<>();
    /**
     * Repository-path subscriptions keyed by fetch id, held weakly so this map does not keep them
     * alive. cancelFetchedRequest checks this map before the request maps.
     */
    private Map<String, WeakReference<Subscription>> subscriptionMap = new HashMap<>();


    /**
     * Handles downloader success. The raw result is decoded by BodyConverter and then parsed as a
     * DPObject. An exception thrown while decoding or handling goes to handleFailResponse, so a
     * holder with force set can still receive cached scripts. Requests with no holder, such as
     * cancelled ones, are ignored.
     */
    @Override
    public void onFinished(JSRequest request, JSResponse response) {
        RequestHolder holder = requestHolders.get(request);
        if (holder != null) {
            try {
                byte[] body = BodyConverter.decode(response.result);
                DPObject dpObject= DPObject.decode(body,0,body.length);
                handleSuccessResponse(holder, dpObject);
            } catch (Exception e) {
                e.printStackTrace();
                handleFailResponse(holder, e.getMessage());
            }
            // Cleanup runs after the callback in both outcomes, so a later cancel with this id
            // finds nothing.
            requests.remove(holder.fetchId);
            requestHolders.remove(request);
        }
    }

    @Override
    public void onFailed(JSRequest request, JSResponse response) {
        RequestHolder holder = requestHolders.get(request);
        if (holder != null) {
            handleFailResponse(holder, response.error);
            requests.remove(holder.fetchId);
            requestHolders.remove(request);
        }
    }

    /**
     * Drops tracking without invoking the caller's callback, so a cancelled fetch reports neither
     * success nor failure.
     */
    @Override
    public void onCanceled(JSRequest request) {
        RequestHolder holder = requestHolders.get(request);
        if (holder != null) {
            requests.remove(holder.fetchId);
            requestHolders.remove(request);
        }
    }

    /**
     * Per-fetch state. force makes failures fall back to cached scripts. A null fetchJSCallback
     * suppresses the network result after an early cache hit. picassoCacheParameters tells which
     * group or names to read and update in the cache.
     */
    private class RequestHolder {
        public String fetchId;
        public boolean force;
        public FetchJSCallback fetchJSCallback;
        public CacheParameters picassoCacheParameters;
        /**
         * The transport request, either a JSRequest or a BasicMApiRequest, which is also the key
         * in requestHolders.
         */
        public Object request;
    }

    /**
     * Stores the executor first, so the context overload sees a non-null mMApiService. That
     * overload then skips building a default service but still hands this executor to
     * JSGroupRepository as its loader.
     */
    public static void init(Context context, NetworkExecutor netWorkExecutor) {
        instance().mMApiService = netWorkExecutor;
        init(context);
    }


    /**
     * Initialises the group repository, the cache helper and, when no executor exists yet, a
     * default MApi stack. A null context returns before any of this is set.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }

        JSGroupRepository.getInstance().init(context);
        if (instance().mMApiService != null) {
            // The repository gets an MApi loader only if an executor was already supplied. On a
            // first plain init, the default service built below is created after this step and is
            // not handed to the repository.
            JSGroupRepository.getInstance().setLoader(new MApiJSLoader(instance().mMApiService));
        }

        appContext = context.getApplicationContext();
        PicassoCacheHelper.helper.init(appContext);

        // Builds a minimal global configuration only if none exists, and a config() lookup that
        // throws is treated as absent. In that configuration both token methods return null, and
        // the only default header is the User-Agent.
        if(instance().mMApiService == null) {
            MApiConfig config = null;
            try {
                config = MApiServiceHolder.config();
            } catch (Exception e) {
                // treated as no configuration set yet
            }
            if (config == null) {
                MApiServiceHolder.setConfig(new MApiConfig() {
                    @Override
                    public String token() {
                        return null;
                    }

                    @Override
                    public String newToken() {
                        return null;
                    }

                    @Override
                    public List<NameValuePair> defaultHeaders() {
                        List<NameValuePair> headers = new ArrayList<NameValuePair>();
                        headers.add(new BasicNameValuePair("User-Agent", userAgent()));
                        return headers;
                    }
                });
            }

            // The initialized flag guards this, so a network manager that was already set up is
            // not initialised again. The flag is set before init is called.
            if (!NetworkManager.isInitialized()) {
                NetworkManager.setInitialized(true);
                NetworkManager.init(context, 1, 200001, "picasso", false, new NetworkManager.UnionIdListener()
                {
                    @Override
                    public String unionid()
                    {
                        return "";
                    }
                });
            }

            // The default service is built from the context argument, not from appContext.
            instance().mMApiService = new DefaultMApiService(context);
        }
    }

    /**
     * Switches to the downloader transport. mMApiService is cleared so fetchJS uses the
     * downloader. This overload does not initialise JSGroupRepository.
     */
    public static void init(Context context, DownloadInterface downloader) {
        instance().downloader = downloader;
        instance().mMApiService = null;
        if (context != null) {
            appContext = context.getApplicationContext();
            PicassoCacheHelper.helper.init(appContext);
        }
    }

    /**
     * Created on first use through the holder class, whose static initialisation the JVM runs
     * once.
     */
    public static PicassoJSCacheManager instance() {
        return Inner.sInstance;
    }

    private static class Inner {
        private static PicassoJSCacheManager sInstance = new PicassoJSCacheManager();
    }

    private PicassoJSCacheManager() {
    }

    /**
     * Core fetch. Returns an empty string when url or callback is null, and null when neither a
     * group nor any names are given. Otherwise it returns a new UUID fetch id, even when no
     * transport was available; in that case no network callback follows.
     */
    private String fetchJS(String url, String[] jsName, String group, CacheType cacheType, FetchJSCallback callback,
                           boolean postOrder, boolean canFetchIfSuccess, String method, InputStream inputStream) {
        if (url == null || callback == null) {
            return "";
        }
        if (TextUtils.isEmpty(group) && (jsName == null || jsName.length == 0)) {
            Logger.log(PicassoJSCacheManager.class, "参数错误 group和jsFiles都为null");
            return null;
        }

        String fetchId = UUID.randomUUID().toString();
        // On the repository path, deduplication, cache headers, force and canFetchIfSuccess do not
        // apply. The result map is cast to HashMap, so any other Map type would throw
        // ClassCastException here.
        if (TextUtils.equals(url, PICASSO_JS_URL)) {
            final JSGroupRequest request = new JSGroupRequest(group, null, (jsName == null ? null : Arrays.asList(jsName)));
            Subscription subscription = Observable.just(request)
                    .flatMap(new Func1<JSGroupRequest, Observable<JSGroupResult>>() {
                        @Override
                        public Observable<JSGroupResult> call(JSGroupRequest jsGroupRequest) {
                            return JSGroupRepository.getInstance().fetch(request);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JSGroupResult>() {
                        @Override
                        public void call(JSGroupResult jsGroupResult) {
                            PicassoJSModel jsModel = new PicassoJSModel();
                            jsModel.js = (HashMap<String, String>) jsGroupResult.jsMap;
                            callback.onFinished(fetchId, jsModel);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callback.onFailed(fetchId, throwable.getMessage());
                        }
                    })
            ;
            // Only a weak reference is stored. Repository fetches are never added to requests or
            // requestHolders.
            subscriptionMap.put(fetchId, new WeakReference<Subscription>(subscription));
            return fetchId;
        }

        // Distinct names are used for the cache lookups and for the later count check. For
        // example, [a, b, a] becomes two names in HashSet order, and a null array becomes empty.
        jsName = removeDuplication(jsName);
        CacheParameters cacheParameters = new CacheParameters();
        cacheParameters.setGroup(group);
        cacheParameters.setJsNames(jsName);
        // Cache headers describing what is stored locally. They are copied into the request
        // headers below, and the value under the picasso key also goes into the MApi cache key.
        HashMap<String, String> localCacheData = PicassoCacheHelper.helper.getCacheHeaders(cacheParameters);
        RequestHolder requestHolder = new RequestHolder();
        requestHolder.fetchId = fetchId;
        requestHolder.fetchJSCallback = callback;
        // force comes from postOrder. The URL overloads pass false, while the fetchJs overloads
        // pass true whenever caching is not DISABLED.
        requestHolder.force = postOrder;
        requestHolder.picassoCacheParameters = cacheParameters;

        // Early cache answer. With a group, any cached result counts as a hit, even an empty map.
        // With names, every distinct name must be cached: for names a and b with only a cached,
        // the sizes are 1 and 2, so the code waits for the network. A hit still sends the request,
        // so the cache is refreshed.
        if (canFetchIfSuccess) {
            PicassoJSModel jsModel = new PicassoJSModel();
            HashMap<String, String> js = PicassoCacheHelper.helper.getJS(cacheParameters, null, false);
            jsModel.js = js;
            if(!TextUtils.isEmpty(cacheParameters.getGroup()) || (cacheParameters.getJsNames() != null && cacheParameters.getJsNames().length == js.size())) {
                callback.onFinished(fetchId, jsModel);
                // canFetchIfSuccess 为true时指定requestHolder.fetchJSCallback = null，防止重复回调
                requestHolder.fetchJSCallback = null;
            }
        }

        // Cache headers are copied first, so the fixed headers below overwrite any key they share.
        HashMap<String, String> headers = new HashMap<>();
        headers.putAll(localCacheData);
        headers.put("picasso-version", PicassoEnvironment.getPicassoEnvironment(appContext).picassoVersion);
        headers.put("appid", String.valueOf(PicassoEnvironment.getPicassoEnvironment(appContext).appID));
        headers.put("unionid", mUnionId);

        // If only a context was stored, this builds the default MApi service before the transport
        // is chosen.
        if (downloader == null && mMApiService == null && appContext != null) {
            init(appContext);
        }

        // The User-Agent is added explicitly only on the downloader path.
        if (downloader != null) {
            headers.put("User-Agent", userAgent());
            JSRequest jsrequest = new JSRequest();
            jsrequest.url = url;
            jsrequest.headers = headers;
            jsrequest.method = method;
            requestHolder.request = jsrequest;
            // Both maps are filled before download is called, so a callback that fires
            // synchronously can still find the holder.
            requestHolders.put(jsrequest, requestHolder);
            requests.put(fetchId, jsrequest);
            downloader.download(jsrequest, this);
        } else if (mMApiService != null) {
            // inputStream becomes the request body, and it is null for the GET overloads.
            BasicMApiRequest request = new BasicMApiRequest(url, method, inputStream, cacheType, false, null);
            List<NameValuePair> headerlist = new ArrayList<NameValuePair>();
            for (String key : headers.keySet()) {
                headerlist.add(new BasicNameValuePair(key, headers.get(key)));
            }
            request.setHeaders(headerlist);
            // cache key built from the url and the local "picasso" header value
            request.setCacheKey(url + "_" + localCacheData.get("picasso"));
            // As on the downloader path, registration happens before exec so a synchronous
            // callback finds the holder.
            requestHolder.request = request;
            requests.put(fetchId, request);
            requestHolders.put(request, requestHolder);
            mMApiService.exec(request, this);
        } else if (appContext != null) {
            init(appContext);
        } else {
            Log.e(TAG, "请调用init方法初始化网络通道");
        }
        return fetchId;
    }

    /**
     * Plain URL fetch using GET, with no group, no cached fallback and no early cache answer.
     */
    public String fetchJS(String url, String[] jsName, CacheType cacheType, FetchJSCallback callback) {
        return fetchJS(url, jsName, null, cacheType, callback, false, false, "GET", null);
    }

    public String fetchJS(String url, String[] jsName, FetchJSCallback callback) {
        return fetchJS(url, jsName, CacheType.DISABLED, callback);
    }

    /**
     * The data strings become the request body through StringArrayBody. On the downloader path the
     * body is not passed on, because JSRequest receives only the url, headers and method.
     */
    public String fetchJS(String url, String method, String[] jsFiles, CacheType cacheType, FetchJSCallback callback, String... data) {
        return fetchJS(url, jsFiles, null, cacheType, callback, false, false, method, new StringArrayBody(data));
    }

    /**
     * MApi请求(Get方式)
     */
    public String fetchJs(String[] jsName, CacheType type, FetchJSCallback callback) {
        // Every fetchJs overload uses the repository URL, so it takes the JSGroupRepository path,
        // where the cache type and flags computed here are not used.
        return fetchJS(PICASSO_JS_URL, jsName, null, type, callback, type != CacheType.DISABLED, false, "GET", null);
    }

    public String fetchJs(String[] jsName, FetchJSCallback callback) {
        return fetchJS(PICASSO_JS_URL, jsName, null, CacheType.DISABLED, callback, false, false, "GET", null);
    }

    public String fetchJs(String group, CacheType type, FetchJSCallback callback) {
        return fetchJS(PICASSO_JS_URL, null, group, type, callback, type != CacheType.DISABLED, false, "GET", null);
    }

    public String fetchJs(String[] jsName, CacheType type, FetchJSCallback callback, boolean canFetchIfSuccess) {
        return fetchJS(PICASSO_JS_URL, jsName, null, type, callback, type != CacheType.DISABLED, canFetchIfSuccess, "GET", null);
    }

    public String fetchJs(String group, CacheType type, FetchJSCallback callback, boolean canFetchIfSuccess) {
        return fetchJS(PICASSO_JS_URL, null, group, type, callback, type != CacheType.DISABLED, canFetchIfSuccess, "GET", null);
    }

    /**
     * 同步方法，会阻塞主线程
     */
    public PicassoJSModel fetchJSSync(String jsName, FetchJSCallback callback) {
        if (jsName == null) {
            return null;
        } else {
            String js = JSDataHelper.instance.getJS(jsName, null, true);
            PicassoJSModel jsModel;
            if (TextUtils.isEmpty(js)) {
                if (callback != null) {
                    fetchJs(new String[]{jsName}, CacheType.DISABLED, callback);
                }
                jsModel = null;
            } else {
                jsModel = new PicassoJSModel();
                jsModel.js = new HashMap<String, String>();
                jsModel.js.put(jsName, js);
            }
            return jsModel;
        }
    }

    /**
     * 同步方法，会阻塞主线程
     */
    public PicassoJSModel fetchGroupSync(String group, FetchJSCallback callback) {
        if (group == null) {
            return null;
        } else {
            CacheParameters cacheParams = new CacheParameters();
            cacheParams.setGroup(group);
            HashMap<String, String> js = PicassoCacheHelper.helper.getJS(cacheParams, null, false);
            PicassoJSModel jsModel;
            if (js.isEmpty()) {
                if (callback != null) {
                    fetchJs(group, CacheType.DISABLED, callback);
                }
                jsModel = null;
            } else {
                jsModel = new PicassoJSModel();
                jsModel.js = js;
            }
            return jsModel;
        }
    }

    /**
     * 同步方法，会阻塞主线程
     */
    public String fetchSingleJSInGroupSync(String group, String jsName, FetchJSCallback callback) {
        if (group == null || jsName == null) {
            return "";
        } else {
            CacheParameters cacheParams = new CacheParameters();
            cacheParams.setGroup(group);
            HashMap<String, String> js = PicassoCacheHelper.helper.getJS(cacheParams, null, false);
            String jsScript;
            if (js.isEmpty()) {
                if (callback != null) {
                    fetchJs(group, CacheType.DISABLED, callback);
                }
                jsScript = null;
            } else if (js.containsKey(jsName)) {
                jsScript = js.get(jsName);
            } else {
                // This call is made even when callback is null, and fetchJS then returns at once
                // without fetching.
                fetchJs(group, CacheType.DISABLED, callback);
                jsScript = "";
            }
            return jsScript;
        }
    }


    /**
     * Repository fetches are cancelled by unsubscribing. Other fetches are aborted on their
     * transport and removed from both maps. For an unknown id both lookups find nothing, and
     * removing a null key changes nothing.
     */
    public void cancelFetchedRequest(String fetchId) {
        WeakReference<Subscription> weakReference = subscriptionMap.get(fetchId);
        if (weakReference != null && weakReference.get() != null) {
            if (!weakReference.get().isUnsubscribed()) {
                weakReference.get().unsubscribe();
            }
        } else {
            Object request = requests.get(fetchId);
            if (request instanceof MApiRequest && mMApiService != null) {
                // abort is given this listener, the same one that was passed to exec.
                mMApiService.abort((MApiRequest) request, this, true);
            } else if (request instanceof JSRequest && downloader != null) {
                downloader.cancel((JSRequest) request);
            }
            requests.remove(fetchId);
            requestHolders.remove(request);
        }
    }

    /**
     * With force set and any cached scripts for the holder's parameters, the failure becomes
     * onFinished with the cached map; for example, two cached scripts give a model with two
     * entries. Otherwise onFailed receives the message. A cleared callback receives nothing.
     */
    private void handleFailResponse(@NonNull RequestHolder holder, String errormsg) {
        String fetchId = holder.fetchId;
        FetchJSCallback callback = holder.fetchJSCallback;
        HashMap<String, String> localCacheData = PicassoCacheHelper.helper.getJS(holder.picassoCacheParameters, null, false);
        if (callback != null) {
            if (holder.force && localCacheData.size() > 0) {
                PicassoJSModel picassoJSModel = new PicassoJSModel();
                picassoJSModel.js = localCacheData;
                callback.onFinished(fetchId, picassoJSModel);
            } else {
                callback.onFailed(fetchId, errormsg);
            }
        }
    }

    /**
     * Builds the model from the response: data and dataList first, then each named js entry
     * becomes a JSCacheItem, and the whole set goes to the cache helper. The map the helper
     * returns becomes the model's js. A null result is reported as a failure.
     */
    private void handleSuccessResponse(@NonNull RequestHolder holder, DPObject result) {
        if (result == null) {
            handleFailResponse(holder,"response is null");
            return;
        }
        PicassoJSModel picassoJSModel = new PicassoJSModel();
        String data = result.getString("data");
        // data is assembled by joinContent from the plain string field and a string array field.
        picassoJSModel.data = JSDataHelper.instance.joinContent(data, result.getStringArray("fuck64kdatalist"));
        picassoJSModel.dataList = result.getStringArray("datalist");
        picassoJSModel.js = new HashMap<>();

        DPObject[] jsList = result.getArray("js");
        // With no js array, the model's js stays an empty map.
        if (jsList != null) {
            ArrayList<JSCacheItem> list = new ArrayList<>();
            for (DPObject jsObject : jsList) {
                String name = jsObject.getString("name");
                // Entries without a name are skipped entirely.
                if (!TextUtils.isEmpty(name)) {
                    String hashCode = jsObject.getString("hashcode");
                    String jsContent = jsObject.getString("content");
                    String[] jsContentList = jsObject.getStringArray("contentList");
                    String js = JSDataHelper.instance.joinContent(jsContent, jsContentList);
                    // When no content came back for a name, any local entry matching that name and
                    // hash gets its update time set to now and is stored again.
                    if (TextUtils.isEmpty(js)) {
                        JSDataHelper.JSCacheEntry localCacheEntry = null;
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(hashCode)) {
                            localCacheEntry = JSDataHelper.instance.getCacheEntry(name, hashCode);
                        }
                        if (localCacheEntry != null) {
                            localCacheEntry.setUpdateTime(System.currentTimeMillis());
                            JSDataHelper.instance.putCacheEntry(name, localCacheEntry);
                        }
                    }
                    JSCacheItem item = new JSCacheItem();
                    item.setName(name);
                    // A missing hash is stored as an empty string, not null.
                    if (TextUtils.isEmpty(hashCode)) {
                        hashCode = "";
                    }
                    item.setHashCode(hashCode);
                    // The item stores content and contentList as received, not the joined string.
                    item.setContent(jsContent);
                    item.setContentList(jsContentList);
                    list.add(item);
                }
            }

            JSCacheItem[] jsFiles = new JSCacheItem[list.size()];
            list.toArray(jsFiles);

            // The new items are passed with the last argument true, while every cache read
            // elsewhere in this class passes null and false.
            HashMap<String, String> js = PicassoCacheHelper.helper.getJS(holder.picassoCacheParameters, jsFiles, true);
            picassoJSModel.js.putAll(js);
        }

        // The callback is null after an early cache hit, so in that case only the cache is
        // updated.
        if (holder.fetchJSCallback != null) {
            holder.fetchJSCallback.onFinished(holder.fetchId, picassoJSModel);
        }
    }

    /**
     * A null response or a result that is not a DPObject becomes null, which handleSuccessResponse
     * reports as a failure.
     */
    @Override
    public void onRequestFinish(MApiRequest mApiRequest, MApiResponse mApiResponse) {
        RequestHolder holder = requestHolders.get(mApiRequest);
        if (holder != null) {
            DPObject dpobj = mApiResponse != null && mApiResponse.result() instanceof DPObject ? (DPObject) mApiResponse.result() : null;
            handleSuccessResponse(holder, dpobj);
            requests.remove(holder.fetchId);
            requestHolders.remove(mApiRequest);
        }
    }

    @Override
    public void onRequestFailed(MApiRequest mApiRequest, MApiResponse mApiResponse) {
        RequestHolder holder = requestHolders.get(mApiRequest);
        if (holder != null) {
            handleFailResponse(holder,
                    mApiResponse != null && mApiResponse.error() != null ? mApiResponse.error().message() : "unknown");
            requests.remove(holder.fetchId);
            requestHolders.remove(mApiRequest);
        }
    }

    /**
     * Built once and then reused for every later call.
     */
    private static String userAgent = null;

    /**
     * Builds "MApi 1.1 (" followed by the package, version name, source and escaped model, then ";
     * Android" and the release, then ")". For example, package com.x, version 2.0 and model Pixel
     * 7 give the text up to "com.x 2.0 picasso Pixel_7; Android". If any step throws, such as the
     * package lookup, a fixed fallback string with the same shape is used.
     */
    private static String userAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        String source = "picasso";
        StringBuilder sb = new StringBuilder("MApi 1.1 (");
        Context context = appContext;
        if (context != null) {
            sb.append(context.getPackageName());
        } else {
            sb.append("com.dianping.v1");
        }

        try {
            sb.append(" ");
            sb.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            if (source != null) {
                sb.append(" ");
                sb.append(source);
            } else {
                sb.append(" null");
            }
            sb.append(" ");
            sb.append(escapeSource(Build.MODEL));
            sb.append("; Android ");
            sb.append(Build.VERSION.RELEASE);
            sb.append(")");
            userAgent = sb.toString();
        } catch (Exception e) {
            userAgent = "MApi 1.1 (com.dianping.v1 9.7.5 null null; Android " + Build.VERSION.RELEASE + ")";
        }
        return userAgent;
    }

    /**
     * Keeps ASCII letters, digits and the characters . _ - /, turns spaces into underscores, and
     * drops everything else. For example, "SM-G9(x) 5" becomes "SM-G9x_5".
     */
    private static String escapeSource(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                sb.append(c);
            } else if (c >= 'A' && c <= 'Z') {
                sb.append(c);
            } else if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if (c == '.' || c == '_' || c == '-' || c == '/') {
                sb.append(c);
            } else if (c == ' ') {
                sb.append('_');
            }
        }
        return sb.toString();
    }

    /**
     * Null or empty input gives an empty array. The result follows HashSet iteration order, not
     * the input order.
     */
    private String[] removeDuplication(String[] jsNames) {
        if (jsNames == null || jsNames.length == 0) {
            return new String[0];
        }
        Set<String> jsNameSet = new HashSet<>();
        Collections.addAll(jsNameSet, jsNames);
        return jsNameSet.toArray(new String[jsNameSet.size()]);
    }

    /**
     * Wraps a plain URL fetch of request.fileName in a PicassoObservable. Success emits the model
     * and then completes, and failure emits an error carrying the message. Each subscription
     * starts a new fetch, and the fetch id is discarded, so the fetch cannot be cancelled through
     * this observable.
     */
    public static PicassoObservable<PicassoJSModel> getObserver(final PicassoRequest request) {
        return PicassoObservable.create(new PicassoObservable.OnSubscribe<PicassoJSModel>() {
            @Override
            public void call(final PicassoSubscriber<PicassoJSModel> subscriber) {
                instance().fetchJS(request.url, request.fileName, new FetchJSCallback() {
                    @Override
                    public void onFinished(String fetchId, PicassoJSModel jsModel) {
                        subscriber.onNext(jsModel);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(String fetchId, String errorMessage) {
                        subscriber.onError(new Throwable(errorMessage));
                    }
                });
            }
        });
    }

}
