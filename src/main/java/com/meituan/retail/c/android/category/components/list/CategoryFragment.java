package com.meituan.retail.c.android.category.components.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.api.PoiCategoryService;
import com.meituan.retail.c.android.category.components.base.GoodsRowAdapter;
import com.meituan.retail.c.android.category.model.AggregationItemList;
import com.meituan.retail.c.android.category.model.CategoryItem;
import com.meituan.retail.c.android.category.model.GoodsMajorCategory;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The category list page's goods: the chosen sub-category's goods of the store, two a row, with add
 * to cart, by pages of 20 (the next one asked for when the list's end shows). Its title opens a panel of the sub-category's third-level categories ("All" first); a
 * choice lists that category's goods, closes the panel and tells the page (OnCloseListener).
 */
public class CategoryFragment extends Fragment {
    private static final String ARG_PARAM = "subcategory_param";
    private static final String ARG_FROM = "from_param";
    private static final int PAGE_SIZE = 20;

    /** Hears the panel closing after a choice. */
    public interface OnCloseListener {
        void onClose();
    }

    private final GoodsRowAdapter adapter = new GoodsRowAdapter("style_module_category_list");
    private GoodsSubcategoryParam param;
    private String fromParam;
    private TextView titleView;
    private LinearLayout panel;
    private TextView emptyView;
    @Nullable
    private OnCloseListener onCloseListener;
    @Nullable
    private ApiCall<?> request;
    /** The category listed, its goods so far and how many it has. */
    private long listedCategoryId;
    private final List<com.meituan.retail.c.android.model.goods.GoodsItem> shown = new ArrayList<>();
    private int total;

    public static CategoryFragment newInstance(GoodsSubcategoryParam param, String fromParam) {
        return withArguments(new CategoryFragment(), param, fromParam);
    }

    protected static <F extends CategoryFragment> F withArguments(F fragment, GoodsSubcategoryParam param, String fromParam) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, param);
        args.putString(ARG_FROM, fromParam);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCloseListener(@Nullable OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment_category_goods, container, false);
        titleView = view.findViewById(R.id.tv_subcategory_title);
        panel = view.findViewById(R.id.ll_third_category_panel);
        emptyView = view.findViewById(R.id.tv_category_goods_empty);
        RecyclerView list = view.findViewById(R.id.rv_category_goods);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter.setSource(getArguments().getString(ARG_FROM));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                GridLayoutManager manager = (GridLayoutManager) view.getLayoutManager();
                if (request == null && shown.size() < total && manager.findLastVisibleItemPosition() >= shown.size() - 2) {
                    loadPage(listedCategoryId, shown.size());
                }
            }
        });
        titleView.setOnClickListener(v -> togglePanel());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fromParam = getArguments().getString(ARG_FROM);
        showSubcategory((GoodsSubcategoryParam) getArguments().getSerializable(ARG_PARAM), 0);
    }

    /** Lists the sub-category's goods (the page's left column was tapped at this position). */
    public void showSubcategory(GoodsSubcategoryParam param, int position) {
        this.param = param;
        hidePanel();
        titleView.setText(param.getSubcategoryName());
        panel.removeAllViews();
        List<CategoryItem> choices = new ArrayList<>();
        choices.add(new CategoryItem(param.getSubcategoryId(), "", getString(R.string.category_all)));
        if (param.thirdCategoryList != null) {
            choices.addAll(param.thirdCategoryList);
        }
        for (CategoryItem choice : choices) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.category_item_third_category, panel, false);
            row.setText(choice.name);
            row.setOnClickListener(v -> {
                hidePanel();
                titleView.setText(choice.id == param.getSubcategoryId() ? param.getSubcategoryName() : choice.name);
                load(choice.id);
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            });
            panel.addView(row);
        }
        load(param.getSubcategoryId());
    }

    /** Closes the third-level panel. */
    public void hidePanel() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    private void togglePanel() {
        // only a sub-category with third-level categories has a panel to open
        if (param != null && param.thirdCategoryList != null && !param.thirdCategoryList.isEmpty()) {
            panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void load(long categoryId) {
        if (request != null) {
            request.cancel();
        }
        listedCategoryId = categoryId;
        shown.clear();
        total = 0;
        emptyView.setVisibility(View.GONE);
        loadPage(categoryId, 0);
    }

    private void loadPage(long categoryId, int offset) {
        ApiCall<?> call = CategoryApiFactory.getInstance().create(PoiCategoryService.class)
                .getCategoryGoods(PoiManager.getInstance().getPoiId(), categoryId, PAGE_SIZE, offset, 0, false, 0, fromParam, new AggregationItemList());
        request = call;
        call.setCallback(new ResponseCallback<GoodsMajorCategory>() {
            @Override
            public void onResponse(@Nullable GoodsMajorCategory result) {
                if (request != call || !isAdded()) {
                    return;
                }
                request = null;
                if (result != null) {
                    shown.addAll(Arrays.asList(result.itemList));
                    total = result.totalNum;
                }
                adapter.setItems(shown);
                emptyView.setText(R.string.category_list_goods_empty);
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(@NonNull ApiError error) {
                if (request != call || !isAdded()) {
                    return;
                }
                request = null;
                if (shown.isEmpty()) {
                    emptyView.setText(R.string.category_list_goods_failed);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }).enqueue();
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroyView();
    }
}
