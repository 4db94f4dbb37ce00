package com.meituan.retail.c.android.category.components.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount2Layout;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.utils.Styles;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a search page's list, two a row, each with its add-to-cart button. The result list
 * (mode 1) starts with the keyword bar when the backend corrected or rewrote the word: it tells the
 * word searched, offers the typed word instead, and holds the filter tabs of the page's filter bar.
 * The recommend list (mode 2) has goods rows only.
 */
public class GoodsFilterController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The keyword bar, as wide as the list. */
    public static final int TYPE_KEYWORD_BAR = 0;
    public static final int TYPE_GOODS = 1;
    public static final int MODE_RESULT = 1;

    /** Hears the keyword bar's filter tabs. */
    public interface Listener {
        void onCategoryTabClick();

        void onPriceTabClick();

        void onSaleTabClick();
    }

    /** Hears a tap on the typed word offered instead of the corrected one. */
    public interface OnCorrectClickListener {
        void onCorrectClick();
    }

    private final int mode;
    private final List<GoodsItem> items = new ArrayList<>();
    private Listener listener;
    private OnCorrectClickListener correctListener;
    private String keyword = "";
    private String requestId = "";
    private String strategy = "";
    private int displayType;
    private boolean recommend;
    private String correctKeyword = "";
    private String originalKeyword = "";
    private String rewritedKeyword = "";
    private boolean barShown;
    private boolean filterSelected;
    private View barView;

    public GoodsFilterController(int mode) {
        this.mode = mode;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setListener(OnCorrectClickListener listener) {
        this.correctListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy == null ? "" : strategy;
    }

    /** How the rows are told apart when reported: 2 recommends for no result, 3 recommends under results. */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /** The goods shown: appended to the rows already there, or in their place; recommended or found. */
    public void setItems(List<GoodsItem> goods, boolean append, boolean recommend) {
        if (!append) {
            items.clear();
        }
        items.addAll(goods);
        this.recommend = recommend;
        notifyDataSetChanged();
    }

    /** Drops the goods and the keyword bar. */
    public void reset() {
        items.clear();
        correctKeyword = "";
        originalKeyword = "";
        rewritedKeyword = "";
        barShown = false;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        filterSelected = false;
    }

    public void hideRecommend() {
        items.clear();
        notifyDataSetChanged();
    }

    /** The backend searched correct instead of the typed original. */
    public void setCorrectKeyword(String correct, String original) {
        this.correctKeyword = correct == null ? "" : correct;
        this.originalKeyword = original == null ? "" : original;
    }

    /** The backend searched this word for the typed one. */
    public void setRewritedKeyword(String rewrited) {
        this.rewritedKeyword = rewrited == null ? "" : rewrited;
    }

    /** Shows the keyword bar when there is a corrected or rewritten word to tell. */
    public void refreshKeywordBar() {
        barShown = mode == MODE_RESULT && (!TextUtils.isEmpty(correctKeyword) || !TextUtils.isEmpty(rewritedKeyword));
        notifyDataSetChanged();
    }

    /** The keyword bar (with its filter tabs) is the list's first row. */
    public boolean isFilterExpanded() {
        return barShown;
    }

    /** A filter tab of the keyword bar was tapped since the last clearSelection. */
    public boolean isFilterSelected() {
        return filterSelected;
    }

    /** Where the category panel starts under the keyword bar's tabs. */
    public int getCategoryOffset() {
        return barShown && barView != null && barView.getParent() != null ? barView.getBottom() : getFilterBarOffset();
    }

    /** Where the category panel starts under the page's filter bar. */
    public int getFilterBarOffset() {
        return (int) (44 * com.meituan.retail.c.android.AppContext.getContext().getResources().getDisplayMetrics().density);
    }

    private int offset() {
        return barShown ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return barShown && position == 0 ? TYPE_KEYWORD_BAR : TYPE_GOODS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_KEYWORD_BAR) {
            barView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_search_keyword_bar, parent, false);
            return new RecyclerView.ViewHolder(barView) {
            };
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(HomeResources.LayoutRes2.view_goods_item, parent, false);
        int imageWidth = parent.getResources().getDisplayMetrics().widthPixels / 2;
        return new GoodsListItemSpanCount2Layout.GoodsListItemViewHolder(itemView, Styles.styleModuleListSearchResult, imageWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_KEYWORD_BAR) {
            bindBar(holder.itemView);
            return;
        }
        String source = recommend ? "search_recommend_" + displayType : "search_" + requestId;
        ((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) holder).bindWithSource(items.get(position - offset()), position - offset(), strategy, source);
    }

    private void bindBar(View bar) {
        TextView tip = bar.findViewById(R.id.tv_keyword_tip);
        TextView original = bar.findViewById(R.id.tv_keyword_original);
        boolean corrected = !TextUtils.isEmpty(correctKeyword);
        tip.setText(bar.getContext().getString(R.string.category_search_keyword_tip, corrected ? correctKeyword : rewritedKeyword));
        original.setVisibility(corrected ? View.VISIBLE : View.GONE);
        original.setText(bar.getContext().getString(R.string.category_search_keyword_original, originalKeyword));
        original.setOnClickListener(v -> {
            if (correctListener != null) {
                correctListener.onCorrectClick();
            }
        });
        bar.findViewById(R.id.tv_bar_category).setOnClickListener(v -> onTab(0));
        bar.findViewById(R.id.tv_bar_price).setOnClickListener(v -> onTab(1));
        bar.findViewById(R.id.tv_bar_sale).setOnClickListener(v -> onTab(2));
    }

    private void onTab(int tab) {
        filterSelected = true;
        if (listener == null) {
            return;
        }
        if (tab == 0) {
            listener.onCategoryTabClick();
        } else if (tab == 1) {
            listener.onPriceTabClick();
        } else {
            listener.onSaleTabClick();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) {
            ((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) holder).registerSubscription();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) {
            ((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) holder).unbind();
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + offset();
    }
}
