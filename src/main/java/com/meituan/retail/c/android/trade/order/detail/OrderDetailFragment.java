/*
 * Shows one order's detail page and wires its views, presenters, dialogs and analytics together.
 * The constructor builds every listener up front, and onCreate merges launch arguments with saved
 * state, creates the presenter and progress controller, acts on pay and coupon launch flags, and
 * registers one local broadcast receiver under two filters. onCreateView and onActivityCreated
 * create the view holder and bind adapters and listeners, and onStart asks the presenter to
 * refresh. Each loaded order comes back through orderInfoListener, which may show a one-time
 * voucher or push dialog and attach a layout listener that later loads the self-pick code image.
 * The two image requests follow onResume and onPause, onDestroyView detaches view-bound state, and
 * onDestroy releases the presenters and the receiver.
 */
package com.meituan.retail.c.android.trade.order.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.android.report.ReportManager;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.ShareCouponInfo;
import com.meituan.retail.c.android.trade.model.order.OrderGiftCoupon;
import com.meituan.retail.c.android.trade.model.order.OrderInfo2;
import com.meituan.retail.c.android.trade.model.order.OrderItem2;
import com.meituan.retail.c.android.trade.model.order.OrderResult;
import com.meituan.retail.c.android.trade.model.order.OrderListStatus;
import com.meituan.retail.c.android.trade.model.payment.PaymentInfo;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi2;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.order.OrderStatusHelper;
import com.meituan.retail.c.android.trade.order.PushDialogHelper;
import com.meituan.retail.c.android.trade.order.action.OrderActionAdapter;
import com.meituan.retail.c.android.trade.order.action.OrderActionHandler;
import com.meituan.retail.c.android.trade.order.action.OrderActionListener;
import com.meituan.retail.c.android.trade.order.pickcode.BaseOrderHolder;
import com.meituan.retail.c.android.trade.order.pickcode.ImageCallback;
import com.meituan.retail.c.android.trade.order.pickcode.ImageRequest2;
import com.meituan.retail.c.android.trade.order.progress.OrderProgressFragment;
import com.meituan.retail.c.android.trade.order.route.OrderErrorNavigator;
import com.meituan.retail.c.android.trade.order.route.OrderNavigator;
import com.meituan.retail.c.android.trade.order.route.OrderRouteParams;
import com.meituan.retail.c.android.trade.other.promotion.PromotionDelegate;
import com.meituan.retail.c.android.ui.BackHandler;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.BaseFragment;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.OrderEventBus;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.util.ShareManager;
import com.sankuai.android.share.util.WeChatUtils;

import java.util.Set;

/**
 * Acts as the OrderDetailCallback (scrollToBottom) and as a BackHandler, so a back press first
 * tries to collapse the expanded state panel before the host handles it.
 */
public class OrderDetailFragment extends BaseFragment implements OrderDetailCallback, BackHandler {
    /**
     * Every method here, and each anonymous class through its own patchRedirect, first asks
     * PatchProxy.isSupport whether the call should be redirected; when it answers true the call
     * goes to accessDispatch and the method's own body is skipped entirely.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "OrderDetailFragment";
    /**
     * Used as the request code when the receiver starts a payment intent for result, and also
     * passed to setResult in onCreate; a result for this code always triggers a refresh in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PAY = 1;
    /**
     * Request code for the status screen opened by onActionNavigate; its result only refreshes the
     * order.
     */
    private static final int REQUEST_CODE_REFRESH = 2;

    /**
     * Created in onCreateView and torn down in onDestroyView, so code that can run after the view
     * is gone (action callbacks) checks it for null.
     */
    private OrderDetailViewHolder viewHolder;
    /**
     * Created in onCreate from the merged arguments; it owns the order id that most handlers read
     * through getOrderId.
     */
    private OrderDetailPresenter presenter;
    /**
     * Built in onViewCreated because its holder looks up the share views; released in onDestroy.
     */
    private CouponPresenter couponPresenter;
    /**
     * Created lazily by showPromotion and then reused for every later promotion.
     */
    private PromotionDelegate promotionDialog;
    /**
     * Shown after a successful payment result and hidden when the loading dialog calls back
     * through loadingListener.
     */
    private ProgressController loadingController;
    /**
     * Holds the last share dialog so a new share click can dismiss the old one before showing
     * another.
     */
    private ShareDialog shareDialog;

    /**
     * Image request started when the pick code stub inflates; set back to null by
     * PickCodeHolder.onImageFailed so onResume stops restarting a failed request.
     */
    @Nullable
    private ImageRequest2 bannerController;
    /**
     * Request behind the self-pick code image; loadPickCode stops the previous one before
     * replacing it, and its failure callback clears it.
     */
    @Nullable
    private ImageRequest2 pickCodeController;

    /**
     * Set once the voucher dialog has been shown and not reset in this class, so the dialog
     * appears at most once per fragment instance.
     */
    private boolean voucherShown;
    /**
     * Same once-per-instance guard as voucherShown, for the push prompt.
     */
    private boolean pushShown;
    /**
     * Guards against adding layoutChangeListener twice to the same list view; onDestroyView clears
     * it so a recreated view can receive the listener again.
     */
    private boolean layoutListenerAdded;

    /**
     * Restored from the merged arguments in onCreate, overwritten on every order load, and written
     * back in onSaveInstanceState; onActionError passes it in the route parameters for error
     * navigation.
     */
    private long savedOrderPoi;
    /**
     * Set only from a loaded order and not saved in instance state, so it is null in a new
     * instance until the first load arrives.
     */
    private String serviceUrl;

    // 用于统计
    private ReportManager analytics;
    /**
     * Shared by the OrderActionHandler built in onCreateView and by the offline-order request in
     * checkOfflineOrder; unregistered once in onDestroy.
     */
    private OrderEventBus eventHandler;

    /**
     * The listener fields below are all created in the constructor; they read presenter,
     * viewHolder and the other fields only when invoked, which is after onCreate and onCreateView
     * have filled them.
     */
    private View.OnClickListener clickListener;
    /**
     * Registered under two intent filters in onCreate; one unregister call in onDestroy removes it
     * from both.
     */
    private BroadcastReceiver updateReceiver;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;
    private OrderActionListener orderActionListener;
    private View.OnLayoutChangeListener layoutChangeListener;
    private OrderInfoListener orderInfoListener;
    /**
     * Receives the WeChat or Moments choice made inside ShareDialog.
     */
    private ShareDialog.ShareDialogListener shareDialogListener;
    /**
     * Handed to ShareImageHelper and ShareCouponHelper as the callback for their share button.
     */
    private ShareButtonBridge.ShareButtonListener shareButtonListener;
    /**
     * Given to every LoadingDialog the controller creates, so the dialog can ask the fragment to
     * hide the loading state.
     */
    private LoadingDialog.LoadingDialogListener loadingListener;

    /**
     * Builds the analytics handle, the event bus and every listener, and touches no views or
     * presenter, since both are still null at construction time.
     */
    public OrderDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1eec08451adbde9c5a368ec7d88f846b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1eec08451adbde9c5a368ec7d88f846b", new Class[0], void.class);
        } else {
            analytics = ReportManager.getInstance();
            eventHandler = new OrderEventBus();
            // A single click listener serves many views and branches on the clicked view's id, so
            // a new clickable view needs both a setOnClickListener call and a branch here.
            clickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "1ee14245ce8ce47d1cd10bc316ae15f8", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "1ee14245ce8ce47d1cd10bc316ae15f8", new Class[]{View.class}, void.class);
                        return;
                    }
                    int id = view.getId();
                    // Both the catering back button and the normal back button close the whole
                    // activity.
                    if (id == TradeResources.Id.iv_catering_back || id == TradeResources.Id.btn_back) {
                        getActivity().finish();
                    } else if (id == TradeResources.Id.ll_state_container) {
                        // Expands the order state panel and reports a view event with the order
                        // id; handleBackPressed and the close and blank-area clicks collapse it
                        // again.
                        presenter.setStateExpanded(true);
                        analytics.addParam("order_id", presenter.getOrderId()).reportView("b_ia8bggkn");
                    } else if (id == TradeResources.Id.iv_close || id == TradeResources.Id.blank_area) {
                        presenter.setStateExpanded(false);
                    } else if (id == TradeResources.Id.iv_customer_service_in_catering_order || id == TradeResources.Id.iv_in_map_customer_service || id == TradeResources.Id.iv_right_customer_service) {
                        // The customer service buttons carry the current OrderInfo2 as their view
                        // tag; a tag that is still null makes the click do nothing instead of
                        // navigating with no order.
                        OrderInfo2 orderInfo = (OrderInfo2) view.getTag();
                        if (orderInfo != null) {
                            OrderNavigator.navigate(view.getContext(), new OrderRouteParams(orderInfo.orderId, orderInfo.poiId, orderInfo.serviceUrl));
                            analytics.addParam("order_id", orderInfo.orderId).addParam("order_st", orderInfo.detailStatusView.status).reportClick("b_llwcbrur");
                        }
                    } else if (id == TradeResources.Id.tv_error_action) {
                        // The error view's action retries by asking the presenter to load the
                        // order again.
                        presenter.refresh();
                    } else if (id == TradeResources.Id.sdv_share_coupon_in_catering_order || id == TradeResources.Id.sdv_share_coupon || id == TradeResources.Id.sdv_in_map_share_coupon) {
                        // All three share-coupon views, for the normal, map and catering layouts,
                        // report the same tap and hand off to couponPresenter.
                        analytics.reportTap("b_9654m750");
                        couponPresenter.onShareClick();
                    }
                }
            };
            updateReceiver = new BroadcastReceiver() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "4b29277165e45b22ec6560f7b34654f4", 4611686018427387904L, new Class[]{Context.class, Intent.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "4b29277165e45b22ec6560f7b34654f4", new Class[]{Context.class, Intent.class}, void.class);
                    } else {
                        // A null intent is passed on as null extras and a null action, so the
                        // lookups below are not done on a null intent.
                        final long orderId = BundleUtils.getLong(intent == null ? null : intent.getExtras(), "orderId");
                        final String action = StringUtils.safeString(intent == null ? null : intent.getAction());
                        LogUtils2.debug(TAG, "BroadcastReceiver: intent=" + intent);
                        // A comment-update broadcast refreshes only when its orderId matches this
                        // page; a broadcast for order 42 while order 17 is shown is ignored.
                        if ("com.meituan.retail.c.android.order.UPDATE_COMMENT_ORDER".equals(action)) {
                            if (orderId == presenter.getOrderId()) {
                                presenter.refresh();
                            }
                        } else {
                            // Any other action received here matches the ACTION_VIEW filter with
                            // the cashier URI scheme; the intent is launched as is for result with
                            // REQUEST_CODE_PAY, and the result arrives in onActivityResult.
                            OrderDetailFragment.this.startActivityForResult(intent, OrderDetailFragment.REQUEST_CODE_PAY);
                        }

                    }
                }
            };
            // Pull-down reloads the order through the presenter; pull-up is intentionally a no-op.
            refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, "eb13f2f802d8a6b1ff3f64dcc33143fe", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{refreshView}, this, patchRedirect, false, "eb13f2f802d8a6b1ff3f64dcc33143fe", new Class[]{PullToRefreshBase.class}, void.class);
                    } else {
                        presenter.refresh();
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // DO NOTHING
                }
            };
            // Receives order action events from OrderActionHandler; actionType values 1 and 3 get
            // their own analytics and follow-up handling below.
            orderActionListener = new OrderActionListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAction(long orderId, int actionType) {
                    if (PatchProxy.isSupport(new Object[]{orderId, actionType}, this, patchRedirect, false, "838b049d21d852e64a4cc63177b014b7", 4611686018427387904L, new Class[]{long.class, int.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{orderId, actionType}, this, patchRedirect, false, "838b049d21d852e64a4cc63177b014b7", new Class[]{long.class, int.class}, void.class);
                    } else if (actionType == 1) {
                        analytics.addParam("order_id", orderId).reportClick("b_iyi8l9ar");
                    } else if (actionType == 3) {
                        analytics.addParam("order_id", orderId).reportClick("b_i7oxfmeu");
                    }
                }

                @Override
                public void onActionResult(long orderId, int actionType, Object result) {
                    if (PatchProxy.isSupport(new Object[]{orderId, actionType, result}, this, patchRedirect, false, "bb2b539ed1436260869bd9a5e7bdc9d4", 4611686018427387904L, new Class[]{long.class, int.class, Object.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{orderId, actionType, result}, this, patchRedirect, false, "bb2b539ed1436260869bd9a5e7bdc9d4", new Class[]{long.class, int.class, Object.class}, void.class);
                    } else {
                        // Every action result except type 3 reloads the order so the page reflects
                        // the new state.
                        if (actionType != 3) {
                            presenter.refresh();
                        }
                        // The view holder may already be destroyed when a result arrives late,
                        // hence the null check before forwarding.
                        if (viewHolder != null) {
                            viewHolder.handleActionResult(actionType, result);
                        }
                        // For type 1 on a trackable order the page moves on to the status screen;
                        // the cast requires that a type 1 result is an OrderResult.
                        if (actionType == 1 && OrderStatusHelper.isTrackable(presenter.getOrderData())) {
                            OrderResult orderResult = (OrderResult) result;
                            OrderStatusHelper.navigate(getActivity(), orderId, orderResult.status);
                        }
                    }
                }

                @Override
                public void onActionError(long orderId, int actionType, ApiError error) {
                    if (PatchProxy.isSupport(new Object[]{orderId, actionType, error}, this, patchRedirect, false, "e7faea341c19b7892f659879f9be666b", 4611686018427387904L, new Class[]{long.class, int.class, ApiError.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{orderId, actionType, error}, this, patchRedirect, false, "e7faea341c19b7892f659879f9be666b", new Class[]{long.class, int.class, ApiError.class}, void.class);
                    } else if (OrderErrorNavigator.canHandle(error.code) && getActivity() != null) {
                        OrderErrorNavigator.navigate(getActivity(), error.getMessage(), new OrderRouteParams(orderId, savedOrderPoi, serviceUrl));
                    } else if (viewHolder != null) {
                        viewHolder.showMessage(error.getMessage());
                    }
                }

                @Override
                public void onActionNavigate(long orderId, int actionType) {
                    if (PatchProxy.isSupport(new Object[]{orderId, actionType}, this, patchRedirect, false, "4d383cdbf2ae016ba6f26be2aeebf15c", 4611686018427387904L, new Class[]{long.class, int.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{orderId, actionType}, this, patchRedirect, false, "4d383cdbf2ae016ba6f26be2aeebf15c", new Class[]{long.class, int.class}, void.class);
                    } else {
                        // Opens the status screen for result with REQUEST_CODE_REFRESH, so
                        // returning from it reloads this order.
                        OrderStatusHelper.navigateForResult(OrderDetailFragment.this, orderId, REQUEST_CODE_REFRESH);
                    }
                }
            };
            // Attached to the order list by orderInfoListener for orders with self-lift info, and
            // runs on every layout pass until the self-pick item appears among the list's
            // children.
            layoutChangeListener = new View.OnLayoutChangeListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (PatchProxy.isSupport(new Object[]{v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}, this, patchRedirect, false, "c1b652fc9b2c6d8a571258cac8ea18f5", 4611686018427387904L, new Class[]{View.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}, this, patchRedirect, false, "c1b652fc9b2c6d8a571258cac8ea18f5", new Class[]{View.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class}, void.class);
                    } else {
                        // find view
                        ViewGroup panel = (ViewGroup) v;
                        View pickView = null;
                        // Only direct children of the panel are scanned, so the pick item must be
                        // a top-level child of the list to be found.
                        for (int i = 0, childCount = panel.getChildCount(); i < childCount; ++i) {
                            View child = panel.getChildAt(i);
                            if (child.getId() == TradeResources.Id.item_self_pick) {
                                pickView = child;
                                break;
                            }
                        }
                        if (pickView != null) {
                            // Removing itself before posting means later layout passes cannot
                            // queue a second loadPickCode for the same attachment.
                            v.removeOnLayoutChangeListener(this);
                            final View finalPickView = pickView;
                            // Posting defers the load until the current layout pass ends, so the
                            // pick view already has its final place when loadPickCode runs.
                            v.post(new Runnable() {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "04594722904a97c417e2423057f87fc3", 4611686018427387904L, new Class[0], void.class)) {
                                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "04594722904a97c417e2423057f87fc3", new Class[0], void.class);
                                    } else {
                                        loadPickCode(finalPickView);
                                    }
                                }
                            });
                        }
                    }
                }
            };
            // Created once in the constructor, so its bannerShown and giftShown flags persist
            // across view recreation and each exposure is reported at most once per fragment
            // instance.
            orderInfoListener = new OrderInfoListener() {
                public static ChangeQuickRedirect patchRedirect;
                private boolean bannerShown;
                private boolean giftShown;

                @Override
                public void onOrderInfoLoaded(OrderInfo2 orderInfo) {
                    if (PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, "47b7284ffc7e9efcfc4a438b1c8f54cb", 4611686018427387904L, new Class[]{OrderInfo2.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, "47b7284ffc7e9efcfc4a438b1c8f54cb", new Class[]{OrderInfo2.class}, void.class);
                    } else {
                        // Voucher and push dialogs are decided first, then the poi and service URL
                        // are cached for error navigation.
                        onOrderInfoUpdated(orderInfo);
                        savedOrderPoi = orderInfo.poiId;
                        serviceUrl = orderInfo.serviceUrl;

                        // report exposure
                        if (orderInfo.getBanner() != null && !bannerShown) {
                            bannerShown = true;
                            analytics.reportExpose("b_mve5fkxu");
                        }
                        final OrderGiftCoupon giftCoupon = orderInfo.getGiftCoupon();
                        // A gift coupon counts only when present and valid; an invalid coupon
                        // never sets giftShown, so a later valid one can still be reported.
                        if (giftCoupon != null && giftCoupon.valid() && !giftShown) {
                            giftShown = true;
                            analytics.reportExpose("b_fgqi0tte");
                        }
                        // The layout listener is attached only once per created view, and only
                        // for orders with self-lift delivery info; the flag is reset in
                        // onDestroyView.
                        if (orderInfo.orderDelivery != null && orderInfo.orderDelivery.selfLiftInfo != null && !layoutListenerAdded) {
                            layoutListenerAdded = true;
                            // The listener goes on orderList, the view it later scans for the
                            // self-pick item.
                            viewHolder.orderList.addOnLayoutChangeListener(layoutChangeListener);
                        }
                    }
                }
            };
            shareDialogListener = new ShareDialog.ShareDialogListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onWeChatShare() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "09bda5aac440677d2468d926312fd1f2", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "09bda5aac440677d2468d926312fd1f2", new Class[0], void.class);
                    } else {
                        // Each share choice reports its own tap before couponPresenter performs
                        // the share.
                        analytics.reportTap("b_4fwup9u3");
                        couponPresenter.shareToWeChat();
                    }
                }

                @Override
                public void onMomentsShare() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b7dc04c1c41e3f54dfb59553aea11d15", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b7dc04c1c41e3f54dfb59553aea11d15", new Class[0], void.class);
                    } else {
                        analytics.reportTap("b_psk3kl2k");
                        couponPresenter.shareToMoments();
                    }
                }
            };
            shareButtonListener = new ShareButtonBridge.ShareButtonListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onShareClick() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b485c1d5b742f0b9240d80ebdf77bac3", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b485c1d5b742f0b9240d80ebdf77bac3", new Class[0], void.class);
                    } else {
                        // Reports the tap first, then does nothing further when the fragment is no
                        // longer attached to an activity.
                        analytics.reportTap("b_vob5t1ce");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            if (WeChatUtils.isWeChatInstalled(activity)) {
                                // Dismisses any share dialog still showing so at most one created
                                // here is on screen, then builds a fresh one each time.
                                if (shareDialog != null && shareDialog.isShowing()) {
                                    shareDialog.dismiss();
                                }
                                shareDialog = new ShareDialog(activity, shareDialogListener);
                                shareDialog.show();
                            } else {
                                // a toast inform users that wechat is not installed.
                                ToastUtils2.show(TradeResources.StringRes.trade_share_error_wechat_not_installed);
                            }
                        }
                    }
                }

                @Override
                public void onShareShown() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "64b9c63a4da8bed1618959f7bf9d5059", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "64b9c63a4da8bed1618959f7bf9d5059", new Class[0], void.class);
                    } else {
                        // Reports when the share button is displayed; it changes no state.
                        analytics.reportTap("b_x9oad7r9");
                    }
                }
            };
            // Routes the loading dialog's callback to stopLoading, which hides the dialog through
            // loadingController.
            loadingListener = this::stopLoading;
        }
    }

    /**
     * Adds the map, normal and catering title bar ids to the ignored set and returns whatever the
     * base class makes of the extended set.
     */
    @Override
    public Set<Integer> addIgnoredIds(Set<Integer> ignoredIds) {
        if (PatchProxy.isSupport(new Object[]{ignoredIds}, this, quickRedirect, false, "bd151ccdb2566c18987355f8cb1442d8", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{ignoredIds}, this, quickRedirect, false, "bd151ccdb2566c18987355f8cb1442d8", new Class[]{Set.class}, Set.class);
        } else {
            ignoredIds.add(TradeResources.Id.title_map_back_layout);
            ignoredIds.add(TradeResources.Id.layout_order_detail_title);
            ignoredIds.add(TradeResources.Id.layout_catering_order_detail_title);
            return super.addIgnoredIds(ignoredIds);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "27649adcc869e4fcf3c0a3c3aeb871d6", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "27649adcc869e4fcf3c0a3c3aeb871d6", new Class[]{Bundle.class}, void.class);
        } else {
            // The steps below run in order: build the merged bundle, create the presenter, act on
            // launch flags, set the activity result, then register the receiver.
            super.onCreate(savedInstanceState);
            // args
            Bundle args = getArguments();
            // With no fragment arguments the host activity's intent extras are used instead, so
            // the page also works when the activity opens it with order extras directly.
            if (args == null) {
                args = getActivity().getIntent().getExtras();
            }
            // Saved state is laid over the arguments, so values written in onSaveInstanceState,
            // such as key_saved_order_poi, replace the launch values; when both args and intent
            // extras are null the saved state is not used here.
            if (args != null && savedInstanceState != null) {
                args.putAll(savedInstanceState);
            }
            // The progress controller reads the same merged bundle and drives the
            // LoadingDialogController defined below.
            loadingController = new ProgressController(args, new LoadingDialogController());
            // view-presenter
            presenter = new OrderDetailPresenter(args, this);
            // Restored here from the merged bundle, so after recreation it holds the poi saved
            // before the process or configuration change.
            savedOrderPoi = BundleUtils.getLong(args, "key_saved_order_poi");
            final long orderId = presenter.getOrderId();
            // handle args
            handleBundleArgs(args, orderId);
            // set return value
            Intent resultData = new Intent();
            resultData.putExtra("order_id", orderId);
            getActivity().setResult(REQUEST_CODE_PAY, resultData);
            // register local broadcast
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_VIEW);
            intentFilter.addDataScheme(Uri.parse("meituanpayment://cashier/launch").getScheme());
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, intentFilter);
            // A second filter on the same receiver for comment updates; both filters end in the
            // same onReceive.
            IntentFilter updateCommentFilter = new IntentFilter("com.meituan.retail.c.android.order.UPDATE_COMMENT_ORDER");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, updateCommentFilter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "3902cfbb0d78501ee0e4762a9e82594a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "3902cfbb0d78501ee0e4762a9e82594a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Inflates without attaching to the container, as the fragment framework adds the
            // returned view itself.
            View view = inflater.inflate(TradeResources.Layout2.trade_fragment_order_detail, container, false);
            // Action clicks in the view flow through OrderActionAdapter to OrderActionHandler,
            // which reports to orderActionListener and shares eventHandler with this fragment.
            viewHolder = new OrderDetailViewHolder(view,
                    new OrderActionAdapter(new OrderActionHandler(eventHandler, orderActionListener)));
            // Set per view and cleared in onDestroyView, so order loads for a destroyed view reach
            // no listener.
            viewHolder.orderInfoListener = orderInfoListener;
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "1ecf1804fa3e5d41a8f7288c690071db", 4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "1ecf1804fa3e5d41a8f7288c690071db", new Class[]{View.class, Bundle.class}, void.class);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // coupon
            ShareCouponHolder shareCouponHolder = new ShareCouponHolder(view);
            // Coupon handling is scoped to the presenter's order id and the share views found on
            // this root view.
            couponPresenter = new CouponPresenter(presenter.getOrderId(), shareCouponHolder);
            // The pay-success flag is read from the activity intent, not the merged arguments, so
            // it reflects only how the activity was launched.
            boolean paySuccess = BundleUtils.getBoolean(getActivity().getIntent().getExtras(), "is_pay_success", false);
            couponPresenter.handlePaySuccess(paySuccess);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "d0b37b58848725707ca4ad3504107f19", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "d0b37b58848725707ca4ad3504107f19", new Class[]{Bundle.class}, void.class);
        } else {
            super.onActivityCreated(savedInstanceState);
            // View state is restored before the presenter is bound, so the first data it pushes
            // lands on restored views.
            viewHolder.restoreState(savedInstanceState);

            // bind presenter callback
            presenter.bindViewHolder(viewHolder);

            // list bind adapter
            viewHolder.recyclerView.setAdapter(presenter.getAdapter());

            // view-action-binder
            viewHolder.rootView.findViewById(TradeResources.Id.iv_close).setOnClickListener(clickListener);
            // The list view and the recycler view get separate adapters from the presenter.
            viewHolder.orderList.setAdapter(presenter.getListAdapter());
            viewHolder.backButton.setOnClickListener(clickListener);
            viewHolder.closeButton.setOnClickListener(clickListener);

            // bind view click listener
            viewHolder.stateContainer.setOnClickListener(clickListener);
            // bind stub inflate listener
            viewHolder.cateringStub.setOnInflateListener(this::bindStubViews);
            viewHolder.rootView.findViewById(TradeResources.Id.blank_area).setOnClickListener(clickListener);
            viewHolder.customerServiceButton.setOnClickListener(clickListener);
            viewHolder.actionButton.setOnClickListener(clickListener);
            viewHolder.refreshLayout.setOnRefreshListener(refreshListener);

            // bind pick code stub inflate listener
            viewHolder.pickCodeStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    if (PatchProxy.isSupport(new Object[]{stub, inflated}, this, patchRedirect, false, "5b05235b320a63ef7e0a16c94b96c7b6", 4611686018427387904L, new Class[]{ViewStub.class, View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{stub, inflated}, this, patchRedirect, false, "5b05235b320a63ef7e0a16c94b96c7b6", new Class[]{ViewStub.class, View.class}, void.class);
                    } else {
                        final long orderId = presenter.getOrderId();
                        PickCodeHolder holder = new PickCodeHolder(inflated);
                        // Setup new image request
                        bannerController = new ImageRequest2(orderId, holder);
                        int[] size = ViewTagUtils.getViewSize(holder.imageView, 0);
                        bannerController.load(getActivity(), "", size[0], size[1]);
                        bannerController.start();
                    }
                }
            });
        }
    }

    /**
     * Runs once when the catering stub inflates, binding the catering back and close buttons,
     * starting the progress fragment and reporting exposure.
     */
    private void bindStubViews(ViewStub stub, View inflated) {
        if (PatchProxy.isSupport(new Object[]{stub, inflated}, this, quickRedirect, false, "c888a17ec691570263551e11ce29a0ca", 4611686018427387904L, new Class[]{ViewStub.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{stub, inflated}, this, quickRedirect, false, "c888a17ec691570263551e11ce29a0ca", new Class[]{ViewStub.class, View.class}, void.class);
        } else {
            viewHolder.cateringBack.setOnClickListener(clickListener);
            viewHolder.cateringClose.setOnClickListener(clickListener);

            // 绑定OrderInfo
            OrderInfo2 orderInfo = (OrderInfo2) stub.getTag();
            showCateringProgress(orderInfo);

            // report exposure
            analytics.reportExpose("b_mwdbfdz7");

            // Title bar selection then controls the catering panel: position 1 shows it and
            // position 2 hides it.
            viewHolder.titleBar.setOnTitleSelectedListener(position -> updateVisibility(inflated, position));
        }
    }

    /**
     * The visibility parameter carries a title bar position: 1 makes the view visible, reporting
     * exposure only when it was not already shown, and 2 hides it with GONE; any other value
     * changes nothing.
     */
    private void updateVisibility(View view, int visibility) {
        if (PatchProxy.isSupport(new Object[]{view, visibility}, this, quickRedirect, false, "4d10263e34be0e0ef18d3939626b7a95", 4611686018427387904L, new Class[]{View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, visibility}, this, quickRedirect, false, "4d10263e34be0e0ef18d3939626b7a95", new Class[]{View.class, int.class}, void.class);
        } else {
            switch (visibility) {
                case 1:
                    // isShown is also false when an ancestor is hidden, so a hidden parent can
                    // cause a repeat exposure report.
                    if (!view.isShown()) {
                        analytics.reportExpose("b_mwdbfdz7");
                        view.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    view.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Replacing rather than adding means a second call swaps out the progress fragment instead of
     * stacking a new one.
     */
    private void showCateringProgress(@NonNull OrderInfo2 orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "2913a36a4d5e1419a8f593376a893f16", 4611686018427387904L, new Class[]{OrderInfo2.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "2913a36a4d5e1419a8f593376a893f16", new Class[]{OrderInfo2.class}, void.class);
        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            OrderProgressFragment fragment = OrderProgressFragment.newInstance(orderInfo.poiId, orderInfo.orderId);
            // The progress fragment receives this fragment's view holder to work with.
            fragment.setHolder(viewHolder);
            ft.replace(TradeResources.Id.panel_catering_progress, fragment);
            // Allowing state loss lets the commit happen after state was saved without throwing,
            // at the cost that the transaction may not survive restoration.
            ft.commitAllowingStateLoss();
        }
    }

    private void showPushDialogIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d7e72ede90460b5a4582610c197c1eaa", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d7e72ede90460b5a4582610c197c1eaa", new Class[0], void.class);
        } else {
            // Read from the activity intent on each call; with the flag absent it defaults to
            // false and nothing is shown.
            boolean isShowPush = BundleUtils.getBoolean(getActivity().getIntent().getExtras(), "is_show_push", false);
            // The push prompt appears only when the launching intent requests it, and at most
            // once per fragment instance, like the voucher dialog.
            if (isShowPush && !pushShown) {
                pushShown = true;
                final PushDialogHelper.PushDialogConfig config = new PushDialogHelper.PushDialogConfig();
                // The listeners only report analytics; PushDialogHelper owns showing and
                // dismissing the dialog.
                config.showListener = new DialogInterface.OnShowListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onShow(DialogInterface dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "1033fc66f3186bdcdc18d71e117f6049", 4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "1033fc66f3186bdcdc18d71e117f6049", new Class[]{DialogInterface.class}, void.class);
                        } else {
                            analytics.reportExpose("b_s3vpxg9l");
                        }
                    }
                };
                config.buttonListener = new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, patchRedirect, false, "82890db411b158e99d65e5a43d526a3f", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, patchRedirect, false, "82890db411b158e99d65e5a43d526a3f", new Class[]{DialogInterface.class, int.class}, void.class);
                        } else {
                            // The positive button reports one event id and any other button
                            // reports the other.
                            analytics.reportTap(which == DialogInterface.BUTTON_POSITIVE ? "b_1apg1czg" : "b_0qj4nu06");
                        }
                    }
                };
                PushDialogHelper.show(getActivity(), config);
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9c7f3c2908ebbd93ceb9704bbc704aa7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9c7f3c2908ebbd93ceb9704bbc704aa7", new Class[0], void.class);
        } else {
            super.onStart();
            // Every start reloads the order, so coming back from payment, tracking or another app
            // shows fresh data.
            presenter.refresh();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c7027d4ea6a02cdbc50c2dd6bc2474e3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c7027d4ea6a02cdbc50c2dd6bc2474e3", new Class[0], void.class);
        } else {
            super.onResume();
            // The view holder resumes first, then any existing image requests restart; a request
            // cleared by its failure callback stays null and is skipped.
            viewHolder.resume();
            if (bannerController != null) {
                bannerController.start();
            }
            if (pickCodeController != null) {
                pickCodeController.start();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b442b981e6cc7c318e810d593bde3f15", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b442b981e6cc7c318e810d593bde3f15", new Class[0], void.class);
        } else {
            super.onPause();
            // Mirrors onResume so no image request keeps running while the page is paused.
            viewHolder.pause();
            if (bannerController != null) {
                bannerController.stop();
            }
            if (pickCodeController != null) {
                pickCodeController.stop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "965567d020097788a406006cd19726bc", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "965567d020097788a406006cd19726bc", new Class[0], void.class);
        } else {
            super.onDestroyView();
            // Drops the listener so loads finishing after the view is gone update nothing, and
            // resets layoutListenerAdded so the next view can be watched again.
            viewHolder.orderInfoListener = null;
            layoutListenerAdded = false;
            viewHolder.destroyView();
            // Detaches the presenter from the destroyed view; onActivityCreated binds it to the
            // new holder on recreation.
            presenter.setView(null);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9542a30febdcfe8d98dc4ab27b2c2596", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9542a30febdcfe8d98dc4ab27b2c2596", new Class[0], void.class);
        } else {
            super.onDestroy();
            // Releases presenters, the event bus and the loading controller, then unregisters the
            // receiver from both of its filters.
            presenter.release();
            eventHandler.unregister();
            couponPresenter.release();
            loadingController.release();
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, quickRedirect, false, "9af5fc689262376c13cc0dcdddd64799", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, quickRedirect, false, "9af5fc689262376c13cc0dcdddd64799", new Class[]{Bundle.class}, void.class);
        } else {
            super.onSaveInstanceState(outState);
            // Saved values go into outState here and come back through the merged bundle in
            // onCreate under the same keys.
            viewHolder.saveState(outState);
            presenter.saveState(outState);
            outState.putLong("key_saved_order_poi", savedOrderPoi);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false, "5d7332def76779fb8b8e4c1e5ce8b12c", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false, "5d7332def76779fb8b8e4c1e5ce8b12c", new Class[]{int.class, int.class, Intent.class}, void.class);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // A payment result refreshes regardless of its code; only RESULT_OK also reports,
            // shows the loading dialog, shows promotion type 2 and tells couponPresenter the
            // payment succeeded.
            if (requestCode == REQUEST_CODE_PAY) {
                presenter.refresh();
                if (resultCode == Activity.RESULT_OK) {
                    final long orderId = presenter.getOrderId();
                    analytics.addParam("order_id", orderId).reportView("b_xhiqyq74");
                    // The dialog shown here stays until LoadingDialog calls loadingListener, which
                    // hides it through stopLoading.
                    loadingController.show();
                    showPromotion(2, orderId);
                    couponPresenter.handlePaySuccess(true);
                }
            } else if (requestCode == REQUEST_CODE_REFRESH) {
                // The status screen result only needs fresh data.
                presenter.refresh();
            }
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        // Constant page id for this screen, independent of which order is shown.
        return "c_r9ylt2x";
    }

    @Override
    public boolean handleBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f6b72b79b206da62cc9a2cc658da37a3", 4611686018427387904L, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f6b72b79b206da62cc9a2cc658da37a3", new Class[0], boolean.class)).booleanValue();
        } else {
            // Back handling is delegated to collapsing the state panel; the presenter's return
            // value decides whether the back press counts as handled.
            return presenter.setStateExpanded(false);
        }
    }

    /**
     * Acts on launch flags: the coupon flag takes precedence, so with both it and pay success set
     * only the promotion is shown and the offline-order check does not run.
     */
    private void handleBundleArgs(Bundle args, final long orderId) {
        if (PatchProxy.isSupport(new Object[]{args, new Long(orderId)}, this, quickRedirect, false, "4d2b27943c3a871c1a67ad298bb1d375", 4611686018427387904L, new Class[]{Bundle.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{args, orderId}, this, quickRedirect, false, "4d2b27943c3a871c1a67ad298bb1d375", new Class[]{Bundle.class, long.class}, void.class);
        } else {
            final boolean paySuccess = args.getBoolean("is_pay_success", false);
            // coupon info
            final boolean showCoupon = args.getBoolean("is_show_coupon", false);
            if (showCoupon) {
                // A missing take type arrives as -1 and is passed on as is.
                final int takeType = args.getInt("coupon_take_type", -1);
                showPromotion(takeType, orderId);
            } else if (paySuccess) {
                // Reports the same view event as a payment result in onActivityResult, then checks
                // whether the order was paid offline.
                analytics.addParam("order_id", orderId).reportView("b_xhiqyq74");
                checkOfflineOrder(orderId);
            }
        }
    }

    private void showPromotion(int takeType, long orderId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(takeType), new Long(orderId)}, this, quickRedirect, false, "f94e0452b58a4c34e6079b92fc6c27bd", 4611686018427387904L, new Class[]{int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{takeType, orderId}, this, quickRedirect, false, "f94e0452b58a4c34e6079b92fc6c27bd", new Class[]{int.class, long.class}, void.class);
        } else {
            // Created lazily once and reused for later promotions.
            if (promotionDialog == null) {
                promotionDialog = new PromotionDelegate();
            }
            // The cast requires the host activity to be a BaseActivity.
            promotionDialog.show((BaseActivity) getActivity(), takeType, orderId);
        }
    }

    /**
     * 检查是否为线下支付订单并上报
     * @param orderId id
     */
    private void checkOfflineOrder(long orderId) {
        if (PatchProxy.isSupport(new Object[]{new Long(orderId)}, this, quickRedirect, false, "6e4dfb5865782804e170142b078c8a1a", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, quickRedirect, false, "6e4dfb5865782804e170142b078c8a1a", new Class[]{long.class}, void.class);
        } else {
            // Fetches the order's payment info asynchronously; the request is tied to
            // eventHandler, and errors are deliberately ignored.
            RequestExecutor.execute(ServiceLocator.getInstance().getService(OrderApi2.class).getPaymentInfo(orderId), new RequestExecutor.RequestCallback<PaymentInfo>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(PaymentInfo paymentInfo) {
                    if (PatchProxy.isSupport(new Object[]{paymentInfo}, this, patchRedirect, false, "536be6775b85075754e7b7e48610e6d5", 4611686018427387904L, new Class[]{PaymentInfo.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{paymentInfo}, this, patchRedirect, false, "536be6775b85075754e7b7e48610e6d5", new Class[]{PaymentInfo.class}, void.class);
                    } else if (paymentInfo.isOfflineOrder) {
                        // report offline order
                        analytics.reportView(paymentInfo.isOpenWXNoSecretPay ? "b_1syceq5s" : "b_ucldp3m2");
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // do nothing
                }
            }, eventHandler);
        }
    }

    /**
     * Returns the first item flagged as a voucher card, or null when the order has none.
     */
    private OrderItem2 findVoucherItem(OrderInfo2 orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "330767d3b9653aff90ea7389ca6a2bfb", 4611686018427387904L, new Class[]{OrderInfo2.class}, OrderItem2.class)) {
            return (OrderItem2) PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "330767d3b9653aff90ea7389ca6a2bfb", new Class[]{OrderInfo2.class}, OrderItem2.class);
        } else {
            for (OrderItem2 item : orderInfo.getOrderItems()) {
                if (item.isVoucherCard()) {
                    // find first item
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Shows the voucher dialog once, and only for type 2 orders in a voucher status opened after a
     * successful payment that contain a voucher item; returns true only when it showed the dialog
     * on this call.
     */
    private boolean showVoucherIfNeeded(OrderInfo2 orderInfo) {
        boolean needShow = false;
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "1b520094348fdf174606c2ecf15ca98f", 4611686018427387904L, new Class[]{OrderInfo2.class}, boolean.class)) {
            needShow = (Boolean) PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "1b520094348fdf174606c2ecf15ca98f", new Class[]{OrderInfo2.class}, boolean.class);
        } else if (!voucherShown &&
                orderInfo.type == 2 &&
                VoucherDialog.isVoucherStatus(OrderInfo2.getStatus(orderInfo)) &&
                BundleUtils.getBoolean(getActivity().getIntent().getExtras(), "is_pay_success", false)) {
            // Example: the other conditions pass but no item is a voucher card, so voucherItem is
            // null, false is returned and the push prompt may appear instead.
            OrderItem2 voucherItem = findVoucherItem(orderInfo);
            needShow = voucherItem != null;
            // show voucher dialog
            if (needShow) {
                VoucherDialog.show(getActivity(), new VoucherDialog.VoucherParams(voucherItem.poiId, voucherItem.skuName));
                // Once set, every later load returns false, so the next order load can fall
                // through to the push prompt.
                voucherShown = true;
            }
        }
        return needShow;
    }

    private void onOrderInfoUpdated(OrderInfo2 orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "90b15cf24f4913b160c64e210b0dcee4", 4611686018427387904L, new Class[]{OrderInfo2.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "90b15cf24f4913b160c64e210b0dcee4", new Class[]{OrderInfo2.class}, void.class);
        } else {
            // The voucher dialog takes priority over the push prompt on the same load; the prompt
            // is considered only when no voucher was shown this time.
            if (!showVoucherIfNeeded(orderInfo)) {
                showPushDialogIfNeeded();
            }
        }
    }

    private void loadPickCode(View pickView) {
        if (PatchProxy.isSupport(new Object[]{pickView}, this, quickRedirect, false, "8d3036b604e174a5c55096ff3a4e8563", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{pickView}, this, quickRedirect, false, "8d3036b604e174a5c55096ff3a4e8563", new Class[]{View.class}, void.class);
        } else {
            // The image view is captured here and written to by the request callback below.
            final ImageView pickCodeImage = (ImageView) pickView.findViewById(TradeResources.Id.selfpick_pickcode_image);
            // Stops any previous request so two requests never feed the same image view.
            if (pickCodeController != null) {
                pickCodeController.stop();
            }
            pickCodeController = new ImageRequest2(presenter.getOrderId(), new ImageCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onImageReady(Drawable drawable) {
                    if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "34140bf0d630177e098857b313c49fdc", 4611686018427387904L, new Class[]{Drawable.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "34140bf0d630177e098857b313c49fdc", new Class[]{Drawable.class}, void.class);
                    } else {
                        pickCodeImage.setImageDrawable(drawable);
                    }
                }

                @Override
                public void onImageFailed() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eee305564a02dc277c0e6e3cd7212c37", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eee305564a02dc277c0e6e3cd7212c37", new Class[0], void.class);
                    } else {
                        // On failure the request is dropped and the order reloaded, which can lead
                        // to a new pick code request on a later load.
                        pickCodeController = null;
                        presenter.refresh();
                    }
                }

                @Override
                public void onImageProgress(long progress) {
                    // DO NOTHING
                }

                @Override
                public boolean isStatusValid(OrderListStatus status) {
                    if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "de5887e15ddd52653123753ad7ced998", 4611686018427387904L, new Class[]{OrderListStatus.class}, boolean.class)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "de5887e15ddd52653123753ad7ced998", new Class[]{OrderListStatus.class}, boolean.class)).booleanValue();
                    } else {
                        // A null status or status view counts as 0, which is valid; only status 41
                        // makes the request report its status as invalid.
                        return (status == null || status.listStatusView == null ? 0 : status.listStatusView.status) != 41;
                    }
                }
            });
            // The pick code is loaded as a square whose side comes from the dimension resource.
            final int viewSide = pickView.getContext().getResources().getDimensionPixelSize(TradeResources.Dimen.trade_pickcode_side);
            // Load prepares the request and start begins it; onPause and onResume stop and restart
            // it later.
            pickCodeController.load(getContext(), "", viewSide, viewSide);
            pickCodeController.start();
        }
    }

    /**
     * Scrolls the recycler view to its last item, e.g. 5 items end at position 4, and does nothing
     * when the view or adapter is missing.
     */
    @Override
    public void scrollToBottom() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dbe8fc70eeb992e6feb47cbf1a9aa0c7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dbe8fc70eeb992e6feb47cbf1a9aa0c7", new Class[0], void.class);
        } else {
            RecyclerView recyclerView = viewHolder.recyclerView;
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            }
        }
    }

    /**
     * Holder for the inflated pick code stub; on image failure it clears bannerController, so
     * onResume stops restarting it, and reloads the order.
     */
    private class PickCodeHolder extends BaseOrderHolder {
        public static ChangeQuickRedirect patchRedirect;

        public PickCodeHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{OrderDetailFragment.this, view}, this, patchRedirect, false, "be0236855771e46adfde3ab2a9a1198d", 4611686018427387904L, new Class[]{OrderDetailFragment.class, View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{OrderDetailFragment.this, view}, this, patchRedirect, false, "be0236855771e46adfde3ab2a9a1198d", new Class[]{OrderDetailFragment.class, View.class}, void.class);
            }
        }

        @Override
        public void onImageFailed() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fd9687b0b9358bda63a45fa22a408f49", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fd9687b0b9358bda63a45fa22a408f49", new Class[0], void.class);
            } else {
                bannerController = null;
                presenter.refresh();
            }
        }
    }

    /**
     * Hides the loading state; reached from the loading dialog through loadingListener.
     */
    private void stopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "184e4693e75df738986049e6df0ca5fd", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "184e4693e75df738986049e6df0ca5fd", new Class[0], void.class);
        } else {
            loadingController.hide();
        }
    }

    /**
     * Shows a LoadingDialog when there is an activity and keeps only the most recently created
     * dialog for hide to dismiss.
     */
    private class LoadingDialogController implements LoadingCallback {
        public static ChangeQuickRedirect patchRedirect;
        private Dialog dialog;

        public LoadingDialogController() {
            if (PatchProxy.isSupport(new Object[]{OrderDetailFragment.this}, this, patchRedirect, false, "53ed374b71cf54aa0ff9f21dbf20d9e1", 4611686018427387904L, new Class[]{OrderDetailFragment.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{OrderDetailFragment.this}, this, patchRedirect, false, "53ed374b71cf54aa0ff9f21dbf20d9e1", new Class[]{OrderDetailFragment.class}, void.class);
            }
        }

        @Override
        public void show() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3185041f5a3e3e430a3b9891c218ece6", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3185041f5a3e3e430a3b9891c218ece6", new Class[0], void.class);
            } else {
                FragmentActivity activity = OrderDetailFragment.this.getActivity();
                if (activity != null) {
                    // No dialog is created when the fragment is detached, and hide then has
                    // nothing new to dismiss.
                    dialog = LoadingDialog.create(activity, loadingListener);
                }
            }
        }

        @Override
        public void hide() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a8408b6f73b164bfa9972d6d8474120e", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a8408b6f73b164bfa9972d6d8474120e", new Class[0], void.class);
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Binds the share coupon entry on the three page layouts (normal, map, catering); the three
     * views are shown or hidden together and share the fragment's click listener.
     */
    private class ShareCouponHolder implements CouponShareCallback {
        public static ChangeQuickRedirect patchRedirect;
        private Context context;
        private SimpleDraweeView shareCouponView;
        private SimpleDraweeView inMapShareCouponView;
        private SimpleDraweeView cateringShareCouponView;

        public ShareCouponHolder(@NonNull View view) {
            if (PatchProxy.isSupport(new Object[]{OrderDetailFragment.this, view}, this, patchRedirect, false, "fc5fab4c383bfeb01875e2479d1c2e34", 4611686018427387904L, new Class[]{OrderDetailFragment.class, View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{OrderDetailFragment.this, view}, this, patchRedirect, false, "fc5fab4c383bfeb01875e2479d1c2e34", new Class[]{OrderDetailFragment.class, View.class}, void.class);
            } else {
                // All three views must exist in the root layout, since each is given a click
                // listener immediately.
                context = view.getContext();
                // 普通订单页面
                shareCouponView = (SimpleDraweeView) view.findViewById(TradeResources.Id.sdv_share_coupon);
                shareCouponView.setOnClickListener(clickListener);
                // 地图模式
                inMapShareCouponView = (SimpleDraweeView) view.findViewById(TradeResources.Id.sdv_in_map_share_coupon);
                inMapShareCouponView.setOnClickListener(clickListener);
                // 堂食
                cateringShareCouponView = (SimpleDraweeView) view.findViewById(TradeResources.Id.sdv_share_coupon_in_catering_order);
                cateringShareCouponView.setOnClickListener(clickListener);
            }
        }

        @Override
        public void bindShareCoupon(@Nullable ShareCouponInfo shareCouponInfo) {
            if (PatchProxy.isSupport(new Object[]{shareCouponInfo}, this, patchRedirect, false, "39f0f2dfc6f968f0462b71aa098fc597", 4611686018427387904L, new Class[]{ShareCouponInfo.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{shareCouponInfo}, this, patchRedirect, false, "39f0f2dfc6f968f0462b71aa098fc597", new Class[]{ShareCouponInfo.class}, void.class);
            } else {
                // A coupon must be present and shareable to show; anything else hides all three
                // entries.
                if (shareCouponInfo != null && shareCouponInfo.shareable) {
                    final String imageUrl = shareCouponInfo.iconUrl;
                    // 普通订单页面
                    int[] shareViewSize = ViewTagUtils.getViewSize(shareCouponView, 0);
                    ImageLoader.load(shareCouponView, imageUrl, shareViewSize[0], shareViewSize[1]);
                    shareCouponView.setVisibility(View.VISIBLE);
                    // 地图模式
                    int[] shareInMapViewSize = ViewTagUtils.getViewSize(inMapShareCouponView, 0);
                    ImageLoader.load(inMapShareCouponView, imageUrl, shareInMapViewSize[0], shareInMapViewSize[1]);
                    inMapShareCouponView.setVisibility(View.VISIBLE);
                    // 堂食模式
                    int[] cateringShareViewSize = ViewTagUtils.getViewSize(cateringShareCouponView, 0);
                    ImageLoader.load(cateringShareCouponView, imageUrl, cateringShareViewSize[0], cateringShareViewSize[1]);
                    cateringShareCouponView.setVisibility(View.VISIBLE);
                    // report expose
                    analytics.reportExpose("b_zqf179wy");
                } else {
                    // hide
                    shareCouponView.setVisibility(View.GONE);
                    inMapShareCouponView.setVisibility(View.GONE);
                    cateringShareCouponView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void shareImage(@NonNull Bitmap bitmap) {
            if (PatchProxy.isSupport(new Object[]{bitmap}, this, patchRedirect, false, "ddcee4799903bcf1ca210503bc999331", 4611686018427387904L, new Class[]{Bitmap.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{bitmap}, this, patchRedirect, false, "ddcee4799903bcf1ca210503bc999331", new Class[]{Bitmap.class}, void.class);
            } else {
                // Both share paths report the same exposure before handing off to their helper
                // with the shared button listener.
                analytics.reportExpose("b_s7do436p");
                ShareImageHelper.shareImage(context, bitmap, shareButtonListener);
            }
        }

        @Override
        public void shareToWeChat(@NonNull ShareCouponInfo shareCouponInfo) {
            if (PatchProxy.isSupport(new Object[]{shareCouponInfo}, this, patchRedirect, false, "12dfa0f575fccbb0b223a54b8e182723", 4611686018427387904L, new Class[]{ShareCouponInfo.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{shareCouponInfo}, this, patchRedirect, false, "12dfa0f575fccbb0b223a54b8e182723", new Class[]{ShareCouponInfo.class}, void.class);
            } else {
                analytics.reportExpose("b_s7do436p");
                ShareCouponHelper.shareCoupon(context, shareCouponInfo, shareButtonListener);
            }
        }

        @Override
        public void shareToPlatform(@NonNull IShareBase.ShareType platform, @NonNull ShareBaseBean shareBaseBean) {
            if (PatchProxy.isSupport(new Object[]{platform, shareBaseBean}, this, patchRedirect, false, "b9d51e9b8a88b1586ac50a4b55fa5db4", 4611686018427387904L, new Class[]{IShareBase.ShareType.class, ShareBaseBean.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{platform, shareBaseBean}, this, patchRedirect, false, "b9d51e9b8a88b1586ac50a4b55fa5db4", new Class[]{IShareBase.ShareType.class, ShareBaseBean.class}, void.class);
            } else {
                // Shares directly to the given platform with no result listener.
                ShareManager.share(context, platform, shareBaseBean, null);
            }
        }
    }
}
