// Stands in for the trade module's service locator (package not in the tree): the retrofit
// services of the order calls on the app's API base; each request carries the app's common
// parameters (device, signed-in user and token), which the backend tells the user by.
package com.meituan.retail.c.android.trade.api;

import android.net.Uri;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.elephant.initimpl.app.CommonParams;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.Map;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private Retrofit retrofit;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppDelegate.getAppInfo().getBaseUrl())
                    .callFactory(OkHttp3CallFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addInterceptor(chain -> {
                        Uri.Builder url = Uri.parse(chain.request().url()).buildUpon();
                        for (Map.Entry<String, String> param : CommonParams.getCommonParams().entrySet()) {
                            url.appendQueryParameter(param.getKey(), param.getValue());
                        }
                        return chain.proceed(chain.request().newBuilder().url(url.toString()).build());
                    })
                    .build();
        }
        return retrofit.create(service);
    }

    public <T> T get(Class<T> service) {
        return create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }
}
