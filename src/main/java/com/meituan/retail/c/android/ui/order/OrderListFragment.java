/*
 * Shows a paged, pull-to-refresh list of orders and runs per-order actions through IOrderService.
 * Setup builds a PullToRefreshRecyclerView whose RecyclerView shows an OrderListAdapter wrapped in
 * a LoadMoreAdapter. loadOrders fetches the first page and loadMoreOrders appends later pages, and
 * the two share the offset, total and orderList fields. Cancel, recover and the payment result
 * refetch only the changed order through refreshSingleOrder, while confirm and a successful login
 * reload the whole list. A payment stores its order in pendingOrderId so the result handler for
 * request code 1 can refresh that order and, on RESULT_OK, open its detail page.
 */
package com.meituan.retail.c.android.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.passport.pojo.User;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.AccountManager;
import com.meituan.retail.c.android.analytics.AnalyticsTracker;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.order.OrderListResponse;
import com.meituan.retail.c.android.model.order.OrderSubmitResult;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.ApiSubscriber;
import com.meituan.retail.c.android.network.api.IOrderService;
import com.meituan.retail.c.android.ui.base.BaseFragment;
import com.meituan.retail.c.android.ui.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.util.CollectionUtil;
import com.meituan.retail.c.android.util.ToastUtil;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

/**
 * 我的订单列表内容页
 */
public class OrderListFragment extends BaseFragment implements
        com.b.a.a.e.f<RecyclerView>,
        OrderEventBus.OrderEventListener {

    /**
     * When it is non-null and PatchProxy supports a method id, each method below forwards its
     * arguments through PatchProxy and returns without running its own body. Each anonymous
     * subscriber carries its own field of this kind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in the view setup method. Both load paths and their callbacks call into it.
     */
    private PullToRefreshRecyclerView refreshLayout;
    /**
     * Holds the rows shown. The load callbacks push orderList into it, and refreshSingleOrder
     * replaces a single row in it.
     */
    private OrderListAdapter orderAdapter;
    /**
     * Rows loaded so far. The first page replaces it and each later page is appended to it, so it
     * can be the very list object the first response carried.
     */
    private List<OrderListResponse.OrderViewItem> orderList;
    /**
     * Order id from the last successful payOrder, read when the request code 1 result arrives.
     * Only the latest id is kept.
     */
    private long pendingOrderId;
    /**
     * Wraps orderAdapter. Its no-more-data flag is cleared on each full reload and set once offset
     * reaches total.
     */
    private LoadMoreAdapter adapter;

    /**
     * Order count reported by the server in the latest non-empty page. It is 0 until such a page
     * arrives, and loadMoreOrders stops once offset reaches it.
     */
    private int total;
    /**
     * Index of the next order to request. It is 0 for the first page and then grows by pageSize
     * after each non-empty page, giving 10, 20, 30 and so on.
     */
    private int offset;
    /**
     * Page size sent with every list request and also the step added to offset.
     */
    private int pageSize = 10;

    /**
     * Subscription from the login started by the login button on the token error view.
     * onLoginError unsubscribes it.
     */
    private rx.k loginSubscription;

    @Override
    public View c(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11938)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11938);
        }
        // Passing false leaves the inflated view unattached, so the caller adds it to the
        // container.
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void refresh() {
        // Reloads from the first page. It runs after confirmOrder succeeds and after a successful
        // login.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11939)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11939);
            return;
        }
        loadOrders();
    }

    /**
     * Wires up the list. The pull view is set to mode BOTH and reports to this fragment, whose two
     * listener methods either reload or fetch the next page. orderAdapter is wrapped by
     * LoadMoreAdapter before the wrapper is set on the RecyclerView.
     */
    @Override
    public void a(View rootView, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, 11940)) {
            PatchProxy.accessDispatchVoid(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, 11940);
            return;
        }
        super.a(rootView, savedInstanceState);
        AnalyticsTracker.trackPageView("");
        refreshLayout = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptr_order_list);
        refreshLayout.setMode(com.b.a.a.e.b_2.BOTH);
        refreshLayout.setOnRefreshListener(this);
        final RecyclerView refreshableView = refreshLayout.getRefreshableView();
        orderAdapter = new OrderListAdapter(this);
        adapter = new LoadMoreAdapter(refreshLayout, orderAdapter, true);
        refreshableView.setAdapter(adapter);
        refreshableView.setLayoutManager(new LinearLayoutManager(m()));
    }

    /**
     * Starts the first page load after the superclass step.
     */
    @Override
    public void d(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11941)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11941);
            return;
        }
        super.d(savedInstanceState);
        loadOrders();
    }

    /**
     * Registers on the OrderEventBus instance, and g() removes the same registration, so the two
     * calls must stay paired.
     */
    @Override
    public void f() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11942)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11942);
            return;
        }
        super.f();
        OrderEventBus.getInstance(m()).register(this);
    }

    @Override
    public void g() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11943)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11943);
            return;
        }
        super.g();
        OrderEventBus.getInstance(m()).unregister(this);
    }

    /**
     * Each time the fragment becomes visible, the list reloads from offset 0 and a page view is
     * tracked under the class name. Becoming hidden does nothing.
     */
    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{isVisibleToUser}, this, changeQuickRedirect, false, 11944)) {
            PatchProxy.accessDispatchVoid(new Object[]{isVisibleToUser}, this, changeQuickRedirect, false, 11944);
            return;
        }
        if (isVisibleToUser) {
            loadOrders();
            AnalyticsTracker.trackPageView(OrderListFragment.class.getName());
        }
    }

    /**
     * Listener callback that drops the current paging and reloads the first page.
     */
    @Override
    public void a(com.b.a.a.e<RecyclerView> refreshView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 11945)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 11945);
            return;
        }
        loadOrders();
    }

    /**
     * Listener callback that asks for the page after those already shown.
     */
    @Override
    public void b(com.b.a.a.e<RecyclerView> refreshView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 11946)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 11946);
            return;
        }
        loadMoreOrders();
    }

    /**
     * Resets paging and fetches offset 0 with pageSize. A non-empty reply replaces orderList, sets
     * total and sets offset to pageSize. A null or empty reply moves to state 2, leaves orderList
     * and total untouched, and keeps offset at 0.
     */
    private void loadOrders() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11947)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11947);
            return;
        }
        // Offset is zeroed before the request so that 0 is the value sent for the first page.
        offset = 0;
        showState(0);
        // Clears any earlier end-of-list flag so paging can resume after a reload.
        adapter.setNoMoreData(false);
        ApiClient.getInstance().create(IOrderService.class)
                .getOrderList(offset, pageSize)
                .a(rx.a.b.a_2.a())
                .a(a(com.trello.rxlifecycle.b_2.DESTROY))
                .b(new ApiSubscriber<OrderListResponse, ApiResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(OrderListResponse response) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 12045)) {
                            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 12045);
                            return;
                        }
                        // A null response and an empty orderViewList both fall through to state 2.
                        if (response != null && !CollectionUtil.isEmpty(response.orderViewList)) {
                            total = response.total;
                            // Offset is set to pageSize rather than added to, because the first
                            // page always starts at 0. A short first page of 3 orders with total 3
                            // still gives offset 10, so the next page request stops at the 10 >= 3
                            // check.
                            offset = pageSize;
                            orderList = response.orderViewList;
                            orderAdapter.setOrders(orderList);
                            orderAdapter.notifyOrdersChanged();
                            showState(1);
                            refreshLayout.j();
                            return;
                        }
                        showState(2);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 12046)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 12046);
                            return;
                        }
                        // The ApiError is passed along with state 3, and j() is then called on the
                        // pull view as on the success path.
                        showState(3, error);
                        refreshLayout.j();
                    }
                });
    }

    /**
     * Appends the next page. With total 23 and pageSize 10, offsets 10 and 20 are fetched and
     * offset becomes 30. The next call then meets 30 >= 23, shows the no-more-data toast and flags
     * the adapter without sending any request.
     */
    private void loadMoreOrders() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11948)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11948);
            return;
        }
        // This is also true before any non-empty page has arrived, since total and offset are then
        // both 0.
        if (offset >= total) {
            refreshLayout.j();
            ToastUtil.show(R.string.app_loading_no_more_data);
            adapter.setNoMoreData(true);
            return;
        }
        ApiClient.getInstance().create(IOrderService.class)
                .getOrderList(offset, pageSize)
                .a(rx.a.b.a_2.a())
                .a(this.<OrderListResponse>a(com.trello.rxlifecycle.b_2.DESTROY))
                .b(new ApiSubscriber<OrderListResponse, ApiResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(OrderListResponse response) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 12047)) {
                            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 12047);
                            return;
                        }
                        // State 1 is set before the emptiness check, so an empty later page does
                        // not move the screen to state 2 the way an empty first page does.
                        showState(1);
                        // An empty page leaves offset and total unchanged, so the next attempt
                        // asks for the same offset again.
                        if (response == null || CollectionUtil.isEmpty(response.orderViewList)) {
                            refreshLayout.j();
                            return;
                        }
                        total = response.total;
                        // Offset advances by a full pageSize even when the reply held fewer items,
                        // and paging then ends through the offset >= total check.
                        offset = offset + pageSize;
                        // If orderList is still null or empty, the page becomes the list itself.
                        // Otherwise its items are appended in place to the existing list, which is
                        // then handed to the adapter again.
                        if (CollectionUtil.isEmpty(orderList)) {
                            orderList = response.orderViewList;
                        } else {
                            orderList.addAll(response.orderViewList);
                        }
                        orderAdapter.setOrders(orderList);
                        orderAdapter.notifyOrdersChanged();
                        refreshLayout.j();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 12048)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 12048);
                            return;
                        }
                        // A failed page changes no paging state, so the next try requests the same
                        // offset. Only j() is called on the pull view.
                        refreshLayout.j();
                    }
                });
    }

    /**
     * Records an analytics event keyed by order_id and asks the service to cancel the order. On
     * success it refetches only that order rather than the whole list, and on failure it shows the
     * server's error message as a toast.
     */
    @Override
    public void cancelOrder(final long orderId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, 11949)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderId}, this, changeQuickRedirect, false, 11949);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        AnalyticsTracker.trackEvent("", params);
        ApiClient.getInstance().create(IOrderService.class)
                .cancelOrder(orderId)
                .a(rx.a.b.a_2.a())
                .a(this.<Object>a(com.trello.rxlifecycle.b_2.DESTROY))
                .b(new ApiSubscriber<Object, ApiResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object o) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 12050)) {
                            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 12050);
                            return;
                        }
                        refreshSingleOrder(orderId);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 12051)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 12051);
                            return;
                        }
                        ToastUtil.show(error.getErrorMessage());
                    }
                });
    }

    /**
     * Same flow as cancelOrder but without the analytics event: recover through the service, then
     * either refetch the one order or toast the error.
     */
    @Override
    public void recoverOrder(final long orderId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, 11950)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderId}, this, changeQuickRedirect, false, 11950);
            return;
        }
        ApiClient.getInstance().create(IOrderService.class)
                .recoveryOrder(orderId)
                .a(rx.a.b.a_2.a())
                .a(this.<Object>a(com.trello.rxlifecycle.b_2.DESTROY))
                .b(new ApiSubscriber<Object, ApiResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object o) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 12037)) {
                            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 12037);
                            return;
                        }
                        refreshSingleOrder(orderId);
                    }

                    @Override
                    public void onFailure(ApiError<ApiResponse> error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 12038)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 12038);
                            return;
                        }
                        ToastUtil.show(error.getErrorMessage());
                    }
                });
    }

    /**
     * Fetches one order by id and passes the first item of the reply to orderAdapter.updateOrder.
     * The paging fields offset, total and orderList are not touched. An empty reply gives state 2,
     * and a failure gives state 3 plus a toast.
     */
    public void refreshSingleOrder(final long orderId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, 11951)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderId}, this, changeQuickRedirect, false, 11951);
            return;
        }
        // Moves to state 0 before the request, the same state loadOrders sets before its own
        // request.
        showState(0);
        ApiClient.getInstance().create(IOrderService.class)
                .getSingleOrderInfo(orderId)
                .a(rx.a.b.a_2.a())
                .a(this.<OrderListResponse>a(com.trello.rxlifecycle.b_2.DESTROY))
                .b(new ApiSubscriber<OrderListResponse, ApiResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(OrderListResponse response) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 12039)) {
                            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 12039);
                            return;
                        }
                        if (response != null && !CollectionUtil.isEmpty(response.orderViewList)) {
                            showState(1);
                            // Only the first item is used, and any further items in the reply are
                            // ignored.
                            final OrderListResponse.OrderViewItem orderViewItem = response.orderViewList.get(0);
                            orderAdapter.updateOrder(orderViewItem);
                            return;
                        }
                        showState(2);
                    }

                    @Override
                    public void onFailure(ApiError<ApiResponse> error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 12040)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 12040);
                            return;
                        }
                        showState(3, error);
                        ToastUtil.show(error.getErrorMessage());
                    }
                });
    }

    /**
     * Records an event and asks the service for payment data. On success it builds a VIEW intent
     * with the trade number and pay token as query parameters and passes it to a() with request
     * code 1, which the result handler below matches.
     */
    @Override
    public void payOrder(final long orderId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, 11952)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderId}, this, changeQuickRedirect, false, 11952);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        AnalyticsTracker.trackEvent("", params);
        ApiClient.getInstance().create(IOrderService.class)
                .payOrder(orderId)
                .a(rx.a.b.a_2.a())
                .a(this.<OrderSubmitResult>a(com.trello.rxlifecycle.b_2.DESTROY))
                .b(new ApiSubscriber<OrderSubmitResult, ApiResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(OrderSubmitResult result) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 12041)) {
                            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 12041);
                            return;
                        }
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Query values are added through the Uri builder, which percent-encodes
                        // them.
                        Uri.Builder builder = Uri.parse("apppayment://cashier.example/launch").buildUpon();
                        builder.appendQueryParameter("trade_number", result.tradeno);
                        builder.appendQueryParameter("pay_token", result.payToken);
                        intent.setData(builder.build());
                        // Limits the intent to the package named by getPackageName() on m(), so
                        // only a component in that package can receive it.
                        intent.setPackage(OrderListFragment.this.m().getPackageName());
                        // Stored before the intent goes out, and taken from the payment result
                        // rather than the orderId argument. The result handler therefore refreshes
                        // whichever order the server returned.
                        pendingOrderId = result.orderId;
                        OrderListFragment.this.a(intent, 1);
                    }

                    @Override
                    public void onFailure(ApiError<ApiResponse> error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 12042)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 12042);
                            return;
                        }
                        ToastUtil.show(error.getErrorMessage());
                    }
                });
    }

    /**
     * Confirms the order and, on success, reloads the full list from offset 0 instead of
     * refetching one row.
     */
    @Override
    public void confirmOrder(final long orderId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, 11953)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderId}, this, changeQuickRedirect, false, 11953);
            return;
        }
        ApiClient.getInstance().create(IOrderService.class)
                .confirmOrder(orderId)
                .a(rx.a.b.a_2.a())
                .a(this.<Object>a(com.trello.rxlifecycle.b_2.DESTROY))
                .b(new ApiSubscriber<Object, ApiResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object o) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 12043)) {
                            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 12043);
                            return;
                        }
                        refresh();
                    }

                    @Override
                    public void onFailure(ApiError<ApiResponse> error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 12044)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 12044);
                            return;
                        }
                        ToastUtil.show(error.getErrorMessage());
                    }
                });
    }

    /**
     * Logs an event with the order id, then passes an ACTION_CALL intent built from poiTel to a().
     */
    @Override
    public void callMerchant(String poiTel, long orderId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{poiTel, orderId}, this, changeQuickRedirect, false, 11954)) {
            PatchProxy.accessDispatchVoid(new Object[]{poiTel, orderId}, this, changeQuickRedirect, false, 11954);
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        AnalyticsTracker.trackEvent("", params);
        a(new Intent(Intent.ACTION_CALL, Uri.parse("" + poiTel)));
    }

    /**
     * Code 5 gets a dedicated layout whose login button starts subscribeLogin. Any other code
     * falls back to the superclass's default error view.
     */
    @Override
    protected View createErrorView(ApiError apiError) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, 11955)) {
            return (View) PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, 11955);
        }
        // 登录态失效时展示重新登录入口
        if (apiError.code == 5) {
            // The layout is inflated with a null parent, so the LayoutParams of its root element
            // are not applied here.
            final View view = LayoutInflater.from(m()).inflate(R.layout.fragment_order_list_token_error, null);
            final Button btnLogin = (Button) view.findViewById(R.id.btn_login);
            btnLogin.setOnClickListener(this::subscribeLogin);
            return view;
        }
        return super.createDefaultErrorView();
    }

    /**
     * Starts the AccountManager login and keeps its subscription. Each click replaces the stored
     * subscription with a new one. A login success reloads the list through refresh, and an error
     * shows a toast and unsubscribes.
     */
    private void subscribeLogin(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11959)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 11959);
            return;
        }
        loginSubscription = AccountManager.getInstance().login(m())
                .a(this::onLoginSuccess, this::onLoginError);
    }

    private void onLoginSuccess(User user) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 11961)) {
            PatchProxy.accessDispatchVoid(new Object[]{user}, this, changeQuickRedirect, false, 11961);
            return;
        }
        refresh();
    }

    private void onLoginError(Throwable error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 11960)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 11960);
            return;
        }
        Toast.makeText(m(), R.string.mine_login_failed, Toast.LENGTH_SHORT).show();
        // Reads loginSubscription, so it relies on subscribeLogin having already stored the
        // subscription.
        loginSubscription.unsubscribe();
    }

    /**
     * Takes the superclass empty view and only replaces the text of its tv_text view, using
     * order_empty_text through c(). The superclass layout must contain tv_text, or the lookup
     * returns null.
     */
    @Override
    protected View createEmptyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11956)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11956);
        }
        final View emptyView = super.createEmptyView();
        final TextView tvText = (TextView) emptyView.findViewById(R.id.tv_text);
        tvText.setText(c(R.string.order_empty_text));
        return emptyView;
    }

    /**
     * Routes results by request code. Code 1, the code payOrder uses, always refreshes
     * pendingOrderId's row and also opens its detail page when the result is RESULT_OK. Code 2
     * refreshes only when resultCode is 1, using the order_id extra or -1 if that extra is absent.
     * Any other request code is ignored.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11957)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11957);
            return;
        }
        super.a(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The refresh runs before the result check, so the row is refetched even when the
                // result is not RESULT_OK.
                refreshSingleOrder(pendingOrderId);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        openOrderDetail(pendingOrderId);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (resultCode) {
                    case 1:
                        refreshSingleOrder(data.getLongExtra("order_id", -1));
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Builds an explicit OrderDetailActivity intent carrying orderId, is_show_coupon set to true
     * and coupon_take_type 2, then passes it to a(). Only the payment result path calls it. The
     * extra key here is orderId, unlike the order_id key read from results.
     */
    private void openOrderDetail(long orderId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, 11958)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderId}, this, changeQuickRedirect, false, 11958);
            return;
        }
        final Intent intent = new Intent(l(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_show_coupon", true);
        intent.putExtra("coupon_take_type", 2);
        a(intent);
    }
}
