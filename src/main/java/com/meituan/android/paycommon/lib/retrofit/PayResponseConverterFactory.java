package com.meituan.android.paycommon.lib.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.paybase.retrofit.PayException;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Reads the pay server's reply: {"status":"success","data":{...}} gives the data as the declared
 * type; {"status":"fail","error":{"code":..,"message":..[,"level":..]}} becomes a PayException.
 */
public final class PayResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    /** Carries the server's error through the converter, which may only throw IOException. */
    public static final class ServerError extends IOException {
        private static final long serialVersionUID = 1L;
        private final PayException payException;

        ServerError(PayException payException) {
            super(payException.getMessage());
            this.payException = payException;
        }

        public PayException getPayException() {
            return payException;
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                JsonObject reply;
                try {
                    reply = new JsonParser().parse(body.string()).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new IOException("Bad pay server reply", e);
                }
                JsonElement status = reply.get("status");
                if (status != null && "success".equals(status.getAsString())) {
                    return gson.fromJson(reply.get("data"), type);
                }
                JsonObject error = reply.has("error") && reply.get("error").isJsonObject()
                        ? reply.getAsJsonObject("error") : new JsonObject();
                int code = error.has("code") ? error.get("code").getAsInt() : -1;
                String message = error.has("message") ? error.get("message").getAsString() : null;
                int level = error.has("level") ? error.get("level").getAsInt() : 0;
                throw new ServerError(new PayException(code, message, level));
            }
        };
    }
}
