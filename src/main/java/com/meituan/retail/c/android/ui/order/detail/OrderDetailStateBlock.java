/*
 * Shows an order's status header: a title with an optional icon, a subtitle or payment-wait
 * countdown, a background color, a status-flow button, a small map with shop, address and rider
 * markers, and the rider's name with a call button. setOrderDetail, also reached through bindData,
 * stores the order, looks up an OrderStatusInfo through OrderStatusMapper, and then drives
 * renderMap, renderDriverInfo and the title and subtitle setup. The host relays its lifecycle to
 * the onMap methods, which pass straight through to mapView. Two events leave this view: the map's
 * LatLng callback opens OrderDetailRiderTracesActivity for the stored order, and clicks on the
 * state area run the callback given to setViewStatusFlowActionCallback. The countdown lives in a
 * field and is cancelled before a new one starts and when the view is detached.
 */
package com.meituan.retail.c.android.ui.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.order.OrderDeliveryMapInfo;
import com.meituan.retail.c.android.model.order.OrderDetail;
import com.meituan.retail.c.android.model.order.OrderDriverInfo;
import com.meituan.retail.c.android.model.order.RiderTrace;
import com.meituan.retail.c.android.ui.base.DataBindable;
import com.meituan.retail.c.android.ui.order.OrderStatusInfo;
import com.meituan.retail.c.android.ui.order.OrderStatusMapper;
import com.meituan.retail.c.android.utils.DisplayUtils;
import com.meituan.retail.c.android.utils.PhoneUtils;
import com.meituan.retail.c.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.CallConfirmDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class OrderDetailStateBlock extends LinearLayout implements DataBindable<OrderDetail> {
    /**
     * Static hook checked at the top of most methods: when it is set and PatchProxy.isSupport
     * accepts the call, PatchProxy.accessDispatchVoid runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 对应的订单状态映射
    private OrderStatusMapper statusMapper;
    // 订单详情数据
    private OrderDetail orderDetail;

    // 根布局
    private LinearLayout rootView;
    // View-状态标题
    private TextView stateTitleView;
    // View-状态子标题
    private TextView stateSubView;
    // 状态流转查看按钮
    private ImageButton statusFlowButton;
    // 配送骑手信息区域
    private LinearLayout riderInfoContainer;
    // 地图
    private MapView mapView;
    /**
     * Taken from mapView in initViews and may be null; initViews and renderMap both check it
     * before touching the map.
     */
    private AMap aMap;
    /**
     * Stays false until drawRouteOnce has run, so the first render draws through a map callback
     * and later renders draw at once.
     */
    private boolean mapInitialized = false;
    // View-骑手姓名
    private TextView riderNameView;
    // 联系骑手按钮
    private ImageButton riderPhoneButton;
    // View-状态区域容器
    private LinearLayout stateContainer;
    // 支付等待倒计时
    private WaitingCountdown countdown;
    // 状态流转的点击回调
    private Action0 statusFlowCallback;

    /**
     * Both constructors build the child views right away, so setOrderDetail can be called as soon
     * as the block exists.
     */
    public OrderDetailStateBlock(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailStateBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Binds the views and sets up the map; this runs once, from the constructor, before any data
     * arrives.
     */
    private void initViews(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12292)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 12292);
            return;
        }
        statusMapper = OrderStatusMapper.getInstance();
        // With attachToRoot true, inflate returns the root it was given, so rootView is this block
        // itself and the cast to LinearLayout holds.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_block_order_detail_state, this, true);
        stateTitleView = (TextView) rootView.findViewById(R.id.tv_order_state);
        stateSubView = (TextView) rootView.findViewById(R.id.tv_order_state_sub);
        statusFlowButton = (ImageButton) rootView.findViewById(R.id.imgBtn_view_status_flow);
        riderInfoContainer = (LinearLayout) rootView.findViewById(R.id.ll_rider_info_container);
        riderNameView = (TextView) rootView.findViewById(R.id.tv_rider_name);
        riderPhoneButton = (ImageButton) rootView.findViewById(R.id.imgBtn_rider_phone);
        mapView = (MapView) rootView.findViewById(R.id.map_view);
        // Without a map, none of the setup below runs, and renderMap later hides mapView.
        aMap = mapView.getMap();
        if (aMap != null) {
            // 关闭这些地图 UI 设置项
            aMap.b().b(false);
            aMap.b().a(false);
            aMap.b().e(false);
            aMap.b().g(false);
            aMap.b().d(false);
            aMap.a(CameraUpdateFactory.a(17f));
            // The LatLng passed to this lambda is handed on to onCameraChanged, which ignores it
            // and opens the rider traces screen.
            aMap.a((LatLng position) -> onCameraChanged(position));
        }
        stateContainer = (LinearLayout) rootView.findViewById(R.id.ll_state_container);
        // setOrderDetail turns this container's clickability off while the payment countdown runs
        // and back on at each bind.
        stateContainer.setOnClickListener(this::onStateContainerClick);
    }

    /**
     * The position is not used; any call opens the rider traces screen.
     */
    private void onCameraChanged(LatLng position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 12309)) {
            PatchProxy.accessDispatchVoid(new Object[]{position}, this, changeQuickRedirect, false, 12309);
            return;
        }
        openRiderTraces();
    }

    /**
     * Does nothing until setViewStatusFlowActionCallback has supplied a callback.
     */
    private void onStateContainerClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12308)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12308);
            return;
        }
        if (statusFlowCallback != null) {
            statusFlowCallback.call();
        }
    }

    /**
     * The host passes its saved state here, and the pause, resume, destroy and save methods below
     * must likewise be called from the matching host lifecycle steps.
     */
    public void onMapCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12293)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12293);
            return;
        }
        mapView.a(savedInstanceState);
    }

    public void onMapResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12294)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12294);
            return;
        }
        mapView.a();
    }

    public void onMapPause() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12295)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12295);
            return;
        }
        mapView.b();
    }

    public void onMapDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12296)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12296);
            return;
        }
        mapView.c();
    }

    public void onMapSaveInstanceState(Bundle outState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 12297)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect, false, 12297);
            return;
        }
        mapView.b(outState);
    }

    /**
     * Each call replaces the previous callback; passing null makes state-area clicks do nothing.
     */
    public void setViewStatusFlowActionCallback(Action0 action) {
        statusFlowCallback = action;
    }

    /**
     * Does nothing until setOrderDetail has stored an order.
     */
    private void openRiderTraces() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12298)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12298);
            return;
        }
        // 启动骑手轨迹界面
        if (orderDetail != null) {
            // The context must be an Activity, because the screen is started with
            // startActivityForResult and request code 0.
            Activity context = (Activity) getContext();
            OrderDeliveryMapInfo mapInfo = orderDetail.orderDelivery.orderDriveryMapInfo;
            // The traces screen receives the order id and the shop and shipping-address
            // coordinates under these extra keys.
            Intent intent = new Intent(context, OrderDetailRiderTracesActivity.class);
            intent.putExtra("extra_order_id", orderDetail.orderId);
            intent.putExtra("extra_poi_latitude", mapInfo.poiLatitude);
            intent.putExtra("extra_poi_longitude", mapInfo.poiLongitude);
            intent.putExtra("extra_shipping_address_latitude", mapInfo.addressLatitude);
            intent.putExtra("extra_shipping_poi_longitude", mapInfo.addressLongitude);
            context.startActivityForResult(intent, 0);
        }
    }

    /**
     * Hides the map when there is no map info or no map. Otherwise it shows the map and draws the
     * route either at once or after the first map callback.
     */
    private void renderMap(final OrderDeliveryMapInfo mapInfo, final OrderStatusInfo statusInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mapInfo, statusInfo}, this, changeQuickRedirect, false, 12299)) {
            PatchProxy.accessDispatchVoid(new Object[]{mapInfo, statusInfo}, this, changeQuickRedirect, false, 12299);
            return;
        }
        if (mapInfo == null || aMap == null) {
            // 没有地图信息或地图不可用时，隐藏地图
            mapView.setVisibility(GONE);
            return;
        }
        mapView.setVisibility(View.VISIBLE);
        aMap.a();
        // For example, on the first bind a callback is registered and drawRouteOnce later draws
        // and sets the flag; on a second bind the markers are drawn immediately.
        if (mapInitialized) {
            drawRouteMarkers(mapInfo);
        } else {
            aMap.a(() -> drawRouteOnce(mapInfo));
        }
    }

    /**
     * Runs from the map callback registered in renderMap, and sets mapInitialized only after the
     * first draw.
     */
    private void drawRouteOnce(OrderDeliveryMapInfo mapInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mapInfo}, this, changeQuickRedirect, false, 12307)) {
            PatchProxy.accessDispatchVoid(new Object[]{mapInfo}, this, changeQuickRedirect, false, 12307);
            return;
        }
        drawRouteMarkers(mapInfo);
        mapInitialized = true;
    }

    /**
     * Adds the shop, shipping-address and rider markers, a line from the rider to the address, and
     * a camera fitted to all three points. riderTraces must hold at least one entry, because
     * get(size - 1) on an empty list throws IndexOutOfBoundsException.
     */
    private void drawRouteMarkers(OrderDeliveryMapInfo mapInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mapInfo}, this, changeQuickRedirect, false, 12300)) {
            PatchProxy.accessDispatchVoid(new Object[]{mapInfo}, this, changeQuickRedirect, false, 12300);
            return;
        }
        // POI点
        LatLng poiPosition = new LatLng(mapInfo.poiLatitude, mapInfo.poiLongitude);
        // The anchor 0.5, 0.87 puts the point near the bottom centre of the icon, while the
        // address marker uses 0.5, 0.5 and is centred.
        aMap.addMarker(new MarkerOptions()
                .position(poiPosition)
                .anchor(0.5f, 0.87f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_order_detail_poi_address_marker)))
                .b(true));
        // 配送地址
        LatLng addressPosition = new LatLng(mapInfo.addressLatitude, mapInfo.addressLongitude);
        aMap.addMarker(new MarkerOptions()
                .position(addressPosition)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_order_detail_shipping_address_marker)))
                .b(true));
        // 骑手所在点(轨迹中最后一位的经纬度)
        RiderTrace trace = mapInfo.riderTraces.get(mapInfo.riderTraces.size() - 1);
        // For example, with traces A, B and C, the rider marker is placed at C.
        LatLng riderPosition = new LatLng(trace.latitude, trace.longitude);
        aMap.addMarker(new MarkerOptions()
                .position(riderPosition)
                .anchor(0.5f, 0.87f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_order_detail_rider_address_marker)))
                .b(true));

        // 以骑手位置为起点，画出到配送地址的连线
        List<LatLng> points = new ArrayList<>();
        points.add(riderPosition);
        points.add(addressPosition);
        // The line has only two points, from the rider to the address; it does not follow the full
        // trace.
        aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .c(true)
                .a((float) DisplayUtils.dp2px(getContext(), 2))
                .color(ContextCompat.getColor(getContext(), R.color.colorBrandPrimary)));

        // 根据三个点的经纬度设置地图的显示范围
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(poiPosition);
        boundsBuilder.include(addressPosition);
        boundsBuilder.include(riderPosition);
        LatLngBounds bounds = boundsBuilder.build();
        // The bounds are passed with 20 dp of padding, converted to pixels, so no marker sits on
        // the map edge.
        aMap.a(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtils.dp2px(getContext(), 20)));
    }

    /**
     * A null driver hides the rider section. Otherwise the name is set and the phone listener is
     * replaced, so a click always uses the driver from the latest bind.
     */
    private void renderDriverInfo(OrderDriverInfo driverInfo, OrderStatusInfo statusInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{driverInfo, statusInfo}, this, changeQuickRedirect, false, 12301)) {
            PatchProxy.accessDispatchVoid(new Object[]{driverInfo, statusInfo}, this, changeQuickRedirect, false, 12301);
            return;
        }
        if (driverInfo == null) {
            riderInfoContainer.setVisibility(GONE);
        } else {
            riderInfoContainer.setVisibility(VISIBLE);
            riderNameView.setText(driverInfo.driverName);
            riderPhoneButton.setOnClickListener(view -> showCallDriverDialog(driverInfo, view));
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a driver without a mobile number gets no
     * dialog. The dialog shows the number; the positive button calls callDriver and the negative
     * one dismisses the dialog.
     */
    private void showCallDriverDialog(final OrderDriverInfo driverInfo, View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{driverInfo, view}, this, changeQuickRedirect, false, 12304)) {
            PatchProxy.accessDispatchVoid(new Object[]{driverInfo, view}, this, changeQuickRedirect, false, 12304);
            return;
        }
        if (!TextUtils.isEmpty(driverInfo.driverMobile)) {
            CallConfirmDialog dialog = new CallConfirmDialog(getContext());
            dialog.setMessage(driverInfo.driverMobile)
                    .setPositiveButton(getResources().getString(R.string.order_phone_call),
                            (dialogInterface, which) -> callDriver(driverInfo, dialogInterface, which))
                    .setNegativeButton(getResources().getString(R.string.order_cancel),
                            OrderDetailStateBlock::dismissDialog)
                    .show();
        }
    }

    /**
     * The dialog and which arguments are ignored; only the driver's mobile number reaches
     * PhoneUtils.call.
     */
    final void callDriver(OrderDriverInfo driverInfo, DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{driverInfo, dialog, new Integer(which)}, this, changeQuickRedirect, false, 12306)) {
            PatchProxy.accessDispatchVoid(new Object[]{driverInfo, dialog, new Integer(which)}, this, changeQuickRedirect, false, 12306);
            return;
        }
        PhoneUtils.call(getContext(), driverInfo.driverMobile);
    }

    /**
     * Static because it uses no instance state, so its guard passes null as the target and true as
     * the static flag.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 12305)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 12305);
            return;
        }
        dialog.dismiss();
    }

    @Override
    public void bindData(OrderDetail data) {
        setOrderDetail(data);
    }

    /**
     * data must not be null, and the status info returned for detailStatusView is read without a
     * null check. Renders the map and rider section first, then the colors, subtitle, title and
     * flow button.
     */
    public void setOrderDetail(OrderDetail data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 12302)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 12302);
            return;
        }
        this.orderDetail = data;
        OrderStatusInfo orderStatusInfo = statusMapper.getStatusInfo(data.detailStatusView);
        OrderDeliveryMapInfo mapInfo = null;
        OrderDriverInfo driverInfo = null;
        // Without orderDelivery, both values stay null, so the map and the rider section are both
        // hidden.
        if (data.orderDelivery != null) {
            mapInfo = data.orderDelivery.orderDriveryMapInfo;
            driverInfo = data.orderDelivery.orderDriverInfo;
        }
        // 展示配送地址
        renderMap(mapInfo, orderStatusInfo);
        // 展示配送骑手信息
        renderDriverInfo(driverInfo, orderStatusInfo);
        // A value of 0 means no color, so the background from an earlier bind is kept.
        if (orderStatusInfo.backgroundColorResId != 0) {
            // 设置背景色
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(), orderStatusInfo.backgroundColorResId));
        }
        // 设置状态子标题的显示
        stateContainer.setClickable(true);
        if (!StringUtils.isEmpty(orderStatusInfo.subTitle)) {
            stateSubView.setVisibility(VISIBLE);
            // An older timer is cancelled first so that two timers never write into stateSubView.
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
            // For action code 10, the subtitle is driven by the timer instead of subTitle. The
            // application context and a weakly held view keep the timer from pinning the activity.
            if (orderStatusInfo.actionCode == 10) {
                stateContainer.setClickable(false);
                // remainPayTime is in seconds and is scaled to milliseconds with one tick per
                // second; for example, 125 becomes 125000 ms. orderDetail here is the same object
                // as data.
                countdown = new WaitingCountdown(getContext().getApplicationContext(), orderDetail.remainPayTime * 1000L, 1000L, stateSubView);
                countdown.start();
            } else {
                stateSubView.setText(orderStatusInfo.subTitle);
            }
            // As with the background, 0 leaves the color from an earlier bind in place.
            if (orderStatusInfo.subTitleColorResId != 0) {
                stateSubView.setTextColor(ContextCompat.getColor(getContext(), orderStatusInfo.subTitleColorResId));
            }
        } else {
            stateSubView.setVisibility(GONE);
        }
        // 设置主标题的显示
        if (orderStatusInfo.iconResId != -1) {
            Drawable stateIcon = ContextCompat.getDrawable(getContext(), orderStatusInfo.iconResId);
            // setCompoundDrawables draws with the drawable's own bounds, so a 20 dp square must be
            // set first.
            stateIcon.setBounds(0, 0, DisplayUtils.dp2px(getContext(), 20), DisplayUtils.dp2px(getContext(), 20));
            stateTitleView.setCompoundDrawablePadding(DisplayUtils.dp2px(getContext(), 5));
            stateTitleView.setCompoundDrawables(stateIcon, null, null, null);
        }
        stateTitleView.setText(orderStatusInfo.title);
        if (orderStatusInfo.titleColorResId != 0) {
            stateTitleView.setTextColor(ContextCompat.getColor(getContext(), orderStatusInfo.titleColorResId));
        }
        // 设置状态流转指引
        statusFlowButton.setVisibility(VISIBLE);
        if (orderStatusInfo.flowIconResId != 0) {
            statusFlowButton.setImageResource(orderStatusInfo.flowIconResId);
        }
        if (orderStatusInfo.actionCode == 10) {
            statusFlowButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12303)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12303);
            return;
        }
        super.onDetachedFromWindow();
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    /**
     * Static, so it holds no reference to the block, and the TextView is held weakly so the timer
     * does not keep the view alive.
     */
    private static class WaitingCountdown extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TextView> stateTextRef;
        private Context context;

        public WaitingCountdown(Context context, long millisInFuture, long countDownInterval, TextView stateTextView) {
            super(millisInFuture, countDownInterval);
            stateTextRef = new WeakReference<>(stateTextView);
            this.context = context;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 12259)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 12259);
                return;
            }
            // Whole seconds are split into minutes and seconds, dropping fractions; for example,
            // 125999 ms gives 125 s, which is 2 minutes and 5 seconds, for the two-argument string
            // resource.
            long minutes = millisUntilFinished / 1000 / 60;
            long seconds = (millisUntilFinished / 1000 % 60);
            // If the view has been collected, the tick is skipped.
            if (stateTextRef.get() != null) {
                stateTextRef.get().setText(context.getString(R.string.order_state_waiting_sub_title, minutes, seconds));
            }
        }

        @Override
        public void onFinish() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12260)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12260);
                return;
            }
            // When time runs out, the subtitle is replaced with a fixed expiry text.
            if (stateTextRef.get() != null) {
                stateTextRef.get().setText("已过期");
            }
        }
    }
}
