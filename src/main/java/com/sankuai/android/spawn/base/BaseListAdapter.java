package com.sankuai.android.spawn.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * The adapter a list page shows its loaded items in.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public abstract void setItems(List<T> items);
}
