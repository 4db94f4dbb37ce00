/*
 * Handles a tap on a notification built by MallPushReceiver. It reads the CallbackModel and url
 * from the intent extras and posts the model to reportPushClick on the rx IO scheduler. Without
 * waiting for that request, it opens the url through an ACTION_VIEW intent limited to this app's
 * package. The report's success or failure is only logged at debug level and has no effect on
 * navigation.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.common.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = NotificationBroadcastReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb284715fba407bfcb2364527ec0996c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb284715fba407bfcb2364527ec0996c");
            return;
        }
        Bundle bundle = intent.getExtras();
        // Without an extras bundle, nothing happens: there is no report and no navigation.
        if (bundle == null) {
            LogUtils.info("NotificationBroadcastReceiver", "bundle is null");
            return;
        }
        // The keys "params" and "url" match the ones MallPushReceiver writes into the bundle, and
        // renaming one side breaks this read.
        CallbackModel model = (CallbackModel) bundle.getSerializable("params");
        String url = bundle.getString("url");
        // subscribeOn moves the request onto the IO scheduler, so onReceive returns at once. No
        // observeOn is set, so the callbacks below are not switched back to the main thread.
        Networks.create(IPushTokenReportService.class).reportPushClick(model).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ResponseSubscriber<Object, ResponseError>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object entity) {
                Object[] objArr = new Object[]{entity};
                ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bef958c837946b67db781f82e334e02c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bef958c837946b67db781f82e334e02c");
                    return;
                }
                // A successful report is only logged; nothing else uses the response.
                LogUtils.debugFormat("push", "success:" + entity.toString(), new Object[0]);
            }

            @Override
            public void onFailed(@NonNull NetworkResult<ResponseError> networkResult) {
                Object[] objArr = new Object[]{networkResult};
                ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7bca539e7dadc47d3bc7e1c9908ee558", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7bca539e7dadc47d3bc7e1c9908ee558");
                    return;
                }
                // A failed report is logged and not retried, and the navigation below goes ahead
                // anyway.
                LogUtils.debugFormat("push", "error:" + networkResult.getErrorMessage(), new Object[0]);
            }
        });
        Intent jump = new Intent("android.intent.action.VIEW");
        jump.setData(Uri.parse(url));
        // Limiting the intent to this package stops the VIEW intent from resolving to another
        // app's activity.
        jump.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            // The Context a receiver gets is normally not an Activity, and starting an activity
            // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        jump.putExtra("com.sankuai.waimai.router.from", 4);
        context.startActivity(jump);
    }
}
