/*
 * RecyclerView holder on ClickViewHolder that memoizes child lookups: findViewById searches
 * itemView once per id and then serves the view from a SparseArrayCompat. The static initListeners
 * and create both just wrap a view in a new holder.
 */
package com.meituan.retail.c.android.adapter;

import android.support.annotation.IdRes;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;

import com.meituan.retail.shop.android.widget.recycleview.ClickViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ViewHolder that caches its child views by id.
 */
public class ItemViewHolder extends ClickViewHolder {


    public static ChangeQuickRedirect patchRedirect;
    private SparseArrayCompat<View> views;

    public ItemViewHolder(View itemView) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView}, this, patchRedirect, false, "134f545b02f28bf1559b3b077fd63ca8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, patchRedirect, false, "134f545b02f28bf1559b3b077fd63ca8");
        } else {
            // Starts with room for 10 ids; SparseArrayCompat grows past that on its own.
            views = new SparseArrayCompat<>(10);
        }

    }

    public <T extends View> T findViewById(@IdRes int viewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, patchRedirect, false, "bfa28bd43ae2aa75b61f115840029660", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, patchRedirect, false, "bfa28bd43ae2aa75b61f115840029660");
        } else {
            View view;
            // indexOfKey is negative for an id never asked for before, and only then is the view
            // tree searched.
            int index = views.indexOfKey(viewId);
            if (index < 0) {
                view = itemView.findViewById(viewId);
                // The result is stored even when null, so an id missing from the layout is
                // searched once and afterwards returns null from the cache.
                views.put(viewId, view);
            } else {
                view = views.valueAt(index);
            }
            // Unchecked cast: asking for the wrong view type surfaces as ClassCastException at the
            // caller's assignment.
            return (T) view;
        }
    }

    public static ItemViewHolder initListeners(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "7f5ba23df1ac148b043833ad8ab45c4e", 4611686018427387904L)) {
            return (ItemViewHolder) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "7f5ba23df1ac148b043833ad8ab45c4e");
        } else {
            return new ItemViewHolder(view);
        }
    }

    /** A holder of a view that is not a list row (the preview's sold-out panel on its page). */
    public static ItemViewHolder create(View view) {
        return new ItemViewHolder(view);
    }
}
