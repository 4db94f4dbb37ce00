/*
 * Lets a web page scan a QR code: exec asks for camera permission and, once it is granted, starts
 * RetailCaptureActivity for a result. onActivityResult then returns the scanned text to the page.
 * Each path ends in a JS callback carrying a JSON object with a single scanResult key. A denied
 * permission, a failed launch or a cancelled scan sends an empty string rather than an error.
 */
package com.meituan.retail.c.android.webview.jshandler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.DialogUtils;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.permissions.PermissionRequest;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.c.android.webview.RetailCaptureActivity;

import org.json.JSONObject;

public class QRCodeJsHandler extends BaseJsHandler {

    public static final String JS_METHOD_NAME = "scanQRCode";

    /**
     * Request code matched in onActivityResult; results carrying any other code produce no
     * callback here.
     */
    private static final int CODE_REQUEST_SCAN = 1;
    private PermissionRequest mRxPermissions;

    @Override
    public void exec() {
        Activity activity = jsHost().l();
        mRxPermissions = new PermissionRequest(activity);
        mRxPermissions.request(Manifest.permission.CAMERA).subscribe(permission -> {
            LogUtils2.info("permission", "MineFragment openToolBox " + permission);
            if (permission.granted) {
                try {
                    activity.startActivityForResult(
                            new Intent(activity, RetailCaptureActivity.class).putExtra("for_result",
                                    true),
                            CODE_REQUEST_SCAN);
                } catch (Throwable ex) {
                    // If the capture screen cannot start, the call is still answered, with an
                    // empty scanResult.
                    LogUtils2.error("throwable", "permission granted but start RetailCaptureActivity err");
                    jsCallback(jsResult(""));
                }
            } else {
                // A denied permission shows a dialog and sends the page an empty scanResult.
                DialogUtils.show(activity, activity.getString(R.string.camera_permission_denied_msg));
                jsCallback(jsResult(""));
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = data == null ? null : data.getExtras();
        // A result code other than RESULT_OK gives the page an empty scanResult.
        if (requestCode == CODE_REQUEST_SCAN) {
            jsCallback(jsResult(resultCode == Activity.RESULT_OK
                    ? BundleUtils.getString(bundle, "result_url", "") : ""));
        }
    }

    /**
     * Wraps the scan text as a one-key object; for example "abc" becomes {"scanResult":"abc"} and
     * a failed scan becomes {"scanResult":""}.
     */
    private static JSONObject jsResult(String scanResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scanResult", scanResult);
        } catch (Exception ignored) {
        }
        return jsonObject;
    }
}
