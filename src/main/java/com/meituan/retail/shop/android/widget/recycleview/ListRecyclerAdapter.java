/*
 * Adapter base backed by a List: the row count is the list size and each row's id is its position.
 * Items arrive through the constructor, which copies them into a new ArrayList, or through
 * setItems, which keeps the caller's list object itself. Subclasses still create and bind holders,
 * reading from the protected items field.
 */
package com.meituan.retail.shop.android.widget.recycleview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于填充List类型的RecyclerViewAdapter
 */
public abstract class ListRecyclerAdapter<T, VH extends ClickViewHolder> extends BaseRecyclerAdapter<VH> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<T> items;

    public ListRecyclerAdapter(){
        // Chains to the list constructor with null, which leaves items as an empty ArrayList.
        this(null);
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ListRecyclerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f873eb9ed3abee10f285e88b42e1c63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f873eb9ed3abee10f285e88b42e1c63");
            return;
        }
    }

    public ListRecyclerAdapter(List<T> items) {
        Object[] objArr = {items};
        ChangeQuickRedirect changeQuickRedirect = ListRecyclerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "052ad7f796717847047665345109b881", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "052ad7f796717847047665345109b881");
            return;
        }
        // A new list is made even for null input, so items is not null right after construction,
        // and later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>();
        if (items == null) {
            return;
        }
        this.items.addAll(items);
    }

    public void setItems(List<T> items) {
        // Stores the reference as it is, unlike the constructor: later edits to that list change
        // what the adapter shows, null is accepted, and no notify call is made here.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ListRecyclerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48449276aeca549b1e516ed7abf8d521", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48449276aeca549b1e516ed7abf8d521")).intValue();
        }
        // A null list counts as 0 rows; for example, setItems(null) gives 0 and a three-element
        // list gives 3.
        return items != null ? items.size() : count;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves; with three rows the ids are
        // 0, 1 and 2.
        return position;
    }
}
