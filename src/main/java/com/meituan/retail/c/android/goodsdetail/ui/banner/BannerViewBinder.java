package com.meituan.retail.c.android.goodsdetail.ui.banner;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;

/**
 * The goods' pictures at the top of the detail: the first one, with the count of all; a video
 * (its player is the banner video fragment) is counted among them.
 */
public class BannerViewBinder extends ModuleViewBinder<BannerItem> {
    private final FragmentManager fragmentManager;

    public BannerViewBinder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void bind(@NonNull Holder holder, @NonNull BannerItem item) {
        if (!item.dataReady || item.picUrls == null || item.picUrls.isEmpty()) {
            return;
        }
        int count = item.picUrls.size() + (item.videoUrl != null ? 1 : 0);
        TextView first = holder.addLine(holder.column.getContext().getString(R.string.goods_detail_banner_count, 1, count));
        first.setTag(item.videoUrl != null && item.videoIndex == 0 ? item.videoUrl : item.picUrls.get(0));
    }
}
