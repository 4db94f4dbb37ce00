package com.meituan.retail.c.android.network.push;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushServiceController;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.utils.PushSettings;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.api.IPushTokenReportService;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Reports the device's push token to the retail server (with the signed-in user's token), once per
 * push token: the push settings remember that it was reported.
 */
public enum PushTokenReporter {
    INSTANCE;

    public void report(Context context) {
        final Context appContext = context.getApplicationContext();
        final String pushToken = PushServiceController.getPushToken(appContext);
        if (TextUtils.isEmpty(pushToken) || PushSettings.getInstance(appContext).isPushTokenReported()) {
            return;
        }
        Networks.create(IPushTokenReportService.class)
                .reportToken(RetailAccountManager.getInstance().getToken(), "android", appContext.getPackageName(), pushToken)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResponse<String, BaseResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ApiResponse<String, BaseResponse> response) {
                        if (response != null && response.getCode() == 0) {
                            PushSettings settings = PushSettings.getInstance(appContext);
                            settings.setReportedPushToken(pushToken);
                            settings.setPushTokenReported(true);
                        }
                    }
                });
    }
}
