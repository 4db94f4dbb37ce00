/*
 * Times each Fresco request with MonitorFacade and logs it. FrescoInitializer registers it only in
 * debug builds. A timer named "image/" plus the request id starts on request start and stops with
 * code 200, 404 or -3000 on success, failure or cancellation. The start and stop key strings must
 * match for a measurement to close.
 */
package com.meituan.retail.c.android.utils.fresco;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.android.monitor.MonitorFacade;

import java.util.concurrent.TimeUnit;

/**
 * Fresco Image 库的监控 Listener.
 */

@LogComponent(clazz = "ImageMonitorRequestListener", module = "fresco")
public class ImageMonitorListener extends com.facebook.imagepipeline.listener.BaseRequestListener {

    /**
     * 10 seconds, passed to MonitorFacade.start as 10000 ms.
     */
    private static final long requestTimeoutMillis = TimeUnit.SECONDS.toMillis(10);

    /**
     * Used only to check network connectivity on failure; FrescoInitializer passes the application
     * context.
     */
    private Context context;
    private Logger2 log;

    public ImageMonitorListener(Context context) {
        this.context = context;
        log = Logger2.LoggerFactory.getLogger(ImageMonitorListener.class);
    }

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean prefetch) {
        // The key "image/<requestId>" must be built identically in each stop call below.
        MonitorFacade.start("image/" + requestId, requestTimeoutMillis);
        String url = getUrl(request);
        // getUrl returns "" when there is no URL, so the log line is skipped, but the timer has
        // already started.
        if (!TextUtils.isEmpty(url)) {
            log.info("onRequestStart, url=" + url + " requestId=" + requestId + " isPrefetch=" + prefetch);
        }
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean prefetch) {
        MonitorFacade.stop("image/" + requestId, 200, "onRequestSuccess");
        String url = getUrl(request);
        if (!TextUtils.isEmpty(url)) {
            log.info("onRequestSuccess, url=" + url + " requestId=" + requestId + " isPrefetch=" + prefetch);
        }
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean prefetch) {
        MonitorFacade.stop("image/" + requestId, 404, "onRequestFailure");
        String url = getUrl(request);
        // A null context skips both the connectivity check and the log line; the timer was already
        // stopped above.
        if (!TextUtils.isEmpty(url) && context != null) {
            boolean connected = NetworkUtils2.isNetworkConnected(context);
            log.info("onRequestFailure, url=" + url + " requestId=" + requestId + " isPrefetch=" + prefetch + " networkConnected=" + connected);
        }
    }

    @Override
    public void onRequestCancellation(String requestId) {
        // Cancellation receives no request, so only the id is logged.
        MonitorFacade.stop("image/" + requestId, -3000, "onRequestCancellation");
        log.info("onRequestCancellation, requestId=" + requestId);
    }

    /**
     * Never returns null: it falls back to "" when the request or its source URI is missing.
     */
    private String getUrl(ImageRequest request) {
        String url = "";
        if (request != null && request.getSourceUri() != null) {
            url = request.getSourceUri().toString();
        }
        return url;
    }
}
