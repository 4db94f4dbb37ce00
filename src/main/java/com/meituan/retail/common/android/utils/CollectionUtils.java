/*
 * Null-tolerant collection helpers: emptiness checks, substituting the shared immutable empty
 * list, map or set for null, and identity lookup of an object among weak references. The two
 * lookups treat a null object or a null or empty collection as no match. They compare each
 * reference's current referent with ==, so equals is never consulted and cleared references never
 * match.
 */
package com.meituan.retail.common.android.utils;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> boolean isEmpty(Collection<T> collection) {
        if (PatchProxy.isSupport(new Object[] { collection }, null, changeQuickRedirect, true, "679ac878f53f6550bbc0e966dcc58027",4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { collection }, null, changeQuickRedirect, true, "679ac878f53f6550bbc0e966dcc58027");
        }
        return collection == null || collection.isEmpty();
    }

    public static <T> List<T> nullToEmptyList(List<T> collection) {
        if (PatchProxy.isSupport(new Object[] { collection }, null, changeQuickRedirect, true, "d8d78ec6ff54b30d974dcef0e90fe726",4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[] { collection }, null, changeQuickRedirect, true, "d8d78ec6ff54b30d974dcef0e90fe726");
        }
        // Returns the argument itself when it is non-null. The empty replacement is immutable, so
        // callers must not add to the result when the input may have been null.
        return collection == null ? Collections.<T>emptyList() : collection;
    }

    public static <K, V> Map<K, V> nullToEmptyMap(Map<K, V> collection) {
        if (PatchProxy.isSupport(new Object[] { collection }, null, changeQuickRedirect, true, "ed7ca7a68e206b29efe217e6f0f853fe",4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[] { collection }, null, changeQuickRedirect, true, "ed7ca7a68e206b29efe217e6f0f853fe");
        }
        // Same rule as the list version: a non-null map is returned as is, and null becomes the
        // immutable empty map.
        return collection == null ? Collections.<K, V>emptyMap() : collection;
    }

    public static <T> Set<T> nullToEmptySet(Set<T> collection) {
        if (PatchProxy.isSupport(new Object[] { collection }, null, changeQuickRedirect, true, "f5e4aa1d31209b8e9251b40c15effb07",4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(new Object[] { collection }, null, changeQuickRedirect, true, "f5e4aa1d31209b8e9251b40c15effb07");
        }
        return collection == null ? Collections.<T>emptySet() : collection;
    }

    public static <T> boolean containsReference(@Nullable T object, @Nullable Collection<WeakReference<T>> collection) {
        if (PatchProxy.isSupport(new Object[] { object, collection }, null, changeQuickRedirect, true, "3c6313ffe72f2b1ce6eb14ccc7840956",4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { object, collection }, null, changeQuickRedirect, true, "3c6313ffe72f2b1ce6eb14ccc7840956");
        }
        // A null object returns false before the scan; without this check, a cleared reference
        // whose get() is null would match it by ==.
        if (isEmpty(collection) || object == null) {
            return false;
        }
        // get() is called on each element, so the collection must not hold null references.
        for (WeakReference<T> reference : collection) {
            // This is an identity comparison, so an equal but distinct object does not match. A
            // reference cleared by the collector returns null and never equals the non-null
            // object.
            if (reference.get() == object) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static <T> WeakReference<T> findReference(@Nullable T object, @Nullable Collection<WeakReference<T>> collection) {
        if (PatchProxy.isSupport(new Object[] { object, collection }, null, changeQuickRedirect, true, "2234d7873e29d7ad0bf97f224bd27516",4611686018427387904L)) {
            return (WeakReference<T>) PatchProxy.accessDispatch(new Object[] { object, collection }, null, changeQuickRedirect, true, "2234d7873e29d7ad0bf97f224bd27516");
        }
        // Uses the same guard and == scan as containsReference, but returns the first matching
        // reference in iteration order, or null when nothing matches.
        if (isEmpty(collection) || object == null) {
            return null;
        }
        for (WeakReference<T> reference : collection) {
            if (reference.get() == object) {
                return reference;
            }
        }
        return null;
    }

}
