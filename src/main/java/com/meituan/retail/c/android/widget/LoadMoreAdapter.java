package com.meituan.retail.c.android.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Wraps a list's adapter: once the list has no more data, a footer (the given layout) follows its
 * rows and pulling up to load more is turned off; while more may come, the pull stays on.
 */
public class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final PullToRefreshRecyclerView refreshView;
    private final RecyclerView.Adapter<VH> adapter;
    private final int footerLayout;
    private boolean noMoreData;

    public LoadMoreAdapter(PullToRefreshRecyclerView refreshView, RecyclerView.Adapter<VH> adapter, int footerLayout) {
        this.refreshView = refreshView;
        this.adapter = adapter;
        this.footerLayout = footerLayout;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (refreshView != null) {
            refreshView.setMode(noMoreData ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
        }
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return noMoreData && adapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder((VH) holder, position);
        }
    }

}
