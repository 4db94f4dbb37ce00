/*
 * Handles a web-page call that sets the app's current POI, either by id or from a JSON object.
 * exec reads the call's parameter object and checks it. It then either asks PoiManager to set the
 * POI by id asynchronously, answering the page from the PoiCallback, or parses the JSON into a
 * PoiInfo, wraps it in a PoiEntity, sets it synchronously and answers at once. Each failure path
 * answers with jsCallbackError code -1 and a log line.
 */
package com.meituan.retail.c.android.jshandler;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.titans.js.d;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.common.android.utils.JsonUtil;

import java.util.ArrayList;

@LogComponent(clazz = "SetGlobalPoiJsHandler", module = "web")
public class SetGlobalPoiJsHandler extends BaseJsHandler {
    public static final String JS_METHOD_NAME = "zhangyu.setGlobalPoi";

    public static final String JS_METHOD_SIGN = "O/2d/6+PEGxN6aaPHjlED6L2KuyMoMSQj+V0fAw+k6oqb2dcfodfpiMeL8C3xkK7PdofXX13jax76Lt+FpA4Nw==";

    /**
     * The single error code reported to the page for every failure below.
     */
    private static final int DEFAULT_ERROR_CODE = -1;

    private Logger2 mEasyLogger;

    public SetGlobalPoiJsHandler() {
        mEasyLogger = Logger2.LoggerFactory.getLogger(SetGlobalPoiJsHandler.class);
    }

    @Override
    public void exec() {
        d jsBean = jsBean();
        // Without the parameter object neither field can be read, so the call fails before any
        // lookup.
        if (jsBean == null || jsBean.d == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "js param is null");
            mEasyLogger.info("js param is null");
            return;
        }
        String jsonDataStr = jsBean.d.optString("data", null);
        long poiId = jsBean.d.optLong("poiId", -1L);

        // Fails only when both inputs are unusable, e.g. data absent and poiId 0 or the -1
        // default.
        if (TextUtils.isEmpty(jsonDataStr) && poiId <= 0) {
            jsCallbackError(DEFAULT_ERROR_CODE, "data is null");
            mEasyLogger.info("data is null");
        } else {
            try {
                // The id path is taken only when data is empty, so if both are given the JSON data
                // wins. The early return skips the parse below, and the page is answered later
                // from the callback.
                if (TextUtils.isEmpty(jsonDataStr) && poiId > 0) {
                    mEasyLogger.info("setPoiById=" + poiId);
                    PoiManager.getInstance().setPoiById(poiId, "FROM_H5_SET_POI", new PoiManager.PoiCallback() {
                        @Override
                        public void onSuccess(@NonNull PoiEntity poiEntity) {
                            jsCallback();
                            mEasyLogger.info("setPoi success");
                        }

                        @Override
                        public void onError(@NonNull ErrorResponse errorResponse) {
                            mEasyLogger.info("store exception");
                            jsCallbackError(DEFAULT_ERROR_CODE, "store exception");
                        }
                    });
                    return;
                }

                long startTime = SystemClock.uptimeMillis();
                // Malformed JSON throws and is caught below, while a JSON null literal yields null
                // and reaches the else branch.
                PoiInfo poiInfo = JsonUtil.getGson().fromJson(jsonDataStr, PoiInfo.class);
                mEasyLogger.info("fromJson consume time=" + (SystemClock.uptimeMillis() - startTime));

                if (poiInfo != null) {
                    // The single parsed PoiInfo becomes the only entry in the location's list.
                    PoiEntity poiEntity = new PoiEntity(5, "FROM_H5_SET_POI");
                    PoiLocation poiLocation = new PoiLocation();
                    poiLocation.poiInfoList = new ArrayList<>(1);
                    poiLocation.poiInfoList.add(poiInfo);
                    poiEntity.setPoiLocation(poiLocation);

                    PoiManager.getInstance().setPoi(poiEntity);
                    jsCallback();
                    mEasyLogger.info("setPoi success");
                } else {
                    jsCallbackError(DEFAULT_ERROR_CODE, "parse poiInfo is null");
                    mEasyLogger.info("parse poiInfo is null");
                }
            } catch (Exception e) {
                jsCallbackError(DEFAULT_ERROR_CODE, "data parse to poiInfo on exception");
                mEasyLogger.info("data parse to poiInfo on exception");
            }
        }
    }
}
