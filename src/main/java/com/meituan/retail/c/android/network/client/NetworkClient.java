package com.meituan.retail.c.android.network.client;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Creates the retail backend's services, whose methods answer an ApiCall or an Observable. */
public class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();

    private Retrofit retrofit;
    private String baseUrl;

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service) {
        String url = AppDelegate.getAppInfo().getBaseUrl();
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .callFactory(OkHttp3CallFactory.create(new OkHttpClient.Builder().addInterceptor(NetworkClient::withUser).build()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new ApiCallAdapterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /** A request of a signed-in user carries the user's id (userid), as the app's common params do. */
    private static okhttp3.Response withUser(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        RetailAccountManager account = RetailAccountManager.getInstance();
        if (account.isLogin() && request.url().queryParameter("userid") == null) {
            request = request.newBuilder()
                    .url(request.url().newBuilder().addQueryParameter("userid", String.valueOf(account.getUserId())).build())
                    .build();
        }
        return chain.proceed(request);
    }

    private static class ApiCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            final Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return body;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    return new ApiCall<>(call);
                }
            };
        }
    }
}
