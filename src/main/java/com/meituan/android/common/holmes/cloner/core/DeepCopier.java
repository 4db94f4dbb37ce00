package com.meituan.android.common.holmes.cloner.core;

import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SparseArrayCompat;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.meituan.android.common.holmes.cloner.core.fast.LongSparseArrayCloner;
import com.meituan.android.common.holmes.cloner.core.fast.SparseArrayCloner;
import com.meituan.android.common.holmes.cloner.core.fast.SparseArrayCompatCloner;
import com.meituan.android.common.holmes.cloner.core.fast.SparseBooleanArrayCloner;
import com.meituan.android.common.holmes.cloner.core.fast.SparseIntArrayCloner;
import com.meituan.android.common.holmes.cloner.core.fast.SparseLongArrayCloner;
import com.meituan.android.common.holmes.cloner.core.fast.SupportLongSparseArrayCloner;
import com.meituan.android.common.holmes.cloner.core.fast.collection.ArrayListCloner;
import com.meituan.android.common.holmes.cloner.core.fast.collection.ArrayMapCloner;
import com.meituan.android.common.holmes.cloner.core.fast.collection.ArraySetCloner;
import com.meituan.android.common.holmes.cloner.core.fast.collection.HashSetCloner;
import com.meituan.android.common.holmes.cloner.core.fast.collection.LinkedHashSetCloner;
import com.meituan.android.common.holmes.cloner.core.fast.collection.LinkedListCloner;
import com.meituan.android.common.holmes.cloner.core.fast.collection.TreeSetCloner;
import com.meituan.android.common.holmes.cloner.core.fast.collection.VectorCloner;
import com.meituan.android.common.holmes.cloner.core.fast.map.SimpleArrayMapCloner;
import com.meituan.android.common.holmes.cloner.core.fast.map.ConcurrentHashMapCloner;
import com.meituan.android.common.holmes.cloner.core.fast.map.HashMapCloner;
import com.meituan.android.common.holmes.cloner.core.fast.map.HashtableCloner;
import com.meituan.android.common.holmes.cloner.core.fast.map.IdentityHashMapCloner;
import com.meituan.android.common.holmes.cloner.core.fast.map.LinkedHashMapCloner;
import com.meituan.android.common.holmes.cloner.core.fast.map.TreeMapCloner;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Deep copy of an object graph: containers go through the registered cloners, arrays and plain
 * objects are copied field by field, immutable values are shared. When disabled, deepCopy returns
 * its argument.
 */
public class DeepCopier implements ObjectCloner, IDeepCloner {
    private final Map<Class<?>, Cloner> cloners = new HashMap<>();
    private volatile boolean enabled;

    public DeepCopier() {
        cloners.put(ArrayList.class, new ArrayListCloner());
        cloners.put(LinkedList.class, new LinkedListCloner());
        cloners.put(HashSet.class, new HashSetCloner());
        cloners.put(LinkedHashSet.class, new LinkedHashSetCloner());
        cloners.put(TreeSet.class, new TreeSetCloner());
        cloners.put(Vector.class, new VectorCloner());
        cloners.put(ArraySet.class, new ArrayMapCloner());
        cloners.put(HashMap.class, new HashMapCloner());
        cloners.put(LinkedHashMap.class, new LinkedHashMapCloner());
        cloners.put(TreeMap.class, new TreeMapCloner());
        cloners.put(Hashtable.class, new HashtableCloner());
        cloners.put(IdentityHashMap.class, new IdentityHashMapCloner());
        cloners.put(ConcurrentHashMap.class, new ConcurrentHashMapCloner());
        cloners.put(ArrayMap.class, new SimpleArrayMapCloner());
        cloners.put(SparseArray.class, new SparseArrayCloner());
        cloners.put(SparseIntArray.class, new SparseIntArrayCloner());
        cloners.put(SparseBooleanArray.class, new SparseBooleanArrayCloner());
        cloners.put(SparseArrayCompat.class, new SparseArrayCompatCloner());
        cloners.put(LongSparseArray.class, new SupportLongSparseArrayCloner());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cloners.put(android.util.LongSparseArray.class, new LongSparseArrayCloner());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cloners.put(android.util.SparseLongArray.class, new SparseLongArrayCloner());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            cloners.put(android.util.ArrayMap.class, new com.meituan.android.common.holmes.cloner.core.fast.map.ArrayMapCloner());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cloners.put(android.util.ArraySet.class, new ArraySetCloner());
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Object deepCopy(Object value) {
        if (!enabled) {
            return value;
        }
        try {
            return deepCopy(value, new IdentityHashMap<Object, Object>());
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object cloneObject(Object source, Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        return deepCopy(source, copyRelation);
    }

    @Override
    public Object deepClone(Object original, Map<Object, Object> mMapping) throws IllegalAccessException, InstantiationException {
        return deepCopy(original, mMapping);
    }

    @Override
    public Object deepCopy(Object source, Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        if (source == null || isImmutable(source.getClass())) {
            return source;
        }
        Object copied = copyRelation.get(source);
        if (copied != null) {
            return copied;
        }
        Class<?> clazz = source.getClass();
        Cloner cloner = cloners.get(clazz);
        if (cloner != null) {
            Object copy = cloner.deepCopy(source, this, copyRelation);
            copyRelation.put(source, copy);
            return copy;
        }
        if (clazz.isArray()) {
            int length = Array.getLength(source);
            Object copy = Array.newInstance(clazz.getComponentType(), length);
            copyRelation.put(source, copy);
            boolean primitive = clazz.getComponentType().isPrimitive();
            for (int i = 0; i < length; i++) {
                Object item = Array.get(source, i);
                Array.set(copy, i, primitive ? item : deepCopy(item, copyRelation));
            }
            return copy;
        }
        Object copy = isPlatformClass(clazz) ? null : newInstance(clazz);
        if (copy == null) {
            // Platform objects (contexts, views, threads...) and classes without a no-argument
            // constructor are not copied: the snapshot keeps the original.
            return source;
        }
        copyRelation.put(source, copy);
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || (Modifier.isFinal(modifiers) && field.getType().isPrimitive())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                } catch (RuntimeException e) {
                    continue;
                }
                Object value = field.get(source);
                field.set(copy, field.getType().isPrimitive() ? value : deepCopy(value, copyRelation));
            }
        }
        return copy;
    }

    private static boolean isImmutable(Class<?> clazz) {
        return clazz == String.class || Number.class.isAssignableFrom(clazz) || clazz == Boolean.class
                || clazz == Character.class || clazz.isEnum() || clazz == Class.class;
    }

    private static boolean isPlatformClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("dalvik.") || name.startsWith("com.android.") || name.startsWith("kotlin.");
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
