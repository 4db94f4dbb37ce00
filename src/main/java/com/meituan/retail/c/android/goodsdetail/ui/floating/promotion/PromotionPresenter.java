package com.meituan.retail.c.android.goodsdetail.ui.floating.promotion;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;
import rx.Subscription;

/**
 * The promotion panel of one goods of a store: asks the backend for the goods' promotions and
 * lists them (tag, name, rule) in a panel over the activity's content; the close button and a tap
 * beside the panel close the activity.
 */
public class PromotionPresenter {

    /** The backend's promotion panel of a goods. */
    public interface PromotionService {
        @GET("api/c/activity/promotion/searchPromotionBullet")
        Observable<ResponseEntity<PromotionInfo, ResponseError>> getGoodsDetailPromotionData(@Query("poiId") long poiId,
                                                                                        @Query("skuId") long skuId);
    }

    private final ViewGroup root;
    private final Activity activity;
    private final long poiId;
    private final long skuId;
    private View panel;
    private Subscription subscription;

    public PromotionPresenter(ViewGroup root, Activity activity, long poiId, long skuId) {
        this.root = root;
        this.activity = activity;
        this.poiId = poiId;
        this.skuId = skuId;
    }

    public void start() {
        panel = LayoutInflater.from(activity).inflate(R.layout.goods_detail_promotion_panel, root, false);
        root.addView(panel);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                activity.finish();
            }
        };
        panel.findViewById(R.id.goods_detail_promotion_close).setOnClickListener(close);
        panel.findViewById(R.id.goods_detail_promotion_cover).setOnClickListener(close);
        subscription = Networks.create(PromotionService.class).getGoodsDetailPromotionData(poiId, skuId)
                .subscribe(new ResponseSubscriber<PromotionInfo, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable PromotionInfo info) {
                        show(info);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        show(null);
                    }
                });
    }

    private void show(@Nullable PromotionInfo info) {
        if (panel == null) {
            return;
        }
        TextView title = (TextView) panel.findViewById(R.id.goods_detail_promotion_title);
        LinearLayout list = (LinearLayout) panel.findViewById(R.id.goods_detail_promotion_list);
        list.removeAllViews();
        if (info == null || info.mPromotionItems == null || info.mPromotionItems.isEmpty()) {
            title.setText(info == null || info.mBulletDesc == null ? activity.getString(R.string.goods_detail_promotion_none) : info.mBulletDesc);
            return;
        }
        title.setText(info.mBulletDesc);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (PromotionInfo.PromotionItem item : info.mPromotionItems) {
            View row = inflater.inflate(R.layout.goods_detail_promotion_item, list, false);
            ((TextView) row.findViewById(R.id.goods_detail_promotion_tag)).setText(item.mPromotionTag);
            ((TextView) row.findViewById(R.id.goods_detail_promotion_name)).setText(item.mPromotionName);
            ((TextView) row.findViewById(R.id.goods_detail_promotion_desc)).setText(item.mPromotionDesc);
            list.addView(row);
        }
    }

    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (panel != null) {
            root.removeView(panel);
            panel = null;
        }
    }
}
