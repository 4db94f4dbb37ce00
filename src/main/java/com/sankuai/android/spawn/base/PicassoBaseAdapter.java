/*
 * Base list adapter for Android that holds a private copy of its items and gives subclasses a
 * context, a Picasso image loader and a LayoutInflater for building rows. Each method first asks
 * PatchProxy whether a replacement is registered on patchRedirect under that method's key; if so,
 * it dispatches to the replacement instead of running its own body. The constructors fill the
 * fields, setItems swaps the list and refreshes the view, and getCount and getItem read the
 * current list.
 */
package com.sankuai.android.spawn.base;

import android.content.Context;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class PicassoBaseAdapter<T> extends BaseListAdapter<T> {
    /**
     * Shared by every instance and passed to PatchProxy on each call, with that method's key and
     * arguments.
     */
    public static ChangeQuickRedirect patchRedirect;
    protected Context context;
    protected Picasso picasso;
    protected List<T> items;
    protected LayoutInflater inflater;

    public PicassoBaseAdapter(Context context) {
        // The two-argument constructor runs first, so the fields are already set before this patch
        // check.
        this(context, null);
        Object[] os = new Object[]{context};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "60b937093fb70bcbc52280b27e99b774", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "60b937093fb70bcbc52280b27e99b774");
        }

    }

    public PicassoBaseAdapter(Context context, List<T> items) {
        Object[] os = new Object[]{context, items};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "8874aafd1290ecc60f4439d61fb00d2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "8874aafd1290ecc60f4439d61fb00d2c");
        } else {
            this.context = context;
            // Picasso is obtained from the application context, not the given one.
            this.picasso = Picasso.with(context.getApplicationContext());
            if (items != null) {
                // The list is copied, so later changes to the caller's list don't reach the
                // adapter until setItems is called again.
                this.items = new ArrayList(items);
            }

            this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        }
    }

    public void notifyDataSetChanged() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "b600abb103e43e42fe38ae2082a0b6f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "b600abb103e43e42fe38ae2082a0b6f4");
        } else {
            super.notifyDataSetChanged();
        }
    }

    public void setItems(List<T> items) {
        Object[] os = new Object[]{items};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "89e51c756fdfc001d516713d65a1f024", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "89e51c756fdfc001d516713d65a1f024");
        } else {
            if (items == null) {
                this.items = null;
            } else {
                this.items = new ArrayList(items);
            }

            // The refresh runs after the swap, so the views read the new list.
            this.notifyDataSetChanged();
        }

    }

    public int getCount() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = patchRedirect;
        // A null list counts as empty, so a adapter built without items shows zero rows.
        return PatchProxy.isSupport(os, this, redirect, false, "5abe5fdb329a71ece60438e8adf4ec7d", 4611686018427387904L) ? (Integer)PatchProxy.accessDispatch(os, this, redirect, false, "5abe5fdb329a71ece60438e8adf4ec7d") : (this.items != null ? this.items.size() : 0);
    }

    public T getItem(int position) {
        Object[] os = new Object[]{position};
        ChangeQuickRedirect redirect = patchRedirect;
        // A null list gives null for any position; otherwise an out-of-range position makes
        // ArrayList.get throw IndexOutOfBoundsException.
        return PatchProxy.isSupport(os, this, redirect, false, "aa5098b134a6242138e55084b3f0e3be", 4611686018427387904L) ? (T)PatchProxy.accessDispatch(os, this, redirect, false, "aa5098b134a6242138e55084b3f0e3be") : (this.items == null ? null : this.items.get(position));
    }

    /**
     * The id is the position itself, so position 3 gives id 3.
     */
    public long getItemId(int id) {
        return (long)id;
    }
}
