package com.meituan.retail.c.android.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;

/**
 * A list's rows and, after them, its end row. With autoLoad: when a next page is known to follow
 * (setHasMore(false)) and the last row is bound, the list is asked for it once; setHasMore(true)
 * shows the row that tells no more goods follow. With a footer layout: once the list has no more
 * data, that footer follows its rows and pulling up to load more is turned off; while more may
 * come, the pull stays on.
 */
public class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The end row's view type. */
    public static final int TYPE_END = 5;

    private final PullToRefreshRecyclerView listView;
    private final RecyclerView.Adapter<VH> adapter;
    private final boolean autoLoad;
    /** The end row's layout; given, the pull up follows whether more data may come. */
    private final int footerLayout;
    private final boolean footerGiven;
    private boolean showEnd;
    /** A next page is known to follow and was not asked for yet. */
    private boolean armed;

    public LoadMoreAdapter(PullToRefreshRecyclerView listView, RecyclerView.Adapter<VH> adapter, boolean autoLoad) {
        this(listView, adapter, autoLoad, R.layout.view_load_more_end, false);
    }

    public LoadMoreAdapter(PullToRefreshRecyclerView listView, RecyclerView.Adapter<VH> adapter, int footerLayout) {
        this(listView, adapter, false, footerLayout, true);
    }

    private LoadMoreAdapter(PullToRefreshRecyclerView listView, RecyclerView.Adapter<VH> adapter, boolean autoLoad,
            int footerLayout, boolean footerGiven) {
        this.listView = listView;
        this.adapter = adapter;
        this.autoLoad = autoLoad;
        this.footerLayout = footerLayout;
        this.footerGiven = footerGiven;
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

    /** true: the end row shows (setHasMore(true)); with a footer layout the pull up also stops. */
    public void setNoMoreData(boolean noMore) {
        if (footerGiven && listView != null) {
            listView.setMode(noMore ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
        }
        setHasMore(noMore);
    }

    /** False once no next page follows (the footer shows, the pull up stops), true while one may. */
    public void setLoadMoreEnabled(boolean enabled) {
        setNoMoreData(!enabled);
    }

    /** A given footer follows rows only: an empty list shows none. */
    private boolean hasEnd() {
        return showEnd && (!footerGiven || adapter.getItemCount() > 0);
    }

    @Override
    public int getItemViewType(int position) {
        int count = adapter.getItemCount();
        if (position < 0 || position > count || (position == count && !hasEnd())) {
            return RecyclerView.INVALID_TYPE;
        }
        return position == count ? TYPE_END : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_END) {
            View end = LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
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
        return adapter.getItemCount() + (hasEnd() ? 1 : 0);
    }
}
