/*
 * Turns a JSON object into an ApiResponse for Gson. deserialize forwards to parseResponse, which
 * copies a primitive code as an int and passes the error and data members to the Gson context,
 * using the type arguments of the requested parameterized type. Any JSON that is not an object
 * yields null. The constructor and parseResponse both first ask PatchProxy whether a replacement
 * is registered on changeQuickRedirect. If one is, they dispatch to it instead of running their
 * own body.
 */
package com.meituan.retail.client.android.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseEntityDeserializer implements JsonDeserializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResponseEntityDeserializer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20255300fba5b28c445b08bd2b65233a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20255300fba5b28c445b08bd2b65233a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseResponse(json, typeOfT, context);
    }

    public ApiResponse parseResponse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (PatchProxy.isSupport(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "33052bcf95430ce29d8febd81b52ab7c", 4611686018427387904L, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "33052bcf95430ce29d8febd81b52ab7c", new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, ApiResponse.class);
        } else if (!json.isJsonObject()) {
            return null;
        } else {
            ApiResponse response = new ApiResponse<>();
            JsonObject jsonObject = (JsonObject) json;
            // A missing or non-primitive code leaves the field unset, while a primitive that is
            // not numeric, such as "code":"abc", makes getAsInt throw NumberFormatException.
            if (jsonObject.has("code") && jsonObject.get("code").isJsonPrimitive()) {
                response.code = jsonObject.get("code").getAsInt();
            }
            // type arguments: [0] is the data type, [1] is the error type
            if (jsonObject.has("error") && (typeOfT instanceof ParameterizedType)) {
                response.error = (BaseResponse) context.deserialize(jsonObject.get("error"), ((ParameterizedType) typeOfT).getActualTypeArguments()[1]);
            }
            if (jsonObject.has("data") && (typeOfT instanceof ParameterizedType)) {
                Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                // For ApiResponse<List<Item>, Err> this is List<Item>, so the context builds the
                // list with Gson's own adapters for the item type.
                response.data = context.deserialize(jsonObject.get("data"), type);
            }
            return response;
        }
    }
}
