package com.meituan.retail.c.android.trade.ui.blg.poi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.core.android.trade.TradeResources;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores of the scan-and-go store page, one row each (name and address); a tap hands the
 * store back to the page's caller ("extra_poi_info") and closes the page.
 */
public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.PoiHolder> {
    public static final String EXTRA_POI_INFO = "extra_poi_info";

    private final Activity activity;
    private final List<PoiInfo> data = new ArrayList<>();

    public PoiListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<PoiInfo> poiInfos) {
        data.clear();
        data.addAll(poiInfos);
        notifyDataSetChanged();
    }

    @Override
    public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiHolder(LayoutInflater.from(parent.getContext())
                .inflate(TradeResources.Layout2.trade_item_blg_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(PoiHolder holder, int position) {
        final PoiInfo poiInfo = data.get(position);
        holder.name.setText(poiInfo.poiName);
        holder.address.setText(poiInfo.address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_POI_INFO, poiInfo));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PoiHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        PoiHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(TradeResources.Id.tv_poi_name);
            address = (TextView) itemView.findViewById(TradeResources.Id.tv_poi_address);
        }
    }
}
