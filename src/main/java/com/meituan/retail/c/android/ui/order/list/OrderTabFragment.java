/*
 * Shows a tabbed, paged list of the user's orders and reacts to taps on its rows, buttons and
 * empty or error views. The tab set comes from ordinals in the launch bundle and is handed to an
 * OrderPresenter. The presenter loads pages and calls back into the inner view holder, which turns
 * each order into a group row with child rows in the shared adapter, below a fixed header. Taps go
 * through one click handler, which sends analytics and then opens detail, the cashier, links or
 * login. The pending and paid order ids, set just before the cashier starts, decide how the list
 * is updated in onActivityResult.
 */
package com.meituan.retail.c.android.ui.order.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.c.android.adapter.ListItem;
import com.meituan.retail.c.android.adapter.OrderItemAdapter;
import com.meituan.retail.c.android.model.order.OrderButtonInfo;
import com.meituan.retail.c.android.model.order.OrderEmptyInfo;
import com.meituan.retail.c.android.model.order.OrderItem;
import com.meituan.retail.c.android.model.order.OrderList;
import com.meituan.retail.c.android.model.order.OrderResult;
import com.meituan.retail.c.android.model.order.OrderType;
import com.meituan.retail.c.android.model.order.PayInfo;
import com.meituan.retail.c.android.network.ApiError2;
import com.meituan.retail.c.android.ui.StatusViewHolder;
import com.meituan.retail.c.android.ui.blg.order.BlgOrderPaySuccessActivity;
import com.meituan.retail.c.android.ui.order.OrderEvaluateHelper;
import com.meituan.retail.c.android.ui.order.PushDialogHelper;
import com.meituan.retail.c.android.ui.order.action.OrderActionHandler;
import com.meituan.retail.c.android.ui.order.action.OrderActionParams;
import com.meituan.retail.c.android.ui.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.ui.order.service.ServiceErrorHandler;
import com.meituan.retail.c.android.ui.order.service.ServiceInfo;
import com.meituan.retail.android.utils.BundleUtils;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.ItemLayoutBuilder;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.TabLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderTabFragment extends Fragment {
    /**
     * Bundle key for an int array of OrderType ordinals, one per tab and in tab order; each value
     * must be a valid index into OrderType.values().
     */
    public static final String keyTabTypeOrdinals = "key_tab_type_ordinals";
    /**
     * Bundle key for the tab that starts selected; onViewCreated clamps it to the range of the
     * tabs.
     */
    public static final String keyTabPosition = "key_tab_position";
    public static final String keyOrderId = "order_id";
    public static final String keyFromPageId = "key_from_page_id";

    private static final String TAG = "OrderTabFragment";
    private static final int REQUEST_CODE_DETAIL = 1;
    private static final int REQUEST_CODE_PAY = 2;
    private static final int REQUEST_CODE_REFRESH = 3;

    /**
     * Tabs used when the bundle has no ordinal array: ALL, TO_PAY, TO_DELIVERY and DELIVERING, in
     * that order.
     */
    private static final int[] DEFAULT_TAB_TYPES = new int[] {
            OrderType.ALL.ordinal(),
            OrderType.TO_PAY.ordinal(),
            OrderType.TO_DELIVERY.ordinal(),
            OrderType.DELIVERING.ordinal()
    };

    /**
     * Turns one item of an order into a child row; createOrderItem picks one of the two converters
     * below for each order.
     */
    interface ItemConverter {
        ListItem convert(OrderItem sku);
    }


    /**
     * Shared by every row; onCreate fills the click listener, touch listener and SKU layout, and
     * onViewCreated adds the recycled view pool and action handler, so it is complete only after
     * the view exists.
     */
    private final ListConfig orderListConfig = new ListConfig();
    private OrderPresenter orderPresenter;

    /**
     * Set when the user pulls to refresh or load more, and cleared in onRefreshComplete;
     * hideAnimView reads it to hide the loading animation during pull-driven loads.
     */
    private boolean isLoading;
    private String fromPageId;
    /**
     * Order whose pay button started the cashier; compared with payOrderId when the payment result
     * comes back.
     */
    private long pendingOrderId;
    /**
     * Order id carried by the PayInfo sent to the cashier; it can differ from pendingOrderId.
     */
    private long payOrderId;

    private final OrderItemAdapter listAdapter = new OrderItemAdapter();
    private final OrderAnalytics analytics = OrderAnalytics.getInstance();
    private final HeaderItem headerItem = new HeaderItem();

    private final ItemConverter singleItemConverter = this::createSkuItem;
    private final ItemConverter multiItemConverter = this::createOrderItemView;


    /**
     * Only selection matters: the new tab position goes to the presenter, which then loads that
     * tab's orders.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            orderPresenter.selectTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private final View.OnClickListener itemClickListener = this::handleItemClick;

    /**
     * Both directions mark a pull-driven load. Pull-down reloads from the first page, while
     * pull-up asks the presenter for the next page and shows a "no more data" toast when loadMore
     * returns false.
     */
    private final PullToRefreshBase.OnRefreshListener2<NovaRecyclerView> refreshListener
            = new PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
            isLoading = true;
            orderPresenter.refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
            isLoading = true;
            if (!orderPresenter.loadMore()) {
                ToastUtils3.show(R.string.app_loading_no_more_data);
            }
        }
    };

    /**
     * Lets other screens ask for one order row to be reloaded through a local broadcast; a missing
     * orderId extra reaches the presenter as 0.
     */
    private final BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(TAG, "BroadcastReceiver: intent=" + intent);
            if (!"com.meituan.retail.c.android.order.UPDATE_ORDER_ITEM".equals(intent.getAction())) {
                return;
            }
            long orderId = intent.getLongExtra("orderId", 0L);
            orderPresenter.updateOrder(orderId);
        }
    };


    public OrderTabFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderListConfig.clickListener = itemClickListener;
        orderListConfig.itemTouchListener = createTouchListener();
        // The SKU layout needs resources, so it is built here and not in a field initializer.
        orderListConfig.skuLayout = new ItemLayoutBuilder()
                .build(R.layout.item_order_list_sku_simple, null,
                        getResources().getDimensionPixelSize(R.dimen.order_item_image_space));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OrderTabViewHolder viewHolder = new OrderTabViewHolder(view);
        TabLayout tabLayout = viewHolder.tabLayout;
        TabLayoutHelper.setup(tabLayout);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        orderListConfig.recycledViewPool = viewHolder.recyclerView.getRecycledViewPool();

        // Extras on the host activity's intent win; only when it has none are the saved state or,
        // on first creation, the fragment arguments used.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle == null) {
            bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        }

        final OrderType[] types = OrderType.values();
        final int[] ordinals = BundleUtils.getIntArray(bundle, keyTabTypeOrdinals, DEFAULT_TAB_TYPES);
        final int length = ordinals.length;
        final OrderType[] orderTypes = new OrderType[length];
        // Clamps the stored position into [0, length - 1]; with four tabs, 7 becomes 3 and -2
        // becomes 0.
        final int tabPosition = Math.max(0, Math.min(
                BundleUtils.getInt(bundle, keyTabPosition, 0), length - 1));
        for (int i = 0; i < length; i++) {
            orderTypes[i] = types[ordinals[i]];
        }

        // The presenter needs the view holder and the resolved tab types, so it is created here
        // and not in onCreate; the action handler needs the presenter in turn.
        orderPresenter = new OrderPresenter(viewHolder, orderTypes);
        orderListConfig.actionHandler = new OrderActionHandler(orderPresenter, 1);
        fromPageId = BundleUtils.getString(bundle, keyFromPageId, "c_rf17qxo");

        // add customized tabs
        for (int i = 0; i < length; i++) {
            OrderType type = orderTypes[i];
            tabLayout.addTab(tabLayout.newTab().setText(type.textId), tabPosition == i);
        }
        // A single tab needs no tab bar, so it is hidden.
        tabLayout.setVisibility(length > 1 ? View.VISIBLE : View.GONE);

        // Paired with the unregister in onDestroyView, so the receiver lives exactly as long as
        // the view.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(orderUpdateReceiver,
                        new IntentFilter("com.meituan.retail.c.android.order.UPDATE_ORDER_ITEM"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showPushDialog();
    }

    /**
     * Runs only when the activity was started with is_show_push set to true. The dialog's show
     * event and its two buttons each report their own analytics event.
     */
    private void showPushDialog() {
        Bundle extras = getActivity().getIntent().getExtras();
        boolean isShowPush = BundleUtils.getBoolean(extras, "is_show_push", false);
        if (!isShowPush) {
            return;
        }
        PushDialogHelper.Config config = new PushDialogHelper.Config();
        config.showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                analytics.sendView("b_nryzui3f");
            }
        };
        config.clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                analytics.sendDialogClick(which == Dialog.BUTTON_POSITIVE ? "b_bhvyqmjs" : "b_1pvr3ew9");
            }
        };
        PushDialogHelper.show(getActivity(), config);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view; a later onViewCreated builds a new one.
        orderPresenter.destroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(orderUpdateReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                // The detail screen signals a changed order with result code 1 and the order id;
                // only that row is reloaded.
                if (resultCode == 1) {
                    long orderId = data.getLongExtra(keyOrderId, -1);
                    orderPresenter.updateOrder(orderId);
                }
                break;
            case REQUEST_CODE_PAY:
                // A switch means the cashier paid an order other than the tapped one. For example,
                // tapping pay on order 100 with payInfo.orderId 100 is no switch: on success row
                // 100 is reloaded and the pay-success screen opens for 100. With payInfo.orderId
                // 200, success moves to the TO_DELIVERY tab and a cancel reloads the whole list.
                boolean switched = pendingOrderId != payOrderId;
                if (resultCode == Activity.RESULT_OK) {
                    if (!switched) {
                        orderPresenter.updateOrder(pendingOrderId);
                        routeOrderAfterPay(payOrderId);
                    } else {
                        orderPresenter.selectType(OrderType.TO_DELIVERY);
                    }
                } else {
                    if (switched) {
                        orderPresenter.refresh();
                    } else {
                        orderPresenter.updateOrder(pendingOrderId); // refresh the target order item
                    }
                }
                break;
            case REQUEST_CODE_REFRESH:
                orderPresenter.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the tag as an int. A null tag fails when the cast Integer is unboxed, and a
     * non-Integer tag fails the cast; both end in the catch and return the default.
     */
    private static int toIntOrDefault(Object value, int defaultValue) {
        try {
            defaultValue = (Integer) value;
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Bit 1 of flags means the page is appended to the list, and bit 2 means it is the last page.
     * With 3 orders and flags 2, the adapter gets header, 3 groups and footer, 5 rows in all. With
     * flags 3 those 3 groups and the footer are appended without a header, and 4 rows are inserted
     * at the old count.
     */
    private void renderOrderList(List<OrderList.OrderSimpleInfo> orderInfoList, int flags) {
        int size = orderInfoList.size();
        final List<ListItem> data = new ArrayList<>(size + 1);
        final ArrayList<ListItem> cache = new ArrayList<>(5);
        for (OrderList.OrderSimpleInfo orderInfo : orderInfoList) {
            data.add(createOrderItem(cache, orderInfo));
        }

        // the last page gets a footer
        if (size > 0 && (flags & 2) != 0) {
            data.add(new OrderFooterItem());
            // size now counts the footer, so the inserted range below covers it.
            size++;
        }

        // Appending notifies only the new range; replacing puts the header back at index 0 and
        // redraws everything.
        if ((flags & 1) != 0) {
            int position = listAdapter.getItemCount();
            listAdapter.addItems(data);
            listAdapter.notifyItemRangeInserted(position, size);
        } else {
            data.add(0, headerItem);
            listAdapter.setItems(data);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One order becomes one group row. Orders with more than one item get OrderItemView children,
     * and orders with one item get SkuItem children. The same scratch list is passed for every
     * order of a render and is cleared after each order, so the next order starts from an empty
     * list.
     */
    private ListItem createOrderItem(List<ListItem> listCache,
                                     OrderList.OrderSimpleInfo orderInfo) {
        OrderGroupItem dataItem = new OrderGroupItem(orderListConfig, orderInfo);
        List<OrderItem> orderItems = orderInfo.getOrderItems();

        ItemConverter convertor = orderItems.size() > 1
                ? multiItemConverter
                : singleItemConverter;

        for (OrderItem item : orderItems) {
            listCache.add(convertor.convert(item));
        }
        dataItem.setChildren(listCache);
        listCache.clear();
        return dataItem;
    }

    private void startOrderDetail(long orderId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    /**
     * Opens the payment cashier by URI with the trade number and pay token, limited to this app's
     * own package. Both order ids are stored before the start so that onActivityResult can tell
     * whether the paid order matches the tapped one.
     */
    private void launchCashier(long orderId, PayInfo payInfo) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final Uri.Builder builder = Uri.parse("meituanpayment://cashier/launch").buildUpon();
        builder.appendQueryParameter("trade_number", payInfo.tradeno);
        builder.appendQueryParameter("pay_token", payInfo.payToken);
        intent.setData(builder.build());
        intent.setPackage(getActivity().getPackageName());
        pendingOrderId = orderId;
        payOrderId = payInfo.orderId;
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    /**
     * Opens the order detail in pay-success mode with the coupon flags; the list stays open
     * underneath.
     */
    private void openPaySuccessDetail(long orderId) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_show_coupon", true);
        intent.putExtra("coupon_take_type", 2);
        intent.putExtra("is_pay_success", true);
        startActivity(intent);
    }

    /**
     * Orders with source 6 go to this page, and the host activity is finished right after the
     * start.
     */
    private void openBlgPaySuccess(long orderId) {
        BlgOrderPaySuccessActivity.start(getActivity(), orderId);
        getActivity().finish();
    }

    /**
     * Looks the order up in the loaded list. When it isn't found, or its source isn't 6, the
     * generic pay-success detail opens.
     */
    private void routeOrderAfterPay(long orderId) {
        OrderList.OrderSimpleInfo orderInfo = orderPresenter.findOrder(orderId);
        if (orderInfo != null && orderInfo.orderSource == 6) {
            openBlgPaySuccess(orderId);
        } else {
            openPaySuccessDetail(orderId);
        }
    }


    // the list starts with the header item
    private int toDisplayPosition(int groupPosition) {
        return groupPosition + 1;
    }

    /**
     * Uses a gesture detector to see single taps. On a tap, the last view passed to
     * onInterceptTouchEvent goes to the shared click handler; the return value of the detector
     * decides whether the event is intercepted.
     */
    private RecyclerView.OnItemTouchListener createTouchListener() {
        return new RecyclerView.OnItemTouchListener() {
            private View touchedView;

            private final GestureDetector detector
                    = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    itemClickListener.onClick(touchedView);
                    return super.onSingleTapUp(e);
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                touchedView = rv;
                return detector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
    }

    private ListItem createSkuItem(OrderItem sku) {
        return new SkuItem(orderListConfig, sku);
    }

    private ListItem createOrderItemView(OrderItem orderItem) {
        return new OrderItemView(orderListConfig, orderItem);
    }

    /**
     * One entry point for every tappable view. Each case reads the data it needs from the view's
     * tags, which the rows and the status views set before attaching this listener.
     */
    private void handleItemClick(View view) {
        switch (view.getId()) {
            case R.id.item_list: {
                // The row's tag holds its order; rows without one are ignored.
                OrderList.OrderSimpleInfo orderInfo = (OrderList.OrderSimpleInfo) view.getTag();
                if (orderInfo != null) {
                    analytics.param("order_id", orderInfo.orderId)
                            .param("tab_name",
                                    String.valueOf(orderPresenter.getCurrentType().ordinal()))
                            .param("page_source", fromPageId)
                            .sendClick("b_irqn4uwa");
                    startOrderDetail(orderInfo.orderId);
                }
                break;
            }
            case R.id.btn_order_status_left:
            case R.id.btn_order_status_right:
                OrderButtonInfo action = (OrderButtonInfo) view.getTag();
                // The order is stored under a second tag keyed by the right button's id, on both
                // the left and the right button; the plain tag holds the button's action.
                OrderList.OrderSimpleInfo info = (OrderList.OrderSimpleInfo) view.getTag(R.id.btn_order_status_right);
                if (info != null) {
                    // Action types 3 and 6 each send their own click event before the shared
                    // action handler runs; other types go straight to the handler.
                    if (action.type == 3) {
                        analytics.param("order_id", info.orderId)
                                .param("tab_name", String.valueOf(orderPresenter.getCurrentType().ordinal()))
                                .sendClick("b_inu5ehy2");
                    } else if (action.type == 6) {
                        analytics.param("order_id", info.orderId)
                                .param("tab_name", String.valueOf(orderPresenter.getCurrentType().ordinal()))
                                .sendClick("b_itz7bp8u");
                    }

                    orderListConfig.actionHandler.handle(OrderActionParams.of(info), view, info.customPhone);
                }
                break;
            case R.id.tv_empty_action: {
                OrderEmptyInfo orderEmpty = (OrderEmptyInfo) view.getTag();
                analytics.param("tab_name", String.valueOf(orderPresenter.getCurrentType().ordinal()))
                        .param("page_source", fromPageId)
                        .sendClick("b_a58qk7ye");
                // The click is tracked even without empty info, but only a non-null one opens its
                // link, and then the order screen is closed.
                if (orderEmpty != null) {
                    IntentUtils.open(view.getContext(), orderEmpty.getLink());
                    getActivity().finish();
                }
                break;
            }
            case R.id.tv_error_action: {
                // The tag holds the reason set in showErrorState. Reason 5 is the token-error
                // state, so the presenter is reset and login starts; any other reason simply
                // retries.
                int errorType = toIntOrDefault(view.getTag(), 0);
                if (errorType == 5) {
                    orderPresenter.reset();
                    UserSession.getInstance().login(getActivity().getApplicationContext());
                } else {
                    orderPresenter.refresh();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The presenter's view. It turns presenter callbacks into adapter updates, status views
     * (loading, empty, error) and navigation, using the fragment's fields through the outer
     * instance.
     */
    private class OrderTabViewHolder extends StatusViewHolder implements OrderListView {

        /**
         * Taken from the last loaded page and cleared on a request error; it sets the empty view's
         * button text and link.
         */
        @Nullable
        private OrderEmptyInfo emptyInfo;
        private TabLayout tabLayout;
        private PullToRefreshRecyclerView pullToRefresh;
        private RecyclerView recyclerView;
        private OrderItemDecoration decoration;

        public OrderTabViewHolder(View itemView) {
            super(itemView);
            tabLayout = (TabLayout) itemView.findViewById(R.id.tab_container);
            pullToRefresh = (PullToRefreshRecyclerView) itemView.findViewById(R.id.item_list);

            // Starts in BOTH mode; onOrdersLoaded switches to pull-down only once the last page is
            // reached.
            pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefresh.setOnRefreshListener(refreshListener);

            recyclerView = pullToRefresh.getRefreshableView();
            recyclerView.setAdapter(listAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.addItemDecoration(decoration = new OrderItemDecoration(recyclerView.getContext()));
        }

        /**
         * Recomputes decorations only when setSearchMode returns true.
         */
        private void updateDecoration(boolean inSearchMode) {
            if (decoration.setSearchMode(inSearchMode)) {
                recyclerView.invalidateItemDecorations();
            }
        }

        @Override
        public void showErrorState(View root, int reason) {
            super.showErrorState(root, reason);
            TextView actionView = (TextView) root.findViewById(R.id.tv_error_action);
            ImageView errorIcon = (ImageView) root.findViewById(R.id.iv_net_error);
            TextView errorTextView = (TextView) root.findViewById(R.id.tv_text);
            // Reason 5 shows the token-error icon, text and button, and any other reason shows the
            // network-error set. The reason is also stored as the button's tag so handleItemClick
            // can choose login or retry.
            if (reason == 5) {
                errorIcon.setImageResource(R.drawable.ic_order_list_token_error_front);
                errorTextView.setText(R.string.order_list_token_error);
                actionView.setText(R.string.order_list_token_error_btn_text);
            } else {
                errorIcon.setImageResource(R.drawable.ic_network);
                errorTextView.setText(R.string.app_request_net_failed);
                actionView.setText(R.string.app_loading_retry);
            }
            actionView.setTag(reason);
            actionView.setOnClickListener(itemClickListener);
        }

        @Override
        public void showEmptyState(View root) {
            super.showEmptyState(root);
            TextView actionView = (TextView) root.findViewById(R.id.tv_empty_action);
            actionView.setTag(emptyInfo);
            // Falls back to a fixed button label when there is no empty info or its name is empty.
            if (emptyInfo == null || TextUtils.isEmpty(emptyInfo.getName())) {
                actionView.setText(R.string.btn_activity_coupon);
            } else {
                actionView.setText(emptyInfo.getName());
            }

            actionView.setOnClickListener(itemClickListener);
        }

        @Override
        public void hideAnimView(Dialog dialog) {
            super.hideAnimView(dialog);

            View animView = dialog.findViewById(R.id.animView);
            if (animView != null) {
                // During a pull-driven load the pull header already shows progress, so the
                // dialog's animation view is hidden.
                animView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void selectTab(int position) {
            // getTabAt gives null for a position outside the tabs, and then nothing is selected.
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }

        @Override
        public void showLoadingState() {
            setLoading(true);
        }

        @Override
        public void onRefreshComplete() {
            // Also ends a pull-driven load, so later loading dialogs show their animation again.
            setLoading(false);
            isLoading = false;
            pullToRefresh.q();
        }

        @Override
        public void onRequestError(ApiError2 error) {
            // Clearing the empty info and state first keeps the error view from mixing with a
            // stale empty view.
            emptyInfo = null;
            setEmpty(false);
            setErrorCode(error.code);
            ToastUtils3.showText(error.getErrorMessage());
        }

        /**
         * Renders the page first, so that the adapter count in the empty check already includes
         * it.
         */
        @Override
        public void onOrdersLoaded(OrderList orderList, int flags) {
            List<OrderList.OrderSimpleInfo> orders = orderList.getOrders();
            final int orderSize = orders.size();
            boolean isLastPage = (flags & 2) != 0;
            renderOrderList(orders, flags);
            emptyInfo = orderList.orderEmpty;
            // The empty state shows only when the page is empty and the list holds no more than the header.
            setEmpty(orderSize == 0 && listAdapter.getItemCount() <= 1);
            setErrorCode(0);

            // enable load more/pull-down when current page is not the last one
            pullToRefresh.setMode(isLastPage
                    ? PullToRefreshBase.Mode.PULL_FROM_START
                    : PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onKeywordChanged(String keyword) {
            headerItem.setKeyword(keyword);
            updateDecoration(!TextUtils.isEmpty(keyword));
        }

        /**
         * The presenter's position counts groups only; toDisplayPosition shifts it past the
         * header, so group 2 is replaced at adapter index 3.
         */
        @Override
        public void onItemUpdated(OrderList.OrderSimpleInfo orderInfo, int position) {
            int size = orderInfo.getOrderItems().size();
            List<ListItem> data = new ArrayList<>(size);
            ListItem dataItem = createOrderItem(data, orderInfo);

            int actualPosition = OrderTabFragment.this.toDisplayPosition(position);
            listAdapter.setItem(actualPosition, dataItem);
            listAdapter.notifyItemChanged(actualPosition);
        }

        @Override
        public void onOrderAction(long orderId, int action, Object extras) {
            switch (action) {
                // The cashier needs the PayInfo passed as extras for this action.
                case 3: {
                    PayInfo payInfo = (PayInfo) extras;
                    launchCashier(orderId, payInfo);
                    break;
                }

                case 4:
                    orderPresenter.refresh();
                    break;

                case 1:
                case 2: {
                    OrderList.OrderSimpleInfo info = orderPresenter.findOrder(orderId);
                    // A split child order is refreshed as a whole list, not as one row; orders not
                    // found in the list take the single-row path.
                    if (info != null && info.isSplitChild) {
                        orderPresenter.refresh();
                    } else {
                        orderPresenter.updateOrder(orderId);
                    }

                    // Only action 1 can open the evaluation dialog, and its extras must then be an
                    // OrderResult, whose status goes to the dialog.
                    if (action == 1 && OrderEvaluateHelper.needEvaluate(OrderList.OrderSimpleInfo.getStatus(info))) {
                        OrderResult result = (OrderResult)extras;
                        OrderEvaluateHelper.showEvaluateDialog(OrderTabFragment.this.getActivity(), orderId, result.status);
                    }

                    break;
                }

                default:
                    break;
            }
        }

        @Override
        public void trackOrderEvent(long orderId, int eventType) {
            // Event types 1 and 3 send different click events, and only type 1 also reports the
            // source page; other types send nothing.
            if (eventType == 1) {
                analytics.param("order_id", orderId)
                        .param("tab_name", String.valueOf(orderPresenter.getCurrentType().ordinal()))
                        .param("page_source", fromPageId)
                        .sendClick("b_5vtr8j0a");

            } else if (eventType == 3) {
                analytics.param("order_id", orderId)
                        .param("tab_name", String.valueOf(orderPresenter.getCurrentType().ordinal()))
                        .sendClick("b_dbfyf0j9");
            }
        }

        @Override
        public void onOrderActionError(long orderId, int action, ApiError2 error) {
            // Service errors open a dialog with the order's service info, but only while the
            // fragment has an activity and the order is still in the list; otherwise nothing is
            // shown. All other errors show a toast.
            if (ServiceErrorHandler.isServiceError(error.code) && OrderTabFragment.this.getActivity() != null) {
                OrderList.OrderSimpleInfo info = orderPresenter.findOrder(orderId);
                if (info != null) {
                    ServiceInfo extra = new ServiceInfo(info.orderId, info.poiId, info.serviceUrl);
                    ServiceErrorHandler.showDialog(OrderTabFragment.this.getActivity(), error.getErrorMessage(), extra);
                }
            } else {
                ToastUtils3.showText(error.getErrorMessage());
            }
        }

        @Override
        public void onOrderEvaluate(long orderId, int grade) {
            // Starts evaluation through the fragment, so the result comes back to this fragment;
            // the grade is not passed on.
            OrderEvaluateHelper.startEvaluate(OrderTabFragment.this, orderId, 3);
        }
    }

}
