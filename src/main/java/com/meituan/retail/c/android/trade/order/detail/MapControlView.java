/*
 * Shows an order's delivery on an AMap 2D map inside a RelativeLayout: the rider's latest trace
 * point and the delivery address each get a pin plus a popup view, and the camera is fitted to
 * both points. The two-argument constructor inflates the layout, configures the map and starts an
 * avatar fetch. bindOrder, expand, collapse, the map-loaded callback, a successful refresh and a
 * finished avatar fetch each call refreshMap2, which clears and redraws all markers from the
 * shared order, selfBitmap, expanded and bottomPadding fields. The host forwards its lifecycle
 * through initMapState, resumeMap, pauseMap, saveMapState and destroyMap to the inner MapView.
 * Taps and zooms go to a MapEventListener and to Analytics, tagged with the order id.
 */
package com.meituan.retail.c.android.trade.order.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.c.android.trade.api.OrderApi;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.model.order.Order;
import com.meituan.retail.c.android.trade.model.order.RiderTrace;
import com.meituan.retail.c.android.trade.widget.SpanUtils;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 快递地图控件.
 */
public class MapControlView extends RelativeLayout implements View.OnClickListener {
    /**
     * Passed to the PatchProxy.isSupport check that starts most methods here and in the anonymous
     * listeners. When a check succeeds, PatchProxy.accessDispatch handles the call and the method
     * body below it is skipped, with the dispatched value returned where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = MapControlView.class.getSimpleName();

    /**
     * Title set only on the rider popup marker in refreshMap2; no other marker gets a title.
     */
    private static final String RIDER_TITLE = "rider";
    /**
     * Circular copy of the account avatar, set once the fetch in loadAvatar succeeds; while null,
     * refreshMap2 leaves the address popup's image as the layout provides it.
     */
    private Bitmap selfBitmap;

    /**
     * Pixel height given by setBottomPadding and read only by the collapsed camera fit; it stays 0
     * until set.
     */
    private int bottomPadding;
    /**
     * True between expand() and collapse(); it selects the camera fit in refreshMap2 and blocks
     * onMapClick in notifyMapEvent.
     */
    private boolean expanded;

    /**
     * Order currently drawn; replaced by bindOrder and by a successful refresh in getMapInfo.
     */
    private Order order;
    /**
     * Sent with every Analytics event and used as the key of the refresh request.
     */
    private long orderId;

    private MapView mapView;
    private AMap aMap;

    private ImageView zoomInButton;
    private ImageView zoomOutButton;

    private String tradeInfo;

    /**
     * Receives map taps (collapsed mode only) and info window taps; it may be null, and both call
     * sites check for that.
     */
    private MapEventListener mapEventListener;

    public MapControlView(final Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "db4fa989d94dc00cdf3b3a3922fe422a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "db4fa989d94dc00cdf3b3a3922fe422a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        tradeInfo = "";
    }

    /**
     * This constructor, the one Android uses when inflating from layout XML, is the one that
     * inflates children, wires the controls and sets up the map, so mapView and aMap are assigned
     * on this path.
     */
    public MapControlView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "904bfbcbfc364d03674e2373977c8030", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "904bfbcbfc364d03674e2373977c8030", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        tradeInfo = "";
        initView();
    }

    public MapControlView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "450b7088dae9e21f9aa95022c38adef8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "450b7088dae9e21f9aa95022c38adef8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        tradeInfo = "";
    }

    //圆形头像
    public static Bitmap createCircleBitmap(final Bitmap bmp) {
        if (PatchProxy.isSupport(new Object[]{bmp}, null, changeQuickRedirect, true, "81668a58a2d5db3f4a3b97d3cabbe600", 4611686018427387904L, new Class[]{Bitmap.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bmp}, null, changeQuickRedirect, true, "81668a58a2d5db3f4a3b97d3cabbe600", new Class[]{Bitmap.class}, Bitmap.class);
        }
        // Masks bmp to the ellipse inscribed in its full bounds: a filled oval is drawn on a
        // transparent ARGB_8888 bitmap of the same size, then bmp is drawn with SRC_IN. Only the
        // oval's alpha matters; its grey colour never shows. A 100x100 input gives a circle of
        // diameter 100, a 200x100 input a 200-wide, 100-high ellipse. The result is a new bitmap,
        // independent of the source.
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent pixels, so everything outside the oval stays
        // see-through after masking.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawOval(rectF, paint);
        // SRC_IN keeps source pixels only where the destination, the oval, has alpha, which leaves
        // the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        return output;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bc859cbe5f62f3370f307179127dd98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bc859cbe5f62f3370f307179127dd98", new Class[0], Void.TYPE);
            return;
        }
        // Children exist only after this inflate. setupMap must follow it because it reads
        // mapView, and loadAvatar comes last because its callback may call refreshMap2, which uses
        // aMap.
        inflate(getContext(), R.layout.trade_view_control_map, this);
        mapView = (MapView) this.findViewById(R.id.mv_control);
        zoomInButton = (ImageView) this.findViewById(R.id.iv_zoom_in);
        zoomOutButton = (ImageView) this.findViewById(R.id.iv_zoom_out);
        // The refresh, zoom-out and zoom-in images all go to onClick, which tells them apart by
        // view id.
        this.findViewById(R.id.img_refresh).setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        setupMap();
        loadAvatar();
    }

    /**
     * 设置业务区域的padding.
     */
    public void setBottomPadding(final int padding) {
        // Only stored; the new value takes effect at the next refreshMap2 in collapsed mode, not
        // at once.
        this.bottomPadding = padding;
    }

    /**
     * 地图大图展示.
     */
    public void expand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8997fd192127a22278a5084d05347d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8997fd192127a22278a5084d05347d2", new Class[0], Void.TYPE);
            return;
        }
        // The flag is set before redrawing so refreshMap2 picks the expanded camera fit; if no
        // order with traces is bound yet, only the flag changes.
        expanded = true;
        refreshMap2();
    }

    /**
     * 地图小图展示.
     */
    public void collapse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e54f49301b3e614aebca97aa9862cb8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e54f49301b3e614aebca97aa9862cb8c", new Class[0], Void.TYPE);
            return;
        }
        // Same as expand: the flag selects the collapsed fit, and nothing is redrawn until an
        // order with traces is bound.
        expanded = false;
        refreshMap2();
    }

    /**
     * 设置Map配置.
     */
    public void setupMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4c454a6003ed21f817eaa42ffca1a96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4c454a6003ed21f817eaa42ffca1a96", new Class[0], Void.TYPE);
            return;
        }
        // getMap is read once here; every later method works on this aMap instance.
        aMap = mapView.getMap();
        final UiSettings uiSettings = aMap.getUiSettings();
        // The map's own zoom controls are off; the layout's iv_zoom_in and iv_zoom_out images
        // drive zoom through onClick.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);

        uiSettings.setMyLocationButtonEnabled(false);
        // Redraws when the map finishes loading, so an order bound earlier is drawn once the map
        // is ready.
        aMap.setOnMapLoadedListener(() -> onMapLoaded());
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {
                if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "9dc925ce390dfb6e106930ab85f063ce", 4611686018427387904L, new Class[]{Marker.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "9dc925ce390dfb6e106930ab85f063ce", new Class[]{Marker.class}, Void.TYPE);
                    return;
                }
                LogUtils2.log(TAG, " --- onInfoWindowClick()");
                // The listener gets the tap only if one is set, but the event is reported to
                // Analytics either way.
                if (mapEventListener != null) {
                    mapEventListener.onInfoWindowClick2();
                }
                Map<String, Object> analyticsData = new HashMap<>();
                analyticsData.put("order_id", String.valueOf(orderId));
                Analytics.report("b_kwbyyqv8", analyticsData);
            }
        });
    }

    private void onMapLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33d42930f781efa8672b87d463e8b357", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33d42930f781efa8672b87d463e8b357", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.log(TAG, " --- setOnMapLoadedListener()");
        refreshMap2();
    }

    public void setOnMapEventListener(final MapEventListener listener) {
        this.mapEventListener = listener;
    }

    public void initMapState(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e3639980212e1caa70e620922aeb7129", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e3639980212e1caa70e620922aeb7129", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Forwards the host's onCreate to the MapView, which needs it before it can show the map;
        // resumeMap, pauseMap, saveMapState and destroyMap forward the matching callbacks in the
        // same way.
        mapView.onCreate(savedInstanceState);
    }

    public void resumeMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff4fed02cef6c1fd49c04733304897ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff4fed02cef6c1fd49c04733304897ab", new Class[0], Void.TYPE);
            return;
        }
        mapView.onResume();
    }

    public void pauseMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f050f14343b2f6abf99c2c336ccfd327", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f050f14343b2f6abf99c2c336ccfd327", new Class[0], Void.TYPE);
            return;
        }
        mapView.onPause();
    }

    public void destroyMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb0523fbdf32ba4e153940e0c4bfc416", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb0523fbdf32ba4e153940e0c4bfc416", new Class[0], Void.TYPE);
            return;
        }
        mapView.onDestroy();
    }

    public void saveMapState(final Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "f99dcbf2a0b54bc31d989cce62cf406f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "f99dcbf2a0b54bc31d989cce62cf406f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        mapView.onSaveInstanceState(outState);
    }

    public void bindOrder(final Order order, final long orderId, final String tradeInfo) {
        if (PatchProxy.isSupport(new Object[]{order, new Long(orderId), tradeInfo}, this, changeQuickRedirect, false, "f58b7b7bd3d05033997df2dc94ddfa5b", 4611686018427387904L, new Class[]{Order.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Long(orderId), tradeInfo}, this, changeQuickRedirect, false, "f58b7b7bd3d05033997df2dc94ddfa5b", new Class[]{Order.class, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Fields are stored even when aMap is null, so a later refreshMap2 can still use them;
        // without a map no click listener is installed and nothing is drawn here.
        this.order = order;
        this.orderId = orderId;
        this.tradeInfo = tradeInfo;
        if (aMap == null) {
            return;
        }
        // Installed on each bind, replacing any earlier listener; after clearMapClickListener,
        // taps no longer reach notifyMapEvent until the next bind.
        aMap.setOnMapClickListener(point -> handleMapClick(point));
        refreshMap2();
    }

    private void handleMapClick(final LatLng point) {
        if (PatchProxy.isSupport(new Object[]{point}, this, changeQuickRedirect, false, "d71233ea556a4c321fd811f5e801ed8e", 4611686018427387904L, new Class[]{LatLng.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{point}, this, changeQuickRedirect, false, "d71233ea556a4c321fd811f5e801ed8e", new Class[]{LatLng.class}, Void.TYPE);
            return;
        }
        notifyMapEvent();
    }

    public void clearMapClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe358d73e7e5c2e94ba832f646451c68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe358d73e7e5c2e94ba832f646451c68", new Class[0], Void.TYPE);
            return;
        }
        aMap.setOnMapClickListener(null);
    }

    private void notifyMapEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32202198c6f69d7e6498a578c02d9e35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32202198c6f69d7e6498a578c02d9e35", new Class[0], Void.TYPE);
            return;
        }
        // Map taps reach the listener and are reported only in collapsed mode; in expanded mode,
        // or with no listener, a tap does nothing here.
        if (!expanded && mapEventListener != null) {
            mapEventListener.onMapClick();
            Map<String, Object> analyticsData = new HashMap<>();
            analyticsData.put("order_id", String.valueOf(orderId));
            Analytics.report("b_4t85heza", analyticsData);
        }
    }

    //刷新map只能在order有了最新值的时候刷新.
    private void refreshMap2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb91c31b29e1f507fc097c8c15082247", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb91c31b29e1f507fc097c8c15082247", new Class[0], Void.TYPE);
            return;
        }
        // Returning before aMap.clear() leaves any markers from an earlier draw on screen when the
        // order is missing or has no rider traces.
        if (order == null || CollectionUtils.isEmpty(order.riderTraces)) {
            return;
        }
        // Each pass removes all markers and adds four: a pin and a popup at the rider's position,
        // and a pin and a popup at the delivery address.
        aMap.clear();
        LogUtils2.log(TAG, " --- refreshMap()");

        // A fresh popup view is inflated on each pass, so the avatar set below belongs to this
        // drawing only.
        final View userContentView = LayoutInflater.from(getContext()).inflate(R.layout.trade_view_self_pop, null);
        final ImageView avatarImageView = (ImageView) userContentView.findViewById(R.id.sdv_image);
        if (selfBitmap != null) {
            LogUtils2.log(TAG, "selfBitmap != null");
            avatarImageView.setImageBitmap(selfBitmap);
        }
        final LatLng endLatLng = new LatLng(order.addressLatitude, order.addressLongitude);
        // The last entry of riderTraces is taken as the rider's current position; an order without
        // traces is not drawn, as checked at the start of this method.
        final RiderTrace currentRider = order.riderTraces.get(order.riderTraces.size() - 1);
        final LatLng startLag = new LatLng(currentRider.latitude, currentRider.longitude);
        // Straight-line distance in meters between the address and the rider's latest trace, shown
        // in the rider popup.
        float distance = AMapUtils.calculateLineDistance(endLatLng, startLag);

        //骑手
        final View riderContentView = LayoutInflater.from(getContext()).inflate(R.layout.trade_view_rider_pop, null);
        TextView distanceView = (TextView) riderContentView.findViewById(R.id.tv_rider_distance);
        if (distanceView != null) {
            // Starts from the text the layout already holds, appends the distance label string,
            // then the formatted distance in the trade_textColorCoffee colour; the view is freshly
            // inflated, so text does not pile up across redraws.
            SpannableStringBuilder currentDistanceStr = SpanUtils.toBuilder(distanceView.getText());
            currentDistanceStr.append(distanceView.getContext().getString(R.string.trade_rider_distance));
            SpanUtils.appendColored(currentDistanceStr, StringUtils.formatDistance(distance), ContextCompat.getColor(distanceView.getContext(), R.color.trade_textColorCoffee));
            distanceView.setText(currentDistanceStr);
        }
        // Anchor (0.5, 0.5) centres the pin icon on the point, while the popup on the next line
        // uses (0.5, 0.9) so its lower edge sits near the point and the popup rises above the pin.
        aMap.addMarker(new MarkerOptions().position(startLag).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.trade_ic_order_yellow_marker)).visible(true));
        // fromView turns riderContentView into a bitmap at this call, so the distance text must
        // already be set.
        aMap.addMarker(new MarkerOptions().position(startLag).anchor(0.5f, 0.9f).title(RIDER_TITLE).icon(BitmapDescriptorFactory.fromView(riderContentView)).visible(true));

        aMap.addMarker(new MarkerOptions().position(endLatLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.trade_ic_order_detail_shipping_address_marker)).visible(true));
        aMap.addMarker(new MarkerOptions().position(endLatLng).anchor(0.5f, 0.9f).icon(BitmapDescriptorFactory.fromView(userContentView)).visible(true));
        // The bounds cover just the two points, address and rider.
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(endLatLng);
        builder.include(startLag);
        LatLngBounds bounds = builder.build();
        // View size in pixels; only the collapsed branch reads it.
        final int width = getWidth();
        final int height = getHeight();
        if (expanded) {
            // Expanded: fits both points with 80dp padding on every side, then shifts the camera
            // 40dp vertically with scrollBy.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DensityUtils.dp2px(getContext(), 80f)));
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, -DensityUtils.dp2px(getContext(), 40f)));
        } else {
            // Collapsed: fits both points into a box getWidth() - 140dp wide and bottomPadding -
            // 140dp high with 10dp padding, then scrolls by (getHeight() - bottomPadding) / 2 -
            // 40dp. With 3px per dp, a 1080x1920 view and bottomPadding 600: box 660x180, padding
            // 30, scroll (1920 - 600) / 2 - 120 = 540 px. The box height is positive only when
            // bottomPadding exceeds 140dp.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width - DensityUtils.dp2px(getContext(), 140f), bottomPadding - DensityUtils.dp2px(getContext(), 140f), DensityUtils.dp2px(getContext(), 10f)));
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, (height - bottomPadding) / 2 - DensityUtils.dp2px(getContext(), 40f)));
        }
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bc8f216fb0c1d0ca8aade0c825c1b4f3", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bc8f216fb0c1d0ca8aade0c825c1b4f3", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Each zoom button moves the camera one zoom level without animation and reports its own
        // event; the refresh image starts a new order fetch and reports another.
        if (view.getId() == R.id.iv_zoom_in) {
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
            Map<String, Object> analyticsData = new HashMap<>();
            analyticsData.put("order_id", String.valueOf(orderId));
            Analytics.report("b_mr6q6jg2", analyticsData);
        } else if (view.getId() == R.id.iv_zoom_out) {
            aMap.moveCamera(CameraUpdateFactory.zoomOut());
            Map<String, Object> analyticsData = new HashMap<>();
            analyticsData.put("order_id", String.valueOf(orderId));
            Analytics.report("b_lmbsx5zs", analyticsData);
        } else if (view.getId() == R.id.img_refresh) {
            getMapInfo();
            Map<String, Object> analyticsData = new HashMap<>();
            analyticsData.put("order_id", String.valueOf(orderId));
            Analytics.report("b_nu9nxrfr", analyticsData);
        }
    }

    private void getMapInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53aa03d865d2982536332370b3d7fa3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53aa03d865d2982536332370b3d7fa3a", new Class[0], Void.TYPE);
            return;
        }
        // Fetches the order detail for orderId and delivers the result on the main thread, because
        // onSuccess assigns order and redraws markers and views.
        ServiceLocator.getInstance()
                .create(OrderApi.class)
                .getOrderDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<Order, BaseResponse>() {
                    @Override
                    public void onSuccess(final Order data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9a247f1ca6325c1e3e60504cb04db9fc", 4611686018427387904L, new Class[]{Order.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9a247f1ca6325c1e3e60504cb04db9fc", new Class[]{Order.class}, Void.TYPE);
                            return;
                        }
                        // A reply without rider traces is passed to onFailure and not drawn, because
                        // refreshMap2 reads the last trace. The current order and markers are
                        // kept.
                        if (data == null || CollectionUtils.isEmpty(data.riderTraces)) {
                            onFailure((ApiError) null);
                            return;
                        }
                        // Only a reply with traces replaces order, so the guard at the top of
                        // refreshMap2 passes on this path.
                        LogUtils2.log(TAG, "主动的更新");
                        order = data;
                        refreshMap2();
                    }

                    @Override
                    public void onFailure(@NonNull final ApiError throwable) {

                    }
                });
    }

    //头像.
    private void loadAvatar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "420dbd4bb82b077719d09d1c0c3b3f94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "420dbd4bb82b077719d09d1c0c3b3f94", new Class[0], Void.TYPE);
            return;
        }
        // The avatar URL comes from RetailAccountManager's account; with no account or an empty
        // URL nothing is fetched and selfBitmap stays null.
        final RetailAccount account = RetailAccountManager.getInstance().getAccount();
        String avatarUrl = account == null ? null : account.avatarUrl;
        LogUtils2.log(TAG, " --- downPic() : " + avatarUrl);
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        final Uri avatarUri = Uri.parse(avatarUrl);
        final ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .build();
        // FULL_FETCH lets the pipeline go to the network when the image is not cached; progressive
        // rendering and local thumbnail previews are also enabled.
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(avatarUri)
                .setImageDecodeOptions(decodeOptions)
                .setProgressiveRenderingEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        // Results are delivered on the UI-thread executor passed as the last argument, so the
        // callbacks may touch views and call refreshMap2 directly.
        Fresco.getImagePipeline().fetchDecodedImage(request, this)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(final Bitmap bitmap) {
                        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "437ca4c67f0dff81b15a3925b05bfe8a", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "437ca4c67f0dff81b15a3925b05bfe8a", new Class[]{Bitmap.class}, Void.TYPE);
                            return;
                        }
                        LogUtils2.log(TAG, " --- onNewResultImpl()");
                        // Fresco's bitmap is valid only during this callback, so a masked copy is
                        // kept instead; refreshMap2 then redraws so the address popup shows it if
                        // an order with traces is bound.
                        if (bitmap != null) {
                            selfBitmap = createCircleBitmap(bitmap);
                            refreshMap2();
                        }

                    }

                    @Override
                    public void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (PatchProxy.isSupport(new Object[]{dataSource}, this, changeQuickRedirect, false, "5a385ef5289f4fbce5a3106d7d4a6492", 4611686018427387904L, new Class[]{DataSource.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dataSource}, this, changeQuickRedirect, false, "5a385ef5289f4fbce5a3106d7d4a6492", new Class[]{DataSource.class}, Void.TYPE);
                            return;
                        }
                        // A failed fetch is only logged; the popup keeps the image from its
                        // layout.
                        LogUtils2.log(TAG, " --- onFailureImpl()");
                    }
                }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Implemented by the host: onMapClick fires only for map taps while collapsed (see
     * notifyMapEvent), and onInfoWindowClick2 fires for info window taps in either mode.
     */
    public interface MapEventListener {
        /**
         * 地图点击.
         */
        void onMapClick();

        void onInfoWindowClick2();
    }
}
