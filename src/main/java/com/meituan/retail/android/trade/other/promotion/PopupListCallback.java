/*
 * Turns the response of a popup-list request into a floating coupon icon and queues its owning
 * PromotionManager with PopupManager. An empty response or a failed request only runs the optional
 * dismiss callback. A valid response fills the owner's popup type, priority, content view,
 * activity and coupon id before enqueueing. These must all be set before enqueueing, because
 * PromotionManager.show2 drops an entry with any unset field. Clicks on the icon go through a
 * static nested listener back to onActionClick.
 */
package com.meituan.retail.android.trade.other.promotion;

import com.meituan.retail.c.android.model.base.ResponseError;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.commerce.android.trade.model.PopupInfo;
import com.meituan.retail.c.android.trade.report.TradeReportLogger;
import com.meituan.retail.c.android.ui.popup.PopupManager;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;

public class PopupListCallback extends ResponseSubscriber<PopupInfo, ResponseError> {
    /**
     * type is the request type given to the popup-list request: PromotionManager sends 1 from
     * showNewUserWindow and 2 from showActivityWindow. callback may be null.
     */
    public PopupListCallback(PromotionManager owner, PromotionManager.DismissCallback callback, int type, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onResponse(PopupInfo data) {
        handlePopupList(data);
    }

    public void handlePopupList(PopupInfo popupListData) {
        // An absent response, or one without an icon URL, counts as nothing to show. The callback
        // lets the caller move on, which is how PromotionManager chains from the new-user request
        // to the activity check.
        if (popupListData == null || TextUtils.isEmpty(popupListData.iconUrl)) {
            Logger2.info(PromotionManager.TAG, "showPopupListWindow#onResponse popupListData is null");
            if (callback != null) {
                callback.onDismiss();
            }
            return;
        }
        Logger2.info(PromotionManager.TAG, "showPopupListWindow#onResponse");

        // isShownToday returns true only when this popupId is not yet in today's id record, so a
        // type 2 popup already seen today stops here. The request type is then swapped into the
        // display type: 2 becomes popup type 1 and 1 becomes popup type 2.
        if (type == 2) {
            if (!PromotionManager.isShownToday(owner, activity, 2, popupListData.popupId)) {
                return;
            }
            PromotionManager.setPopupType(owner, 1);
        } else if (type == 1) {
            PromotionManager.setPopupType(owner, 2);
        }
        CouponIconView couponIcon = new CouponIconView(activity);
        couponIcon.setIconUrl(popupListData.iconUrl);
        couponIcon.iconView.setOnClickListener(PromotionActionClickListener.create(this, popupListData, activity));

        // Activity popups get priority 4 and new-user popups get 2.
        // PromotionManager.comparePriority subtracts priorities, so 4 against 2 yields 2.
        if (type == 2) {
            PromotionManager.setPriority(owner, 4);
        } else if (type == 1) {
            PromotionManager.setPriority(owner, 2);
        }
        // The popupId also serves as couponId, which show2 passes to showPopupWindow as the
        // reporting tag and the id that gets recorded.
        PromotionManager.setContentView(owner, couponIcon);
        PromotionManager.setActivity(owner, activity);
        PromotionManager.setCouponId(owner, popupListData.popupId);
        PopupManager.getInstance().enqueue(owner);
    }

    private static class PromotionActionClickListener implements View.OnClickListener {
        private final PopupListCallback listener;
        private final PopupInfo data;
        private final Activity activity;

        PromotionActionClickListener(PopupListCallback listener, PopupInfo data, Activity activity) {
            this.listener = listener;
            this.data = data;
            this.activity = activity;
        }

        public void onClick(View v) {
            PopupListCallback.onActionClick(listener, data, activity, v);
        }

        static PromotionActionClickListener create(PopupListCallback listener,
                                                   PopupInfo data, Activity activity) {
            return new PromotionActionClickListener(listener, data, activity);
        }
    }


    /**
     * A click navigates, and closes the owner's window, only when jumpUrl is non-empty. The fifth
     * report event is sent for every click either way.
     */
    private static void onActionClick(PopupListCallback o, PopupInfo popupListData, Activity activity, View v) {
        if (!TextUtils.isEmpty(popupListData.jumpUrl)) {
            NavigationHelper.openUrlDefault(activity, popupListData.jumpUrl);
            if (PromotionManager.getPopupWindow(o.owner) != null) {
                PromotionManager.getPopupWindow(o.owner).dismiss();
            }
        }
        TradeReportLogger.reportEventFifth(popupListData.popupId);
    }

    @Override
    public void onFailed(NetworkResult result) {
        Logger2.info(PromotionManager.TAG, "showPopupListWindow#onFailed");
        // A failed request is handled like an empty response, so the caller's fallback still runs.
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Package-visible so the static onActionClick can reach the owner's popup window through
     * o.owner.
     */
    final PromotionManager owner;
    final PromotionManager.DismissCallback callback;
    final int type;
    final Activity activity;
}
