/*
 * Shows a coupon tip popup above a bottom-bar anchor for logged-in users, no more than once per
 * interval. requestGuestCoupon fetches a UserTip for the PoiManager id and keeps it in
 * guestCouponInfo only when style, tip and link are all present. attachAnchor stores the anchor
 * and, if shouldShow passes, enqueues this item with the PopupListener. setIdentity builds and
 * shows the window: it records the show time in SharedPreferences, fills in the tip and close
 * button, and posts a delayed message that asks the listener to remove the item. All state lives
 * in one shared instance, so a request must have succeeded before attachAnchor can enqueue
 * anything.
 */
package com.meituan.retail.app.android.ui.home.newguestcoupon;

import android.app.Activity;
import com.meituan.retail.c.android.model.base.ResponseError;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.user.UserTip;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.easy.api.ICouponService;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.cart.android.ui.main.LocationProvider;
import com.meituan.retail.c.android.ui.popup.PopupListener;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupItem;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;

public class NewGuestCouponPopup implements RetailPopupItem {
    /**
     * Most methods below start with a PatchProxy check: when isSupport returns true,
     * accessDispatch handles the call and the rest of the body is skipped, so the visible logic
     * runs only otherwise.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PopupListener popupListener;
    /**
     * Null means there is nothing to show; it is set only by a complete response and cleared by
     * any failed or incomplete one.
     */
    private UserTip guestCouponInfo;
    private Handler handler;
    private PopupWindow popupWindow;
    private Subscription subscription;
    private View anchorView;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Epoch millis of the last show, loaded from preferences in the constructor; -1 means never
     * shown, so the first interval check passes for any realistic current time.
     */
    private long lastShowTime = -1L;
    // 3 days
    private long showIntervalMillis = 259200000L;
    /**
     * -1 marks the value as not yet computed; the summed bottom-bar dimensions are cached here on
     * the first show and reused by later shows of this singleton.
     */
    private int anchorOffset = -1;

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which happens on its first use
         * through getInstance.
         */
        private static final NewGuestCouponPopup instance = new NewGuestCouponPopup();

        public static NewGuestCouponPopup getInstance() {
            return instance;
        }
    }

    /**
     * The constructor is private, so every caller shares the same listener, anchor, request and
     * coupon state through this instance.
     */
    public static NewGuestCouponPopup getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (NewGuestCouponPopup) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        } else {
            return SingletonHolder.getInstance();
        }
    }

    private NewGuestCouponPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Handler used only for the auto-close timer posted in setIdentity; any message it
        // receives asks the listener to remove this item.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "");
                    return;
                }
                Logger2.info("new_guest_coupon", "");
                if (popupListener != null) {
                    popupListener.onRemoved(NewGuestCouponPopup.this);
                }
            }
        };
        // The last-show time is read once here and afterwards kept in step by saveShowTime, so the
        // interval check never rereads preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext());
        preferencesEditor = preferences.edit();
        lastShowTime = preferences.getLong("key_new_guest_coupon_timestamps", -1L);
    }

    public void requestGuestCoupon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // A valid store selection and a login are both required; if either is missing the method
        // returns without a request, leaving any earlier guestCouponInfo untouched.
        if (!PoiManager.getInstance().isPoiValid()) {
            Logger2.info("new_guest_coupon", "");
            return;
        }

        Logger2.info("new_guest_coupon", "");

        if (!RetailAccountManager.getInstance().isLogin()) {
            return;
        }
        long poiId = PoiManager.getInstance().getPoiId2();
        // The subscription is kept so that release can unsubscribe it.
        subscription = Networks.getService(ICouponService.class)
                .getNewGuestPopup(poiId)
                .subscribe(new ResponseSubscriber<UserTip, ResponseError>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(@Nullable UserTip response) {
                        handleResponse(response);
                    }

                    public void handleResponse(@Nullable UserTip response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "");
                            return;
                        }
                        // A response missing style, tip or link is routed through onFailed, so
                        // both incomplete and failed responses end with guestCouponInfo null and
                        // shouldShow false.
                        if (response == null
                                || response.style == null
                                || TextUtils.isEmpty(response.tip)
                                || TextUtils.isEmpty(response.link)) {
                            onFailed(new NetworkResult<>(null, -2));
                            Logger2.info("new_guest_coupon", "");
                            guestCouponInfo = null;
                        } else {
                            guestCouponInfo = response;
                            Logger2.info("new_guest_coupon", "");
                        }
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "");
                            return;
                        }
                        Logger2.info("new_guest_coupon", "");
                        guestCouponInfo = null;
                    }
                });
    }

    private void saveShowTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Both the field and the preference are updated, so the interval holds across process
        // restarts; apply writes the preference asynchronously.
        lastShowTime = System.currentTimeMillis();
        preferencesEditor.putLong("key_new_guest_coupon_timestamps", lastShowTime);
        preferencesEditor.apply();
    }

    private boolean shouldShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Example: with lastShowTime T, the popup may show again once the current time reaches T +
        // 259200000; a null guestCouponInfo blocks it regardless of time.
        return guestCouponInfo != null && System.currentTimeMillis() - lastShowTime >= showIntervalMillis;
    }

    public void attachAnchor(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
            return;
        }
        // The anchor is stored even when nothing is queued, so setIdentity has a view to show
        // against later.
        anchorView = view;
        if (!shouldShow()) {
            return;
        }
        // isRegistered prevents a second enqueue when attachAnchor runs again while the item is
        // still queued; with no listener set, nothing is queued.
        if (popupListener != null && !popupListener.isRegistered(this)) {
            popupListener.onEnqueued(this);
        }
    }

    public void setPopupListener(PopupListener listener) {
        popupListener = listener;
    }

    @Override
    public void setIdentity(int identity) {
        if (PatchProxy.isSupport(new Object[]{identity}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{identity}, this, changeQuickRedirect, false, "");
            return;
        }
        // The identity argument is not stored. This is where the popup is built and shown, and it
        // needs an anchor and a non-null guestCouponInfo, which is dereferenced below without a
        // check.
        if (anchorView == null) {
            return;
        }
        
        // The time is saved before the window is built, so the next interval counts from the start
        // of this show, not from when it closes.
        saveShowTime();
        Logger2.info("new_guest_coupon", "");

        // Pixel total of the bottom-bar image size, image top margin, text height and text top
        // margin, computed once per instance.
        if (anchorOffset == -1) {
            anchorOffset = anchorView.getResources().getDimensionPixelSize(HomeResources.DimenRes2.home_bottom_bar_image_size)
                    + anchorView.getResources().getDimensionPixelSize(HomeResources.DimenRes2.home_bottom_bar_image_margin_top)
                    + anchorView.getResources().getDimensionPixelSize(HomeResources.DimenRes2.home_bottom_bar_text_height)
                    + anchorView.getResources().getDimensionPixelSize(HomeResources.DimenRes2.home_bottom_bar_text_margin_top);
        }
        View popup = LayoutInflater.from(anchorView.getContext()).inflate(HomeResources.LayoutRes2.home_popup_coupon_layout, null);
        // The window is created focusable, but setFocusable(false) overrides that. The popup
        // therefore does not take key focus from the page beneath it and still receives touches.
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(HomeResources.StyleRes2.anim_pop_home_new_guest_coupon);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Consume touches outside the popup
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "");
                }

                // Only ACTION_OUTSIDE is swallowed; returning false for every other event lets
                // touches inside the popup reach its views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        popup.findViewById(HomeResources.IdRes2.iv_close)
                .setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387906L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
                            return;
                        }
                        // The close button does not dismiss the window itself; it asks the
                        // listener to remove this item.
                        if (popupListener != null) {
                            popupListener.onRemoved(NewGuestCouponPopup.this);
                        }
                        Logger2.info("new_guest_coupon", "");
                        Reporter2.reportDefault("");
                    }
                });

        TextView tvTip = (TextView) popup.findViewById(HomeResources.IdRes2.tv_coupon_tip);
        // Example: a 15-character tip shows its first 12 characters plus "...", while a tip of
        // exactly 12 characters is shown unchanged.
        tvTip.setText(guestCouponInfo.tip.length() > 12 ? guestCouponInfo.tip.substring(0, 12) + "..." : guestCouponInfo.tip);
        Styles.applyStyleToView(tvTip, guestCouponInfo.style, guestCouponInfo.tip, false, null, null);
        tvTip.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
                    return;
                }

                Logger2.info("new_guest_coupon", "");
                // Opens guestCouponInfo.link; nothing here closes the popup after navigating.
                NavigationHelper.openUrlDefault(v.getContext(), guestCouponInfo.link);
                Reporter2.reportDefault("");
            }
        });
        
        // Auto-removal lasts at least 5 seconds: an expireSecond of 3 gives 5000 ms, and an
        // expireSecond of 10 gives 10000 ms.
        handler.sendEmptyMessageDelayed(0, Math.max(5, guestCouponInfo.expireSecond) * 1000);
        // With Gravity.TOP the y argument is measured down from the top of the window, so
        // getPopupOffset returns a distance from the top edge.
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, 0, getPopupOffset(anchorView.getContext()));
        Reporter2.reportWithConfig("");
    }

    private int getPopupOffset(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
        }
        // When the activity is a LocationProvider, its reported y position minus 60 dp is used.
        // Example: a y of 1500 with dpToPx returning 180 gives 1320.
        Activity activity  = NavigationHelper.findActivity(context);

        if (activity != null && activity instanceof LocationProvider) {
            return ((LocationProvider) activity).getLocation()[1] - ScreenUtils.dpToPx(context, 60);
        } else {
            // Otherwise the offset is measured up from the screen height, using the cached
            // anchorOffset plus 60 passed through dpToPx.
            return ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, anchorOffset + 60);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The isShowing guard makes calls before any show, or repeated calls, no-ops.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info("new_guest_coupon", "");
        // Unsubscribing stops the pending request's callbacks from setting guestCouponInfo after
        // release.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Cancels the pending auto-close message so the handler cannot call the listener later.
        handler.removeMessages(0);
        if (popupListener != null) {
            popupListener.onRemoved(this);
            popupListener = null;
        }
        // guestCouponInfo and lastShowTime are kept, so a later attachAnchor can enqueue again
        // without a new request once a listener is set.
        popupWindow = null;
        anchorView = null;
    }

    @Override
    public int getIdentity() {
        // This constant is returned no matter what value setIdentity received.
        return 3;
    }

}
