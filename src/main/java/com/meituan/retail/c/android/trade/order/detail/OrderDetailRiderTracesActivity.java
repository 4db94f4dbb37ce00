/*
 * Shows a delivery rider's route for one order on an AMap map. onCreate reads the order id and the
 * POI and shipping coordinates from the launching Intent, binds the MapView and forwards its own
 * lifecycle calls to it. loadRiderTraces then fetches the order through OrderApi, and on the main
 * thread drawRiderTraces clears the map and draws three markers, a dotted route and a camera fit.
 * A Refresh button in the action bar reruns the same load. Every method but getPageId skips its
 * body when PatchProxy.isSupport reports a redirect, and PatchProxy.accessDispatch runs instead.
 */
package com.meituan.retail.c.android.trade.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.api.OrderApi;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.model.order.Order;
import com.meituan.retail.c.android.trade.model.order.RiderTrace;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class OrderDetailRiderTracesActivity extends RetailBaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * launch and readIntentExtras use these keys partly through the constants and partly as string
     * literals with the same values, so changing a key's string means changing every occurrence
     * together.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_POI_LATITUDE = "extra_poi_latitude";
    public static final String EXTRA_POI_LONGITUDE = "extra_poi_longitude";
    public static final String EXTRA_SHIPPING_ADDRESS_LATITUDE = "extra_shipping_address_latitude";
    public static final String EXTRA_SHIPPING_POI_LONGITUDE = "extra_shipping_poi_longitude";
    /**
     * Assigned in initMap during onCreate; onResume, onPause, onDestroy, onSaveInstanceState and
     * drawRiderTraces all dereference it, so initMap must have run first.
     */
    private MapView mapView;
    /**
     * Fetched once from mapView in initMap; drawRiderTraces asks mapView for the map again rather
     * than reading this field.
     */
    private AMap map;
    /**
     * -1 when the Intent carries no order id; the value is passed unchanged to OrderApi.getOrder.
     */
    private long orderId;
    /**
     * These four fall back to 0.0 when the matching extra is absent, which puts that marker at
     * latitude 0, longitude 0.
     */
    private double poiLatitude;
    private double poiLongitude;
    private double shippingLatitude;
    private double shippingLongitude;

    public OrderDetailRiderTracesActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2eabe941ac7bdd8227eafae3fc927cde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2eabe941ac7bdd8227eafae3fc927cde", new Class[0], Void.TYPE);
        }
    }

    public static void launch(Context context, long orderId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(orderId)}, null, patchRedirect, true, "e60b5409b552b667bca179c2be7f5473", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(orderId)}, null, patchRedirect, true, "e60b5409b552b667bca179c2be7f5473", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Only the order id is put here, so a screen started through launch reads 0.0 for all four
        // coordinates.
        Intent intent = new Intent(context, OrderDetailRiderTracesActivity.class);
        intent.putExtra("extra_order_id", orderId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no calling task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "693eb616c4f3ada1b6ee8730fc17aab6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "693eb616c4f3ada1b6ee8730fc17aab6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters here: the extras must be read before loadRiderTraces sends orderId, and
        // initMap must assign mapView before the saved state is forwarded to mapView.onCreate.
        readIntentExtras();
        initMap();
        this.mapView.onCreate(savedInstanceState);
        loadRiderTraces();
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ad31751f2f9ff68d76c068ede5931e3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ad31751f2f9ff68d76c068ede5931e3d", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        this.orderId = intent.getLongExtra("extra_order_id", -1L);
        this.poiLatitude = intent.getDoubleExtra("extra_poi_latitude", 0.0);
        this.poiLongitude = intent.getDoubleExtra("extra_poi_longitude", 0.0);
        this.shippingLatitude = intent.getDoubleExtra(EXTRA_SHIPPING_ADDRESS_LATITUDE, 0.0);
        this.shippingLongitude = intent.getDoubleExtra(EXTRA_SHIPPING_POI_LONGITUDE, 0.0);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4a3bfd79284fa84d5cf7a35e2ffee2b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4a3bfd79284fa84d5cf7a35e2ffee2b0", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Each lifecycle callback calls super and then passes the same event to the MapView, which
        // AMap's MapView expects from its host.
        this.mapView.onResume();
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_b9tr2k5";
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "239e4165d38bfdae1c596a9e6801df97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "239e4165d38bfdae1c596a9e6801df97", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a894fa4779c4f58f4ffb859c713bb7dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a894fa4779c4f58f4ffb859c713bb7dc", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        this.mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, "0948f828cab322e6503e7752df508155", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, "0948f828cab322e6503e7752df508155", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        this.mapView.onSaveInstanceState(outState);
    }

    private void initMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "63767e108a99f69c7604f895e47f1775", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "63767e108a99f69c7604f895e47f1775", new Class[0], Void.TYPE);
            return;
        }
        this.mapView = (MapView) findViewById(TradeResources.Id.map_view);
        // The map is fetched only while the field is null, so a second call reuses the same
        // instance; zoom level 17 is only a starting view, replaced by the bounds fit once traces
        // are drawn.
        if (this.map == null) {
            this.map = this.mapView.getMap();
        }
        this.map.getUiSettings().setZoomControlsEnabled(true);
        this.map.moveCamera(CameraUpdateFactory.zoomTo(17.0f));
    }

    @Override
    public void configureActionBar(ActionBarConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "3b7b07f094bc3bbfb19293f81db1c5fb", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "3b7b07f094bc3bbfb19293f81db1c5fb", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        super.configureActionBar(config);
        Button refreshView = new Button(this);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the button sizes
        // to its text.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-2, -2);
        refreshView.setLayoutParams(lp);
        refreshView.setText(TradeResources.StringRes.trade_order_rider_traces_refresh);
        refreshView.setBackgroundColor(16777215);
        // Each tap starts a full reload through loadRiderTraces.
        View.OnClickListener listener = this::onRefreshClicked;
        refreshView.setOnClickListener(listener);
        // The button becomes the action bar's action view, shown with the title and the enabled
        // back control.
        config.setActionView(refreshView).setTitle(TradeResources.StringRes.trade_order_rider_traces_title).setBackEnabled(true);
    }

    private void onRefreshClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "0ab780639019de7283c5ab19168fd8e0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "0ab780639019de7283c5ab19168fd8e0", new Class[]{View.class}, Void.TYPE);
        } else {
            loadRiderTraces();
        }
    }

    @Override
    public View createContentView() {
        // Inflated without a parent; this layout is where initMap looks up map_view.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "03765bf2645d2d791de9407965830535", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "03765bf2645d2d791de9407965830535", new Class[0], View.class) : getLayoutInflater().inflate(TradeResources.Layout2.trade_activity_order_detail_rider_traces, null);
    }

    public void loadRiderTraces() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4b0c16854044d5da3cee925779a8fce0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4b0c16854044d5da3cee925779a8fce0", new Class[0], Void.TYPE);
            return;
        }
        // Page state 0 is set before the request and state 1 on every outcome, success or failure,
        // so the two calls bracket each load.
        setPageState(0);
        // Results are observed on the Android main thread because onSuccess draws onto the map and
        // changes the page state.
        ServiceLocator.getInstance().get(OrderApi.class).getOrder(this.orderId).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestCallback<Order, BaseResponse>() {
            // The anonymous callback has its own patchRedirect, so its two methods are redirected
            // separately from the activity's.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(Order item) {
                if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "12763ca1c5837b6b547abbe99d1f8e41", 4611686018427387904L, new Class[]{Order.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "12763ca1c5837b6b547abbe99d1f8e41", new Class[]{Order.class}, Void.TYPE);
                } else if (item != null && !CollectionUtils.isEmpty(item.riderTraces)) {
                    OrderDetailRiderTracesActivity.this.drawRiderTraces(item);
                    OrderDetailRiderTracesActivity.this.setPageState(1);
                } else {
                    // no traces to draw: handled like a failed request
                    onFailure((ApiError) null);
                }
            }

            @Override
            public void onFailure(@NonNull ApiError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "52c044db0ee842d573feb4d0daec0dee", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "52c044db0ee842d573feb4d0daec0dee", new Class[]{ApiError.class}, Void.TYPE);
                } else {
                    // A failure leaves whatever an earlier successful load drew on the map, since
                    // only drawRiderTraces clears it.
                    OrderDetailRiderTracesActivity.this.setPageState(1);
                }
            }
        });
    }

    private void drawRiderTraces(Order order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "53a22c9a2192f6b0e9c7d88baff6b2a9", 4611686018427387904L, new Class[]{Order.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "53a22c9a2192f6b0e9c7d88baff6b2a9", new Class[]{Order.class}, Void.TYPE);
            return;
        }
        // clear removes the markers and polyline of any earlier load, so repeated refreshes redraw
        // rather than stack.
        AMap map = this.mapView.getMap();
        map.clear();
        LatLng poiLocation = new LatLng(this.poiLatitude, this.poiLongitude);
        // Anchor (0.5, 0.87) places the point 87% down the icon, horizontally centred, on the
        // coordinate: for a 40x60 px icon the pixel at (20, 52) marks the spot. The shipping
        // marker below uses (0.5, 0.5), its centre.
        map.addMarker(new MarkerOptions().position(poiLocation).anchor(0.5f, 0.87f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), TradeResources.DrawableRes.ic_order_detail_poi_address_marker))).visible(true));
        LatLng shippingLatLng = new LatLng(this.shippingLatitude, this.shippingLongitude);
        map.addMarker(new MarkerOptions().position(shippingLatLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), TradeResources.DrawableRes.trade_ic_order_detail_shipping_address_marker))).visible(true));
        // The last trace in the list gets the rider marker.
        RiderTrace recentTrace = order.riderTraces.get(order.riderTraces.size() - 1);
        map.addMarker(new MarkerOptions().position(new LatLng(recentTrace.latitude, recentTrace.longitude)).anchor(0.5f, 0.87f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), TradeResources.DrawableRes.trade_ic_order_detail_rider_address_marker))).visible(true));
        // The route starts at the POI point and then follows every trace in list order; the
        // shipping point is not part of it, so three traces give a polyline of four points.
        List<LatLng> paths = new ArrayList<>();
        paths.add(poiLocation);
        for (RiderTrace trace : order.riderTraces) {
            paths.add(new LatLng(trace.latitude, trace.longitude));
        }
        map.addPolyline(new PolylineOptions().addAll(paths).setDottedLine(true).width(DensityUtils.dpToPx(this, 2.0f)).color(ContextCompat.getColor(this, TradeResources.TradeColors.trade_colorBrandPrimary)));
        // Unlike the route, the bounds also include the shipping point, so three traces give five
        // fitted points; the 20 dp padding keeps the outermost markers off the map edge.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(poiLocation);
        builder.include(shippingLatLng);
        for (RiderTrace trace2 : order.riderTraces) {
            builder.include(new LatLng(trace2.latitude, trace2.longitude));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtils.dpToPx(this, 20.0f)));
    }
}
