/*
 * Shows comment tags in a three-column grid with a height limit, plus a cover view when the list
 * is long. setTags copies the given tags and selected codes into collections this view owns. The
 * first call builds a CommentTagAdapter over those collections. Later calls refill the same
 * collections in place and notify the adapter, so it keeps pointing at live data.
 */
package com.meituan.retail.c.android.trade.widget.comment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.CommentModel.CommentTag;
import com.meituan.retail.android.trade.order.comments.CommentTagAdapter;
import com.meituan.retail.c.android.trade.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentTagView extends FrameLayout {
    private MaxHeightRecyclerView recyclerView;
    private CommentTagAdapter adapter;
    private View coverView;

    /**
     * Both stay null until the first setTags call, and the null tags list is how setTags detects
     * that first call.
     */
    private List<CommentTag> tags;
    private Set<Integer> selectedCodes;

    public CommentTagView(Context context) {
        this(context, null);
    }

    public CommentTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(TradeResources.Layout2.trade_layout_comment_tags, this, true);
        recyclerView = (MaxHeightRecyclerView) rootView.findViewById(TradeResources.Id.comment_tag);
        coverView = rootView.findViewById(TradeResources.Id.comment_tag_cover);
        // Three tags per row, so 12 tags fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.a(new CommentTagAdapter.TagItemDecoration());
        recyclerView.setMaxHeight((int) getResources().getDimension(TradeResources.Dimen.trade_comment_tags_max_height));
    }

    public void setTags(List<CommentTag> tags, Set<Integer> selectedCodes, CommentTagAdapter.CommentLabelState labelState) {
        if (this.tags == null) {
            this.tags = new ArrayList<>();
            if (tags != null) {
                this.tags.addAll(tags);
            }
            // Copies are taken so that later changes by the caller to its lists do not reach the
            // adapter directly.
            this.selectedCodes = new HashSet<>();
            if (selectedCodes != null) {
                this.selectedCodes.addAll(selectedCodes);
            }
            adapter = new CommentTagAdapter(getContext(), this.tags, this.selectedCodes);
            recyclerView.setAdapter(adapter);

        } else {
            // The collections are refilled rather than replaced because the adapter holds
            // references to these exact instances; null input leaves them empty.
            this.tags.clear();
            if (tags != null) {
                this.tags.addAll(tags);
            }
            this.selectedCodes.clear();
            if (selectedCodes != null) {
                this.selectedCodes.addAll(selectedCodes);
            }

            adapter.notifyDataSetChanged();
        }

        // A null labelState keeps whatever state callback the adapter already had.
        if (labelState != null) {
            adapter.setLabelState(labelState);
        }

        // Only lists longer than four full rows get the cover. For example, 13 tags need five rows
        // and show it, while 12 tags do not.
        if (this.tags.size() > 12) {
            coverView.setVisibility(VISIBLE);
            // Hide the cover once the list is scrolled to the bottom
            recyclerView.a(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(1) is false once no more content is below, so the cover
                    // hides at the bottom and shows again after scrolling up.
                    if (!CommentTagView.this.recyclerView.canScrollVertically(1)) {
                        coverView.setVisibility(GONE);
                    } else {
                        coverView.setVisibility(VISIBLE);
                    }
                }
            });
        }

    }
}
