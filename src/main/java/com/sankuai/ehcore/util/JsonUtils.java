/*
 * Wraps Gson so callers can parse, serialize, navigate and read JSON without handling exceptions
 * or type checks themselves. Parsing reuses one lazily created JsonParser, while object mapping
 * goes through the shared Gson from GsonProvider. Failures are logged and replaced by fixed
 * fallbacks: a JsonNull from parsing, the text null or an empty string from serializing, Java null
 * from mapping, and the caller's default from the typed readers. The four typed readers all funnel
 * into getPrimitiveOrDefault, which picks the conversion from a private type code.
 */
package com.sankuai.ehcore.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.tools.GsonProvider;
import com.sankuai.ehcore.tools.Logger2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {
    /**
     * Same PatchProxy hook as in the other utility classes: a replacement reported for a method
     * takes over its call and result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on first use by getJsonParser and then kept for every later parseJson call.
     */
    private static JsonParser jsonParser;
    /**
     * Type codes that tell getPrimitiveOrDefault which conversion to apply.
     */
    private final static int STRING = 1;
    private final static int INT = 2;
    private final static int BOOL = 3;
    private final static int FLOAT = 4;

    private static JsonParser getJsonParser() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "52563530aa7907b7ffdc0805ce0adee2", 4611686018427387904L)) {
            return (JsonParser) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "52563530aa7907b7ffdc0805ce0adee2");
        }
        if (jsonParser == null) {
            jsonParser = new JsonParser();
        }
        return jsonParser;
    }

    /**
     * Returns a JsonNull instance rather than Java null when parsing throws, so callers can still
     * query the result with isJsonObject and similar checks; the exception message is logged.
     */
    public static JsonElement parseJson(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "c751c6b67e977616e54dc98ecdfb05d2", 4611686018427387904L)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "c751c6b67e977616e54dc98ecdfb05d2");
        }
        try {
            return getJsonParser().parse(str);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return new JsonNull();
        }
    }

    /**
     * Builds a fresh Gson with HTML escaping off, so characters such as <, > and & are written as
     * they are rather than as unicode escapes. A failure is logged and gives the text null, unlike
     * toJson3, which gives an empty string.
     */
    public static String toJsonString(JsonElement jsonElement) {
        if (PatchProxy.isSupport(new Object[]{jsonElement}, null, changeQuickRedirect, true, "323d4ffff9662dbdf6c88d7a74d45e31", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jsonElement}, null, changeQuickRedirect, true, "323d4ffff9662dbdf6c88d7a74d45e31");
        }
        try {
            return new GsonBuilder().disableHtmlEscaping().create().toJson(jsonElement);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return "null";
        }
    }

    /**
     * Adds or replaces the key on the element itself and returns that same element for chaining; a
     * null or non-object element comes back unchanged and the value is dropped.
     */
    public static JsonElement addProperty(JsonElement jsonElement, String str, JsonElement jsonElement2) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, str, jsonElement2}, null, changeQuickRedirect, true, "3cb7cd4f8271bfe4b9014c87f35402cc", 4611686018427387904L)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{jsonElement, str, jsonElement2}, null, changeQuickRedirect, true, "3cb7cd4f8271bfe4b9014c87f35402cc");
        }
        if (jsonElement != null && jsonElement.isJsonObject()) {
            jsonElement.getAsJsonObject().add(str, jsonElement2);
        }
        return jsonElement;
    }

    /**
     * Serializes any object with the shared Gson from GsonProvider; on failure it logs and returns
     * an empty string.
     */
    public static String toJson3(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, "03bf38c8af97bda6e1290146007f0024", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, "03bf38c8af97bda6e1290146007f0024");
        }
        try {
            return GsonProvider.getGson().toJson(obj);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return "";
        }
    }

    /**
     * Maps JSON text onto the given type with the shared Gson; any parse or mapping exception is
     * logged and gives null, so callers must check the result.
     */
    public static <T> T fromJson2(String str, Type type) {
        if (PatchProxy.isSupport(new Object[]{str, type}, null, changeQuickRedirect, true, "3d93b54f98a27b04f09749d55557a71d", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{str, type}, null, changeQuickRedirect, true, "3d93b54f98a27b04f09749d55557a71d");
        }
        try {
            return GsonProvider.getGson().fromJson(str, type);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return null;
        }
    }

    /**
     * Same as fromJson2 but starts from an already parsed tree.
     */
    public static <T> T fromJsonElement(JsonElement jsonElement, Type type) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, type}, null, changeQuickRedirect, true, "04100044954f2b54008373198f5fb7a2", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{jsonElement, type}, null, changeQuickRedirect, true, "04100044954f2b54008373198f5fb7a2");
        }
        try {
            return GsonProvider.getGson().fromJson(jsonElement, type);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return null;
        }
    }

    /**
     * Returns the value boxed, or z when the element is missing or not a primitive.
     */
    public static Boolean getBoolean(JsonElement jsonElement, boolean z) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "99179744f06a8fd2e9c5c556720bdb8c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonElement, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "99179744f06a8fd2e9c5c556720bdb8c");
        }
        return getPrimitiveOrDefault(jsonElement, Boolean.valueOf(z), BOOL);
    }

    /**
     * A numeric primitive or a numeric string such as "12" gives 12; "abc", an array, an object,
     * JsonNull or null give i.
     */
    public static int getInt(JsonElement jsonElement, int i) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, new Integer(i)}, null, changeQuickRedirect, true, "a6dc3b3dc5a9318b07d4e15458b3caa2", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{jsonElement, new Integer(i)}, null, changeQuickRedirect, true, "a6dc3b3dc5a9318b07d4e15458b3caa2")).intValue();
        }
        return getPrimitiveOrDefault(jsonElement, Integer.valueOf(i), INT).intValue();
    }

    /**
     * Converts like getInt: a string such as "1.5" is parsed, and anything unreadable gives f.
     */
    public static float getFloat(JsonElement jsonElement, float f) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, new Float(f)}, null, changeQuickRedirect, true, "3a0e8c938a7761e71ba9b6a4d0d86b2c", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{jsonElement, new Float(f)}, null, changeQuickRedirect, true, "3a0e8c938a7761e71ba9b6a4d0d86b2c")).floatValue();
        }
        return getPrimitiveOrDefault(jsonElement, Float.valueOf(f), FLOAT).floatValue();
    }

    /**
     * Any primitive is rendered as text, so the number 7 gives "7" and true gives "true"; the
     * default str is returned as given, even if null.
     */
    public static String getString(JsonElement jsonElement, String str) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, str}, null, changeQuickRedirect, true, "dab0b90e165d27d619ade7f41bb03770", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jsonElement, str}, null, changeQuickRedirect, true, "dab0b90e165d27d619ade7f41bb03770");
        }
        return getPrimitiveOrDefault(jsonElement, str, STRING);
    }

    /**
     * An array is returned as the same instance, so changes through the result show in the source;
     * anything else gives a new empty array detached from the input.
     */
    public static JsonArray asJsonArray(JsonElement jsonElement) {
        if (PatchProxy.isSupport(new Object[]{jsonElement}, null, changeQuickRedirect, true, "30a1b19f65f4e7efad2e64f1c8156257", 4611686018427387904L)) {
            return (JsonArray) PatchProxy.accessDispatch(new Object[]{jsonElement}, null, changeQuickRedirect, true, "30a1b19f65f4e7efad2e64f1c8156257");
        }
        return (jsonElement == null || !jsonElement.isJsonArray()) ? new JsonArray() : jsonElement.getAsJsonArray();
    }

    /**
     * Converts each element with getInt, using i for unreadable ones, so [1, "2", "x", {}] with i
     * = -1 gives [1, 2, -1, -1]. A null or empty array gives a new empty list.
     */
    public static ArrayList<Integer> toIntList(JsonArray jsonArray, int i) {
        if (PatchProxy.isSupport(new Object[]{jsonArray, new Integer(i)}, null, changeQuickRedirect, true, "c00d38356533445e180ca514b27a67cb", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{jsonArray, new Integer(i)}, null, changeQuickRedirect, true, "c00d38356533445e180ca514b27a67cb");
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (jsonArray == null || jsonArray.size() <= 0) {
            return arrayList;
        }
        Iterator<JsonElement> it = jsonArray.iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(getInt(it.next(), i)));
        }
        return arrayList;
    }

    /**
     * Copies the object's entries into a new HashMap, which does not keep the JSON key order; the
     * values are the same JsonElement instances. A null or non-object element gives an empty map.
     */
    public static Map<String, JsonElement> toMap(JsonElement jsonElement) {
        if (PatchProxy.isSupport(new Object[]{jsonElement}, null, changeQuickRedirect, true, "631e638ff098497a109a948383876b8d", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{jsonElement}, null, changeQuickRedirect, true, "631e638ff098497a109a948383876b8d");
        }
        HashMap hashMap = new HashMap();
        if (jsonElement != null && jsonElement.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return hashMap;
    }

    /**
     * Scans the entries in order and returns the value of the first key equal to str, which may be
     * a JsonNull. Gives Java null when the element is null, not an object, or lacks the key.
     */
    public static JsonElement getMember(JsonElement jsonElement, String str) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, str}, null, changeQuickRedirect, true, "7cb56206433c82a9b9f0b67154a4b8e8", 4611686018427387904L)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{jsonElement, str}, null, changeQuickRedirect, true, "7cb56206433c82a9b9f0b67154a4b8e8");
        }
        if (jsonElement == null) {
            return null;
        }
        if (jsonElement.isJsonObject()) {
            Iterator<Map.Entry<String, JsonElement>> it = jsonElement.getAsJsonObject().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, JsonElement> next = it.next();
                if (next.getKey().equals(str)) {
                    return next.getValue();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Converts only JSON primitives; null, JsonNull, arrays, objects and an unknown type code all
     * fall through to t. A conversion that throws, such as reading "abc" as an int, is logged and
     * also yields t. BOOL parses a non-boolean primitive's text, so "1" reads as false rather than
     * the default. The unchecked casts rely on each public caller pairing its type code with a
     * default of the matching class.
     */
    @SuppressWarnings("unchecked")
    private static <T> T getPrimitiveOrDefault(JsonElement jsonElement, T t, int type) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, t, new Integer(type)}, null, changeQuickRedirect, true, "c7ab0d1564536cb322c001fd37ba8f65", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{jsonElement, t, new Integer(type)}, null, changeQuickRedirect, true, "c7ab0d1564536cb322c001fd37ba8f65");
        }
        try {
            if (jsonElement != null) {
                if (jsonElement.isJsonPrimitive()) {
                    switch (type) {
                        case STRING:
                            return (T) jsonElement.getAsString();
                        case INT:
                            return (T) Integer.valueOf(jsonElement.getAsInt());
                        case BOOL:
                            return (T) Boolean.valueOf(jsonElement.getAsBoolean());
                        case FLOAT:
                            return (T) Float.valueOf(jsonElement.getAsFloat());
                    }
                }
            }
            return t;
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return t;
    }
}
