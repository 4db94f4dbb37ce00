/*
 * Shows a user's orders in a tabbed list with pull-to-refresh, and sends taps, order actions and
 * activity results to an OrderListPresenter. The presenter reports back through the inner
 * OrderListView callback, which turns each OrderStatus into adapter items through updateOrders and
 * buildOrderItemView. Every item shares one ListConfig, and handleClick routes each click by view
 * id. State is shared across methods: the refreshing flag, the pending and pay order ids kept
 * between launching the cashier and its result, and the presenter. The presenter is created in
 * onViewCreated, and the tab listener, pull listener and broadcast receiver all call it, so none
 * of them may fire before then.
 */
package com.meituan.retail.c.android.trade.order.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.CouponListAdapter;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.android.report.ReportManager;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.order.EmptyInfo;
import com.meituan.retail.c.android.trade.model.order.OrderActionItem;
import com.meituan.retail.c.android.trade.model.order.OrderItem;
import com.meituan.retail.c.android.trade.model.order.OrderList;
import com.meituan.retail.c.android.trade.model.order.OrderList.OrderStatus;
import com.meituan.retail.c.android.trade.model.order.OrderResult;
import com.meituan.retail.c.android.trade.model.order.OrderType;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.meituan.retail.c.android.trade.order.OrderActionHub;
import com.meituan.retail.c.android.trade.order.OrderStatusHelper;
import com.meituan.retail.c.android.trade.order.PushDialogHelper;
import com.meituan.retail.c.android.trade.order.action.OrderActionAdapter;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.trade.order.route.OrderErrorNavigator;
import com.meituan.retail.c.android.trade.order.route.OrderRouteParams;
import com.meituan.retail.customer.android.trade.util.TabLayoutUtils;
import com.meituan.retail.c.android.trade.widget.BaseListView;
import com.meituan.retail.c.android.trade.widget.SkuItemBuilder;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouteConfig;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.UriUtils;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class OrderTabFragment extends Fragment {
    /**
     * Int array of OrderType ordinals, one per tab, in display order; each entry indexes
     * OrderType.values(), so it must be a valid ordinal.
     */
    public static final String KEY_TAB_TYPE_ORDINALS = "key_tab_type_ordinals";
    /**
     * Index of the tab selected at start; onViewCreated clamps it into the range of tabs present.
     */
    public static final String KEY_TAB_POSITION = "key_tab_position";

    /**
     * Extra that the detail screen's result carries; onActivityResult reads it with a default of
     * -1.
     */
    public static final String KEY_ORDER_ID = "order_id";
    /**
     * Id of the page the user came from, sent as page_source with click reports.
     */
    public static final String KEY_FROM_PAGE_ID = "key_from_page_id";

    private static final String TAG = "OrderTabFragment";

    /**
     * Request codes that onActivityResult uses to tell the detail, cashier and refresh results
     * apart.
     */
    private static final int REQUEST_ORDER_DETAIL = 1;

    private static final int REQUEST_PAY = 2;

    private static final int REQUEST_REFRESH = 3;

    /**
     * Five tabs used when the extras give no ordinal array: all, to pay, to deliver, delivering
     * and to comment.
     */
    private static final int[] DEFAULT_TAB_ORDINALS;

    static {
        DEFAULT_TAB_ORDINALS = new int[]{
                OrderType.ALL.ordinal(),
                OrderType.TO_PAY.ordinal(),
                OrderType.TO_DELIVERY.ordinal(),
                OrderType.DELIVERING.ordinal(),
                OrderType.TO_COMMENT.ordinal()
        };
    }

    /**
     * Set by both pull gestures, read by applyDialogVisibility to hide the dialog animation, and
     * cleared in hideLoading.
     */
    private boolean refreshing;
    private String pageSourceId;
    /**
     * Shared by every order and SKU item data object; onCreate fills the listeners and SKU config,
     * and onViewCreated adds the view pool and action adapter.
     */
    private ListConfig listConfig;
    private CouponListAdapter orderAdapter;
    private OrderListPresenter presenter;
    private ReportManager analytics;
    /**
     * Inserted at adapter position 0 on every full replacement, so adapter positions run one ahead
     * of presenter positions.
     */
    private HeaderItem headerItem;

    /**
     * Used for orders with at most one item; multiItemFactory is used for orders with several.
     */
    private OrderItemFactory singleItemFactory;
    private OrderItemFactory multiItemFactory;
    private OrderActionHub.OrderActionListener actionListener;

    /**
     * Both ids are set in launchCashier and compared in onActivityResult, where a mismatch takes
     * the split-order path.
     */
    private long payOrderId;
    private long pendingOrderId;

    /**
     * TabLayout 的监听器
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tabs are added in tabOrderTypes order, so the tab position is also the presenter's
            // index into its type array.
            presenter.selectTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 点击事件处理程序
     */
    private final View.OnClickListener clickListener = this::handleClick;

    private final PullToRefreshBase.OnRefreshListener2<NovaRecyclerView> pullListener = new PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
            // Set before the presenter call, so a loading dialog shown during the refresh already
            // hides its animation.
            refreshing = true;
            presenter.refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
            refreshing = true;
            // A false return means there is nothing more to load, and the user only gets a toast.
            if (!presenter.loadMore()) {
                ToastUtils2.show(TradeResources.StringRes.trade_app_loading_no_more_data);
            }
        }
    };

    /**
     * Listens on the local broadcast manager between onViewCreated and onDestroyView, and asks the
     * presenter to reload a single order.
     */
    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils2.debug(TAG, "BroadcastReceiver: intent=" + intent);
            // 订单项出现变化时，更新订单。
            if ("com.meituan.retail.c.android.order.UPDATE_ORDER_ITEM".equals(intent.getAction())) {
                // A missing extra gives order id 0, which still goes to the presenter.
                long orderId = intent.getLongExtra("orderId", 0);
                presenter.updateOrder(orderId);
            } else if ("com.meituan.retail.c.android.order.UPDATE_COMMENT_ORDER".equals(intent.getAction())) {
                long orderId = intent.getLongExtra("orderId", 0);
                // A comment update only reloads orders the presenter currently holds, while an
                // item update always reloads.
                if (presenter.getOrder(orderId) != null) {
                    presenter.updateOrder(orderId);
                }
            }
        }
    };

    /**
     * Builds only the collaborators that need no context; onCreate and onViewCreated fill in the
     * rest of listConfig.
     */
    public OrderTabFragment() {
        this.listConfig = new ListConfig();
        this.orderAdapter = new CouponListAdapter();
        this.analytics = ReportManager.getInstance();
        this.headerItem = new HeaderItem();
        // Method references, so items are built through createItemView or createSkuView with the
        // current listConfig.
        this.singleItemFactory = this::createItemView;
        this.multiItemFactory = this::createSkuView;
        this.actionListener = new OrderActionHub.OrderActionListener() {
            @Override
            public void onHelpClick() {
                analytics.sendTap("b_8n2kpmjt");
            }

            @Override
            public void onShareClick() {
                analytics.sendTap("b_6rieaghc");
                Context context = getContext();
                // The share page opens only while the fragment is attached to a context.
                if (context != null) {
                    RouterUtils.open(context, buildShareUrl(context));
                }
            }

            @Override
            public void onContactClick() {
                analytics.sendTap("b_yauopm0q");
            }

            @NonNull
            private String buildShareUrl(@NonNull Context context) {
                String baseUrl = RouteConfig.Urls.baseUrl();
                Map<String, String> params = new HashMap<>(6);
                params.put("appName", "ZHANGYU_APP");
                params.put("accessToken", RetailAccountManager.getInstance().getToken());
                params.put("sysName", "android");
                params.put("appVer", AppContext.getInstance().getVersionName());
                params.put("buExt", "{\"orderStatus\":0,\"screenshotPage\":\"\",\"screenshotUrl\":\"\"}");
                return UriUtils.appendParams(baseUrl, params).toString();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here rather than in the constructor, because the touch listener's GestureDetector
        // and the SKU dimension both need the fragment attached.
        listConfig.clickListener = clickListener;
        listConfig.touchListener = createTouchListener();
        // The SKU layout is built with a null second argument and the image spacing dimension as
        // item spacing.
        listConfig.skuConfig = new SkuItemBuilder().build(
                TradeResources.Layout2.trade_item_order_list_sku_simple,
                null,
                getResources().getDimensionPixelSize(TradeResources.Dimen.trade_order_item_image_space));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(TradeResources.Layout2.trade_fragment_order_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OrderListView orderListView = new OrderListView(view);
        TabLayout tabLayout = orderListView.tabLayout;
        TabLayoutUtils.setup(tabLayout);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Keeps the outer list's recycled view pool in listConfig, where item data built from it
        // can reach it.
        listConfig.viewPool = orderListView.recyclerView.getRecycledViewPool();

        // 根据参数初始化所有的 tab 项
        Bundle extras = getActivity() == null ? null : getActivity().getIntent().getExtras();
        // Activity intent extras come first; without them, arguments are used on first creation
        // and saved state on recreation. Any intent with extras wins, even one without these keys,
        // in which case the defaults below apply.
        if (extras == null) {
            extras = savedInstanceState == null ? getArguments() : savedInstanceState;
        }
        OrderType[] allTypes = OrderType.values();
        int[] tabTypeOrdinals = BundleUtils.getIntArray(extras, KEY_TAB_TYPE_ORDINALS, DEFAULT_TAB_ORDINALS);
        OrderType[] tabOrderTypes = new OrderType[tabTypeOrdinals.length];
        // Clamps to the tab range: a position of 7 with 5 tabs gives min(7, 4) = 4, and -2 gives
        // 0; an empty ordinal array gives max(0, -1) = 0.
        int startTabIndex = Math.max(0, Math.min(BundleUtils.getInt(extras, KEY_TAB_POSITION, 0), tabOrderTypes.length - 1));
        for (int i = 0; i < tabOrderTypes.length; i++) {
            // With the default array this yields ALL, TO_PAY, TO_DELIVERY, DELIVERING, TO_COMMENT.
            tabOrderTypes[i] = allTypes[tabTypeOrdinals[i]];
        }
        // Must exist before the tabs are added: addTab with selected set to true fires
        // onTabSelected, which calls presenter.selectTab.
        presenter = new OrderListPresenter(orderListView, tabOrderTypes);
        // Created after the presenter because the adapter forwards button actions to it.
        listConfig.actionAdapter = new OrderActionAdapter(presenter, 1);
        // 取得用户来源页面
        pageSourceId = BundleUtils.getString(extras, KEY_FROM_PAGE_ID, "c_rf17qxo");

        for (int i = 0; i < tabOrderTypes.length; i++) {
            OrderType type = tabOrderTypes[i];
            // Only the tab at startTabIndex is added as selected, and that selection triggers the
            // first presenter.selectTab.
            tabLayout.addTab(tabLayout.newTab().setText(type.textId), startTabIndex == i);
        }

        // A single tab needs no tab bar, so it is hidden.
        tabLayout.setVisibility(tabOrderTypes.length > 1 ? View.VISIBLE : View.GONE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meituan.retail.c.android.order.UPDATE_ORDER_ITEM");
        filter.addAction("com.meituan.retail.c.android.order.UPDATE_COMMENT_ORDER");
        // Registered with the view's lifetime; onDestroyView unregisters the same receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(orderReceiver, filter);

        bindUserId(view.getContext());
    }

    /**
     * Binds the presenter to the account's user id only when that id is non-empty and all digits;
     * otherwise no user is bound.
     */
    private void bindUserId(Context context) {
        String userId = RetailAccountManager.getInstance().getUserIdAsString();
        if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
            long id = Long.parseLong(userId);
            presenter.bindUser(id);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, because the dialog reads the activity intent and is shown
        // on the activity.
        showPushDialog();
    }

    private void showPushDialog() {
        Bundle extras = getActivity() == null ? null : getActivity().getIntent().getExtras();
        // The push dialog appears only when the activity intent carries is_show_push set to true;
        // no extras counts as false.
        if (BundleUtils.getBoolean(extras, "is_show_push", false)) {
            PushDialogHelper.PushDialogConfig config = new PushDialogHelper.PushDialogConfig();

            config.onShowListener = new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    analytics.sendView("b_nryzui3f");
                }
            };

            config.onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button and any other button report different tap ids.
                    analytics.sendTap(which == DialogInterface.BUTTON_POSITIVE ? "b_bhvyqmjs" : "b_1pvr3ew9");
                }
            };
            PushDialogHelper.show(getActivity(), config);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and stops the receiver together with the view, since both refer
        // to the view's callback.
        presenter.release();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(orderReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ORDER_DETAIL) {
            // Only result code 1 from the detail screen triggers an update, and then data must be
            // present to read the order id.
            if (resultCode == 1) {
                long orderId = data.getLongExtra(KEY_ORDER_ID, -1);
                presenter.updateOrder(orderId);
            }
        } else if (requestCode == REQUEST_PAY) {
            // Compares the list order with the order the cashier paid. Paying order 100 with
            // payInfo.orderId 100 is not split: success updates 100 and opens its detail with
            // coupon extras, and failure just updates 100. A payInfo.orderId of 200 is split:
            // success switches to the TO_DELIVERY tab, and failure reloads the whole list.
            boolean splitOrder = pendingOrderId != payOrderId;
            if (resultCode == Activity.RESULT_OK) {
                if (!splitOrder) {
                    presenter.updateOrder(pendingOrderId);
                    openPaidOrder(payOrderId);
                } else {
                    presenter.selectType(OrderType.TO_DELIVERY);
                }
            } else {
                if (splitOrder) {
                    presenter.refresh();
                } else {
                    presenter.updateOrder(pendingOrderId);
                }
            }
        } else if (requestCode == REQUEST_REFRESH) {
            // Returned from the comment flow started in onOrderComment, so the whole list reloads.
            presenter.refresh();
        }
    }

    /**
     * Returns the value when obj is an Integer. A null unboxing or any other type throws, and the
     * catch returns defValue, so a null tag gives 0 in handleClick.
     */
    private static int asInt(Object obj, int defValue) {
        try {
            return (Integer) obj;
        } catch (Exception ignored) {
            return defValue;
        }
    }

    /**
     * Bit 2 of action adds a LoadMoreItem after a non-empty page, and bit 1 appends to the adapter
     * instead of replacing it. For example, action 3 with 10 orders appends 11 items at the old
     * count, while action 0 with no orders leaves only the header, so the adapter count is 1.
     */
    private void updateOrders(final List<OrderStatus> orders, int action) {
        final int size = orders.size();
        // One spare slot for the LoadMoreItem or the header added below.
        final List<CouponItemData> inner = new ArrayList<>(size + 1);
        // One scratch list for every order; buildOrderItemView clears it after each order, so
        // every order starts with no SKU items.
        final List<CouponItemData> temp = new ArrayList<CouponItemData>(5);
        for (OrderStatus status : orders) {
            inner.add(buildOrderItemView(temp, status));
        }
        // 标志位 2：追加列表末尾项
        if (size > 0 && (action & 2) != 0) {
            inner.add(new LoadMoreItem());
        }

        // 标志位 1：追加到现有列表，否则整体替换
        if ((action & 1) != 0) {
            final int realSize = orderAdapter.getItemCount();
            orderAdapter.appendItems(inner);
            // The inserted range starts at the count before appending, so items already shown are
            // not rebound.
            orderAdapter.notifyItemRangeInserted(realSize, inner.size());
        } else {
            // Full replacement always puts the header first, which updateOrderItem relies on
            // through nextIndex.
            inner.add(0, headerItem);
            orderAdapter.setItems(inner);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps one order in OrderItemData and turns each of its items into a child through the
     * factory. More than one item uses SkuItemData for every item; one or none uses
     * SingleItemData.
     */
    private CouponItemData buildOrderItemView(List<CouponItemData> temp, OrderStatus status) {
        OrderItemData currentOrder = new OrderItemData(listConfig, status);
        List<OrderItem> items = status.getOrderItems();
        OrderItemFactory factory = items.size() > 1 ? multiItemFactory : singleItemFactory;
        for (OrderItem item : items) {
            temp.add(factory.createItemView(item));
        }
        currentOrder.setSkuItems(temp);
        temp.clear();
        return currentOrder;
    }

    /**
     * Started for a result, so a detail screen that changes the order can send its id back under
     * REQUEST_ORDER_DETAIL.
     */
    private void openOrderDetail(long orderId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    private void launchCashier(long orderId, PayInfo payInfo) {
        Intent cashierIntent = new Intent(Intent.ACTION_VIEW);
        // Builds the cashier deep link from the trade number and pay token, and setPackage keeps
        // it inside this app's own package.
        Uri.Builder uriBuilder = Uri.parse("meituanpayment://cashier/launch").buildUpon();
        uriBuilder.appendQueryParameter("trade_number", payInfo.tradeno);
        uriBuilder.appendQueryParameter("pay_token", payInfo.payToken);
        cashierIntent.setData(uriBuilder.build());
        cashierIntent.setPackage(getActivity().getPackageName());
        // Both ids are stored before the cashier starts, so onActivityResult can compare them when
        // it returns.
        pendingOrderId = orderId;
        payOrderId = payInfo.orderId;
        startActivityForResult(cashierIntent, REQUEST_PAY);
    }

    /**
     * Opens the detail screen with extras that ask it to show a coupon after payment; it is
     * started without a result, so nothing returns here.
     */
    private void openOrderDetailWithCoupon(long orderId) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_show_coupon", true);
        intent.putExtra("coupon_take_type", 2);
        intent.putExtra("is_pay_success", true);
        startActivity(intent);
    }

    private void openPaidOrder(long orderId) {
        openOrderDetailWithCoupon(orderId);
    }

    /**
     * Called after the empty-state link opens, and does nothing once the fragment is detached.
     */
    private void finishHost() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Turns a presenter position into an adapter position by skipping the header: presenter
     * position 0 becomes adapter position 1.
     */
    private int nextIndex(int position) {
        return position + 1;
    }

    /**
     * Builds one child item for an order item; singleItemFactory and multiItemFactory are the two
     * instances used.
     */
    interface OrderItemFactory {
        CouponItemData createItemView(OrderItem item);
    }

    /**
     * Binds the tab bar and pull-to-refresh list from the inflated layout, and implements the
     * callback through which the presenter drives loading, errors, results and order actions.
     */
    private class OrderListView extends BaseListView implements OrderListCallback {
        /**
         * Empty-state info from the last result; showError clears it, and showEmptyView puts it on
         * the empty button as its tag.
         */
        @Nullable
        private EmptyInfo emptyData;

        private OrderItemDecoration itemDecoration;

        private TabLayout tabLayout;

        private PullToRefreshRecyclerView pullRecyclerView;

        private RecyclerView recyclerView;

        public OrderListView(View view) {
            super(view);
            tabLayout = view.findViewById(TradeResources.Id.tab_container);
            pullRecyclerView = view.findViewById(TradeResources.Id.item_list);
            // Starts with pulling in both directions; showOrders narrows this to pull-down only
            // once a page sets bit 2.
            pullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            pullRecyclerView.setOnRefreshListener(pullListener);
            recyclerView = pullRecyclerView.getRefreshableView();
            recyclerView.setAdapter(orderAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            itemDecoration = new OrderItemDecoration(recyclerView.getContext());
            recyclerView.addItemDecoration(itemDecoration);
        }

        /**
         * 更新列表装饰的状态，状态发生变化时通知 RecyclerView
         *
         * @param state 是否有搜索关键字
         */
        private void setLoadingState(boolean state) {
            // The decoration is invalidated only when setLoading reports that its state changed.
            if (itemDecoration.setLoading(state)) {
                recyclerView.invalidateItemDecorations();
            }
        }

        @Override
        public void showErrorView(View errorView, int resultCode) {
            super.showErrorView(errorView, resultCode);
            TextView tvAction = errorView.findViewById(TradeResources.Id.tv_error_action);
            ImageView ivError = errorView.findViewById(TradeResources.Id.iv_net_error);
            TextView tvError = errorView.findViewById(TradeResources.Id.tv_text);
            // Result code 5 gets the token-error image, text and button label, and handleClick
            // turns a tap on that button into a login; any other code gets the network image, the
            // ApiError message and a retry label.
            if (resultCode == 5) {
                ivError.setImageResource(TradeResources.DrawableRes.ic_order_list_token_error_front);
                tvError.setText(TradeResources.StringRes.trade_order_list_token_error);
                tvAction.setText(TradeResources.StringRes.trade_order_list_token_error_btn_text);
            } else {
                ivError.setImageResource(TradeResources.DrawableRes.skin_img_network);
                tvError.setText(ApiError.messageOf(resultCode));
                tvAction.setText(TradeResources.StringRes.trade_app_loading_retry);
            }
            // handleClick reads this tag back through asInt to choose between login and refresh.
            tvAction.setTag(resultCode);
            tvAction.setOnClickListener(clickListener);
        }

        @Override
        public void showEmptyView(View emptyView) {
            super.showEmptyView(emptyView);
            TextView tvAction = emptyView.findViewById(TradeResources.Id.tv_empty_action);
            tvAction.setTag(emptyData);
            // Without empty info or its name, the button falls back to the coupon-activity label.
            if (emptyData == null || TextUtils.isEmpty(emptyData.getName())) {
                tvAction.setText(TradeResources.StringRes.trade_btn_activity_coupon);
            } else {
                tvAction.setText(emptyData.getName());
            }
            tvAction.setOnClickListener(clickListener);
        }

        @Override
        public void applyDialogVisibility(Dialog pd) {
            super.applyDialogVisibility(pd);
            View animView = pd.findViewById(TradeResources.Id.animView);
            if (animView != null) {
                // During a pull refresh the dialog's animation view is hidden; other loads show
                // it.
                animView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void selectTab(int index) {
            // An index with no tab is ignored.
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }

        @Override
        public void showLoading() {
            setProgressVisible(true);
        }

        @Override
        public void hideLoading() {
            // Clears refreshing and ends the pull animation as well, so the next dialog shows its
            // animation again.
            setProgressVisible(false);
            refreshing = false;
            pullRecyclerView.onRefreshComplete();
        }

        @Override
        public void showError(ApiError error) {
            // Drops the previous empty info and hides the empty view, so the error view set by the
            // result code is what shows.
            emptyData = null;
            setEmptyVisible(false);
            setResultCode(error.code);
            ToastUtils2.show(error.getMessage());
        }

        @Override
        public void showOrders(OrderList orderList, int action) {
            final List<OrderStatus> allOrders = orderList.getOrders();
            final int size = allOrders.size();
            updateOrders(allOrders, action);
            emptyData = orderList.orderEmpty;
            setEmptyVisible(size == 0 && orderAdapter.getItemCount() <= 1);
            setResultCode(0);
            pullRecyclerView.setMode((action & 2) != 0
                    ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onSearch(String keyword) {
            // The keyword is stored on the shared header item, and the decoration's loading state
            // follows whether the keyword is non-empty.
            headerItem.setKeyword(keyword);
            setLoadingState(!TextUtils.isEmpty(keyword));
        }

        @Override
        public void openServiceCenter() {
            // Opens the service center sheet with the fragment's action listener only while an
            // activity is attached.
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                OrderActionHub.show(activity, actionListener);
                analytics.sendView("b_vjut5cqz");
            }
        }

        @Override
        public void updateOrderItem(OrderStatus status, int position) {
            final int size = status.getOrderItems().size();
            final CouponItemData itemView = buildOrderItemView(new ArrayList<CouponItemData>(size), status);
            final int itemPosition = nextIndex(position);
            orderAdapter.setItemAt(itemPosition, itemView);
            orderAdapter.notifyItemChanged(itemPosition);
        }

        @Override
        public void onOrderAction(long orderId, int action, Object data) {
            if (action == 3) {
                PayInfo payInfo = (PayInfo) data;
                launchCashier(orderId, payInfo);
            } else if (action == 1 || action == 2) {
                boolean needRefresh = true;
                OrderStatus status = presenter.getOrder(orderId);
                if (status != null && status.isSplitChild) {
                    needRefresh = false;
                }

                if (needRefresh) {
                    presenter.updateOrder(orderId);
                } else {
                    presenter.refresh();
                }

                // Uses the status read before the update. Only action 1 on a pending status passes
                // the new status on, and then data must be an OrderResult.
                if (action == 1 && OrderStatusHelper.isPendingStatus(OrderStatus.getStatus(status))) {
                    OrderResult result = (OrderResult) data;
                    OrderStatusHelper.onStatusChanged(getActivity(), orderId, result.status);
                }
            } else if (action == 4) {
                presenter.refresh();
            }
        }

        @Override
        public void trackOrderClick(long orderId, int action) {
            // Only actions 1 and 3 are reported, and only action 1 includes the page source.
            if (action == 1) {
                analytics.addParam("order_id", Long.valueOf(orderId))
                        .addParam("tab_name", (Object) (presenter.getCurrentType().ordinal() + ""))
                        .addParam("page_source", (Object) pageSourceId)
                        .sendClick("b_5vtr8j0a");
            } else if (action == 3) {
                analytics.addParam("order_id", Long.valueOf(orderId))
                        .addParam("tab_name", (Object) (presenter.getCurrentType().ordinal() + ""))
                        .sendClick("b_dbfyf0j9");
            }
        }

        @Override
        public void onOrderActionError(long orderId, int action, ApiError error) {
            // Redirect errors open the navigator with the order's id, poi id and service url, but
            // only when an activity is attached and the order is still held by the presenter;
            // other errors only show a toast.
            if (OrderErrorNavigator.isRedirectError(error.code) && getActivity() != null) {
                OrderStatus status = presenter.getOrder(orderId);
                if (status != null) {
                    OrderErrorNavigator.navigate(getActivity(), error.getMessage(),
                            new OrderRouteParams(status.orderId, status.poiId, status.serviceUrl));
                }
            } else {
                ToastUtils2.show(error.getMessage());
            }
        }

        @Override
        public void onOrderComment(long orderId, int action) {
            // Uses REQUEST_REFRESH, so the list reloads when the comment flow returns.
            OrderStatusHelper.refreshOrder(OrderTabFragment.this, orderId, REQUEST_REFRESH);
        }
    }

    /**
     * Detects single taps on the list and passes the RecyclerView itself to clickListener, where
     * handleClick dispatches on that view's id and tag.
     */
    private RecyclerView.OnItemTouchListener createTouchListener() {
        return new RecyclerView.OnItemTouchListener() {

            private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    // touchedView is set in onInterceptTouchEvent before the detector sees the
                    // event, so it holds the list that received the tap.
                    clickListener.onClick(touchedView);
                    return super.onSingleTapUp(event);
                }
            });

            private View touchedView;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                touchedView = rv;
                return gestureDetector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        };
    }

    /**
     * Dispatches on the clicked view's id: order buttons, the order list, the error action and the
     * empty action each have their own branch.
     */
    private void handleClick(View view) {
        final int id = view.getId();
        if (id == TradeResources.Id.btn_order_status_item) {
            // The button tag holds the action item, and the order is stored under the
            // button_container key; a button without an order is ignored.
            OrderActionItem button = (OrderActionItem) view.getTag();
            OrderStatus order = (OrderStatus) view.getTag(TradeResources.Id.button_container);
            if (order == null) {
                return;
            }

            // Button types 3 and 6 send an extra click report before the shared action handling.
            if (button.type == 3) {
                analytics.addParam("order_id", Long.valueOf(order.orderId))
                        .addParam("tab_name", (Object) (presenter.getCurrentType().ordinal() + ""))
                        .sendClick("b_inu5ehy2");
            } else
            if (button.type == 6) {
                analytics.addParam("order_id", Long.valueOf(order.orderId))
                        .addParam("tab_name", (Object) (presenter.getCurrentType().ordinal() + ""))
                        .sendClick("b_itz7bp8u");
            }

            // Every order button, reported or not, is handled by the action adapter, which calls
            // the presenter.
            listConfig.actionAdapter.onAction(view, order);
        } else if (id == TradeResources.Id.item_list) {
            /**
             * 订单项点击处理程序
             */
            OrderStatus item = (OrderStatus) view.getTag();
            // Views without an OrderStatus tag are ignored, so no report is sent and no detail
            // screen opens.
            if (item == null) {
                return;
            }
            analytics.addParam("order_id", Long.valueOf(item.orderId))
                    .addParam("tab_name", (Object) (presenter.getCurrentType().ordinal() + ""))
                    .addParam("page_source", (Object) pageSourceId)
                    .sendClick("b_irqn4uwa");
            openOrderDetail(item.orderId);
        } else if (id == TradeResources.Id.tv_error_action) {
            /**
             * 错误点击处理程序
             */
            // 获取错误码数据
            Object tag = view.getTag();
            // The tag comes from showErrorView; a missing or non-Integer tag becomes 0 and leads
            // to a refresh.
            final int code = asInt(tag, 0);
            if (code == 5) {
                requestLogin();
            } else {
                presenter.refresh();
            }
        } else if (id == TradeResources.Id.tv_empty_action) {
            // The tag is the empty info set in showEmptyView and may be null; the click is always
            // reported, but the link only opens, and the host only finishes, when it is present.
            EmptyInfo empty = (EmptyInfo) view.getTag();

            analytics.addParam("tab_name", (Object) (presenter.getCurrentType().ordinal() + ""))
                    .addParam("page_source", (Object) pageSourceId)
                    .sendClick("b_a58qk7ye");

            if (empty != null) {
                RouterUtils.open(view.getContext(), empty.getLink());
                finishHost();
            }
        }
    }

    /**
     * Registers a listener that removes itself after login or cancel, and reloads the list only
     * after a login; onUpdate and onLogout do nothing and leave it registered.
     */
    private void requestLogin() {
        final RetailAccountManager manager = RetailAccountManager.getInstance();
        manager.addOnAccountChangeListener(new IAccountManager.OnAccountChangedListener() {
            @Override
            public void onLogin(RetailAccount account) {
                notifyLoginResult(true);
            }

            @Override
            public void onUpdate(RetailAccount account) {

            }

            @Override
            public void onLoginCanceled() {
                notifyLoginResult(false);
            }

            @Override
            public void onLogout() {

            }

            private void notifyLoginResult(boolean loginResult) {
                // Removing itself first means a later login does not trigger another reload from
                // this request.
                manager.removeOnAccountChangeListener(this);
                if (loginResult) {
                    presenter.refresh();
                }
            }
        });
        // Login starts only after the listener is registered, so its result cannot be missed.
        manager.login();
    }

    /**
     * Used for every item of an order with more than one item.
     */
    private CouponItemData createSkuView(OrderItem item) {
        return new SkuItemData(listConfig, item);
    }

    /**
     * Used when an order has at most one item.
     */
    private CouponItemData createItemView(OrderItem item) {
        return new SingleItemData(listConfig, item);
    }

}
