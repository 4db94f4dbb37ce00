/*
 * A map widget that shows a delivery rider's last traced position and the order's delivery
 * address, using AMap for the map and Fresco to load the user's avatar. The two-argument
 * constructor inflates the layout, configures the map and starts the avatar download. Callers then
 * forward lifecycle events, set the visible height and call bindOrder. Every redraw goes through
 * refreshMap2, which does nothing until an order with at least one rider trace is bound. It is
 * triggered by map load, binding, overview toggling, a refreshed trace fetch and the avatar
 * arriving, in whatever order these happen. Taps, info-window clicks and button presses are passed
 * to an optional MapEventListener and reported to analytics together with the current orderId.
 */
package com.meituan.retail.c.android.ui.order.detail;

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
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.order.DeliveryInfo;
import com.meituan.retail.c.android.model.order.RiderTrace;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IOrderService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements OnClickListener itself so that the zoom-in, zoom-out and refresh buttons all share
 * one switch on view id in onClick.
 */
public class MapControlView extends RelativeLayout implements View.OnClickListener {

    /**
     * Each method first calls PatchProxy.isSupport with this field. When that reports support, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped, so any
     * behaviour below can be replaced as a whole per method.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Shared key between marker creation and the info window adapter: only the marker option built
     * with this tag gets the rider pop-up view.
     */
    private static final String riderTag = "rider";
    /**
     * Prefix for the debug log lines written under the "dev" tag.
     */
    private static final String className = MapControlView.class.getSimpleName();

    private MapView mapView;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    /**
     * While true, map taps are not forwarded to the listener and the camera fits both points with
     * uniform padding; it starts false.
     */
    private boolean overviewMode;
    /**
     * Height in pixels of the part of this view left uncovered, used by the non-overview camera
     * math; it stays 0 until setVisibleHeight is called.
     */
    private int visibleHeight;
    private MapEventListener mapEventListener;
    private DeliveryInfo order;
    private long orderId;
    private String statusText;
    private AMap aMap;
    /**
     * Circle-cropped copy of the avatar, null until the Fresco download succeeds; refreshMap2
     * shows it only when it is non-null.
     */
    private Bitmap selfBitmap;

    /**
     * Callbacks to the host: onMapTap for map taps outside overview mode, onInfoWindowClick2 for
     * clicks on a marker's info window.
     */
    public interface MapEventListener {
        void onMapTap();

        void onInfoWindowClick2();
    }

    /**
     * Sets statusText but does not call initView, so mapView and aMap stay null and the lifecycle
     * and map methods cannot be used on an instance built this way.
     */
    public MapControlView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "25ec11fbd6cb09d1c34e5a0cf1849138", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "25ec11fbd6cb09d1c34e5a0cf1849138", new Class[]{Context.class}, void.class);
            return;
        }
        statusText = "";
    }

    /**
     * The only constructor that calls initView, which is the one used when the view is inflated
     * from XML.
     */
    public MapControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "dbd89be1435062ccc0774e569874559c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "dbd89be1435062ccc0774e569874559c", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
        statusText = "";
        initView();
    }

    /**
     * Like the one-argument constructor, this leaves mapView and aMap unset because it does not
     * call initView.
     */
    public MapControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "26ddf07fec0f45238dd5fc40458b6b55", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "26ddf07fec0f45238dd5fc40458b6b55", new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
            return;
        }
        statusText = "";
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size that keeps only the source pixels inside the
     * inscribed oval. A 100x100 input gives a circle, while a 100x60 input gives an ellipse.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, null, quickRedirect, true, "440751e2cb497e51e4754060a7481666", 4611686018427387904L, new Class[]{Bitmap.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap}, null, quickRedirect, true, "440751e2cb497e51e4754060a7481666", new Class[]{Bitmap.class}, Bitmap.class);
        }
        Bitmap outputmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputmap);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
                .getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so everything outside the oval ends up with
        // zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha, that is inside
        // the oval. The grey paint colour therefore never shows; only its alpha matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return outputmap;
    }

    /**
     * Order matters here: the layout must be inflated before the findViewById calls, and setupMap
     * needs mapView. loadSelfBitmap runs last because its result arrives asynchronously and then
     * redraws.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bfaed7c2247f9fb5ace507b41b5fae03", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bfaed7c2247f9fb5ace507b41b5fae03", new Class[0], void.class);
            return;
        }
        // Attaches view_control_map to this RelativeLayout, so the map and buttons become children
        // of this view.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_control_map, this, true);
        mapView = (MapView) findViewById(R.id.mv_control);
        zoomInButton = (ImageView) findViewById(R.id.iv_zoom_in);
        zoomOutButton = (ImageView) findViewById(R.id.iv_zoom_out);
        View refreshButton = findViewById(R.id.img_refresh);
        refreshButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        // Configures aMap and registers the load, info-window-click and info-window-adapter
        // listeners. The tap listener is added later, in bindOrder.
        setupMap();
        loadSelfBitmap();
    }

    /**
     * Set this before a redraw in non-overview mode; otherwise the camera sizing subtracts the
     * padding from 0.
     */
    public void setVisibleHeight(int visibleHeight) {
        this.visibleHeight = visibleHeight;
    }

    /**
     * Sets the flag and redraws, so the camera immediately switches to the padded fit. It also
     * stops map taps from being forwarded.
     */
    public void enableOverview() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "01c102601eb0a5652661c1790e1e42b6", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "01c102601eb0a5652661c1790e1e42b6", new Class[0], void.class);
            return;
        }
        overviewMode = true;
        refreshMap2();
    }

    /**
     * Clears the flag and redraws with the camera sized to visibleHeight; map taps reach the
     * listener again.
     */
    public void disableOverview() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6f4cbfbc1e24e4c099648967b13b4227", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6f4cbfbc1e24e4c099648967b13b4227", new Class[0], void.class);
            return;
        }
        overviewMode = false;
        refreshMap2();
    }

    /**
     * Requires mapView, which is set only in initView. It stores aMap, which refreshMap2, onClick
     * and clearInfoWindowListener all rely on.
     */
    public void setupMap() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a3ce78113e96e9edcebf15923ea589c4", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a3ce78113e96e9edcebf15923ea589c4", new Class[0], void.class);
            return;
        }
        aMap = mapView.getMap();
        aMap.k().b(false);
        aMap.k().a(false);
        aMap.k().e(true);
        aMap.k().d(false);
        // 设置地图加载完成监听
        aMap.a(this::onMapLoaded);
        // 设置信息窗口处理的监听器
        aMap.a(new AMap.OnInfoWindowClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void a(Marker marker) {
                if (PatchProxy.isSupport(new Object[]{marker}, this, quickRedirect, false, "4c39b21dfb8e3c8be062a370744c183a", 4611686018427387904L, new Class[]{Marker.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{marker}, this, quickRedirect, false, "4c39b21dfb8e3c8be062a370744c183a", new Class[]{Marker.class}, void.class);
                    return;
                }
                Logger.d("dev", className + " --- onInfoWindowClick()");
                if (mapEventListener != null) {
                    mapEventListener.onInfoWindowClick2();
                }
                // orderId stays 0 until bindOrder runs, so any click reported before that carries
                // "0".
                final Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("order_id", String.valueOf(orderId));
                AnalyticsReporter.report("b_kwbyyqv8", dataMap);
            }
        });
        // 自定义View的响应监听器
        aMap.a(new AMap.InfoWindowAdapter() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public View a(Marker marker) {
                View view = null;
                if (PatchProxy.isSupport(new Object[]{marker}, this, quickRedirect, false, "633aee3da86eda059d9b080d4d54594d", 4611686018427387904L, new Class[]{Marker.class}, View.class)) {
                    view = (View) PatchProxy.accessDispatch(new Object[]{marker}, this, quickRedirect, false, "633aee3da86eda059d9b080d4d54594d", new Class[]{Marker.class}, View.class);
                } else {
                    if (TextUtils.equals(marker.i(), riderTag)) {
                        view = LayoutInflater.from(MapControlView.this.getContext()).inflate(R.layout.view_rider_pop_title, null);
                        TextView orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
                        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
                        // The text shown in the distance field comes from marker.j(). The status
                        // field is filled from the statusText given to bindOrder.
                        final String title = marker.j();
                        tvDistance.setText(title);
                        orderStatus.setText(statusText);
                    }
                }

                return view;
            }

            @Override
            public View b(Marker marker) {
                // 信息窗口内容的监听器，可以自定义信息窗口内容
                return null;
            }
        });
    }

    /**
     * Registered in setupMap. It redraws once the map reports loaded, which covers a bindOrder
     * that happened before the map was ready.
     */
    private void onMapLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9e07f57c7dbdfce204aab728cd130dcf", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9e07f57c7dbdfce204aab728cd130dcf", new Class[0], void.class);
            return;
        }
        Logger.d("dev", className + " --- setOnMapLoadedListener()");
        refreshMap2();
    }

    /**
     * The listener may be null; each notify site checks for null before calling it.
     */
    public void setOnMapEventListener(MapEventListener listener) {
        this.mapEventListener = listener;
    }

    //************************** lifecycle methods **************************//

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "35500f5a94133c97362a7510398863e0", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "35500f5a94133c97362a7510398863e0", new Class[]{Bundle.class}, void.class);
            return;
        }
        // Forwards the bundle to the map view. This and the other lifecycle forwarders use
        // mapView, so they depend on initView having run.
        mapView.a(savedInstanceState);
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "92d1ad32bc9222e752594c91ca08ae74", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "92d1ad32bc9222e752594c91ca08ae74", new Class[0], void.class);
            return;
        }
        mapView.a();
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0bc45e51e14d764a1d6141a48177cc6c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0bc45e51e14d764a1d6141a48177cc6c", new Class[0], void.class);
            return;
        }
        mapView.b();
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b0929c7177b58313597db55bdcc737b7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b0929c7177b58313597db55bdcc737b7", new Class[0], void.class);
            return;
        }
        mapView.c();
    }

    public void saveMapState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, quickRedirect, false, "a095284b76797cdd44ce6dbd689cbed6", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, quickRedirect, false, "a095284b76797cdd44ce6dbd689cbed6", new Class[]{Bundle.class}, void.class);
            return;
        }
        // Forwards the outgoing state bundle to the map view, mirroring the bundle passed to
        // onCreate.
        mapView.b(outState);
    }

    /**
     * Stores the order, id and status text, then redraws. The tap listener is registered and the
     * redraw run only when aMap exists; otherwise the stored order is drawn later by the
     * map-loaded callback.
     */
    public void bindOrder(DeliveryInfo order, long orderId, final String statusText) {
        if (PatchProxy.isSupport(new Object[]{order, new Long(orderId), statusText}, this, quickRedirect, false, "6cb2d38e4b3e2e9bb1792cf830f78cad", 4611686018427387904L, new Class[]{DeliveryInfo.class, long.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{order, new Long(orderId), statusText}, this, quickRedirect, false, "6cb2d38e4b3e2e9bb1792cf830f78cad", new Class[]{DeliveryInfo.class, long.class, String.class}, void.class);
            return;
        }
        this.order = order;
        this.orderId = orderId;
        this.statusText = statusText;
        if (aMap != null) {
            // The tap listener is registered here rather than in setupMap, so map taps are
            // forwarded only after an order is bound; each bindOrder call registers it again.
            aMap.a(this::onMapTapped);
            refreshMap2();
        }
    }

    /**
     * The tapped position is ignored; any tap simply goes through notifyMapTapListener.
     */
    private void onMapTapped(LatLng latLng) {
        if (PatchProxy.isSupport(new Object[]{latLng}, this, quickRedirect, false, "c5e57419ae1626d105d890e974c3960f", 4611686018427387904L, new Class[]{LatLng.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{latLng}, this, quickRedirect, false, "c5e57419ae1626d105d890e974c3960f", new Class[]{LatLng.class}, void.class);
            return;
        }
        notifyMapTapListener();
    }

    /**
     * Passes a null AMap.f to aMap. Because it uses aMap, it needs setupMap to have run.
     */
    public void clearInfoWindowListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0f9a27efbeb5a6f02a91942080aad701", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0f9a27efbeb5a6f02a91942080aad701", new Class[0], void.class);
            return;
        }
        aMap.a((AMap.f) null);
    }

    private void notifyMapTapListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e31b0d7186ff19cf5c70bb48ec30885e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e31b0d7186ff19cf5c70bb48ec30885e", new Class[0], void.class);
        } else if (!overviewMode && mapEventListener != null) {
            // Reached only when overviewMode is false and a listener exists; the analytics report
            // is skipped in exactly the same cases.
            mapEventListener.onMapTap();
            final Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("order_id", String.valueOf(orderId));
            AnalyticsReporter.report("b_4t85heza", dataMap);
        }
    }


    /**
     * Padding in dp: 80 around the overview fit, 140 (80 + 60) subtracted in the non-overview fit,
     * and 40 (80 / 2, integer division) for the vertical scroll.
     */
    private static final int CONTENT_PADDING = 80;

    /**
     * 刷新地图
     */
    private void refreshMap2() {
        // Rebuilds all four markers and the camera from order, selfBitmap, overviewMode and
        // visibleHeight. Because so many callers trigger it, it must give the same result however
        // often it runs. It dereferences aMap after the guard, so it needs setupMap to have run.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b5bd66bd1b0fa95782186b818329811c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b5bd66bd1b0fa95782186b818329811c", new Class[0], void.class);
            return;
        }
        // Nothing to draw without an order, or without rider traces.
        if (order == null || CollectionUtils.isEmpty(order.riderTraces)) {
            return;
        }

        aMap.e();
        Logger.d("dev", className + " --- refreshMap()");

        // A new pop-up view is inflated on every redraw. If the avatar has not loaded, the image
        // keeps whatever the view_self_pop layout defines.
        View selfPopView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_self_pop, null);
        ImageView ivSelf = (ImageView) selfPopView.findViewById(R.id.sdv_image);
        if (selfBitmap != null) {
            Logger.d("dev", className + "selfBitmap != null");
            ivSelf.setImageBitmap(selfBitmap);
        }

        LatLng destLatLng = new LatLng(order.addressLatitude, order.addressLongitude);
        // The rider position is the last element of riderTraces; the guard above ensures the list
        // has at least one entry.
        RiderTrace riderTrace = order.riderTraces.get(order.riderTraces.size() - 1);
        LatLng lastLatLng = new LatLng(riderTrace.latitude, riderTrace.longitude);
        // The float returned here is passed to StringUtils.formatDistance when the tagged rider
        // marker option is built, and the adapter later shows that text.
        float distance = AMapUtils.a(destLatLng, lastLatLng);

        View riderPopView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_rider_pop, null);

        // The first two options are both placed at the rider's position and differ only in their
        // second a(...) argument; only the second one carries riderTag and the pop-up view.
        aMap.a(new MarkerOptions()
                .a(lastLatLng)
                .a(0.5f, 0.5f)
                .a(BitmapDescriptorFactory.a(R.drawable.ic_order_yellow_marker))
                .b(true));
        aMap.a(new MarkerOptions()
                .a(lastLatLng)
                .a(0.5f, 0.96f)
                .a(riderTag)
                .b(StringUtils.formatDistance(distance))
                .a(BitmapDescriptorFactory.a(riderPopView))
                .b(true)
        ).l();

        //绘制收货地址
        aMap.a(new MarkerOptions()
                .a(destLatLng)
                .a(0.5f, 0.5f)
                .a(BitmapDescriptorFactory.a(R.drawable.ic_order_detail_shipping_address_marker))
                .b(true));
        // The address also gets two options, mirroring the rider pair, with selfPopView (and the
        // avatar) as the second one's view.
        aMap.a(new MarkerOptions()
                .a(destLatLng)
                .a(0.5f, 0.96f)
                .a(BitmapDescriptorFactory.a(selfPopView))
                .b(true));

        //添加居中缩放
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.a(destLatLng);
        builder.a(lastLatLng);
        LatLngBounds bounds = builder.a();
        // getWidth and getHeight read the current layout size of this view, so their values depend
        // on layout having happened.
        int contentWidth = getWidth();
        int contentHeight = getHeight();
        // Overview fits both points with 80 dp of padding, then scrolls by -40 dp vertically. At
        // density 2 that is 160 px of padding and a -80 px scroll.
        if (overviewMode) {
            aMap.a(CameraUpdateFactory.a(bounds, DisplayUtils.dp2px(getContext(), CONTENT_PADDING)));
            aMap.a(CameraUpdateFactory.a(0.0F, -DisplayUtils.dp2px(getContext(), CONTENT_PADDING / 2)));
        } else {
            // The fit box is the width and visibleHeight, each reduced by 140 dp, with 10 dp of
            // padding. At density 2, with width 1080 and visibleHeight 800, the box is 800 x 520
            // px with 20 px of padding.
            aMap.a(CameraUpdateFactory.a(bounds, contentWidth - DisplayUtils.dp2px(getContext(), CONTENT_PADDING + 60),
                    visibleHeight - DisplayUtils.dp2px(getContext(), CONTENT_PADDING + 60),
                    DisplayUtils.dp2px(getContext(), 10)));
            // Scrolls by half the hidden height minus 40 dp. With height 1600, visibleHeight 800
            // and density 2 this gives (1600 - 800) / 2 - 80 = 320 px. The division is integer, so
            // an odd difference drops the half pixel.
            aMap.a(CameraUpdateFactory.a(0.0F, (contentHeight - visibleHeight) / 2 - DisplayUtils.dp2px(getContext(), CONTENT_PADDING / 2)));
        }
    }


    /**
     * Each button sends its own analytics event with orderId as a string; any other view id falls
     * through to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "a3fdfb1f2868304bd1378b79f160f59a", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "a3fdfb1f2868304bd1378b79f160f59a", new Class[]{View.class}, void.class);
            return;
        }
        // The ids are resource constants, so a view with an unlisted id is simply ignored.
        switch (v.getId()) {
            case R.id.iv_zoom_out:
                aMap.a(CameraUpdateFactory.b());
                final Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("order_id", String.valueOf(orderId));
                AnalyticsReporter.report("b_lmbsx5zs", dataMap);
                break;
            case R.id.iv_zoom_in:
                aMap.a(CameraUpdateFactory.a());
                final Map<String, Object> dataMap2 = new HashMap<>();
                dataMap2.put("order_id", String.valueOf(orderId));
                AnalyticsReporter.report("b_mr6q6jg2", dataMap2);
                break;
            // Refresh fetches fresh traces. The redraw happens only if the response has traces, so
            // a failed refresh leaves the map as it was.
            case R.id.img_refresh:
                getMapInfo();
                final Map<String, Object> dataMap3 = new HashMap<>();
                dataMap3.put("order_id", String.valueOf(orderId));
                AnalyticsReporter.report("b_nu9nxrfr", dataMap3);
                break;
            default:
                break;
        }
    }

    /**
     * Requests rider traces for the current orderId; with no order bound that id is 0.
     */
    private void getMapInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "734a0c2e1be0247f376696fc8a417b70", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "734a0c2e1be0247f376696fc8a417b70", new Class[0], void.class);
            return;
        }
        ApiClient.getInstance().create(IOrderService.class).getRiderTraces(orderId).a(AndroidSchedulers.a())
                .b(new ApiCallback<DeliveryInfo, BaseResponse>() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(DeliveryInfo delivery) {
                        if (PatchProxy.isSupport(new Object[]{delivery}, this, quickRedirect, false, "1020cf56ee86584b8e9a35cf0556603a", 4611686018427387904L, new Class[]{DeliveryInfo.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{delivery}, this, quickRedirect, false, "1020cf56ee86584b8e9a35cf0556603a", new Class[]{DeliveryInfo.class}, void.class);
                            return;
                        }
                        // A null response or an empty trace list goes to onFailure, whose body is
                        // empty. This keeps refreshMap2 from losing its current order to data it
                        // would refuse to draw.
                        if (delivery == null || CollectionUtils.isEmpty(delivery.riderTraces)) {
                            onFailure((ApiError) null);
                            return;
                        }
                        Logger.d("dev", MapControlView.className + "主动的更新");
                        // Only the order object is replaced; orderId and statusText keep the
                        // values from bindOrder.
                        order = delivery;
                        refreshMap2();
                    }

                    @Override
                    public void onFailure(@NonNull ApiError apiError) {
                    }
                });
    }

    /**
     * Downloads the user's avatar once per initView; on success it redraws so the address pop-up
     * shows the avatar.
     */
    private void loadSelfBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7a4d3f37001e37053819e4c31ba45191", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7a4d3f37001e37053819e4c31ba45191", new Class[0], void.class);
            return;
        }
        String imgUrl = UserSession.getInstance().getAvatarUrl(getContext());
        Logger.d("dev", className + " --- downPic() : " + imgUrl);
        // An empty or null URL skips the request entirely, so selfBitmap stays null and the
        // default image is used.
        if (!TextUtils.isEmpty(imgUrl)) {
            Uri imageUri = Uri.parse(imgUrl);
            ImageDecodeOptions decodeOptions = ImageDecodeOptions.b().h();
            ImageRequest imageRequest = ImageRequestBuilder.a(imageUri)
                    .a(decodeOptions)
                    .a(true)
                    .a(ImageRequest.RequestLevel.FULL_FETCH)
                    .b(true)
                    .p();
            // This view is passed as the caller context of the request.
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.d().c(imageRequest, MapControlView.this);
            dataSource.a(new BaseBitmapDataSubscriber() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void a(Bitmap bitmap) {
                    if (PatchProxy.isSupport(new Object[]{bitmap}, this, quickRedirect, false, "2bd580021b7f68ce340b86c718e15e0c", 4611686018427387904L, new Class[]{Bitmap.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{bitmap}, this, quickRedirect, false, "2bd580021b7f68ce340b86c718e15e0c", new Class[]{Bitmap.class}, void.class);
                        return;
                    }
                    Logger.d("dev", className + " --- onNewResultImpl()");
                    // The bitmap is copied through toCircleBitmap into a new bitmap, so selfBitmap
                    // does not refer to the pipeline's own bitmap.
                    if (bitmap != null) {
                        selfBitmap = toCircleBitmap(bitmap);
                        refreshMap2();
                    }
                }

                @Override
                public void f(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (PatchProxy.isSupport(new Object[]{dataSource}, this, quickRedirect, false, "edbe0981ad5cddc50b937c925ed2f821", 4611686018427387904L, new Class[]{DataSource.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{dataSource}, this, quickRedirect, false, "edbe0981ad5cddc50b937c925ed2f821", new Class[]{DataSource.class}, void.class);
                        return;
                    }
                    // A failed download is only logged; selfBitmap stays null and later redraws
                    // keep the default image.
                    Logger.d("dev", className + " --- onFailureImpl()");
                }
            }, com.facebook.common.c.i.c());
        }
    }
}
