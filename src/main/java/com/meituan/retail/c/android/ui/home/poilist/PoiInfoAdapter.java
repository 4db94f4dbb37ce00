/*
 * Shows one nearby POI row (picture, name, address, distance) in the POI list. Each bind sets a
 * new PoiInfoClickListener that carries that row's PoiInfo. The listener calls back into
 * openLocationPage, which wraps the chosen POI in a PoiEntity and hands it to the PoiManager
 * singleton.
 */
package com.meituan.retail.c.android.ui.home.poilist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.common.android.utils.CollectionUtils;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class PoiInfoAdapter extends ItemViewBinder<PoiInfo, PoiInfoAdapter.PoiInfoViewHolder> {

    public class PoiInfoViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        private SimpleDraweeView imageView;
        private TextView nameView;
        private TextView addressView;
        private TextView distanceView;

        public PoiInfoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_poi_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_poi_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_poi_address);
            distanceView = (TextView) itemView.findViewById(R.id.tv_poi_distance);
        }

        public void bind(@NonNull final PoiInfo poiInfo) {
            // A new listener is made on each bind so that a recycled row acts on its current POI
            // and not on an older one.
            this.itemView.setOnClickListener(new PoiInfoClickListener(this, poiInfo));

            //相关picture
            if (CollectionUtils.isEmpty(poiInfo.poiPicList)) {
                imageView.setImageURI("");
            } else {
                imageView.setImageURI(poiInfo.poiPicList.get(0));
            }

            //名字
            nameView.setText(poiInfo.poiName);

            //地址
            addressView.setText(poiInfo.address);

            //distance
            String distanceText = "";
            // A distance in (0, 1000] is cut down to an integer, so 523.7 becomes 523 and exactly
            // 1000 stays here. Above 1000 the value divided by 1000 goes through String.format.
            // Zero or a negative distance leaves the text empty.
            if (poiInfo.distance <= 1000 && poiInfo.distance > 0) {
                distanceText = (int) poiInfo.distance + "";
            } else if (poiInfo.distance > 1000) {
                distanceText = String.format("", poiInfo.distance / 1000) + "";
            }

            // An empty distance text hides the view instead of showing a blank.
            if (TextUtils.isEmpty(distanceText)) {
                distanceView.setVisibility(View.GONE);
            } else {
                distanceView.setVisibility(View.VISIBLE);
                distanceView.setText(distanceText);
            }
        }

        /**
         * Package-private and called from PoiInfoClickListener, either right away or after the
         * user confirms in the dialog.
         */
        void openLocationPage(PoiInfo info) {
            PoiEntity poiEntity = new PoiEntity(5, "FROM_HOME_POI_LIST_PAGE");
            PoiLocation poiLocation = new PoiLocation();
            // The location list holds only the tapped POI.
            poiLocation.poiInfoList = new ArrayList<>();
            poiLocation.poiInfoList.add(info);
            poiEntity.setPoiLocation(poiLocation);
            // Sets the selected POI on the shared PoiManager; whatever the app does next is up to
            // PoiManager and anything that watches it.
            PoiManager.getInstance().setPoi(poiEntity);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PoiInfoViewHolder poiInfoViewHolder, @NonNull PoiInfo model) {
        bindHolder(poiInfoViewHolder, model);
    }

    @NonNull
    @Override
    public PoiInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    @NonNull
    public PoiInfoViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_fragment_poi_info_layout, parent, false);
        return new PoiInfoViewHolder(view);
    }

    public void bindHolder(@NonNull PoiInfoViewHolder holder, @NonNull PoiInfo poiInfo) {
        holder.bind(poiInfo);
    }

    /**
     * Used by PoiInfoClickListener as the tag in its log call.
     */
    public static final String logTag = "";
}
