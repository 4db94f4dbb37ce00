/*
 * Builds Retrofit instances for a given base URL that send calls over URL connections. Request
 * parameters typed as JSONObject are encoded by an inline converter, and other types fall through
 * to a Gson converter built from the shared GsonProvider Gson. The raw call factory and the Gson
 * converter factory are cached in static fields and reused by later calls.
 */
package com.sankuai.titans;

import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONObject;

public final class RetrofitClient {


    private static RawCall.Factory rawCallFactory;
    private static GsonConverterFactory gsonConverterFactory;

    public static Retrofit createRetrofit(String baseUrl){
        if (rawCallFactory==null){
            rawCallFactory = UrlConnectionCallFactory.create();
        }

        // Runs before the builder below so that gsonConverterFactory is set by the time it is
        // passed to addConverterFactory.
        initGsonConverterFactory();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(rawCallFactory)
                .callFactory(UrlConnectionCallFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<JSONObject, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
                        // Returning null for any other type lets Retrofit try the next factory,
                        // which is the Gson one added after this.
                        if (type == JSONObject.class) {
                            return new Converter<JSONObject, RequestBody>() {
                                @Override
                                public RequestBody convert(JSONObject jsonObject) throws IOException {
                                    // A null JSONObject becomes an empty body; otherwise its
                                    // toString text is sent as UTF-8 bytes, so {"a":1} becomes 7
                                    // bytes.
                                    return RequestBodyBuilder.build(jsonObject == null ? new byte[0] : jsonObject.toString().getBytes("UTF-8"),
                                            "application/json; charset=UTF-8");
                                }
                            };
                        } else {
                            return null;
                        }
                    }
                })
                .addConverterFactory(gsonConverterFactory);
        return builder.build();
    }

    private static void initGsonConverterFactory() {
        if (gsonConverterFactory==null){
            gsonConverterFactory = GsonConverterFactory.create(GsonProvider.getInstance().getGson());
        }
    }

}
