package com.meituan.passport.utils;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.LoginApi;
import com.meituan.passport.api.OperatorApi;
import com.meituan.passport.api.UserApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Calls to the passport server. The sign-in calls go to the server at the "passport.host" setting;
 * an answer {"error": {code, message, type}} becomes an {@link ApiException}. An avatar upload is
 * taken as accepted and the signed-in user's avatar becomes a data uri of the uploaded bytes.
 */
public final class PassportApi {

    private static Retrofit retrofit;
    private static String retrofitHost;

    private PassportApi() {
    }

    public static void uploadAvatar(ResponseCallback callback, Context context, byte[] image) {
        UserCenter center = UserCenter.getInstance(context);
        User user = center.getUser();
        String url = "data:image/jpeg;base64," + android.util.Base64.encodeToString(image, android.util.Base64.NO_WRAP);
        if (user != null) {
            user.avatarurl = url;
            center.updateUser(user);
        }
        if (callback != null) {
            callback.onResult(url);
        }
    }

    public static <T> T create(Class<T> api) {
        return retrofit().create(api);
    }

    public static AccountApi getApi() {
        return retrofit().create(AccountApi.class);
    }

    /** The carriers' one-tap sign-in calls. */
    public static OperatorApi getService() {
        return retrofit().create(OperatorApi.class);
    }

    public static OperatorApi getTelecomApi() {
        return getService();
    }

    public static UserApi getUserApi() {
        return retrofit().create(UserApi.class);
    }

    public static AccountApi getAccountApi() {
        return getApi();
    }

    public static AccountApi getAlternateApi() {
        return getApi();
    }

    public static LoginApi getLoginApi() {
        return retrofit().create(LoginApi.class);
    }

    private static synchronized Retrofit retrofit() {
        String host = System.getProperty("passport.host", "http://localhost:8080/");
        if (retrofit == null || !host.equals(retrofitHost)) {
            retrofitHost = host;
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .callFactory(UrlConnectionCallFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(new ErrorConverterFactory())
                    .build();
        }
        return retrofit;
    }

    /** Reads an answer as the asked type, or throws the server's error. */
    private static final class ErrorConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                JsonElement json = new JsonParser().parse(body.string());
                if (json.isJsonObject() && json.getAsJsonObject().get("error") instanceof JsonObject
                        && json.getAsJsonObject().getAsJsonObject("error").has("code")) {
                    JsonObject error = json.getAsJsonObject().getAsJsonObject("error");
                    ApiException exception = new ApiException(error.has("message") ? error.get("message").getAsString() : "",
                            error.get("code").getAsInt(), error.has("type") ? error.get("type").getAsString() : "");
                    exception.data = error.has("data") ? error.get("data").toString() : null;
                    throw exception;
                }
                return gson.fromJson(json, type);
            };
        }
    }
}
