/*
 * Shows one POI on an AMap 2D map. start() puts a PoiOnMapParam into the launching Intent, and
 * onCreate reads it back. onCreate then sets the toolbar title to the POI name, builds the map,
 * centres the camera on the POI, drops a marker there and draws each non-empty delivery region as
 * a filled polygon. Each lifecycle override calls super and then the matching MapView method, so
 * the map view follows the activity's lifecycle. Every method first asks PatchProxy.isSupport;
 * when it returns true, the call goes to PatchProxy.accessDispatch and the method's own body is
 * skipped.
 */
package com.meituan.retail.c.android.ui.shippingaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolygonOptions;
import com.meituan.retail.c.android.poi.model.DispatchAreaVertex;
import com.meituan.retail.c.android.poi.model.PoiOnMapParam;
import com.meituan.retail.c.android.resources.AppResourceIds;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PoiAddressMapActivity extends BaseActivity {

    /**
     * Static handle passed to every PatchProxy call in this class, alongside the per-method string
     * and the argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent key written by start() and read by onCreate(); if the two ever differ, onCreate gets
     * null and finishes the activity at once.
     */
    private static final String EXTRA_POI_ON_MAP_PARAM = "extra_poi_on_map_param";
    /**
     * Zoom used together with the POI position in moveCamera, so the first view is already at this
     * scale rather than the map's default.
     */
    private static final float ZOOM_LEVEL = 14f;

    /**
     * Found in initMap; the lifecycle overrides forward their calls to it.
     */
    private MapView mapView;
    /**
     * Obtained from mapView in initMap and then used by every overlay method, so overlays can only
     * be added after initMap has run.
     */
    private AMap aMap;
    /**
     * Read once from the Intent in onCreate; the title and overlay methods dereference it and rely
     * on onCreate having rejected null.
     */
    private PoiOnMapParam poiOnMapParam;

    public PoiAddressMapActivity() {
        // The constructor has no body of its own beyond this dispatch check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bdee39dcd37ff41e0371c4771da9db4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bdee39dcd37ff41e0371c4771da9db4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When dispatched, everything below is skipped, including super.onCreate and
        // setContentView.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a7562e6c0fbf22e1eaa969f3764c8c2e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a7562e6c0fbf22e1eaa969f3764c8c2e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_poi_address_map);
        // The value arrives through the Serializable extra that start() wrote, and is cast back to
        // PoiOnMapParam.
        poiOnMapParam = (PoiOnMapParam) getIntent().getSerializableExtra(EXTRA_POI_ON_MAP_PARAM);
        if (poiOnMapParam == null) {
            // Leaving early here means initMap never runs and mapView stays null.
            finish();
            return;
        }
        // Order matters: initMap must set aMap before initMapOverlays moves the camera and adds
        // shapes to it.
        initToolbarTitle();
        initMap(savedInstanceState);
        initMapOverlays();
    }

    /**
     * 设置带有POI名字的标题
     */
    private void initToolbarTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75a15cd76885b36817cec6dbd66c39ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75a15cd76885b36817cec6dbd66c39ec", new Class[0], Void.TYPE);
            return;
        }
        View toolbar = findViewById(AppResourceIds.id.toolbar);
        // The title view is looked up inside the toolbar view rather than the whole layout, so the
        // layout must nest tv_title_toolbar under toolbar.
        TextView tvTitle = (TextView) toolbar.findViewById(AppResourceIds.id.tv_title_toolbar);
        tvTitle.setText(poiOnMapParam.poiName);
    }

    /**
     * 地图初始化
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6b9a5da72f652563c2744463d84e2f78", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6b9a5da72f652563c2744463d84e2f78", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        mapView = (MapView) findViewById(AppResourceIds.id.map_poi_address);
        //此方法必须重写
        mapView.onCreate(savedInstanceState);
        // Keeps an aMap that is already set and otherwise takes the map from the freshly found
        // MapView.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Shows the map's built-in zoom buttons so the user can change the level set by
        // ZOOM_LEVEL.
        aMap.getUiSettings().setZoomControlsEnabled(true);
    }

    private void initMapOverlays() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1c4d9800f1b12f241770733a972b45e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1c4d9800f1b12f241770733a972b45e", new Class[0], Void.TYPE);
            return;
        }
        // The same coordinate feeds both the camera centre and the marker, so the marker starts in
        // the middle of the screen.
        double latitude = poiOnMapParam.latitude;
        double longitude = poiOnMapParam.longitude;
        //移动中心点至POI坐标点
        moveCamera(latitude, longitude);
        //添加POI标记
        addPoiMarker(latitude, longitude);
        //地图上添加配送范围
        List<List<DispatchAreaVertex>> deliveryRegion = poiOnMapParam.deliveryRegion;
        // The outer list holds one vertex list per region. An empty outer list draws nothing, and
        // each empty inner list is skipped on its own. For example, three lists with an empty
        // middle one yield two polygons.
        if (!CollectionUtils.isEmpty(deliveryRegion)) {
            for (List<DispatchAreaVertex> vertexList : deliveryRegion) {
                if (!CollectionUtils.isEmpty(vertexList)) {
                    addDeliveryPolygon(vertexList);
                }
            }
        }
    }

    /**
     * 中心点移动至POI坐标点
     *
     * @param latitude
     * @param longitude
     */
    private void moveCamera(double latitude, double longitude) {
        // The two doubles are boxed into an Object array only for the dispatch check.
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "6d79eab1620f96417ac68c9d5471162b", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "6d79eab1620f96417ac68c9d5471162b", new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        LatLng centerLatLng = new LatLng(latitude, longitude);
        // A single update sets both centre and zoom, and animateCamera moves there with an
        // animation rather than jumping.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, ZOOM_LEVEL));
    }

    /**
     * 添加POI标记
     *
     * @param latitude
     * @param longitude
     */
    private void addPoiMarker(double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "1c3482b344e711f9e7ed35e55710a7e6", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "1c3482b344e711f9e7ed35e55710a7e6", new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        // Anchor (0.5, 0.5) places the icon's centre on the coordinate, and draggable(false) keeps
        // the marker fixed at the POI.
        MarkerOptions markerOption = new MarkerOptions().
                anchor(0.5f, 0.5f).
                position(new LatLng(latitude, longitude)).
                draggable(false).
                icon(BitmapDescriptorFactory.
                        fromResource(AppResourceIds.drawable.skin_ic_poi_location_marker));
        // The marker is added to aMap and the returned handle is not kept, so it stays for the
        // life of the map.
        aMap.addMarker(markerOption);
    }

    /**
     * 添加配送范围
     *
     * @param vertexes
     */
    private void addDeliveryPolygon(@NonNull List<DispatchAreaVertex> vertexes) {
        if (PatchProxy.isSupport(new Object[]{vertexes}, this, changeQuickRedirect, false, "58fa268979240fb3dba9ae34940b6e5c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vertexes}, this, changeQuickRedirect, false, "58fa268979240fb3dba9ae34940b6e5c", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Vertices are added in list order, so that order defines the outline; a differently
        // ordered list can draw a different shape from the same points.
        PolygonOptions polygonOption = new PolygonOptions();
        // 构建多边形
        for (DispatchAreaVertex vertex : vertexes) {
            polygonOption.add(vertex.toLatLng());
        }
        // The outline uses a 2-pixel stroke in the brand colour, and the fill uses the transparent
        // brand colour so streets remain visible under the delivery area.
        polygonOption.strokeWidth(2)
                .strokeColor(ContextCompat.getColor(this, AppResourceIds.color.colorBrandPrimary))
                .fillColor(ContextCompat.getColor(this, AppResourceIds.color.colorTransparentBrandPrimary));
        // 添加多边形
        aMap.addPolygon(polygonOption);
    }

    /**
     * Entry point for callers: it builds the Intent that onCreate later reads, so callers never
     * touch EXTRA_POI_ON_MAP_PARAM directly.
     */
    public static void start(Context context, PoiOnMapParam poiOnMapParam) {
        if (PatchProxy.isSupport(new Object[]{context, poiOnMapParam}, null, changeQuickRedirect, true, "ecf62b85ee33f20f6fb52cd3fe2404e7", 4611686018427387904L, new Class[]{Context.class, PoiOnMapParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, poiOnMapParam}, null, changeQuickRedirect, true, "ecf62b85ee33f20f6fb52cd3fe2404e7", new Class[]{Context.class, PoiOnMapParam.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, PoiAddressMapActivity.class);
        // The param goes in through the Serializable overload, which matches getSerializableExtra
        // in onCreate.
        intent.putExtra(EXTRA_POI_ON_MAP_PARAM, poiOnMapParam);
        context.startActivity(intent);
    }

    @Override
    public void configureActionBar(ActionBarConfig actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "78f67e433d9370b4d0bfe9917a494f1f", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "78f67e433d9370b4d0bfe9917a494f1f", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        super.configureActionBar(actionBarConfig);
        // Runs after super so this activity's setting takes effect over whatever the base class
        // configured.
        actionBarConfig.setEnabled(true);
    }

    /**
     * 必须重写mapView的各个方法，以保证地图正常使用
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "54205f587bc786d2f92cc64620f86aca", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "54205f587bc786d2f92cc64620f86aca", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // Lets the map store its own state in the same bundle that initMap later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "541200a2970d74609a088c3c4d609c6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "541200a2970d74609a088c3c4d609c6f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The map resumes only after the activity itself has resumed.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "638fc63015c3dee4e2433857b03cff88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "638fc63015c3dee4e2433857b03cff88", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Forwarded so the map pauses together with the activity.
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8553477ff22a47ae4c7a548289777d86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8553477ff22a47ae4c7a548289777d86", new Class[0], Void.TYPE);
            return;
        }
        // super.onDestroy runs first, then the map view is destroyed.
        super.onDestroy();
        // mapView is not created when onCreate finished early for a missing param
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
