/*
 * Lets a web page start a camera scan and receive its result. exec asks for the camera permission
 * through RxPermissions; when permission.b is set it launches RetailCaptureActivity with a
 * for_result flag, otherwise it shows a toast. onActivityResult matches the shared request code
 * and sends the scanned result_url back to the page. Every reply to the page goes through
 * jsResult.
 */
package com.meituan.retail.c.android.ui.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.R;
import com.meituan.retail.android.utils.BundleUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.ToastUtils2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONObject;

public class QRCodeJsHandler extends BaseJsHandler {

    public static final String JS_METHOD_NAME = "scanQRCode";

    /**
     * Ties the launch in exec to the matching check in onActivityResult, so results with any other
     * request code are not forwarded to the page.
     */
    private static final int CODE_REQUEST_SCAN = 1;

    private RxPermissions mRxPermissions;

    public QRCodeJsHandler() {
    }

    @Override
    public void exec() {
        final Activity activity = jsHost().l();
        mRxPermissions = new RxPermissions(activity);
        // Ask for the camera permission, then open the scanner for a result
        mRxPermissions.e(Manifest.permission.CAMERA)
                .j(permission -> {
                    Logger.log("permission", "MineFragment openToolBox " + permission, new Object[0]);
                    // Every path except a successful launch answers the page at once with an empty
                    // scanResult; a successful launch is answered later in onActivityResult.
                    if (permission.b) {
                        try {
                            activity.startActivityForResult(new Intent(activity, RetailCaptureActivity.class).putExtra("for_result", true), CODE_REQUEST_SCAN);
                        } catch (Throwable throwable) {
                            Logger.error("throwable", "permission granted but start RetailCaptureActivity err");
                            jsCallback(jsResult(""));
                        }
                    } else {
                        ToastUtils2.show(activity, activity.getString(R.string.camera_permission_denied_msg));
                        jsCallback(jsResult(""));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking for null here keeps a result with no Intent from throwing before the request
        // code is checked.
        Bundle extras = data == null ? null : data.getExtras();
        // A result carrying this handler's request code always reaches the page; one other than
        // RESULT_OK gives an empty scanResult.
        if (requestCode == CODE_REQUEST_SCAN) {
            jsCallback(jsResult(resultCode == Activity.RESULT_OK
                    ? BundleUtils.getString(extras, "result_url", "") : ""));
        }
    }

    private static JSONObject jsResult(String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page always reads the value under the scanResult key.
            jsonObject.put("scanResult", result);
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
