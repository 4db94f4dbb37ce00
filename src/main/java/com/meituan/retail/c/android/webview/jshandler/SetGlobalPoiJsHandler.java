/*
 * Handles the web-page call named zhangyu.setGlobalPoi. It reads a JSON string from the call's
 * data argument and parses it with Gson into a PoiInfo. It wraps that one entry in a PoiLocation
 * inside a PoiChangeEvent and hands the event to the PoiManager singleton. Each path through exec
 * answers the page through jsCallback or jsCallbackError and writes a log line.
 */
package com.meituan.retail.c.android.webview.jshandler;

import android.os.SystemClock;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.LogManager;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.PoiChangeEvent;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.client.android.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * JS设置全局POI的Handler
 */
@LogComponent(clazz = "SetGlobalPoiJsHandler", module = "web")
public class SetGlobalPoiJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;


    public static final String JS_METHOD_SIGN = "O/2d/6+PEGxN6aaPHjlED6L2KuyMoMSQj+V0fAw+k6oqb2dcfodfpiMeL8C3xkK7PdofXX13jax76Lt+FpA4Nw==";
    public static final String JS_METHOD_NAME = "zhangyu.setGlobalPoi";

    /**
     * Error code sent back to the page on each failure path in exec.
     */
    private static final int DEFAULT_ERROR_CODE = -1;

    private LogManager mEasyLogger;

    /**
     * The logger is created here, so it exists only when the constructor takes the normal branch.
     */
    public SetGlobalPoiJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7badc7a8b26916ece0b07dd83a9edc42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7badc7a8b26916ece0b07dd83a9edc42", new Class[0], Void.TYPE);
        } else {
            mEasyLogger = LogManager.Companion.create(SetGlobalPoiJsHandler.class);
        }
    }

    @Override
    public void exec() {
        // When PatchProxy.isSupport reports true, the call goes to PatchProxy.accessDispatch and
        // the body below is skipped; the same guard pattern opens the other methods and
        // constructors in these files.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "813058884eb9566736ccb762d9091044", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "813058884eb9566736ccb762d9091044", new Class[0], Void.TYPE);
            return;
        }
        final JsBean bean = jsBean();
        // A missing bean or argument object stops here with an error, so the lookups below never
        // run on null.
        if (bean == null || bean.argsJson == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "js param is null");
            mEasyLogger.log("js param is null");
            return;
        }
        // optString gives the null fallback only when the data key is absent; any other value
        // comes back as its text form.
        final String data = bean.argsJson.optString("data", null);
        if (data == null) {
            jsCallbackError(DEFAULT_ERROR_CODE, "data is null");
            mEasyLogger.log("data is null");
            return;
        }

        try {
            // Only the Gson parse is timed, using uptime so clock changes do not skew the
            // measurement.
            long time = SystemClock.uptimeMillis();
            PoiInfo poiInfo = JsonUtils.getGson().fromJson(data, PoiInfo.class);
            mEasyLogger.log("fromJson consume time=" + (SystemClock.uptimeMillis() - time));
            // Gson yields null for an empty document or a literal null, which lands in the else
            // branch rather than the catch.
            if (poiInfo != null) {
                PoiChangeEvent poiChangeEvent = new PoiChangeEvent(5, "FROM_H5_SET_POI");
                PoiLocation poiLocation = new PoiLocation();
                // The list is sized for exactly the one parsed POI it carries.
                poiLocation.poiInfoList = new ArrayList<>(1);
                poiLocation.poiInfoList.add(poiInfo);
                poiChangeEvent.setPoiLocation(poiLocation);
                PoiManager.getInstance().updatePoi(poiChangeEvent);
                // Success is reported only after updatePoi returns; if updatePoi throws, the catch
                // below reports an error instead.
                jsCallback();
                mEasyLogger.log("setPoi success");
            } else {
                jsCallbackError(DEFAULT_ERROR_CODE, "parse poiInfo is null");
                mEasyLogger.log("parse poiInfo is null");
            }
        } catch (Exception e) {
            jsCallbackError(DEFAULT_ERROR_CODE, "data parse to poiInfo on exception");
            mEasyLogger.log("data parse to poiInfo on exception");
        }
    }
}
