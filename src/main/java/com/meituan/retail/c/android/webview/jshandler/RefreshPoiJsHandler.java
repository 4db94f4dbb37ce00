/*
 * Refreshes the current point of interest for a web page. exec builds a PoiRequest whose callback
 * answers the page, cancels any earlier request, and starts a new locate call through PoiManager.
 * The returned Poi.LocationRequest is kept in mFuture so that a repeated exec or onDestroy can
 * cancel it, leaving at most one request held by this handler. A valid result is sent as a JSON
 * object under "data", and every failure reports DEFAULT_ERROR_CODE with a message.
 */
package com.meituan.retail.c.android.webview.jshandler;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.LogManager;
import com.meituan.retail.c.android.poi.Poi;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.location.LocationEndEvent;
import com.meituan.retail.c.android.poi.model.PoiChangeEvent;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.client.android.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS API定义如下：
 * 刷新Poi
 * 1. javascript调用：zhangyu.refreshPoi({})
 * 2. model类：{@link PoiInfo}
 */
@LogComponent(module = "web", clazz = "RefreshPoiJsHandler")
public class RefreshPoiJsHandler extends BaseJsHandler {

    public static final String JS_METHOD_NAME = "zhangyu.refreshPoi";
    public static final String JS_METHOD_SIGN = "RAu01EliL1Jkw43ZF7ZUR3iF0R/K4U0r8bwIL6vIRA0u9hppxILzHx4fKtg3SevXxd97Rm48sU" +
            "+SklnMSNPtBw==";
    private static final int DEFAULT_ERROR_CODE = -1;

    /**
     * Pending locate call, or null when none is outstanding or it has been cancelled.
     */
    private Poi.LocationRequest mFuture;

    private LogManager mEasyLogger;

    public RefreshPoiJsHandler() {
        mEasyLogger = LogManager.Factory.create(RefreshPoiJsHandler.class);
    }

    @Override
    public void exec() {
        if (jsHost() == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "js host is null");
            mEasyLogger.log("js host is null");
            return;
        }
        Poi.PoiCallback callback = new Poi.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiChangeEvent event) {
                // An event that arrives as success but is invalid or carries no PoiInfo is treated
                // as a failure.
                if (!event.isValid() || event.getPOIInfo() == null) {
                    mEasyLogger.log("onSuccess but poi is invalid");
                    jsCallbackError(DEFAULT_ERROR_CODE, "get poi failed");
                    return;
                }
                mEasyLogger.log("onSuccess poi is valid id=" + event.getPOIId());
                // Tags the event as coming from this H5 refresh before it is serialized.
                event.setFrom("FROM_H5_REFRESH_POI");
                PoiInfo poiInfo = event.getPOIInfo();
                long startTime = SystemClock.uptimeMillis();
                // Gson output is parsed back into an org.json JSONObject because jsCallback takes
                // one. A parse failure becomes an error callback, and the logged time covers
                // serialization through the callback.
                String poiStr = JsonUtils.getGson().toJson(poiInfo);
                try {
                    JSONObject poiJson = new JSONObject(poiStr);
                    JSONObject result = new JSONObject();
                    result.put("data", poiJson);
                    jsCallback(result);
                    mEasyLogger.log("onSuccess callback consume time=" + (SystemClock.uptimeMillis() - startTime));
                } catch (JSONException e) {
                    jsCallbackError(DEFAULT_ERROR_CODE, "onSuccess but json exception");
                    mEasyLogger.log("onSuccess but json exception consume time=" + (SystemClock.uptimeMillis() -
                            startTime));
                }
            }

            @Override
            public void onError(@NonNull LocationEndEvent event) {
                mEasyLogger.log("onError=" + event.errorMsg);
                jsCallbackError(DEFAULT_ERROR_CODE, "get poi api failed error=" + event.errorMsg);
            }
        };
        PoiRequest request = PoiRequest.builder()
                .setLocation(null)
                .setStrategy(1)
                .setWifi(true)
                .setLast(false)
                .setCallback(callback)
                .build();
        // Cancelling first stops any request this handler started earlier before its handle in
        // mFuture is replaced.
        cancelPoiRequest();
        mFuture = PoiManager.getInstance().getLocator().locate(request);
    }

    /**
     * Cancels and clears mFuture; with nothing pending it does nothing, so it can run from both
     * exec and onDestroy.
     */
    private void cancelPoiRequest() {
        if (mFuture != null) {
            mFuture.cancel();
            mFuture = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any locate request still pending when the handler is destroyed.
        cancelPoiRequest();
    }
}
