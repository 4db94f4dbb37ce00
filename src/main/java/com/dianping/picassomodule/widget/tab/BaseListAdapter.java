/*
 * Base for tab adapters backed by a list. It stores the list reference passed in, returns elements
 * by position and reports the list size as the tab count, leaving view creation and selection to
 * subclasses.
 */
package com.dianping.picassomodule.widget.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class BaseListAdapter<T> implements TabAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<T> items;

    public BaseListAdapter(List<T> data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        // The list is kept as given rather than copied, so later changes to it show through
        // getItem and getCount.
        items = data;
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        Object[] args = {Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        // position must lie between 0 and getCount() - 1; List.get throws otherwise.
        return items.get(position);
    }

    @Override
    public int getCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        // A null list counts as zero tabs.
        return items != null ? items.size() : 0;
    }
}
