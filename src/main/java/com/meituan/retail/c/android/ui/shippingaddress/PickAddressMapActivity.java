/*
 * Lets the user pick a delivery address on a map and returns it to the calling activity as the
 * result. onCreate reads the caller's address and flag, wires the views, map and embedded search
 * fragment, then starts three independent requests: the device location, the stores whose delivery
 * polygons are drawn on the map, and the city list for the picker. A location fix names the city
 * and animates the camera to it. Each time the camera settles, the nearby-address list is reloaded
 * for the new centre. Tapping a list row or a search result sends the address through
 * selectAddress, which only returns deliverable addresses. The location, store and address calls
 * are each held in a field, cancelled before being reissued and cancelled again in onDestroy.
 */
package com.meituan.retail.c.android.ui.shippingaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolygonOptions;
import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.resources.AppResourceIds;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.home.CityItem;
import com.meituan.retail.c.android.model.home.CityList;
import com.meituan.retail.c.android.model.shippingaddress.AddressList;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.network.api.CityApi;
import com.meituan.retail.c.android.network.client.NetworkClient;
import com.meituan.retail.c.android.network.client.api.AddressApi;
import com.meituan.retail.c.android.network.callback.FlaggedResponseCallback;
import com.meituan.retail.c.android.network.callback.ResponseCallback;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.api.PoiApi;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.DispatchAreaVertex;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfoList;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.ClickHandler;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.PermissionUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 选择收货地址
 */
public class PickAddressMapActivity extends BaseActivity implements
        View.OnClickListener, AMap.OnCameraChangeListener, Poi.LocationCallback,
        NearbyAddressAdapter.OnItemClickListener,
        AddressSearchFragment.OnAddressSelectListener,AddressSearchFragment.OnSearchCloseListener {
    /**
     * Consulted by every PatchProxy.isSupport guard in this class; when the guard reports a
     * redirect, the call goes to PatchProxy.accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = PickAddressMapActivity.class.getSimpleName();

    /**
     * Extra keys written by startPickAddress and read back by readIntentExtras, so both sides must
     * use these same constants.
     */
    private static final String EXTRA_SHIPPING_ADDRESS = "extra_shipping_address";
    private static final String EXTRA_POI_NEED_FDC = "extra_poi_need_fdc";

    /**
     * Key under which returnResult stores the chosen Address in the result intent that the caller
     * receives.
     */
    public static final String EXTRA_PICK_ADDRESS_RESULT = "extra_pick_address_result";
    /**
     * Public request code for opening this screen for a result; startPickAddress takes its code as
     * a parameter rather than reading this constant.
     */
    public static final int REQUEST_PICK_ADDRESS = 1;

    /**
     * Zoom level that showLocationMarker animates to when it centres the camera on a location fix.
     */
    private static final float DEFAULT_ZOOM = 17f;

    /**
     * The same list instance is handed to NearbyAddressAdapter, so the address callback clears and
     * refills it in place and then notifies the adapter; onItemClick indexes into it by adapter
     * position.
     */
    private List<Address> nearbyAddresses = new ArrayList<>();


    /**
     * Obtained from mapView in initMap; every polygon, marker and camera move goes through it.
     */
    private AMap aMap;
    private MapView mapView;

    private TextView cityText;
    private LinearLayout searchLayout;
    /**
     * Created in onCreate before loadCities, because the city-list callback writes into it and
     * applyCity reads from it.
     */
    private CityPicker cityPicker;
    private TextView locateFailedHint;
    private ImageView centerLocationView;
    private RecyclerView nearbyList;
    private ImageView reLocateView;

    /**
     * Last store list returned by loadNearbyPois; it is kept so drawDeliveryRegions can redraw the
     * polygons after showLocationMarker clears the map.
     */
    private PoiInfoList poiInfoList;

    /**
     * The address passed in by the caller, or null if none was given; when it is set, the store
     * lookup is centred on its coordinates instead of the default.
     */
    private Address address;

    /**
     * Handles for the three cancellable calls; each cancel helper sets its handle back to null, so
     * a second cancel does nothing.
     */
    private Poi.Cancelable locateCall;
    private ApiCall<ApiResponse<PoiInfoList, BaseResponse>> poiRequest;
    private ApiCall<ApiResponse<AddressList, BaseResponse>> addressRequest;
    /**
     * Read from the intent and forwarded unchanged to both PoiApi store queries.
     */
    private boolean needFdc;

    private AddressSearchFragment searchFragment;

    /**
     * Created once in onCreate; every later show or hide of searchFragment goes through this same
     * transaction object.
     */
    private FragmentTransaction fragmentTransaction;

    //城市id
    private long cityId;
    //城市名称
    private String cityName;
    //city信息列表是否展示
    private boolean cityListShown;

    /**
     * Title bar colour resource; configureActionBar paints the toolbar with the same colour id.
     */
    public int getTitleBarColor() {
        return AppResourceIds.color.colorTitleBarBg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a redirect is installed, the call is dispatched through PatchProxy and the body
        // below is skipped; the same guard heads most methods in this class.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a112203dca283f15b51e077479f1e509", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a112203dca283f15b51e077479f1e509", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_pick_address_map);
        // The extras must be read before loadNearbyPois, which needs address and needFdc.
        readIntentExtras();
        // initViews creates searchFragment, so it has to run before the fragment is added to its
        // container below.
        initViews();
        // initMap assigns mapView and aMap, which must exist before mapView.onCreate runs and
        // before anything is drawn.
        initMap();
        // MapView requires the activity lifecycle to be forwarded to it; onResume, onPause,
        // onSaveInstanceState and onDestroy do the same below.
        mapView.onCreate(savedInstanceState);

        // The fix or the failure arrives later through onSuccess or onError, each of which calls
        // applyCity.
        startLocating();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The search fragment lives in the ll_search_address container, which starts hidden and is
        // made visible only when search or the city picker is opened.
        fragmentTransaction.add(AppResourceIds.id.ll_search_address, searchFragment).commit();
        // Loads the stores whose delivery regions are drawn as polygons on the map.
        loadNearbyPois();
        cityPicker = new CityPicker(this);
        // cityPicker must exist before this call, because the success callback stores the cities
        // in it.
        loadCities();

    }


    /**
     * Cancels any request that is still running, so at most one location request is outstanding
     * even when the re-locate button is tapped repeatedly.
     */
    private void startLocating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70843e2089e33e8c5f95100b7e1c102a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70843e2089e33e8c5f95100b7e1c102a", new Class[0], Void.TYPE);
            return;
        }
        cancelLocate();
        // This activity is the Poi.LocationCallback, so results come back through onSuccess and
        // onError.
        locateCall = PoiManager.getInstance().getPoiService().requestLocation(this);
    }

    /**
     * Reads from the extras bundle when one exists; otherwise it falls back to the intent getters,
     * which yield a null address and false for needFdc.
     */
    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "028c23ef2b493a7d365cdbc8860ebd31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "028c23ef2b493a7d365cdbc8860ebd31", new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            address = (Address) bundle.getSerializable(EXTRA_SHIPPING_ADDRESS);
            needFdc = bundle.getBoolean(EXTRA_POI_NEED_FDC, false);
        } else {
            address = (Address) getIntent().getSerializableExtra(EXTRA_SHIPPING_ADDRESS);
            needFdc = getIntent().getBooleanExtra(EXTRA_POI_NEED_FDC, false);
        }

    }

    private void loadCities() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bafd549fcdea560a15069430e251a70c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bafd549fcdea560a15069430e251a70c", new Class[0], Void.TYPE);
            return;
        }
        // Results are delivered on the main thread because the callback touches cityPicker;
        // bindUntilEvent(STOP) drops the subscription once the activity stops.
        NetworkClient.getInstance().create(CityApi.class)
                .getCityList()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new RequestCallback<CityList, BaseResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(CityList cityList) {
                        if (PatchProxy.isSupport(new Object[]{cityList}, this, changeQuickRedirect, false, "e5e8ecb12c55d8ecef38edcd6e5a21af", 4611686018427387904L, new Class[]{CityList.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{cityList}, this, changeQuickRedirect, false, "e5e8ecb12c55d8ecef38edcd6e5a21af", new Class[]{CityList.class}, Void.TYPE);
                            return;
                        }
                        // A null or empty list leaves the picker's existing cities unchanged.
                        if (cityList != null && !CollectionUtils.isEmpty(cityList.cityList)) {
                            // 设置给cityPicker
                            cityPicker.setCities(cityList.cityList);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError error) {
                        /**
                         * 获取城市列表失败，无法显示城市列表，选城市部分无法进行展示，
                         * 但是需要进行搜索的时候不影响正常搜索功能，
                         * 不影响继续选择地址
                         */

                    }
                });
    }


    @Override
    public void configureActionBar(ActionBarConfig actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "8aa3e2c912dc7b0e3b7e026f29bc9af1", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "8aa3e2c912dc7b0e3b7e026f29bc9af1", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        actionBarConfig.setTitle(AppResourceIds.string.shopping_address_title_choose_address).setBackEnabled(true);
        // 设置顶部背景色
        Toolbar toolbar = (Toolbar) findViewById(AppResourceIds.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, AppResourceIds.color.colorTitleBarBg));

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "338b9323ac541b44935eabc6d4f79593", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "338b9323ac541b44935eabc6d4f79593", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        if (id == AppResourceIds.id.tv_cancel) {
            finish();
        } else if (id == AppResourceIds.id.iv_change_city || id == AppResourceIds.id.ll_change_city
                || id == AppResourceIds.id.tv_change_city) {
            showCityPicker();
        } else if (id == AppResourceIds.id.iv_search_address || id == AppResourceIds.id.et_search_address_keyword) {
            // The container must be made visible as well as shown in the transaction, because
            // onSearchHidden and onBackPressed hide both.
            searchLayout.setVisibility(View.VISIBLE);
            fragmentTransaction.show(searchFragment);
            searchFragment.startSearch();

        } else if (id == AppResourceIds.id.iv_re_locate) {
            startLocating();
        }
    }

    /**
     * 触发选择城市界面
     */
    private void showCityPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1e6348076605fbe2b883a118af0bf6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1e6348076605fbe2b883a118af0bf6d", new Class[0], Void.TYPE);
            return;
        }
        searchLayout.setVisibility(View.VISIBLE);
        fragmentTransaction.show(searchFragment);

        // 设置参数，传递给城市选择页面
        CityItem city = new CityItem();
        city.canLocation = hasLocationPermission();
        // Either missing permission or a missing city name sends null, so the fragment never
        // receives a CityItem whose name is empty.
        if (!city.canLocation || StringUtils.isEmpty(cityName)) {
            //不显示 已选择城市
            city = null;
        } else {
            // Uses the located cityId and cityName fields rather than cityText, which may hold a
            // city chosen in the picker or the failure label.
            city.cityId = cityId; city.cityName=cityName;
        }
        searchFragment.showCityList(city);

    }

    /**
     * Wires click and touch listeners, sets up the nearby list and creates the search fragment; it
     * runs before initMap, and before onCreate adds searchFragment.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e5790e39140f3a9bfd849209864ced0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e5790e39140f3a9bfd849209864ced0", new Class[0], Void.TYPE);
            return;
        }
        findViewById(AppResourceIds.id.iv_search_address).setOnClickListener(this);
        // Returning true consumes the touch, so the keyword field's own touch handling does not
        // run; the touch opens the search fragment instead.
        findViewById(AppResourceIds.id.et_search_address_keyword).setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, "0392feb7f40da49a71338ab5a4071498", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, "0392feb7f40da49a71338ab5a4071498", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                } else if (v.getId() == AppResourceIds.id.et_search_address_keyword) {
                    searchLayout.setVisibility(View.VISIBLE);
                    fragmentTransaction.show(searchFragment);
                    searchFragment.startSearch();
                    return true;
                }
                return false;
            }
        });
        ((TextView) findViewById(AppResourceIds.id.tv_cancel)).setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(AppResourceIds.id.ll_search_address);

        cityText = (TextView) findViewById(AppResourceIds.id.tv_change_city);
        cityText.setOnClickListener(this);
        cityText.requestFocus();
        findViewById(AppResourceIds.id.ll_change_city).setOnClickListener(this);
        findViewById(AppResourceIds.id.iv_change_city).setOnClickListener(this);

        locateFailedHint = (TextView) findViewById(AppResourceIds.id.tv_locate_failed_hint);
        locateFailedHint.requestFocus();
        nearbyList = (RecyclerView) findViewById(AppResourceIds.id.rv_nearby_address);
        nearbyList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shares nearbyAddresses by reference, which is why the address callback only
        // has to notify it after changing the list.
        NearbyAddressAdapter adapter = new NearbyAddressAdapter(nearbyAddresses);
        adapter.setOnItemClickListener(this);
        nearbyList.setAdapter(adapter);

        centerLocationView = (ImageView) findViewById(AppResourceIds.id.iv_center_location);

        reLocateView = (ImageView) findViewById(AppResourceIds.id.iv_re_locate);
        reLocateView.setOnClickListener(new ClickHandler(this));

        // 承载搜索页面
        searchFragment = AddressSearchFragment.newInstance();
        searchFragment.setOnSearchCloseListener((AddressSearchFragment.OnSearchCloseListener) this);

        searchFragment.setOnAddressSelectListener((AddressSearchFragment.OnAddressSelectListener) this);

        searchFragment.setOnCityChangeListener(searchListener);

    }

    /**
     * Reacts to a city chosen in the search fragment by showing its name and closing the overlay.
     * It does not touch cityId or cityName, so showCityPicker keeps passing the located city.
     */
    private AddressSearchFragment.OnCityChangeListener searchListener =
            new AddressSearchFragment.OnCityChangeListener(){
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public void onCityChanged(String cityName) {
                    if (PatchProxy.isSupport(new Object[]{cityName}, this, patchRedirect, false, "635c7ef188e8bfc5254ee20aeb482a82"
                            , 4611686018427387904L, new Class[]{String.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{cityName}, this, patchRedirect,
                                false, "635c7ef188e8bfc5254ee20aeb482a82", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    cityText.setText(cityName);
                    searchLayout.setVisibility(View.GONE);
                    fragmentTransaction.hide(searchFragment);
                }
            };

    /**
     * Cancels the store request if one is pending, then clears the handle.
     */
    private void cancelPoiRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83a1433d2b05d5dad3aa3f01b936d732", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83a1433d2b05d5dad3aa3f01b936d732", new Class[0], Void.TYPE);
            return;
        }
        if (poiRequest != null) {
            poiRequest.cancel();
            poiRequest = null;
        }
    }

    /**
     * Reissues the store query, centred on the caller's address when one was given and at the
     * default position otherwise.
     */
    private void loadNearbyPois() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57f8ef1774417a6e05881947dff3a691", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57f8ef1774417a6e05881947dff3a691", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.debug("ddd", "needFdc = " + needFdc);

        // Cancels any earlier store query first, so an older response cannot overwrite poiInfoList
        // later.
        cancelPoiRequest();
        if (address == null) {
            poiRequest = NetworkClient.getInstance().create(PoiApi.class)
                    .getPoiList(-1L, 1, needFdc);
        } else {
            poiRequest = NetworkClient.getInstance().create(PoiApi.class)
                    .getPoiListAt(-1L, 1, address.latitude, address.longitude, needFdc);
        }
        // Errors are ignored, so no delivery polygons appear if the query fails.
        poiRequest.setCallback(new ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(@Nullable Object result) {
                onPoiInfoLoaded((PoiInfoList) result);
            }

            @Override
            public void onError(@NonNull ApiError error) {
            }

            // Stores the result, which may be null, and draws its regions at once.
            // showLocationMarker redraws them after clearing the map, so the polygons end up on
            // the map whichever of the two responses arrives first.
            public void onPoiInfoLoaded(@Nullable PoiInfoList poiInfoList) {
                if (PatchProxy.isSupport(new Object[]{poiInfoList}, this, changeQuickRedirect, false, "66777dd05777083702c09b24c2a3a734", 4611686018427387904L, new Class[]{PoiInfoList.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiInfoList}, this, changeQuickRedirect, false, "66777dd05777083702c09b24c2a3a734", new Class[]{PoiInfoList.class}, Void.TYPE);
                    return;
                }
                PickAddressMapActivity.this.poiInfoList = poiInfoList;
                drawDeliveryRegions(); // 绘制配送区域
            }
        }).execute();
    }

    /**
     * 绘制配送区域
     */
    private void drawDeliveryRegions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a467d279920d4e499d977043cf5393d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a467d279920d4e499d977043cf5393d4", new Class[0], Void.TYPE);
            return;
        }
        if (poiInfoList != null) {
            // This local list shadows the field of the same name, so the field is reached through
            // this.poiInfoList.
            List<PoiInfo> poiInfoList = this.poiInfoList.poiInfoList;

            if (poiInfoList != null) {
                for (PoiInfo poiInfo : poiInfoList) {
                    if (poiInfo == null) {
                        continue;
                    }

                    List<List<DispatchAreaVertex>> deliveryRegion = poiInfo.deliveryRegion;
                    if (deliveryRegion != null) {
                        for (List<DispatchAreaVertex> vertices : deliveryRegion) {
                            drawDeliveryPolygon(vertices);
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds a polygon from the vertices in list order and adds it to aMap; a null or empty list
     * returns without drawing anything.
     */
    private void drawDeliveryPolygon(@NonNull List<DispatchAreaVertex> vertices) {
        if (PatchProxy.isSupport(new Object[]{vertices}, this, changeQuickRedirect, false, "116240cb065daf389b5f44a792d8b6a4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vertices}, this, changeQuickRedirect, false, "116240cb065daf389b5f44a792d8b6a4", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (CollectionUtils.isEmpty(vertices)) {
            return;
        }

        int polygonLineColorResId = AppResourceIds.color.skin_address_delivery_polygon_color;
        int polygonFillColorResId = AppResourceIds.color.skin_address_delivery_polygon_fill_color;

        // 绘制配送范围
        PolygonOptions options = new PolygonOptions();
        for (DispatchAreaVertex vertex : vertices) {
            options.add(vertex.toLatLng());
        }
        // Stroke and fill colours are resolved from resources each time a polygon is drawn.
        options.strokeWidth(2)
                .strokeColor(ContextCompat.getColor(this, polygonLineColorResId))
                .fillColor(ContextCompat.getColor(this, polygonFillColorResId));
        aMap.addPolygon(options);
    }

    @Override
    public void onSuccess(@NonNull RetailLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "841d0f6ba743dcabb3fea856d10dd40d", 4611686018427387904L, new Class[]{RetailLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "841d0f6ba743dcabb3fea856d10dd40d", new Class[]{RetailLocation.class}, Void.TYPE);
            return;
        }
        applyCity(location);
    }

    @Override
    public void onError(@NonNull ErrorResponse event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "e50a7e6da6465a21601c9d43aa76c038", 4611686018427387904L, new Class[]{ErrorResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "e50a7e6da6465a21601c9d43aa76c038", new Class[]{ErrorResponse.class}, Void.TYPE);
            return;
        }
        applyCity((RetailLocation)null);
    }


    /**
     * Applies a location result, where null means failure. On success it records the city, updates
     * the label and the search fragment, shows the list and places the marker; the camera
     * animation that follows ends in onCameraChangeFinish, which loads addresses around the fix.
     * Both branches then drop the location handle and push the label text to the search fragment.
     */
    public void applyCity(RetailLocation location){
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "52516f883f3f6683a31dce3e72f8987e", 4611686018427387904L, new Class[]{RetailLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "52516f883f3f6683a31dce3e72f8987e", new Class[]{RetailLocation.class}, Void.TYPE);
            return;
        }
        if (location != null) {
            // 更新城市选择文本
            cityId = location.getCityId();
            cityName= location.getCityName();
            cityText.setText(cityName);

            //城市名传入给搜索界面
            if (searchFragment != null) {
                // The city name is forwarded here only when it is non-empty; the later setCityName
                // call forwards the label text either way.
                if(!TextUtils.isEmpty(location.getCityName()))
                    searchFragment.setCityName(cityName);
            }
            nearbyList.setVisibility(View.VISIBLE);
            locateFailedHint.setVisibility(View.GONE);
            showLocationMarker(location.getLatitude(), location.getLongitude());
        } else {
            showLocateFailed();
        }
        cancelLocate();
        // 设置搜索界面的城市信息
        String city = cityText.getText().toString();
        searchFragment.setCityName(city);
        //若城市选择列表展开，需要更新城市选择列表，将已选择城市放入到cityPicker中已选择城市位置
        if(cityListShown && !CollectionUtils.isEmpty(cityPicker.getCities())){
            List<CityItem> cityIs = cityPicker.getCities();
            CityItem ci = new CityItem();
            ci.cityName = city;
            cityIs.add(0,ci);
            cityPicker.setCities(cityIs);
        }
    }

    /**
     * Returns true if either fine or coarse location is granted; for example, coarse only gives
     * false || true, which is true. showCityPicker uses this to decide whether to pass a selected
     * city.
     */
    private boolean hasLocationPermission() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9b44ec459cf2a94757eed7bfaaed348", 4611686018427387904L, new Class[0], boolean.class)){
            return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9b44ec459cf2a94757eed7bfaaed348",new Class[0], boolean.class);
        }
        onRestart();
        boolean isOpenFineLocation = PermissionUtils.hasPermissions((Context) this, new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION
        });

        boolean isOpenCoarseLocation = PermissionUtils.hasPermissions((Context) this, new String[]{
                android.Manifest.permission.ACCESS_COARSE_LOCATION
        });
        // Both results are logged in one line before they are combined.
        LogUtils2.debug(TAG, "isOpenFineLocation=" + isOpenFineLocation + "&isOpenCoarseLocation=" + isOpenCoarseLocation);
        return isOpenFineLocation || isOpenCoarseLocation;
    }


    /**
     * Shared failure state for a failed location, a failed address request and a null or empty
     * address list. Only the label, the list and the hint change; the cityId and cityName fields
     * keep their last values.
     */
    private void showLocateFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c03fcf69abc97809fce6ef0ed1bea816", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c03fcf69abc97809fce6ef0ed1bea816", new Class[0], Void.TYPE);
            return;
        }
        searchFragment.setCityName(getString(AppResourceIds.string.shopping_address_label_locate_failed));
        cityText.setText(getString(AppResourceIds.string.shopping_address_label_locate_failed));
        nearbyList.setVisibility(View.GONE);
        locateFailedHint.setVisibility(View.VISIBLE);

    }

    // 绘制地图位置标记
    private void showLocationMarker(double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "5c8b27aa78bd3e2e4e2ee5771dd09716", 4611686018427387904L, new Class[]{double.class, double.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "5c8b27aa78bd3e2e4e2ee5771dd09716", new Class[]{double.class, double.class}, Void.TYPE);
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        aMap.clear();
        drawDeliveryRegions(); // 绘制配送区域
        // The 0.5, 0.5 anchor centres the icon on the coordinate rather than on its bottom edge.
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(AppResourceIds.drawable.skin_ic_map_location))
                .visible(true));

        // The camera is animated to the fix at DEFAULT_ZOOM; the move fires onCameraChange and
        // then onCameraChangeFinish.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "8570a02bd6b0093c581f2cda7c63b8f1", 4611686018427387904L, new Class[]{CameraPosition.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "8570a02bd6b0093c581f2cda7c63b8f1", new Class[]{CameraPosition.class}, Void.TYPE);
            return;
        }
        // 地址选择发生变化
        cancelLocate();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "e9d61aa9ec7bab078ee1f85204e34fcb", 4611686018427387904L, new Class[]{CameraPosition.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "e9d61aa9ec7bab078ee1f85204e34fcb", new Class[]{CameraPosition.class}, Void.TYPE);
            return;
        }
        // 地址选择完成, 加载经纬度地址对应的附近的地址
        animateCenterLocation();
        loadAddressesAt(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    /**
     * 请求经纬度对应的地址列表
     */
    private void loadAddressesAt(double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "13a0f4be6ec371b45a3ebeabba37ab00", 4611686018427387904L, new Class[]{double.class, double.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "13a0f4be6ec371b45a3ebeabba37ab00", new Class[]{double.class, double.class}, Void.TYPE);
            return;
        }
        // A previous request is cancelled first, so only the latest response can change the list.
        cancelAddressRequest();
        addressRequest = NetworkClient.getInstance().create(AddressApi.class)
                .getNearbyAddresses(latitude, longitude)
                .setCallback(new FlaggedResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(@Nullable Object result, boolean flag) {
                        // The result is cast to AddressList and passed on together with the
                        // response flag.
                        onAddressListLoaded((AddressList) result, flag);
                    }

                    @Override
                    public void onError(@NonNull ApiError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "fce168ddf9b7f6f595619c96672af0d2", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "fce168ddf9b7f6f595619c96672af0d2", new Class[]{ApiError.class}, Void.TYPE);
                            return;
                        }
                        // 加载附近地址失败, 显示失败提示

                        showLocateFailed();
                    }

                    // Responses whose flag is false are ignored, leaving the list and hint as they
                    // were. For example, with five rows showing, a flagged empty list clears
                    // nearbyAddresses to zero and shows the failure hint; the adapter is notified
                    // either way.
                    public void onAddressListLoaded(@Nullable AddressList addressList, boolean flag) {
                        if (PatchProxy.isSupport(new Object[]{addressList, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "59f0f4a04e95089fc3b042e6aa63d7ed", 4611686018427387904L, new Class[]{AddressList.class, boolean.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{addressList, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "59f0f4a04e95089fc3b042e6aa63d7ed", new Class[]{AddressList.class, boolean.class}, Void.TYPE);
                            return;
                        }
                        if (flag) {
                            if (addressList == null) {
                                showLocateFailed();
                            } else {
                                nearbyAddresses.clear();

                                if (!CollectionUtils.isEmpty(addressList.addressList)) {
                                    nearbyAddresses.addAll(addressList.addressList);
                                    nearbyList.setVisibility(View.VISIBLE);
                                    locateFailedHint.setVisibility(View.GONE);
                                } else {
                                    showLocateFailed();
                                }
                                // Runs for both non-null outcomes, so an emptied list is also
                                // reflected on screen.
                                nearbyList.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                });
        addressRequest.execute();
    }

    /**
     * Cancels the pending address request if there is one, then clears the handle.
     */
    private void cancelAddressRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "990da6e3625dd651bde9830a93de5c7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "990da6e3625dd651bde9830a93de5c7e", new Class[0], Void.TYPE);
            return;
        }
        if (addressRequest != null) {
            addressRequest.cancel();
            addressRequest = null;
        }
    }


    @Override
    public void onItemClick(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4ca5e0e66b14f57de4f491fe0994111f", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4ca5e0e66b14f57de4f491fe0994111f", new Class[]{int.class}, Void.TYPE);
            return;
        }
        selectAddress(nearbyAddresses.get(position));
    }

    /**
     * Overwrites id with -2 on the passed object before the check, whether or not the address is
     * deliverable. Only isDispatch equal to 1 returns a result; any other value shows a toast and
     * keeps the screen open.
     */
    private void selectAddress(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "e2a66717ed36501c8e9e7af8dcac6a0c", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "e2a66717ed36501c8e9e7af8dcac6a0c", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        address.id = -2;
        if (address.isDispatch == 1) {
            returnResult(address);
        } else {
            ToastUtils2.show(AppResourceIds.string.pick_address_msg_not_dispatchable);
        }

    }

    /**
     * Sets RESULT_OK with the address under EXTRA_PICK_ADDRESS_RESULT, starts a store lookup for
     * that address and then finishes without waiting for it.
     */
    private void returnResult(@NonNull Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "4f3f2176da919a070a456c5fc06e7f32", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "4f3f2176da919a070a456c5fc06e7f32", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PICK_ADDRESS_RESULT, address);
        setResult(RESULT_OK, intent);
        // the store that delivers to the picked address becomes the current one
        PoiManager.getInstance().getPoiService().request(PoiRequest.builder().setAddress(address)
                .setCallback(new Poi.PoiCallback() {
                    @Override
                    public void onSuccess(@NonNull PoiEntity entity) {
                        PoiManager.getInstance().setPoi(entity);
                    }

                    @Override
                    public void onError(@NonNull ErrorResponse response) {
                    }
                }).build());
        finish();
    }


    /**
     * Plays the jump_up animation on the centre pin; the cast requires that resource to load as a
     * TranslateAnimation, otherwise it throws ClassCastException.
     */
    private void animateCenterLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5778350042c226f6fa2a999d8692eabf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5778350042c226f6fa2a999d8692eabf", new Class[0], Void.TYPE);
            return;
        }
        TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(this, AppResourceIds.anim.jump_up);
        centerLocationView.startAnimation(anim);
    }

    /**
     * Binds mapView and aMap, hides the zoom controls and registers this activity for camera
     * callbacks; the null check stops a second call from fetching the map again.
     */
    private void initMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "608dfdc4821d1bd10b129e801b45dbfb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "608dfdc4821d1bd10b129e801b45dbfb", new Class[0], Void.TYPE);
            return;
        }
        mapView = (MapView) findViewById(AppResourceIds.id.map);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Static entry point. It writes the address and the needFdc flag under the keys
     * readIntentExtras expects, and the picked address comes back in the caller's
     * onActivityResult.
     */
    public static void startPickAddress(Activity activity, Address address, boolean needFdc, int requestCode) {
        // The static method's guard passes null as the target because there is no instance.
        if (PatchProxy.isSupport(new Object[]{activity, address, new Byte(needFdc ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, "9bea3de89e22eb6bdaaef8bb121db897", 4611686018427387904L, new Class[]{Activity.class, Address.class, boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, address, new Byte(needFdc ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, "9bea3de89e22eb6bdaaef8bb121db897", new Class[]{Activity.class, Address.class, boolean.class, int.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, PickAddressMapActivity.class);
        intent.putExtra(EXTRA_SHIPPING_ADDRESS, address);
        intent.putExtra(EXTRA_POI_NEED_FDC, needFdc);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Cancels the pending location request, if any, and clears the handle; applyCity,
     * startLocating, onCameraChange and onDestroy all rely on it.
     */
    private void cancelLocate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67f1719eabfa6b11866598941a1ffc22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67f1719eabfa6b11866598941a1ffc22", new Class[0], Void.TYPE);
            return;
        }
        if (locateCall != null) {
            locateCall.cancel();
            locateCall = null;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0225d508decfb11816eaae696a66b901", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0225d508decfb11816eaae696a66b901", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // MapView needs its own onDestroy; the three pending calls are cancelled after it.
        mapView.onDestroy();

        cancelLocate();
        cancelPoiRequest();
        cancelAddressRequest();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e8dcd08b12f419a91e27186b2f3b35f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e8dcd08b12f419a91e27186b2f3b35f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Forwarded so the MapView resumes along with the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45c84dbfdae11edd5026b7b15c767de0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45c84dbfdae11edd5026b7b15c767de0", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Forwarded so the MapView pauses along with the activity.
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "bcee09f9785ad5359c98aa9ce960558e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "bcee09f9785ad5359c98aa9ce960558e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // Lets the MapView save its state into the same bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 从搜索页面中选择地址
     */
    @Override
    public void onAddressSelected(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "d7ab797b785b7539db53d2db875a71e0", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "d7ab797b785b7539db53d2db875a71e0", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        // Addresses picked in search go through the same deliverability check and id overwrite as
        // list rows.
        selectAddress(address);
    }

    @Override
    public void onSearchHidden() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10253f62aef0702d644e3cd3c48b7803", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10253f62aef0702d644e3cd3c48b7803", new Class[0], Void.TYPE);
            return;
        }
        // Both the container visibility and the transaction are hidden, matching how onClick shows
        // them.
        searchLayout.setVisibility(View.GONE);
        fragmentTransaction.hide(searchFragment);
    }

    @NonNull
    public String getPageId() {
        // Fixed page identifier string returned to callers.
        return "c_zvppu37";
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10546335bd4bdceae7c6f48618bfcb3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10546335bd4bdceae7c6f48618bfcb3e", new Class[0], Void.TYPE);
            return;
        }
        // While the search container is visible, back only closes it; a second back goes to the
        // default handling and leaves the screen.
        if(searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            fragmentTransaction.hide(searchFragment);
        } else {
            super.onBackPressed();
        }
    }
}
