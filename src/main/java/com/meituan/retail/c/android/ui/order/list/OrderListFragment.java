/*
 * Shows a paged list of orders in a pull-to-refresh RecyclerView and runs the actions offered on
 * each order. Pull-down, reload, becoming visible and the d override all call loadFirstPage, which
 * resets offset and replaces orderList. Pull-up calls loadNextPage, which appends to that same
 * list while offset is below the server's total. Cancel, recover, pay and confirm call
 * IOrderService and then either refresh one order through refreshOrder or reload the whole list.
 * Single-order refreshes also come from a local broadcast and from onActivityResult, where
 * payOrderId carries the paid order across the cashier round trip.
 */
package com.meituan.retail.c.android.ui.order.list;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.passport.UserCenter;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.AppStateManager;
import com.meituan.retail.c.android.app.RetailApplication;
import com.meituan.retail.c.android.model.order.PayInfo;
import com.meituan.retail.c.android.model.order.OrderListResponse;
import com.meituan.retail.c.android.model.order.OrderListResponse.OrderItem;
import com.meituan.retail.c.android.model.base.ApiErrorBody;
import com.meituan.retail.c.android.network.ServiceFactory;
import com.meituan.retail.c.android.network.api.IOrderService;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.statistics.Analytics;
import com.meituan.retail.c.android.ui.base.BaseFragment;
import com.meituan.retail.c.android.ui.blg.order.BlgOrderPaySuccessActivity;
import com.meituan.retail.c.android.ui.order.OrderChangeNotifier;
import com.meituan.retail.c.android.ui.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.utils.CollectionUtils;
import com.meituan.retail.c.android.utils.Logger;
import com.meituan.retail.c.android.utils.PermissionUtils;
import com.meituan.retail.c.android.utils.ToastUtils2;
import com.meituan.retail.c.android.widget.LoadMoreWrapperAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class OrderListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, OrderChangeNotifier.OrderChangeListener {
    private PullToRefreshRecyclerView refreshView;
    private LoadMoreWrapperAdapter loadMoreAdapter;
    private OrderListAdapter orderListAdapter;

    /**
     * Page size sent with each getOrderList request, and also the step by which offset advances
     * after each successful page, whether or not the page held that many items.
     */
    private int pageSize = 10;
    /**
     * Offset for the next page request: loadFirstPage resets it to 0 and sets it to pageSize on
     * success, and loadNextPage adds pageSize. With pageSize 10 and total 25, requests go out at
     * offsets 0, 10 and 20; offset is then 30, and the next pull-up stops at the total check.
     */
    private int offset;
    /**
     * Total count reported by the last successful page. It stays 0 until a first page succeeds, so
     * a pull-up before that takes the no-more-data branch because 0 >= 0.
     */
    private int total;
    /**
     * Orders currently handed to the adapter. A first page replaces it, later pages append to it,
     * and indexOfOrder searches it after payment.
     */
    private List<OrderItem> orderList;
    /**
     * Order id from the last successful payOrder call, kept so onActivityResult can refresh and
     * navigate for it when request code 1 returns.
     */
    private long payOrderId;


    /**
     * Refreshes a single order when the UPDATE_ORDER_ITEM local broadcast arrives; an intent
     * without an orderId extra refreshes order 0.
     */
    private final BroadcastReceiver orderChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("OrderListFragment","BroadcastReceiver: intent=" + intent, new Object[0]);
            if ("com.meituan.retail.c.android.order.UPDATE_ORDER_ITEM".equals(intent.getAction())){
                long orderId = intent.getLongExtra("orderId", 0);
                refreshOrder(orderId);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    /**
     * Registers orderChangeReceiver with LocalBroadcastManager; C unregisters it, so the receiver
     * stays registered from this call until C runs.
     */
    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);
        IntentFilter localFilter = new IntentFilter("com.meituan.retail.c.android.order.UPDATE_ORDER_ITEM");
        LocalBroadcastManager.getInstance(m()).registerReceiver(orderChangeReceiver, localFilter);
    }

    @Override
    public void reload() {
        loadFirstPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // BOTH mode makes pull-down and pull-up each reach this fragment's listener methods.
        // loadFirstPage and loadNextPage rely on loadMoreAdapter and orderListAdapter being set
        // here before any request runs.
        this.refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptr_order_list);
        this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        this.refreshView.setOnRefreshListener(this);

        RecyclerView recyclerView = this.refreshView.getRefreshableView();
        this.orderListAdapter = new OrderListAdapter(this);
        this.loadMoreAdapter = new LoadMoreWrapperAdapter<>(refreshView, this.orderListAdapter, true);
        recyclerView.setAdapter(loadMoreAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(n()));
    }

    @Override
    public void d(@Nullable Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // onVisibleChanged, reload and pull-down call the same method, and nothing stops
        // overlapping requests, so whichever response arrives last sets the list.
        loadFirstPage();
    }

    @Override
    public void f() {
        super.f();
        // g removes this registration from the OrderChangeNotifier singleton, so the two calls
        // must stay paired.
        OrderChangeNotifier.getInstance().register(this);
    }

    @Override
    public void g() {
        super.g();
        OrderChangeNotifier.getInstance().unregister(this);
    }

    @Override
    public void C() {
        super.C();
        LocalBroadcastManager.getInstance(m()).unregisterReceiver(orderChangeReceiver);
    }

    @Override
    protected void onVisibleChanged(boolean visible){
        // Only becoming visible triggers a load; hiding does nothing.
        if(visible){
            loadFirstPage();
        }
    }

    @NonNull
    @Override
    protected String getPageCid() {
        return "c_rf17qxo";
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadNextPage();
    }

    /**
     * Clears offset and the no-more-data flag before requesting offset 0, so a list that earlier
     * reached its end can page again after a refresh. bindUntilEvent(DESTROY) drops the callbacks
     * once the fragment is destroyed.
     */
    private void loadFirstPage(){
        this.offset = 0;
        setState(0);
        this.loadMoreAdapter.setNoMoreData(false);
        ServiceFactory.getInstance().create(IOrderService.class)
                .getOrderList(offset, pageSize)
                .a(AndroidSchedulers.mainThread())
                .a(this.bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ApiCallback<OrderListResponse, ApiErrorBody>() {
                    @Override
                    public void onSuccess(OrderListResponse result) {
                        // A null response or an empty orderViewList sets state 2 and returns
                        // before total, offset or orderList change, and without calling j on
                        // refreshView.
                        if(result == null || CollectionUtils.isEmpty((Collection<?>) result.orderViewList)){
                            setState(2);
                            return;
                        }
                        OrderListFragment.this.total = result.total;
                        // Set to pageSize rather than to the number of items received, so the next
                        // request starts right after one full page.
                        OrderListFragment.this.offset = OrderListFragment.this.pageSize;
                        OrderListFragment.this.orderList = result.orderViewList;
                        OrderListFragment.this.orderListAdapter.setOrders(orderList);
                        OrderListFragment.this.orderListAdapter.notifyOrdersChanged();
                        setState(1);

                        refreshView.j();
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ApiErrorBody> error) {
                        showError(3, error);
                        refreshView.j();
                    }
                });
    }

    private void loadNextPage(){
        // Reaching total ends paging: it calls j, shows the no-more-data toast and sets the
        // footer's flag, which loadFirstPage clears again.
        if(this.offset >= this.total){
            refreshView.j();
            ToastUtils2.show(R.string.app_loading_no_more_data);
            this.loadMoreAdapter.setNoMoreData(true);
            return;
        }
        ServiceFactory.getInstance().create(IOrderService.class)
                .getOrderList(offset, pageSize)
                .a(AndroidSchedulers.mainThread())
                .a(this.bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ApiCallback<OrderListResponse, ApiErrorBody>() {
                    @Override
                    public void onSuccess(OrderListResponse result) {
                        // The state is set before the empty check, so an empty or null next page
                        // keeps the list shown instead of switching to the empty view; the
                        // pull-to-refresh spinner is still stopped on that path.
                        setState(1);
                        if(result == null || CollectionUtils.isEmpty((Collection<?>) result.orderViewList)){
                            refreshView.j();
                            return;
                        }
                        OrderListFragment.this.total = result.total;
                        // Advances by a whole page, and the merged list is then passed in full to
                        // setOrders again.
                        OrderListFragment.this.offset += OrderListFragment.this.pageSize;
                        // A null or empty list is replaced by the response list; otherwise the new
                        // items are appended in place to the list the adapter was already given.
                        if(CollectionUtils.isEmpty((Collection<?>) orderList)){
                            orderList = result.orderViewList;
                        }else{
                            orderList.addAll(result.orderViewList);
                        }

                        OrderListFragment.this.orderListAdapter.setOrders(orderList);
                        OrderListFragment.this.orderListAdapter.notifyOrdersChanged();
                        refreshView.j();
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ApiErrorBody> error) {
                        // A failed page leaves offset, total and the list unchanged, so the next
                        // pull-up retries the same offset.
                        refreshView.j();
                    }
                });
    }

    @Override
    public void cancelOrder(final long orderId) {
        // Logs an analytics event carrying the order id before the request. On success only this
        // order is refetched through refreshOrder; a failure toasts the server message.
        HashMap<String, Object> valMap = new HashMap<>();
        valMap.put("order_id", orderId);
        Analytics.logEvent("b_5vtr8j0a", valMap);
        ServiceFactory.getInstance().create(IOrderService.class)
                .cancelOrder(orderId)
                .a(AndroidSchedulers.mainThread())
                .a(this.bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ApiCallback<Object, ApiErrorBody>() {
                    @Override
                    public void onSuccess(Object result) {
                        refreshOrder(orderId);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ApiErrorBody> error) {
                        ToastUtils2.show(error.getMessage());
                    }
                });
    }

    @Override
    public void recoverOrder(final long orderId) {
        // Same flow as cancelOrder without the analytics event: recoveryOrder, then refreshOrder
        // on success.
        ServiceFactory.getInstance().create(IOrderService.class)
                .recoveryOrder(orderId)
                .a(AndroidSchedulers.mainThread())
                .a(this.bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ApiCallback<Object, ApiErrorBody>() {
                    @Override
                    public void onSuccess(Object result) {
                        refreshOrder(orderId);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ApiErrorBody> error) {
                        ToastUtils2.show(error.getMessage());
                    }
                });
    }

    /**
     * Fetches one order and hands it to the adapter's updateOrder. It is called from the broadcast
     * receiver, from cancel and recover, and from both onActivityResult cases. State 0 is set
     * before the request. A null order sets state 2, and a failure both calls showError and toasts
     * the message.
     */
    public void refreshOrder(long orderId){
        setState(0);
         ServiceFactory.getInstance().create(IOrderService.class)
                .getSingleOrderInfo(orderId)
                 .a(AndroidSchedulers.mainThread())
                 .a(this.bindUntilEvent(FragmentEvent.DESTROY))
                 .b(new ApiCallback<OrderItem, ApiErrorBody>() {
                     @Override
                     public void onSuccess(OrderItem result) {
                         if(result == null){
                             setState(2);
                             return;
                         }
                         setState(1);
                         OrderListFragment.this.orderListAdapter.updateOrder(result);
                     }

                     @Override
                     public void onFailure(@NonNull ApiError<ApiErrorBody> error) {
                         showError(3, error);
                         ToastUtils2.show(error.getMessage());
                     }
                 });
    }

    @Override
    public void payOrder(long orderId) {
        // Logs an analytics event, asks the server for payment info, then opens the cashier deep
        // link with the trade number and pay token as query parameters. setPackage restricts the
        // intent to the package named by n().getPackageName().
        HashMap<String, Object> valMap = new HashMap<>();
        valMap.put("order_id", orderId);
        Analytics.logEvent("b_dbfyf0j9", valMap);
        ServiceFactory.getInstance().create(IOrderService.class).payOrder(orderId)
                .a(AndroidSchedulers.mainThread())
                .a(this.bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ApiCallback<PayInfo, ApiErrorBody>() {
                    @Override
                    public void onSuccess(PayInfo result) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri.Builder builder = Uri.parse("meituanpayment://cashier/launch").buildUpon();
                        builder.appendQueryParameter("trade_number", result.tradeno);
                        builder.appendQueryParameter("pay_token", result.payToken);
                        intent.setData(builder.build());
                        intent.setPackage(n().getPackageName());

                        // The id is taken from the response, not from the orderId argument, and it
                        // is stored just before launching so that request code 1 in
                        // onActivityResult reads it.
                        OrderListFragment.this.payOrderId = result.orderId;
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ApiErrorBody> error) {
                        ToastUtils2.show(error.getMessage());
                    }
                });
    }

    @Override
    public void confirmOrder(long orderId) {
        ServiceFactory.getInstance().create(IOrderService.class)
                .confirmOrder(orderId)
                .a(AndroidSchedulers.mainThread())
                .a(this.bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ApiCallback<Object, ApiErrorBody>() {
                    @Override
                    public void onSuccess(Object result) {
                        // A confirmed order reloads from the first page instead of refreshing just
                        // that order, as cancel and recover do.
                        reload();
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ApiErrorBody> error) {
                        ToastUtils2.show(error.getMessage());
                    }
                });
    }

    @Override
    public void callPhone(final String phone, long orderId) {
        // ACTION_CALL is only started once CALL_PHONE is granted; a denial shows a toast and
        // nothing is dialed.
        PermissionUtils.requestPermissions(n(), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onDenied(int grantedCount, List<String> deniedPermissions) {
                ToastUtils2.show(R.string.splash_message_no_permission);
            }
        }, new String[] {Manifest.permission.CALL_PHONE});
    }

    @Override
    protected View createErrorView(ApiError apiError) {
        // Error code 5 gets a layout whose login button calls subscribeLogin; every other code
        // falls back to the default error view.
        if(apiError.code == 5 ){
            View view = LayoutInflater.from(n()).inflate(R.layout.fragment_order_list_token_error, null);
            Button btnLogin = (Button) view.findViewById(R.id.btn_login);
            btnLogin.setOnClickListener(this::subscribeLogin);
            return view;
        }
        return super.createDefaultErrorView();
    }

    private void subscribeLogin(View view){
        // The login-event subscription is set up before login starts, so an event emitted after
        // starting is observed. It lives until DESTROY, and onLoginEvent reloads the list only for
        // a login event.
        UserCenter.getInstance(RetailApplication.getInstance())
                .loginEventObservable()
                .a(AndroidSchedulers.mainThread())
                .a(this.bindUntilEvent(FragmentEvent.DESTROY))
                .a(this::onLoginEvent);

        AppStateManager.getInstance().login(n());
    }

    private void onLoginEvent(UserCenter.LoginEvent event){
        if(event.type == UserCenter.LoginEventType.login) {
            reload();
        }
    }

    @Override
    protected View createEmptyView() {
        // Reuses the base empty view and swaps in order-specific text and image, so the base
        // layout must contain tv_text and iv_empty.
        View view = super.createEmptyView();
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_empty);
        textView.setText(a(R.string.order_empty_text));
        imageView.setImageResource(R.drawable.bg_order_list_empty);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the cashier launched by payOrder: the paid order is refreshed on
        // every result, and only RESULT_OK also navigates. For request code 2, a result code of 1
        // refreshes the order in the order_id extra, or order -1 when that extra is missing.
        switch (requestCode){
            case 1:
                // back from the cashier
                this.refreshOrder(payOrderId);
                if(resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK){
                    //跳转支付成功页
                    navigateAfterPay(payOrderId);
                }

                break;
            case 2:
                if(resultCode == 1){
                    long orderId = data.getLongExtra("order_id", -1);
                    refreshOrder(orderId);
                }
                break;
            default:
                break;
        }
    }

    private void navigateAfterPay(long orderId){
        // An order missing from orderList, or one whose orderSource is not 6, opens
        // OrderDetailActivity. Only orderSource 6 opens the pay success page, which also calls
        // finish on n().
        int index = indexOfOrder(orderId);
        if(index < 0) {
            openOrderDetail(orderId);
            return;
        }
        OrderListResponse.OrderItem orderItem = this.orderList.get(index);
        if(orderItem.orderSource == 6 ){
            openPaySuccessPage(orderId);
        }else{
            openOrderDetail(orderId);
        }
    }

    private int indexOfOrder(long orderId){
        // Linear search by orderId; emptyIfNull lets a null orderList count as empty, so the
        // result is -1.
        List<OrderItem> list = CollectionUtils.emptyIfNull(orderList);
        for(int i = 0, size = list.size(); i < size; i++){
            if(list.get(i).orderId == orderId) {
                return i;
            }
        }
        return -1;
    }

    private void openPaySuccessPage(long orderId){
        BlgOrderPaySuccessActivity.start(n(), orderId);
        n().finish();
    }

    private void openOrderDetail(long orderId){
        // Opens the order detail with extras marking it as reached after a successful payment,
        // plus the coupon extras. Unlike openPaySuccessPage, it does not call finish.
        Intent intent = new Intent(this.m(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_show_coupon", true);
        intent.putExtra("coupon_take_type", 2);
        intent.putExtra("is_pay_success", true);
        startActivity(intent);
    }
}
