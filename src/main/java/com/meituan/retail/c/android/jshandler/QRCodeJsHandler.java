/*
 * Lets a page scan a QR code. exec asks for the camera permission, and handleCameraPermission
 * either opens the scan page for a result or shows a settings dialog. The scan page answers
 * through onActivityResult under CODE_REQUEST_SCAN. There the scanned text is read from a JSON
 * extra and sent to the page as {"scanResult": text}. Denial, launch failure, cancellation and
 * unreadable results all answer with an empty scanResult rather than an error.
 */
package com.meituan.retail.c.android.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.R;
import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.retail.core.android.permissions.PermissionRequest;
import com.meituan.retail.common.android.utils.AppSettingsUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;

import org.json.JSONObject;

public class QRCodeJsHandler extends BaseJsHandler {

    public static final String JS_METHOD_NAME = "scanQRCode";

    public static final String KEY_FOR_RESULT = "for_result";
    public static final String RESULT_KEY = "result_url";


    /**
     * onActivityResult only acts on this request code and ignores results for other codes.
     */
    private static final int CODE_REQUEST_SCAN = 1;

    private PermissionRequest mRxPermissions;



    @Override
    public void exec() {
        final Activity activity = jsHost().getActivity();
        mRxPermissions = new PermissionRequest(activity);
        // The handler is captured so that the static method can call back on it.
        final QRCodeJsHandler handler = this;
        mRxPermissions.permission("android.permission.CAMERA").subscribe(permission -> handleCameraPermission(handler, activity, permission));
    }

    static void handleCameraPermission(QRCodeJsHandler handler, Activity activity, Permission permission) {
        Logger2.debugFormat("permission", "MineFragment openToolBox " + permission);
        if (permission.granted) {
            try {
                // This opens "/scancode/launch?for_result=true" so that the scan page returns its
                // result to this activity.
                NavigationHelper.openUrlForResult(activity, "/scancode/launch?" + KEY_FOR_RESULT + "=true", CODE_REQUEST_SCAN);
            } catch (Throwable e) {
                Logger2.error("throwable", "permission granted but start to scan err");
                // If launching throws, the page is still answered, with an empty result.
                handler.jsCallback(jsResult(""));
            }
        } else {
            // On denial a settings dialog is shown and the page gets an empty scanResult.
            AppSettingsUtils.showPermissionDialog(activity, activity.getString(R.string.g_));
            handler.jsCallback(jsResult(""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        final Bundle extras = intent == null ? null : intent.getExtras();
        // The scan request always answers the page; a cancelled scan gets an empty scanResult.
        if (requestCode == CODE_REQUEST_SCAN) {
            final String scanResult = resultCode != Activity.RESULT_OK ? ""
                    : getScanResult(extras != null ? extras.getString("resultData") : null, RESULT_KEY, "");
            jsCallback(jsResult(scanResult));
        }
    }

    /**
     * A null or empty input, or malformed JSON, returns defaultResult. A valid JSON object without
     * the key yields "", because optString returns "" for a missing key.
     */
    private static String getScanResult(String growthionResult, String resultKey, String defaultResult) {
        if (TextUtils.isEmpty(growthionResult)) {
            return defaultResult;
        }
        try {
            JSONObject resultJSON = new JSONObject(growthionResult);
            return resultJSON.optString(resultKey);
        } catch (Exception e) {
        }
        return defaultResult;
    }

    /**
     * Builds the reply object {"scanResult": result}. If put fails, an empty object is returned.
     */
    private static JSONObject jsResult(String result){
        JSONObject object = new JSONObject();
        try {
            object.put("scanResult", result);
        } catch (Exception ignore) {
        }
        return object;
    }

}
