/*
 * Turns a short URL reply into a ShareShortUrlResponse. Gson calls deserialize, which hands
 * everything to parseResponse. The result is never null. Its urls map is filled only when code is
 * 0 and data is an object; otherwise urls stays null.
 */
package com.sankuai.android.share.request;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 短域名解析类
 */
public class ShareShortUrlDeserializer implements JsonDeserializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        return parseResponse(element, type, context);
    }

    public ShareShortUrlResponse parseResponse(
            JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (PatchProxy.isSupport(new Object[]{element, type, context}, this, changeQuickRedirect, false, "de0fcb47b9c49ff3f65b57bd33338514", 4611686018427387904L)) {
            return (ShareShortUrlResponse) PatchProxy.accessDispatch(new Object[]{element, type, context}, this, changeQuickRedirect, false, "de0fcb47b9c49ff3f65b57bd33338514");
        }
        ShareShortUrlResponse response = new ShareShortUrlResponse();
        JsonObject object = element.getAsJsonObject();
        // Example: a code of 1 or no code at all leaves urls null, and so does code 0 with no data
        // field. A non-numeric code makes getAsInt throw.
        if (object.has("code") && object.get("code").getAsInt() == 0) {
            if (object.has("data")) {
                // getAsJsonObject throws IllegalStateException when data is JSON null or not an
                // object, so the reply fails to parse instead of giving empty urls.
                JsonObject dataObject = object.get("data").getAsJsonObject();
                if (dataObject != null) {
                    Set<Map.Entry<String, JsonElement>> entrySet = dataObject.entrySet();
                    if (entrySet != null) {
                        Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();
                        Map<String, String> map = new HashMap<>();
                        // Each key maps to its value's string form; for example, data {a: x, b: 5}
                        // gives {a=x, b=5}. A nested object as a value makes getAsString throw.
                        while (iterator.hasNext()) {
                            Map.Entry<String, JsonElement> e = iterator.next();
                            map.put(e.getKey(), e.getValue().getAsString());
                        }
                        response.urls = map;
                    }
                }
            }
        }
        return response;
    }
}
