// Stand-in for the cashier's QQ Wallet API factory (com.meituan.android.cashier.qqpay): "installed" means
// package com.tencent.mobileqq is on the device (which then can pay); requests handed to QQ are only
// recorded, QQ itself doesn't run here.
package com.meituan.android.cashier.qqpay;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.data.base.BaseApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QQOpenApiFactory {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final List<BaseApi> SENT = new ArrayList<>();

    private QQOpenApiFactory() {
    }

    public static IOpenApi getOpenApi(final Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return "pay".equals(api) && isMobileQQInstalled();
            }

            @Override
            public boolean execApi(BaseApi api) {
                if (!isMobileQQInstalled()) {
                    return false;
                }
                synchronized (SENT) {
                    SENT.add(api);
                }
                return true;
            }
        };
    }

    /** The requests handed to QQ, for tests. */
    public static List<BaseApi> sentRequests() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<>(SENT));
        }
    }
}
