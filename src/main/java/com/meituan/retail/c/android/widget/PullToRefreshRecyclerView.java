package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valritor.widget.view.NovaRecyclerView;

/**
 * A list that refreshes when pulled down at its top, or loads more when pulled up at its end, as its
 * mode allows.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<NovaRecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public NovaRecyclerView a(Context context, AttributeSet attrs) {
        return new NovaRecyclerView(context);
    }

    /** At the top: the list can't scroll further up. */
    @Override
    public boolean a() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    /** At the end: the list can't scroll further down. */
    @Override
    public boolean b() {
        RecyclerView list = getRefreshableView();
        return !list.canScrollVertically(1);
    }
}
