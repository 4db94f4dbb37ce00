package com.sankuai.android.favorite.rx.listener;

/**
 * A favorite list page that the screen's edit button switches in and out of edit mode.
 */
public interface FavoriteItemListener {

    void onEditClick();
}
