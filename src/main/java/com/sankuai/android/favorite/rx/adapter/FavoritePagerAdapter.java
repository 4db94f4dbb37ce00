package com.sankuai.android.favorite.rx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.g;
import android.support.v4.app.j;
import android.support.v4.util.m;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.fragment.FavoriteListFragment;

public class FavoritePagerAdapter extends j {

    public static ChangeQuickRedirect patchRedirect;

    public static final int[] tabTypes = new int[]{
    };


    public static m<String> tabTitles = new m();

    private m<Fragment> fragments;

    public FavoritePagerAdapter(g activity) {//android.support.v4.app.g
        super(activity);// android.support.v4.app.j
        if (PatchProxy
                .isSupport(new Object[]{activity}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "");
            return;
        }
        this.fragments = new m();
    }

    @Override
    public Fragment a(int position) {
        if (PatchProxy
                .isSupport(new Object[]{position}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Fragment) PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "");
        }
        Fragment fragment = FavoriteListFragment.newInstance(tabTypes[position]);
        this.fragments.b(position, fragment);
        return fragment;
    }

    @Override
    public int b() {
        return tabTypes.length;
    }

    @Override
    public CharSequence c(int position) {
        if (PatchProxy
                .isSupport(new Object[]{position}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (CharSequence) PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "");
        }
        return (CharSequence) tabTitles.a(tabTypes[position], "");
    }

    public Fragment getCachedFragment(int position) {
        if (PatchProxy
                .isSupport(new Object[]{position}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Fragment) PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "");
        }
        return (Fragment) this.fragments.a(position, null);
    }

    static {
        tabTitles.b(1, "");
        tabTitles.b(2, "");
        tabTitles.b(3, "");
    }
}
