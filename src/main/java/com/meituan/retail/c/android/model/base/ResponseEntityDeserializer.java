/*
 * Turns a JSON reply into a ResponseEntity for Gson. It reads the code field directly and hands
 * the error and data parts back to the Gson context, typed by the arguments of the requested
 * ResponseEntity type.
 */
package com.meituan.retail.c.android.model.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @instruction 接口通用返回数据的解析
 */
public class ResponseEntityDeserializer implements JsonDeserializer<ResponseEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResponseEntity deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // When PatchProxy.isSupport reports a handler registered through changeQuickRedirect,
        // accessDispatch supplies the result and the parsing below is skipped; the same guard
        // opens many methods in these files.
        if (PatchProxy.isSupport(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "d747a373e070084bbb7fea2fcfb6e069", 4611686018427387904L)) {
            return (ResponseEntity) PatchProxy.accessDispatch(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "d747a373e070084bbb7fea2fcfb6e069");
        }
        // Arrays, primitives and JSON null yield a null entity rather than an exception.
        if (!json.isJsonObject()) {
            return null;
        }

        ResponseEntity responseEntity = new ResponseEntity();
        JsonObject jsonObject = json.getAsJsonObject();
        // A missing or non-primitive code leaves code at 0; a primitive that is not numeric makes
        // getAsInt throw.
        if (jsonObject.has("code") && jsonObject.get("code").isJsonPrimitive()) {
            responseEntity.code = jsonObject.get("code").getAsInt();
        }
        // Argument 1 is E. For a raw ResponseEntity type there are no arguments, so error and data
        // stay null. For example, ResponseEntity<BannerItem, ResponseError> reads "error" as a
        // ResponseError.
        if (jsonObject.has("error") && typeOfT instanceof ParameterizedType) {
            Type errorType = ((ParameterizedType) typeOfT).getActualTypeArguments()[1];
            responseEntity.error = (ResponseError) context.deserialize(jsonObject.get("error"), errorType);
        }
        // Argument 0 is T, so in the example above data becomes a BannerItem.
        if (jsonObject.has("data") && typeOfT instanceof ParameterizedType) {
            Type dataType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            responseEntity.data = context.deserialize(jsonObject.get("data"), dataType);
        }
        return responseEntity;
    }
}
