/*
 * Builds a Filter from one JSON object as a Gson deserializer. deserialize hands straight to
 * parseFilter, which copies four string fields and then gathers the "values" entry into an
 * insertion-ordered LinkedHashMap. That entry may be an array of small objects or a single object,
 * and both shapes are flattened into the same map. A patch check at the top of parseFilter can
 * replace the whole body.
 */
package com.sankuai.meituan.model.datarequest.dealfilter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FilterDeserializer implements JsonDeserializer {

    /**
     * Static patch hook shared by all instances; parseFilter hands it to PatchProxy before doing
     * any parsing.
     */
    public static ChangeQuickRedirect redirectPatch;

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parseFilter(json, type, context);
    }

    public Filter parseFilter(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        Object[] argsValue = {json, type, context};
        // When PatchProxy reports a patch for this call, its dispatched result is returned and
        // none of the parsing below runs.
        if (PatchProxy.isSupport(argsValue, this, redirectPatch, false, "d11a958eacd3491d412bed2701e1258c", 4611686018427387904L)) {
            return (Filter) PatchProxy.accessDispatch(argsValue, this, redirectPatch, false, "d11a958eacd3491d412bed2701e1258c");
        }
        JsonObject jsonObject = json.getAsJsonObject();
        Filter filter = new Filter();
        // All four keys must be present, because a missing key makes get return null and the
        // chained call throws NullPointerException; JSON numbers are accepted and become text, so
        // 5 is stored as "5".
        filter.setName(jsonObject.get("name").getAsString());
        filter.setSelectKey(jsonObject.get("selectkey").getAsString());
        filter.setShowType(jsonObject.get("showtype").getAsString());
        filter.setType(jsonObject.get("type").getAsString());
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        JsonElement valuesElement = jsonObject.get("values");
        // A missing "values" throws NullPointerException here, and a JSON null takes the else
        // branch, where getAsJsonObject throws IllegalStateException.
        if (valuesElement.isJsonArray()) {
            JsonArray valueJsonArray = jsonObject.get("values").getAsJsonArray();
            Iterator iterator = valueJsonArray.iterator();
            while (iterator.hasNext()) {
                JsonObject labelValue = ((JsonElement) iterator.next()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : labelValue.entrySet()) {
                    // Entries from every array element merge into one map, and a repeated key
                    // keeps its first position but takes the later value, so
                    // [{"a":"1"},{"b":"2","a":"3"}] yields a=3 then b=2.
                    values.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } else {
            JsonObject valueJsonArray = valuesElement.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : valueJsonArray.entrySet()) {
                values.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        filter.setValues(values);
        return filter;
    }
}
