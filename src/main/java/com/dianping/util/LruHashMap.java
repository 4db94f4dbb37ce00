/*
 * Keeps a HashMap capped at a fixed entry count by tracking its keys, oldest first, in a side list
 * and evicting from the head of that list. put moves a re-put key to the tail and evicts the
 * oldest key when the list is full. putAll either fills the remaining room from an oversized map,
 * or first evicts old keys to make room and then copies the whole map. get is not overridden here,
 * so reading an entry does not change the eviction order.
 */
package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LruHashMap<K, V> extends HashMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinkedList<K> mKeys;
    private int mSizeLimit;

    public LruHashMap(int i) {
        // The limit also serves as HashMap's initial capacity; put calls removeFirst once the list
        // reaches the limit, so a limit of 0 makes put throw NoSuchElementException on the empty
        // list.
        super(i);
        if (!PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "06a3d3a9d2116a9c17772026b9ac826f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            this.mKeys = new LinkedList<>();
            this.mSizeLimit = i;
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "06a3d3a9d2116a9c17772026b9ac826f", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override // java.util.HashMap
    public V put(K k, V v) {
        if (PatchProxy.isSupport(new Object[]{k, v}, this, changeQuickRedirect, false, "d090d6494246ee1e14e045b85509878f", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{k, v}, this, changeQuickRedirect, false, "d090d6494246ee1e14e045b85509878f", new Class[]{Object.class, Object.class}, Object.class);
        }
        // A key already present is first dropped from mKeys so it is tracked only once.
        this.mKeys.remove(k);
        // Once the tracked key count reaches the limit, one key is taken from the head of mKeys
        // and its entry removed before the new key is appended, so the count never exceeds
        // mSizeLimit.
        if (this.mKeys.size() >= this.mSizeLimit) {
            super.remove(this.mKeys.removeFirst());
        }
        this.mKeys.add(k);
        return super.put(k, v);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public void putAll(Map<? extends K, ? extends V> map) {
        if (!PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "ec4ef154b7f934966f6946f35f8dcb9c", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            int size = map.size();
            // When the incoming map alone would fill the cache, existing keys are kept and entries
            // are copied in the map's iteration order only until the list reaches the limit; the
            // rest are dropped.
            if (size >= this.mSizeLimit) {
                for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
                    if (this.mKeys.size() < this.mSizeLimit) {
                        this.mKeys.add(entry.getKey());
                        super.put(entry.getKey(), entry.getValue());
                    } else {
                        return;
                    }
                }
                return;
            }
            // Evicts the oldest keys until the current count plus the incoming count falls below
            // the limit; for example, with limit 3, keys [a,b] and 2 incoming entries, a and then
            // b are removed, leaving 2 entries after the copy.
            while (this.mKeys.size() + size >= this.mSizeLimit) {
                super.remove(this.mKeys.removeFirst());
            }
            this.mKeys.addAll(map.keySet());
            super.putAll(map);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "ec4ef154b7f934966f6946f35f8dcb9c", new Class[]{Map.class}, Void.TYPE);
    }
}
