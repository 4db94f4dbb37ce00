/*
 * Shows a list of CountryCodeCategory groups in a ListView as one flat run of rows. Each group
 * that has countries gets a header row showing its letter, followed by one row per country.
 * setCategories keeps the non-empty groups and clears the cached layout. getCount then walks those
 * groups once, recording sectionOffsets (the flat position of each header) and the total row
 * count. getItemId, getItemViewType and getView each map a position back to its section through
 * those offsets, so setCategories must run before any of them.
 */
package com.meituan.passport.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.AppResources;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {
    /**
     * Robust patch hook: when isSupport accepts a call, the method hands it to accessDispatch and
     * skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private List<CountryCodeCategory> categories;
    /**
     * Computed once and then cached. setCategories resets it.
     */
    private int itemCount;
    private LayoutInflater layoutInflater;
    /**
     * Flat list position of each section's header row, filled in category order by getCount. For
     * example, groups of 2 and 3 countries give [0, 3].
     */
    private List<Integer> sectionOffsets;

    public CountryCodeAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "9161509ca0476e49aa5f0660570fb6a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "9161509ca0476e49aa5f0660570fb6a7");
            return;
        }
        this.itemCount = 0;
        this.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void setCategories(List<CountryCodeCategory> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, patchRedirect, false, "1a04d1498c99d4bb9b61aa0d403b8004", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, patchRedirect, false, "1a04d1498c99d4bb9b61aa0d403b8004");
            return;
        }
        // Only categories with countries get a section, so a section's index is its category's index.
        this.categories = categories == null ? null : new ArrayList<CountryCodeCategory>();
        if (categories != null) {
            for (CountryCodeCategory cate : categories) {
                if (cate.countries != null && cate.countries.size() > 0) {
                    this.categories.add(cate);
                }
            }
        }
        // A fresh offset list and a zero count make the next getCount rebuild both from the new
        // categories; without this reset, the old offsets would be reused.
        this.sectionOffsets = new ArrayList();
        this.itemCount = 0;
    }

    public List<Integer> getSectionOffsets() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "56b6fe41e108003072cb4f285cf11d77", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "56b6fe41e108003072cb4f285cf11d77");
        }
        // An empty list means getCount has not filled it yet, or there are no sections, in which
        // case the call adds nothing. setCategories replaces this list with a new one, so a
        // reference taken earlier keeps the old offsets.
        if (this.sectionOffsets.size() == 0) {
            getCount();
        }
        return this.sectionOffsets;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    // Returns the index of the section that contains the given position.
    @Override
    public long getItemId(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "646e97835cdb7207fade9444694dda59", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "646e97835cdb7207fade9444694dda59")).longValue();
        }
        // Returns one less than the index of the first header beyond position. With offsets [0,
        // 3], position 2 stops at index 1 and gives section 0, while position 4 passes every
        // offset and falls through to the last section, 1.
        for (int i = 0; i < this.sectionOffsets.size(); i++) {
            if (this.sectionOffsets.get(i).intValue() > position) {
                return (long) (i - 1);
            }
        }
        return (long) (this.sectionOffsets.size() - 1);
    }

    // Each non-empty section takes one header row plus one row per country.
    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f127fda2cc2c68569cfd2404c5b3d2a3", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f127fda2cc2c68569cfd2404c5b3d2a3")).intValue();
        } else if (this.itemCount != 0) {
            return this.itemCount;
        } else {
            if (this.categories == null) {
                return this.itemCount;
            }
            for (CountryCodeCategory cate : this.categories) {
                if (!(cate.countries == null || cate.countries.size() == 0)) {
                    // The header's position is the running total before this section's rows are
                    // added. Sections of 2 and 3 countries record 0, then 3, and itemCount ends at
                    // 7.
                    this.sectionOffsets.add(Integer.valueOf(this.itemCount));
                    this.itemCount += cate.countries.size() + 1;
                }
            }
            return this.itemCount;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Headers (type 0) and country rows (type 1) use different layouts, so ListView hands back
        // only recycled views of the matching type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "b7910ecd04e3d4c1de530166f08632ab", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "b7910ecd04e3d4c1de530166f08632ab")).intValue();
        }
        // Returns type 0 only when position equals its section's header offset. With offsets [0,
        // 3], position 3 is a header and position 5 is a country row.
        return position - this.sectionOffsets.get((int) getItemId(position)).intValue() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, "e31d1289a149eaa772b5fdf3d8738923", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, "e31d1289a149eaa772b5fdf3d8738923");
        }
        int category = (int) getItemId(position);
        // Offset inside the section: 0 is the header, and n of 1 or more is the country at index n
        // - 1.
        int relativePos = position - this.sectionOffsets.get(category).intValue();
        boolean isSubItem = relativePos != 0;
        // A recycled view already matches the row type through getItemViewType, so a layout needs
        // choosing only for a new view.
        if (convertView == null) {
            if (isSubItem) {
                convertView = this.layoutInflater.inflate(AppResources.layout.passport_select_country_item, parent, false);
            } else {
                convertView = this.layoutInflater.inflate(AppResources.layout.passport_select_country_textview, parent, false);
            }
        }
        // The instanceof checks pick the binding by the root view's type: a header TextView gets
        // the letter, and a country LinearLayout gets the name and code.
        if (!isSubItem && (convertView instanceof TextView)) {
            ((TextView) convertView).setText(this.categories.get(category).letter);
        } else if (convertView instanceof LinearLayout) {
            // With offsets [0, 3], position 5 has relativePos 2 and shows countries.get(1) of
            // section 1.
            CountryCodeCategory.CountryAndCode cc = this.categories.get(category).countries.get(relativePos - 1);
            ((TextView) convertView.findViewById(AppResources.id.passport_country)).setText(cc.country);
            ((TextView) convertView.findViewById(AppResources.id.passport_code)).setText(cc.code);
            // The fragments' item-click listeners read this tag to get the chosen country and
            // code.
            convertView.setTag(cc);
        }
        return convertView;
    }
}
