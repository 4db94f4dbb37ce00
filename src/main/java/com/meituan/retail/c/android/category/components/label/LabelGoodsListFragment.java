package com.meituan.retail.c.android.category.components.label;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.android.model.home.RecommendList;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryService;
import com.meituan.retail.c.android.category.components.base.GoodsRowAdapter;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.goods.GoodsItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/** The label page's list: the store's goods carrying the label, two a row, with add to cart. */
public class LabelGoodsListFragment extends Fragment {
    private static final String ARG_LABEL_ID = "label_id";
    /** The cart source the page reports when its cart is tapped. */
    public static final String CART_SOURCE = "label_goods_list";

    private final GoodsRowAdapter adapter = new GoodsRowAdapter("style_module_label_goods");
    private TextView emptyView;
    private Subscription subscription;

    public static LabelGoodsListFragment newInstance(long labelId) {
        Bundle args = new Bundle();
        args.putLong(ARG_LABEL_ID, labelId);
        LabelGoodsListFragment fragment = new LabelGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getCartSource() {
        return CART_SOURCE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment_similar_goods, container, false);
        RecyclerView list = view.findViewById(R.id.rv_similar_goods);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter.setSource(CART_SOURCE);
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_similar_empty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long labelId = getArguments().getLong(ARG_LABEL_ID);
        subscription = Networks.getService(CategoryService.class)
                .getLabelGoods(PoiManager.getInstance().getPoiId2(), labelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<RecommendList, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable RecommendList entity) {
                        List<GoodsItem> items = entity == null || entity.itemList == null ? new ArrayList<>() : entity.itemList;
                        adapter.setItems(items);
                        emptyView.setText(R.string.category_label_goods_empty);
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        emptyView.setText(R.string.category_label_goods_failed);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
