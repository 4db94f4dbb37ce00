/*
 * Turns a favorite response JSON tree into a FavoriteResponse with a plain Gson, but handles
 * optionalattrs on its own. The field is taken from the nested poimodel object, or from dealmodel
 * when there is no poimodel. It is kept as raw text and removed from the tree before parsing.
 * Afterwards the text is stored on detail when type is deal, or on info when type is poi.
 */
package com.sankuai.android.favorite.rx;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.model.FavoriteResponse;

import java.lang.reflect.Type;

public class FavoriteDeserializer implements JsonDeserializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built with no adapters registered, so parsing through it does not route back into this
     * deserializer.
     */
    private static final Gson gson = new GsonBuilder().create();

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeFavorite(json, typeOfT, context);
    }

    public com.sankuai.android.favorite.rx.model.FavoriteResponse deserializeFavorite(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // When a patch redirect is installed, the call is dispatched to it and the rest of the
        // method is skipped.
        if (PatchProxy.isSupport(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "6d7a50706ee0acc25d7978562eb2daf8", 4611686018427387904L)) {
            return (com.sankuai.android.favorite.rx.model.FavoriteResponse) PatchProxy.accessDispatch(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "6d7a50706ee0acc25d7978562eb2daf8");
        }
        JsonObject rootObject = json.getAsJsonObject();
        JsonObject dealObject = null;
        if (rootObject.has("poimodel")) {
            dealObject = rootObject.getAsJsonObject("poimodel");
        } else if (rootObject.has("dealmodel")) {
            dealObject = rootObject.getAsJsonObject("dealmodel");
        }
        String jsonString = null;
        boolean hasOptionalAttribute = false;

        // optionalattrs 以原始字符串保存，解析前先从 JSON 中移除
        if (dealObject != null && dealObject.has("optionalattrs")) {
            JsonElement jsonElement = dealObject.get("optionalattrs");
            // A string value is kept as its content; an object or array is kept as its compact
            // JSON text.
            jsonString = jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString();
            // This edits the same tree that is parsed below, so Gson never maps the field itself.
            dealObject.remove("optionalattrs");
            hasOptionalAttribute = true;
        }

        com.sankuai.android.favorite.rx.model.FavoriteResponse favorite = gson.fromJson(json, typeOfT);

        // A missing type leaves the empty string, which matches neither branch, so the extracted
        // text is discarded.
        String type = "";

        if (rootObject.has("type")) {
            type = rootObject.get("type").getAsString();
        }
        if (TextUtils.equals(type, "deal") && hasOptionalAttribute) {
            favorite.detail.optionalAttrs = jsonString;
        } else if (TextUtils.equals(type, "poi") && hasOptionalAttribute) {
            favorite.info.optionalAttrs = jsonString;
        }

        return favorite;
    }
}
