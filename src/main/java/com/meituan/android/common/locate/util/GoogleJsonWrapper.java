/*
 * Wraps Gson's parser, tree nodes and serializer in holder classes that each keep one Gson object
 * in a package-visible field and forward calls to it. Data enters through MyJsonParser.parse or
 * MyGson.toJsonTree as a MyJsonElement. It is then narrowed to MyJsonObject, MyJsonArray or
 * MyJsonPrimitive, each a new holder around the same Gson node, so changes made through one holder
 * show in every other holder of that node. Most methods first check the wrapped field for null and
 * return a fallback (null, 0, false, or -1 in two places) instead of failing. A wrong node kind, a
 * bad index or an unparsable text still throws from Gson or from the JDK.
 */
package com.meituan.android.common.locate.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 这里采用装饰器模式包装 Gson 的各个类。
 */
public class GoogleJsonWrapper {

    /**
     * Each instance builds its own JsonParser. The field is package-visible, so the null checks in
     * parse only matter if package code clears it.
     */
    public static class MyJsonParser {
        JsonParser jsonParser = null;
        public MyJsonParser() {
            jsonParser = new JsonParser();
        }

        public MyJsonElement parse(String json) throws JsonSyntaxException {
            if (jsonParser == null) {
                return null;
            }

            // Malformed text throws JsonSyntaxException from Gson. The result is always wrapped,
            // even when the parsed value is JSON null.
            return new MyJsonElement(jsonParser.parse(json));
        }

        public MyJsonElement parse(Reader json) throws JsonIOException, JsonSyntaxException {
            if (jsonParser == null) {
                return null;
            }

            return new MyJsonElement(jsonParser.parse(json));
        }

        public MyJsonElement parse(JsonReader json) throws JsonIOException, JsonSyntaxException {
            if (jsonParser == null) {
                return null;
            }

            return new MyJsonElement(jsonParser.parse(json));
        }
    }

    /**
     * The no-argument constructor starts an empty array. The other constructor keeps the given
     * array without copying it, so adds land in the caller's array. Passing null makes every
     * getter return its fallback.
     */
    public static class MyJsonArray {
        JsonArray jsonArray = null;
        public MyJsonArray() {
            jsonArray = new JsonArray();
        }
        public MyJsonArray(JsonArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        public JsonArray getJsonArray() {
            return this.jsonArray;
        }

        /**
         * The argument is dereferenced, so a null MyJsonElement throws NullPointerException. A
         * holder that wraps null passes null to Gson, which stores it as JsonNull.
         */
        public void add(MyJsonElement element) {
            if (jsonArray != null) {
                JsonElement jsonElement = element.getJsonElement();
                jsonArray.add(jsonElement);
            }
        }
        /**
         * Nothing is appended when this wrapper is empty. Otherwise the other wrapper's array is
         * handed to Gson, which reads its elements, so a wrapper around null fails there.
         */
        public void addAll(MyJsonArray array) {
            if (jsonArray != null) {
                jsonArray.addAll(array.getJsonArray());
            }
        }
        public int size() {
            if (jsonArray != null) {
                return jsonArray.size();
            }
            return 0;
        }

        /**
         * Builds a snapshot list of fresh wrappers, one per element, and returns that list's
         * iterator. Removing through it leaves the backing array untouched, and later adds are not
         * seen. Example: [1,"a"] yields two MyJsonElement holders. When no array is wrapped, the
         * method returns null rather than an empty iterator, so callers must check before looping.
         */
        public Iterator<MyJsonElement> iterator() {
            Iterator<MyJsonElement> ite = null;
            List<MyJsonElement> lst = new ArrayList<>();
            if (lst != null && jsonArray != null) {
                for (Iterator<JsonElement> it = jsonArray.iterator(); it.hasNext();) {
                    JsonElement element = it.next();
                    if (element == null) {
                        break;
                    }

                    MyJsonElement jsonElement = new MyJsonElement(element);
                    if (jsonElement == null) {
                        break;
                    }

                    lst.add(jsonElement);
                }

                return lst.iterator();
            }

            return ite;
        }

        public MyJsonElement get(int idx) {
            // Gson throws IndexOutOfBoundsException for an index outside 0..size()-1. No fallback
            // applies here.
            return jsonArray == null ? null : new MyJsonElement(jsonArray.get(idx));
        }

        /**
         * Gson answers the getAs calls on an array only when it holds exactly one element, and
         * then converts that element. Example: [5].getAsInt() gives 5, while [5,6] or [] throws
         * IllegalStateException. The same holds for every getAs method below.
         */
        public Number getAsNumber() {
            return jsonArray == null ? null : jsonArray.getAsNumber();
        }

        public String getAsString() {
            return jsonArray == null ? null : jsonArray.getAsString();
        }

        public double getAsDouble() {
            return jsonArray == null ? 0.0d : jsonArray.getAsDouble();
        }

        public BigDecimal getAsBigDecimal() {
            return jsonArray == null ? null : jsonArray.getAsBigDecimal();
        }

        public BigInteger getAsBigInteger() {
            return jsonArray == null ? null : jsonArray.getAsBigInteger();
        }

        public float getAsFloat() {
            return jsonArray == null ? 0.0f : jsonArray.getAsFloat();
        }

        public long getAsLong() {
            return jsonArray == null ? 0 : jsonArray.getAsLong();
        }

        public int getAsInt() {
            if (jsonArray != null) {
                return jsonArray.getAsInt();
            }

            return 0;
        }

        public byte getAsByte() {
            if (jsonArray != null) {
                return jsonArray.getAsByte();
            }

            return 0;
        }

        public char getAsCharacter() {
            if (jsonArray != null) {
                return jsonArray.getAsCharacter();
            }
            return 0;
        }

        public short getAsShort() {
            if (jsonArray != null) {
                return jsonArray.getAsShort();
            }
            return 0;
        }

        public boolean getAsBoolean() {
            if (jsonArray != null) {
                return jsonArray.getAsBoolean();
            }
            return false;
        }

        /**
         * Two wrappers are equal when they hold the same array reference, which includes both
         * holding null. Otherwise the Gson arrays are compared by content, so two separately
         * parsed [1,2] arrays are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (! (obj instanceof MyJsonArray)) {
                return false;
            }

            if (((MyJsonArray) obj).getJsonArray() == jsonArray) {
                return true;
            }

            return jsonArray == null ? false : jsonArray.equals(((MyJsonArray) obj).getJsonArray());
        }

        @Override
        public int hashCode() {
            if (jsonArray != null) {
                return jsonArray.hashCode();
            }

            return 0;
        }

        @Override
        public String toString() {
            // Returns Java null, not the text "null", when nothing is wrapped.
            return jsonArray == null ? null : jsonArray.toString();
        }
    }

    /**
     * Same holder scheme as MyJsonArray. The one-argument constructor shares the given object
     * rather than copying it.
     */
    public static class MyJsonObject {
        JsonObject jsonObject = null;
        public MyJsonObject() {
            jsonObject = new JsonObject();
        }
        public MyJsonObject(JsonObject jo) {
            jsonObject = jo;
        }

        /**
         * The value is dereferenced, so passing a null wrapper throws NullPointerException. Adding
         * under an existing name replaces the old member.
         */
        public void add(String property, MyJsonArray value) {
            if (jsonObject != null) {
                JsonArray jsonArray = value.getJsonArray();
                jsonObject.add(property, jsonArray);
            }
        }
        public void add(String property, MyJsonElement value) {
            if (jsonObject != null) {
                JsonElement jsonElement = value.getJsonElement();
                jsonObject.add(property, jsonElement);
            }
        }

        /**
         * Always wraps Gson's result, so a missing member comes back as a MyJsonElement holding
         * null. get below returns plain null for the same case.
         */
        public MyJsonElement remove(String property) {
            if (jsonObject == null) {
                return null;
            }

            return new MyJsonElement(jsonObject.remove(property));
        }

        /**
         * Gson turns the value into a JsonPrimitive. A null value is stored as JsonNull, so has()
         * is then true for that name.
         */
        public void addProperty(String property, String value) {
            if (jsonObject != null) {
                jsonObject.addProperty(property, value);
            }
        }
        public void addProperty(String property, Number value) {
            if (jsonObject != null) {
                jsonObject.addProperty(property, value);
            }
        }
        public void addProperty(String property, Boolean value) {
            if (jsonObject != null) {
                jsonObject.addProperty(property, value);
            }
        }
        public void addProperty(String property, Character value) {
            if (jsonObject != null) {
                jsonObject.addProperty(property, value);
            }
        }
        public Set<Map.Entry<String, JsonElement>> entrySet() {
            // Returns Gson's own entries with unwrapped JsonElement values. Returns null, not an
            // empty set, when nothing is wrapped.
            return jsonObject == null ? null : jsonObject.entrySet();
        }
        public boolean has(String memberName) {
            if (jsonObject != null) {
                return jsonObject.has(memberName);
            }

            return false;
        }
        /**
         * Returns null both for a missing member and for an empty wrapper. A member holding JSON
         * null still comes back wrapped.
         */
        public MyJsonElement get(String memberName) {
            if (jsonObject != null) {
                JsonElement jsonElement = jsonObject.get(memberName);

                if (jsonElement != null) {
                    return new MyJsonElement(jsonElement);
                }
            }

            return null;
        }

        public MyJsonPrimitive getAsJsonPrimitive(String memberName) {
            // Gson casts the member to JsonPrimitive. A missing member therefore yields a wrapper
            // around null whose getters fall back. A member of another kind throws
            // ClassCastException. The two methods below behave the same way.
            return jsonObject == null ? null : new MyJsonPrimitive(jsonObject.getAsJsonPrimitive(memberName));
        }

        public MyJsonArray getAsJsonArray(String memberName) {
            return jsonObject == null ? null : new MyJsonArray(jsonObject.getAsJsonArray(memberName));
        }
        public MyJsonObject getAsJsonObject(String memberName) {
            return jsonObject == null ? null : new MyJsonObject(jsonObject.getAsJsonObject(memberName));
        }

        /**
         * Same rule as MyJsonArray.equals: the same reference (both null included) is equal,
         * otherwise members are compared by content.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (! (obj instanceof MyJsonObject)) {
                return false;
            }

            if (((MyJsonObject) obj).jsonObject == jsonObject) {
                return true;
            }

            return jsonObject == null ? false : jsonObject.equals(((MyJsonObject) obj).jsonObject);
        }
        public int hashCode() {
            // An empty wrapper hashes to -1 here, while the other wrappers use 0.
            return jsonObject == null ? -1 : jsonObject.hashCode();
        }
        public String toString() {
            return jsonObject == null ? null : jsonObject.toString();
        }
    }

    /**
     * Holds a Gson built with default settings, and every method forwards to it.
     */
    public static class MyGson {
        Gson myGson = null;
        public MyGson() {
            myGson = new Gson();
        }

        public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
            return myGson == null ? null : myGson.getAdapter(type);
        }

        public <T> TypeAdapter<T> getDelegateAdapter(TypeAdapterFactory skipPast, TypeToken<T> type) {
            return myGson == null ? null : myGson.getDelegateAdapter(skipPast, type);
        }

        public <T> TypeAdapter<T> getAdapter(Class<T> type) {
            // Builds a TypeToken from the class, so this overload also gets null when no Gson is
            // held.
            return getAdapter(TypeToken.get(type));
        }

        public MyJsonElement toJsonTree(Object src) {
            // A null src gives a wrapper around JsonNull, not a wrapper around Java null.
            return myGson == null ? null : new MyJsonElement(myGson.toJsonTree(src));
        }

        public MyJsonElement toJsonTree(Object src, Type typeOfSrc) {
            // The explicit type keeps generic arguments that src.getClass() would lose, e.g.
            // List<String> rather than a raw List.
            return myGson == null ? null : new MyJsonElement(myGson.toJsonTree(src, typeOfSrc));
        }

        public String toJson(Object src) {
            return myGson == null ? null : myGson.toJson(src);
        }

        public String toJson(Object src, Type typeOfSrc) {
            return myGson == null ? null : myGson.toJson(src, typeOfSrc);
        }

        public void toJson(Object src, Appendable writer) throws JsonIOException {
            // Silently writes nothing when no Gson is held. Write errors come from Gson as
            // JsonIOException.
            if (myGson != null) {
                myGson.toJson(src, writer);
            }
        }

        public void toJson(Object src, Type typeOfSrc, Appendable writer) throws JsonIOException {
            if (myGson != null) {
                myGson.toJson(src, typeOfSrc, writer);
            }
        }

        public String toJson(MyJsonElement jsonElement) {
            // The argument is dereferenced, so a null MyJsonElement throws NullPointerException
            // before Gson is called.
            return myGson == null ? null : myGson.toJson(jsonElement.getJsonElement());
        }

        public void toJson(MyJsonElement jsonElement, Appendable writer) throws JsonIOException {
            if (myGson != null) {
                myGson.toJson(jsonElement.getJsonElement(), writer);
            }
        }

        public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
            // Returns null both when no Gson is held and when json is null, so a null result does
            // not tell these cases apart.
            return myGson == null ? null : myGson.fromJson(json, classOfT);
        }

        public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
            return myGson == null ? null : myGson.fromJson(json, typeOfT);
        }

        public <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
            return myGson == null ? null : myGson.fromJson(json, classOfT);
        }

        public <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
            return myGson == null ? null : myGson.fromJson(json, typeOfT);
        }

        /**
         * Only a Type overload exists for JsonReader. For a plain class, pass the Class as the
         * Type.
         */
        public <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
            return myGson == null ? null : myGson.fromJson(reader, typeOfT);
        }

        public <T> T fromJson(MyJsonElement json, Class<T> classOfT) throws JsonSyntaxException {
            // A wrapper holding null makes Gson return null. A null wrapper throws
            // NullPointerException.
            return myGson == null ? null : myGson.fromJson(json.getJsonElement(), classOfT);
        }

        public <T> T fromJson(MyJsonElement json, Type typeOfT) throws JsonSyntaxException {
            return myGson == null ? null : myGson.fromJson(json.getJsonElement(), typeOfT);
        }

        public String toString() {
            return myGson == null ? null : myGson.toString();
        }
    }

    /**
     * The central holder, produced by parsing, by toJsonTree and by the array and object getters.
     * It may wrap null, for instance after remove of a missing member.
     */
    public static class MyJsonElement {
        JsonElement jsonElement = null;
        public MyJsonElement(JsonElement je) {
            jsonElement = je;
        }

        public JsonElement getJsonElement() {
            return jsonElement;
        }

        public boolean isJsonArray() {
            if (jsonElement != null) {
                return jsonElement.isJsonArray();
            }

            return false;
        }
        public boolean isJsonObject() {
            if (jsonElement != null) {
                return jsonElement.isJsonObject();
            }

            return false;
        }
        public boolean isJsonPrimitive() {
            if (jsonElement != null) {
                return jsonElement.isJsonPrimitive();
            }
            return false;
        }
        /**
         * Returns false when no element is wrapped. A holder around Java null is therefore neither
         * JSON null nor any other kind, and telling "absent" from "null" needs getJsonElement.
         */
        public boolean isJsonNull() {
            if (jsonElement != null) {
                return jsonElement.isJsonNull();
            }
            return false;
        }

        public MyJsonObject getAsJsonObject() {
            // Gson throws IllegalStateException when the element is not an object. The same
            // happens in the two methods below for the wrong kind.
            return jsonElement == null ? null : new MyJsonObject(jsonElement.getAsJsonObject());
        }

        public MyJsonArray getAsJsonArray() {
            return jsonElement == null ? null : new MyJsonArray(jsonElement.getAsJsonArray());
        }

        public MyJsonPrimitive getAsJsonPrimitive() {
            return jsonElement == null ? null : new MyJsonPrimitive(jsonElement.getAsJsonPrimitive());
        }

        public boolean getAsBoolean() {
            if (jsonElement != null) {
                return jsonElement.getAsBoolean();
            }
            return false;
        }

        public Number getAsNumber() {
            // Falls back to a boxed Integer 0 here, while MyJsonArray gives null and
            // MyJsonPrimitive gives -1.
            return jsonElement == null ? 0 : jsonElement.getAsNumber();
        }

        public String getAsString() {
            return jsonElement == null ? null : jsonElement.getAsString();
        }

        public double getAsDouble() {
            return jsonElement == null ? 0.0d : jsonElement.getAsDouble();
        }

        public float getAsFloat() {
            return jsonElement == null ? 0.0f : jsonElement.getAsFloat();
        }

        public long getAsLong() {
            return jsonElement == null ? 0 : jsonElement.getAsLong();
        }

        public int getAsInt() {
            if (jsonElement != null) {
                return jsonElement.getAsInt();
            }
            return 0;
        }

        public byte getAsByte() {
            if (jsonElement != null) {
                return jsonElement.getAsByte();
            }
            return 0;
        }

        public char getAsCharacter() {
            // The fallback 0 is the character with code zero, not '0'.
            if (jsonElement != null) {
                return jsonElement.getAsCharacter();
            }
            return 0;
        }

        public BigDecimal getAsBigDecimal() {
            return jsonElement == null ? null : jsonElement.getAsBigDecimal();
        }

        public BigInteger getAsBigInteger() {
            return jsonElement == null ? null : jsonElement.getAsBigInteger();
        }

        public short getAsShort() {
            if (jsonElement != null) {
                return jsonElement.getAsShort();
            }
            return 0;
        }

        public String toString() {
            return jsonElement == null ? null : jsonElement.toString();
        }
    }

    /**
     * May wrap null, for example when MyJsonObject.getAsJsonPrimitive is asked for a missing
     * member. The numeric getters below then fail instead of falling back.
     */
    public static class MyJsonPrimitive {
        JsonPrimitive jsonPrimitive = null;

        public MyJsonPrimitive(JsonPrimitive jsonPrimitive) {
            this.jsonPrimitive = jsonPrimitive;
        }

        public boolean isBoolean() {
            if (jsonPrimitive != null) {
                return jsonPrimitive.isBoolean();
            }
            return false;
        }

        public boolean getAsBoolean() {
            if (jsonPrimitive != null) {
                return jsonPrimitive.getAsBoolean();
            }
            return false;
        }

        public boolean isNumber() {
            if (jsonPrimitive != null) {
                return jsonPrimitive.isNumber();
            }
            return false;
        }

        public Number getAsNumber() {
            // An empty wrapper returns a boxed Integer -1, a value that can clash with a real -1
            // in the JSON.
            return jsonPrimitive == null ? -1 : jsonPrimitive.getAsNumber();
        }

        public boolean isString() {
            if (jsonPrimitive != null) {
                return jsonPrimitive.isString();
            }

            return false;
        }

        public String getAsString() {
            return jsonPrimitive == null ? null : jsonPrimitive.getAsString();
        }

        public double getAsDouble() {
            return jsonPrimitive == null ? 0.0 : jsonPrimitive.getAsDouble();
        }

        public BigDecimal getAsBigDecimal() {
            return jsonPrimitive == null ? null : jsonPrimitive.getAsBigDecimal();
        }

        public BigInteger getAsBigInteger() {
            return jsonPrimitive == null ? null : jsonPrimitive.getAsBigInteger();
        }

        public float getAsFloat() {
            // Computes the value here instead of forwarding it. Numeric primitives narrow through
            // Number, and anything else is parsed from its text. Example: the number 3.9 gives
            // 3.9f, and the string "2.5" gives 2.5f. A boolean's text "true" throws
            // NumberFormatException. An empty wrapper reaches parseFloat(null) and throws
            // NullPointerException.
            if (isNumber()) {
                return getAsNumber().floatValue();
            }

            return Float.parseFloat(getAsString());
        }

        public long getAsLong() {
            // Narrowing truncates, so the number 3.9 gives 3. A string "42" parses to 42, but
            // "3.9" throws NumberFormatException.
            if (isNumber()) {
                return getAsNumber().longValue();
            }

            return Long.parseLong(getAsString());
        }


        public short getAsShort() {
            // Narrowing wraps around, so the number 70000 gives 70000 - 65536 = 4464. Strings
            // outside -32768..32767 throw NumberFormatException.
            if (isNumber()) {
                return getAsNumber().shortValue();
            }

            return Short.parseShort(getAsString());
        }

        public int getAsInt() {
            // The number 7.8 gives 7. A string must be a plain integer, so "7" parses and "7.0"
            // throws NumberFormatException. An empty wrapper also throws NumberFormatException,
            // from parseInt(null).
            if (isNumber()) {
                return getAsNumber().intValue();
            }

            return Integer.parseInt(getAsString());
        }

        public byte getAsByte() {
            // The number 200 narrows to 200 - 256 = -56. The string "200" throws
            // NumberFormatException because it is outside -128..127.
            if (isNumber()) {
                return getAsNumber().byteValue();
            }

            return Byte.parseByte(getAsString());
        }

        public char getAsCharacter() {
            // Takes the first character of the text, so 12 gives '1'. An empty string throws
            // StringIndexOutOfBoundsException, and an empty wrapper throws NullPointerException.
            return getAsString().charAt(0);
        }

        @Override
        public int hashCode() {
            return jsonPrimitive == null ? 0 : jsonPrimitive.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof MyJsonPrimitive)) {
                return false;
            }
            JsonPrimitive other = ((MyJsonPrimitive) obj).jsonPrimitive;
            if (other == jsonPrimitive) {
                return true;
            }

            return jsonPrimitive == null ? false : jsonPrimitive.equals(other);
        }
    }
}
