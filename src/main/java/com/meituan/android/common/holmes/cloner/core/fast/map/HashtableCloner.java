/*
 * Gives MapCloner.deepCopy a shallow clone of a Hashtable to iterate, and a new empty Hashtable
 * that receives each deep-copied entry.
 */
package com.meituan.android.common.holmes.cloner.core.fast.map;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Hashtable;

public class HashtableCloner extends MapCloner<Hashtable> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Hashtable copy(@NonNull Hashtable hashtable) {
        if (PatchProxy.isSupport(new Object[]{hashtable}, this, changeQuickRedirect, false, "21d3ea993dbdead77e1e4b89bb7f7aef", 4611686018427387904L)) {
            return (Hashtable) PatchProxy.accessDispatch(new Object[]{hashtable}, this, changeQuickRedirect, false, "21d3ea993dbdead77e1e4b89bb7f7aef");
        }
        // Hashtable.clone is synchronized on the source, so the snapshot is taken atomically even
        // while other threads write to it.
        return (Hashtable) hashtable.clone();
    }

    @Override
    public Hashtable createEmpty(@NonNull Hashtable hashtable) {
        if (PatchProxy.isSupport(new Object[]{hashtable}, this, changeQuickRedirect, false, "005745005d793b39340983f8aeda8777", 4611686018427387904L)) {
            return (Hashtable) PatchProxy.accessDispatch(new Object[]{hashtable}, this, changeQuickRedirect, false, "005745005d793b39340983f8aeda8777");
        }
        // The new table starts at default capacity and rehashes as deepCopy adds entries, so a
        // large source causes several resizes.
        return new Hashtable<>();
    }
}
