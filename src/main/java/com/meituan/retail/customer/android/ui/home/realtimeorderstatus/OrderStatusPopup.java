/*
 * Shows a small floating card over a home container describing one delivery in progress, while an
 * external popup controller decides when it is queued and removed. updateStatus stores the
 * delivery, then either asks the controller to enqueue this item or, if it is already registered,
 * redraws it. setIdentity, from the popup item interface, builds the window on first use, places
 * it at the top-end of the container and fills it from the stored delivery. An invalid status,
 * scheduleHide and release each tell the controller to remove the item; dismiss only hides the
 * window. updateStatus does nothing until both container and controller are set, and setIdentity
 * does nothing without a container.
 */
package com.meituan.retail.customer.android.ui.home.realtimeorderstatus;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.android.model.home.DeliveryInfoHolder;
import com.meituan.retail.cart.android.ui.main.LocationProvider;
import com.meituan.retail.c.android.ui.popup.PopupListener;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupItem;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.DateUtils;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderStatusPopup implements RetailPopupItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last valid delivery; it is cleared when an invalid status arrives and is read by the redraw,
     * click and reporting code.
     */
    private DeliveryInfoHolder.OrderDeliveryInfo deliveryInfo;
    private PopupWindow popupWindow;
    private PopupListener popupController;
    private ViewGroup container;
    private TextView titleView;
    private TextView descView;
    private ImageView headerView;
    private ViewGroup contentView;
    /**
     * Receives the shown order id from setIdentity, and is called once per card click before
     * navigation.
     */
    private OrderStatusReporter tracker;
    /**
     * True from setPopupController until the first show; updateStatus uses it to pick the window's
     * animation style.
     */
    private boolean newGuestStyle;

    public OrderStatusPopup() {
        // When a patch redirect is registered, the call is forwarded to it and the normal body is
        // skipped; each method here opens with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "444aa9980316ad5c9afab37101d14263", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "444aa9980316ad5c9afab37101d14263");
        } else {
            this.tracker = new OrderStatusReporter();
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setPopupController(PopupListener controller) {
        this.popupController = controller;
        this.newGuestStyle = true;
    }

    public void updateStatus(DeliveryInfoHolder status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "a7056c1474434085931022c0324ff44b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "a7056c1474434085931022c0324ff44b");
        } else if (this.popupController == null || this.container == null) {
        } else {
            if (this.popupWindow != null) {
                // Before the first show after a controller is set, the new-guest animation style
                // is used; after that, the no-enter style is used.
                this.popupWindow.setAnimationStyle(this.newGuestStyle ? HomeResources.StyleRes2.anim_pop_home_new_guest_coupon : HomeResources.StyleRes2.anim_pop_home_no_enter_animation);
            }
            // A null or invalid status clears the stored delivery and asks the controller to
            // remove this item.
            if (status == null || !status.isValid()) {
                this.deliveryInfo = null;
                this.popupController.onRemoved(this);
                return;
            }
            this.deliveryInfo = status.getDeliveryInfo();
            // A registered item is only redrawn in place; otherwise it is handed to the
            // controller's queue.
            if (this.popupController.isRegistered(this)) {
                refreshContent();
            } else {
                this.popupController.onEnqueued(this);
            }
        }
    }

    public void scheduleHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc06a5ef672c5b3f6f78adcf63e28e3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc06a5ef672c5b3f6f78adcf63e28e3d");
            return;
        }
        if (this.popupWindow != null) {
            // Style 0 disables window animations, and update() applies that before the removal
            // below, so the card leaves without an exit animation.
            this.popupWindow.setAnimationStyle(0);
            this.popupWindow.update();
        }
        // Removal goes through the main scheduler with zero delay rather than a direct call; the
        // null check inside covers a release that happens in between.
        SchedulerManager.getMainScheduler().schedule(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // java.lang.Runnable
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1801ed0d74c82f2b3d4dd9c2ab601ceb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1801ed0d74c82f2b3d4dd9c2ab601ceb");
                } else if (OrderStatusPopup.this.popupController != null) {
                    OrderStatusPopup.this.popupController.onRemoved(OrderStatusPopup.this);
                }
            }
        }, 0L);
    }

    private String formatTimeDes(Context context, long estimateTime) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(estimateTime)}, this, changeQuickRedirect, false, "41eb0eeb49ade346af9f0f679a871118", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Long(estimateTime)}, this, changeQuickRedirect, false, "41eb0eeb49ade346af9f0f679a871118");
        }
        // The estimate is formatted by DateUtils and inserted into the time string resource; a
        // value of 0 is formatted too, and only the status-50 branch filters it out.
        String duration = DateUtils.formatTime(estimateTime);
        return context.getString(HomeResources.HomeStrings.home_real_time_order_status_time_des, duration);
    }

    private String formatDistanceDes(Context context, LatLng from, LatLng to) {
        if (PatchProxy.isSupport(new Object[]{context, from, to}, this, changeQuickRedirect, false, "08a6083e0185705f9fd305677f3e64d8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, from, to}, this, changeQuickRedirect, false, "08a6083e0185705f9fd305677f3e64d8");
        }
        String des = "";
        // Returns an empty string when either point is null; otherwise the straight-line distance
        // between the points is formatted and inserted into the distance string resource.
        if (!(from == null || to == null)) {
            String distanceNum = FormatUtils.formatDistance(AMapUtils.calculateLineDistance(from, to));
            des = context.getString(HomeResources.HomeStrings.home_real_time_order_status_distance_des, distanceNum);
        }
        return des;
    }

    private void refreshContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1b42d3d9cc7b7c3fddbfb6142ef5a20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1b42d3d9cc7b7c3fddbfb6142ef5a20");
            return;
        }
        String des2 = "";
        // The delivery, the window, all three views and the container must exist, so calls before
        // setIdentity has built the window, or after release, change nothing.
        if (this.deliveryInfo != null && this.popupWindow != null && this.headerView != null && this.titleView != null && this.container != null && this.descView != null) {
            Context context = this.container.getContext();
            // Status picks the header image: 30 uses the shop header, 40 and 50 the rider header,
            // and any other value a second shop header; the title always comes from the delivery.
            switch (this.deliveryInfo.status) {
                case 30:
                    this.headerView.setBackgroundResource(HomeResources.DrawableRes2.ic_real_time_order_status_shop_head);
                    this.titleView.setText(this.deliveryInfo.title);
                    des2 = formatTimeDes(context, this.deliveryInfo.estimateTime);
                    break;
                case 40:
                    this.headerView.setBackgroundResource(HomeResources.DrawableRes2.ic_rider_header_real_time_order_status);
                    this.titleView.setText(this.deliveryInfo.title);
                    des2 = formatTimeDes(context, this.deliveryInfo.estimateTime);
                    break;
                case 50:
                    this.headerView.setBackgroundResource(HomeResources.DrawableRes2.ic_rider_header_real_time_order_status);
                    this.titleView.setText(this.deliveryInfo.title);
                    // prefer the distance to the rider's first trace point, else fall back to the estimated time
                    String des = "";
                    // Example: a non-empty trace list gives the distance from the delivery's own
                    // coordinates to the first trace point; an empty list with estimateTime 0
                    // leaves the description empty.
                    if (!CollectionUtils.isEmpty(this.deliveryInfo.riderTraceInfoList)) {
                        DeliveryInfoHolder.RiderTrace trace = this.deliveryInfo.riderTraceInfoList.get(0);
                        des = formatDistanceDes(context, new LatLng(this.deliveryInfo.latitude, this.deliveryInfo.longitude), new LatLng(trace.latitude, trace.longitude));
                    } else if (this.deliveryInfo.estimateTime > 0) {
                        des = formatTimeDes(context, this.deliveryInfo.estimateTime);
                    }
                    des2 = des;
                    break;
                default:
                    this.headerView.setBackgroundResource(HomeResources.DrawableRes2.maicai_controls_skin_ic_real_time_order_status_shop_head);
                    this.titleView.setText(this.deliveryInfo.title);
                    des2 = formatTimeDes(context, this.deliveryInfo.estimateTime);
                    break;
            }
            // update() asks the window to apply its current state after the new text is set.
            this.descView.setText(des2);
            this.popupWindow.update();
        }
    }

    @Override // com.meituan.retail.shop.android.ui.retailpopup.RetailPopupItem
    public void setIdentity(int identity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(identity)}, this, changeQuickRedirect, false, "6aecbb2eb0c1b097c43e0c432d0092f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(identity)}, this, changeQuickRedirect, false, "6aecbb2eb0c1b097c43e0c432d0092f0");
        } else if (this.container != null) {
            // The window and its views are built only once and reused on later calls.
            if (this.popupWindow == null) {
                createPopup();
                // Fixed 155dp width; -2 is WRAP_CONTENT, so the height follows the content.
                this.popupWindow = new PopupWindow(this.contentView, ScreenUtils.dpToPx(this.container.getContext(), 155.0f), -2);
                this.popupWindow.setAnimationStyle(HomeResources.StyleRes2.anim_pop_home_new_guest_coupon);
                // Not focusable and not outside-touchable, so the page keeps input focus while the
                // card itself still takes clicks.
                this.popupWindow.setFocusable(false);
                this.popupWindow.setTouchable(true);
                this.popupWindow.setOutsideTouchable(false);
                // Fully transparent background, so only the inflated layout is visible.
                this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnTouchListener
                    public boolean onTouch(View v, MotionEvent event) {
                        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "61919f6a5362afd46dcde58599723f9a", 4611686018427387904L)) {
                            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "61919f6a5362afd46dcde58599723f9a")).booleanValue();
                        }
                        // consume touches outside the popup (ACTION_OUTSIDE)
                        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                    }
                });
            }
            // Offsets are converted from dp for the container's density; for example, 5dp becomes
            // 15px at density 3.
            int paddingRight = ScreenUtils.dpToPx(this.container.getContext(), 5.0f);
            // 8388661 = Gravity.TOP | Gravity.END
            this.popupWindow.showAtLocation(this.container, 8388661, paddingRight, getPopupYOffset(this.container.getContext()));
            // Clearing the flag here makes later updateStatus calls pick the no-enter animation
            // style.
            this.newGuestStyle = false;
            refreshContent();
            // The order id is recorded only when a delivery was stored before showing.
            if (this.deliveryInfo != null) {
                this.tracker.recordReported(this.deliveryInfo.orderId);
            }
        }
    }

    /**
     * Vertical offset from the top: 55dp above the y coordinate reported by a LocationProvider
     * activity, else 102dp above the screen bottom. At density 3, a reported y of 1800 gives 1800
     * - 165 = 1635, and a 2340px screen gives 2340 - 306 = 2034.
     */
    private int getPopupYOffset(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "44c3d1c92d1071c018521103652130c5", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "44c3d1c92d1071c018521103652130c5")).intValue();
        }
        Activity activity = NavigationHelper.findActivity(context);
        if (activity != null && (activity instanceof LocationProvider)) {
            // Index 1 of the provided location is taken as the vertical coordinate.
            return ((LocationProvider) activity).getLocation()[1] - ScreenUtils.dpToPx(context, 55.0f);
        }
        return ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 102.0f);
    }

    private void createPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb5c8a8ee72801dc08a68fb6b98c6f84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb5c8a8ee72801dc08a68fb6b98c6f84");
            return;
        }
        // Inflated with the container as parent for layout parameters but not attached, because
        // the PopupWindow hosts this view.
        this.contentView = (ViewGroup) LayoutInflater.from(this.container.getContext()).inflate(HomeResources.LayoutRes2.widget_home_realtime_order_status, this.container, false);
        this.titleView = (TextView) this.contentView.findViewById(HomeResources.IdRes2.tv_title);
        this.descView = (TextView) this.contentView.findViewById(HomeResources.IdRes2.tv_desc);
        this.headerView = (ImageView) this.contentView.findViewById(HomeResources.IdRes2.iv_header);
        // A click reports to the tracker and then opens the order page; for example, order id 123
        // opens /order?order_id=123. Nothing happens if no activity is found, the activity is
        // finishing, or no delivery is stored.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f5854521a48a1d784e80eda939b9b566", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f5854521a48a1d784e80eda939b9b566");
                    return;
                }
                Activity activity = NavigationHelper.findActivityFromView(v);
                if (activity != null && !activity.isFinishing() && OrderStatusPopup.this.deliveryInfo != null) {
                    OrderStatusPopup.this.tracker.reportExposure();
                    NavigationHelper.openUrl(activity, "/order" + ("?order_id=" + OrderStatusPopup.this.deliveryInfo.orderId));
                }
            }
        });
    }

    /**
     * Drops the view references so this object no longer holds them; release clears the window
     * separately.
     */
    private void clearViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a9ac9b9e9b6ec5348285a211acb6709", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a9ac9b9e9b6ec5348285a211acb6709");
            return;
        }
        this.titleView = null;
        this.descView = null;
        this.headerView = null;
        this.contentView = null;
    }

    @Override // com.meituan.retail.shop.android.ui.retailpopup.RetailPopupItem
    public void dismiss() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "217c1dbb6177cec51a5919a646ed21b0", 4611686018427387904L)) {
            // Only a showing window is dismissed, so calling this before the first show, or twice,
            // does nothing.
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "217c1dbb6177cec51a5919a646ed21b0");
        }
    }

    @Override // com.meituan.retail.shop.android.ui.retailpopup.RetailPopupItem
    public int getIdentity() {
        // Fixed identity value returned to the popup item interface.
        return 2;
    }

    /**
     * Tells the controller to remove this item and then forgets the controller. It also drops the
     * views, window and container, after which updateStatus and setIdentity return without effect.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48dca9263f4cff9fbc1636ad604a1fc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48dca9263f4cff9fbc1636ad604a1fc4");
            return;
        }
        if (this.popupController != null) {
            this.popupController.onRemoved(this);
            this.popupController = null;
        }
        clearViews();
        this.popupWindow = null;
        this.container = null;
    }
}
