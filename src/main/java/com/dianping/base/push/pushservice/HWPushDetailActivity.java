/*
 * Handles a tap on a push notification. It turns the launching intent into a target, reports the
 * click, opens the target inside this app and then calls finish(). Three launch forms are
 * accepted. One action carries a "detail" extra that is rebuilt into a URI. A CLICK_NOTIFICATION
 * action carries a ready "realIntent" that is forwarded as is. Any other intent must already hold
 * the "detail" query parameter in its data URI. In the URI forms, the detail JSON gives the URL to
 * view plus group, message id and channel fields, which PushReportBuilder turns into a type 201
 * report sent by PushStatsSender. Errors are logged or printed, not thrown.
 */
package com.dianping.base.push.pushservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class HWPushDetailActivity extends Activity {

    /**
     * Shared by every method of this class and handed to PatchProxy before any method body runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = new Object[]{savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When PatchProxy reports support for this call, the arguments go to accessDispatch and
        // the normal body, including super.onCreate and finish(), is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4db5cd06a52f502747879583144f2521", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4db5cd06a52f502747879583144f2521");
            return;
        }
        super.onCreate(savedInstanceState);
        // Stays null unless the detail branch builds a view intent, and only then is an activity
        // started at the end.
        Intent intent = null;
        try {
            Intent oppoIntent = getIntent();
            String action = oppoIntent.getAction();
            // A missing action makes this block throw, and the outer catch then leaves intent
            // null, so the activity only finishes.
            Log.d(HWPushDetailActivity.class.getSimpleName(), action);
            Uri uri = null;
            // 处理oppo的点击
            if (action.equals("dpmtpush.action.oppopush")) {
                // A missing "detail" extra makes the toString call below throw into the outer
                // catch.
                Bundle message = oppoIntent.getExtras();
                logExtras(message);
                String msgStr = message.get("detail").toString();

                // The extra is URI-decoded and rewrapped as the "detail" query parameter, so this
                // branch joins the same parsing path as an incoming data URI.
                Uri.Builder builder = new Uri.Builder().scheme("dpmtpush").appendPath("push").appendQueryParameter("detail", Uri.decode(msgStr));
                uri = builder.build();
            } else if (action.equals("com.dianping.dpmtpush.CLICK_NOTIFICATION")) {
                // The target intent arrives as a parcelable extra, and the JSON for the click
                // report arrives separately in "jsonMsg".
                Intent pushIntent = oppoIntent.getParcelableExtra("realIntent");
                if (pushIntent != null) {
                    try {
                        // The click is reported before launching, and here the channel type
                        // defaults to 1, not the 4 used in the URI path.
                        reportPushClick(this, 201, oppoIntent.getStringExtra("jsonMsg"));
                        // Clearing the selector, pinning the package to this app and removing
                        // every URI grant flag means the forwarded intent can reach only this
                        // app's components and passes on no URI permissions.
                        pushIntent.setSelector(null);
                        pushIntent.setPackage(this.getPackageName());
                        pushIntent.setFlags(pushIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        // The intent is launched only when it resolves to an activity marked
                        // exported. Otherwise the tap opens nothing.
                        ActivityInfo targetInfo = pushIntent.resolveActivityInfo(getPackageManager(), 0);
                        if (targetInfo != null && targetInfo.exported) {
                            this.startActivity(pushIntent);
                        }
                    } catch (Throwable throwable) {
                    }
                }
                // Returns early because this branch starts its own activity and never sets intent.
                finish();
                return;
            } else {
                // Any other action must carry the payload in its data URI. A null URI makes the
                // log call below throw into the outer catch.
                uri = oppoIntent.getData();
            }

            Log.i(HWPushDetailActivity.class.getSimpleName(), uri.toString());

            String msgStr = uri.getQueryParameter("detail");
            // An empty or missing detail parameter sends no report and opens nothing.
            if (!TextUtils.isEmpty(msgStr)) {
                JSONObject json = new JSONObject();
                Intent viewIntent = null;
                try {
                    JSONObject jsonObject = new JSONObject(msgStr);
                    // The payload may wrap its fields under a "detail" key or be the detail object
                    // itself, so {"detail":{"url":"x"}} and {"url":"x"} both yield the same
                    // detail.
                    JSONObject detail = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : jsonObject;

                    // getString throws when url is absent. This leaves viewIntent null and json
                    // empty, yet the report below is still sent.
                    String url = detail.getString("url");
                    viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Restricting the view intent to this package keeps the URL from opening in
                    // another app.
                    viewIntent.setPackage(this.getPackageName());

                    json.put("groupid", detail.optString("groupid", ""));
                    json.put("pushmsgid", detail.optString("pushmsgid", ""));
                    // The channel defaults to 4 when the payload omits pushchannel.
                    json.put("type", detail.optInt("pushchannel", 4));
                } catch (Exception e) {
                    Log.e(HWPushDetailActivity.class.getSimpleName(), e.toString());
                }

                String msg = PushReportBuilder.buildReport(HWPushDetailActivity.this, 201, json);
                PushStatsSender.getInstance(getApplicationContext()).send(msg);
                intent = viewIntent;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The launch is guarded separately so that a launch failure still reaches finish().
        if (intent != null) {
            try {
                this.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // finish() runs on every path that reaches here, whether or not a target was opened.
        finish();
    }

    /**
     * Parses the click JSON into groupid, pushmsgid and type (pushchannel, default 1), then builds
     * and sends a report of the given type through the application context. A null or malformed
     * msgStr is logged, and an empty report is still sent.
     */
    private void reportPushClick(Context context, int messageType, String msgStr) {
        Object[] objArr = new Object[]{context, Integer.valueOf(messageType), msgStr};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f5ff075824f645f3a3fcbd70de70705d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f5ff075824f645f3a3fcbd70de70705d");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(msgStr);
            json.put("groupid", jsonObject.optString("groupid", ""));
            json.put("pushmsgid", jsonObject.optString("pushmsgid", ""));
            json.put("type", jsonObject.optInt("pushchannel", 1));
        } catch (Exception e) {
            Log.e(HWPushDetailActivity.class.getSimpleName(), e.toString());
        }

        String msg = PushReportBuilder.buildReport(context.getApplicationContext(), messageType, json);
        PushStatsSender.getInstance(context.getApplicationContext()).send(msg);
    }

    /**
     * Logs each extra as key, value and the value's class name. A null bundle logs nothing.
     */
    private void logExtras(Bundle bundle) {
        Object[] objArr = new Object[]{bundle};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad40cf6ee2e0560a1de54d097a0fe84f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad40cf6ee2e0560a1de54d097a0fe84f");
            return;
        }
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            Log.d(HWPushDetailActivity.class.getSimpleName(), String.format("%s %s (%s)", key,
                    value.toString(), value.getClass().getName()));
        }
    }
}
