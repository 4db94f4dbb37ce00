package com.sankuai.android.favorite.rx.listener;

import android.support.v4.app.Fragment;

/**
 * The favorite screen hears its list pages through this: a page's item count and its edit mode.
 */
public interface FavoriteListener {

    void onFragmentCountChanged(Fragment fragment, int size);

    void onFragmentEditChanged(Fragment fragment, boolean editMode);
}
