/*
 * Feeds an AdapterView with DetailItem rows. setItems replaces the held rows, and getCount and
 * getItemAt read them. getView inflates each row from the item's own layout id and hands a
 * DetailViewHolder to the item's bind method to fill. getItemViewType and getViewTypeCount map
 * layout ids onto DetailLayout ordinals, so recycled views are offered back only for rows of the
 * same layout. Each overriding method except getItem and getItemId first checks the static
 * redirect; when it is set and PatchProxy.isSupport accepts the call, PatchProxy.accessDispatch
 * supplies the result instead of the body.
 */
package com.meituan.retail.c.android.ui.order.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.retail.c.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DetailItemAdapter extends BaseAdapter {
    public static ChangeQuickRedirect redirect;
    /**
     * setItems copies the caller's references into this list rather than keeping the caller's
     * list, so later changes to that list are not seen until setItems runs again.
     */
    private final List<DetailItem> items = new ArrayList<>(10);

    DetailItemAdapter() {
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getItemAt, so a redirect that applies to getItemAt also decides this
        // result.
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 14132)) {
            return this.items.size();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 14132)).intValue();
    }

    /**
     * A position outside 0 to getCount() minus one throws IndexOutOfBoundsException from List.get.
     */
    public DetailItem getItemAt(int position) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, 14133)) {
            return this.items.get(position);
        }
        return (DetailItem) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, 14133);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, redirect, false, 14134)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, redirect, false, 14134);
        }
        DetailItem item = this.items.get(position);
        DetailViewHolder holder;
        // A view is inflated only when nothing is recycled; inflate with attachToRoot false takes
        // sizing from parent's layout params but leaves adding the view to the AdapterView.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
            holder = new DetailViewHolder(convertView);
            // The holder is stored under the order_detail_list key so the recycle branch can read
            // it back with the same key; a reused view that never passed through this branch
            // yields a null holder.
            convertView.setTag(R.id.order_detail_list, holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag(R.id.order_detail_list);
        }
        // bind runs on both paths, so it must overwrite everything a previous row may have set on
        // a reused view.
        item.bind(holder, position);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, 14135)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, 14135)).intValue();
        }
        // Example: an item whose layout id is item_order_price maps to PRICE, type 1, and an id
        // matching no entry falls back to SKU, type 0.
        int type = DetailLayout.forLayoutId(this.items.get(position).getLayoutId()).ordinal();
        return type < 0 ? 0 : type;
    }

    @Override
    public int getViewTypeCount() {
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 14136)) {
            // MAX_COUNT is the last constant, so its ordinal, 3, equals the number of row layouts
            // declared before it: SKU, PRICE and DIVIDER.
            return DetailLayout.MAX_COUNT.ordinal();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 14136)).intValue();
    }

    public void setItems(List<DetailItem> list) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{list}, this, redirect, false, 14137)) {
            this.items.clear();
            // clear runs first, so a null list empties the rows and then makes addAll throw.
            this.items.addAll(list);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{list}, this, redirect, false, 14137);
    }

    private enum DetailLayout {
        SKU(R.layout.item_order_sku),
        PRICE(R.layout.item_order_price),
        DIVIDER(R.layout.list_item_order_detail_category_divider),
        /**
         * MAX_COUNT is not a row layout; its ordinal serves as the count in getViewTypeCount.
         */
        MAX_COUNT(0);

        public static ChangeQuickRedirect redirect;
        public final int layoutId;

        DetailLayout(int layoutId) {
            this.layoutId = layoutId;
        }

        // Unknown layout ids fall back to SKU.
        private static DetailLayout forLayoutId(int layoutId) {
            if (redirect != null && PatchProxy.isSupport(new Object[]{new Integer(layoutId)}, null, redirect, true, 14033)) {
                return (DetailLayout) PatchProxy.accessDispatch(new Object[]{new Integer(layoutId)}, null, redirect, true, 14033);
            }
            // Scans in declaration order, and the first constant with a matching id wins.
            for (DetailLayout layout : values()) {
                if (layout.layoutId == layoutId) {
                    return layout;
                }
            }
            return SKU;
        }
    }
}
