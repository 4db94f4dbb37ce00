/*
 * Keeps a list without nulls or duplicates whose add and remove lock on the instance. copyItems
 * returns a snapshot, so callers can iterate without holding the lock.
 */
package com.meituan.retail.client.android.poi.base;

import java.util.LinkedList;
import java.util.List;

/**
 * 线程安全的列表（注意：非弱引用，谨慎使用）
 */
public class ThreadSafeList<T> {

    /**
     * This field is public, so code that touches it directly skips the instance lock.
     */
    public List<T> items = new LinkedList<>();

    public synchronized void add(T item) {
        if (item == null || items.contains(item)) {
            return;
        }
        items.add(item);
    }

    public synchronized void remove(T item) {
        if (item == null) {
            return;
        }
        items.remove(item);
    }

    public List<T> copyItems() {
        List<T> copy = new LinkedList<>();
        synchronized (this) {
            copy.addAll(items);
        }
        return copy;
    }
}
