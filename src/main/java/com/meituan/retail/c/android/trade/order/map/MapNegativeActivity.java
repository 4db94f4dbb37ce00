/*
 * Shows a walking and a driving route from the device's current location to a destination passed
 * in the launching intent, and can hand navigation off to an installed external map app. onCreate
 * reads the destination, sets up the status layout and map view, shows loading, and then checks
 * location permission. A location fix flows through poiListener into planRoute, which runs an
 * asynchronous walk search and starts the drive search only after the walk search succeeds. The
 * drive callback fills in the durations, picks walk or drive mode and reveals the content, while a
 * failure at any step switches statusLayout to its error state. The route results are kept in
 * fields so the mode selector can redraw them later without searching again.
 */
package com.meituan.retail.c.android.trade.order.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioGroup;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.meituan.retail.c.android.poi.Poi;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.event.LocationEndEvent;
import com.meituan.retail.c.android.poi.model.LocationInfo;
import com.meituan.retail.c.android.permissions.PermissionRequest;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.function.router.RouterUtils;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.AppInfoUtils;
import com.meituan.retail.client.android.utils.PermissionUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URISyntaxException;

/**
 * Most methods start with a PatchProxy guard: when isSupport reports a replacement for that
 * method, the call is sent to accessDispatch and the rest of the body is skipped, including any
 * super call. The two empty route callbacks have no guard.
 */
public class MapNegativeActivity extends BaseActivity {
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    /**
     * Upper bound in whole minutes on the walking time; at or below it the view starts in walk
     * mode, otherwise in drive mode.
     */
    private static final int NEARBY_MINUTES = 10;
    public static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";
    /**
     * Status code the AMap route callbacks compare against; any other code is handled as a failed
     * search and shows the error state.
     */
    private static final int ROUTE_SUCCESS_CODE = 1000;
    private static final int ROUTE_ERROR_CODE = 1001;
    /**
     * Intent extra keys for the destination, read in readIntentExtras through RouterUtils.
     */
    private static final String KEY_TARGET_LATITUDE = "target_latitude";
    private static final String KEY_TARGET_LONGITUDE = "target_longitude";
    private static final String KEY_TARGET_ADDRESS = "target_address";
    public static ChangeQuickRedirect changeQuickRedirect;
    private StatusFrameLayout statusLayout;
    private MapNegativeView mapView;
    /**
     * Stays null until the chooser ViewStub is inflated on the first navigation tap; after that it
     * is shown and hidden again rather than inflated anew.
     */
    private View chooserView;

    /**
     * Destination coordinates. They keep 0.0 when the intent is null, and readIntentExtras passes
     * 0 as the fallback when an extra is absent.
     */
    private double targetLatitude;
    private double targetLongitude;
    private String targetAddress = null;
    /**
     * Stay null until the matching search reports success, so showWalkRoute and showDriveRoute
     * draw nothing if the selector changes before then.
     */
    private DriveRouteResult driveRouteResult = null;
    private WalkRouteResult walkRouteResult = null;
    /**
     * First path of each successful result. walkPath is always set before the drive search starts,
     * because only the walk success branch issues that search.
     */
    private WalkPath walkPath;
    private DrivePath drivePath;

    public MapNegativeActivity() {
        // If this constructor is redirected, poiListener is never assigned, since the early return
        // skips the callback creation below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27e1f82fe076fc7b025f876aaeea0f15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27e1f82fe076fc7b025f876aaeea0f15", new Class[0], Void.TYPE);
            return;
        }
        // Location callback passed to startLocate. A fix starts route planning from the reported
        // coordinates, and a failure shows the event's message and its error state.
        poiListener = new Poi.LocationCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocationSuccess(@NonNull LocationInfo locationInfo) {
                if (PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, "0ab48b304eb10391489310a96b85d029", 4611686018427387904L, new Class[]{LocationInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, "0ab48b304eb10391489310a96b85d029", new Class[]{LocationInfo.class}, Void.TYPE);
                } else {
                    planRoute(locationInfo.getLatitude(), locationInfo.getLongitude());
                }
            }

            @Override
            public void onLocationError(@NonNull LocationEndEvent locationEndEvent) {
                if (PatchProxy.isSupport(new Object[]{locationEndEvent}, this, changeQuickRedirect, false, "e59b886f0b89c038a252632f4b8d8419", 4611686018427387904L, new Class[]{LocationEndEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{locationEndEvent}, this, changeQuickRedirect, false, "e59b886f0b89c038a252632f4b8d8419", new Class[]{LocationEndEvent.class}, Void.TYPE);
                } else {
                    // Both the toast text and the error page come from the same LocationEndEvent,
                    // so the user sees the locator's own message.
                    ToastUtils2.show(locationEndEvent.error.msg);
                    statusLayout.showError(locationEndEvent);
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "139004545cabde29a5e13ab58a49d8c0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "139004545cabde29a5e13ab58a49d8c0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The order matters: the content view must exist before initViews looks up its children,
        // and the destination must be read before any location fix can reach planRoute.
        setContentView(TradeResources.Layout2.trade_activity_map_negative);
        readIntentExtras();
        initViews(savedInstanceState);
        // Loading stays visible until the drive search succeeds or some step fails.
        statusLayout.showLoading();
        checkLocationAndLocate();
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "041ede38a0641a31b3d48b04529c1694", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "041ede38a0641a31b3d48b04529c1694", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // RouterUtils returns a boxed Double, which is unboxed here; the 0 fallback means a
            // missing extra would route toward latitude or longitude 0.
            targetLatitude = RouterUtils.getDouble(intent, KEY_TARGET_LATITUDE, Double.valueOf(0)).doubleValue();
            targetLongitude = RouterUtils.getDouble(intent, KEY_TARGET_LONGITUDE, Double.valueOf(0)).doubleValue();
            targetAddress = RouterUtils.getString(intent, KEY_TARGET_ADDRESS);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a72539174be9aa9c610d04476be33d84", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a72539174be9aa9c610d04476be33d84", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        statusLayout = (StatusFrameLayout) findViewById(TradeResources.Id.map_sfl_content);
        // The status layout swaps between content, loading, empty and error layouts; the retry
        // button in the error layout calls onRetryClick, which restarts the whole
        // locate-and-search chain.
        StatusLayoutConfig statusLayoutBuilder = StatusLayoutBuilder.with(this)
                .setContentLayout(TradeResources.Layout2.trade_view_map_negative)
                .setLoadingLayout(TradeResources.Layout2.view_loading)
                .setEmptyLayout(TradeResources.Layout2.trade_view_status_empty)
                .setErrorLayout(TradeResources.Layout2.include_net_request_failed)
                .setRetryViewId(TradeResources.Id.btn_net_request_retry)
                .setRetryListener(this::onRetryClick)
                .build();
        statusLayout.setStatusLayoutConfig(statusLayoutBuilder);
        mapView = (MapNegativeView) findViewById(TradeResources.Id.map_negative_view);
        // The saved Bundle is handed to the map so it can restore the state written in
        // onSaveInstanceState.
        mapView.createMap(savedInstanceState);
        // The selector, back button, navigate button and refresh action are all routed to private
        // handlers on this activity.
        mapView.setSelectorCheckedChangeListener(this::onSelectorChanged);
        findViewById(TradeResources.Id.map_back).setOnClickListener(this::onBackClick);
        mapView.setOnNegativeClickListener(this::onNavigateClick);
        mapView.setOnRefreshListener(this::onLocationRetry);
    }

    private void onRetryClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1b4bde551e50727753e62742b84c6803", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1b4bde551e50727753e62742b84c6803", new Class[]{View.class}, Void.TYPE);
        } else {
            statusLayout.showLoading();
            checkLocationAndLocate();
        }
    }

    private void onSelectorChanged(RadioGroup radioGroup, int selectId) {
        if (PatchProxy.isSupport(new Object[]{radioGroup, new Integer(selectId)}, this, changeQuickRedirect, false, "5f251548fb2edb7f57e6d5e00195968b", 4611686018427387904L, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{radioGroup, new Integer(selectId)}, this, changeQuickRedirect, false, "5f251548fb2edb7f57e6d5e00195968b", new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The previous route is cleared first so the two overlays never stack. An id that matches
        // neither walk nor car leaves the map empty.
        mapView.clearMap();
        if (selectId == TradeResources.Id.map_selector_walk) {
            showWalkRoute();
        } else if (selectId == TradeResources.Id.map_selector_car) {
            showDriveRoute();
        }
    }

    private void onBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0b01b53697e566767f7a97370112b3e8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0b01b53697e566767f7a97370112b3e8", new Class[]{View.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    private void onNavigateClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "af77cae789e9c9c7d16e4210cb5802d3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "af77cae789e9c9c7d16e4210cb5802d3", new Class[]{View.class}, Void.TYPE);
        } else {
            showNavigationChooser();
        }
    }

    private void onLocationRetry(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "63dbd3c383e3eca5d08647cf4a0a958d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "63dbd3c383e3eca5d08647cf4a0a958d", new Class[]{View.class}, Void.TYPE);
        } else {
            // Unlike onRetryClick, this uses the refreshing state rather than full loading, and
            // then runs the same permission check and locate.
            statusLayout.showRefreshing();
            checkLocationAndLocate();
        }
    }

    private void checkLocationAndLocate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d91d024cdb18b0430314216fd0f5144a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d91d024cdb18b0430314216fd0f5144a", new Class[0], Void.TYPE);
            return;
        }
        // Either fine or coarse permission is enough to start locating. Otherwise both are
        // requested, and onLocationResult decides whether to locate or to show an error.
        if (hasLocationPermission(this)) {
            PoiManager.getInstance().getLocator().startLocate(poiListener);
        } else {
            new PermissionRequest(this).setPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").request(this::onLocationResult);
        }
    }

    private void onLocationResult(Boolean aBoolean) {
        if (PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, "874a7176b91a5cc9c5cfae100903aa66", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aBoolean}, this, changeQuickRedirect, false, "874a7176b91a5cc9c5cfae100903aa66", new Class[]{Boolean.class}, Void.TYPE);
        } else if (aBoolean) {
            // Loading is shown again because the permission dialog may have come up over a
            // different state; locating then proceeds just as in the granted branch.
            statusLayout.showLoading();
            PoiManager.getInstance().getLocator().startLocate(poiListener);
        } else {
            // A null event is passed so the error layout shows without a locator message; the
            // toast gives the reason instead.
            statusLayout.showError((LocationEndEvent) null);
            ToastUtils2.show(getString(TradeResources.StringRes.trade_map_negative_error));
        }
    }

    private Poi.LocationCallback poiListener;

    private void planRoute(final double latitude, final double longitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "cb5948f8633a825a45ebfa6928f8a0ee", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "cb5948f8633a825a45ebfa6928f8a0ee", new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        // The device position is the start and the intent destination is the end; this fromAndTo
        // is reused by the drive query inside the walk callback.
        LatLonPoint startPoint = new LatLonPoint(latitude, longitude);
        LatLonPoint targetPoint = new LatLonPoint(targetLatitude, targetLongitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, targetPoint);
        // The listener closes over routeSearch and fromAndTo, so the drive search runs on the same
        // RouteSearch instance once walking succeeds.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                if (PatchProxy.isSupport(new Object[]{driveRouteResult, new Integer(i)}, this, changeQuickRedirect, false, "af3dd07a819740e20266f39ccff72e26", 4611686018427387904L, new Class[]{DriveRouteResult.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{driveRouteResult, new Integer(i)}, this, changeQuickRedirect, false, "af3dd07a819740e20266f39ccff72e26", new Class[]{DriveRouteResult.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // This branch can only run after a walk success, so walkPath is set when its
                // duration is read below.
                if (i == ROUTE_SUCCESS_CODE) {
                    // Only the first returned path is kept and drawn.
                    drivePath = driveRouteResult.getPaths().get(0);
                    MapNegativeActivity.this.driveRouteResult = driveRouteResult;
                    // Both durations are divided by 60 with integer division and passed with the
                    // address, so fractions of a minute are dropped.
                    mapView.setDurations(walkPath.getDuration() / 60, drivePath.getDuration() / 60, targetAddress);
                    // Example: a walk duration of 659 gives 659 / 60 = 10, which is not above
                    // NEARBY_MINUTES, so walk mode is chosen; 660 gives 11, so drive mode is
                    // chosen.
                    long timeRange = (walkPath.getDuration() / 60);
                    if (timeRange <= NEARBY_MINUTES) {
                        mapView.setWalkMode(true);
                    } else {
                        mapView.setWalkMode(false);
                    }
                    // Content is revealed only here, after both searches have succeeded.
                    MapNegativeActivity.this.statusLayout.showContent();
                } else {
                    // A failed drive search shows the error state even though the walk result is
                    // already stored.
                    MapNegativeActivity.this.statusLayout.showError((LocationEndEvent) null);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                if (PatchProxy.isSupport(new Object[]{walkRouteResult, new Integer(i)}, this, changeQuickRedirect, false, "4f9af2cebfd544082750a0c3f91ce4b0", 4611686018427387904L, new Class[]{WalkRouteResult.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{walkRouteResult, new Integer(i)}, this, changeQuickRedirect, false, "4f9af2cebfd544082750a0c3f91ce4b0", new Class[]{WalkRouteResult.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                if (i == ROUTE_SUCCESS_CODE) {
                    // Storing the walk result before the drive search starts lets the drive
                    // callback read walkPath.
                    MapNegativeActivity.this.walkPath = walkRouteResult.getPaths().get(0);
                    MapNegativeActivity.this.walkRouteResult = walkRouteResult;
                    RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                    routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
                } else {
                    // When the walk search fails, no drive search is started.
                    MapNegativeActivity.this.statusLayout.showError((LocationEndEvent) null);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        // The walk search is issued first; everything else in the chain depends on its callback.
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery); // 异步路径规划步行模式查询
    }

    private void showWalkRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60c8f7a01a3828797894f76b3474f87e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60c8f7a01a3828797894f76b3474f87e", new Class[0], Void.TYPE);
            return;
        }
        if (walkRouteResult != null) {
            // The stored result supplies the endpoints and the kept walkPath supplies the line.
            mapView.showWalkRoute(walkRouteResult.getStartPos(), walkRouteResult.getTargetPos(), walkPath);
        }
    }

    private void showDriveRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f451a4027933a28d9852d4b594d9a49", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f451a4027933a28d9852d4b594d9a49", new Class[0], Void.TYPE);
            return;
        }
        if (driveRouteResult != null) {
            mapView.showDriveRoute(driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), drivePath);
        }
    }

    private void showNavigationChooser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d10c79d1cff5600369b397c2aee35c6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d10c79d1cff5600369b397c2aee35c6e", new Class[0], Void.TYPE);
            return;
        }
        // Navigation is refused without location permission, using the same toast text as a denied
        // permission request.
        if (!hasLocationPermission(this)) {
            ToastUtils2.show(getString(TradeResources.StringRes.trade_map_negative_error));
            return;
        }
        // The chooser opens only when at least one of the two map packages is installed; otherwise
        // a "no app" toast is shown.
        if (!AppInfoUtils.isAppInstalled(this, BAIDU_MAP_PACKAGE) && !AppInfoUtils.isAppInstalled(this, GAODE_MAP_PACKAGE)) {
            ToastUtils2.show(TradeResources.StringRes.trade_map_negative_no_app);
            return;
        }
        // On Android, an inflated ViewStub removes itself from the view tree, so this lookup finds
        // the stub only on the first call and returns null on later calls.
        ViewStub stub = (ViewStub) findViewById(TradeResources.Id.map_negative_choose_dialog_stub);
        if (stub != null) {
            chooserView = stub.inflate();
            // Each entrance is shown and wired only when its package is installed; this check runs
            // only at first inflation, so later openings keep the visibility set then.
            if (AppInfoUtils.isAppInstalled(this, BAIDU_MAP_PACKAGE)) {
                chooserView.findViewById(TradeResources.Id.baidu_map_entrance).setVisibility(View.VISIBLE);
                chooserView.findViewById(TradeResources.Id.baidu_map_entrance)
                        .setOnClickListener(this::onBaiduClick);
            } else {
                chooserView.findViewById(TradeResources.Id.baidu_map_entrance).setVisibility(View.GONE);
            }
            if (AppInfoUtils.isAppInstalled(this, GAODE_MAP_PACKAGE)) {
                chooserView.findViewById(TradeResources.Id.gaode_map_entrance).setVisibility(View.VISIBLE);
                chooserView.findViewById(TradeResources.Id.gaode_map_entrance).setOnClickListener(this::onGaodeClick);
            } else {
                chooserView.findViewById(TradeResources.Id.gaode_map_entrance).setVisibility(View.GONE);
            }
            // Tapping the chooser's root view hides it, which lets the user dismiss it by tapping
            // outside the entrances.
            chooserView.setOnClickListener(this::hideChooser);
        } else if (chooserView != null) {
            // On later taps the chooser that was already inflated is shown again without
            // rebuilding it.
            chooserView.setVisibility(View.VISIBLE);
        }
    }

    private void onBaiduClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "72f8d6b7709c9ed8ecc30691e5f9cb0e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "72f8d6b7709c9ed8ecc30691e5f9cb0e", new Class[]{View.class}, Void.TYPE);
        } else {
            // Navigation always targets the intent destination, not the device location.
            openBaiduMap(targetLatitude, targetLongitude);
        }
    }

    private void onGaodeClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6429480c4fc0e1deebda87c46bede0a2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6429480c4fc0e1deebda87c46bede0a2", new Class[]{View.class}, Void.TYPE);
        } else {
            openGaodeMap(targetLatitude, targetLongitude);
        }
    }

    private void hideChooser(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2147813f3bb7d8be2e763fa3ced7050f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2147813f3bb7d8be2e763fa3ced7050f", new Class[]{View.class}, Void.TYPE);
        } else {
            // Only reachable through the listener set after inflation, so chooserView is set by
            // the time this runs.
            chooserView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f47608a8ded79546f8c23abc96dd90a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f47608a8ded79546f8c23abc96dd90a", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // mapView is null when onCreate was redirected before initViews ran, so each lifecycle
        // forward checks for it first.
        if (mapView != null) {
            mapView.resumeMap();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b057db3cd3ff8fda51d52c5d25b352ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b057db3cd3ff8fda51d52c5d25b352ca", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (mapView != null) {
            // The map is destroyed after the superclass call.
            mapView.destroyMap();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "2cb903b5cae3fcb9897cd0094af7f5ed", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "2cb903b5cae3fcb9897cd0094af7f5ed", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // The map writes its state into the same Bundle that onCreate later passes to
            // createMap.
            mapView.saveMapState(outState);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f00b6e8f49bd62104c355ccddf292f31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f00b6e8f49bd62104c355ccddf292f31", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (mapView != null) {
            mapView.pauseMap();
        }
    }

    public static boolean hasLocationPermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a8e5870cc86c7770219c381bdb51aff3", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a8e5870cc86c7770219c381bdb51aff3", new Class[]{Context.class}, Boolean.TYPE);
        } else {
            boolean fineLocation = PermissionUtils.isGranted(context, "android.permission.ACCESS_FINE_LOCATION");
            boolean coarseLocation = PermissionUtils.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION");
            // Either grant is enough, so a device with only coarse location still counts as
            // permitted.
            return fineLocation || coarseLocation;
        }
    }

    public void openGaodeMap(double lat, double lon) {
        if (PatchProxy.isSupport(new Object[]{new Double(lat), new Double(lon)}, this, changeQuickRedirect, false, "564fbd7fa4c373de4ad08157651d9d6c", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(lat), new Double(lon)}, this, changeQuickRedirect, false, "564fbd7fa4c373de4ad08157651d9d6c", new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        // The URI carries the app name, a fixed destination label, the destination, and dev=0. For
        // example, lat 31.2 and lon 121.5 yield "...&lat=31.2&lon=121.5&dev=0", since doubles are
        // concatenated with Double.toString.
        Intent intent = null;
        try {
            //sourceApplication  第三方调用应用名称（必填）POI名称（非必填）
            intent = Intent.getIntent("androidamap://navi?sourceApplication=" + getResources().getString(TradeResources.StringRes.app_name) + "&poiname=我的目的地&lat=" + lat + "&lon=" + lon + "&dev=0");
            //起点为我的位置 dev=1：lat和lon是经过加密的, dev=0：lat和lon是未加密的
            startActivity(intent);
        } catch (URISyntaxException e) {
            // A URISyntaxException is only printed, so no app is started and the user gets no
            // message.
            e.printStackTrace();
        }

    }

    /**
     * 打开百度地图APP
     */
    public void openBaiduMap(double lat, double lon) {
        if (PatchProxy.isSupport(new Object[]{new Double(lat), new Double(lon)}, this, changeQuickRedirect, false, "f8c7f3d65e23dd9f7b5a4301eb5c547e", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(lat), new Double(lon)}, this, changeQuickRedirect, false, "f8c7f3d65e23dd9f7b5a4301eb5c547e", new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = null;
        try {
            //src：第三方调用应用名称（必填，包名）交通方式：driving：驾车(默认)  walking:步行
            intent = Intent.getIntent("intent://map/direction?destination=latlng:" + lat + "," + lon + "|name:我的目的地&mode=driving&region=&src=" + getResources().getString(TradeResources.StringRes.app_name) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            //起点为我的位置
            startActivity(intent);
        } catch (URISyntaxException e) {
            // Like openGaodeMap, a malformed URI is only printed and nothing is launched.
            e.printStackTrace();
        }

    }

}
