/*
 * Shows one order's detail page and runs the payment follow-ups around it. Order data lives in
 * OrderParams, which loads in onStart and reloads after a pull to refresh, item actions, the
 * payment and coupon screens, and a cleared pay presenter. OrderDetailViewHolder renders the data
 * and hands each refreshed detail back through detailListener, which then chooses between a
 * voucher prompt and a push prompt. Payment launches arrive as local VIEW broadcasts and are
 * restarted for a result, so onActivityResult can reload and then open the pay-success screen or a
 * coupon dialog. onCreate must run before onCreateView and onActivityCreated, because the
 * listeners and the binding use orderParams, analytics and viewHolder.
 */
package com.meituan.retail.c.android.ui.order.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.order.OrderDetail;
import com.meituan.retail.c.android.model.order.OrderItem;
import com.meituan.retail.c.android.model.order.OrderResult;
import com.meituan.retail.c.android.model.pay.NoSecretPayOpenStatus;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IWxPayService;
import com.meituan.retail.c.android.request.RequestCanceler;
import com.meituan.retail.c.android.request.RequestHelper;
import com.meituan.retail.c.android.ui.BackPressHandler;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.BaseFragment;
import com.meituan.retail.c.android.ui.blg.order.BlgOrderPaySuccessActivity;
import com.meituan.retail.c.android.ui.order.OrderStatusHelper;
import com.meituan.retail.c.android.ui.order.PushDialogHelper;
import com.meituan.retail.c.android.ui.order.action.DetailAdapterFactory;
import com.meituan.retail.c.android.ui.order.action.DetailRequestWrapper;
import com.meituan.retail.c.android.ui.order.action.OrderItemListener;
import com.meituan.retail.c.android.ui.order.pay.OrderPresenter;
import com.meituan.retail.c.android.ui.order.pay.PaySuccessBaseHolder;
import com.meituan.retail.c.android.ui.order.service.OrderErrorHelper;
import com.meituan.retail.c.android.ui.order.service.OrderNavArgs;
import com.meituan.retail.c.android.ui.order.service.OrderNavigator;
import com.meituan.retail.c.android.ui.promotion.PromotionHelper;
import com.meituan.retail.android.utils.BundleUtils;
import com.meituan.retail.android.utils.TextViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * Serves as its host's back-press handler through isRefreshing. The constructor builds its
 * long-lived listeners once as fields, and onActivityCreated attaches the same instances to each
 * newly created view.
 */
public class OrderDetailFragment extends BaseFragment implements BackPressHandler {
    /**
     * Static hook read by the PatchProxy checks in this class's own methods; when a check reports
     * support, the call goes to PatchProxy.accessDispatch with the same arguments and the local
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for payment screens. payReceiver and onActivityResult use the literal 1, so
     * this value and those literals must stay equal.
     */
    private static final int REQUEST_PAY = 1;
    /**
     * Request code for the coupon screen. onItemCoupon passes the literal 2, and onActivityResult
     * reloads the order when a result for 2 arrives.
     */
    private static final int REQUEST_COUPON = 2;
    /**
     * Holds the order id and the loaded order state. Nearly every callback calls load() on it, so
     * it must be set in onCreate before any listener can fire.
     */
    private OrderParams orderParams;
    private OrderAnalytics analytics;
    /**
     * Set in onCreateView. The item callbacks check it for null, but the lifecycle methods from
     * onActivityCreated through onSaveInstanceState use it directly.
     */
    private OrderDetailViewHolder viewHolder;
    /**
     * Set by onDetailRefresh to the detail's poiId and stays 0 before the first refresh;
     * onItemFailed passes it as the second OrderNavArgs argument, the same slot the
     * customer-service click fills with poiId.
     */
    private long orderId;
    private String serviceUrl;
    /**
     * Set once the voucher dialog has appeared, so later refreshes on the same fragment instance
     * never show it again.
     */
    private boolean couponShown;
    private boolean pushShown;
    /**
     * Tracks item requests and the no-secret-pay query; cancel() in onDestroy drops whatever is
     * still pending.
     */
    private RequestCanceler requestManager;
    /**
     * Created lazily by showCouponDialog or showPromotion, and shared by both.
     */
    private PromotionHelper promotionHelper;

    /**
     * Non-null only between the push stub's inflate callback and clearPendingCoupon. While it is
     * null, onResume and onPause skip it.
     */
    @Nullable
    private OrderPresenter payHelper;
    private View.OnClickListener clickListener;
    /**
     * Registered for local broadcasts in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver payReceiver;
    private PullToRefreshBase.d_2<ListView> refreshListener;
    private OrderItemListener orderItemListener;
    private RefreshClickListener detailListener;

    public OrderDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "351b8952555cbd9d2414a7d42703acf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "351b8952555cbd9d2414a7d42703acf4", new Class[0], Void.TYPE);
            return;
        }
        // All listeners reach fragment state through OrderDetailFragment.this, so they can be
        // built before any view or orderParams exists. They must not fire until onCreate has run.
        this.requestManager = new RequestCanceler();
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "16713fed7c03e6b1b09f4e04793eb37f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "16713fed7c03e6b1b09f4e04793eb37f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Dispatches clicks from the views wired in onActivityCreated; any other id falls
                // to default and does nothing.
                switch (view.getId()) {
                    // Tapping the status area expands the state panel and logs a view event tagged
                    // with the current order id.
                    case R.id.ll_state_container:
                        OrderDetailFragment.this.orderParams.setExpanded(true);
                        OrderDetailFragment.this.analytics.addParam("order_id", Long.valueOf(OrderDetailFragment.this.orderParams.getOrderId())).trackView("b_ia8bggkn");
                        return;
                    // The dimmed blank area and the close button both collapse that same panel.
                    case R.id.blank_area:
                    case R.id.btn_close:
                        OrderDetailFragment.this.orderParams.setExpanded(false);
                        return;
                    case R.id.tv_error_action:
                        // The error page's action button simply retries the detail load.
                        OrderDetailFragment.this.orderParams.load();
                        return;
                    case R.id.btn_back:
                        OrderDetailFragment.this.getActivity().finish();
                        return;
                    case R.id.iv_right_customer_service:
                        // The customer-service view carries the current OrderDetail as its tag.
                        // With no detail tagged, the click does nothing: it neither navigates nor
                        // logs.
                        OrderDetail orderDetail = (OrderDetail) view.getTag();
                        if (orderDetail != null) {
                            OrderNavigator.navigate(view.getContext(), new OrderNavArgs(orderDetail.orderId, orderDetail.poiId, orderDetail.serviceUrl));
                            OrderDetailFragment.this.analytics.addParam("order_id", Long.valueOf(orderDetail.orderId)).addParam("order_st", Integer.valueOf(orderDetail.detailStatusView.status)).trackClick("b_llwcbrur");
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        this.payReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "142a283fe80842893892e24316c85c0a", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "142a283fe80842893892e24316c85c0a", new Class[]{Context.class, Intent.class}, Void.TYPE);
                } else {
                    // Restarts the broadcast VIEW intent as an activity with request code 1, so
                    // its result comes back through the REQUEST_PAY branch of onActivityResult.
                    OrderDetailFragment.this.startActivityForResult(intent, 1);
                }
            }
        };
        this.refreshListener = new PullToRefreshBase.d_2<ListView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.d_2
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, "1d4784101a02a24f22e59f177a48a887", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, "1d4784101a02a24f22e59f177a48a887", new Class[]{PullToRefreshBase.class}, Void.TYPE);
                } else {
                    // A pull-down refresh reloads the order. The second callback, b, is left
                    // empty.
                    OrderDetailFragment.this.orderParams.load();
                }
            }

            @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.d_2
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
            }
        };
        this.orderItemListener = new OrderItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.retail.c.android.ui.order.action.OrderItemListener
            public void onItemClick(long orderId, int type) {
                if (PatchProxy.isSupport(new Object[]{new Long(orderId), new Integer(type)}, this, changeQuickRedirect, false, "bfaed9615068fabc451f1aa5b32fd0a0", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(orderId), new Integer(type)}, this, changeQuickRedirect, false, "bfaed9615068fabc451f1aa5b32fd0a0", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
                } else if (type == 1) {
                    OrderDetailFragment.this.analytics.addParam("order_id", Long.valueOf(orderId)).trackClick("b_iyi8l9ar");
                } else if (type == 3) {
                    OrderDetailFragment.this.analytics.addParam("order_id", Long.valueOf(orderId)).trackClick("b_i7oxfmeu");
                }
            }

            @Override // com.meituan.retail.c.android.ui.order.action.OrderItemListener
            public void onItemLoaded(long orderId, int type, Object object) {
                if (PatchProxy.isSupport(new Object[]{new Long(orderId), new Integer(type), object}, this, changeQuickRedirect, false, "675d8c2495bb1569d407e91c0cdf88c3", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(orderId), new Integer(type), object}, this, changeQuickRedirect, false, "675d8c2495bb1569d407e91c0cdf88c3", new Class[]{Long.TYPE, Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                // Every type except 3 reloads the order before the view holder handles the result.
                // A type-3 result only updates the holder.
                if (type != 3) {
                    OrderDetailFragment.this.orderParams.load();
                }
                if (OrderDetailFragment.this.viewHolder != null) {
                    OrderDetailFragment.this.viewHolder.handleResult(type, object);
                }
                // For type 1 the object is cast to OrderResult, so a type-1 load must deliver one.
                // Status handling runs only while the order's current status counts as pay flow.
                if (type == 1 && OrderStatusHelper.isPayFlow(OrderDetailFragment.this.orderParams.getStatus())) {
                    OrderStatusHelper.handleStatus(OrderDetailFragment.this.getActivity(), orderId, ((OrderResult) object).status);
                }
            }

            @Override // com.meituan.retail.c.android.ui.order.action.OrderItemListener
            public void onItemFailed(long orderId, int type, ApiError error) {
                if (PatchProxy.isSupport(new Object[]{new Long(orderId), new Integer(type), error}, this, changeQuickRedirect, false, "e36d115a266e569fe49e7e98e41d4bca", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(orderId), new Integer(type), error}, this, changeQuickRedirect, false, "e36d115a266e569fe49e7e98e41d4bca", new Class[]{Long.TYPE, Integer.TYPE, ApiError.class}, Void.TYPE);
                    return;
                }
                // An error that OrderErrorHelper treats as navigable opens its dialog with
                // navigation args, but only while the fragment has an activity. Otherwise,
                // including a navigable error after detaching, the message shows inline if the
                // view holder still exists.
                if (OrderErrorHelper.isNavigableError(error.code) && OrderDetailFragment.this.getActivity() != null) {
                    OrderErrorHelper.show(OrderDetailFragment.this.getActivity(), error.getErrorMessage(), new OrderNavArgs(orderId, OrderDetailFragment.this.orderId, OrderDetailFragment.this.serviceUrl));
                } else if (OrderDetailFragment.this.viewHolder != null) {
                    OrderDetailFragment.this.viewHolder.showError(error.getErrorMessage());
                }
            }

            @Override // com.meituan.retail.c.android.ui.order.action.OrderItemListener
            public void onItemCoupon(long orderId, int type) {
                if (PatchProxy.isSupport(new Object[]{new Long(orderId), new Integer(type)}, this, changeQuickRedirect, false, "4120fd1a1d587b24d01a1c9a685ca852", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(orderId), new Integer(type)}, this, changeQuickRedirect, false, "4120fd1a1d587b24d01a1c9a685ca852", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // Opens the coupon screen with request code 2, whose result reloads the order
                    // in onActivityResult.
                    OrderStatusHelper.navigateCoupon(OrderDetailFragment.this, orderId, 2);
                }
            }
        };
        this.detailListener = new RefreshClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.retail.c.android.ui.order.detail.RefreshClickListener
            public void onDetailRefresh(OrderDetail orderDetail) {
                if (PatchProxy.isSupport(new Object[]{orderDetail}, this, changeQuickRedirect, false, "51eb8972451e0528705849182b71bf7c", 4611686018427387904L, new Class[]{OrderDetail.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{orderDetail}, this, changeQuickRedirect, false, "51eb8972451e0528705849182b71bf7c", new Class[]{OrderDetail.class}, Void.TYPE);
                    return;
                }
                // Each refreshed detail first decides which prompt to show. The poiId and service
                // URL are then stored for the error navigation in onItemFailed.
                OrderDetailFragment.this.handleOrderStatus(orderDetail);
                OrderDetailFragment.this.orderId = orderDetail.poiId;
                OrderDetailFragment.this.serviceUrl = orderDetail.serviceUrl;
            }
        };
    }

    /**
     * Binds the view inflated from the push stub to the pay-success holder. Its clearPendingCoupon
     * ends the presenter's lifetime.
     */
    private class DetailHelper extends PaySuccessBaseHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DetailHelper(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{OrderDetailFragment.this, view}, this, changeQuickRedirect, false, "b8ceb335684cabf7849814948ede1503", 4611686018427387904L, new Class[]{OrderDetailFragment.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OrderDetailFragment.this, view}, this, changeQuickRedirect, false, "b8ceb335684cabf7849814948ede1503", new Class[]{OrderDetailFragment.class, View.class}, Void.TYPE);
            }
        }

        @Override // com.meituan.retail.c.android.ui.order.pay.PaySuccessBaseHolder
        public void clearPendingCoupon() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8b3e232f4b85dd5ca7fdc32f0f78336", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8b3e232f4b85dd5ca7fdc32f0f78336", new Class[0], Void.TYPE);
                return;
            }
            // Dropping the presenter before reloading stops onResume and onPause from forwarding
            // to it. The reload then refreshes the detail shown beneath it.
            OrderDetailFragment.this.payHelper = null;
            OrderDetailFragment.this.orderParams.load();
        }
    }

    @Override // com.meituan.retail.c.android.ui.base.BaseFragment
    public Set<Integer> collectExcludedIds(Set<Integer> set) {
        if (PatchProxy.isSupport(new Object[]{set}, this, changeQuickRedirect, false, "0f878201b26f7cf2371c39cfebd32ccc", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{set}, this, changeQuickRedirect, false, "0f878201b26f7cf2371c39cfebd32ccc", new Class[]{Set.class}, Set.class);
        }
        // Adds both title layout ids to the caller's set in place, then returns whatever the base
        // implementation makes of that same set.
        set.add(R.id.title_map_back_layout);
        set.add(R.id.layout_order_detail_title);
        return super.collectExcludedIds(set);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Bundle extras;
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "87ab45a2b9a716b59ec1c0a621ce7a55", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "87ab45a2b9a716b59ec1c0a621ce7a55", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Analytics must exist before handlePayResult, which may log a pay-success view event.
        this.analytics = OrderAnalytics.create(this, getPageId());
        // Fragment arguments take priority. Without them, the hosting activity's intent extras
        // supply the order parameters instead.
        if (getArguments() == null) {
            extras = getActivity().getIntent().getExtras();
        } else {
            extras = getArguments();
        }
        this.orderParams = new OrderParams(extras);
        long orderId = this.orderParams.getOrderId();
        // Payment follow-ups from the launch extras run once per creation, before any view exists.
        handlePayResult(extras, orderId);
        // The result is set up front. Any later finish, from the back button or from
        // openPaySuccess, therefore returns result code 1 with this order id unless another
        // setResult replaces it.
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        getActivity().setResult(1, intent);
        // Only the scheme of the cashier launch URI is kept. The filter matches local VIEW
        // broadcasts that carry that scheme, and payReceiver turns each one into an activity start
        // for a result.
        String scheme = Uri.parse("meituanpayment://cashier/launch").getScheme();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.VIEW");
        intentFilter.addDataScheme(scheme);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.payReceiver, intentFilter);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "08a9cfed3ab8189c894fd60fbbfddd78", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "08a9cfed3ab8189c894fd60fbbfddd78", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_order_detail, viewGroup, false);
        // The adapter factory's request wrapper shares requestManager and orderItemListener. Item
        // actions therefore report back through the listener and are cancelled with the fragment.
        this.viewHolder = new OrderDetailViewHolder(inflate, new DetailAdapterFactory(new DetailRequestWrapper(this.requestManager, this.orderItemListener)));
        // Attached for each new view and cleared again in onDestroyView.
        this.viewHolder.detailListener = this.detailListener;
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "bef93b5ab7b102e118bc1c965f3fe7ea", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "bef93b5ab7b102e118bc1c965f3fe7ea", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        // Saved view state is restored first. orderParams is then bound to the holder, and both
        // adapters come from orderParams.
        this.viewHolder.restoreState(bundle);
        this.orderParams.bind(this.viewHolder);
        this.viewHolder.orderList.setAdapter(this.orderParams.getOrderAdapter());
        this.viewHolder.couponList.setAdapter(this.orderParams.getCouponAdapter());
        this.viewHolder.backView.setOnClickListener(this.clickListener);
        this.viewHolder.customerServiceView.setOnClickListener(this.clickListener);
        // The blank area and the close button are found by id inside blankArea, and both share the
        // same click listener.
        this.viewHolder.blankArea.findViewById(R.id.blank_area).setOnClickListener(this.clickListener);
        this.viewHolder.blankArea.findViewById(R.id.btn_close).setOnClickListener(this.clickListener);
        this.viewHolder.stateContainer.setOnClickListener(this.clickListener);
        this.viewHolder.errorAction.setOnClickListener(this.clickListener);
        this.viewHolder.refreshLayout.setOnRefreshListener(this.refreshListener);
        // The presenter is created only when the push stub actually inflates. resume() is called
        // right after show() because onResume skips a null payHelper, so an inflate that happens
        // after onResume would otherwise leave the presenter unresumed.
        this.viewHolder.pushStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewStub.OnInflateListener
            public void onInflate(ViewStub viewStub, View view) {
                if (PatchProxy.isSupport(new Object[]{viewStub, view}, this, changeQuickRedirect, false, "4590a07337a97b1dc1be6617396ab9fe", 4611686018427387904L, new Class[]{ViewStub.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewStub, view}, this, changeQuickRedirect, false, "4590a07337a97b1dc1be6617396ab9fe", new Class[]{ViewStub.class, View.class}, Void.TYPE);
                    return;
                }
                long orderId = OrderDetailFragment.this.orderParams.getOrderId();
                DetailHelper detailHelper = new DetailHelper(view);
                OrderDetailFragment.this.payHelper = new OrderPresenter(orderId, detailHelper);
                // The anchor view's location array supplies the two offsets passed to show, first
                // entry then second.
                int[] location = TextViewUtils.getLocation(detailHelper.anchorView, 0);
                OrderDetailFragment.this.payHelper.show(OrderDetailFragment.this.getActivity(), "", location[0], location[1]);
                OrderDetailFragment.this.payHelper.resume();
            }
        });
    }

    private void showPushDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4b795d9ce02d361f1e8251e8e5be933", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4b795d9ce02d361f1e8251e8e5be933", new Class[0], Void.TYPE);
        } else if (!this.pushShown && BundleUtils.getBoolean(getActivity().getIntent().getExtras(), "is_show_push", false)) {
            // Like the voucher, the push prompt is shown at most once per fragment instance.
            this.pushShown = true;
            PushDialogHelper.PushDialogParams pushDialogParams = new PushDialogHelper.PushDialogParams();
            pushDialogParams.onShowListener = new DialogInterface.OnShowListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnShowListener
                public void onShow(DialogInterface dialogInterface) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "c22ad04f985e01fa455e4bad8c496eec", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "c22ad04f985e01fa455e4bad8c496eec", new Class[]{DialogInterface.class}, Void.TYPE);
                        return;
                    }
                    OrderDetailFragment.this.analytics.trackShow("b_s3vpxg9l");
                }
            };
            pushDialogParams.onButtonListener = new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "0a563020b1b0cb5d06a524cb6d6ebd23", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "0a563020b1b0cb5d06a524cb6d6ebd23", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // -1 is DialogInterface.BUTTON_POSITIVE, so the positive button logs one tap
                    // event and any other button logs the other.
                    OrderDetailFragment.this.analytics.trackTap(i == -1 ? "b_1apg1czg" : "b_0qj4nu06");
                }
            };
            PushDialogHelper.show(getActivity(), pushDialogParams);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1de62eca7f0d1962f2b6504e224624d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1de62eca7f0d1962f2b6504e224624d", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Loading in onStart fetches the order again each time the page becomes visible, not just
        // on first creation.
        this.orderParams.load();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74876340660b391360f9e165df8b2045", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74876340660b391360f9e165df8b2045", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The view holder and, when present, the pay presenter are resumed and paused in step with
        // the fragment.
        this.viewHolder.resume();
        if (this.payHelper != null) {
            this.payHelper.resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51c0920dd65dc5c72e125e82c5605250", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51c0920dd65dc5c72e125e82c5605250", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.viewHolder.pause();
        if (this.payHelper != null) {
            this.payHelper.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06df54cf0dae642091d19edee8e106fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06df54cf0dae642091d19edee8e106fb", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // The detail callback and the orderParams callback are cleared, so loads that finish after
        // the view is gone no longer reach handleOrderStatus through this holder.
        this.viewHolder.detailListener = null;
        this.viewHolder.refresh();
        this.orderParams.setCallback(null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f23654b7ec1feb0f483052804e283bce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f23654b7ec1feb0f483052804e283bce", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Teardown: orderParams is released, pending requests are cancelled, and the receiver
        // registered in onCreate is removed.
        this.orderParams.release();
        this.requestManager.cancel();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.payReceiver);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "baf33f9a026447f0d1a9c279cdf3c7a2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "baf33f9a026447f0d1a9c279cdf3c7a2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // The holder writes its state here, and restoreState reads it back in onActivityCreated.
        this.viewHolder.saveState(bundle);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "e94997df4f3ae2517f486e9645a38911", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "e94997df4f3ae2517f486e9645a38911", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        // On request 1 with RESULT_OK (-1), the order reloads and a view is logged. A successful
        // payment then opens the pay-success screen; otherwise the coupon dialog opens with take
        // type 2. Any other result code only reloads. After openPaySuccess, control reaches the
        // check for request 2, which fails because the request is 1.
        if (i == 1) {
            this.orderParams.load();
            if (i2 == -1) {
                long orderId2 = this.orderParams.getOrderId();
                this.analytics.addParam("order_id", Long.valueOf(orderId2)).trackView("b_xhiqyq74");
                if (this.orderParams.isPaySuccess()) {
                    openPaySuccess();
                } else {
                    showCouponDialog(2, orderId2);
                    return;
                }
            } else {
                return;
            }
        }
        // A return from the coupon screen reloads the order whatever its result code.
        if (i == 2) {
            this.orderParams.load();
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_r9ylt2x";
    }

    @Override // com.meituan.retail.c.android.ui.BackPressHandler
    public boolean isRefreshing() {
        // A back press collapses the state panel. The boolean that orderParams.setExpanded(false)
        // returns goes back to the BackPressHandler caller.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e39209586df74e1bfddb5404ac7269ec", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e39209586df74e1bfddb5404ac7269ec", new Class[0], Boolean.TYPE)).booleanValue() : this.orderParams.setExpanded(false);
    }

    private void handlePayResult(Bundle bundle, long j) {
        if (PatchProxy.isSupport(new Object[]{bundle, new Long(j)}, this, changeQuickRedirect, false, "3163a1990d91867b108e65b5a00ef96c", 4611686018427387904L, new Class[]{Bundle.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle, new Long(j)}, this, changeQuickRedirect, false, "3163a1990d91867b108e65b5a00ef96c", new Class[]{Bundle.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // The coupon flag takes priority over payment success. For example, extras with
        // is_show_coupon=true and is_pay_success=true show only the coupon dialog, with
        // coupon_take_type or -1 when it is missing. Only a pay success without a coupon request
        // logs the view, shows the promotion and queries the no-secret-pay state.
        boolean z = bundle.getBoolean("is_pay_success", false);
        if (bundle.getBoolean("is_show_coupon", false)) {
            showCouponDialog(bundle.getInt("coupon_take_type", -1), j);
        } else if (z) {
            this.analytics.addParam("order_id", Long.valueOf(j)).trackView("b_xhiqyq74");
            showPromotion(j);
            checkWxNoSecretPay(j);
        }
    }

    private void showCouponDialog(int i, long j) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "cfff90738c1bdd739478e7f1d1396a8b", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "cfff90738c1bdd739478e7f1d1396a8b", new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        if (this.promotionHelper == null) {
            this.promotionHelper = new PromotionHelper();
        }
        // The host activity must be a BaseActivity, or this cast throws ClassCastException. The
        // same holds in showPromotion.
        this.promotionHelper.show((BaseActivity) getActivity(), i, j);
    }

    private void openPaySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1803215f6f0f382a1b7a80f45f7d87e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1803215f6f0f382a1b7a80f45f7d87e", new Class[0], Void.TYPE);
            return;
        }
        // Finishing right after starting the pay-success screen puts that screen in place of this
        // one.
        BlgOrderPaySuccessActivity.start(getActivity(), this.orderParams.getOrderId());
        getActivity().finish();
    }

    private void showPromotion(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "628954055bf72562a34e6886035d869a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "628954055bf72562a34e6886035d869a", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (this.promotionHelper == null) {
            this.promotionHelper = new PromotionHelper();
        }
        this.promotionHelper.show((BaseActivity) getActivity(), j);
    }

    private void checkWxNoSecretPay(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "c9612b076465aa0297d382905385a708", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "c9612b076465aa0297d382905385a708", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // The query runs through requestManager, so onDestroy cancels it if it is still
            // pending. Only offline orders log an event, and the event id depends on whether
            // no-secret pay is open. Errors are ignored.
            RequestHelper.execute(ApiClient.getInstance().createService(IWxPayService.class).isOpenWXNoSecretPay(j), new RequestHelper.ResponseCallback<NoSecretPayOpenStatus>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.retail.c.android.request.RequestHelper.ResponseCallback
                public void onSuccess(NoSecretPayOpenStatus noSecretPayOpenStatus) {
                    if (PatchProxy.isSupport(new Object[]{noSecretPayOpenStatus}, this, changeQuickRedirect, false, "15f4d28577e3c4a669ead7861e02d52e", 4611686018427387904L, new Class[]{NoSecretPayOpenStatus.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{noSecretPayOpenStatus}, this, changeQuickRedirect, false, "15f4d28577e3c4a669ead7861e02d52e", new Class[]{NoSecretPayOpenStatus.class}, Void.TYPE);
                    } else if (noSecretPayOpenStatus.isOfflineOrder) {
                        OrderDetailFragment.this.analytics.trackView(noSecretPayOpenStatus.isOpenWXNoSecretPay ? "b_1syceq5s" : "b_ucldp3m2");
                    }
                }

                @Override // com.meituan.retail.c.android.request.RequestHelper.ResponseCallback
                public void onError(ApiError apiError) {
                }
            }, this.requestManager);
        }
    }

    private OrderItem findVoucherItem(OrderDetail orderDetail) {
        if (PatchProxy.isSupport(new Object[]{orderDetail}, this, changeQuickRedirect, false, "9e224b1ce6c53d4615ec1cdee77111de", 4611686018427387904L, new Class[]{OrderDetail.class}, OrderItem.class)) {
            return (OrderItem) PatchProxy.accessDispatch(new Object[]{orderDetail}, this, changeQuickRedirect, false, "9e224b1ce6c53d4615ec1cdee77111de", new Class[]{OrderDetail.class}, OrderItem.class);
        }
        // The first voucher-card item in the order's list is returned; a detail without one yields
        // null.
        for (OrderItem orderItem : orderDetail.getOrderItems()) {
            if (orderItem.isVoucherCard()) {
                return orderItem;
            }
        }
        return null;
    }

    private boolean showVoucherIfNeeded(OrderDetail orderDetail) {
        boolean z;
        boolean z2;
        if (PatchProxy.isSupport(new Object[]{orderDetail}, this, changeQuickRedirect, false, "1425d6451bc454f6ce07d15dd86fb3b1", 4611686018427387904L, new Class[]{OrderDetail.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{orderDetail}, this, changeQuickRedirect, false, "1425d6451bc454f6ce07d15dd86fb3b1", new Class[]{OrderDetail.class}, Boolean.TYPE)).booleanValue();
        }
        z = false;
        // All four conditions must hold: no voucher shown yet, detail type 2, a voucher status
        // according to VoucherHelper, and is_pay_success in the activity intent extras. Even then,
        // a detail with no voucher-card item shows nothing and returns false.
        if (!this.couponShown && orderDetail.type == 2 && VoucherHelper.isVoucherStatus(OrderDetail.getStatus(orderDetail)) && BundleUtils.getBoolean(getActivity().getIntent().getExtras(), "is_pay_success", false)) {
            OrderItem findVoucherItem = findVoucherItem(orderDetail);
            if (findVoucherItem != null) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (z2) {
                VoucherHelper.show(getActivity(), new VoucherHelper.VoucherParams(findVoucherItem.poiId, findVoucherItem.skuName));
                z = true;
                this.couponShown = true;
            }
        }
        return z;
    }

    private void handleOrderStatus(OrderDetail orderDetail) {
        if (PatchProxy.isSupport(new Object[]{orderDetail}, this, changeQuickRedirect, false, "5b26428316fa65ec3f4165e5c74def66", 4611686018427387904L, new Class[]{OrderDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderDetail}, this, changeQuickRedirect, false, "5b26428316fa65ec3f4165e5c74def66", new Class[]{OrderDetail.class}, Void.TYPE);
        } else if (!showVoucherIfNeeded(orderDetail)) {
            showPushDialog();
        }
    }
}
