/*
 * Drives the deep copy of a Collection as a template. deepCopy asks the subclass for a shallow
 * snapshot through cloneCollection and for an empty target through emptyCollection. It then adds
 * each snapshot element after passing it through the ObjectCloner with the shared copyRelation
 * map. Subclasses fix the concrete type and capacity, and the order of additions follows the
 * snapshot's iterator.
 */
package com.meituan.android.common.holmes.cloner.core.fast.collection;

import android.support.annotation.NonNull;

import com.meituan.android.common.holmes.cloner.core.Cloner;
import com.meituan.android.common.holmes.cloner.core.ObjectCloner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public abstract class CollectionCloner<T extends Collection> implements Cloner {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Must return a new collection holding the source's elements, because deepCopy iterates this
     * result instead of the source.
     */
    public abstract T cloneCollection(@NonNull T t);

    /**
     * Receives the snapshot, not the original, and must return an empty collection that accepts
     * add.
     */
    public abstract T emptyCollection(@NonNull T t);

    @Override // com.meituan.android.common.holmes.cloner.core.Cloner
    public Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException {
        if (PatchProxy.isSupport(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "4e0377da6bbcab510f82111ac788c775", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{source, objectCloner, copyRelation}, this, quickRedirect, false, "4e0377da6bbcab510f82111ac788c775");
        }
        // Cloning first means the loop reads a fixed snapshot, so changes to source after this
        // point do not affect it.
        T fromArray = cloneCollection((T) ((Collection) source));
        T toArray = emptyCollection(fromArray);
        Iterator iterator = fromArray.iterator();
        while (iterator.hasNext()) {
            Object addObj = objectCloner.cloneObject(iterator.next(), copyRelation);
            // Any element whose clone comes back null is left out: if the middle clone of three is
            // null, the result holds two.
            if (addObj != null) {
                toArray.add(addObj);
            }
        }
        return toArray;
    }
}
