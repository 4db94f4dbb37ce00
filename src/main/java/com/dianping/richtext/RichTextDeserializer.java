/*
 * Turns a JSON element into a rich-text node for Gson. The deserialize entry point forwards to
 * deserializeRichText, which first offers the call to the hot-patch proxy. It then reads an
 * integer type and hands the whole object to a separate Gson that builds the matching class.
 */
package com.dianping.richtext;

import com.dianping.richtext.model.RichTextBlock;
import com.dianping.richtext.model.RichTextNode;
import com.dianping.richtext.model.RichTextPlain;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public class RichTextDeserializer implements JsonDeserializer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A plain Gson with no adapters registered, so the fromJson calls below bind fields by
     * reflection and never call back into this deserializer.
     */
    private static Gson gson = new Gson();

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeRichText(json, typeOfT, context);
    }

    public RichTextNode deserializeRichText(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The arguments are packed in call order for PatchProxy, which decides whether a patched
        // body replaces this one.
        Object[] args = new Object[3];
        args[0] = json;
        args[1] = typeOfT;
        args[2] = context;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hot-patch dispatch
        if (PatchProxy.isSupport(args, this, redirect, false, "90654267274b4c0c745cfa9005669939", 4611686018427387904L)) {
            return (RichTextNode) PatchProxy.accessDispatch(args, this, redirect, false,
                    "90654267274b4c0c745cfa9005669939");
        }
        // Arrays, primitives and JSON null have no type field, so they yield an empty
        // RichTextPlain instead of an error.
        if (!(json instanceof JsonObject)) {
            return new RichTextPlain();
        }
        JsonObject jsonObject = json.getAsJsonObject();
        // When neither key is present the type stays 0 and the element is built as a plain node.
        int type = 0;
        if (jsonObject.has(RichTextConstants.KEY_TYPE)) {
            // getAsInt accepts a number or a numeric string; any other value throws, and the
            // exception propagates out of this method.
            type = jsonObject.get(RichTextConstants.KEY_TYPE).getAsInt();
        } else if (jsonObject.has(RichTextConstants.FULL_NAMES.get(RichTextConstants.KEY_TYPE))) {
            type = jsonObject.get(RichTextConstants.FULL_NAMES.get(RichTextConstants.KEY_TYPE)).getAsInt();
        }
        // Type 1 is a block node; anything else is plain text
        if (type == 1) {
            return gson.fromJson(jsonObject, RichTextBlock.class);
        }
        return gson.fromJson(jsonObject, RichTextPlain.class);
    }

}
