/*
 * Shows on a map the stores that deliver in the user's located city, each with its delivery area.
 * onCreate sets up the map, reads the located address and city id from the launching intent, then
 * requests the store list. The success callback walks the stores, placing a titled marker for each
 * named store and a filled polygon for each of its regions. The map view gets the activity's
 * lifecycle events so it is created, paused, resumed, saved and destroyed along with the screen,
 * and tapping a marker opens a popup with the store name.
 */
package com.meituan.retail.c.android.ui.shippingaddress;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolygonOptions;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.home.PoiInfo;
import com.meituan.retail.c.android.model.home.PoiInfoList;
import com.meituan.retail.c.android.model.shippingaddress.Address;
import com.meituan.retail.c.android.model.shippingaddress.DispatchAreaVertex;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.c.android.network.client.NetworkClient;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The map fields are set in onCreate and used by every lifecycle forward and drawing method, so
 * none of those may run before onCreate.
 */
public class PoiDeliveredScopeActivity extends BaseActivity {
    private MapView mapView;
    private AMap aMap;

    /**
     * Null when the intent carries no address, which makes loadPoiList send the request without
     * coordinates.
     */
    public Address locatedAddress;
    /**
     * Falls back to -1 when the intent has no city id, and that value is sent to the request
     * unchanged.
     */
    public long locatedCityId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_delivered_scope);

        // The map view must receive the saved state before its map is fetched and configured;
        // both run before the list request, so results always find a map to draw on.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();
        locatedAddress = (Address) getIntent().getSerializableExtra("extra_located_address");
        locatedCityId = getIntent().getLongExtra("extra_located_city_id", -1L);

        loadPoiList();
    }

    private void initMap() {
        mapView = (MapView) findViewById(R.id.map);
        // The map is fetched only when none is cached, so calling initMap again keeps the same map
        // object and anything already drawn on it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.setOnMarkerClickListener(PoiDeliveredScopeActivity::onMarkerClick);

        // Both methods inflate the same popup layout filled with the marker title, so the window
        // looks the same whichever one the map calls.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                View popView = getLayoutInflater().inflate(R.layout.popup_poi_delivered_scope, null);
                ((TextView) popView.findViewById(R.id.tv_poi_delivered_title)).setText(marker.getTitle());
                return popView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View popView = getLayoutInflater().inflate(R.layout.popup_poi_delivered_scope, null);
                ((TextView) popView.findViewById(R.id.tv_poi_delivered_title)).setText(marker.getTitle());
                return popView;
            }
        });
    }

    /**
     * Returning true consumes the tap, so the map's default marker-click handling never runs. A
     * marker with an empty title gets no popup, although addMarker is only called for stores with
     * a non-empty name.
     */
    private static boolean onMarkerClick(Marker marker) {
        if (!TextUtils.isEmpty(marker.getTitle())) {
            marker.showInfoWindow();
        }
        return true;
    }

    /**
     * This and the next three overrides pass the matching activity event on to the map view,
     * always after the super call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void configureActionBar(ActionBarConfig titleBuilder) {
        titleBuilder
                .setTitle(R.string.shopping_poi_delivered_scope)
                .setBackEnabled(true);

        // Needs the inflated layout to contain a toolbar with this id, otherwise the cast result
        // is null and setting the color throws.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTitleBarBg));
    }

    /**
     * With no located address, only the city id and 0 are sent. Otherwise the address latitude and
     * longitude are added. bindUntilEvent(DESTROY) drops results that arrive after the activity is
     * destroyed, so drawPoiList never draws on a destroyed map.
     */
    private void loadPoiList() {
        (locatedAddress == null ?
                NetworkClient.getInstance().create(IHomePageService.class).getPoilistDelivered(locatedCityId, 0, false) :
                NetworkClient.getInstance().create(IHomePageService.class).getPoilistDelivered(locatedCityId, 0,
                        locatedAddress.latitude, locatedAddress.longitude, false))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<PoiInfoList, ResponseError>() {
                    @Override
                    public void onSuccess(@Nullable PoiInfoList poiInfoList) {
                        drawPoiList(poiInfoList);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ResponseError> error) {
                        // ignore
                    }
                });
    }

    private void drawPoiList(PoiInfoList poiInfoList) {
        if (poiInfoList == null || poiInfoList.poiInfoList == null) {
            return;
        }

        for (PoiInfo poiInfo : poiInfoList.poiInfoList) {
            // A store with no delivery regions is skipped entirely, so even a named store gets no
            // marker if its region list is null.
            if (poiInfo == null || poiInfo.deliveryRegion == null) {
                continue;
            }

            if (!TextUtils.isEmpty(poiInfo.poiName)) {
                addMarker(poiInfo.latitude, poiInfo.longitude, poiInfo.poiName);
            }

            // Each region becomes its own polygon, so a store with two regions draws two separate
            // shapes.
            for (List<DispatchAreaVertex> deliveryRegion : poiInfo.deliveryRegion) {
                drawDeliveryRegion(deliveryRegion);
            }
        }
    }

    private void addMarker(double latitude, double longitude, String title) {
        MarkerOptions markerOptions = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(new LatLng(latitude, longitude))
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_location_marker))
                .title(title);

        aMap.addMarker(markerOptions);
    }

    private void drawDeliveryRegion(@NonNull List<DispatchAreaVertex> deliveryRegion) {
        if (CollectionUtils.isEmpty(deliveryRegion)) {
            return;
        }

        PolygonOptions polylineOptions = new PolygonOptions();
        // Vertices are added in list order, so the outline follows the server's order, and the
        // polygon closes from the last vertex back to the first.
        for (DispatchAreaVertex vertex : deliveryRegion) {
            polylineOptions.add(vertex.toLatLng());
        }

        polylineOptions.strokeWidth(2 * 1.0f)
                .strokeColor(ContextCompat.getColor(this, R.color.RGB_8F5E3C))
                .fillColor(ContextCompat.getColor(this, R.color.RGB_1F8F5E3C));

        aMap.addPolygon(polylineOptions);
    }
}
