/*
 * Shows a list of POIs near the user's current location in a RecyclerView, and is opened for a
 * result through startForResult. Control runs from initViews to loadData, which starts a location
 * lookup in a PoiIdManager. The lookup's end event reaches poiListener, which passes the data
 * through handleLocationMap to requestPoiList. requestPoiList then asks IHomePageService for the
 * POI list and hands any items to the PoiAdapter. Each step sets a showState code: 0 while work
 * starts, 1 with data, 2 for an empty list and 3 on any failure. onRefresh reruns the whole chain,
 * and onDestroy releases the manager.
 */
package com.meituan.retail.c.android.ui.blg.poi;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.app.poi.PoiIdManager;
import com.meituan.retail.c.android.app.poi.PoiLocationListener;
import com.meituan.retail.c.android.app.poi.event.PoiLocationEvent;
import com.meituan.retail.c.android.app.poi.result.PoiResult2;
import com.meituan.retail.c.android.app.poi.task.PoiLocationRequest;
import com.meituan.retail.c.android.location.CityInfo;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.home.PoiInfoList;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Blg Poi 列表界面
 *
 */
public class BlgPoiActivity extends RetailBaseActivity {

    /**
     * Passed to the PatchProxy.isSupport guards in the methods below; when a guard returns true,
     * the call goes to PatchProxy.accessDispatch instead and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String TAG = BlgPoiActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private PoiAdapter adapter;

    /**
     * Built in initViews and then used by loadData, handleLocationMap and onDestroy, so none of
     * those may run before initViews has run.
     */
    private PoiIdManager poiIdManager;

    /**
     * Launches with startActivityForResult, so the calling activity's onActivityResult is called
     * with this requestCode when this screen finishes.
     */
    public static void startForResult(Activity activity, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, "719d63a4053cfbf9d009521e4e7e4b9a", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, "719d63a4053cfbf9d009521e4e7e4b9a", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, BlgPoiActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f96d8fef152e7a498ebb240840ee948", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f96d8fef152e7a498ebb240840ee948", new Class[0], View.class);
        }
        return View.inflate(this, R.layout.activity_blg_poi, null);
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_p0ex8js0";
    }

    @Override
    public void configureToolbar(TitleBarBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "7bc72828c72a0d081bcc15adb49e1653", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "7bc72828c72a0d081bcc15adb49e1653", new Class[]{TitleBarBuilder.class}, Void.TYPE);
        } else {
            // Sets the title and back navigation; this runs only in the else branch, when no patch
            // has taken the call.
            builder.setTitle(R.string.blg_switch_poi_desc);
            builder.setBackEnabled(true);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "764f105fdc9ac9b5d9278ba1bcd8c07e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "764f105fdc9ac9b5d9278ba1bcd8c07e", new Class[0], Void.TYPE);
            return;
        }
        // R.id.rv_poi must exist in activity_blg_poi, the layout that createContentView inflates,
        // or findViewById returns null and the next line throws.
        recyclerView = (RecyclerView) findViewById(R.id.rv_poi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiAdapter(this);
        recyclerView.setAdapter(adapter);

        // poiListener was assigned in the constructor, which runs before initViews, so the manager
        // is built with the listener already in place; location results come back through its
        // onEvent.
        poiIdManager = new PoiIdManager.Builder()
                .setListener(poiListener)
                .build();
        // Must stay after the builder call, because loadData calls cancel and startTasks on
        // poiIdManager.
        loadData();
    }

    //poi id 管理器的监听
    private PoiLocationListener poiListener;

    public BlgPoiActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f481e762a4edf8509f9f7c771233132", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f481e762a4edf8509f9f7c771233132", new Class[0], Void.TYPE);
            return;
        }
        // Action 1 only logs that the location lookup started, action 2 forwards event.getData()
        // to handleLocationMap, and any other action is ignored.
        poiListener = new PoiLocationListener() {
            @Override
            public void onEvent(PoiLocationEvent event) {
                if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "fbbbde141eb476f40515ea1d04231f92", 4611686018427387904L, new Class[]{PoiLocationEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "fbbbde141eb476f40515ea1d04231f92", new Class[]{PoiLocationEvent.class}, Void.TYPE);
                    return;
                }
                switch (event.action) {
                    case 1:
                        Logger.log(TAG, "ACTION_LOCATION_START");
                        break;
                    case 2:
                        Logger.log(TAG, "ACTION_LOCATION_END");
                        handleLocationMap(event.getData());
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void handleLocationMap(Map<String, PoiResult2> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "a04bc4a32f5e4708ce918a33fb6c8914", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "a04bc4a32f5e4708ce918a33fb6c8914", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // A null map means the lookup produced nothing usable, so the manager is cancelled and
        // state 3 is shown without contacting the server.
        if (map == null) {
            Logger.log(TAG, "ACTION_LOCATION_END 数据为空,显示异常界面");
            poiIdManager.cancel();
            showState(3);
        } else {
            // Only the DATA_LOCATION entry is read; if that key is absent, get returns null and
            // requestPoiList falls into its state 3 branch.
            requestPoiList(map.get("DATA_LOCATION"));
        }

    }

    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b216e10c6fb90f38559e606fb51a5898", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b216e10c6fb90f38559e606fb51a5898", new Class[0], Void.TYPE);
            return;
        }
        Logger.log(TAG, "开始加载数据");
        // State 0 is set before any work starts; the later callbacks replace it with 1, 2 or 3.
        showState(0);
        // Any run still pending from an earlier call is cancelled before a new PoiLocationRequest
        // starts, so a refresh restarts the lookup.
        poiIdManager.cancel();

        Logger.log(TAG, "开始加载数据 - 获取位置信息");
        poiIdManager.startTasks(new PoiLocationRequest());
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "181378f1e4b183dcac98ab26de459f33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "181378f1e4b183dcac98ab26de459f33", new Class[0], Void.TYPE);
            return;
        }
        Logger.log(TAG, "refresh");
        // A refresh repeats both steps, location and then network, rather than only resending the
        // network request.
        loadData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4ff67ee3ae0e5806cc07a49210402d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4ff67ee3ae0e5806cc07a49210402d5", new Class[0], Void.TYPE);
            return;
        }
        // Expects initViews to have built poiIdManager; otherwise this line would act on a null
        // field.
        super.onDestroy();
        poiIdManager.destroy();
    }

    private void requestPoiList(PoiResult2 poiResult) {
        if (PatchProxy.isSupport(new Object[]{poiResult}, this, changeQuickRedirect, false, "afb88536b5e6a588cfe3c9ee2d889c2b", 4611686018427387904L, new Class[]{PoiResult2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiResult}, this, changeQuickRedirect, false, "afb88536b5e6a588cfe3c9ee2d889c2b", new Class[]{PoiResult2.class}, Void.TYPE);
            return;
        }
        Logger.log(TAG, "网络请求数据");
        // A missing result and a result without city info both end in state 3, and no request is
        // sent.
        if (poiResult == null || poiResult.getCityInfo() == null) {
            Logger.log(TAG, "网络请求数据 传输的数据为空 ,显示异常界面");
            showState(3);
            return;
        }
        CityInfo cityInfo = poiResult.getCityInfo();
        double nlat = cityInfo.getLatitude();
        double nlng = cityInfo.getLongitude();
        long cityId = cityInfo.getCityId();
        // City id, latitude and longitude from CityInfo go to getPoiList together with a fixed 1.
        // Results are observed on the main thread because the callbacks touch the adapter and the
        // page state. bindUntilEvent(ActivityEvent.DESTROY) ends the subscription when the
        // activity is destroyed, so no callback runs after that.
        ApiClient.getInstance()
                .create(IHomePageService.class)
                .getPoiList(cityId, 1, nlat, nlng)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiCallback<PoiInfoList, BaseResponse>() {
                    @Override
                    public void onSuccess(PoiInfoList poiInfoList) {
                        if (PatchProxy.isSupport(new Object[]{poiInfoList}, this, changeQuickRedirect, false, "6e51a51e1d286d5285a97bda7a217f36", 4611686018427387904L, new Class[]{PoiInfoList.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{poiInfoList}, this, changeQuickRedirect, false, "6e51a51e1d286d5285a97bda7a217f36", new Class[]{PoiInfoList.class}, Void.TYPE);
                            return;
                        }
                        // A null response and an empty poiInfoList are treated alike as no data
                        // and show state 2, and the adapter is left unchanged.
                        if (poiInfoList == null || CollectionUtils.isEmpty(poiInfoList.poiInfoList)) {
                            Logger.log(TAG, "IHomePageService 请求数据为空");
                            showState(2);
                        } else {
                            Logger.log(TAG, "IHomePageService 更新界面");
                            // State 1 is set first, and then the adapter receives the list to
                            // display.
                            showState(1);
                            adapter.setData(poiInfoList.poiInfoList);
                        }
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "92f89bc6c5d24daf7a6b5dd2bdacf432", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "92f89bc6c5d24daf7a6b5dd2bdacf432", new Class[]{ApiError.class}, Void.TYPE);
                            return;
                        }
                        Logger.log(TAG, "IHomePageService 网络异常");
                        // Request failures share state 3 with the location failures above, so both
                        // kinds of error lead to the same page state.
                        showState(3);
                    }
                });
    }

}
