/*
 * Keeps, for each int key, an ordered list of distinct elements and lets callers visit one key's
 * list or every list. add creates a key's list on first use and ignores an element that the list
 * already contains by equals. remove drops one element but leaves the key mapped, even when its
 * list ends up empty. Both forEach methods go through the per-key overload, so both skip null
 * elements and pass the rest to the consumer in insertion order.
 */
package com.meituan.retail.c.android.spi.trade;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;

import com.meituan.retail.c.android.spi.trade.func.Consumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyedListRegistry<E> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each value is a CopyOnWriteArrayList, whose iterator reads a snapshot, so a consumer may add
     * or remove elements of the list being visited without a ConcurrentModificationException.
     */
    private SparseArrayCompat<Collection<E>> consumerMap;

    public KeyedListRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, the call goes to accessDispatch and the map is not
        // created on this path.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3e37a46eca30ee48324fc258876f7dbd", 4611686018427387904L)) {
            this.consumerMap = new SparseArrayCompat<>();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3e37a46eca30ee48324fc258876f7dbd");
        }
    }

    public void add(int i, E e) {
        Object[] objArr = {new Integer(i), e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf56344082f2ab771861c1c0c433319e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf56344082f2ab771861c1c0c433319e");
            return;
        }
        // The list is created lazily on the first add for a key.
        Collection<E> collection = this.consumerMap.get(i);
        if (collection == null) {
            collection = new CopyOnWriteArrayList();
            this.consumerMap.put(i, collection);
        }
        // The contains check makes a repeated add(1, x) a no-op, so x is stored once and visited
        // once.
        if (!collection.contains(e)) {
            collection.add(e);
        }
    }

    public void remove(int i, E e) {
        Object[] objArr = {new Integer(i), e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a054d7d6aa7d560e655d27e6c4aa03de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a054d7d6aa7d560e655d27e6c4aa03de");
            return;
        }
        // An unknown key does nothing.
        Collection<E> collection = this.consumerMap.get(i);
        if (collection != null) {
            // An emptied list stays mapped, so the per-key forEach still finds the key but visits
            // nothing.
            collection.remove(e);
        }
    }

    public void forEach(@NonNull Consumer<E> consumer) {
        Object[] objArr = {consumer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d842b3b423979c407bd45e5380499416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d842b3b423979c407bd45e5380499416");
            return;
        }
        // SparseArrayCompat keeps its keys sorted, so lists are visited by ascending key: with
        // keys 5 and -2, key -2 comes first. With no keys the loop body never runs, so a null
        // consumer is not checked on that path.
        for (int i = 0; i < this.consumerMap.size(); i++) {
            forEach(this.consumerMap.keyAt(i), consumer);
        }
    }

    public void forEach(int i, @NonNull Consumer<E> consumer) {
        Object[] objArr = {new Integer(i), consumer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "073545e36fbbf19b22ceff51172d30b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "073545e36fbbf19b22ceff51172d30b0");
            return;
        }
        // A null consumer falls through to the throw at the end, while a key with no list returns
        // quietly.
        if (consumer != null) {
            Collection<E> collection = this.consumerMap.get(i);
            if (collection != null) {
                for (E e : collection) {
                    // add can store null, but null elements are never passed to the consumer.
                    if (e != null) {
                        consumer.accept(e);
                    }
                }
                return;
            }
            return;
        }
        throw new IllegalArgumentException("Consumer \u4e0d\u80fd\u4e3anull");
    }
}
