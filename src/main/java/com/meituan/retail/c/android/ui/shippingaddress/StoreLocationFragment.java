/*
 * Shows a list of stores on a map with their delivery regions, and offers navigation to a chosen
 * store through an external map app. onCreate reads a title style and a preferred poi id from the
 * launching intent and starts the poi list request. The result lands in poiList, and updateMarkers
 * draws poiList whenever both the list and the map exist, so it runs from onCreateView and again
 * from onSuccess. The info window adapter builds each store's popup; its navigation button opens a
 * chooser overlay, inflated once from a ViewStub, whose entries call the static openBaiduNavi and
 * openGaodeNavi. Each method first asks PatchProxy.isSupport; when that reports a redirect, it
 * hands the call to PatchProxy.accessDispatch and skips its own body.
 */
package com.meituan.retail.c.android.ui.shippingaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polygon;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.city.CityInfo;
import com.meituan.retail.c.android.city.CityManager;
import com.meituan.retail.c.android.model.home.PoiInfo;
import com.meituan.retail.c.android.model.home.PoiInfoList;
import com.meituan.retail.c.android.model.shippingaddress.DispatchAreaVertex;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError2;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.c.android.request.RequestCanceler;
import com.meituan.retail.c.android.request.RequestHelper;
import com.meituan.retail.c.android.ui.BackPressHandler;
import com.meituan.retail.c.android.ui.MapPresenter;
import com.meituan.retail.android.utils.AppUtils;
import com.meituan.retail.android.utils.NetworkUtils;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店定位页面
 */
public class StoreLocationFragment extends Fragment implements BackPressHandler {
    /**
     * Handed to every PatchProxy check in this class. It is static because the static helpers
     * toLatLngList, openGaodeNavi and openBaiduNavi check it too, passing null as the target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key whose value must be an Integer. Only the value 1 turns titleStyle on, and a
     * missing extra leaves it off.
     */
    public static final String titleStyleKey = "TITLE_STYLE";
    /**
     * Intent extra key whose value must be a Long, because onCreate unboxes it with a (long) cast.
     * A missing value means 0, which makes the first poi of the list the selected one.
     */
    public static final String poiIdKey = "POI_ID";
    /**
     * Used both to test whether the app is installed and as the target package written into the
     * intent that openBaiduNavi builds.
     */
    public static final String baiduMapPackage = "com.baidu.BaiduMap";
    /**
     * Tested with AppUtils.isAppInstalled before the chooser offers the gaode_map_entrance button.
     */
    public static final String gaodeMapPackage = "com.autonavi.minimap";

    /**
     * Null until onCreateView creates it, so every lifecycle forward and updateMarkers checks it
     * first.
     */
    @Nullable
    private MapPresenter mapPresenter;

    // 默认显示的poi地址所标示的poiId
    private long poiId;
    // title样式
    private boolean titleStyle;
    /**
     * Found in initTitleBar. When titleStyle is on, the info window adapter writes marker.i() into
     * it, the same text it puts in the popup's store name.
     */
    private TextView titleView;
    /**
     * Inflated from map_choose_dialog_stub on the first showMapChooser call. It is null before
     * that, and later calls reuse it, showing or hiding it.
     */
    private View mapChooseDialog;
    /**
     * The poi the chooser buttons navigate to. Each showMapChooser call that passes its checks
     * overwrites it.
     */
    private PoiInfo chooserPoi;
    /**
     * Assigned in onCreateView just before mapPresenter, so it is set whenever updateMarkers gets
     * past its null check.
     */
    private View locationHintView;

    /**
     * Passed to the poi list request and cancelled in onDestroy.
     */
    private RequestCanceler requestCanceler = new RequestCanceler();
    /**
     * Holds the pois from the latest successful response; onSuccess replaces its contents and
     * updateMarkers reads it. The 2 is only an initial capacity.
     */
    private List<PoiInfo> poiList = new ArrayList<>(2);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6af229ba620e6f4df3f69175a6816b89", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6af229ba620e6f4df3f69175a6816b89", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // With no extras at all, titleStyle stays false and poiId keeps its field default of 0, so
        // updateMarkers selects the first poi.
        if (getActivity().getIntent().getExtras() == null) {
            titleStyle = false;
        } else {
            Object titleStyleObj = getActivity().getIntent().getExtras().get(titleStyleKey);
            if (titleStyleObj == null) {
                titleStyle = false;
            } else {
                // The cast unboxes an Integer, so the extra must have been put as an int. The
                // value 1 gives true; any other number gives false.
                titleStyle = ((int) titleStyleObj) == 1;
            }

            Object poiIdObj = getActivity().getIntent().getExtras().get(poiIdKey);
            if (poiIdObj == null) {
                poiId = 0L;
            } else {
                // The same rule applies here: the extra must be a long, and a different boxed type
                // would throw ClassCastException.
                poiId = (long) poiIdObj;
            }
        }

        // The request starts before any view exists. If the response arrives first, updateMarkers
        // returns early on the null mapPresenter, and onCreateView draws the stored list later.
        loadPoiList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7cbc9ee2180c6b3f0b0e2947f5478af9", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7cbc9ee2180c6b3f0b0e2947f5478af9", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.fragment_store_location, container, false);
        locationHintView = view.findViewById(R.id.location_hint);
        // The adapter is set before mapPresenter.onCreate and before updateMarkers adds any
        // marker.
        mapPresenter = new MapPresenter(view);
        mapPresenter.map.setInfoWindowAdapter(infoWindowAdapter);
        mapPresenter.onCreate(savedInstanceState);

        // 点击地图时，隐藏所有信息窗口
        mapPresenter.map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (PatchProxy.isSupport(new Object[]{latLng}, this, changeQuickRedirect, false, "3d8418891e395916758435c0e732ea13", 4611686018427387904L, new Class[]{LatLng.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{latLng}, this, changeQuickRedirect, false, "3d8418891e395916758435c0e732ea13", new Class[]{LatLng.class}, Void.TYPE);
                } else {
                    for (Marker marker : mapPresenter.map.n()) {
                        marker.m();
                    }
                }
            }
        });

        // Draws whatever poiList holds now. It is empty if the request is still running, in which
        // case onSuccess draws again when the data arrives.
        updateMarkers();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2de3cb0de96e9761e05037c96a72e28", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2de3cb0de96e9761e05037c96a72e28", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because getView() only returns the layout once
        // onCreateView has returned.
        initTitleBar(getView());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4af17f6d6243c10a4ef1e5917b4de688", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4af17f6d6243c10a4ef1e5917b4de688", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The pending poi list request is cancelled through the canceler it was registered with,
        // and the map is torn down only if it was ever created.
        requestCanceler.cancel();
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9188d3383f25b530323c7e4e3ba83503", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9188d3383f25b530323c7e4e3ba83503", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Lifecycle calls reach the map only after onCreateView has created it; the same guard
        // appears in onPause and onSaveInstanceState.
        if (mapPresenter != null) {
            mapPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b782c9565b410b3c8fdc76663900f610", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b782c9565b410b3c8fdc76663900f610", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (mapPresenter != null) {
            mapPresenter.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "838e25b4a42e98a7fcc5b6db8c0361c0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "838e25b4a42e98a7fcc5b6db8c0361c0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        if (mapPresenter != null) {
            mapPresenter.onSaveInstanceState(outState);
        }
    }

    private void initTitleBar(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "154f9c9e7c3605d9cc5448e5751991f2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "154f9c9e7c3605d9cc5448e5751991f2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        titleView = view.findViewById(R.id.tv_title_toolbar);
        // With titleStyle off, the toolbar gets the fixed poi description text. With it on, the
        // title is left for the info window adapter to fill.
        if (!titleStyle && titleView != null) {
            titleView.setText(R.string.shopping_address_poi_desc);
        }
    }

    private void loadPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70d56038b32509ae1458334a6c8be817", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70d56038b32509ae1458334a6c8be817", new Class[0], Void.TYPE);
            return;
        }
        RequestHelper.request(ApiClient.getInstance().create(IHomePageService.class).getPoiList(1),
                new RequestHelper.ResponseCallback<PoiInfoList>() {
                    @Override
                    public void onSuccess(PoiInfoList data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "23670c18a42ce44af89b584554ae81f9", 4611686018427387904L, new Class[]{PoiInfoList.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "23670c18a42ce44af89b584554ae81f9", new Class[]{PoiInfoList.class}, Void.TYPE);
                            return;
                        }
                        // Calling clear and then addAll replaces the contents rather than
                        // appending, so a repeated load holds only the latest response.
                        poiList.clear();
                        poiList.addAll(data.getPoiInfoList());
                        // Draws right away if the view already exists; otherwise updateMarkers
                        // returns early and onCreateView draws later.
                        updateMarkers();
                    }

                    @Override
                    public void onError(ApiError2 error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "31775fda6afbee74cfbee6f40740e3d6", 4611686018427387904L, new Class[]{ApiError2.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "31775fda6afbee74cfbee6f40740e3d6", new Class[]{ApiError2.class}, Void.TYPE);
                            return;
                        }
                        // A failure only shows a toast. poiList keeps its earlier contents, which
                        // are empty on the first load.
                        ToastUtils3.show(error.getMessage());
                    }
                }, requestCanceler
        );
    }

    private void updateMarkers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dfa37789e9f08b4beb47e0445df1f92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dfa37789e9f08b4beb47e0445df1f92", new Class[0], Void.TYPE);
            return;
        }
        // Before onCreateView there is no map. The lifecycle calls this again once the map exists,
        // so returning here loses nothing.
        if (mapPresenter == null) {
            return;
        }
        // user location marker
        CityInfo cityInfo = CityManager.getInstance().getCityInfo();
        LatLng userLatLng = null;
        // Without city info there is no user marker and userLatLng stays null. No region can then
        // contain the user, and the hint depends only on whether location is enabled.
        if (cityInfo != null) {
            userLatLng = new LatLng(cityInfo.getLatitude(), cityInfo.getLongitude());
            mapPresenter.addMarker(cityInfo.getLatitude(), cityInfo.getLongitude(), R.drawable.user_location_marker);
        }

        PoiInfo selectedPoi = null;
        boolean isUserInPoi = false;
        for (int i = 0; i < poiList.size(); i++) {
            PoiInfo poi = poiList.get(i);

            // determine whether should show info window
            boolean showInfoWindow = false;
            // With no preferred poiId, the first poi is selected; otherwise the poi whose poiId
            // matches. Example: for list [A, B], poiId 0 selects A, and B's id selects B. An id
            // that matches nothing selects none, so the map is not moved.
            if (poiId == 0) {
                showInfoWindow = i == 0;
            } else if (poi.poiId == poiId) {
                showInfoWindow = true;
            }

            // poi location marker
            Marker marker = mapPresenter.addMarker(poi.latitude, poi.longitude, R.drawable.ic_poi_location_marker);
            // set title for marker, which will be used in info window
            marker.a(poi.poiName);
            marker.setObject(poi);

            // show info window for specific poi
            if (showInfoWindow) {
                marker.l();
                // If several pois match, the last match wins, and that is where the map moves.
                selectedPoi = poi;
            }

            // dispatch region
            for (List<DispatchAreaVertex> area : poi.getDeliveryRegion()) {
                List<LatLng> latLngList = toLatLngList(area);
                Polygon polygon = mapPresenter.addPolygon(
                        latLngList,
                        R.color.textColorCoffee,
                        R.color.colorTransparentNewBrandPrimary);

                // check whether user location is in this area
                if (userLatLng != null && !isUserInPoi && polygon.contains(userLatLng)) {
                    isUserInPoi = true;
                }
            }
        }

        // The hint shows only when location is enabled and the user is outside every drawn region.
        // That also covers an empty poiList and missing city info.
        if (NetworkUtils.isLocationEnabled(getContext()) && !isUserInPoi) {
            locationHintView.setVisibility(View.VISIBLE);
        } else {
            locationHintView.setVisibility(View.GONE);
        }

        // The camera moves to the selected poi; when none was selected, it stays where the map put
        // it.
        if (selectedPoi != null) {
            mapPresenter.moveTo(selectedPoi.latitude, selectedPoi.longitude);
        }
    }

    /**
     * Converts one region's vertices, keeping their order; an empty list gives an empty list. The
     * result is sized up front to the vertex count.
     */
    private static List<LatLng> toLatLngList(List<DispatchAreaVertex> vertexList) {
        if (PatchProxy.isSupport(new Object[]{vertexList}, null, changeQuickRedirect, true, "f05e91d02de4e443795b6cd770fe0054", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{vertexList}, null, changeQuickRedirect, true, "f05e91d02de4e443795b6cd770fe0054", new Class[]{List.class}, List.class);
        }
        List<LatLng> latLngList = new ArrayList<>(vertexList.size());
        for (DispatchAreaVertex vertex : vertexList) {
            latLngList.add(vertex.toLatLng());
        }
        return latLngList;
    }

    private void showMapChooser(final PoiInfo poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "51c7841e6a5e780003860e6268c4b935", 4611686018427387904L, new Class[]{PoiInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "51c7841e6a5e780003860e6268c4b935", new Class[]{PoiInfo.class}, Void.TYPE);
            return;
        }
        // Two checks come before anything is shown: location must be enabled, and at least one of
        // the two map apps must be installed. If either fails, a toast explains and the chooser
        // stays hidden.
        if (!NetworkUtils.isLocationEnabled(getContext())) {
            ToastUtils3.show(getString(R.string.located_failed_tip));
            return;
        } else if (!AppUtils.isAppInstalled(getContext(), baiduMapPackage) && !AppUtils.isAppInstalled(getContext(), gaodeMapPackage)){
            ToastUtils3.show(getString(R.string.map_app_uninstall_tip));
            return;
        }
        // Set before the ViewStub branch, so both the first inflation and a later reshow use this
        // poi.
        chooserPoi = poi;
        // A ViewStub leaves the view hierarchy when it inflates, so this lookup finds it only on
        // the first call. Later calls fall to the else branch and reuse mapChooseDialog.
        ViewStub viewStub = getView().findViewById(R.id.map_choose_dialog_stub);
        if (viewStub != null) {
            mapChooseDialog = viewStub.inflate();
            // The click listeners read the poi of the latest call, so the dialog shown again
            // navigates to the marker tapped last.
            if (AppUtils.isAppInstalled(getContext(), baiduMapPackage)) {
                // Which entrances are visible is decided once, at this first inflation, from the
                // apps installed at that moment.
                mapChooseDialog.findViewById(R.id.baidu_map_entrance).setVisibility(View.VISIBLE);
                mapChooseDialog.findViewById(R.id.baidu_map_entrance).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "69cc08cd478e94afafdb70836295d38f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "69cc08cd478e94afafdb70836295d38f", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        openBaiduNavi(getContext(), chooserPoi);
                    }
                });
            } else {
                mapChooseDialog.findViewById(R.id.baidu_map_entrance).setVisibility(View.GONE);
            }
            if (AppUtils.isAppInstalled(getContext(), gaodeMapPackage)) {
                mapChooseDialog.findViewById(R.id.gaode_map_entrance).setVisibility(View.VISIBLE);
                mapChooseDialog.findViewById(R.id.gaode_map_entrance).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4d2f8684b3e8295f88742d308dd6a2b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4d2f8684b3e8295f88742d308dd6a2b", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        openGaodeNavi(getContext(), chooserPoi);
                    }
                });
            } else {
                mapChooseDialog.findViewById(R.id.gaode_map_entrance).setVisibility(View.GONE);
            }
            // A click on the overlay itself hides it; hideMapChooser hides it the same way.
            mapChooseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cd2e112ee4842b888b6026434d0a7b94", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cd2e112ee4842b888b6026434d0a7b94", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    mapChooseDialog.setVisibility(View.GONE);
                }
            });
        } else if (mapChooseDialog != null) {
            // Later calls just make the already inflated overlay visible again.
            mapChooseDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hideMapChooser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4493d2a93bb9f2fddd343ce30b4d325d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4493d2a93bb9f2fddd343ce30b4d325d", new Class[0], Boolean.TYPE);
        }
        // Returns true only when it actually hid the overlay. It returns false when the overlay
        // was never inflated or is already GONE; an INVISIBLE overlay counts as shown and is
        // hidden.
        if (mapChooseDialog != null && mapChooseDialog.getVisibility() != View.GONE) {
            mapChooseDialog.setVisibility(View.GONE);
             return true;
        }
        return false;
    }

    // 信息窗口视图，点击导航时弹出地图选择
    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View a(Marker marker) {
            if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "38c8483b2dc4b8a1d2a83c380b82db13", 4611686018427387904L, new Class[]{Marker.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "38c8483b2dc4b8a1d2a83c380b82db13", new Class[]{Marker.class}, View.class);
            }
            // poi stays null when marker.d() returns null. The address text is then left as
            // inflated, and the navigation button passes null on.
            PoiInfo poi = null;
            if (marker.d() != null) {
                poi = (PoiInfo) marker.d();
            }

            View infoView = LayoutInflater.from(getContext()).inflate(R.layout.view_store_location_popup, (ViewGroup) getView(), false);

            // 设定信息标题
            TextView storeName = (TextView) infoView.findViewById(R.id.store_location_name);
            storeName.setText(marker.i());
            // With titleStyle on, the toolbar title is rewritten each time a popup is built.
            if (titleStyle) {
                titleView.setText(marker.i());
            }
            // 设定地址描述
            TextView descView = (TextView) infoView.findViewById(R.id.desc);
            if (poi != null) {
                descView.setText(poi.address);
            }

            // A final copy is needed because poi is reassigned above, and an anonymous class can
            // capture only effectively final locals.
            final PoiInfo tempPoi = poi;
            infoView.findViewById(R.id.navi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1b0c6667a6bea2aeeabd891bd2fd0f24", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1b0c6667a6bea2aeeabd891bd2fd0f24", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Opens the chooser for this popup's poi, subject to showMapChooser's location
                    // and installed-app checks.
                    showMapChooser(tempPoi);
                }
            });

            return infoView;
        }

        @Override
        public View b(Marker marker) {
            return null;
        }
    };

    public static void openGaodeNavi(Context context, PoiInfo poi) {
        if (PatchProxy.isSupport(new Object[]{context, poi}, null, changeQuickRedirect, true, "9450ee7a2b6492e3bbc06d6ef52106d0", 4611686018427387904L, new Class[]{Context.class, PoiInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, poi}, null, changeQuickRedirect, true, "9450ee7a2b6492e3bbc06d6ef52106d0", new Class[]{Context.class, PoiInfo.class}, Void.TYPE);
            return;
        }
        try {
            double[] latLong = new double[] {poi.latitude, poi.longitude};
            // Example: a poi at latitude 31.2 and longitude 121.5 yields
            // ...&lat=31.2&lon=121.5&dev=0, with the doubles printed by string concatenation.
            Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="+context.getResources().getString(R.string.app_name)+"&poiname=我的目的地&lat="+latLong[0]+"&lon="+latLong[1]+"&dev=0");
            context.startActivity(intent); //启动调用
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same approach for the other map app, but through an intent: URI whose #Intent fragment
     * carries the scheme and package.
     */
    public static void openBaiduNavi(Context context, PoiInfo poi) {
        if (PatchProxy.isSupport(new Object[]{context, poi}, null, changeQuickRedirect, true, "7f3e004347f7bde3fa2d8f22eeaaaddd", 4611686018427387904L, new Class[]{Context.class, PoiInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, poi}, null, changeQuickRedirect, true, "7f3e004347f7bde3fa2d8f22eeaaaddd", new Class[]{Context.class, PoiInfo.class}, Void.TYPE);
            return;
        }

        try {
            double[] latLong = new double[] {poi.latitude, poi.longitude};
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"+
                    latLong[0]+","+latLong[1]+"|name:我的目的地"+  //终点
                    "&mode=driving&region=" +     //导航路线方式
                    "&src="+context.getResources().getString(R.string.app_name)+"#Intent;scheme=bdapp;package="+baiduMapPackage+";end");
            context.startActivity(intent); //启动调用
        } catch (URISyntaxException e) {
            // As in openGaodeNavi, a parse failure is only logged and nothing is started.
            e.printStackTrace();
        }
    }
}
