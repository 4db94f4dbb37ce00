/*
 * Feeds a pager with one goods-list fragment per subcategory and uses each subcategory's name as
 * its page title. The adapter keeps the caller's list and the category name. getCount sizes the
 * pager from the list, getItem builds a new GoodsListFragment from the entry, the category name
 * and the position, and getPageTitle reads the name from the same entry. GoodsSubcategoryParam is
 * the serializable record each page is built from, holding a major category id, a subcategory id
 * and a name, with -1 as the default id.
 */
package com.meituan.retail.c.android.ui.goods;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class GoodsListFragmentPagerAdapter extends android.support.v4.app.t {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Passed unchanged to every fragment that getItem creates, so all pages share one category
     * name.
     */
    private String categoryName;
    /**
     * The caller's list itself is kept, not a copy, so later changes to it show up in getCount,
     * getItem and getPageTitle; indexes into it are page positions.
     */
    private List<GoodsSubcategoryParam> subcategories;

    public GoodsListFragmentPagerAdapter(FragmentManager fragmentManager, @NonNull List<GoodsSubcategoryParam> subcategories, String categoryName) {
        super(fragmentManager);
        if (PatchProxy.isSupport(new Object[]{fragmentManager, subcategories, categoryName}, this, quickRedirect, false, "d02f7579c70ca82fa4d3cf4e00a46b6b", 4611686018427387904L, new Class[]{FragmentManager.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, subcategories, categoryName}, this, quickRedirect, false, "d02f7579c70ca82fa4d3cf4e00a46b6b", new Class[]{FragmentManager.class, List.class, String.class}, Void.TYPE);
            return;
        }
        this.subcategories = subcategories;
        this.categoryName = categoryName;
    }

    @Override
    public int getItemPosition(Object obj) {
        // Returns -2 for every object, the value of PagerAdapter.POSITION_NONE. After a data
        // change, no existing page is treated as still in place, and pages are rebuilt from
        // getItem.
        return -2;
    }

    @Override
    public Fragment getItem(int i) {
        // Builds a new fragment on each call. i must be below getCount or List.get throws, and i
        // is passed on as the page position; for example, the third subcategory gets position 2.
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "c6677aca9958692333cbf44e1b0c0039", 4611686018427387904L, new Class[]{Integer.TYPE}, Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "c6677aca9958692333cbf44e1b0c0039", new Class[]{Integer.TYPE}, Fragment.class) : GoodsListFragment.newInstance(this.subcategories.get(i), this.categoryName, i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "61d9e1ba705a68e1735ad7b2bdaa1470", 4611686018427387904L, new Class[]{Integer.TYPE}, CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "61d9e1ba705a68e1735ad7b2bdaa1470", new Class[]{Integer.TYPE}, CharSequence.class) : this.subcategories.get(i).getSubcategoryName();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1fd31acfa439604043b18326a8ae91ac", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1fd31acfa439604043b18326a8ae91ac", new Class[0], Integer.TYPE)).intValue();
        }
        // A null list gives an empty pager rather than an exception; the list stays null when a
        // patch takes over the constructor before the assignment.
        if (this.subcategories != null) {
            return this.subcategories.size();
        }
        return 0;
    }

    public static class GoodsSubcategoryParam implements Serializable {
        public static final long ALL_ID = -2;
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Fixed so that serialized instances stay readable while the field layout remains
         * compatible; changing the fields needs care with this value.
         */
        private static final long serialVersionUID = 8717791806921147912L;
        private long majorCategoryId;
        private long subcategoryId;
        private String subcategoryName;
        public static final long DEFAULT_ID = -1;

        public GoodsSubcategoryParam(long majorCategoryId, String subcategoryName) {
            if (PatchProxy.isSupport(new Object[]{new Long(majorCategoryId), subcategoryName}, this, quickRedirect, false, "d18ae7d954f1ca8557ffaf4f0fd3e7d3", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(majorCategoryId), subcategoryName}, this, quickRedirect, false, "d18ae7d954f1ca8557ffaf4f0fd3e7d3", new Class[]{Long.TYPE, String.class}, Void.TYPE);
                return;
            }
            // The DEFAULT_ID assignments give each id field -1 before the arguments are applied,
            // so this two-argument form leaves subcategoryId at -1.
            this.majorCategoryId = DEFAULT_ID;
            this.subcategoryId = DEFAULT_ID;
            this.majorCategoryId = majorCategoryId;
            this.subcategoryName = subcategoryName;
        }

        public GoodsSubcategoryParam(long majorCategoryId, long subcategoryId, String subcategoryName) {
            if (PatchProxy.isSupport(new Object[]{new Long(majorCategoryId), new Long(subcategoryId), subcategoryName}, this, quickRedirect, false, "4f575a6382d713992131f59d8e8a7d9e", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(majorCategoryId), new Long(subcategoryId), subcategoryName}, this, quickRedirect, false, "4f575a6382d713992131f59d8e8a7d9e", new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
                return;
            }
            this.majorCategoryId = DEFAULT_ID;
            this.subcategoryId = DEFAULT_ID;
            this.majorCategoryId = majorCategoryId;
            this.subcategoryId = subcategoryId;
            this.subcategoryName = subcategoryName;
        }

        public long getMajorCategoryId() {
            return this.majorCategoryId;
        }

        public long getSubcategoryId() {
            return this.subcategoryId;
        }

        public String getSubcategoryName() {
            return this.subcategoryName;
        }
    }
}
