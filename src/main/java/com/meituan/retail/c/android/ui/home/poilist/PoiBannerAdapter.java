/*
 * Shows the banner row at the top of the POI list. The holder's constructor wires the range text
 * to open a ShellActivity page for store location. Each bind sets the image and tip text and adds
 * a tip click that posts the banner's text to the app EventBus. PoiBannerViewHolder is an inner
 * class, so each holder also keeps a reference to its adapter.
 */
package com.meituan.retail.c.android.ui.home.poilist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.android.ui.ShellActivity;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.c.android.utils.busmessage.BusMessageValue;

import me.drakeet.multitype.ItemViewBinder;

public class PoiBannerAdapter extends ItemViewBinder<PoiBannerInfo, PoiBannerAdapter.PoiBannerViewHolder> {

    public class PoiBannerViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        private SimpleDraweeView imageView;
        private TextView tipView;
        private TextView rangeView;

        public PoiBannerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_poi_banner);
            tipView = (TextView) itemView.findViewById(R.id.tv_poi_banner_tip);
            rangeView = (TextView) itemView.findViewById(R.id.tv_poi_range);
            // Set once in the constructor because it uses no bound data, so it stays the same
            // across rebinds.
            rangeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Reporter2.reportDefault("");
                    // The intent passes the layout resource id under key_content_view_id and a
                    // FROM value of HOME, and it starts from the tapped view's context.
                    new ShellActivity.IntentBuilder()
                            .withInt("key_content_view_id", R.layout.activity_store_location)
                            .withString("FROM", "HOME")
                            .launch(view.getContext());
                }
            });
        }

        public void bind(@NonNull PoiBannerInfo info) {
            imageView.setImageURI(info.imageUrl);
            // Replaced on every bind because it captures this bind's info; a recycled holder
            // therefore posts the text of the banner it shows now.
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Reporter2.reportDefault("");
                    // getValue forwards to getText, which reads info.text when the tap happens, so
                    // any change to that public field after the bind is what gets posted.
                    BusMessageValue busMessageValue = new BusMessageValue() {

                        @Override
                        public Object getValue() {
                            return getText();
                        }

                        public String getText() {
                            return info.text;
                        }

                        @Override
                        public int getCode() {
                            return 1;
                        }
                    };
                    // Posted only on tap; who reacts depends on whoever has subscribed to
                    // EventBus.
                    EventBus.getInstance().postToBus(busMessageValue);
                }
            });
            tipView.setText(info.text);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PoiBannerViewHolder poiBannerViewHolder, @NonNull PoiBannerInfo model) {
        bindBanner(poiBannerViewHolder, model);
    }

    @NonNull
    @Override
    public PoiBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    @NonNull
    public PoiBannerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.home_fragment_poi_info_banner_layout, parent, false);
        return new PoiBannerViewHolder(view);
    }

    public void bindBanner(@NonNull PoiBannerViewHolder holder, @NonNull PoiBannerInfo poiInfo) {
        holder.bind(poiInfo);
    }
}
