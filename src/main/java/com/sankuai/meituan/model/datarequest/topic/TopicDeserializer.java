/*
 * Gson deserializer that builds a Topic from a JSON object, taking the "imagurl" member out first
 * and applying it through setImageUrl after the shared DataRequestGson instance parses the rest.
 * deserialize only forwards to parseTopic. parseTopic lets a PatchProxy redirect replace its whole
 * body when one is supported.
 */
package com.sankuai.meituan.model.datarequest.topic;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.datarequest.DataRequestGson;

import java.lang.reflect.Type;

public class TopicDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonelement, Type type, JsonDeserializationContext jsondeserializationcontext)
            throws JsonParseException {
        return parseTopic(jsonelement, type, jsondeserializationcontext);
    }

    public Topic parseTopic(JsonElement jsonelement, Type type, JsonDeserializationContext jsondeserializationcontext)
            throws JsonParseException {
        if (PatchProxy.isSupport(new Object[]{jsonelement, type, jsondeserializationcontext}, this,
                changeQuickRedirect, false, "d3ff1ed3f12885c86728a59a833838cf", 4611686018427387904L)) {
            return (Topic) PatchProxy.accessDispatch(new Object[]{jsonelement, type, jsondeserializationcontext},
                    this, changeQuickRedirect, false, "d3ff1ed3f12885c86728a59a833838cf");
        }
        // Gson throws IllegalStateException here when the element is not a JSON object, for
        // example an array or a JSON null.
        JsonObject jsonobject = jsonelement.getAsJsonObject();
        String s = null;
        boolean flag = false;
        // A primitive gives its string value, and anything else gives its JSON text. So
        // {"imagurl":"a.png"} gives "a.png", {"imagurl":{"u":1}} gives {"u":1}, and a JSON null
        // gives "null".
        if (jsonobject.has("imagurl")) {
            JsonElement json = jsonobject.get("imagurl");
            if (json.isJsonPrimitive()) {
                s = json.getAsString();
            } else {
                s = json.toString();
            }
            // Removing the key changes the caller's element, so the second parse sees the object
            // without it.
            jsonobject.remove("imagurl");
            flag = true;
        }
        Topic topic = (Topic) DataRequestGson.gson.fromJson(jsonelement, type);
        // flag rather than s marks that the key was present, so when it is absent the value left
        // by fromJson is kept.
        if (flag) {
            topic.setImageUrl(s);
        }
        return topic;
    }

    /**
     * Static hook passed to every PatchProxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
