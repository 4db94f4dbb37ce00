package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valritor.widget.view.NovaRecyclerView;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end.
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
        NovaRecyclerView view = new NovaRecyclerView(context);
        view.setId(NO_ID);
        return view;
    }

    /** At the top: nothing above to scroll back to. */
    @Override
    public boolean a() {
        RecyclerView view = getRefreshableView();
        return !view.canScrollVertically(-1);
    }

    /** At the end: nothing below to scroll to. */
    @Override
    public boolean b() {
        RecyclerView view = getRefreshableView();
        return !view.canScrollVertically(1);
    }
}
