/*
 * Pager adapter with one favorites list fragment per tab type. The static block registers types 1,
 * 2 and 3 with their titles in tabTitles and then fills tabTypes from its keys, so position,
 * fragment type and title all come from that one map. getItem builds a FavoriteListFragment for
 * the type at a position and remembers it for getCachedFragment, and getItemId gives each adapter
 * instance its own range of ids.
 */
package com.sankuai.android.favorite.rx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.fragment.FavoriteListFragment;

public class FavoritePagerAdapter extends FragmentPagerAdapter {

    public static ChangeQuickRedirect patchRedirect;

    // The list itself is stripped; the static block below takes the tab types for which titles are kept.
    public static int[] tabTypes = new int[]{
    };


    /**
     * Keyed by tab type; SparseArrayCompat keeps keys sorted, so keyAt in the static block yields
     * the types in ascending order.
     */
    public static SparseArrayCompat<String> tabTitles = new SparseArrayCompat<>();

    /**
     * Filled only by getItem; a position whose fragment getItem has not created reads null.
     */
    private SparseArrayCompat<Fragment> fragments;

    /** Each adapter's pages are fragments of their own (the screen makes a new adapter after a sign-in). */
    private static long adapterCount;
    /**
     * adapterCount starts at 0, so the first adapter gets base 1 << 8 = 256 and ids 256, 257, 258
     * for three tabs, the second 512 onward. FragmentPagerAdapter names its fragments by these
     * ids, so a new adapter does not find an older one's fragments. Ids stay apart while there are
     * fewer than 256 tabs.
     */
    private final long itemIdBase = ++adapterCount << 8;

    public FavoritePagerAdapter(FragmentManager activity) {
        super(activity);
        if (PatchProxy
                .isSupport(new Object[]{activity}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "");
            return;
        }
        this.fragments = new SparseArrayCompat<>();
    }

    @Override
    public Fragment getItem(int position) {
        if (PatchProxy
                .isSupport(new Object[]{position}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Fragment) PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "");
        }
        // A new fragment is made on every call and replaces any earlier cache entry for that
        // position.
        Fragment fragment = FavoriteListFragment.newInstance(tabTypes[position]);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTypes.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (PatchProxy
                .isSupport(new Object[]{position}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (CharSequence) PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "");
        }
        // A type without a registered title yields the empty default.
        return (CharSequence) tabTitles.get(tabTypes[position], "");
    }

    @Override
    public long getItemId(int position) {
        return itemIdBase + position;
    }

    public Fragment getCachedFragment(int position) {
        if (PatchProxy
                .isSupport(new Object[]{position}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Fragment) PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "");
        }
        return this.fragments.get(position, null);
    }

    static {
        tabTitles.put(1, "");
        tabTitles.put(2, "");
        tabTitles.put(3, "");
        // Replaces the empty array from its initialiser, which ran earlier in textual order, so
        // the length equals the number of registered titles, 3.
        tabTypes = new int[tabTitles.size()];
        for (int i = 0; i < tabTypes.length; i++) {
            tabTypes[i] = tabTitles.keyAt(i);
        }
    }

    /** The title of a favorite type's tab. */
    public static class FavoriteTypeText {
        /**
         * Returns fallback for a type that has no entry in tabTitles.
         */
        public static String getTypeName(int type, String fallback) {
            return tabTitles.get(type, fallback);
        }
    }
}
