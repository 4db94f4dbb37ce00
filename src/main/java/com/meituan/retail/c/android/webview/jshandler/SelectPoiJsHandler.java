/*
 * Lets a web page pick a point of interest: exec opens BlgPoiActivity for a result, and
 * onActivityResult routes the returned PoiInfo to onSuccess or a reason string to onFailed.
 * onSuccess first publishes the chosen point to PoiManager as a change event. It then sends the
 * point's JSON under "data" to the page. Failures report DEFAULT_ERROR_CODE with the reason.
 */
package com.meituan.retail.c.android.webview.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.LogManager;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.PoiChangeEvent;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.trade.ui.blg.poi.BlgPoiActivity;
import com.meituan.retail.client.android.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@LogComponent(module = "web", clazz = "SelectPoiJsHandler")
public class SelectPoiJsHandler extends BaseJsHandler {
    public static final String JS_METHOD_NAME = "zhangyu.selectPoi";
    public static final String JS_METHOD_SIGN = "odASDak5Jp4cn0a5h2ECFhG0OwTtTLBvzCVlEF6wCP+GSZXJi/rPBZjuhys7w88q619LvrpScdGNtN4jCMEVrQ==";
    private static final int DEFAULT_ERROR_CODE = -1;

    /**
     * Request code used both to launch the picker and to recognize its result in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_POI = 1;

    private LogManager mEasyLogger;

    public SelectPoiJsHandler() {
        mEasyLogger = LogManager.Factory.create(SelectPoiJsHandler.class);
    }

    @Override
    public void exec() {
        if (jsHost() == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "js host is null");
            mEasyLogger.log("js host is null");
            return;
        }
        Activity activity = jsHost().l();
        // Without an activity the picker cannot be launched, so the page is answered with an error
        // at once.
        if (activity == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "activity is null");
            mEasyLogger.log("activity is null");
        } else {
            BlgPoiActivity.startPoiActivity(activity, REQUEST_CODE_SELECT_POI);
        }
    }

    /**
     * 根据返回结果触发JS回调
     * @param poiInfo 地址
     */
    private void onSuccess(PoiInfo poiInfo) {
        if (poiInfo == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "onSuccess poiInfo is null");
            mEasyLogger.log("onSuccess poiInfo is null");
        } else {
            // 设置POIInfo
            PoiChangeEvent realEvent = new PoiChangeEvent(5, "FROM_H5_SET_POI");
            // The event carries the chosen PoiInfo as the only item of a one-element list in a new
            // PoiLocation.
            PoiLocation poiLocation = new PoiLocation();
            poiLocation.poiInfoList = new ArrayList<>(1);
            poiLocation.poiInfoList.add(poiInfo);
            realEvent.setPoiLocation(poiLocation);
            // Publishing happens before the JS callback, so the change is published even if the
            // JSON conversion below fails.
            PoiManager.getInstance().publishChange(realEvent);
            // 触发JS回调
            long startTime = SystemClock.uptimeMillis();
            // Gson JSON is re-parsed into a JSONObject for jsCallback; the logged time covers the
            // conversion and the callback.
            String poiStr = JsonUtils.getGson().toJson(poiInfo);
            try {
                JSONObject poiJson = new JSONObject(poiStr);
                JSONObject result = new JSONObject();
                result.put("data", poiJson);
                jsCallback(result);
                mEasyLogger.log("onSuccess poi id=" + poiInfo.poiId + " time consume=" + (SystemClock.uptimeMillis() - startTime));
            } catch (JSONException e) {
                jsCallbackError(DEFAULT_ERROR_CODE, "onSuccess poi but json exception");
                mEasyLogger.log("onSuccess poi but json exception time consume=" + (SystemClock.uptimeMillis() -
                        startTime));
            }
        }
    }

    /**
     * 触发Js 回调
     * @param reason 原因
     */
    private void onFailed(String reason) {
        jsCallbackError(DEFAULT_ERROR_CODE, reason);
        mEasyLogger.log("onFailed:" + reason);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_POI:
                if (resultCode == Activity.RESULT_OK) {
                    // Result extras must be present. The PoiInfo is read as a Serializable under
                    // "extra_poi_info", and a missing value reaches onSuccess as null, which
                    // reports an error.
                    if (intent != null && intent.getExtras() != null) {
                        onSuccess((PoiInfo) intent.getExtras().getSerializable(
                                "extra_poi_info"));
                    } else {
                        onFailed("data is null");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    onFailed("user canceled");
                }
                // Result codes other than OK and CANCELED reach this point without any JS
                // callback.
                break;
        }
    }
}
