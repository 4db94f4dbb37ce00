package com.meituan.retail.client.android.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Null-safe collection reads of the retail client: an absent list, set or map reads as empty. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> List<T> nonNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    public static <K, V> Map<K, V> nonNull(Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : map;
    }

    public static <T> List<T> nonNullList(List<T> list) {
        return nonNull(list);
    }

    public static <T> List<T> emptyListIfNull(List<T> list) {
        return nonNull(list);
    }

    public static <T> Set<T> emptySetIfNull(Set<T> set) {
        return set == null ? Collections.<T>emptySet() : set;
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return array != null && array.length > 0;
    }

    // Arrays of a response
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return isEmptyArray(array);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    // Cart
    /** The count, none for null. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** Tells which elements filter takes out. */
    public interface Predicate<T> {
        boolean matches(T object);
    }

    /** Takes the elements the predicate matches out of the list, in place. */
    public static <T> void filter(java.util.Collection<T> collection, Predicate<T> predicate) {
        if (collection == null) {
            return;
        }
        java.util.Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            if (predicate.matches(it.next())) {
                it.remove();
            }
        }
    }
}
