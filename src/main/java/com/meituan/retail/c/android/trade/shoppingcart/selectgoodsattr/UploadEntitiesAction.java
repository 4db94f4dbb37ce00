package com.meituan.retail.c.android.trade.shoppingcart.selectgoodsattr;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.trade.shoppingcart.addgoods.SpecSelectorFragment;
import com.meituan.retail.c.android.model.goods.Goods;
import com.meituan.retail.c.android.spi.trade.goods.GoodsSpecs;
import com.meituan.retail.common.android.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the spec list of a goods over the page in front: the spec selector (its MRN modal) with the
 * store, the goods, the spec chosen already and the count to buy.
 */
public class UploadEntitiesAction {
    /** The tag the selector's fragment is added under. */
    public static final String TAG = "selectGoodsSpecs";

    private final Goods goods;
    private final int buyNumber;
    private GoodsSpecs goodsSpecs;

    public UploadEntitiesAction(@NonNull Goods goods, int buyNumber) {
        this.goods = goods;
        this.buyNumber = buyNumber;
    }

    public void setGoodsSpecs(@Nullable GoodsSpecs goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    public void execute() {
        Activity activity = ApplicationStatusHelper.getInstance().getResumedActivity();
        if (!(activity instanceof FragmentActivity)) {
            Logger2.info(TAG, "no page to show the specs on: " + activity);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("poiId", PoiManager.getInstance().getPoiId2());
            params.put("skuId", goods.skuId);
            params.put("buyNumber", buyNumber);
            if (goodsSpecs != null) {
                params.put("selectedSkuId", goodsSpecs.skuId);
            }
        } catch (JSONException e) {
            Logger2.warn(TAG, e);
        }
        SpecSelectorFragment fragment = SpecSelectorFragment.newInstance(params.toString());
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }
}
