/*
 * Shows a map of delivery regions and store markers around the user's location, and lets the user
 * open a store in an installed navigation app. onCreate reads the launch intent into fromSource
 * and poiId, and onViewCreated builds the MapController. onActivityCreated binds the views, then
 * starts a StoreScopePresenter with those two values and listens through onScopeChanged, which
 * clears and redraws the map. Tapping a store marker opens an info window whose navigation button
 * shows a chooser overlay that is inflated once; back presses close that overlay first. Each
 * method starts with a PatchProxy guard: when isSupport reports true, the call goes through
 * accessDispatch and the body is skipped.
 */
package com.meituan.retail.consumer.android.ui.shippingaddress.storescope;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.android.ui.BackPressHandler;
import com.meituan.retail.android.ui.MapController;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.retail.common.android.utils.LocationUtils2;
import com.meituan.retail.common.android.utils.PermissionUtils;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.retail.common.android.widget.dialog.PromptDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Acts as its own click listener for the relocate button, its host's back-press handler and the
 * presenter's scope listener, so all three paths end in methods of this class.
 */
public class StoreLocationFragment extends Fragment implements View.OnClickListener, BackPressHandler,
        StoreScopeCallbacks.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until initMap runs from onViewCreated, which is why the lifecycle forwarding and
     * onScopeChanged check it before use.
     */
    @Nullable
    private MapController mapController;
    private View locationHintView;
    private View relocateView;
    private View mapChooseView;
    /**
     * Holds only "HOME" or "MINE" after initFromSource. It picks the camera rule in
     * showSelectedLocation, decides whether an info window rewrites the toolbar title, and is
     * passed to the presenter.
     */
    private String fromSource;
    /**
     * Read from the intent only in "MINE" mode; otherwise the default 0 is what the presenter
     * receives.
     */
    private long poiId;
    private TextView titleView;
    private StoreScopePresenter locationPresenter;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    /**
     * The store whose navigation chooser was opened most recently; the chooser's buttons read this
     * field at click time rather than capturing a value.
     */
    @Nullable
    private PoiInfo chooserPoi;

    public StoreLocationFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "205972614447643e8075ac12622ecb60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "205972614447643e8075ac12622ecb60");
            return;
        }
        // Built in the constructor so it already exists when initMap installs it. It replaces the
        // map's marker popup with a custom view holding the store name, address and a navigation
        // button.
        infoWindowAdapter = new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "dd85df7016891b35c7900bbedec1e67e", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "dd85df7016891b35c7900bbedec1e67e");
                }
                // The marker object is the PoiInfo attached in addPoiMarkers. A marker carrying no
                // object gives null here, which leaves the address blank and passes null on to
                // showMapChooser.
                final PoiInfo clickedPoi = marker.getObject() != null ? (PoiInfo) marker.getObject() : null;
                // Inflated with the fragment root as parent but not attached, so the view is
                // returned for the map to show.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_store_location_popup,
                        (ViewGroup) getView(), false);
                ((TextView) view.findViewById(R.id.store_location_name)).setText(marker.getTitle());
                // In "MINE" mode, opening a store's window also copies its title into the toolbar,
                // replacing the default text set in initViews.
                if ("MINE".equals(fromSource)) {
                    titleView.setText(marker.getTitle());
                }
                TextView descView = (TextView) view.findViewById(R.id.desc);
                if (clickedPoi != null) {
                    descView.setText(clickedPoi.address);
                }
                // The listener captures clickedPoi from this window, so each popup opens the
                // chooser for its own store.
                view.findViewById(R.id.navi).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e9c43f380b08db91a5971f269c2030c6", 4611686018427387906L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e9c43f380b08db91a5971f269c2030c6");
                            return;
                        }
                        showMapChooser(clickedPoi);
                    }
                });
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        };
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eb7873ec509acc8d94e7dd5847d5ca5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eb7873ec509acc8d94e7dd5847d5ca5d");
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs in onCreate so fromSource and poiId are set before initPresenter hands them to the
        // presenter in onActivityCreated.
        initFromSource();
    }

    /**
     * 初始化入口以及 poi id
     */
    private void initFromSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a8e76de13b234cef7f8dfc6f7c7a076", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a8e76de13b234cef7f8dfc6f7c7a076");
            return;
        }
        // With no extras the screen counts as opened from home. With extras, any FROM value other
        // than "HOME" becomes "MINE"; for example, a missing FROM gives null from getStringExtra,
        // which becomes "MINE".
        if (getActivity().getIntent().getExtras() == null) {
            fromSource = "HOME";
        } else {
            fromSource = getActivity().getIntent().getStringExtra("FROM");
            if ("HOME".equals(fromSource)) {
                fromSource = "HOME";
            } else {
                fromSource = "MINE";
            }
        }

        // "MINE" is only set in the branch where extras exist, so getExtras() is not null here; a
        // missing POI_ID key makes getLong return 0.
        if ("MINE".equals(fromSource)) {
            Long idTemp = getActivity().getIntent().getExtras().getLong("POI_ID");
            if (idTemp == null) {
                poiId = 0L;
            } else {
                poiId = idTemp.longValue();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "46cd4c6c234b73436480a90f94fc0f50", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "46cd4c6c234b73436480a90f94fc0f50");
        }
        return inflater.inflate(R.layout.fragment_store_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "822634af5591c3baf6eefd917f090add", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "822634af5591c3baf6eefd917f090add");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The map is built here so MapController gets the inflated view together with the
        // saved-state bundle.
        initMap(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3d05516faad36ec39008c134eb6deed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3d05516faad36ec39008c134eb6deed");
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // initViews must run first, because presenter callbacks and info windows write to
        // locationHintView and titleView, which it looks up.
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a88f1b81c6ee94ab5490e0797552cc14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a88f1b81c6ee94ab5490e0797552cc14");
            return;
        }
        // The listener is registered before start, so results produced while starting can already
        // reach onScopeChanged.
        locationPresenter = new StoreScopePresenter();
        locationPresenter.setScopeListener(this);
        locationPresenter.start(fromSource, poiId);
    }

    private void initMap(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0cb33b983dcc0c36afac55c6e750dc9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0cb33b983dcc0c36afac55c6e750dc9e");
            return;
        }
        // The adapter and the map-tap listener are installed on aMap right after construction,
        // before MapController receives the saved state.
        this.mapController = new MapController(view);
        mapController.aMap.setInfoWindowAdapter(infoWindowAdapter);
        mapController.onCreate(savedInstanceState);
        mapController.aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (PatchProxy.isSupport(new Object[]{latLng}, this, changeQuickRedirect, false, "3626ee181b0fcd7cd53102d6f3793568", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{latLng}, this, changeQuickRedirect, false, "3626ee181b0fcd7cd53102d6f3793568");
                    return;
                }
                // A tap on bare map hides the info window of every marker in the visible map area;
                // this is how an open store popup gets dismissed.
                List<Marker> markers = mapController.aMap.getMapScreenMarkers();
                for (Marker marker : markers) {
                    marker.hideInfoWindow();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e7b9c1d967d6c901350ce38a29a0f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e7b9c1d967d6c901350ce38a29a0f8e");
            return;
        }
        // The map is released with the fragment rather than with its view, and the presenter is
        // stopped last.
        super.onDestroy();
        if (mapController != null) {
            mapController.onDestroy();
        }
        locationPresenter.stop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b46968c5bba5294cac13b1c45ee07d27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b46968c5bba5294cac13b1c45ee07d27");
            return;
        }
        super.onResume();
        // Resume, pause and save-state calls are forwarded so the map view follows the fragment
        // lifecycle; each is skipped when the map has not been built yet.
        if (mapController != null) {
            mapController.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd7e5f175ff9ab67179d0de8021eafc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd7e5f175ff9ab67179d0de8021eafc5");
            return;
        }
        super.onPause();
        if (mapController != null) {
            mapController.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "40b843b67606118ab7851de1c2a48be7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "40b843b67606118ab7851de1c2a48be7");
            return;
        }
        super.onSaveInstanceState(outState);
        if (mapController != null) {
            mapController.onSaveInstanceState(outState);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c22449cb6970798afa790756482e4af9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c22449cb6970798afa790756482e4af9");
            return;
        }
        locationHintView = getView().findViewById(R.id.location_hint);
        relocateView = getView().findViewById(R.id.iv_re_locate);
        // Relocate taps go through DebouncedClickListener to this fragment's onClick, which
        // matches the view against relocateView.
        relocateView.setOnClickListener(new DebouncedClickListener(this));
        titleView = (TextView) getView().findViewById(R.id.tv_title_toolbar);
        // Default toolbar title; in "MINE" mode getInfoWindow later replaces it with a store name.
        titleView.setText(R.string.shopping_address_poi_desc);

        // Permission is checked once at setup to show the prompt; updateLocationHint and
        // showMapChooser each check it again when they run.
        if (!LocationUtils2.hasLocationPermission(getContext())) {
            showLocationServiceDialog();
        }
    }

    /**
     * 未开启位置服务时，弹出提示框，指引用户去开启位置服务
     */
    private void showLocationServiceDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fbd0e0588e486116133ff9306348862", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fbd0e0588e486116133ff9306348862");
            return;
        }
        PromptDialog builder = new PromptDialog(getActivity());
        // Only the positive button acts. The negative button has no listener, so it just closes
        // the dialog, and a touch outside also dismisses it.
        builder.setTitle(R.string.shopping_address_title_location_service_disabled)
                .setMessage(R.string.shopping_address_open_location_service_msg)
                .setNegativeButton(R.string.shopping_address_txt_close, null)
                .setPositiveButton(R.string.shopping_address_txt_open_setting, StoreLocationClickListener.create(this));
        Dialog promptDialog = builder.create();
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.show();
    }

    /**
     * Static target for the dialog's positive button, wired through
     * StoreLocationClickListener.create(this). It ignores dialog and which, and opens the
     * permission settings for the fragment's context.
     */
    public static void openLocationSettings(StoreLocationFragment thiz, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{thiz, dialog, new Integer(which)}, null, changeQuickRedirect, true, "8d2fb84d3794c75c0248f4e61d4be296", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{thiz, dialog, new Integer(which)}, null, changeQuickRedirect, true, "8d2fb84d3794c75c0248f4e61d4be296");
            return;
        }
        PermissionUtils.openPermissionSettings(thiz.getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "2f5feed25d1a8738e7312b0b923fb3cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "2f5feed25d1a8738e7312b0b923fb3cc");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 17 with a granted first result restarts locating; a denial or any
        // other code leaves the map as drawn.
        if (requestCode == 17 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationPresenter.startLocating();
        }
    }

    private void showMapChooser(final PoiInfo poiInfo) {
        if (PatchProxy.isSupport(new Object[]{poiInfo}, this, changeQuickRedirect, false, "83b477f467f2811da92421275b8b816a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiInfo}, this, changeQuickRedirect, false, "83b477f467f2811da92421275b8b816a");
            return;
        }

        // Navigation needs the location permission; without it a toast is shown and no chooser
        // opens.
        if (!LocationUtils2.hasLocationPermission(getContext())) {
            ToastUtils2.showToastMessage(getString(R.string.located_failed_tip));
            return;
        }

        // The chooser opens only when at least one of the two map packages is installed. For
        // example, with only the Amap package present, the Baidu entry is set to GONE and the
        // Gaode entry to VISIBLE.
        if (!AppInfoUtils.isPackageInstalled(getContext(), "com.baidu.BaiduMap")
                && !AppInfoUtils.isPackageInstalled(getContext(), "com.autonavi.minimap")) {
            ToastUtils2.showToastMessage(getString(R.string.map_app_uninstall_tip));
        } else {
            // Stored before the stub lookup so the chooser buttons see this store on the first
            // opening and on every reuse.
            chooserPoi = poiInfo;
            // The stub is found only on the first call, because inflate replaces it in the layout.
            // Later calls get null and simply make the existing mapChooseView visible again.
            ViewStub stub = (ViewStub) getView().findViewById(R.id.map_choose_dialog_stub);
            if (stub != null) {
                mapChooseView = stub.inflate();
                if (AppInfoUtils.isPackageInstalled(getContext(), "com.baidu.BaiduMap")) {
                    mapChooseView.findViewById(R.id.baidu_map_entrance).setVisibility(View.VISIBLE);
                    // The click listener reads the store from the latest chooser opening, so the
                    // reused inflated view always navigates to the current store.
                    mapChooseView.findViewById(R.id.baidu_map_entrance).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "435bf3dedf1a9abc530a63eeea9a0cbd", 4611686018427387906L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "435bf3dedf1a9abc530a63eeea9a0cbd");
                                return;
                            }
                            locationPresenter.navigateWithBaidu(getContext(), chooserPoi);
                        }
                    });
                } else {
                    mapChooseView.findViewById(R.id.baidu_map_entrance).setVisibility(View.GONE);
                }
                if (AppInfoUtils.isPackageInstalled(getContext(), "com.autonavi.minimap")) {
                    mapChooseView.findViewById(R.id.gaode_map_entrance).setVisibility(View.VISIBLE);
                    mapChooseView.findViewById(R.id.gaode_map_entrance).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c099a8ac3bf47bfeacace442e488b85a", 4611686018427387906L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c099a8ac3bf47bfeacace442e488b85a");
                                return;
                            }
                            locationPresenter.navigateWithAmap(getContext(), chooserPoi);
                        }
                    });
                } else {
                    mapChooseView.findViewById(R.id.gaode_map_entrance).setVisibility(View.GONE);
                }
                // Tapping the overlay background only hides it, keeping the inflated view for the
                // next opening.
                mapChooseView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1fb32804aabeea350b76c40dd63e3834", 4611686018427387906L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1fb32804aabeea350b76c40dd63e3834");
                            return;
                        }
                        mapChooseView.setVisibility(View.GONE);
                    }
                });
            } else if (mapChooseView != null) {
                mapChooseView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public boolean handleBackPress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d334d38d236ec93541b9c54ba08d33fe", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d334d38d236ec93541b9c54ba08d33fe");
        }
        // Back is consumed only while the chooser overlay is visible; returning false lets the
        // host handle back as usual.
        if (mapChooseView != null && mapChooseView.getVisibility() != View.GONE) {
            mapChooseView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d56afab32223a4247e6a9ec6b3e21c59", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d56afab32223a4247e6a9ec6b3e21c59");
            return;
        }
        // Only relocateView is registered with this listener; any other view falls through without
        // action.
        if (v == relocateView) {
            locationPresenter.startLocating();
        }
    }

    @Override
    public void onScopeChanged(StoreScope scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, this, changeQuickRedirect, false, "950906a8291bd9444a0d59dfd99a7dae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scope}, this, changeQuickRedirect, false, "950906a8291bd9444a0d59dfd99a7dae");
            return;
        }
        // Scope updates that arrive before initMap has built the map are dropped.
        if (mapController == null) {
            return;
        }

        // Each update clears and redraws everything, so markers and polygons from an earlier scope
        // never linger. Markers go on before polygons, and the camera moves last.
        mapController.clearMap();

        showCenterMarker(scope);

        addPoiMarkers(scope);

        updateLocationHint(scope);

        showSelectedLocation(scope);
    }

    private void showCenterMarker(StoreScope scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, this, changeQuickRedirect, false, "144c0b68570eef239b1195c22f810dd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scope}, this, changeQuickRedirect, false, "144c0b68570eef239b1195c22f810dd6");
            return;
        }
        // The user-location marker is drawn only when the scope carries a location, and it gets no
        // title or PoiInfo.
        if (scope.getLocation() != null) {
            mapController.addMarker(scope.getLocation(), R.drawable.maicai_controls_skin_ic_map_location);
        }
    }

    private void addPoiMarkers(StoreScope scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, this, changeQuickRedirect, false, "6034ef8669b0f291f17cd71a8ad2e5d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scope}, this, changeQuickRedirect, false, "6034ef8669b0f291f17cd71a8ad2e5d3");
            return;
        }
        for (StoreScope.ScopeEntry entry : scope.getEntries()) {
            // Only entries whose poi.realType is 0 get a marker. The PoiInfo is attached as the
            // marker object so getInfoWindow can read its address and pass it to the chooser.
            if (entry.poi.realType == 0) {
                Marker marker = mapController.addMarker(entry.latLng, R.drawable.maicai_controls_skin_ic_poi_location_marker);
                marker.setTitle(entry.poiName);
                marker.setObject(entry.poi);
                // A selected entry opens its window at once, which in "MINE" mode also sets the
                // toolbar title.
                if (entry.selected) {
                    marker.showInfoWindow();
                }
            }
        }
    }

    private void updateLocationHint(StoreScope scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, this, changeQuickRedirect, false, "2d88d63ff16557cb928f751a33f309dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scope}, this, changeQuickRedirect, false, "2d88d63ff16557cb928f751a33f309dd");
            return;
        }
        // inScope starts true when there is no location, keeping the hint hidden. Otherwise it
        // turns true once any region contains the location. Example: a location inside the second
        // of three regions gives false, true, true, and the hint is GONE; a location with no
        // regions stays false.
        boolean inScope = (scope.getLocation() == null);
        for (List<LatLng> region : scope.getRegions()) {
            // Every region polygon is drawn even after a match; the inScope condition only skips
            // further containment tests.
            Polygon polygon = mapController.drawPolygon(region, R.color.maicai_controls_skin_theme_color,
                    R.color.maicai_controls_skin_address_delivery_polygon_fill_color);
            if (scope.getLocation() != null && !inScope && polygon.contains(scope.getLocation())) {
                inScope = true;
            }
        }

        // The out-of-range hint needs both the location permission and a location outside every
        // drawn region.
        if (LocationUtils2.hasLocationPermission(getContext()) && !inScope) {
            locationHintView.setVisibility(View.VISIBLE);
        } else {
            locationHintView.setVisibility(View.GONE);
        }
    }

    private void showSelectedLocation(StoreScope scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, this, changeQuickRedirect, false, "ee2810eccf2e2734ad062b162796722c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scope}, this, changeQuickRedirect, false, "ee2810eccf2e2734ad062b162796722c");
            return;
        }
        // From "HOME" the camera prefers the user's location and falls back to the scope center.
        // From "MINE" it uses only the center, so the camera stays put when the center is null.
        if ("HOME".equals(fromSource)) {
            if (scope.getLocation() != null) {
                mapController.moveCamera(scope.getLocation());
            } else if (scope.getCenter() != null) {
                mapController.moveCamera(scope.getCenter());
            }
        } else {
            if (scope.getCenter() != null) {
                mapController.moveCamera(scope.getCenter());
            }
        }
    }

}
