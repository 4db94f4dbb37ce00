/*
 * Picks which home-page marketing popup to show and hands itself to the shared PopupManager queue
 * as a Popup. showHomePopup picks a path from the login state and a daily new-user flag: a coupon
 * request for logged-in users, otherwise a new-user request whose empty or failed result leads on
 * to the activity popup check. Responses fill the shared fields and enqueue this object. show2
 * later validates those fields and opens either the coupon dialog route or a centred PopupWindow.
 * Shown popups are recorded per day in SharedPreferences, which keeps the same poi or popup id
 * from reappearing that day.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.meituan.android.time.ServerTime;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.ui.popup.Popup;
import com.meituan.retail.c.android.ui.popup.PopupManager;
import com.meituan.retail.c.android.trade.net.ICouponService;
import com.meituan.retail.c.android.trade.report.TradeReportLogger;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.DateUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.SharePreferenceUtils;

import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 营销弹窗管理
 */
public class PromotionManager implements Popup {
    /**
     * Called by PopupListCallback only when the popup-list response is empty or the request fails,
     * not when a shown popup closes.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    static final String TAG = "PromotionManager";

    /**
     * Day records are stored as D&12,34: the yyyy.MM.dd server date, an ampersand, then the ids
     * shown that day joined by commas.
     */
    private static final String SHOW_ACTIVITY_WINDOW_POI_TIME_SPLIT = "&";
    private static final String SHOW_ACTIVITY_WINDOW_ID_TIME_SPLIT = ",";
    private static final String SHOW_ACTIVITY_WINDOW_TIME_FORMAT = "yyyy.MM.dd";

    /**
     * Key marked by showPopupWindow once a new-user popup has been shown, and checked by
     * showHomePopup.
     */
    private static final String POP_NEW_USER_WINDOW_SET_KEY = "promotion_new_user_pop";

    private Activity activity;
    private View contentView;
    private PopupWindow popupWindow;

    /**
     * The values -100 for priority and -1 for popupType and couponId mean unset. show2 refuses to
     * show while any of them remains, and dismiss restores them.
     */
    private int priority = -100;

    private int popupType = -1;
    private long couponId = -1;
    /**
     * poiId is the poi captured when a request was made, with 0 meaning unset. pendingUrl replaces
     * contentView on the coupon path.
     */
    private long poiId;
    private String pendingUrl = null;

    /**
     * There is one subscription per request kind; each is cancelled before its request is issued
     * again, and all are cancelled in destroy.
     */
    private Subscription newUserSubscription;
    private Subscription activitySubscription;
    private Subscription couponSubscription;

    /**
     * These static accessors let PopupListCallback fill the private fields; each setter returns
     * the value it stored.
     */
    public static int setPopupType(PromotionManager manager, int popupType) {
        manager.popupType = popupType;
        return popupType;
    }

    public static long setCouponId(PromotionManager manager, long couponId) {
        manager.couponId = couponId;
        return couponId;
    }

    public static View setContentView(PromotionManager manager, View contentView) {
        manager.contentView = contentView;
        return contentView;
    }

    public static PopupWindow getPopupWindow(PromotionManager manager) {
        return manager.popupWindow;
    }

    /**
     * Returns true when the id is not yet recorded for today; see the private overload.
     */
    public static boolean isShownToday(PromotionManager manager, Activity activity, int type, long id) {
        return manager.isShownToday(activity, type, id);
    }

    public static int setPriority(PromotionManager manager, int priority) {
        manager.priority = priority;
        return priority;
    }

    public static Activity setActivity(PromotionManager manager, Activity activity) {
        manager.activity = activity;
        return activity;
    }

    @Override
    public int compareTo(@NonNull Popup another) {
        return comparePriority(another);
    }

    /**
     * 取消请求
     *
     * @param subscription 请求
     */
    private void cancelRequest(Subscription subscription) {
        Logger2.info(TAG, "cancelRequest");
        // A null or already unsubscribed subscription needs nothing done.
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        subscription.unsubscribe();
    }


    /**
     * 首页透明弹窗
     *
     * @param activity 宿主
     */
    public void showHomePopup(final Activity activity) {
        // Starts from a clean state by cancelling all requests, closing any open window and
        // resetting fields, so repeated calls do not stack popups.
        destroy();
        Logger2.info(TAG, "checkIsShowHomePopWindow");
        if (RetailAccountManager.getInstance().isLogin()) {
            // receiveType 1 is the only receive type whose failure falls back to the activity
            // popup, as couponShowFailed shows. The -1 scene is also passed on as the reporting
            // tag.
            fetchActivityCoupon(activity, 1, -1);
        } else if (!SharePreferenceUtils.getInstance(activity).isToday(POP_NEW_USER_WINDOW_SET_KEY)) {
            showNewUserWindow(activity, new DismissCallback() {
                @Override
                public void onDismiss() {
                    showActivityWindowIfNeeded(activity);
                }
            });
        } else {
            showActivityWindowIfNeeded(activity);
        }
    }

    /**
     * 显示新人弹窗
     */
    private void showNewUserWindow(final Activity activity, final DismissCallback callback) {
        Logger2.info(TAG, "showNewUserWindow");
        // Cancelling the earlier request means only the latest response can enqueue a new-user
        // popup.
        cancelRequest(newUserSubscription);
        newUserSubscription = showPopupListWindow(activity, 1, callback);
    }


    /**
     * 营销活动领券接口
     *
     * @param activity     页面
     * @param receiveType  拉券方式
     * @param receiveScene 场景值
     */
    public void fetchActivityCoupon(final Activity activity, final int receiveType, final long receiveScene) {
        Logger2.info(TAG, "fetchActivityCoupon");
        // 非登录状态，直接返回
        if (!RetailAccountManager.getInstance().isLogin()) {
            return;
        }
        Logger2.info(TAG, "fetchActivityCoupon#getReceiveCoupon");
        cancelRequest(couponSubscription);
        // The poi is captured before the request so show2 can drop the popup if the user switches
        // poi before it is shown.
        poiId = PoiManager.getInstance().getPoiId2();
        couponSubscription = Networks.getService(ICouponService.class)
                .getReceiveCoupon(receiveType, receiveScene, PoiManager.getInstance().getPoiId2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<UserCoupon, ResponseError>() {
                    @Override
                    public void onResponse(UserCoupon coupons) {
                        Logger2.info(TAG, "fetchActivityCoupon#onResponse");
                        // The response counts as a success only with issueCouponCode 0 and at
                        // least one coupon. Anything else is handled like a network failure.
                        if (coupons == null || coupons.issueCouponCode != 0 || CollectionUtils.isEmpty(coupons.couponUserList)) {
                            //拉券失败 展示备用弹窗
                            couponShowFailed(receiveType, activity);
                        } else {
                            showCouponPopupWindow(activity, coupons, receiveScene);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult result) {
                        Logger2.info(TAG, "fetchActivityCoupon#onFailed");
                        // 拉券失败 展示备用弹窗
                        couponShowFailed(receiveType, activity);
                    }
                });
    }

    /**
     * 拉券失败
     *
     * @param receiveType 拉券方式
     * @param activity    页面
     */
    private void couponShowFailed(int receiveType, Activity activity) {
        Logger2.info(TAG, "couponShowFailed");
        // For any other receive type a failed coupon request ends without a fallback.
        if (receiveType != 1) {
            return;
        }
        showActivityWindowIfNeeded(activity);
    }

    /**
     * 显示促销活动弹窗
     */
    private void showActivityWindowIfNeeded(Activity activity) {
        Logger2.info(TAG, "checkIsShowActivityWindow");
        //判断网页活动是否显示过
        if (!isShownToday(activity, 1, PoiManager.getInstance().getPoiId2())) {
            Logger2.info(TAG, "checkIsShowActivityWindow#isShowToday");
            return;
        }
        showActivityWindow(activity);
    }

    /**
     * 显示促销活动弹窗
     */
    private void showActivityWindow(final Activity activity) {
        Logger2.info(TAG, "showActivityWindow");
        cancelRequest(activitySubscription);
        // Passing a null callback means nothing chains after the activity popup.
        activitySubscription = showPopupListWindow(activity, 2, null);
    }


    /**
     * 弹窗弹起后记录,判断是否今天展示过。
     */
    private void recordShowTime(Context context, long tag) {
        // Stores the popup id in the id record, which PopupListCallback checks with type 2. Stores
        // the current poi in the poi record, which showActivityWindowIfNeeded checks with type 1.
        updateShowTimeData(context, 2, tag);
        updateShowTimeData(context, 1, PoiManager.getInstance().getPoiId2());
    }

    /**
     * 显示浮窗，如果是新人弹窗则传入callback监听关闭
     */
    private Subscription showPopupListWindow(final Activity activity, final int type,
                                             final DismissCallback callback) {
        Logger2.info(TAG, "showPopupListWindow");
        // poiId is captured here for the poi check in show2. PopupListCallback fills the remaining
        // fields and enqueues this manager.
        poiId = PoiManager.getInstance().getPoiId2();
        return Networks.getService(ICouponService.class)
                .getPopupList(poiId, type)
                .subscribe(new PopupListCallback(this, callback, type, activity));

    }

    /**
     * 显示领券弹窗
     *
     * @param activity 页面
     * @param coupons  券
     * @param tag      二级埋点数据
     */
    public void showCouponPopupWindow(final Activity activity, final UserCoupon coupons, long tag) {
        Logger2.info(TAG, "showCouponPopupWindow");
        // The coupon response is serialised to JSON and URL-encoded into the dialog route, and
        // modal_mode=1 is appended only to the stored URL. A non-empty pendingUrl makes show2 open
        // this route instead of a PopupWindow.
        String couponStr = "/coupon/user_receive_dialog?coupons=" + Uri.encode(new Gson().toJson(coupons)) + "&cid=c_ey7o4dd";
        pendingUrl = couponStr + "&modal_mode=1";
        priority = 4;
        this.activity = activity;
        popupType = 0;
        // The first coupon's id fills couponId so the -1 check in show2 passes. The list is
        // non-empty because fetchActivityCoupon rejected empty lists. show2 also needs poiId,
        // which only fetchActivityCoupon and showPopupListWindow set.
        couponId = coupons.couponUserList.get(0).couponId;

        PopupManager.getInstance().enqueue(this);
    }

    /**
     * 首页弹窗显示
     *
     * @param view     弹窗 view
     * @param activity 页面
     * @param type     0 领券  1 实时活动  2 新人
     * @param tag      二级埋点数据
     */
    private void showPopupWindow(View view, final Activity activity, final int type, final long tag) {
        Logger2.info(TAG, "showPopupWindow=" + type);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Display types 1 and 2 report the exposure event with the tag.
        if (type == 1 || type == 2) {
            TradeReportLogger.reportEventFourth(tag);
        }

        Pair<Integer, Integer> screenWidth = ScreenUtils.getScreenSize(this.activity);

        // Measuring with AT_MOST screen bounds sizes the window to its content but no larger than
        // the screen. For example, a 600x800 view on a 1080x1920 screen gives a 600x800 window.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth.first, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenWidth.second, View.MeasureSpec.AT_MOST));
        popupWindow = new PopupWindow(view, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(false);
        popupWindow.update();

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Fades the activity window to half opacity while the popup shows; the dismiss listener
        // restores 1.0.
        changeWindowBackground(activity, 0.5f);

        popupWindow.setOnDismissListener(PopupDismissListener.create(this, activity));

        // A tap on the content closes the window and sends report events chosen by the display
        // type.
        view.setOnClickListener(PromotionItemClickListener.create(this, type, tag));

        // Records the show for the daily checks. Type 1 stores the tag and the poi. Type 2 marks
        // the new-user key for today.
        if (type == 1) {
            recordShowTime(activity, tag);
        } else if (type == 2) {
            SharePreferenceUtils.getInstance(activity).markToday(POP_NEW_USER_WINDOW_SET_KEY);
        }
    }

    /**
     * Static nested listener that only holds references and forwards to dismissOnHomeExit.
     */
    private static class PopupDismissListener implements PopupWindow.OnDismissListener {
        private final PromotionManager mgr;
        private final Activity activity;

        PopupDismissListener(PromotionManager mgr, Activity activity) {
            this.mgr = mgr;
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            PromotionManager.dismissOnHomeExit(mgr, activity);
        }

        static PopupDismissListener create(PromotionManager mgr, Activity activity) {
            return new PopupDismissListener(mgr, activity);
        }
    }

    /**
     * Runs on every window dismissal, including those caused by clicks and destroy. It restores
     * full opacity, removes this from PopupManager and resets the fields.
     */
    private static void dismissOnHomeExit(PromotionManager mgr, Activity activity) {
        mgr.changeWindowBackground(activity, 1.0f);
        mgr.dismiss();
    }

    private static class PromotionItemClickListener implements View.OnClickListener {
        private final PromotionManager promotion;
        private final int type;
        private final long tag;

        PromotionItemClickListener(PromotionManager promotion, int type, long tag) {
            this.promotion = promotion;
            this.type = type;
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            PromotionManager.onPopupClicked(promotion, type, tag, v);
        }

        static PromotionItemClickListener create(PromotionManager promotion,
                                                 int type, long tag) {
            return new PromotionItemClickListener(promotion, type, tag);
        }
    }

    private static void onPopupClicked(PromotionManager mgr, int type, long tag, View v) {
        // Dismissal fires PopupDismissListener, which resets the manager's state.
        if (mgr.popupWindow != null && mgr.popupWindow.isShowing()) {
            mgr.popupWindow.dismiss();
        }
        // The coupon type 0 reports two click events; every other type reports the sixth event.
        if (type == 0) {
            TradeReportLogger.reportEventSecond(tag);
            TradeReportLogger.reportEventThird(tag);
        } else {
            TradeReportLogger.reportEventSixth(tag);
        }
    }

    private void changeWindowBackground(Activity activity, float value) {
        Logger2.info(TAG, "changeWindowBackground");
        // alpha in the activity window's attributes sets that window's opacity, so 0.5 fades the
        // page behind the popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public int getIdentity() {
        // The identity is the instance's hashCode, so each manager counts as a single queue entry.
        return hashCode();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void show2() {
        Logger2.info(TAG, "popup and mPoiId = " + poiId + " ,currentPoiId = " + PoiManager.getInstance().getPoiId2());
        // Rejects an incomplete or stale entry: any unset sentinel, no content and no URL, or a
        // poi that changed since the request. For example, a popup requested at poi 100 while the
        // user is now at poi 200 is removed instead of shown.
        if (activity == null || (contentView == null && TextUtils.isEmpty(pendingUrl))
                || priority == -100 || popupType == -1 || couponId == -1
                || poiId == 0 || poiId != PoiManager.getInstance().getPoiId2()) {
            dismiss();
            return;
        }
        // pendingUrl is cleared after opening so a later show2 call does not open the same route
        // again.
        if (!TextUtils.isEmpty(pendingUrl)) {
            NavigationHelper.openUrlForResult(activity, pendingUrl, 0x6f);
            pendingUrl = null;
        } else {
            showPopupWindow(contentView, activity, popupType, couponId);
        }
    }

    /**
     * Resets every field to its unset sentinel and removes this from PopupManager. Pending
     * requests keep running; destroy is the call that cancels them.
     */
    public void dismiss() {
        Logger2.info(TAG, this + " onDismiss");
        PopupManager.getInstance().remove(this);
        activity = null;
        contentView = null;
        priority = -100;
        popupType = -1;
        couponId = -1;
        poiId = 0;
        pendingUrl = null;
    }

    @Override
    public String toString() {
        return "PromotionManager " + hashCode() + ", priority:" + priority;
    }

    public int comparePriority(@NonNull Popup other) {
        // The result is positive when this manager has the higher priority, for example 4 against
        // 2 gives 2.
        return getPriority() - other.getPriority();
    }

    /**
     * 释放
     */
    public void destroy() {
        Logger2.info(TAG, this + " onDestroy");
        cancelRequest(newUserSubscription);
        newUserSubscription = null;
        cancelRequest(activitySubscription);
        activitySubscription = null;
        cancelRequest(couponSubscription);
        couponSubscription = null;
        // Closing a showing window fires PopupDismissListener, which already calls dismiss(). The
        // dismiss() call below also covers the case where no window was showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        dismiss();
    }

    /**
     * 促销弹窗是否展示过
     *
     * @return true 为今天没有展示过；false 为今天展示过。
     */
    private boolean isShownToday(Activity activity, int type, long id) {
        String value;
        String showActivityWindowTimeData;
        // Type 1 reads the poi record; every other type reads the popup-id record.
        if (type == 1) {
            showActivityWindowTimeData = SharePreferenceUtils
                    .getInstance(activity).getActivityWindowPoiTime();
        } else {
            showActivityWindowTimeData = SharePreferenceUtils
                    .getInstance(activity).getActivityWindowIdTime();
        }
        Log.i(TAG, "getShowActivityWindowTimeData type = " + type + " , id = " + id + " , data = " + showActivityWindowTimeData);
        if (TextUtils.isEmpty(showActivityWindowTimeData)) {
            return true;
        } else {
            // Splitting on & gives the date and the id list; a record lacking either part counts
            // as not shown.
            String[] data = showActivityWindowTimeData.split(SHOW_ACTIVITY_WINDOW_POI_TIME_SPLIT);
            if (data.length < 2) {
                return true;
            } else {
                //判断是否同一天，如果不是同一天，则说明没有展示过，可直接展现
                Date currentDate = ServerTime.currentDate();
                String currentDateString = DateUtils.formatDate(currentDate, SHOW_ACTIVITY_WINDOW_TIME_FORMAT);
                // A record from any other day counts as not shown. Dates are compared as
                // yyyy.MM.dd strings built from server time.
                if (!data[0].equals(currentDateString)) {
                    return true;
                }
                //判断在同一天，判断是否展示过。如果存在说明已经展示过，直接返回false，不再展现弹窗
                String date = data[1];
                // The id must match a whole comma-separated token, so 12 does not match 123. For
                // D&12,34 and id 34 the result is false.
                value = id + "";
                String[] idTime = date.split(SHOW_ACTIVITY_WINDOW_ID_TIME_SPLIT);
                for (int i = 0; i < idTime.length; i++) {
                    if (value.equals(idTime[i])) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * 在展示的时候更新
     *
     * @param type 1 按 poi 记录，其他按弹窗 id 记录
     */
    private void updateShowTimeData(Context context, int type, long id) {
        SharePreferenceUtils sharePreferenceUtils = SharePreferenceUtils.getInstance(context);
        String oldData;
        // Reads the same record that isShownToday checks for this type, so the write below extends
        // or replaces it.
        if (type == 1) {
            oldData = sharePreferenceUtils.getActivityWindowPoiTime();
        } else {
            oldData = sharePreferenceUtils.getActivityWindowIdTime();
        }

        //判断是否同一天，是同一天用","分割写入，不同一天，直接写入时间
        String currentDate = DateUtils.formatDate(ServerTime.currentDate(), SHOW_ACTIVITY_WINDOW_TIME_FORMAT);
        String showTimeData;
        // The same day appends and another day replaces. Old D&12 plus id 34 gives D&12,34, and an
        // older P&12 plus 34 gives D&34. A repeated id is appended again, which isShownToday
        // tolerates since any match returns false.
        if (TextUtils.isEmpty(oldData)) {
            showTimeData = currentDate + SHOW_ACTIVITY_WINDOW_POI_TIME_SPLIT + id;
        } else {
            String oldDateString = oldData.split(SHOW_ACTIVITY_WINDOW_POI_TIME_SPLIT)[0];
            if (currentDate.equals(oldDateString)) {
                showTimeData = oldData + SHOW_ACTIVITY_WINDOW_ID_TIME_SPLIT + id;
            } else {
                showTimeData = currentDate + SHOW_ACTIVITY_WINDOW_POI_TIME_SPLIT + id;
            }
        }
        Logger2.info(TAG, "setShowActivityWindowTimeData type = " + type + " ,id = " + id + " ,data = " + showTimeData);
        // Writes back under the same key that was read, keeping the poi and id records separate.
        if (type == 1) {
            sharePreferenceUtils.setActivityWindowPoiTime(showTimeData);
        } else {
            sharePreferenceUtils.setActivityWindowIdTime(showTimeData);
        }
    }
}
