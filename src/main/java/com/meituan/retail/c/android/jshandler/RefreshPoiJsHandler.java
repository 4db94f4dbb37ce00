/*
 * Re-resolves the current POI and returns it to the page. exec builds a POI request and hands it
 * to the POI service. An anonymous callback turns the answer into the reply {"data": poiInfo} or
 * an error. mFuture holds the pending request: each exec cancels the previous one before storing
 * the new handle, and onDestroy cancels whatever is still pending. Every error reply uses the code
 * -1, and only the message text tells the cases apart.
 */
package com.meituan.retail.c.android.jshandler;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.android.common.log.EasyLogger;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.common.android.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

@LogComponent(clazz = "RefreshPoiJsHandler", module = "web")
public class RefreshPoiJsHandler extends BaseJsHandler {
    private static final int DEFAULT_ERROR_CODE = -1;
    public static final String JS_METHOD_NAME = "zhangyu.refreshPoi";
    public static final String JS_METHOD_SIGN = "RAu01EliL1Jkw43ZF7ZUR3iF0R/K4U0r8bwIL6vIRA0u9hppxILzHx4fKtg3SevXxd97Rm48sU+SklnMSNPtBw==";
    /**
     * The handle of the request in flight, or null once it has been cancelled.
     */
    private Poi.Cancelable mFuture;
    private EasyLogger mEasyLogger;

    public RefreshPoiJsHandler() {
        mEasyLogger = EasyLogger.LoggerFactory.getLogger(RefreshPoiJsHandler.class);
    }

    @Override
    public void exec() {
        // Without a host no request is made, and the page gets an error right away.
        if (jsHost() == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "js host is null");
            mEasyLogger.info("js host is null");
            return;
        }

        Poi.PoiCallback callback = new Poi.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity poiEntity) {
                // A successful call whose entity is invalid or has no POI info is reported to the
                // page as a failure.
                if (!poiEntity.isValid() || poiEntity.getPOIInfo() == null) {
                    mEasyLogger.info("onSuccess but poi is invalid");
                    jsCallbackError(DEFAULT_ERROR_CODE, "get poi failed");
                    return;
                }
                mEasyLogger.info("onSuccess poi is valid id=" + poiEntity.getPOIId());

                // The source is set on the entity, but only its PoiInfo is serialized for the
                // page.
                poiEntity.setFrom("FROM_H5_REFRESH_POI");
                PoiInfo poiInfo = poiEntity.getPOIInfo();
                // The logged time covers serialization plus the jsCallback.
                long startCallbackTime = SystemClock.uptimeMillis();
                // Gson writes PoiInfo to a string, which is then parsed into an org.json
                // JSONObject because the reply is built from JSONObject.
                String poiJson = JsonUtil.getGson().toJson(poiInfo);
                try {
                    JSONObject poiJsonObject = new JSONObject(poiJson);
                    JSONObject result = new JSONObject();
                    result.put("data", poiJsonObject);
                    jsCallback(result);

                    mEasyLogger.info("onSuccess callback consume time=" + (SystemClock.uptimeMillis() - startCallbackTime));
                } catch (JSONException e) {
                    jsCallbackError(DEFAULT_ERROR_CODE, "onSuccess but json exception");
                    mEasyLogger.info("onSuccess but json exception consume time=" + (SystemClock.uptimeMillis() - startCallbackTime));
                }
            }

            @Override
            public void onError(@NonNull ErrorResponse error) {
                mEasyLogger.info("onError=" + error.code);
                // The service error code appears only in the message text. The callback code stays
                // -1.
                jsCallbackError(DEFAULT_ERROR_CODE, "get poi api failed error=" + error.code);
            }
        };

        // The request is built with no location, strategy 1, Wi-Fi on and last set to false, and
        // it delivers to the callback above.
        PoiRequest request = PoiRequest
                .builder()
                .setLocation(null)
                .setStrategy(1)
                .setWifi(true)// 获取wifi信息建址
                .setLast(false)
                .setCallback(callback)
                .build();

        // Any earlier request from this handler is cancelled and cleared before the new handle is
        // stored.
        cancelPoiRequest();
        mFuture = PoiManager.getInstance().getPoiService().requestPoi(request);
    }

    private void cancelPoiRequest() {
        if (mFuture != null) {
            mFuture.cancel();
            // Clearing the handle makes a second cancel call a no-op.
            mFuture = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the page cancels any request that is still pending.
        cancelPoiRequest();
    }
}
