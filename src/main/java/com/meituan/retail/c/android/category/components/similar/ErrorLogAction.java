package com.meituan.retail.c.android.category.components.similar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

/**
 * The similar goods list (SimilarGoodsActivity's content): the store's goods like the given sku,
 * two a row, each with its add-to-cart button.
 */
public class ErrorLogAction extends Fragment {
    private static final String ARG_SKU_ID = "sku_id";
    private static final String ARG_POI_ID = "poi_id";
    private static final String ARG_SOURCE = "source";

    private final GoodsRowAdapter adapter = new GoodsRowAdapter("style_module_similar_goods");
    private TextView emptyView;
    private Subscription subscription;

    public static ErrorLogAction newInstance(String skuId, String poiId, String source) {
        Bundle args = new Bundle();
        args.putString(ARG_SKU_ID, skuId);
        args.putString(ARG_POI_ID, poiId);
        args.putString(ARG_SOURCE, source);
        ErrorLogAction fragment = new ErrorLogAction();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment_similar_goods, container, false);
        RecyclerView list = view.findViewById(R.id.rv_similar_goods);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter.setSource(getArguments().getString(ARG_SOURCE));
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_similar_empty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSimilarGoods();
    }

    private void loadSimilarGoods() {
        long skuId = parseLong(getArguments().getString(ARG_SKU_ID), -1L);
        long poiId = parseLong(getArguments().getString(ARG_POI_ID), PoiManager.getInstance().getPoiId2());
        subscription = Networks.getService(CategoryService.class).getSimilarGoods(poiId, skuId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<RecommendList, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable RecommendList entity) {
                        List<GoodsItem> items = entity == null || entity.itemList == null ? new ArrayList<>() : entity.itemList;
                        adapter.setItems(items);
                        emptyView.setText(R.string.category_similar_goods_empty);
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        emptyView.setText(R.string.category_similar_goods_failed);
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

    private static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
