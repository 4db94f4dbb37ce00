/*
 * Shows a list of POIs that the user can choose from, loaded by a location lookup followed by a
 * network request. initData builds the list view and calls loadData, which cancels any earlier
 * lookup and asks the locator for a position. Each locator callback calls requestPois: a
 * successful fix sends coordinates and city id, and the end event sends the request without them.
 * handlePoiList keeps only entries with realType 0 and picks the view state from what is left. The
 * activity keeps both pending requests in fields so that a refresh or onDestroy can cancel them.
 */
package com.meituan.retail.c.android.trade.ui.blg.poi;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.callback.ResponseCallback;
import com.meituan.retail.c.android.poi.Poi;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.event.LocationEndEvent;
import com.meituan.retail.c.android.poi.api.PoiApi;
import com.meituan.retail.c.android.poi.model.LocationInfo;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfoList;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换门店页面
 */
public class BlgPoiActivity extends RetailBaseActivity {

    public static final String TAG = BlgPoiActivity.class.getSimpleName();
    private RecyclerView poiRecyclerView;
    private PoiListAdapter poiAdapter;

    /**
     * Kept so the lookup can be cancelled before a new one starts and when the activity is
     * destroyed.
     */
    private Poi.LocationRequest locationRequest;
    /**
     * Holds the latest list call, which is cancelled before each new request and in onDestroy.
     */
    private ApiCall poiRequest;

    public BlgPoiActivity() {

    }

    /**
     * The caller receives the result under requestCode in its onActivityResult.
     */
    public static void startPoiActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BlgPoiActivity.class), requestCode);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, TradeResources.Layout2.trade_activity_blg_poi, null);
    }

    @Override
    public void configureActionBar(ActionBarConfig actionBarConfig) {
        actionBarConfig.setTitle(TradeResources.StringRes.trade_blg_switch_poi_desc);
        actionBarConfig.setShowBack(true);
    }

    @Override
    public void initData() {
        poiRecyclerView = (RecyclerView)findViewById(TradeResources.Id.rv_poi);
        poiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new PoiListAdapter(this);
        poiRecyclerView.setAdapter(poiAdapter);

        // Sets a default result, so leaving the page before anything else sets one reports
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, null);
        loadData();
    }

    public void loadData() {
        LogUtils2.debug(TAG, "开始加载数据");
        showState(0);

        LogUtils2.debug(TAG, "开始加载数据 - 获取位置信息");
        // Cancels any earlier lookup, so a refresh cannot leave two lookups whose callbacks would
        // each start a list request.
        cancelLocation();
        this.locationRequest = PoiManager.getInstance().getLocator().requestLocation(locationCallback);
    }

    /**
     * 定位的回调
     */
    private Poi.LocationCallback locationCallback = new Poi.LocationCallback() {

        @Override
        public void onLocationSuccess(@NonNull final LocationInfo locationInfo) {
            // 成功获取到位置地址信息
            requestPois(locationInfo.getLatitude(), locationInfo.getLongitude(), locationInfo.getCityId(), true);
        }

        @Override
        public void onLocationEnd(@NonNull final LocationEndEvent locationEndEvent) {
            LogUtils2.debug(TAG, "ACTION_LOCATION_END 数据异常,显示异常界面");
            // The zero coordinates and city id are not used, because isLocated false selects the
            // getPoiList(1) overload.
            requestPois(0.0, 0.0, 0L, false);
        }
    };

    @Override
    public void onRefresh() {
        LogUtils2.debug(TAG, "refresh");
        loadData();
    }

    /**
     * 解除监听
     */
    @Override
    public void onDestroy() {
        // Both pending requests are cancelled so their callbacks do not update the views of a
        // destroyed activity.
        super.onDestroy();
        cancelLocation();
        cancelPoiRequest();
    }

    /**
     * 解除定位回调监听
     */
    private void cancelLocation() {
        if (this.locationRequest != null) {
            this.locationRequest.cancel();
            this.locationRequest = null;
        }
    }

    private void cancelPoiRequest() {
        if (this.poiRequest != null) {
            this.poiRequest.cancel();
        }
    }

    /**
     * 加载数据
     *
     * @param isLocated true：已经定位，传定位的经纬度和cityId；
     *                  false：没有定位
     */
    private void requestPois(double lat, double lng, long cityId, boolean isLocated) {
        LogUtils2.debug(TAG, "网络请求数据");
        // Cancels any call still running, so an older response cannot overwrite the list from a
        // newer request.
        cancelPoiRequest();
        this.poiRequest = isLocated
                ? PoiManager.getInstance().getApiFactory().create(PoiApi.class).getPoiList(cityId, 1, lat, lng)
                : PoiManager.getInstance().getApiFactory().create(PoiApi.class).getPoiList(1);

        // The callback is attached before start() so that no response arrives without a handler.
        this.poiRequest.setCallback(new ResponseCallback<PoiInfoList>() {
            @Override
            public void onResponse(@Nullable final PoiInfoList poiList) {
                // 成功获取到首页服务数据
                handlePoiList(poiList);
            }

            @Override
            public void onError(@NonNull final ApiError apiError) {
                LogUtils2.debug(TAG, "IHomePageService 网络异常");
                showError(apiError);
            }
        });
        this.poiRequest.start();
    }

    private void handlePoiList(@Nullable final PoiInfoList poiList) {
        // A null body and an empty list both lead to showState(2).
        if (poiList == null || CollectionUtils.isEmpty(poiList.poiInfoList)) {
            LogUtils2.debug(TAG, "IHomePageService 请求数据为空");
            showState(2);
        } else {
            List<PoiInfo> blgPoiList = new ArrayList<>();
            for (PoiInfo poiInfo : poiList.poiInfoList) {
                // Skips null entries and keeps only realType 0. For example, entries with realType
                // 0, 1 and 0 give a list of two.
                if (poiInfo != null && poiInfo.realType == 0) {
                    blgPoiList.add(poiInfo);
                }
            }

            // If the filter removes every entry, the page shows the same state as an empty
            // response.
            if (CollectionUtils.isEmpty(blgPoiList)) {
                LogUtils2.debug(TAG, "IHomePageService 请求数据中门店为空");
                showState(2);
            } else {
                LogUtils2.debug(TAG, "IHomePageService 更新界面");
                // The state is switched before the adapter receives the filtered list.
                showState(1);
                poiAdapter.setData(blgPoiList);
            }
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        // A fixed page identifier that the base activity requires through this override.
        return "c_p0ex8js0";
    }
}
