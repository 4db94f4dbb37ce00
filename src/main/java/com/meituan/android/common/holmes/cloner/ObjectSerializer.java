/*
 * Converts object graphs into trees of HolmesObject nodes by reflection. serializeAll walks the
 * originals held in a Data, serialize starts one graph with fresh per-call state, and
 * serializeInternal recurses through it. For each node, fillValue first flattens leaf values,
 * strings, throwables, maps, collections, sparse arrays and arrays; only when no value results
 * does fillFields record the object's instance fields. The whole recursion of one serialize call
 * shares two maps: an identity map from visited beans and arrays to their nodes, and a cache of
 * each class's field list. A visited object met again becomes a small reference node.
 */
package com.meituan.android.common.holmes.cloner;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SparseArrayCompat;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import com.meituan.android.common.holmes.bean.Data;
import com.meituan.android.common.holmes.bean.HolmesObject;
import com.meituan.android.common.holmes.bean.HolmesObject.HolmesField;
import com.meituan.android.common.holmes.util.StackTraceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObjectSerializer {

    /**
     * Passed to every PatchProxy.isSupport check; each method runs its own body only when that
     * check is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boxed types whose instances are stored unchanged as node values; isSimpleType matches
     * subclasses too, so Integer or Long count through Number.
     */
    private static final Set<Class<?>> simpleTypes = new HashSet<Class<?>>();

    static {
        simpleTypes.add(Number.class);
        simpleTypes.add(Boolean.class);
        simpleTypes.add(Character.class);
    }

    /**
     * 将 @Data 中的对象(originalObjects)进行序列化, 并将结果存入 @Data.objects
     */
    public static void serializeAll(@NonNull Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "881f9d5cf68f542dbd888a9dad62f869", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "881f9d5cf68f542dbd888a9dad62f869");
        } else {
            // Each original is serialized independently, so a failure costs only its own entry:
            // the throwable goes to addError and null is still stored under the key, which keeps
            // every key present in objects. Elapsed milliseconds are recorded under serial_ plus
            // the key, so key user gives serial_user.
            for (Map.Entry<String, Object> entry : data.getOriginalObjects().entrySet()) {
                long start = System.currentTimeMillis();
                HolmesObject mo = null;
                try {
                    mo = serialize(entry.getValue());
                } catch (Throwable throwable) {
                    data.addError(throwable);
                }
                String key = entry.getKey();
                data.getObjects().put(key, mo);
                data.addTime("serial_" + key, System.currentTimeMillis() - start);
            }
        }
    }

    /**
     * 将 pojo 对象转为序列化对象
     *
     * @return 返回 HolmesObject
     */
    @Nullable
    public static HolmesObject serialize(@Nullable Object pojo) throws IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{pojo}, null, changeQuickRedirect, true, "1caf6a5e2a62b07264d46fed91467474", 4611686018427387904L)) {
             return (HolmesObject) PatchProxy.accessDispatch(new Object[]{pojo}, null, changeQuickRedirect, true, "1caf6a5e2a62b07264d46fed91467474");
        } else if (pojo == null) {
            return null;
        } else {
            // Both maps live for this one call only, so references never link nodes across
            // separate serialize calls; IdentityHashMap compares by ==, so two equal but distinct
            // objects are each walked in full.
            final Map<Object, HolmesObject> references = new IdentityHashMap<Object, HolmesObject>(16);
            final Map<Class<?>, List<Field>> typeFields = new HashMap<Class<?>, List<Field>>();
            // A TypedValue wrapper is not itself serialized: its value becomes the node, and the
            // wrapper's type string replaces the class name that serializeInternal set.
            if (pojo instanceof Cloner.TypedValue) {
                Cloner.TypedValue typedValue = (Cloner.TypedValue) pojo;
                String type = typedValue.getType();
                HolmesObject ho = serializeInternal(typedValue.getValue(), references, typeFields);
                ho.setType(type);
                return ho;
            } else {
                return serializeInternal(pojo, references, typeFields);
            }
        }
    }

    /**
     * Builds one node for pojo, or returns null for null. A pojo already in references yields a
     * fresh node holding only the type and referenceHashCode, and the first node gets the same
     * number as originHashCode, so the two carry matching numbers. Otherwise fillValue runs first
     * and fillFields follows only if needed. Errors from either step become stack-trace strings in
     * one shared list set on the node, so a node can hold both errors and partial content.
     */
    private static HolmesObject serializeInternal(@Nullable Object pojo,
                                                  Map<Object, HolmesObject> references, Map<Class<?>, List<Field>> typeFields) throws IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{pojo, references, typeFields}, null, changeQuickRedirect, true, "d47779cd9c378228b51ce993bf3311c8", 4611686018427387904L)) {
             return (HolmesObject) PatchProxy.accessDispatch(new Object[]{pojo, references, typeFields}, null, changeQuickRedirect, true, "d47779cd9c378228b51ce993bf3311c8");
        } else if (pojo == null) {
            return null;
        } else {
            HolmesObject refObject = references != null ? references.get(pojo) : null;
            HolmesObject result;
            if (refObject != null) {
                result = new HolmesObject();
                result.setType(refObject.getType());
                int oriHashCode = refObject.hashCode();
                refObject.setOriginHashCode(oriHashCode);
                result.setReferenceHashCode(oriHashCode);
            } else {
                result = new HolmesObject();
                result.setType(pojo.getClass().getName());
                List<String> errors = new ArrayList<String>();
                try {
                    fillValue(pojo, result, references, typeFields);
                    // Beans and other unmatched types leave value null and fall through to
                    // fillFields; an empty collection still gets a non-null empty list and returns
                    // here.
                    if (result.getValue() != null) {
                        return result;
                    }
                } catch (Throwable throwable) {
                    errors.add(StackTraceUtils.getStackTraceString(throwable));
                    result.setErrors(errors);
                }
                // fillFields also runs after fillValue threw, so a type whose value conversion
                // failed is still recorded field by field.
                try {
                    fillFields(pojo, result, references, typeFields);
                } catch (Throwable throwable) {
                    errors.add(StackTraceUtils.getStackTraceString(throwable));
                    result.setErrors(errors);
                }
            }
            return result;
        }
    }

    /**
     * Turns each qualifying instance field into a HolmesField with declaring class, type, name and
     * either the child's content or its value, plus its referenceHashCode when the child is a
     * reference node, then sets that list as targetMo's content.
     */
    private static void fillFields(@NonNull Object pojo,
                                   HolmesObject targetMo, Map<Object, HolmesObject> references, Map<Class<?>, List<Field>> typeFields) throws IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{pojo, targetMo, references, typeFields}, null, changeQuickRedirect, true, "7a3d7c5af796d7cfcc9bf1f1b8fc51e3", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{pojo, targetMo, references, typeFields}, null, changeQuickRedirect, true, "7a3d7c5af796d7cfcc9bf1f1b8fc51e3");
        } else {
            // Registering pojo before reading any field lets a field that leads back to pojo
            // resolve to a reference node instead of recursing without end.
            references.put(pojo, targetMo);
            final List<Field> fields = getFields(pojo.getClass(), typeFields);
            final List<HolmesField> holmesFields = new ArrayList<HolmesField>(fields.size());
            for (Field field : fields) {
                int mod = field.getModifiers();
                // Static, transient and synthetic fields are skipped, and so is the this$ link an
                // inner class keeps to its outer instance.
                if ((mod & Modifier.STATIC) != 0 || (mod & Modifier.TRANSIENT) != 0 || field.isSynthetic() || isOuterThisField(field)) {
                    continue;
                }
                String fieldType = field.getType().getName();
                String fieldName = field.getName();
                HolmesField holmesField = new HolmesField();
                holmesField.setDeclaringClass(field.getDeclaringClass().getName());
                holmesField.setType(fieldType);
                holmesField.setName(fieldName);
                Object fieldValue = field.get(pojo);
                HolmesObject fieldHolmesObject = serializeInternal(fieldValue, references, typeFields);
                // A null field value gives a null child, so the field is left out of the list
                // entirely rather than recorded as null; when a child has content, that is used in
                // preference to its value.
                if (fieldHolmesObject != null) {
                    List<HolmesField> fieldContent = fieldHolmesObject.getContent();
                    Object value = fieldHolmesObject.getValue();
                    if (fieldContent != null) {
                        holmesField.setContent(fieldContent);
                    } else if (value != null) {
                        holmesField.setValue(value);
                    }
                    Integer refId = fieldHolmesObject.getReferenceHashCode();
                    if (refId != null) {
                        holmesField.setReferenceHashCode(refId);
                    }
                    holmesFields.add(holmesField);
                }
            }
            targetMo.setContent(holmesFields);
        }
    }

    /**
     * Matches by name prefix only, so any field whose name starts with this$ is treated as an
     * outer-instance link.
     */
    private static boolean isOuterThisField(Field field) {
        if (PatchProxy.isSupport(new Object[]{field}, null, changeQuickRedirect, true, "fafe77fd6e79c1712c2033dd2ee93258", 4611686018427387904L)) {
             return (Boolean)PatchProxy.accessDispatch(new Object[]{field}, null, changeQuickRedirect, true, "fafe77fd6e79c1712c2033dd2ee93258");
        } else {
            return field.getName().startsWith("this$");
        }
    }

    /**
     * Caches the list per class within one serialize call. The list holds the class's own declared
     * fields first, then each superclass's fields in turn, up to but not including Object; the
     * null check stops the walk for types with no superclass, such as interfaces. Fields of every
     * kind are kept here and filtered later in fillFields.
     */
    private static List<Field> getFields(Class<?> type, Map<Class<?>, List<Field>> typeFields) {
        if (PatchProxy.isSupport(new Object[]{type, typeFields}, null, changeQuickRedirect, true, "ac75d62ddd23c0858b6ad94a6b3cd668", 4611686018427387904L)) {
             return (List<Field>) PatchProxy.accessDispatch(new Object[]{type, typeFields}, null, changeQuickRedirect, true, "ac75d62ddd23c0858b6ad94a6b3cd668");
        } else {
            List<Field> classFields = typeFields.get(type);
            if (classFields == null) {
                classFields = new LinkedList<Field>();
                addAccessibleFields(classFields, type.getDeclaredFields());
                Class<?> nextType = type;
                while (true) {
                    nextType = nextType.getSuperclass();
                    if (nextType == Object.class || nextType == null) {
                        break;
                    }
                    addAccessibleFields(classFields, nextType.getDeclaredFields());
                }
                typeFields.put(type, classFields);
            }
            return classFields;
        }
    }

    /**
     * Makes every field accessible as it is collected, so field.get in fillFields can read private
     * members; the flag stays set on the cached Field object.
     */
    private static void addAccessibleFields(List<Field> classFields, Field[] declaredFields) {
        if (PatchProxy.isSupport(new Object[]{classFields, declaredFields}, null, changeQuickRedirect, true, "5d59beefb2e5b14c2faa4881a5831702", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{classFields, declaredFields}, null, changeQuickRedirect, true, "5d59beefb2e5b14c2faa4881a5831702");
        } else {
            for (Field field : declaredFields) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                classFields.add(field);
            }
        }
    }

    /**
     * True for primitive classes and for anything assignable to Number, Boolean or Character;
     * Integer is simple through Number, while String is not and is handled by the CharSequence
     * branch of fillValue.
     */
    private static boolean isSimpleType(Class<?> type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "d07c5c42362d2ad2516308c2c012200c", 4611686018427387904L)) {
             return (Boolean) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "d07c5c42362d2ad2516308c2c012200c");
        } else {
            if (type.isPrimitive()) {
                return true;
            } else {
                for (Class<?> c : simpleTypes) {
                    if (c.isAssignableFrom(type)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * 填充 value 字段
     *
     * @param pojo       要序列化的对象
     * @param targetMo   目标对象   @link{HolmesObject}
     * @param references references
     * @param typeFields typeFields
     */
    @SuppressWarnings("unchecked")
    private static void fillValue(Object pojo,
                                  HolmesObject targetMo, Map<Object, HolmesObject> references, Map<Class<?>, List<Field>> typeFields) throws IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{pojo, targetMo, references, typeFields}, null, changeQuickRedirect, true, "fa812ecbafb84e7afd00304da49fd624", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{pojo, targetMo, references, typeFields}, null, changeQuickRedirect, true, "fa812ecbafb84e7afd00304da49fd624");
        } else {
            // Branches are tried in order and only the first match sets value; when none matches,
            // as for ordinary beans or iterators, value stays null and serializeInternal falls
            // back to fillFields.
            Class<?> cls = pojo.getClass();
            if (cls == Class.class) {
                String value = ((Class) pojo).getName();
                targetMo.setValue(value);
            } else if (isSimpleType(cls)) {
                targetMo.setValue(pojo);
            } else if (cls.isEnum()) {
                targetMo.setValue(pojo.toString());
            } else if (pojo instanceof SparseIntArray) {
                targetMo.setValue(pojo.toString());
            } else if (pojo instanceof SparseBooleanArray) {
                targetMo.setValue(pojo.toString());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && pojo instanceof SparseLongArray) {
                targetMo.setValue(pojo.toString());
            }  else if (pojo instanceof CharSequence) {
                targetMo.setValue(pojo.toString());
            } else if (pojo instanceof Throwable) {
                // The full printed stack trace, including causes, becomes the value.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ((Throwable) pojo).printStackTrace(pw);
                targetMo.setValue(sw.toString());
            } else if (pojo instanceof Map) {
                // Keys are serialized as nodes too, and LinkedHashMap keeps the source map's
                // iteration order. This branch does not add the map to references, unlike the
                // array branch and fillFields.
                Map source = (Map) pojo;
                Map<HolmesObject, HolmesObject> target = new LinkedHashMap<HolmesObject, HolmesObject>(source.size());
                for (Object key : source.keySet()) {
                    HolmesObject holmesKey = serializeInternal(key, references, typeFields);
                    Object value = source.get(key);
                    HolmesObject holmesValue = serializeInternal(value, references, typeFields);
                    target.put(holmesKey, holmesValue);
                }
                targetMo.setValue(target);
            } else if (pojo instanceof Collection) {
                // Elements, including nulls, are kept in iteration order, so a list of three
                // yields three entries even if one is null.
                Collection srcCollection = (Collection) pojo;
                Collection<HolmesObject> dstCollection = new ArrayList<HolmesObject>(srcCollection.size());
                for (Object obj : srcCollection) {
                    HolmesObject holmesValue = serializeInternal(obj, references, typeFields);
                    dstCollection.add(holmesValue);
                }
                targetMo.setValue(dstCollection);
            } else if (pojo instanceof SparseArray) {
                // The resulting map is keyed by position index, not by the sparse key: entries
                // stored at keys 5 and 9 come out under 0 and 1, as Integer keys here and Long
                // keys in the LongSparseArray branch.
                Map<Object, HolmesObject> map = new HashMap<Object, HolmesObject>();
                SparseArray sparseArray = (SparseArray)pojo;
                for (int i = 0; i < sparseArray.size(); i++) {
                    HolmesObject holmesValue = serializeInternal(sparseArray.valueAt(i), references, typeFields);
                    map.put(i, holmesValue);
                }
                targetMo.setValue(map);
            } else if (pojo instanceof SparseArrayCompat) {
                Map<Object, HolmesObject> map = new HashMap<Object, HolmesObject>();
                SparseArrayCompat sparseArray = (SparseArrayCompat)pojo;
                for (int i = 0; i < sparseArray.size(); i++) {
                    HolmesObject holmesValue = serializeInternal(sparseArray.valueAt(i), references, typeFields);
                    map.put(i, holmesValue);
                }
                targetMo.setValue(map);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && pojo instanceof LongSparseArray) {
                Map<Object, HolmesObject> map = new HashMap<Object, HolmesObject>();
                LongSparseArray sparseArray = (LongSparseArray)pojo;
                for (long i = 0; i < sparseArray.size(); i++) {
                    HolmesObject holmesValue = serializeInternal(sparseArray.valueAt((int) i), references, typeFields);
                    map.put(i, holmesValue);
                }
                targetMo.setValue(map);
            } else if (cls.isArray()) {
                // Registered before its elements are visited, so an array that contains itself
                // resolves to a reference node.
                references.put(pojo, targetMo);
                Class<?> type = cls.getComponentType();
                // Primitive arrays are stored as the array itself without turning elements into
                // nodes; object arrays become a list with one node per slot.
                if (type.isPrimitive()) {
                    targetMo.setValue(pojo);
                } else {
                    int len = Array.getLength(pojo);
                    List<HolmesObject> dstCol = new ArrayList<HolmesObject>(len);
                    for (int i = 0; i < len; i += 1) {
                        HolmesObject holmesValue = serializeInternal(Array.get(pojo, i), references, typeFields);
                        dstCol.add(holmesValue);
                    }
                    targetMo.setValue(dstCol);
                }
            } else {
                // bean、Iterator 等类型走到这
            }

        }
    }
}
