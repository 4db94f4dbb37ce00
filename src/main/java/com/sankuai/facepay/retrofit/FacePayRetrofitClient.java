/*
 * Singleton pay client whose Retrofit comes from RetrofitProvider using the application context.
 * When an Activity can be found, it turns PayException codes from 401 to 405 into a call to the
 * shared error-code handler.
 */
package com.sankuai.facepay.retrofit;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.PayRetrofitClient;
import com.meituan.android.paybase.retrofit.RequestHost;
import com.sankuai.meituan.retrofit2.Retrofit;

public class FacePayRetrofitClient extends PayRetrofitClient {

    private static FacePayRetrofitClient instance;

    public static PayRetrofitClient getInstance() {
        if (null == instance) {
            synchronized (FacePayRetrofitClient.class) {
                if (null == instance) {
                    instance = new FacePayRetrofitClient();
                }
            }
        }
        return instance;
    }

    @Override
    public Retrofit getRetrofit() {
        return RetrofitProvider.getRetrofit(PayBaseConfig.getProvider().getApplicationContext());
    }

    @Override
    public boolean handleException(@NonNull RequestHost viewProvider, Exception exception) {
        // A PayException with any other code, or whose host yields no Activity, returns false
        // without logging. Any other exception type is printed and also returns false.
        if (exception instanceof PayException) {
            PayException pe = (PayException) exception;
            if (isAuthError(pe.getCode())) {
                Activity activity = null;
                if (viewProvider instanceof Activity) {
                    activity = (Activity) viewProvider;
                } else if (viewProvider instanceof Fragment) {
                    // getActivity() returns null for a fragment that is not attached, which leads
                    // to the false return below.
                    activity = ((Fragment) viewProvider).getActivity();
                }
                if (null != activity) {
                    PayBaseConfig.getExceptionHandler().handleErrorCode(activity, pe.getCode(), pe.getMessage());
                    return true;
                }
            }
        } else {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Matches exactly the five codes 401 to 405; any other code, such as 400 or 406, returns
     * false.
     */
    private boolean isAuthError(int code) {
        return code == 405
                || code == 404
                || code == 403
                || code == 402
                || code == 401;
    }

}
