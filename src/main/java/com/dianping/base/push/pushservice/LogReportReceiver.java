/*
 * Receives a broadcast whose "message" extra holds JSON and starts a log upload from its nested
 * "extra" object, passing its logdate and networkType strings with null as the second argument.
 * Malformed JSON or missing fields are caught and printed, and nothing is uploaded.
 */
package com.dianping.base.push.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.log.LogUploader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LogReportReceiver extends BroadcastReceiver{
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When PatchProxy reports support, the call is dispatched there instead. A null intent is
        // ignored.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc82f56df8b2e03698fc861bb8421773", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc82f56df8b2e03698fc861bb8421773");
        } else if (intent != null) {
            try {
                String msg = intent.getStringExtra("message");
                // An empty or absent message skips the upload. getJSONObject and getString throw
                // if extra, logdate or networkType is missing.
                if (!TextUtils.isEmpty(msg)) {
                    JSONObject jsonObject = new JSONObject(msg).getJSONObject("extra");
                    LogUploader.upload(jsonObject.getString("logdate"), null, jsonObject.getString("networkType"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
