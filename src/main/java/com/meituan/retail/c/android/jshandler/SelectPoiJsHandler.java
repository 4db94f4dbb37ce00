/*
 * Lets the page pick a POI through the app's address chooser. exec opens "/blg/choose_address" for
 * a result, passing along the page's current poiId when there is one. onActivityResult reads the
 * chosen PoiInfo from the result JSON. onSuccess then stores it as the app's current POI through
 * PoiManager and echoes it to the page as {"data": poiInfo}. Every failure goes through onFailed
 * with error code -1 and a message.
 */
package com.meituan.retail.c.android.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.android.common.log.EasyLogger;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.common.android.utils.JsonUtil;
import com.meituan.retail.common.android.utils.NavigationHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@LogComponent(clazz = "SelectPoiJsHandler", module = "web")
public class SelectPoiJsHandler extends BaseJsHandler {
    private static final int DEFAULT_ERROR_CODE = -1;
    public static final String JS_METHOD_NAME = "zhangyu.selectPoi";
    public static final String JS_METHOD_SIGN = "odASDak5Jp4cn0a5h2ECFhG0OwTtTLBvzCVlEF6wCP+GSZXJi/rPBZjuhys7w88q619LvrpScdGNtN4jCMEVrQ==";
    /**
     * onActivityResult acts only on results for this request code.
     */
    private static final int REQUEST_CODE_SELECT_POI = 1;
    private EasyLogger mEasyLogger;

    public SelectPoiJsHandler() {
        mEasyLogger = EasyLogger.LoggerFactory.getLogger(SelectPoiJsHandler.class);
    }

    @Override
    public void exec() {
        if (jsHost() == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "js host is null");
            mEasyLogger.info("js host is null");
            return;
        }

        // The chooser needs an activity to launch from, so a missing one is reported at once.
        final Activity activity = jsHost().getActivity();
        if (activity == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "activity is null");
            mEasyLogger.info("activity is null");
            return;
        }

        JsBean jsBean = jsBean();
        // The default of -1 stands for "no current POI" when the arguments or the poiId are
        // missing.
        long currentPoiId = -1L;
        if(jsBean != null && jsBean.argsJson != null){
            currentPoiId = jsBean.argsJson.optLong("poiId", -1);
        }

        String url = "/blg/choose_address";
        // Only positive ids are passed on. For example, poiId 123 gives
        // "/blg/choose_address?current_poi=123", while 0 or a missing id gives the bare path.
        if(currentPoiId > 0L){
            url += "?current_poi=" + currentPoiId;
        }
        NavigationHelper.openUrlForResult(activity, url, REQUEST_CODE_SELECT_POI);
    }

    private void onSuccess(PoiInfo poiInfo) {
        if (poiInfo != null) {
            // The entity is built from the literal 5 and the source "FROM_H5_SET_POI".
            PoiEntity poiEntity = new PoiEntity(5, "FROM_H5_SET_POI");
            PoiLocation poiLocation = new PoiLocation();
            // The chosen PoiInfo becomes the only entry of the location's list.
            poiLocation.poiInfoList = new ArrayList<>(1);
            poiLocation.poiInfoList.add(poiInfo);
            poiEntity.setPoiLocation(poiLocation);
            // The app-wide POI is set before the reply is built, so it stays updated even if the
            // JSON conversion below fails.
            PoiManager.getInstance().setPoi(poiEntity);

            long currentTime = SystemClock.uptimeMillis();
            try {
                // A Gson-to-string-to-JSONObject round trip, as in the reply shape {"data": ...}.
                JSONObject poiInfoJsonObject = new JSONObject(JsonUtil.getGson().toJson(poiInfo));
                JSONObject result = new JSONObject();
                result.put("data", poiInfoJsonObject);
                jsCallback(result);

                mEasyLogger.info("onSuccess poi id=" + poiInfo.poiId + " time consume=" + (SystemClock.uptimeMillis() - currentTime));
            } catch (JSONException e) {
                jsCallbackError(DEFAULT_ERROR_CODE, "onSuccess poi but json exception");
                mEasyLogger.info("onSuccess poi but json exception time consume=" + (SystemClock.uptimeMillis() - currentTime));
            }
        } else {
            jsCallbackError(DEFAULT_ERROR_CODE, "onSuccess poiInfo is null");
            mEasyLogger.info("onSuccess poiInfo is null");
        }
    }

    /**
     * All failures reach the page with the same code and differ only in the message.
     */
    private void onFailed(String error) {
        jsCallbackError(DEFAULT_ERROR_CODE, error);
        mEasyLogger.info("onFailed:" + error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_POI) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A missing intent or missing extras is treated as a failure.
                    if (data != null && data.getExtras() != null) {
                        String poiJson = data.getStringExtra("resultData");
                        // Gson returns null for a null or empty string, so onSuccess then reports
                        // "poiInfo is null".
                        PoiInfo poiInfo = JsonUtil.getGson().fromJson(poiJson, PoiInfo.class);
                        onSuccess(poiInfo);
                    } else {
                        onFailed("data is null");
                    }
                } catch (Exception e) {
                    // Any parse exception, such as malformed JSON, is reported with the same
                    // message as missing data.
                    onFailed("data is null");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled chooser is answered as a failure with "user canceled".
                onFailed("user canceled");
            }
        }
    }
}
