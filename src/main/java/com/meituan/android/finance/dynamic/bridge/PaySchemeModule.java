/*
 * Lets a dynamic Picasso page open another page and get that page's activity result back as JSON.
 * open first checks that the context is a PayDynamicActivity and that the controller is a
 * PicassoVCHost. It then launches through DynamicLauncher when intent data is given, or through
 * UrlNavigator otherwise. Last, it registers a result listener that uses attachToJSON to build the
 * JSON sent to the script callback.
 */
package com.meituan.android.finance.dynamic.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.finance.dynamic.activity.PayDynamicActivity;
import com.meituan.android.finance.dynamic.utils.DynamicLauncher;
import com.meituan.android.paybase.utils.UrlNavigator;

@PCSBModule(name = "payPortal")
@Keep
public class PaySchemeModule {

    @PCSBMethod(name = "openScheme")
    @Keep
    public void open(final PicassoViewController viewController, SchemeModel data,
                     final ErrorCallback callback) {
        PayDynamicActivity activity = null;
        if (viewController.getContext() instanceof PayDynamicActivity) {
            activity = (PayDynamicActivity) viewController.getContext();
        }
        // Both checks are needed: the activity is what starts the page, and the host is where the
        // result listener is registered. If either fails, the callback gets error(null) and
        // nothing is launched.
        if (activity == null || !(viewController instanceof PicassoVCHost)) {
            callback.error(null);
            return;
        }
        // A null or empty intentData sends the URL to UrlNavigator instead of DynamicLauncher.
        if (!TextUtils.isEmpty(data.intentData)) {
            DynamicLauncher.launch(activity, data.portalUrl, data.intentData, data.requestCode);
        } else {
            UrlNavigator.navigate(activity, data.portalUrl, data.requestCode);
        }
        ((PicassoVCHost) viewController).addResultListener(new PicassoVCHost.ResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                JSONBuilder builder = new JSONBuilder();
                builder.put("requestCode", requestCode);
                builder.put("resultCode", resultCode);
                // The result Intent's extras are added as top-level keys next to the two codes.
                attachToJSON(builder, data);
                callback.success(builder.toJSONObject());
            }
        });
    }

    private void attachToJSON(JSONBuilder builder, Intent data) {
        if (data == null || builder == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // Each extra is copied under its own key, with the raw value from Bundle.get.
        for (String key : bundle.keySet()) {
            builder.put(key, bundle.get(key));
        }
    }

    @PCSModel
    @Keep
    public static class SchemeModel {
        public String intentData;
        public String portalUrl;
        public int requestCode;
    }
}
