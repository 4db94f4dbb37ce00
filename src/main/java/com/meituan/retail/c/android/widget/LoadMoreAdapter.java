package com.meituan.retail.c.android.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.R;

/**
 * A list's rows and, after them, its end row: the rows of the wrapped adapter; when a next page is
 * known to follow (setHasMore(false)) and the last row is bound, the list is asked for it once
 * (autoLoad); setHasMore(true) shows the row that tells no more goods follow.
 */
public class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The end row's view type. */
    public static final int TYPE_END = 5;

    private final PullToRefreshRecyclerView listView;
    private final RecyclerView.Adapter<VH> adapter;
    private final boolean autoLoad;
    private boolean showEnd;
    /** A next page is known to follow and was not asked for yet. */
    private boolean armed;

    public LoadMoreAdapter(PullToRefreshRecyclerView listView, RecyclerView.Adapter<VH> adapter, boolean autoLoad) {
        this.listView = listView;
        this.adapter = adapter;
        this.autoLoad = autoLoad;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** true: the end row shows, no next page is asked for; false: a next page follows (asked for once at the end). */
    public void setHasMore(boolean showEnd) {
        this.armed = !showEnd;
        if (this.showEnd != showEnd) {
            this.showEnd = showEnd;
            notifyDataSetChanged();
        }
    }

    /** true: the end row shows (setHasMore(true)). */
    public void setNoMoreData(boolean noMore) {
        setHasMore(noMore);
    }

    @Override
    public int getItemViewType(int position) {
        int count = adapter.getItemCount();
        if (position < 0 || position > count || (position == count && !showEnd)) {
            return RecyclerView.INVALID_TYPE;
        }
        return position == count ? TYPE_END : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_END) {
            View end = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more_end, parent, false);
            return new RecyclerView.ViewHolder(end) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_END) {
            return;
        }
        adapter.onBindViewHolder((VH) holder, position);
        if (autoLoad && armed && position == adapter.getItemCount() - 1) {
            armed = false;
            listView.post(listView::loadMore);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_END) {
            adapter.onViewAttachedToWindow((VH) holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_END) {
            adapter.onViewDetachedFromWindow((VH) holder);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (showEnd ? 1 : 0);
    }
}
