/*
 * Wraps a 2D AMap MapView in one RelativeLayout, together with refresh and zoom buttons, a
 * walk/car selector, a description text and a negative-action button. Construction always ends in
 * the three-argument constructor, which inflates the layout into this view and wires listeners
 * through initView and setupMap. Callers then forward the host's lifecycle to createMap,
 * resumeMap, pauseMap, saveMapState and destroyMap. They push routes through showWalkRoute or
 * showDriveRoute and durations through setDurations, and receive presses through the two
 * ClickCallback setters and the selector listener. Most methods first ask PatchProxy.isSupport
 * against patchRedirect and, when it reports true, hand the call to PatchProxy.accessDispatch
 * instead of running their own body.
 */
package com.meituan.retail.c.android.trade.order.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.WalkPath;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapNegativeView extends RelativeLayout
        implements View.OnClickListener, AMap.OnMarkerClickListener {
    /**
     * Redirect handle passed to every PatchProxy check in this class; being static, one value
     * serves all instances.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String DISTANCE_PREFIX = "距您";
    public static final String UNIT_METER = "m";
    public static final String UNIT_KILOMETER = "km";
    public static final int METERS_PER_KM = 1000;
    private static final String MINUTE_UNIT = "分钟";

    /**
     * Callback for the refresh and negative buttons; it receives the clicked view, so one
     * implementation can serve both buttons.
     */
    public interface ClickCallback {
        void onClick(View btn);
    }

    /**
     * Delegates to the two-argument constructor first, so initView has already run by the time the
     * patch check below executes; a dispatched call here acts on a fully inflated view.
     */
    public MapNegativeView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c2aff4b0ae99ea80435d9bec32521e39", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c2aff4b0ae99ea80435d9bec32521e39", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MapNegativeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "a19df0e0ab161675982b80cf223ef8a9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "a19df0e0ab161675982b80cf223ef8a9", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Only this constructor calls initView, and only when no patch takes over; the other two
     * constructors both arrive here through this(...).
     */
    public MapNegativeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "ae8885b4e16f508b3e853fa4a77b685e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "ae8885b4e16f508b3e853fa4a77b685e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    /**
     * Labels the walk button with duration j and the car button with j2, each followed by
     * MINUTE_UNIT. For example, setDurations(12, 5, null) gives the labels "12"+MINUTE_UNIT and
     * "5"+MINUTE_UNIT and leaves the description text as it was, so passing null updates only the
     * durations. Relies on initView having filled walkButton, carButton and descView.
     */
    public void setDurations(long j, long j2, String str) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Long(j2), str}, this, patchRedirect, false, "ddc4b8d46cad080a86a199a669d8a7f2", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Long(j2), str}, this, patchRedirect, false, "ddc4b8d46cad080a86a199a669d8a7f2", new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.walkButton.setText(j + MINUTE_UNIT);
        this.carButton.setText(j2 + MINUTE_UNIT);
        if (str != null) {
            this.descView.setText(str);
        }
    }

    /**
     * View references are assigned once by initView; they stay null if the constructor's patch
     * path replaced initView.
     */
    private MapView mapView;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private ImageView refreshButton;
    private TextView negativeButton;
    private TextView descView;
    private RadioGroup selectorGroup;
    private RadioButton walkButton;
    private RadioButton carButton;
    /**
     * Optional callbacks set by the two setters; onClick skips them while they are null.
     */
    private ClickCallback refreshListener;
    private ClickCallback negativeClickListener;

    /**
     * Removes everything drawn on the map, including route overlays added by earlier show calls.
     */
    public void clearMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ca761266f22724a15ee9dfec99974d70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ca761266f22724a15ee9dfec99974d70", new Class[0], Void.TYPE);
        } else {
            this.mapView.getMap().clear();
        }
    }

    public void setSelectorCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onCheckedChangeListener}, this, patchRedirect, false, "68592e5cb3d40a39d2d1562cd9b6e32b", 4611686018427387904L, new Class[]{RadioGroup.OnCheckedChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onCheckedChangeListener}, this, patchRedirect, false, "68592e5cb3d40a39d2d1562cd9b6e32b", new Class[]{RadioGroup.OnCheckedChangeListener.class}, Void.TYPE);
        } else {
            this.selectorGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Checks the walk or car radio button. RadioGroup.check notifies the listener set through
     * setSelectorCheckedChangeListener only when the checked id actually changes, so
     * setWalkMode(true) while walk is already checked fires no callback. Does nothing while
     * selectorGroup is null.
     */
    public void setWalkMode(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "cb18a4696ac9e308f329c493b437fa0d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "cb18a4696ac9e308f329c493b437fa0d", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.selectorGroup != null) {
            if (z) {
                this.selectorGroup.check(TradeResources.Id.map_selector_walk);
            } else {
                this.selectorGroup.check(TradeResources.Id.map_selector_car);
            }
        }
    }

    public void showWalkRoute(LatLonPoint latLonPoint, LatLonPoint latLonPoint2, WalkPath walkPath) {
        if (PatchProxy.isSupport(new Object[]{latLonPoint, latLonPoint2, walkPath}, this, patchRedirect, false, "c87b4c5004ff2f5b43d8eb2a97b8afa3", 4611686018427387904L, new Class[]{LatLonPoint.class, LatLonPoint.class, WalkPath.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{latLonPoint, latLonPoint2, walkPath}, this, patchRedirect, false, "c87b4c5004ff2f5b43d8eb2a97b8afa3", new Class[]{LatLonPoint.class, LatLonPoint.class, WalkPath.class}, Void.TYPE);
            return;
        }
        // Clearing first keeps a single route on the map, so switching from a drive route to a
        // walk route does not leave the old line behind.
        clearMap();
        WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(getContext(), this.mapView.getMap(), walkPath, latLonPoint, latLonPoint2);
        // Node icon visibility is set before addToMap, so the choice is already in place when the
        // overlay draws.
        walkRouteOverlay.setNodeIconVisible(false);
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap();
        // Runs after addToMap, so the camera works from a route that is already on the map.
        walkRouteOverlay.zoomToSpan();
    }

    public void showDriveRoute(LatLonPoint latLonPoint, LatLonPoint latLonPoint2, DrivePath drivePath) {
        if (PatchProxy.isSupport(new Object[]{latLonPoint, latLonPoint2, drivePath}, this, patchRedirect, false, "8c5211931d61181f48e896a36bec6f92", 4611686018427387904L, new Class[]{LatLonPoint.class, LatLonPoint.class, DrivePath.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{latLonPoint, latLonPoint2, drivePath}, this, patchRedirect, false, "8c5211931d61181f48e896a36bec6f92", new Class[]{LatLonPoint.class, LatLonPoint.class, DrivePath.class}, Void.TYPE);
            return;
        }
        // Same clear, build, add and zoom order as showWalkRoute, here with a driving overlay.
        clearMap();
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(getContext(), this.mapView.getMap(), drivePath, latLonPoint, latLonPoint2, null);
        drivingRouteOverlay.setNodeIconVisible(false);
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "89f84be93f6c6ef9723a03fbd25808ed", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "89f84be93f6c6ef9723a03fbd25808ed", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // With attachToRoot true, inflate returns this view itself. That is why walkButton and
        // carButton below can be looked up with this.findViewById and still give the same result
        // as inflate.findViewById.
        View inflate = LayoutInflater.from(context).inflate(TradeResources.Layout.trade_layout_map_negative, this, true);
        this.mapView = (MapView) inflate.findViewById(TradeResources.Id.map_map);
        // setupMap reads mapView, so it must stay after the lookup above.
        setupMap();
        this.refreshButton = (ImageView) inflate.findViewById(TradeResources.Id.map_btn_refresh);
        // The refresh, zoom and negative buttons all send their clicks to this view's onClick,
        // which dispatches on the view id.
        this.refreshButton.setOnClickListener(this);
        this.zoomInButton = (ImageView) inflate.findViewById(TradeResources.Id.map_btn_zoom_in);
        this.zoomOutButton = (ImageView) inflate.findViewById(TradeResources.Id.map_btn_zoom_out);
        this.zoomInButton.setOnClickListener(this);
        this.zoomOutButton.setOnClickListener(this);
        this.selectorGroup = (RadioGroup) inflate.findViewById(TradeResources.Id.map_selector);
        this.walkButton = (RadioButton) findViewById(TradeResources.Id.map_selector_walk);
        this.carButton = (RadioButton) findViewById(TradeResources.Id.map_selector_car);
        this.negativeButton = (TextView) inflate.findViewById(TradeResources.Id.map_negative);
        this.negativeButton.setOnClickListener(this);
        this.descView = (TextView) inflate.findViewById(TradeResources.Id.map_desc);
    }

    /**
     * Registers this view as the marker-click listener. It turns off the built-in zoom and
     * my-location controls, with the layout's own zoom buttons taking their place, and keeps
     * scroll gestures on so the user can pan. Skipped when mapView is null.
     */
    private void setupMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ebcc1497ba5e74257ee93aed2c511b47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ebcc1497ba5e74257ee93aed2c511b47", new Class[0], Void.TYPE);
        } else if (this.mapView != null) {
            this.mapView.getMap().setOnMarkerClickListener(this);
            UiSettings uiSettings = this.mapView.getMap().getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setScrollGesturesEnabled(true);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ef49656d448050820bb5257a298fef2d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ef49656d448050820bb5257a298fef2d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Refresh and negative clicks go to their callbacks when these are set; the zoom buttons
        // move the map camera directly and involve no callback.
        int id = view.getId();
        if (id == TradeResources.Id.map_btn_refresh) {
            if (this.refreshListener != null) {
                this.refreshListener.onClick(view);
            }
        } else if (id == TradeResources.Id.map_btn_zoom_out) {
            this.mapView.getMap().moveCamera(CameraUpdateFactory.zoomOut());
        } else if (id == TradeResources.Id.map_btn_zoom_in) {
            this.mapView.getMap().moveCamera(CameraUpdateFactory.zoomIn());
            this.mapView.getMap().moveCamera(CameraUpdateFactory.zoomIn());
        } else if (id == TradeResources.Id.map_negative && this.negativeClickListener != null) {
            this.negativeClickListener.onClick(view);
        }
    }

    public void setOnNegativeClickListener(ClickCallback clickCallback) {
        this.negativeClickListener = clickCallback;
    }

    /**
     * Returning false leaves the marker click unconsumed, so the map keeps its default marker
     * handling.
     */
    @Override // com.amap.api.maps2d.AMap.OnMarkerClickListener
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void setOnRefreshListener(ClickCallback clickCallback) {
        this.refreshListener = clickCallback;
    }

    /**
     * Call this with the host's saved-state bundle before the other map lifecycle methods, since
     * the MapView needs onCreate before it can render.
     */
    public void createMap(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "60564962ac4d7bb4e22995613e6a6a60", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "60564962ac4d7bb4e22995613e6a6a60", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            this.mapView.onCreate(bundle);
        }
    }

    /**
     * Forward this from the host's onResume so that map rendering restarts when the screen becomes
     * visible.
     */
    public void resumeMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d855d5c7c1c20e466865cb42eb8b98ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d855d5c7c1c20e466865cb42eb8b98ef", new Class[0], Void.TYPE);
        } else {
            this.mapView.onResume();
        }
    }

    /**
     * Forward this from the host's onPause so that map rendering stops while the screen is hidden.
     */
    public void pauseMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c252047e205e8da5ada47671e19d1134", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c252047e205e8da5ada47671e19d1134", new Class[0], Void.TYPE);
        } else {
            this.mapView.onPause();
        }
    }

    /**
     * Pass the host's outState bundle here so a later createMap can restore the map state from it.
     */
    public void saveMapState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "454246bc0c07ac43e6a7eb788fa9b5fc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "454246bc0c07ac43e6a7eb788fa9b5fc", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            this.mapView.onSaveInstanceState(bundle);
        }
    }

    /**
     * Call this last, from the host's onDestroy; after it, clearMap and the show methods should no
     * longer be called on this view.
     */
    public void destroyMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dce598be61b1cf2422ad517b0413e688", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dce598be61b1cf2422ad517b0413e688", new Class[0], Void.TYPE);
        } else {
            this.mapView.onDestroy();
        }
    }
}
