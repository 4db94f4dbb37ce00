/*
 * Tracks which rows of the adapter are selected by storing the row elements themselves in items2,
 * not their positions. Position-based calls look up the element with getItem, then go through
 * addItem or removeItem, so each change to the selection calls notifyDataSetChanged. toggleItem
 * checks membership first and then picks selectItem or deselectItem. Every method first asks
 * PatchProxy whether changeQuickRedirect handles it, and if so returns the dispatched result
 * without running its own body.
 */
package com.sankuai.android.favorite.rx.adapter;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.spawn.base.PicassoBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter<T> extends PicassoBaseAdapter<T> {
    /**
     * Shared by all instances; each method checks it before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selected elements, matched with equals; the list accepts duplicates.
     */
    public List<T> items2;

    public SelectableListAdapter(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "429317bc64b2c4e747fe36ad88179170", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "429317bc64b2c4e747fe36ad88179170");
            return;
        }
        items2 = new ArrayList<>();
    }

    public void addItem(T item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "27dc1311da4a7cc114d98ee0f48ad9d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "27dc1311da4a7cc114d98ee0f48ad9d6");
            return;
        }
        // No duplicate check: calling addItem twice with the same element stores it twice.
        items2.add(item);
        notifyDataSetChanged();
    }

    public boolean containsItem(T item) {
        return PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "9ef4d8d38d61ed3330200ce9687603b9", 4611686018427387904L) ? (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "9ef4d8d38d61ed3330200ce9687603b9") : items2.contains(item);
    }

    public void removeItem(T item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "4772924e7a706545d8b0704c040cef23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "4772924e7a706545d8b0704c040cef23");
            return;
        }
        // Removes only the first equal element, so after a double add, containsItem stays true
        // until a second removal.
        items2.remove(item);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Returns the live list, so changes made through it do not call notifyDataSetChanged.
        return items2;
    }

    public void clearItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c7a0b659a391bf0a58405ff6b633590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c7a0b659a391bf0a58405ff6b633590");
            return;
        }
        items2.clear();
        notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "5a8d62e9ff15d6af7e9fceaadb391250", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "5a8d62e9ff15d6af7e9fceaadb391250");
            return;
        }
        // Because selection is stored by element, rows holding equal elements switch together: if
        // rows 1 and 3 both hold X, toggling row 1 also makes isItemSelected(3) true.
        if (isItemSelected(position)) {
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    public boolean isItemSelected(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "5d254e07bdad43ac273fc544366f323e", 4611686018427387904L) ? (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "5d254e07bdad43ac273fc544366f323e") : containsItem(getItem(position));
    }

    public void selectItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "223e6f9cf93046488a2c42612d7bbd76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "223e6f9cf93046488a2c42612d7bbd76");
            return;
        }
        // Adds even when the element is already present; toggleItem avoids this by checking
        // isItemSelected first.
        addItem(getItem(position));
    }

    public void deselectItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "eebd3750fc495b02264507933e0d2ae8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "eebd3750fc495b02264507933e0d2ae8");
            return;
        }
        removeItem(getItem(position));
    }

    /**
     * Counts stored selections, duplicates included, not rows in the adapter.
     */
    public int size2() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e119e6bf7a46682601ac9109d7e9548", 4611686018427387904L) ? (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e119e6bf7a46682601ac9109d7e9548") : getItems().size();
    }
}
