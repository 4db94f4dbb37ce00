package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valritor.widget.view.NovaRecyclerView;

/**
 * A list that pulls to refresh: its NovaRecyclerView, ready to pull down at its top and up at its
 * end; loadMore() asks its listener for the next page as a pull up does, once until the refresh ends.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<NovaRecyclerView> {
    private OnRefreshListener2<NovaRecyclerView> refreshListener;
    private boolean loadingMore;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public NovaRecyclerView a(Context context, AttributeSet attrs) {
        NovaRecyclerView list = new NovaRecyclerView(context);
        list.setId(NO_ID);
        list.setLayoutManager(new LinearLayoutManager(context));
        return list;
    }

    @Override
    public boolean a() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public boolean b() {
        RecyclerView list = getRefreshableView();
        return list.getAdapter() != null && !list.canScrollVertically(1);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener2<NovaRecyclerView> listener) {
        super.setOnRefreshListener(listener);
        this.refreshListener = listener;
    }

    /** The list reached its end: the next page is asked for when pulling up is on. */
    public void loadMore() {
        Mode mode = getMode();
        if (loadingMore || isRefreshing() || refreshListener == null
                || (mode != Mode.PULL_UP_TO_REFRESH && mode != Mode.BOTH && mode != Mode.PULL_FROM_END)) {
            return;
        }
        loadingMore = true;
        refreshListener.onPullUpToRefresh(this);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        loadingMore = false;
    }
}
