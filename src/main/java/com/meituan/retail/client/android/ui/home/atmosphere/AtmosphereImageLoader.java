/*
 * Makes sure one image URL is in Fresco's disk cache and tells a callback, with key and URL, once
 * it is. fetchAtmosphereImage asks the image pipeline whether the URL is on disk. A confirmed hit
 * calls the callback at once, while a miss, an unfinished result or a failed check falls through
 * to fetchImageByHttp. fetchImageByHttp prefetches the image to disk and calls the callback when
 * the prefetch finishes. Both data sources are kept in fields so that cancel can close them, and
 * all subscriber callbacks run on the UI-thread executor. A failed download only logs, so the
 * callback is not called in that case.
 */
package com.meituan.retail.client.android.ui.home.atmosphere;

import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AtmosphereImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as the prefix of every log message under the "atmosphere" tag.
     */
    private static final String TAG = "a";

    private String url;
    private String imageKey;
    /**
     * Optional: every call site checks it for null, so a null callback still fetches but notifies
     * no one.
     */
    private AtmosphereCallback callback;

    /**
     * Each call to fetchAtmosphereImage or fetchImageByHttp overwrites its field. After repeated
     * fetches, cancel closes only the most recent source of each kind.
     */
    private DataSource<Boolean> cacheDataSource;
    private DataSource<Void> httpDataSource;


    /**
     * Leaves url, imageKey and callback null. The three-argument constructor is the one that
     * supplies what fetchAtmosphereImage reads.
     */
    public AtmosphereImageLoader() {

    }

    public AtmosphereImageLoader(String imageKey, String url, AtmosphereCallback callback) {
        Object[] objArr = {imageKey, url, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c4ff5b7107c8076178525e10305112e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c4ff5b7107c8076178525e10305112e6");
            return;
        }
        this.imageKey = imageKey;
        this.url = url;
        this.callback = callback;
    }

    /**
     * 只是从缓存中获取，如果缓存中没有，再调用从网络获取的接口
     */
    public void fetchAtmosphereImage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "20c7e3cfca1d4107304c2043c824f2de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "20c7e3cfca1d4107304c2043c824f2de");
            return;
        }
        Logger2.info("atmosphere", TAG + "#fetchAtmosphereImage#Key=" + this.imageKey + " Url = " + this.url);
        // isInDiskCache answers asynchronously through a DataSource<Boolean> rather than returning
        // the answer directly.
        cacheDataSource = Fresco.getImagePipeline().isInDiskCache(Uri.parse(this.url));
        // UiThreadImmediateExecutorService delivers the results on the UI thread, running them
        // inline when already on it, so the callback can touch views.
        cacheDataSource.subscribe(new BaseDataSubscriber<Boolean>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewResultImpl(DataSource<Boolean> dataSource) {
                // Starts as true and is cleared below unless the source holds Boolean.TRUE.
                boolean inCache = true;
                Object[] objArr = {dataSource};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ffcd408783843d603a56121f15e00ae", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ffcd408783843d603a56121f15e00ae");
                    return;
                }
                Logger2.info("atmosphere", AtmosphereImageLoader.TAG + "#fetchAtmosphereImage#onNewResultImpl#Key=" + AtmosphereImageLoader.this.imageKey);
                // Only a null or finished source is judged here. An unfinished intermediate result
                // skips to the HTTP fetch at the end of the method.
                if (dataSource == null || dataSource.isFinished()) {
                    // For example, a result of Boolean.TRUE keeps inCache true and calls the
                    // callback, while a null result or Boolean.FALSE clears it and starts an HTTP
                    // prefetch.
                    if (dataSource == null || dataSource.getResult() == null || !dataSource.getResult().booleanValue()) {
                        inCache = false;
                    }
                    Logger2.info("atmosphere", AtmosphereImageLoader.TAG + "#fetchAtmosphereImage#url = " + AtmosphereImageLoader.this.url + " isInCache:" + inCache);
                    if (inCache) {
                        if (AtmosphereImageLoader.this.callback != null) {
                            AtmosphereImageLoader.this.callback.onCallback(AtmosphereImageLoader.this.imageKey, AtmosphereImageLoader.this.url);
                        }
                    } else {
                        AtmosphereImageLoader.this.fetchImageByHttp(AtmosphereImageLoader.this.imageKey, AtmosphereImageLoader.this.url);
                    }
                    // The source is closed once its answer has been acted on, whichever branch
                    // ran.
                    if (dataSource != null) {
                        dataSource.close();
                        return;
                    }
                    return;
                }
                AtmosphereImageLoader.this.fetchImageByHttp(AtmosphereImageLoader.this.imageKey, AtmosphereImageLoader.this.url);
            }

            @Override
            public void onFailureImpl(DataSource<Boolean> dataSource) {
                Object[] objArr = {dataSource};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e96ac7a7af2116a6efd680928b073dc3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e96ac7a7af2116a6efd680928b073dc3");
                    return;
                }
                Logger2.info("atmosphere", AtmosphereImageLoader.TAG + "#fetchAtmosphereImage#onFailureImpl");
                // A failed cache check is treated the same as a miss, so the image is still
                // fetched over HTTP.
                AtmosphereImageLoader.this.fetchImageByHttp(AtmosphereImageLoader.this.imageKey, AtmosphereImageLoader.this.url);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 请求网络图片
     */
    private void fetchImageByHttp(String key, String imageUrl) {
        Object[] objArr = {key, imageUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "24705f9c9412cb9acb7f41a1856ceae4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "24705f9c9412cb9acb7f41a1856ceae4");
            return;
        }
        Logger2.info("atmosphere", TAG + "#fetchAtmosphereImageByHttp#Key=" + this.imageKey + " Url = " + this.url);
        // The key parameter is not used: logging and the callback read the fields. The request is
        // built from imageUrl.
        ImageRequest fromUri = ImageRequest.fromUri(imageUrl);
        // prefetchToDiskCache yields DataSource<Void>, so completion is the only signal. This
        // loader is passed as the caller context.
        httpDataSource = Fresco.getImagePipeline().prefetchToDiskCache(fromUri, this);
        httpDataSource.subscribe(new BaseDataSubscriber<Void>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewResultImpl(DataSource<Void> dataSource) {
                Object[] objArr = {dataSource};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "27c3bdc62d9691735fda09004be811d7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "27c3bdc62d9691735fda09004be811d7");
                    return;
                }
                Logger2.info("atmosphere", AtmosphereImageLoader.TAG + "#fetchAtmosphereImageByHttp#onNewResultImpl#Key=" + AtmosphereImageLoader.this.imageKey + " Url = " + AtmosphereImageLoader.this.url);
                // callback runs only for a non-null source that passes the isFinished() check, and only
                // when a callback was supplied.
                if (!(dataSource == null || !dataSource.isFinished() || AtmosphereImageLoader.this.callback == null)) {
                    AtmosphereImageLoader.this.callback.onCallback(AtmosphereImageLoader.this.imageKey, AtmosphereImageLoader.this.url);
                }
                // Closed whether or not the callback ran, so an unfinished or callback-less result
                // still releases the source.
                if (dataSource != null) {
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<Void> dataSource) {
                Object[] objArr = {dataSource};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ceff9f552ca94949e76c0c9c7ebb56e9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ceff9f552ca94949e76c0c9c7ebb56e9");
                    return;
                }
                // Only logs: there is no retry, and the callback is not invoked on this path.
                Logger2.info("atmosphere", AtmosphereImageLoader.TAG + "#fetchAtmosphereImageByHttp#onFailureImpl#Key=" + AtmosphereImageLoader.this.imageKey + " Url = " + AtmosphereImageLoader.this.url);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e58718b6652ff488fed9b90b965e7839", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e58718b6652ff488fed9b90b965e7839");
            return;
        }
        // Either field can still be null if no fetch ran or the cache check never reached HTTP, so
        // each is null-checked before closing.
        Logger2.info("atmosphere", TAG + "#cancell#Key=" + this.imageKey + " Url = " + this.url);
        DataSource<Boolean> dataSource = this.cacheDataSource;
        if (dataSource != null) {
            dataSource.close();
        }
        DataSource<Void> dataSource2 = this.httpDataSource;
        if (dataSource2 != null) {
            dataSource2.close();
        }
    }
}
