/*
 * Turns a list of shop items into rows showing each shop's name and address, recycling rows
 * through a view holder stored in the row's tag. setShopItems replaces the list and redraws.
 * getCount and getItem treat a list that CollectionUtils reports as empty as having no rows, while
 * getView reads entries directly.
 */
package com.sankuai.facepay.open.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayShopItem;

import java.util.ArrayList;
import java.util.Collection;

public class ShopAdapter extends BaseAdapter {

    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Kept by reference and replaced as a whole by setShopItems.
     */
    private ArrayList<FacePayShopItem> shopItems;

    public ShopAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "233d2959e6442a77ee862204863c712c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "233d2959e6442a77ee862204863c712c");
            return;
        }
        this.context = context;
    }

    public void setShopItems(ArrayList<FacePayShopItem> shopItems) {
        if (PatchProxy.isSupport(new Object[]{shopItems}, this, patchRedirect, false, "eb74d473ecbceadeda1f9bc4255f0755", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shopItems}, this, patchRedirect, false, "eb74d473ecbceadeda1f9bc4255f0755");
            return;
        }
        this.shopItems = shopItems;
        // Makes an attached list ask for the count again and rebind its visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7aef96b09206ed62b6546559130beb55", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7aef96b09206ed62b6546559130beb55");
        }
        // With no items the count is 0, so getView is never asked for a row.
        if (CollectionUtils.isEmpty((Collection) shopItems)) {
            return 0;
        }
        return shopItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, "9a21a55f9af04db522d2896765aad156", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, "9a21a55f9af04db522d2896765aad156");
        }
        if (CollectionUtils.isEmpty((Collection) shopItems)) {
            return null;
        }
        // The position must be below getCount.
        return shopItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it refers to whichever item currently sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, patchRedirect, false, "a851aa421a0ed323b6e0d5dd3ae72425", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, patchRedirect, false, "a851aa421a0ed323b6e0d5dd3ae72425");
        }
        // Inflates and caches the two text views only for new rows; recycled rows reuse their
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.facepayopen__shop_item_layout, parent, false);
            ShopViewHolder holder = new ShopViewHolder();
            holder.shopNameView = (TextView) convertView.findViewById(R.id.facepay_shop_name);
            holder.shopLocationView = (TextView) convertView.findViewById(R.id.facepay_shop_location);
            convertView.setTag(holder);
        }

        ShopViewHolder holder = (ShopViewHolder) convertView.getTag();

        // Each entry must be non-null, since its name and address are read without a check.
        FacePayShopItem item = shopItems.get(position);
        holder.shopNameView.setText(item.getShopName());
        holder.shopLocationView.setText(item.getShopAddress());

        return convertView;
    }

    /**
     * Holds the name and address views of one row so getView can skip findViewById on recycled
     * rows.
     */
    public static class ShopViewHolder {

        public TextView shopNameView;
        public TextView shopLocationView;

    }

}
