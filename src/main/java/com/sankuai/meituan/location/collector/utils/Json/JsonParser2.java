/*
 * Builds Java values from JsonLexer tokens by recursive descent, using reflection on the target
 * class to decide what each JSON value becomes. parseValue dispatches on the token kind: objects
 * go to parseObject, which creates an instance and assigns fields by key; arrays go to parseArray
 * and fillList; numbers go to parsePrimitive; strings, booleans and null are returned directly. A
 * field's declared type, and for lists its type argument, steers the parse of that field's value.
 * Errors the parser detects go through reportError to the shared lexer, which throws.
 */
package com.sankuai.meituan.location.collector.utils.Json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JsonParser2<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The token stream is shared by all the recursive calls, so each call must consume exactly the
     * tokens of its own value.
     */
    private JsonLexer lexer;

    public JsonParser2(JsonLexer jsonLexer) {
        Object[] objArr = {jsonLexer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef7fe9a3291907a99fb9ab8d8afc00b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef7fe9a3291907a99fb9ab8d8afc00b3");
            return;
        }
        this.lexer = jsonLexer;
    }

    private JsonToken nextToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "20e38dc489660bbbbd742bca516477e4", 4611686018427387904L)) {
            return (JsonToken) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "20e38dc489660bbbbd742bca516477e4");
        }
        JsonToken nextToken = this.lexer.nextToken();
        // Every read the parser makes expects another token, so running out of input in the middle
        // of a value is turned into an error here.
        if (nextToken.type == 10) {
            reportError();
        }
        return nextToken;
    }

    private Object parseObject(Class cls, JsonToken jsonToken) {
        Object[] objArr = {cls, jsonToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1ace827fff6ccf3a8199a4abc0a25a7e", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1ace827fff6ccf3a8199a4abc0a25a7e");
        }
        if (jsonToken.type != 0) {
            reportError();
        }
        // The instance is built before any key is read, so fields absent from the JSON keep their
        // constructor values, or default values when ReflectUtils had to skip the constructor.
        Object newInstance = ReflectUtils.newInstance(cls);
        JsonToken nextToken = nextToken();
        if (nextToken.type == 1) {
            return newInstance;
        }
        while (true) {
            String str = null;
            // A key must be a string token followed by ':'. For example, {"lat":1} reads "lat",
            // then ':', then parses 1 against the type of the lat field.
            if (nextToken.type == 6) {
                str = nextToken.value;
            } else {
                reportError();
            }
            if (nextToken().type != 8) {
                reportError();
            }
            if (str != null) {
                Field findField = findField(newInstance, str);
                if (findField != null) {
                    findField.setAccessible(true);
                    // The field's own type picks the conversion, and the field itself is passed
                    // along so a List field can supply its element type.
                    Object parseValue = parseValue(findField.getType(), findField, null);
                    try {
                        findField.set(newInstance, parseValue);
                    } catch (IllegalAccessException e) {
                        // An assignment that still fails is printed and dropped, leaving the field
                        // unchanged while parsing continues.
                        e.printStackTrace();
                    }
                } else {
                    // A key with no matching field still has its value consumed, which keeps the
                    // token stream aligned with the next key.
                    skipValue();
                }
                nextToken = nextToken();
                if (nextToken.type == 9) {
                    nextToken = nextToken();
                } else if (nextToken.type == 1) {
                    return newInstance;
                }
            } else {
                reportError();
                return null;
            }
        }
    }

    private Field findField(Object obj, String str) {
        Object[] objArr = {obj, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "be3e511b6a9276d14648e76e66ad0c44", 4611686018427387904L)) {
            return (Field) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "be3e511b6a9276d14648e76e66ad0c44");
        }
        // Searches the runtime class first and then each superclass, so private fields of parents
        // are found and a subclass field hides a parent field with the same name; null means no
        // class in the chain declares it.
        Class<?> cls = obj.getClass();
        Field field = null;
        do {
            try {
                field = cls.getDeclaredField(str);
                continue;
            } catch (NoSuchFieldException unused) {
                continue;
            }
        } while (field == null && (cls = cls.getSuperclass()) != null);
        return field;
    }

    public Object parseValue(Class cls, Field field, JsonToken jsonToken) {
        Object[] objArr = {cls, field, jsonToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "55d192297c22c487e20418df6fb21968", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "55d192297c22c487e20418df6fb21968");
        } else if (jsonToken == null) {
            jsonToken = nextToken();
        }
        if (jsonToken.type == 0) {
            return parseObject(cls, jsonToken);
        }
        if (jsonToken.type == 6) {
            // A string comes back as a String whatever the target class is.
            return jsonToken.value;
        }
        if (jsonToken.type == 5) {
            return parsePrimitive(cls, jsonToken);
        }
        if (jsonToken.type == 2) {
            return parseArray(cls, field, jsonToken);
        }
        if (jsonToken.type == 7) {
            return Boolean.valueOf(Boolean.parseBoolean(jsonToken.value));
        }
        if (jsonToken.type == 4) {
            return null;
        }
        reportError();
        return null;
    }

    private void skipValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "953878698d574008bf4b9633555f4c23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "953878698d574008bf4b9633555f4c23");
            return;
        }
        JsonToken nextToken = nextToken();
        // i and i3 are the opening and closing token types to count: '[' and ']' (2 and 3) by
        // default, switched to '{' and '}' (0 and 1) for an object. i2 is the depth, starting at 1
        // for the bracket just read.
        int i = 2;
        int i2 = 1;
        int i3 = 3;
        if (nextToken.type != 2) {
            if (nextToken.type != 0) {
                // Any other token is a scalar value, and the read above has already consumed it
                // fully.
                return;
            }
            i3 = 1;
            i = 0;
        }
        // Track nesting depth until the matching closing bracket is reached
        while (true) {
            JsonToken nextToken2 = nextToken();
            // Only brackets of the same kind change the depth, and bracket characters inside
            // strings arrive as string tokens, so they never count. Skipping [[1],2] takes the
            // depth 1, 2, 1 and then 0 at the last ']'.
            if (nextToken2.type == i) {
                i2++;
            } else if (nextToken2.type == i3 && --i2 == 0) {
                return;
            }
        }
    }

    private Object parseArray(Class cls, Field field, JsonToken jsonToken) {
        Object[] objArr = {cls, field, jsonToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "709b46d450dc96df5ac76dc45e846f7a", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "709b46d450dc96df5ac76dc45e846f7a");
        }
        if (cls.isArray()) {
            Class<?> componentType = cls.getComponentType();
            ArrayList arrayList = new ArrayList();
            fillList(arrayList, componentType, jsonToken);
            // Elements go into a list first because the array length is unknown until ']' is
            // reached; Array.set then copies them, unboxing for a primitive component type.
            Object newInstance = Array.newInstance(componentType, arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                Array.set(newInstance, i, arrayList.get(i));
            }
            return newInstance;
        }
        // A concrete List class is instantiated as it is, and its element type still comes from
        // the field's type argument, so this path needs a field declared with one.
        if (ReflectUtils.isListType(cls) && !cls.isInterface()) {
            List arrayList2 = (List) ReflectUtils.newInstance(cls);
            fillList(arrayList2, ReflectUtils.getElementType(field), jsonToken);
            return arrayList2;
        } else if (cls.isInterface() && cls == List.class) {
            Class<?> elementType = ReflectUtils.getElementType(field);
            if (elementType == null) {
                reportError();
            }
            ArrayList arrayList3 = new ArrayList();
            fillList(arrayList3, elementType, jsonToken);
            return arrayList3;
        } else {
            reportError();
            return null;
        }
    }

    private List fillList(List list, Class cls, JsonToken jsonToken) {
        Object[] objArr = {list, cls, jsonToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "52a3ceb51fcd9416faa541a0aee3bca7", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "52a3ceb51fcd9416faa541a0aee3bca7");
        }
        // Expects the '[' token the caller has already read; "[]" returns the list unchanged.
        if (jsonToken.type != 2) {
            reportError();
        }
        JsonToken nextToken2 = nextToken();
        if (nextToken2.type == 3) {
            return list;
        }
        while (true) {
            // Each element is parsed against the element class with no field. A ',' then continues
            // and a ']' ends the list, so [1,2] adds 1 and 2 and returns at ']'.
            list.add(parseValue(cls, null, nextToken2));
            JsonToken nextToken = nextToken();
            if (nextToken.type != 9) {
                if (nextToken.type == 3) {
                    return list;
                }
                reportError();
                return null;
            }
            nextToken2 = nextToken();
        }
    }

    private Object parsePrimitive(Class cls, JsonToken jsonToken) {
        Object[] objArr = {cls, jsonToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0d485c6e7e897236cc3c0136334b4405", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0d485c6e7e897236cc3c0136334b4405");
        } else if (cls == Byte.TYPE || cls == Byte.class) {
            // Integral types use decode, which also accepts hex such as "0x10" and reads a leading
            // zero as octal, so "010" gives 8. Text out of range, such as "300" for a byte, throws
            // NumberFormatException.
            return Byte.decode(jsonToken.value);
        } else {
            if (cls == Short.TYPE || cls == Short.class) {
                return Short.decode(jsonToken.value);
            }
            if (cls == Integer.TYPE || cls == Integer.class) {
                return Integer.decode(jsonToken.value);
            }
            if (cls == Long.TYPE || cls == Long.class) {
                return Long.decode(jsonToken.value);
            }
            if (cls == Float.TYPE || cls == Float.class) {
                return Float.valueOf(jsonToken.value);
            }
            if (cls == Double.TYPE || cls == Double.class) {
                return Double.valueOf(jsonToken.value);
            }
            // Any other target class, such as String or Object, gets null for a numeric value.
            return null;
        }
    }

    private void reportError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "064a7b16cfeb520ebd32018f87ea110e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "064a7b16cfeb520ebd32018f87ea110e");
        } else {
            this.lexer.throwError();
        }
    }
}
