/*
 * Turns arbitrary runtime objects into trees of HolmesObject nodes that can then be written out as
 * JSON. convertData walks the named objects in a Data and runs convert on each. convert in turn
 * calls convertInternal, which first tries specialHandle for values it can show directly (boxed
 * values, strings, enums, maps, collections, sparse arrays, arrays). Anything else goes to
 * serialObject, which reflects over the instance fields and recurses. One identity map per convert
 * call links repeated objects and arrays. One per-call cache holds each class's field list.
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
import com.meituan.android.common.holmes.util.Util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:
 * 把真实对象转换为HolmesObject，方便转换为Json
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class HolmesObjectConverter {

  // Fields carrying either of these modifier bits are dropped in serialObject, so class-wide state
  // and fields marked as not to be kept never reach the snapshot.
  private static final int MODIFIERS = 0x00000088;//静态、瞬态
  // Wrapper types whose instances are stored as-is; isSimpleType accepts these classes and any
  // subclass of them, so every Number subtype counts.
  private static final Set<Class<?>> allowTypes = new HashSet<>();

  static {
    allowTypes.add(Number.class);
    allowTypes.add(Boolean.class);
    allowTypes.add(Character.class);
  }

  public HolmesObjectConverter() {
  }

  // Each entry is converted on its own, with its own visited map. A failing entry is recorded
  // through addError and stored as a null object, so the other entries still convert. The time
  // taken for each key is recorded as "serial_" plus the key.
  public static void convertData(@NonNull Data data) {
    Iterator<Map.Entry<String, Object>> iterator = data.getOriginalObjects().entrySet().iterator();
    while(iterator.hasNext()){
      Map.Entry<String, Object> entry = iterator.next();
      long beginTime = System.currentTimeMillis();
      HolmesObject holmesObject = null;
      try {
        holmesObject = convert(entry.getValue());
      } catch (Throwable t) {
        data.addError(t);
      }
      String key = entry.getKey();
      data.getObjects().put(key,holmesObject);
      data.addTime("serial_"+key,System.currentTimeMillis() - beginTime);
    }
  }

  @Nullable
  public static HolmesObject convert(@Nullable Object object) throws IllegalAccessException {
    if (object == null) {
      return null;
    }
    Map<Object, HolmesObject> visitedMap = new IdentityHashMap<>(16);
    Map<Class<?>, List<Field>> cacheMap = new HashMap<>();
    // A MapObject wrapper is unwrapped: its inner object is converted, and the resulting node then
    // reports the wrapper's origin type instead of the inner class name.
    if (object instanceof CloneUtil.MapObject) {
      CloneUtil.MapObject mapObject = (CloneUtil.MapObject) object;
      String s = mapObject.getOriginType();
      HolmesObject holmesObject = convertInternal(mapObject.getObject(), visitedMap, cacheMap);
      holmesObject.setType(s);
      return holmesObject;
    }
    return convertInternal(object, visitedMap, cacheMap);
  }



  // The visited check runs first. specialHandle is tried next and wins whenever it sets a value.
  // Otherwise, or if it threw, the fields are serialized by reflection. Errors from both stages
  // collect in one list on the node, so a partial result is still returned.
  private static HolmesObject convertInternal(@Nullable Object object, Map<Object, HolmesObject> visitedMap, Map<Class<?>, List<Field>> cacheMap) throws IllegalAccessException {
    if (object == null) {
      return null;
    }
    HolmesObject visitedHolmesObject = visitedMap != null ? visitedMap.get(object) : null;
    // A repeat visit returns a stub node carrying only the type. The first node gets
    // originHashCode set to its own hashCode, and the stub gets the same number as
    // referenceHashCode, so a reader can match the two without the subtree being written twice.
    if (visitedHolmesObject != null) {
      HolmesObject holmesObject = new HolmesObject();
      holmesObject.setType(visitedHolmesObject.getType());
      int originHashCode = visitedHolmesObject.hashCode();
      visitedHolmesObject.setOriginHashCode(originHashCode);
      holmesObject.setReferenceHashCode(originHashCode);
      return holmesObject;
    }
    HolmesObject holmesObject = new HolmesObject();
    holmesObject.setType(object.getClass().getName());
    List<String> errorList = new ArrayList<>();
    try {
      specialHandle(object, holmesObject, visitedMap, cacheMap);
      // Only a non-null value counts as handled. An empty map or collection still gives a non-null
      // empty container, so it returns here rather than falling through to field reflection.
      if (holmesObject.getValue() != null) {
        return holmesObject;
      }
    } catch (Throwable t) {
      errorList.add(Util.getError(t));
      holmesObject.setErrors(errorList);
    }

    try {
      serialObject(object, holmesObject, visitedMap, cacheMap);
    } catch (Throwable t) {
      errorList.add(Util.getError(t));
      holmesObject.setErrors(errorList);
    }

    return holmesObject;
  }

  // The object is registered as visited before its fields are read, so a field pointing back to
  // it, directly or through a cycle, becomes a reference stub instead of recursing forever.
  private static void serialObject(@NonNull Object object, HolmesObject holmesObject, Map<Object, HolmesObject> visitedMap, Map<Class<?>, List<Field>> cacheMap) throws IllegalAccessException {
    visitedMap.put(object, holmesObject);
    Class<?> clazz = object.getClass();
    List<Field> fields = allFields(clazz, cacheMap);
    List<HolmesObject.HolmesField> holmesFields = new ArrayList<>(fields.size());
    for (Field field : fields) {
      int modifiers = field.getModifiers();
      if ((modifiers & MODIFIERS) != 0) {
        continue;
      }
      if (field.isSynthetic()) {
        continue;
      }
      // Fields named "this$..." hold the enclosing instance of an inner class; skipping them keeps
      // the outer object out of the snapshot.
      if (isAnonymousParent(field)) {
        continue;
      }
      Object value = field.get(object);
      String type = field.getType().getName();
      String name = field.getName();
      HolmesObject.HolmesField holmesField = new HolmesObject.HolmesField();
      holmesField.setDeclaringClass(field.getDeclaringClass().getName());
      holmesField.setType(type);
      holmesField.setName(name);
      HolmesObject holmesObject1 = convertInternal(value, visitedMap, cacheMap);
      // A null field value gives no node, so the field is left out of the content entirely rather
      // than listed with a null value.
      if (holmesObject1 == null) {
        continue;
      }
      List<HolmesObject.HolmesField> content = holmesObject1.getContent();
      Object value1 = holmesObject1.getValue();
      // A nested object's field list is copied onto the field; otherwise its direct value is
      // copied. A reference stub has neither, and keeps only its referenceHashCode.
      if (content != null) {
        holmesField.setContent(content);
      } else if (value1 != null) {
        holmesField.setValue(value1);
      }
      Integer referenceHashCode = holmesObject1.getReferenceHashCode();
      if (referenceHashCode != null) {
        holmesField.setReferenceHashCode(referenceHashCode);
      }
      holmesFields.add(holmesField);
    }
    holmesObject.setContent(holmesFields);
  }

  private static boolean isAnonymousParent(Field field) {
    return field.getName().startsWith("this$");
  }

  // The list holds the class's own declared fields followed by each superclass's, stopping before
  // Object. The list is cached per class for the current convert call, so repeated instances of
  // one class reflect only once.
  private static List<Field> allFields(Class<?> clazz, Map<Class<?>, List<Field>> cacheMap) {
    List<Field> clazzFields = cacheMap.get(clazz);
    if (clazzFields == null) {
      List<Field> list = new LinkedList<>();
      addAll(list, clazz.getDeclaredFields());
      Class<?> superclass = clazz;
      while ((superclass = superclass.getSuperclass()) != Object.class && superclass != null) {
        addAll(list, superclass.getDeclaredFields());
      }
      cacheMap.put(clazz, list);
      return list;
    }
    return clazzFields;
  }

  // Accessibility is switched on here so that the later Field.get calls in serialObject can read
  // private fields.
  private static void addAll(List<Field> list, Field[] fields) {
    for (Field field : fields) {
      if (!field.isAccessible()) {
        field.setAccessible(true);
      }
      list.add(field);
    }
  }

  private static boolean isSimpleType(Class<?> clazz) {
    if (clazz.isPrimitive()) {
      return true;
    }
    for (Class item : allowTypes) {
      if (item.isAssignableFrom(clazz)) {
        return true;
      }
    }
    return false;
  }

  // The branch order matters. For example, a String is caught by the CharSequence branch, and a
  // Throwable is stored as its printed stack trace. Map keys and values are both converted into
  // nodes, and a LinkedHashMap keeps the source iteration order. Unmatched objects leave the value
  // null, which sends them to serialObject.
  private static void specialHandle(Object object, HolmesObject holmesObject, Map<Object, HolmesObject> visitedMap, Map<Class<?>, List<Field>> cacheMap) throws IllegalAccessException {
    Class<?> clazz = object.getClass();
    if (clazz == Class.class) {
      holmesObject.setValue(((Class) object).getName());
    } else if (isSimpleType(clazz)) {
      holmesObject.setValue(object);
    } else if (clazz.isEnum()) {
      holmesObject.setValue(object.toString());
    } else if (object instanceof SparseIntArray) {
      holmesObject.setValue(object.toString());
    } else if (object instanceof SparseBooleanArray) {
      holmesObject.setValue(object.toString());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && object instanceof SparseLongArray) {
      holmesObject.setValue(object.toString());
    } else if (object instanceof CharSequence) {
      holmesObject.setValue(object.toString());
    } else if (object instanceof Throwable) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter writer = new PrintWriter(stringWriter);
      ((Throwable) object).printStackTrace(writer);
      holmesObject.setValue(stringWriter.toString());
    } else if (object instanceof Map) {
      Map map = (Map) object;
      Map newMap = new LinkedHashMap(map.size());
      for (Object key : map.keySet()) {
        newMap.put(convertInternal(key, visitedMap, cacheMap), convertInternal(map.get(key), visitedMap, cacheMap));
      }
      holmesObject.setValue(newMap);
    } else if (object instanceof Collection) {
      Collection collection = (Collection) object;
      List list = new ArrayList(collection.size());
      for (Object item : collection) {
        list.add(convertInternal(item, visitedMap, cacheMap));
      }
      holmesObject.setValue(list);
    } else if (object instanceof SparseArray) {
      // Sparse arrays are read by index: a SparseArray holding keys 3 and 7 becomes a map {3:
      // node, 7: node}, with the int keys kept unconverted.
      Map map = new HashMap();
      SparseArray sparseArray = (SparseArray) object;
      for (int i = 0; i < sparseArray.size(); i++) {
        map.put(sparseArray.keyAt(i), convertInternal(sparseArray.valueAt(i), visitedMap, cacheMap));
      }
      holmesObject.setValue(map);
    } else if (object instanceof SparseArrayCompat) {
      Map map = new HashMap();
      SparseArrayCompat longSparseArray = (SparseArrayCompat) object;
      for (int i = 0; i < longSparseArray.size(); i++) {
        // Keys are the stored keys, read by index.
        map.put(longSparseArray.keyAt(i), convertInternal(longSparseArray.valueAt(i), visitedMap, cacheMap));
      }
      holmesObject.setValue(map);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && object instanceof LongSparseArray) {
      Map map = new HashMap();
      LongSparseArray longSparseArray = (LongSparseArray) object;
      // Keys are the stored keys, read by index.
      for (int i = 0; i < longSparseArray.size(); i++) {
        map.put(longSparseArray.keyAt(i), convertInternal(longSparseArray.valueAt(i), visitedMap, cacheMap));
      }
      holmesObject.setValue(map);
    } else if (clazz.isArray()) {
      // Arrays are registered as visited here, unlike maps and collections, so a repeated array
      // becomes a reference stub. Primitive arrays are stored as the raw array, and object arrays
      // become lists of converted nodes.
      visitedMap.put(object, holmesObject);
      Class<?> componentType = clazz.getComponentType();
      if (componentType.isPrimitive()) {
        holmesObject.setValue(object);
      } else {
        Object[] os = (Object[]) object;
        List list = new ArrayList(os.length);
        for (Object item : os) {
          list.add(convertInternal(item, visitedMap, cacheMap));
        }
        holmesObject.setValue(list);
      }
    }
  }

}
