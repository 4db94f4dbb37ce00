package com.meituan.retail.c.android.trade.other.coupon.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.network.IPoiService;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfos;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.core.android.trade.R;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The stores a coupon can be used in (/coupon_poi): the stores of the given ids, each with its name
 * and address, as the backend knows them; none known shows the empty state.
 */
public class CouponAvailableStoreActivity extends RetailBaseActivity {
    private static final String EXTRA_POI_LIST = "poi_list";
    private static final String EXTRA_TYPE = "type";

    private final List<PoiInfo> stores = new ArrayList<>();
    private RecyclerView recyclerView;

    /** Opens the stores of the comma-separated ids; type is the coupon's kind (-1 when not given). */
    public static void start(@NonNull Context context, String poiIdList, int type) {
        Intent intent = new Intent(context, CouponAvailableStoreActivity.class);
        intent.putExtra(EXTRA_POI_LIST, poiIdList);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_coupon_available_store);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StoreAdapter());
        refreshData();
    }

    @Override
    public void setupTitleBar(ActionBarConfig config) {
        config.setTitle(R.string.trade_coupon_available_store_title).setBackEnabled(true);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.trade_activity_coupon_available_store, null);
    }

    @Override
    public void refreshData() {
        String poiIds = getIntent().getStringExtra(EXTRA_POI_LIST);
        if (poiIds == null || poiIds.isEmpty()) {
            showState(2);
            return;
        }
        showState(0);
        PoiManager.getInstance().getNetworkHandler().getService(IPoiService.class).getPoiInfoByPoiIds(poiIds)
                .observeOn(AndroidSchedulers.mainThread())
                .<ResponseEntity<PoiInfos, ResponseError>>compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseSubscriber<PoiInfos, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable PoiInfos infos) {
                        stores.clear();
                        if (infos != null && infos.poiInfoList != null) {
                            stores.addAll(infos.poiInfoList);
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        showState(stores.isEmpty() ? 2 : 1);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        showState(3);
                    }
                });
    }

    private class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return stores.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.trade_item_coupon_available_store, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PoiInfo store = stores.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_store_name)).setText(store.poiName);
            ((TextView) holder.itemView.findViewById(R.id.tv_store_address)).setText(store.address);
        }
    }
}
