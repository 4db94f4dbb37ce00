package com.meituan.retail.c.android.trade.ui.blg.entrance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.RetailResult;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.trade.ui.blg.poi.BlgPoiActivity;
import com.meituan.retail.c.android.trade.ui.blg.poi.PoiListAdapter;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.core.android.trade.TradeResources;

/**
 * The scan-and-go entrance (route /selfshopping/launch, behind its camera permission and sign-in):
 * a scanner in the store the user shops in. A scanned bar code opens the goods' dialog of that
 * store (/scan_goods_card), which puts the goods in the bag; the store's name opens the store page
 * to shop in another one; the bag opens the store's scan-and-go cart (/shopping_cart/blg).
 */
public class BlgEntranceActivity extends CaptureActivity {
    public static final int REQUEST_POI = 1;
    /** How long the scanner waits before reading the next code. */
    private static final long NEXT_SCAN_DELAY = 1500L;

    private long poiId;
    private TextView poiView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View bar = LayoutInflater.from(this).inflate(TradeResources.Layout2.trade_view_blg_entrance_bar, null);
        ((ViewGroup) findViewById(android.R.id.content)).addView(bar);
        bar.findViewById(TradeResources.Id.iv_blg_back).setOnClickListener(v -> finish());
        poiView = (TextView) bar.findViewById(TradeResources.Id.tv_blg_poi);
        poiView.setOnClickListener(v -> BlgPoiActivity.startPoiActivity(this, REQUEST_POI));
        bar.findViewById(TradeResources.Id.tv_blg_bag).setOnClickListener(v -> openBag());
        // the store the app delivers from is the one shopped in, until the user picks another
        long current = PoiManager.getInstance().getPoiId2();
        setPoi(current > 0 ? current : 0L, PoiManager.getInstance().getPoiName());
    }

    private void setPoi(long id, String name) {
        poiId = id;
        poiView.setText(id > 0 && !TextUtils.isEmpty(name) ? name : getString(TradeResources.StringRes.trade_blg_switch_poi_desc));
    }

    @Override
    public void a(RetailResult result, byte[] barcodeBitmap) {
        String code = result == null ? null : result.code;
        if (poiId <= 0) {
            ToastUtils2.show(TradeResources.StringRes.trade_blg_no_poi_hint);
        } else if (!TextUtils.isEmpty(code)) {
            RouterUtils.openUrl(this, AppContext.buildSchemeUrl("/scan_goods_card") + "?poi_id=" + poiId
                    + "&barCode=" + Uri.encode(code.trim()));
        }
        u.a(NEXT_SCAN_DELAY);
    }

    private void openBag() {
        if (poiId <= 0) {
            ToastUtils2.show(TradeResources.StringRes.trade_blg_no_poi_hint);
            return;
        }
        RouterUtils.openUrl(this, AppContext.buildSchemeUrl("/shopping_cart/blg") + "?extra_poi=" + poiId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POI && resultCode == Activity.RESULT_OK && data != null) {
            PoiInfo poi = (PoiInfo) data.getSerializableExtra(PoiListAdapter.EXTRA_POI_INFO);
            if (poi != null) {
                setPoi(poi.poiId, poi.poiName);
            }
        }
    }
}
