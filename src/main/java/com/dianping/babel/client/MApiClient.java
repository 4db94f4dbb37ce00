/*
 * Serves MApiRequest calls through a network executor backed by a response cache, converting
 * between the MApiRequest/MApiResponse types and the CacheableRequest/CachedResponse types the
 * cache works with. prepareObservable builds the one pipeline that both fetch (listener callbacks)
 * and execute (blocking) subscribe to. For NORMAL, HOURLY, DAILY and SERVICE cache types it reads
 * the cache first and calls the network only when the entry is not valid; other types go to the
 * network first, and CRITICAL falls back to a valid cached entry after a network failure. Each
 * successful network response is posted to a handler, which writes it into the cache, and failures
 * travel through the pipeline as MapiException carrying the server's response.
 */
package com.dianping.babel.client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dianping.CachedMApiRequest;
import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.babel.CacheableRequest;
import com.dianping.babel.CachedResponse;
import com.dianping.babel.cache.CacheType;
import com.dianping.babel.cache.ResponseCache;
import com.dianping.dataservice.Request;
import com.dianping.dataservice.Response;
import com.dianping.dataservice.ResponseListener;
import com.dianping.dataservice.base.RequestKey;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.NetworkExecutor;
import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.dianping.dataservice.mapi.impl.BodyConverter;
import com.dianping.util.LooperHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Special mapi client but for babel.
 */
public class MApiClient implements MApiService {

    /**
     * Every method here starts with PatchProxy.isSupport on this field and a per-method hash
     * string; when that returns true, the body is skipped and the call is forwarded to
     * PatchProxy.accessDispatch, whose value is returned instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Performs the real network call; the only use is in createObservable, once per subscription.
     */
    private NetworkExecutor networkExecutor;
    /**
     * fetch drops any request that is already a key here, without calling its listener.
     */
    private ConcurrentHashMap<RequestKey, ResponseListener> pendingRequests;
    /**
     * Read by prepareObservable for cache-first and CRITICAL fallback lookups; in this class it is
     * written only from the handler's handleMessage.
     */
    private ResponseCache responseCache;
    /**
     * Runs on the looper from LooperHolder, so cache writes are processed one message at a time on
     * that looper rather than inside the network callback.
     */
    private Handler handler;
    /**
     * Status -1 with error text "error"; execute hands it to the blocking call as its argument.
     */
    public MApiResponse errorResponse;

    @Override
    public Response execute(Request request) {
        // The cast means any Request that is not an MApiRequest fails here with
        // ClassCastException.
        return execute((MApiRequest) request);
    }

    @Override
    public void send(Request request, ResponseListener responseListener) {
        // Routes the two-argument send to fetch; the listener cast is unchecked, so a listener
        // with other type parameters fails only when it is called.
        fetch((MApiRequest) request, (ResponseListener<MApiRequest, MApiResponse>) responseListener);
    }

    @Override
    public void send(Request request, ResponseListener responseListener, boolean flag) {
        sendRequest((MApiRequest) request, (ResponseListener<MApiRequest, MApiResponse>) responseListener, flag);
    }

    public void sendRequest(MApiRequest mApiRequest, ResponseListener<MApiRequest, MApiResponse> responseListener, boolean flag) {
    }

    public MApiClient(NetworkExecutor networkExecutor, Context context) {
        // When the patch branch returns early, none of the fields below are assigned and later
        // calls would see null.
        if (PatchProxy.isSupport(new Object[]{networkExecutor, context}, this, patchRedirect, false, "20e22857e4319b4c19ce899454b5117c", 4611686018427387904L, new Class[]{NetworkExecutor.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{networkExecutor, context}, this, patchRedirect, false, "20e22857e4319b4c19ce899454b5117c", new Class[]{NetworkExecutor.class, Context.class}, Void.TYPE);
            return;
        }
        this.pendingRequests = new ConcurrentHashMap();
        this.handler = new Handler(LooperHolder.getLooper()) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handleMessage(Message message) {
                if (!PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "d99820d36bc78cbeb0de87d5883c338e", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    // message.obj is expected to be the RequestResponse built in deliverSuccess;
                    // anything else fails the cast.
                    if (message.getData() != null) {
                        RequestResponse requestResponse = (RequestResponse) message.obj;
                        // Stores the converted request and response so later cache-first and
                        // CRITICAL lookups through prepareObservable can find them.
                        MApiClient.this.responseCache.put(requestResponse.request, requestResponse.response);
                        return;
                    }
                    return;
                }
                PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "d99820d36bc78cbeb0de87d5883c338e", new Class[]{Message.class}, Void.TYPE);
            }
        };
        this.errorResponse = new BasicMApiResponse(-1, null, null, null, "error");
        this.networkExecutor = networkExecutor;
        this.responseCache = new ResponseCache(context);
    }

    /**
     * Chooses the strategy from the converted request's cache type; for example a request marked
     * HOURLY reads the cache first, CRITICAL goes to the network and reads the cache only if that
     * fails, and DISABLED goes to the network with errors passed straight on.
     */
    private Observable<MApiResponse> prepareObservable(final MApiRequest mApiRequest) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest}, this, patchRedirect, false, "a460acec4e982f465a6e177187128b59", 4611686018427387904L, new Class[]{MApiRequest.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{mApiRequest}, this, patchRedirect, false, "a460acec4e982f465a6e177187128b59", new Class[]{MApiRequest.class}, Observable.class);
        }
        // A CachedMApiRequest is converted from its cache policy, any other request from its cache
        // type; both go through toCacheType.
        final CacheableRequest babelRequest = mApiRequest instanceof CachedMApiRequest ? toCachedRequest((CachedMApiRequest) mApiRequest) : toBabelRequest(mApiRequest);
        // CRITICAL and DISABLED are not in this list, so they take the network-first path at the
        // end of the method.
        if (babelRequest.getCacheType() == CacheType.NORMAL || babelRequest.getCacheType() == CacheType.HOURLY || babelRequest.getCacheType() == CacheType.DAILY || babelRequest.getCacheType() == CacheType.SERVICE) {
            // defer postpones the cache lookup until subscription, so each subscription does a
            // fresh lookup instead of reusing one made when the pipeline was built.
            return Observable.defer(new Func0<Observable<MApiResponse>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Observable<MApiResponse> call() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9ebfd48284890909e6a48cc19251493a", 4611686018427387904L, new Class[0], Observable.class)) {
                        return (Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9ebfd48284890909e6a48cc19251493a", new Class[0], Observable.class);
                    }
                    return MApiClient.this.responseCache.get(babelRequest).n(new Func1<CachedResponse, Observable<MApiResponse>>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public Observable<MApiResponse> call(CachedResponse cachedResponse) {
                            // A valid entry is converted and emitted as the result; an invalid one
                            // triggers the network request, whose success also refreshes the cache
                            // through the handler. A network error on this path is not retried
                            // from the cache.
                            return (!PatchProxy.isSupport(new Object[]{cachedResponse}, this, patchRedirect, false, "74997c06185bac42c152ec90addf027e", 4611686018427387904L, new Class[]{CachedResponse.class}, Observable.class)) ? cachedResponse.isValid() ? Observable.just(MApiClient.this.toMapiResponse(cachedResponse)) : MApiClient.this.createObservable(mApiRequest) : (Observable) PatchProxy.accessDispatch(new Object[]{cachedResponse}, this, patchRedirect, false, "74997c06185bac42c152ec90addf027e", new Class[]{CachedResponse.class}, Observable.class);
                        }
                    });
                }
            });
        }
        // Network-first path; errors are turned into a cache fallback or passed on by the function
        // below.
        return createObservable(mApiRequest).onErrorResumeNext(new Func1<Throwable, Observable<? extends MApiResponse>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Observable<? extends MApiResponse> call(final Throwable throwable) {
                if (!PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "15477cb83a4f5c03354d5761540d0176", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                    // Only a MapiException, meaning the executor reported a failed response,
                    // combined with CRITICAL on the MApiRequest's own cache type (not the
                    // converted babelRequest's) leads to the cache; any other error is re-emitted
                    // unchanged.
                    return ((throwable instanceof MapiException) && mApiRequest.getCacheType() == com.dianping.dataservice.mapi.CacheType.CRITICAL) ? MApiClient.this.responseCache.get(babelRequest).n(new Func1<CachedResponse, Observable<MApiResponse>>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public Observable<MApiResponse> call(CachedResponse cachedResponse) {
                            if (PatchProxy.isSupport(new Object[]{cachedResponse}, this, patchRedirect, false, "8eb04890a44cde2320e4e410bbec1f1c", 4611686018427387904L, new Class[]{CachedResponse.class}, Observable.class)) {
                                return (Observable) PatchProxy.accessDispatch(new Object[]{cachedResponse}, this, patchRedirect, false, "8eb04890a44cde2320e4e410bbec1f1c", new Class[]{CachedResponse.class}, Observable.class);
                            } else if (cachedResponse.isValid()) {
                                return Observable.just(MApiClient.this.toMapiResponse(cachedResponse));
                            } else {
                                // No usable cached copy, so the original network error is
                                // re-emitted and the caller sees the server failure rather than a
                                // cache miss.
                                return Observable.error(throwable);
                            }
                        }
                    }) : Observable.error(throwable);
                }
                return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "15477cb83a4f5c03354d5761540d0176", new Class[]{Throwable.class}, Observable.class);
            }
        });
    }

    /**
     * Asynchronous entry point: the result reaches the listener through onRequestFinish or
     * onRequestFailed, and nothing is returned to the caller.
     */
    public void fetch(final MApiRequest mApiRequest, final ResponseListener<MApiRequest, MApiResponse> responseListener) {
        if (!PatchProxy.isSupport(new Object[]{mApiRequest, responseListener}, this, patchRedirect, false, "c06b8f06ef7802e458f0660d75e5aefc", 4611686018427387904L, new Class[]{MApiRequest.class, ResponseListener.class}, Void.TYPE)) {
            // A request already present in pendingRequests is ignored, and its listener is never
            // called.
            if (!this.pendingRequests.containsKey(mApiRequest)) {
                prepareObservable(mApiRequest).d(Schedulers.e()).a(AndroidSchedulers.mainThread()).subscribe(new Action1<MApiResponse>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void call(MApiResponse mApiResponse) {
                        if (!PatchProxy.isSupport(new Object[]{mApiResponse}, this, patchRedirect, false, "0d6bf799c21517a45d778751698b3581", 4611686018427387904L, new Class[]{MApiResponse.class}, Void.TYPE)) {
                            responseListener.onRequestFinish(mApiRequest, mApiResponse);
                        } else {
                            PatchProxy.accessDispatch(new Object[]{mApiResponse}, this, patchRedirect, false, "0d6bf799c21517a45d778751698b3581", new Class[]{MApiResponse.class}, Void.TYPE);
                        }
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (!PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "274c3609a3a8cb0b9afb9eb26c1e2163", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            // A MapiException carries the executor's own failed response; any
                            // other throwable is wrapped in a new response with status -1 and the
                            // throwable as its error.
                            responseListener.onRequestFailed(mApiRequest, throwable instanceof MapiException ? ((MapiException) throwable).resp : new BasicMApiResponse(-1, null, null, null, throwable));
                        } else {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "274c3609a3a8cb0b9afb9eb26c1e2163", new Class[]{Throwable.class}, Void.TYPE);
                        }
                    }
                });
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{mApiRequest, responseListener}, this, patchRedirect, false, "c06b8f06ef7802e458f0660d75e5aefc", new Class[]{MApiRequest.class, ResponseListener.class}, Void.TYPE);
        }
    }

    /**
     * Each subscription starts one exec call on the network executor; nothing is cached in the
     * Observable itself.
     */
    public Observable<MApiResponse> createObservable(final MApiRequest mApiRequest) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest}, this, patchRedirect, false, "54d9ef024c64f87cdb56c11d001b53ec", 4611686018427387904L, new Class[]{MApiRequest.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{mApiRequest}, this, patchRedirect, false, "54d9ef024c64f87cdb56c11d001b53ec", new Class[]{MApiRequest.class}, Observable.class);
        }
        return Observable.create(new Observable.OnSubscribe<MApiResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void call(final Subscriber<? super MApiResponse> subscriber) {
                if (!PatchProxy.isSupport(new Object[]{subscriber}, this, patchRedirect, false, "217b67f6ebc89d35e8f20bd721ca843d", 4611686018427387904L, new Class[]{Subscriber.class}, Void.TYPE)) {
                    // The anonymous listener turns the executor's callbacks into subscriber
                    // signals, casting the request and response back to their MApi types.
                    MApiClient.this.networkExecutor.exec(mApiRequest, new ResponseListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onRequestFinish(Request request, Response response) {
                            deliverSuccess((MApiRequest) request, (MApiResponse) response);
                        }

                        @Override
                        public void onRequestFailed(Request request, Response response) {
                            deliverFailure((MApiRequest) request, (MApiResponse) response);
                        }

                        public void deliverSuccess(MApiRequest mApiRequest, MApiResponse mApiResponse) {
                            if (!PatchProxy.isSupport(new Object[]{mApiRequest, mApiResponse}, this, patchRedirect, false, "15de881fcc41012c32d811a205fea647", 4611686018427387904L, new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE)) {
                                // The cache write is posted as message 0 before onNext, so the
                                // handler receives the converted pair even if the subscriber then
                                // fails or unsubscribes.
                                MApiClient.this.handler.sendMessage(MApiClient.this.handler.obtainMessage(0, new RequestResponse(MApiClient.this.toBabelRequest(mApiRequest), MApiClient.this.toBabelResponse(mApiResponse))));
                                subscriber.onNext(mApiResponse);
                                subscriber.onCompleted();
                                return;
                            }
                            PatchProxy.accessDispatch(new Object[]{mApiRequest, mApiResponse}, this, patchRedirect, false, "15de881fcc41012c32d811a205fea647", new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE);
                        }

                        public void deliverFailure(MApiRequest mApiRequest, MApiResponse mApiResponse) {
                            if (!PatchProxy.isSupport(new Object[]{mApiRequest, mApiResponse}, this, patchRedirect, false, "4e28df7920c4da6c29f1b8a47c670ff8", 4611686018427387904L, new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE)) {
                                // Wrapping the response in MapiException lets prepareObservable's
                                // CRITICAL fallback and fetch's error handler tell executor
                                // failures apart from other errors and recover the response.
                                subscriber.onError(new MapiException(mApiResponse));
                                return;
                            }
                            PatchProxy.accessDispatch(new Object[]{mApiRequest, mApiResponse}, this, patchRedirect, false, "4e28df7920c4da6c29f1b8a47c670ff8", new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE);
                        }
                    });
                } else {
                    PatchProxy.accessDispatch(new Object[]{subscriber}, this, patchRedirect, false, "217b67f6ebc89d35e8f20bd721ca843d", new Class[]{Subscriber.class}, Void.TYPE);
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the pipeline yields a value; errors are first turned into a
     * response by onErrorReturn, so the caller gets a response rather than an exception.
     */
    public MApiResponse execute(MApiRequest mApiRequest) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest}, this, patchRedirect, false, "59924256da9810fcd3187bdda71b98b9", 4611686018427387904L, new Class[]{MApiRequest.class}, MApiResponse.class)) {
            return (MApiResponse) PatchProxy.accessDispatch(new Object[]{mApiRequest}, this, patchRedirect, false, "59924256da9810fcd3187bdda71b98b9", new Class[]{MApiRequest.class}, MApiResponse.class);
        }
        return (MApiResponse) prepareObservable(mApiRequest).onErrorReturn(new Func1<Throwable, MApiResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public MApiResponse call(Throwable throwable) {
                if (!PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "c90f92bb09ec8e2a30f23c95c8a35389", 4611686018427387904L, new Class[]{Throwable.class}, MApiResponse.class)) {
                    // The status is -1 and the throwable becomes the error, matching the failure
                    // shape fetch builds for errors that are not MapiException.
                    return new BasicMApiResponse(-1, null, null, null, throwable);
                }
                return (MApiResponse) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "c90f92bb09ec8e2a30f23c95c8a35389", new Class[]{Throwable.class}, MApiResponse.class);
            }
        }).toBlocking().a(this.errorResponse);
    }

    /**
     * Rebuilds an MApiResponse from a cache entry: a null header map gives an empty header list,
     * and a null body gives a null result instead of calling BodyConverter.parse.
     */
    private MApiResponse toMapiResponse(CachedResponse cachedResponse) {
        if (PatchProxy.isSupport(new Object[]{cachedResponse}, this, patchRedirect, false, "6ead7d6868c98b3f7a8eaf042edb2704", 4611686018427387904L, new Class[]{CachedResponse.class}, MApiResponse.class)) {
            return (MApiResponse) PatchProxy.accessDispatch(new Object[]{cachedResponse}, this, patchRedirect, false, "6ead7d6868c98b3f7a8eaf042edb2704", new Class[]{CachedResponse.class}, MApiResponse.class);
        }
        List<NameValuePair> arrayList = new ArrayList<>();
        if (cachedResponse.getHeaders() != null) {
            for (Map.Entry<String, String> entry : cachedResponse.getHeaders().entrySet()) {
                arrayList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        Object result = cachedResponse.getBody() != null ? BodyConverter.parse(cachedResponse.getBody()) : null;
        MApiResponse basicMApiResponse = new BasicMApiResponse(cachedResponse.getStatusCode(), result, arrayList, cachedResponse.getRawData(), cachedResponse.getError(), cachedResponse.getTag(), cachedResponse.getExtra());
        return basicMApiResponse;
    }

    /**
     * Flattens the header list into a map for the cache entry; with duplicate header names, the
     * last value read wins because of HashMap.put.
     */
    private CachedResponse toBabelResponse(MApiResponse mApiResponse) {
        if (PatchProxy.isSupport(new Object[]{mApiResponse}, this, patchRedirect, false, "1d7bb0fb7e0300c0b1384b93172abf10", 4611686018427387904L, new Class[]{MApiResponse.class}, CachedResponse.class)) {
            return (CachedResponse) PatchProxy.accessDispatch(new Object[]{mApiResponse}, this, patchRedirect, false, "1d7bb0fb7e0300c0b1384b93172abf10", new Class[]{MApiResponse.class}, CachedResponse.class);
        }
        Map hashMap = new HashMap();
        if (mApiResponse.getHeaders() != null) {
            for (NameValuePair nameValue : mApiResponse.getHeaders()) {
                hashMap.put(nameValue.getName(), nameValue.getValue());
            }
        }
        CachedResponse cachedResponse = new CachedResponse(mApiResponse.getStatusCode(), mApiResponse.getRawData(), hashMap, mApiResponse.getRawData(), mApiResponse.getError(), mApiResponse.getTag(), mApiResponse.getExtra());
        return cachedResponse;
    }

    /**
     * Same conversion as toBabelRequest except that the cache type comes from getCachePolicy
     * rather than getCacheType.
     */
    private CacheableRequest toCachedRequest(CachedMApiRequest cachedMApiRequest) {
        if (PatchProxy.isSupport(new Object[]{cachedMApiRequest}, this, patchRedirect, false, "692d92eeab71afe8cb462d320e4dceba", 4611686018427387904L, new Class[]{CachedMApiRequest.class}, CacheableRequest.class)) {
            return (CacheableRequest) PatchProxy.accessDispatch(new Object[]{cachedMApiRequest}, this, patchRedirect, false, "692d92eeab71afe8cb462d320e4dceba", new Class[]{CachedMApiRequest.class}, CacheableRequest.class);
        }
        Map hashMap = new HashMap();
        if (cachedMApiRequest.getHeaders() != null) {
            // Duplicate header names collapse to the last value in list order.
            for (NameValuePair nameValue : cachedMApiRequest.getHeaders()) {
                hashMap.put(nameValue.getName(), nameValue.getValue());
            }
        }
        CacheableRequest cacheableRequest = new CacheableRequest(cachedMApiRequest.getUrl(), cachedMApiRequest.getMethod(), hashMap, cachedMApiRequest.getInput(), cachedMApiRequest.getTimeout(), toCacheType(cachedMApiRequest.getCachePolicy()));
        return cacheableRequest;
    }

    private CacheableRequest toBabelRequest(MApiRequest mApiRequest) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest}, this, patchRedirect, false, "a0e9041e6245d7fe6712900bf6e90c1b", 4611686018427387904L, new Class[]{MApiRequest.class}, CacheableRequest.class)) {
            return (CacheableRequest) PatchProxy.accessDispatch(new Object[]{mApiRequest}, this, patchRedirect, false, "a0e9041e6245d7fe6712900bf6e90c1b", new Class[]{MApiRequest.class}, CacheableRequest.class);
        }
        Map hashMap = new HashMap();
        if (mApiRequest.getHeaders() != null) {
            for (NameValuePair nameValue : mApiRequest.getHeaders()) {
                hashMap.put(nameValue.getName(), nameValue.getValue());
            }
        }
        CacheableRequest cacheableRequest = new CacheableRequest(mApiRequest.getUrl(), mApiRequest.getMethod(), hashMap, mApiRequest.getInput(), mApiRequest.getTimeout(), toCacheType(mApiRequest.getCacheType()));
        return cacheableRequest;
    }

    /**
     * Maps each mapi cache type to the enum value of the same name; null and any value not listed
     * here become DISABLED, which then takes the network-only path in prepareObservable.
     */
    private CacheType toCacheType(com.dianping.dataservice.mapi.CacheType cacheType) {
        if (PatchProxy.isSupport(new Object[]{cacheType}, this, patchRedirect, false, "f99b27f89a2fa74636d894f5dacdfea6", 4611686018427387904L, new Class[]{com.dianping.dataservice.mapi.CacheType.class}, CacheType.class)) {
            return (CacheType) PatchProxy.accessDispatch(new Object[]{cacheType}, this, patchRedirect, false, "f99b27f89a2fa74636d894f5dacdfea6", new Class[]{com.dianping.dataservice.mapi.CacheType.class}, CacheType.class);
        } else if (cacheType == com.dianping.dataservice.mapi.CacheType.DISABLED) {
            return CacheType.DISABLED;
        } else {
            if (cacheType == com.dianping.dataservice.mapi.CacheType.NORMAL) {
                return CacheType.NORMAL;
            }
            if (cacheType == com.dianping.dataservice.mapi.CacheType.HOURLY) {
                return CacheType.HOURLY;
            }
            if (cacheType == com.dianping.dataservice.mapi.CacheType.DAILY) {
                return CacheType.DAILY;
            }
            if (cacheType == com.dianping.dataservice.mapi.CacheType.CRITICAL) {
                return CacheType.CRITICAL;
            }
            if (cacheType == com.dianping.dataservice.mapi.CacheType.SERVICE) {
                return CacheType.SERVICE;
            }
            return CacheType.DISABLED;
        }
    }

    /**
     * A non-static inner class, so each instance also holds the MApiClient that created it; resp
     * is the response the executor gave on failure.
     */
    class MapiException extends Exception {
        public static ChangeQuickRedirect patchRedirect;
        public MApiResponse resp;

        public MapiException(MApiResponse mApiResponse) {
            this.resp = mApiResponse;
        }
    }

    /**
     * Pairs the converted request and response so both travel to the handler in a single
     * Message.obj.
     */
    private static class RequestResponse {
        public static ChangeQuickRedirect patchRedirect;
        public CacheableRequest request;
        public CachedResponse response;

        public RequestResponse(CacheableRequest cacheableRequest, CachedResponse cachedResponse) {
            this.request = cacheableRequest;
            this.response = cachedResponse;
        }
    }
}
