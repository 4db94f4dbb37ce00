/*
 * Runs the shopping cart screen. It turns the cart snapshot held by ShoppingCartManager into one
 * flat Items list of rows for a two-column MultiTypeAdapter grid, and keeps a per-position map of
 * background decorations in step with that list. It also drives the bottom bar for totals,
 * discounts, delivery tips and checkout. Loading goes through the ShoppingCartPresenter stored in
 * cartObserver, which is added to ShoppingCartManager as an observer while the page is shown;
 * results come back through the interface methods this fragment implements. CartService holds the
 * edit mode (0 browsing, 1 editing) and the local selection used by delete. Checkout opens
 * OrderPreviewActivity with request code 1, whose error result picks one of several dialogs, and a
 * logged-out checkout logs in first and resumes from a one-shot cart event listener.
 */
package com.meituan.retail.c.android.trade.shoppingcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.cart.CartRequest;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEvent;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEventStatusListener;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.core.android.trade.Styles;
import com.meituan.retail.c.android.trade.model.StyleInfo;
import com.meituan.retail.c.android.trade.model.StyleSkuList;
import com.meituan.retail.c.android.trade.model.label.Label;
import com.meituan.retail.c.android.trade.model.label.PicLabel;
import com.meituan.retail.c.android.trade.model.label.ShoppingCartLabel;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorButtonView;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorReason;
import com.meituan.retail.c.android.trade.model.order.ResponseViewContent;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartDeliveryInfo;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartDialogButton;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartDialogData;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartGift;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartGroup;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;
import com.meituan.retail.c.android.trade.model.shoppingcart.DiscountInfo;
import com.meituan.retail.c.android.trade.model.shoppingcart.ProcessingServiceItem;
import com.meituan.retail.c.android.trade.model.shoppingcart.ShoppingCartData;
import com.meituan.retail.c.android.trade.model.shoppingcart.ShoppingCartTextLabel;
import com.meituan.retail.c.android.trade.order.preview.DiscountDetailHelper;
import com.meituan.retail.c.android.trade.order.preview.OrderPreviewActivity;
import com.meituan.retail.c.android.trade.shoppingcart.dialog.ErrorContentDialog;
import com.meituan.retail.c.android.trade.shoppingcart.empty.EmptyCartItem;
import com.meituan.retail.c.android.trade.shoppingcart.empty.EmptyCartItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.empty.EmptyCartListener;
import com.meituan.retail.c.android.trade.shoppingcart.gift.GiftItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.gift.GoodsWithGiftItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.goods.BottomSpaceItem;
import com.meituan.retail.c.android.trade.shoppingcart.goods.BottomSpaceItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.goods.GoodsItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.goods.GoodsItemListener;
import com.meituan.retail.c.android.trade.shoppingcart.goods.GoodsSubItem;
import com.meituan.retail.c.android.trade.shoppingcart.goods.GoodsSubItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.goods.GroupSpaceItem;
import com.meituan.retail.c.android.trade.shoppingcart.goods.GroupSpaceItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.group.GroupHeaderBinder;
import com.meituan.retail.c.android.trade.shoppingcart.invalid.InvalidGoodsExpandItem;
import com.meituan.retail.c.android.trade.shoppingcart.invalid.InvalidGoodsExpandItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.invalid.InvalidGoodsHeader;
import com.meituan.retail.c.android.trade.shoppingcart.invalid.InvalidGoodsHeaderBinder;
import com.meituan.retail.c.android.trade.shoppingcart.invalid.InvalidGoodsItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.invalid.InvalidGoodsListener;
import com.meituan.retail.c.android.trade.shoppingcart.login.LoginHintItem;
import com.meituan.retail.c.android.trade.shoppingcart.login.LoginHintItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.login.LoginHintListener;
import com.meituan.retail.c.android.trade.shoppingcart.popular.PopularFooterItem;
import com.meituan.retail.c.android.trade.shoppingcart.popular.PopularFooterItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.popular.PopularGoodsItem;
import com.meituan.retail.c.android.trade.shoppingcart.popular.PopularGoodsItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.popular.PopularHeaderItem;
import com.meituan.retail.c.android.trade.shoppingcart.popular.PopularHeaderItemBinder;
import com.meituan.retail.c.android.trade.shoppingcart.processing.ProcessingServiceDialog;
import com.meituan.retail.c.android.trade.widget.decoration.CartItemDecoration;
import com.meituan.retail.c.android.trade.widget.decoration.DecorationInfo;
import com.meituan.retail.c.android.trade.widget.notifybar.GiftBarView;
import com.meituan.retail.c.android.trade.widget.notifybar.NotificationBarView;
import com.meituan.retail.c.android.ui.base.BaseFragment;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.NetworkUtils;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscription;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, IAccountManager.OnLoginSuccessListener, CartEventStatusListener,
        GoodsItemListener, EmptyCartListener,
        CartService.Callback, LoginHintListener,
        InvalidGoodsListener, ShoppingCartContract.CartView {

    /**
     * Passed to the PatchProxy.isSupport check at the top of each method; when that check reports
     * support, the method returns the PatchProxy.accessDispatch result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onEventStatusCompleted returns early for events tagged with this value, so such events never
     * set the scroll-to-top flag.
     */
    public final static String TAG = ShoppingCartFragment.class.getSimpleName();

    /**
     * Keys of the Intent extras read in onActivityResult when the preview page returns RESULT_OK.
     * ERROR_CODE falls back to -2 when absent, and ERROR_REASON is read as a serializable
     * ResponseErrorReason.
     */
    public final static String ERROR_MESSAGE = "error_message";
    public final static String ERROR_CODE = "error_code";
    public final static String ERROR_REASON = "error_reason";
    /**
     * Same text that reportNextDayLabel searches for inside an item's picture label before it
     * reports the sku.
     */
    public final static String NEXT_DAY_TAG = "次日达";
    //跳转的类型标识arguments
    private static final String ARG_HOST_ACTIVITY_TYPE = "arg_host_activity_type";
    //主tab进入购物车
    public static final int hostTypeMain = 1;
    //独立购物车页面
    public static final int hostTypeShoppingCart = 2;
    /**
     * Used when the argument bundle has no host type key, so the fragment then behaves as the
     * main-tab cart.
     */
    private static final int DEFAULT_HOST_TYPE = hostTypeMain;
    private static final int DEFAULT_VIEW_STYLE = 1;
    /**
     * Item typeStyle that resolveItemClass maps to GiftItemBinder for entry type 3; addGiftItems
     * writes this same value onto every gift row it adds.
     */
    private static final int STYLE_TWO = 2;
    private static final int STYLE_THREE = 3;

    /**
     * Source-only IntDef that limits hostActivityType and newInstance's parameter to the two host
     * constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({hostTypeMain, hostTypeShoppingCart})
    public @interface HostActivityType {
    }

    private View backButton;
    private Button menuButton;  // 导航栏右边的menu按钮
    private NotificationBarView notificationBarView;  // 推送消息条
    private PullToRefreshRecyclerView refreshView; // 商品列表区域
    private RelativeLayout payLayout; // 底部支付区
    private CheckBox selectAllCheckBox; // 全选
    private LinearLayout moneyInfoLayout; // 计算区域
    private TextView totalMoneyView; // 总价显示
    private TextView reduceMoneyView; // 优惠金额显示
    private Button deleteButton; // 底部删除按钮
    private Button previewButton; // 底部结算按钮
    public GiftBarView giftBar; // 赠品提示条
    private View freeTipLayout; // 运费提示区域
    private TextView freeShippingTipView; // 免运费提示
    private TextView addOnView; // 追加商品
    private StatusFrameLayout statusLayout;

    /**
     * True while the next onStart may reload the cart. The login paths clear it so that the
     * onStart after the login screen skips its reload, leaving the reload to onLogin.
     * Pull-to-refresh, showShoppingCartGoods and the loading branch of refreshCartData set it back
     * to true.
     */
    private boolean needRefresh;
    /**
     * Set when a cart INCREASE event from another source completes; the next refreshCartData
     * consumes it and scrolls the list to position 0.
     */
    private boolean needScrollToTop;

    /**
     * After refreshAdapter it holds the same Items instance as the items field, which
     * spanSizeLookup relies on: it checks the adapter's size but reads the row from items.
     */
    private MultiTypeAdapter adapter;
    /**
     * Read from the arguments in onAttach. hostTypeMain hides the back button and makes onStart
     * skip loading on the first start.
     */
    @HostActivityType
    private int hostActivityType = DEFAULT_HOST_TYPE;

    /**
     * Owns the edit mode (0 browsing, 1 editing) and the set of locally selected items; it is
     * built with this fragment as its callback in onViewCreated.
     */
    private CartService selectionHelper;
    /**
     * Presenter that loads and changes the cart. It is added to ShoppingCartManager as an observer
     * on start, on becoming visible, on login and after a login-driven checkout, and it is removed
     * in onStop or when the page is hidden. It is null until onViewCreated, which onVisibleChanged
     * checks.
     */
    private ShoppingCartContract.Presenter cartObserver;
    private Activity hostActivity;
    private Subscription subscription;
    /**
     * The single row list shown by the adapter. showShoppingCartGoods clears it and rebuilds it in
     * order, and onInvalidGoodsExpand inserts and removes rows in place.
     */
    private Items items = new Items();
    /**
     * Kept so showDeleteConfirm can dismiss a confirm that is still open before it shows another.
     */
    private Dialog deleteDialog;
    /**
     * Last processing-service dialog opened. onProcessingItemClick refreshes it when a rebuilt row
     * has the same sku id, and onDestroyView dismisses it.
     */
    private ProcessingServiceDialog processingServiceDialog;
    private CartItemDecoration itemDecoration;
    /**
     * The grid has two spans. Popular goods take one span each, so they sit two per row, and every
     * other row takes the full width. A missing or empty adapter, or a position past its list,
     * also gets the full width of 2.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (adapter == null || adapter.getItems().size() == 0 || position >= adapter.getItems().size()) {
                return 2;
            }
            boolean isNormalFlag = (items.get(position) instanceof PopularGoodsItem);
            return isNormalFlag ? 1 : 2;
        }
    };
    /**
     * Main-tab only. It is false until the first onStart, which only sets it, so loading on that
     * first start is left to onVisibleChanged.
     */
    private boolean hasStarted;
    private CartProgressDialog progressDialog;
    /**
     * Decoration type and background colour for each adapter position. updateGroupItems fills it
     * while rows are built, and refreshAdapter hands it to itemDecoration, so its keys must stay
     * in step with positions in items.
     */
    private SparseArray<DecorationInfo> decorationTypes;
    /**
     * One-shot listener installed by loginThenRun. removeEventListener drops it, so a pending
     * action does not run after login is cancelled or the view is destroyed.
     */
    private CartEventStatusListener eventStatusListener;
    /**
     * True between onViewCreated and onDestroyView; onVisibleChanged reloads only while it is set.
     */
    private boolean viewCreated;

    public ShoppingCartFragment() {
        // Starts true so that the first eligible onStart loads the cart.
        needRefresh = true;
        progressDialog = new CartProgressDialog();
        decorationTypes = new SparseArray<>();
    }

    /**
     * @param hostActivityType
     * @return instance of ShoppingCartFragment
     */
    public static ShoppingCartFragment newInstance(@HostActivityType int hostActivityType) {
        if (PatchProxy.isSupport(new Object[]{hostActivityType}, null, changeQuickRedirect, true, "34b54e84a3330f8bb7fbf054e382d229", 4611686018427387904L, new Class[]{Integer.TYPE}, ShoppingCartFragment.class)) {
            return (ShoppingCartFragment) PatchProxy.accessDispatch(new Object[]{hostActivityType}, null, changeQuickRedirect, true, "34b54e84a3330f8bb7fbf054e382d229", new Class[]{Integer.TYPE}, ShoppingCartFragment.class);
        }
        // The host type is stored under ARG_HOST_ACTIVITY_TYPE, and onAttach reads it back with
        // hostTypeMain as the fallback.
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_HOST_ACTIVITY_TYPE, hostActivityType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9fdac996e1f4dbdb770d52f6b02c98d3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9fdac996e1f4dbdb770d52f6b02c98d3", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  onAttach");
        // The context is cast to Activity, so the host must be one; it is later used as the grid
        // layout manager's context.
        this.hostActivity = (Activity) context;
        // Reads the host type stored by newInstance; getArguments must return a bundle here.
        this.hostActivityType = getArguments().getInt(ARG_HOST_ACTIVITY_TYPE, DEFAULT_HOST_TYPE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "5bd611be031b59ebeac868068dbb4221", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "5bd611be031b59ebeac868068dbb4221", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  onViewCreated");
        // CartService is built before the views, and viewCreated is set only after the presenter
        // exists, so a visibility change that arrives earlier sees a null presenter and does
        // nothing. The two listener registrations below are undone in onDestroyView.
        this.selectionHelper = new CartService(this);
        initViews(view);
        this.cartObserver = new ShoppingCartPresenter(this);
        this.viewCreated = true;
        ShoppingCartManager.getInstance().addEventStatusListener(this);
        RetailAccountManager.getInstance().addOnLoginSuccessListener(this);
    }

    @Override
    public Set<Integer> addTitleViewId(Set<Integer> titleViewIds) {
        if (PatchProxy.isSupport(new Object[]{titleViewIds}, this, changeQuickRedirect, false, "014a1e34c45fd146a4091ec3d2717a08", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{titleViewIds}, this, changeQuickRedirect, false, "014a1e34c45fd146a4091ec3d2717a08", new Class[]{Set.class}, Set.class);
        }
        // Adds the cart's own title view id to the set given by the base class and returns that
        // same set.
        titleViewIds.add(R.id.shopping_cart_title);
        return titleViewIds;
    }

    /**
     * 初始化页面
     *
     * @param view
     */
    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f84a78edab9465a769b5f74b301b9784", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f84a78edab9465a769b5f74b301b9784", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The status layout switches between the loading, content and error layouts; the error
        // layout's retry button is wired to onNetRetryClick.
        statusLayout = (StatusFrameLayout) view.findViewById(R.id.sfl_shopping_cart);
        statusLayout.setBackground(null);
        StatusLayoutBuilder statusLayoutBuilder = StatusLayoutBuilder
                .newBuilder(getContext())
                .loadingLayout(R.layout.view_loading)
                .contentLayout(R.layout.trade_layout_shopping_cart_body)
                .errorLayout(R.layout.include_net_request_failed)
                .retryViewId(R.id.btn_net_request_retry)
                .retryClickListener(this::onNetRetryClick)
                .build();
        statusLayout.setStatusLayoutConfig(statusLayoutBuilder);
        backButton = view.findViewById(R.id.btn_back);
        menuButton = (Button) view.findViewById(R.id.btn_menu);
        notificationBarView = (NotificationBarView) view.findViewById(R.id.nbv_notification_bar);
        refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptr_shopping_cart_goods);
        payLayout = (RelativeLayout) view.findViewById(R.id.rl_pay);
        selectAllCheckBox = (CheckBox) view.findViewById(R.id.cb_select_all);
        moneyInfoLayout = (LinearLayout) view.findViewById(R.id.ll_money_info);
        totalMoneyView = (TextView) view.findViewById(R.id.tv_money_total);
        reduceMoneyView = (TextView) view.findViewById(R.id.tv_money_reduce);
        deleteButton = (Button) view.findViewById(R.id.btn_bottom_delete);
        previewButton = (Button) view.findViewById(R.id.btn_bottom_preview);
        freeShippingTipView = (TextView) view.findViewById(R.id.tv_tip_free_shipping_fee);
        addOnView = (TextView) view.findViewById(R.id.tv_add_on);
        freeTipLayout = view.findViewById(R.id.rl_free_tip);
        giftBar = (GiftBarView) view.findViewById(R.id.gbv_bar);

        // 后退按钮只有从独立购物车页面进入的时候才显示
        backButton.setVisibility(hostActivityType == hostTypeMain ? View.GONE : View.VISIBLE);
        // All five buttons share onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        //默认免运费文案隐藏，如果有需要进行显示
        freeTipLayout.setVisibility(View.GONE);
        // The adapter must exist before registerItemBinders registers row types on it.
        initRecyclerView();
        registerItemBinders();
    }

    /**
     * 网络请求失败后的重试按钮的事件监听。
     *
     * @param v 重试按钮的view
     */
    private void onNetRetryClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fa9dd24fd49c0673979e569d57c659ef", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fa9dd24fd49c0673979e569d57c659ef", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the configured retry view id triggers a reload.
        if (v.getId() == R.id.btn_net_request_retry) {
            refreshCartData();
        }
    }

    private void refreshCartData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5e42b5c30221a00f59b3cbe60f17fea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5e42b5c30221a00f59b3cbe60f17fea", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  refreshShoppingCartData");
        prepareRefresh();
        scrollToTopIfNeeded();
        // Any reload first returns to browsing mode, before new data arrives.
        selectionHelper.setMode(0);
        // The offline error screen appears only when nothing is shown yet; with rows already on
        // screen, an offline reload still goes to the presenter. Without a selected store the page
        // shows the empty state and a toast, and makes no request.
        if (items.isEmpty() && !NetworkUtils.isConnected()) {
            statusLayout.showNetworkError();
        } else if (!PoiManager.getInstance().hasPoi()) {
            statusLayout.showEmptyState();
            ToastUtils2.show(R.string.trade_category_tab_no_poi_hint);
            LogUtils2.log("shopping_cart", "ShoppingCartFragment  未选择门店");
        } else {
            // needRefresh is set before the request so that a later onStart may reload again.
            needRefresh = true;
            cartObserver.loadCartData();
        }
    }

    /**
     * 初始化RecylerView
     */
    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f39ceb3c3c168e8c735996000b47a9c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f39ceb3c3c168e8c735996000b47a9c0", new Class[0], Void.TYPE);
            return;
        }
        // Only pull-down refresh is enabled; onPullUpToRefresh is empty.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) refreshView.getRefreshableView();
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        // setup layout manager
        final GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);

        // setup decoration
        itemDecoration = new CartItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 注册item
     */
    private void registerItemBinders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a895e93ec84fed58c7defa3a7c337d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a895e93ec84fed58c7defa3a7c337d7", new Class[0], Void.TYPE);
            return;
        }
        // Each row class maps to one binder. Binders built with this fragment report clicks back
        // through the listener interfaces it implements.
        adapter.register(InvalidGoodsHeader.class, new InvalidGoodsHeaderBinder());
        adapter.register(InvalidGoodsExpandItem.class, new InvalidGoodsExpandItemBinder(this));
        adapter.register(CartGroup.class, new GroupHeaderBinder());
        adapter.register(LoginHintItem.class, new LoginHintItemBinder(this));
        adapter.register(PopularHeaderItem.class, new PopularHeaderItemBinder());
        adapter.register(PopularGoodsItem.class, new PopularGoodsItemBinder(spanSizeLookup));
        adapter.register(PopularFooterItem.class, new PopularFooterItemBinder());
        adapter.register(EmptyCartItem.class, new EmptyCartItemBinder(this));
        adapter.register(GroupSpaceItem.class, new GroupSpaceItemBinder());
        // The bottom spacer height of 34dp is converted to pixels once, at registration.
        adapter.register(BottomSpaceItem.class, new BottomSpaceItemBinder(DensityUtils.dp2px(getContext(), 34.0f)));
        adapter.register(GoodsSubItem.class, new GoodsSubItemBinder());
        // CartItem rows use one of four binders, chosen per item by resolveItemClass.
        adapter
                .register(CartItem.class)
                .to(new GoodsItemBinder(this),
                        new GoodsWithGiftItemBinder(this),
                        new InvalidGoodsItemBinder(),
                        new GiftItemBinder())
                .withClassLinker(ShoppingCartFragment::resolveItemClass);
    }

    /**
     * Picks the binder for a CartItem from its entryType. Type 1 uses the gift-attached binder
     * only when the item carries a gift, and type 3 uses GiftItemBinder only when typeStyle is
     * STYLE_TWO. Type 11 uses the invalid-goods binder, and type 2 or any other value uses
     * GoodsItemBinder. For example, an entryType 3 row added by addGiftItems has typeStyle 2 and
     * renders as a gift, while the same entryType with typeStyle 1 renders as ordinary goods.
     */
    private static Class resolveItemClass(int position, CartItem item) {
        if (PatchProxy.isSupport(new Object[]{position, item}, null, changeQuickRedirect, true, "1380557ae8a415b8f7ec90234dd9eb6c", 4611686018427387904L, new Class[]{Integer.TYPE, CartItem.class}, Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{position, item}, null, changeQuickRedirect, true, "1380557ae8a415b8f7ec90234dd9eb6c", new Class[]{Integer.TYPE, CartItem.class}, Class.class);
        }
        Class clazz;
        switch (item.entryType) {
            case 1:
                clazz = item.gift != null ? GoodsWithGiftItemBinder.class
                        : GoodsItemBinder.class;
                break;
            case 2:
                clazz = GoodsItemBinder.class;
                break;
            case 3:
                clazz = item.typeStyle == STYLE_TWO ? GiftItemBinder.class
                        : GoodsItemBinder.class;
                break;
            case 11:
                clazz = InvalidGoodsItemBinder.class;
                break;
            default:
                clazz = GoodsItemBinder.class;
                break;
        }
        return clazz;
    }

    /**
     * 滚动到顶部
     */
    private void scrollToTopIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "088e3b6decf9cc014b8d5803e97d62af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "088e3b6decf9cc014b8d5803e97d62af", new Class[0], Void.TYPE);
            return;
        }
        // The flag is cleared before scrolling, so one INCREASE event causes at most one jump to
        // the top.
        if (needScrollToTop) {
            needScrollToTop = false;
            // 跳转到顶部
            if (refreshView != null) {
                refreshView.getRefreshableView().scrollToPosition(0);
            }
        }
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b9891da6e185c1ef761ad05df7ca011", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b9891da6e185c1ef761ad05df7ca011", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  onStart");
        // On the main tab, the first start only records hasStarted. Later starts register the
        // presenter and reload only when the tab is visible, needRefresh is set and a store is
        // selected. On the standalone page, every start registers the presenter and reloads if
        // needRefresh is set; there is no store check here because refreshCartData does its own.
        if (hostActivityType == hostTypeMain) {
            if (hasStarted && getUserVisibleHint()) {
                ShoppingCartManager.getInstance().addObserver(cartObserver);

                // do refreshing
                if (!needRefresh) {
                    return;
                }

                if (PoiManager.getInstance().hasPoi()) {
                    refreshCartData();
                }
            }
            hasStarted = true;
        } else {
            ShoppingCartManager.getInstance().addObserver(cartObserver);
            if (needRefresh) {
                refreshCartData();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae3a797df4c2968816c1e9749fb20090", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae3a797df4c2968816c1e9749fb20090", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  onResume");
        // View and dialog state are refreshed only when the fragment is visible to the user, and
        // this happens before super.onResume.
        if (getUserVisibleHint()) {
            updateViewState();
            updateDialogState();
        }

        super.onResume();
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8291d3886f8009365b3387245eb5195e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8291d3886f8009365b3387245eb5195e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", this + " onFragmentVisibleHint isVisibleToUser:" + isVisibleToUser + ", mViewCreated:" + viewCreated);
        // cartObserver is null before onViewCreated, so early visibility changes are ignored.
        // Becoming visible registers the presenter and reloads once the view exists; becoming
        // hidden removes the presenter from ShoppingCartManager.
        if (cartObserver == null) {
            // Do nothing, if the fragment has not been created yet
        } else if (isVisibleToUser) {
            ShoppingCartManager.getInstance().addObserver(cartObserver);
            if (viewCreated) {
                refreshCartData();
            }
        } else {
            ShoppingCartManager.getInstance().removeObserver(cartObserver);
        }
    }

    /**
     * 请求函数附件参数的交互方法
     *
     * @param fields 注解字段的hashMap
     */
    @Override
    public void fillSkuListParams(HashMap<String, Object> fields) {
        if (PatchProxy.isSupport(new Object[]{fields}, this, changeQuickRedirect, false, "b7779d3b1c3d6089a2c0957cf03b03f4", 4611686018427387904L, new Class[]{HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fields}, this, changeQuickRedirect, false, "b7779d3b1c3d6089a2c0957cf03b03f4", new Class[]{HashMap.class}, Void.TYPE);
            return;
        }
        // Adds the currently available sku ids under the sku_list key; a null map is left alone.
        if (fields != null) {
            fields.put("sku_list", ShoppingCartManager.getInstance().getAvailableSkuIds());
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "c_c3ngiv1";
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5f3cd12d6173ec4062487d8477f7ede", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5f3cd12d6173ec4062487d8477f7ede", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  onStop");
        // Pairs with the addObserver calls made in onStart, onVisibleChanged, onLogin and
        // refreshAfterLogin.
        ShoppingCartManager.getInstance().removeObserver(cartObserver);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81525b395388f1dcfdbfeb8595871e7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81525b395388f1dcfdbfeb8595871e7d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  onDestroyView");
        // Closes the progress dialog, clears the view flag, removes both listeners added in
        // onViewCreated and any pending loginThenRun listener, and dismisses the processing
        // dialog, so these callbacks stop reaching the destroyed views.
        dismissDialog();
        viewCreated = false;
        ShoppingCartManager.getInstance().removeEventStatusListener(this);
        RetailAccountManager.getInstance().removeOnLoginSuccessListener(this);
        removeEventListener();
        if (processingServiceDialog != null) {
            processingServiceDialog.dismiss();
        }
    }

    /**
     * 进度弹框消失
     */
    private void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c38b4218f4a4c401d501a3f66888af17", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c38b4218f4a4c401d501a3f66888af17", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  dismissDialog");
        // Also runs each time a cart event completes, whether or not a progress dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getHostType() {
        return hostTypeMain;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    /**
     * 获取页面标识
     *
     * @return
     */
    @Override
    public String getPageIdentifier() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c890a97ca61a11e9470104dbdc0c4afa", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c890a97ca61a11e9470104dbdc0c4afa", new Class[0], String.class);
        }
        return getPageId();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6f6558a34431acb2a8e1f0e2fae42fb5", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6f6558a34431acb2a8e1f0e2fae42fb5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dispatches on the view id. Select-all acts differently per mode. In edit mode it changes
        // only CartService's local selection, using the items converted from the server snapshot.
        // In browsing mode it asks the presenter to select or clear every item in the cart.
        // isChecked already holds the new state when the click listener runs.
        int i = v.getId();
        if (i == R.id.btn_back) {
            getActivity().finish();
            Analytics.reportClick("b_6zh04xsc");
        } else if (i == R.id.btn_menu) {
            toggleEditMode();
        } else if (i == R.id.cb_select_all) {
            boolean checked = selectAllCheckBox.isChecked();
            if (selectionHelper.getMode() == 1) {
                if (checked) {
                    List<CartItem> itemList = CartDataConverter.toItemList(ShoppingCartManager.getInstance().getServerData());
                    selectionHelper.selectAll(itemList);
                } else {
                    selectionHelper.clearSelection();
                }
            } else {
                cartObserver.selectAll(checked);
            }
        } else if (i == R.id.btn_bottom_delete) {
            showDeleteConfirm();
        } else if (i == R.id.btn_bottom_preview) {
            // The checkout button starts with action id 0 and content id 0.
            openPreview(0);
        }
    }

    /**
     * 切换编辑状态
     */
    private void toggleEditMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d15c48014926986fbe0e02add841658", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d15c48014926986fbe0e02add841658", new Class[0], Void.TYPE);
            return;
        }
        ShoppingCartActions.reportEditClick();
        // Only modes 0 and 1 toggle; any other mode is left unchanged.
        int mode = selectionHelper.getMode();
        if (mode == 0) {
            selectionHelper.setMode(1);
        } else if (mode == 1) {
            selectionHelper.setMode(0);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, "45f88f27fa5ed845b484dd331cc3e8f8", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, "45f88f27fa5ed845b484dd331cc3e8f8", new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // Same steps as the loading branch of refreshCartData, but without the network and store
        // checks or the scroll to top. onEventStatusCompleted ends the pull animation.
        needRefresh = true;
        prepareRefresh();
        selectionHelper.setMode(0);
        cartObserver.loadCartData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * 未登录状态的回调
     */
    @Override
    public void onNoLoginClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43303b08e2bb5e1585a62af14485bf67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43303b08e2bb5e1585a62af14485bf67", new Class[0], Void.TYPE);
            return;
        }
        // Clearing needRefresh keeps the onStart after login from reloading; onLogin reloads once
        // the account manager reports success.
        ShoppingCartActions.reportLoginClick();
        needRefresh = false;
        login3();
    }

    @Override
    public void onOpenLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3e46889f7d471f021239a2217090dbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3e46889f7d471f021239a2217090dbb", new Class[0], Void.TYPE);
            return;
        }
        // Opens the login page through CartNavigator instead of calling the account manager's
        // login directly.
        ShoppingCartActions.reportOpenLoginClick();
        openLoginPage();
    }

    private void openLoginPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2dd0463af08ab3fa9e3cc61d3f3abf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2dd0463af08ab3fa9e3cc61d3f3abf8", new Class[0], Void.TYPE);
            return;
        }
        CartNavigator.openLoginPage(getActivity());
    }

    private void login3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "217d5d697aea71cb71c19471b276381a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "217d5d697aea71cb71c19471b276381a", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "loginNoConnect : 尝试登陆");
        // Starts login through the account manager; a successful result arrives in onLogin, which
        // was registered in onViewCreated.
        RetailAccountManager.getInstance().login();
    }

    /**
     * 登录操作的回调
     */
    @Override
    public void onLoginFromDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a62ccfeaeccbbfee06389d68f15d423", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a62ccfeaeccbbfee06389d68f15d423", new Class[0], Void.TYPE);
            return;
        }
        // Same path as onNoLoginClick: report, clear needRefresh, then log in.
        ShoppingCartActions.reportLoginClick();
        needRefresh = false;
        login3();
    }

    /**
     * Chooses how to present a checkout failure returned by the preview page. Code 5 means login
     * is needed: it logs in and retries checkout after the next cart event, and skips the view
     * refresh. Otherwise view and dialog state are refreshed first. Codes 5008 and 5009 then show
     * the address dialog, 3011 with view contents shows a selectable content list, and server
     * buttons show a button dialog. Anything else shows an acknowledge dialog that reloads the
     * cart.
     */
    private void handleRequestError(int errorCode, String msg, ResponseErrorReason reason) {
        if (PatchProxy.isSupport(new Object[]{errorCode, msg, reason}, this, changeQuickRedirect, false, "4e881fa867c353ed9f631f90b8b3525a", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, ResponseErrorReason.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, msg, reason}, this, changeQuickRedirect, false, "4e881fa867c353ed9f631f90b8b3525a", new Class[]{Integer.TYPE, String.class, ResponseErrorReason.class}, Void.TYPE);
            return;
        } else if (errorCode == 5) {
            loginThenRun(this::retryOpenPreview);
            return;
        }
        updateViewState();
        updateDialogState();

        if (errorCode == 5008 || errorCode == 5009) {
            showMessageDialog(msg);
        } else if (errorCode == 3011 && reason != null && !CollectionUtils.isEmpty(reason.viewContent)) {
            ShoppingCartActions.reportContentDialogShow();
            ErrorContentDialog.show(getChildFragmentManager(), reason,
                    new ErrorContentDialog.OnContentSelectListener() {

                        @Override
                        public void onContentSelected(ResponseViewContent content) {
                            if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "37963ae7f508d6a84ccce03fdd8a6ae3", 4611686018427387904L, new Class[]{ResponseViewContent.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "37963ae7f508d6a84ccce03fdd8a6ae3", new Class[]{ResponseViewContent.class}, Void.TYPE);
                                return;
                            }
                            if (content != null) {
                                // The chosen content's code becomes the content id of a new
                                // checkout, with action id 0.
                                openPreviewWithIds(0, content.code);
                                LogUtils2.log("shopping_cart", content.toString());
                            }
                        }
                    });
        } else if (reason != null && !CollectionUtils.isEmpty(reason.buttonViews)) {
            showButtonDialog(msg, reason.buttonViews, reason.contentSelect);
        } else {
            ShoppingCartActions.reportErrorDialogShow();
            // An empty server message falls back to the generic network failure text.
            showKnowDialog(TextUtils.isEmpty(msg) ? getString(R.string.app_request_net_failed) : msg);
        }
    }

    /**
     * 登录后重新发起结算请求
     */
    private void retryOpenPreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ff43f7bc4214f7f7865bf17036130e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ff43f7bc4214f7f7865bf17036130e5", new Class[0], Void.TYPE);
            return;
        }
        // Restarts checkout with action id 0 and content id 0, the same as the checkout button.
        openPreview(0);
    }

    /**
     * ErrorCode为5008 和 5009 的提示
     *
     * @param msg 错误基本信息
     */
    private void showMessageDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "f7580ad00188d9ed4a44b6342c168856", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "f7580ad00188d9ed4a44b6342c168856", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty message shows no dialog at all.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Analytics.reportView("b_chaoshi_xe1ss6i3_mv");
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setMessage(msg);
        // No handler is given for the negative button here; the positive button opens the address
        // page through onSettingsDialogClick.
        builder.setNegativeButton(R.string.trade_order_address_drop)
                .setPositiveButton(R.string.trade_order_address_select, this::onSettingsDialogClick);

        Dialog dialog = builder.create();
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onSettingsDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "fc21ec3f90ad7f204c7167de9cbf558d", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "fc21ec3f90ad7f204c7167de9cbf558d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Opens the address page from the host activity, then reports the click.
        CartNavigator.openAddressPage(getActivity());
        Analytics.reportClick("b_chaoshi_5f43f052_mc");
    }

    /**
     * 订单提交失败后的弹窗
     *
     * @param message       提示信息
     * @param errorButtons  弹框上的按钮
     * @param contentSelect 返回对应的弹框消息ID
     */
    private void showButtonDialog(String message,
                                  List<ResponseErrorButtonView> errorButtons,
                                  int contentSelect) {
        if (PatchProxy.isSupport(new Object[]{message, errorButtons, new Integer(contentSelect)}, this, changeQuickRedirect, false, "4807fd606c0b849ad1525af894367116", 4611686018427387904L, new Class[]{String.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, errorButtons, new Integer(contentSelect)}, this, changeQuickRedirect, false, "4807fd606c0b849ad1525af894367116", new Class[]{String.class, List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setMessage(message);
        // With one button, its code is handled from the dismiss listener, so it runs whenever the
        // dialog goes away. With two or more, the first becomes the positive button and the second
        // the negative button, each handling its own code; any further buttons are not shown. The
        // caller reaches this only with a non-empty list.
        if (errorButtons.size() == 1) {
            ShoppingCartActions.reportSingleButtonDialog(message);
            builder.setPositiveButton(errorButtons.get(0).desc)
                    .setOnDismissListener(dialog -> onFirstButtonClick(errorButtons, contentSelect, dialog));
        } else if (errorButtons.size() >= 2) {
            ShoppingCartActions.reportMultiButtonDialog(message);
            builder.setPositiveButton(errorButtons.get(0).desc, (dialog, which) -> onFirstButtonWithIdClick(errorButtons, contentSelect, dialog, which))
                    .setNegativeButton(errorButtons.get(1).desc, (dialog, which) -> onSecondButtonClick(errorButtons, contentSelect, dialog, which));
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onFirstButtonClick(List errorButtons, int contentSelect, DialogInterface hostDialog) {
        if (PatchProxy.isSupport(new Object[]{errorButtons, new Integer(contentSelect), hostDialog}, this, changeQuickRedirect, false, "ae0ab88ee4903df7d59cf3fca7650a6b", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorButtons, new Integer(contentSelect), hostDialog}, this, changeQuickRedirect, false, "ae0ab88ee4903df7d59cf3fca7650a6b", new Class[]{List.class, Integer.TYPE, DialogInterface.class}, Void.TYPE);
            return;
        }
        // Casts the first entry to ResponseErrorButtonView and hands its code on with the dialog's
        // contentSelect.
        handleErrorCode(((ResponseErrorButtonView) errorButtons.get(0)).code, contentSelect);
    }

    private void onFirstButtonWithIdClick(List errorButtons, int contentSelect, DialogInterface hostDialog, int buttonId) {
        if (PatchProxy.isSupport(new Object[]{errorButtons, new Integer(contentSelect), hostDialog, new Integer(buttonId)}, this, changeQuickRedirect, false, "a13654795619ff1b72c2a6d0595e32ec", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorButtons, new Integer(contentSelect), hostDialog, new Integer(buttonId)}, this, changeQuickRedirect, false, "a13654795619ff1b72c2a6d0595e32ec", new Class[]{List.class, Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        handleErrorCode(((ResponseErrorButtonView) errorButtons.get(0)).code, contentSelect);
    }

    // 第二个按钮的点击，按返回的code跳转到预支付页面或者刷新购物车。
    private void onSecondButtonClick(List errorButtons, int contentSelect, DialogInterface hostDialog, int buttonId) {
        if (PatchProxy.isSupport(new Object[]{errorButtons, new Integer(contentSelect), hostDialog, new Integer(buttonId)}, this, changeQuickRedirect, false, "e89f68da6420a410e903d2d6c3dc0187", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorButtons, new Integer(contentSelect), hostDialog, new Integer(buttonId)}, this, changeQuickRedirect, false, "e89f68da6420a410e903d2d6c3dc0187", new Class[]{List.class, Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The second entry's code is handled the same way as the first button's.
        handleErrorCode(((ResponseErrorButtonView) errorButtons.get(1)).code, contentSelect);
    }

    private void handleErrorCode(int code, int contentSelect) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Integer(contentSelect)}, this, changeQuickRedirect, false, "d368aa7eb177fae7d2c96723bc51e0f4", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Integer(contentSelect)}, this, changeQuickRedirect, false, "d368aa7eb177fae7d2c96723bc51e0f4", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Code 1 reopens checkout with action id 1 and the dialog's contentSelect, code 6 reloads
        // the cart, and any other code does nothing. For example, a button with code 1 and
        // contentSelect 7 opens the preview with ids 1 and 7.
        if (code == 1) {
            openPreviewWithIds(code, contentSelect);
        } else if (code == 6) {
            refreshCartData();
        }
    }

    private void showKnowDialog(@NonNull String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "18ce7d811da7b65c3ee1beee6d0dd2b2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "18ce7d811da7b65c3ee1beee6d0dd2b2", new Class[]{String.class}, Void.TYPE);
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        // The single button dismisses the dialog and reloads the cart through onRetryDialogClick.
        builder.setMessage(msg)
                .setPositiveButton(R.string.trade_shopping_cart_i_know, this::onRetryDialogClick);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onRetryDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b82fe554da22457d037ef4b981604d36", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b82fe554da22457d037ef4b981604d36", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        refreshCartData();
    }

    private void loginThenRun(final Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "39be3fa901923a8f743de3972d468551", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "39be3fa901923a8f743de3972d468551", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "login : 尝试登陆");
        // Only one pending action is kept; an earlier one is dropped before the new listener is
        // installed.
        removeEventListener();
        // The listener runs the action on the next completed cart event of any kind and then
        // unregisters itself, so the action runs at most once and waits until some cart event
        // completes.
        eventStatusListener = new CartEventStatusListener() {
            @Override
            public void onEventStatusStart(CartEvent cartEvent) {
            }

            @Override
            public void onEventStatusCompleted(CartEvent cartEvent) {
                if (PatchProxy.isSupport(new Object[]{cartEvent}, this, changeQuickRedirect, false, "f78b6e0349df3493a11d37da7aea7bbd", 4611686018427387904L, new Class[]{CartEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{cartEvent}, this, changeQuickRedirect, false, "f78b6e0349df3493a11d37da7aea7bbd", new Class[]{CartEvent.class}, Void.TYPE);
                    return;
                }
                runnable.run();
                ShoppingCartManager.getInstance().removeEventStatusListener(this);
            }
        };
        ShoppingCartManager.getInstance().addEventStatusListener(eventStatusListener);

        // The account listener removes itself after its first callback. Only a cancelled login
        // also removes the pending cart listener, which abandons the action; success, update and
        // logout leave it in place.
        IAccountManager.OnAccountChangedListener accountChangedListener = new IAccountManager.OnAccountChangedListener() {
            @Override
            public void onLogin(RetailAccount account) {
                if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "cf2ea77fef295e8e9fd53a2791770ee2", 4611686018427387904L, new Class[]{RetailAccount.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "cf2ea77fef295e8e9fd53a2791770ee2", new Class[]{RetailAccount.class}, Void.TYPE);
                    return;
                }
                LogUtils2.log("shopping_cart", "login : success");
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onLoginCanceled() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd9a6f173648c0392462cbd6725ecc4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd9a6f173648c0392462cbd6725ecc4c", new Class[0], Void.TYPE);
                    return;
                }
                LogUtils2.log("shopping_cart", "login : cancel");
                removeEventListener();
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onUpdate(RetailAccount account) {
                if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "194dc4a9246ac9fa404dafd75f165bfc", 4611686018427387904L, new Class[]{RetailAccount.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "194dc4a9246ac9fa404dafd75f165bfc", new Class[]{RetailAccount.class}, Void.TYPE);
                    return;
                }
                LogUtils2.log("shopping_cart", "login : update");
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onLogout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af69d7cdc71b394e6b2784c6c78aa77b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af69d7cdc71b394e6b2784c6c78aa77b", new Class[0], Void.TYPE);
                    return;
                }
                LogUtils2.log("shopping_cart", "login : logout");
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }
        };
        // Both listeners are registered before login starts, so they are in place before any
        // callback it triggers.
        RetailAccountManager.getInstance().addOnAccountChangeListener(accountChangedListener);
        RetailAccountManager.getInstance().login();
    }

    private void removeEventListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad097a0da4ad196640813ca07523e774", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad097a0da4ad196640813ca07523e774", new Class[0], Void.TYPE);
            return;
        }
        // Does nothing when no action is pending. The field is cleared, so a later call does not
        // try to remove the same listener again.
        if (eventStatusListener != null) {
            ShoppingCartManager.getInstance().removeEventStatusListener(eventStatusListener);
            eventStatusListener = null;
        }
    }

    private void addEmptyFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9f861bd8fe000ccf2836001783f7025", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9f861bd8fe000ccf2836001783f7025", new Class[0], Void.TYPE);
            return;
        }
        // Appends a GroupSpaceItem spacer. The first non-empty group gets one before it and each
        // group gets one after it, and spacers get no decoration entry.
        items.add(new GroupSpaceItem());
    }

    @Override
    public void setCartObserver(ShoppingCartContract.Presenter observer) {
        // Replaces the stored presenter; the new one is used at the next addObserver or
        // removeObserver call.
        this.cartObserver = observer;
    }

    @Override
    public void showShoppingCartGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d82b2aa460a34ec8939b94ceeafcab3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d82b2aa460a34ec8939b94ceeafcab3", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  showShoppingCartGoods");
        // Full rebuild. Rows and decorations are cleared together so that the keys in
        // decorationTypes match the new list. The order is cart rows, then popular goods, then a
        // bottom spacer when any row was added.
        items.clear();
        decorationTypes.clear();
        buildCartItems();
        //在购物车底部加入热销商品
        addPopularGoods();

        if (!items.isEmpty()) {
            items.add(new BottomSpaceItem());
        }
        //刷新
        refreshAdapter();
        needRefresh = true;
    }

    @Override
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * 刷新成功和失败的统一出口。
     *
     * @param error 网络请求的错误：不为NULL表示失败
     */
    @Override
    public void onRequestResult(ApiError<BaseResponse> error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a031c33174b4e3307637b7c27bf50ff0", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a031c33174b4e3307637b7c27bf50ff0", new Class[]{ApiError.class}, Void.TYPE);
            return;
        }
        // The status layout gets the error, or null on success, before any prompt. Code 5 means
        // not logged in and starts login, whose success reloads through onLogin. Any other error
        // shows a toast with the server message, or the generic network failure text when the
        // message is empty.
        statusLayout.setApiError(error);
        if (error != null) {
            // 没有登录的情况
            if (error.code == 5) {
                login3();
            } else {
                ToastUtils2.show(TextUtils.isEmpty(error.getMessage()) ? getString(R.string.app_request_net_failed) : error.getMessage());
            }
        }
    }

    private void onPreviewRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd6698fee017f60e7437a7065c14d002", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd6698fee017f60e7437a7065c14d002", new Class[0], Void.TYPE);
            return;
        }
        // Restarts checkout with both ids 0.
        openPreview(0);
    }

    private void refreshAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0a57220bf81fc326651486f6db247a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0a57220bf81fc326651486f6db247a8", new Class[0], Void.TYPE);
            return;
        }
        // With no rows, the status layout is set from ShoppingCartManager's last API error.
        // Otherwise the content is shown, the adapter gets the shared list and the decoration gets
        // the current position map, followed by a full rebind.
        if (items.isEmpty()) {
            statusLayout.setApiError(ShoppingCartManager.getInstance().getApiError());
        } else {
            statusLayout.showContent();
            adapter.setItems(items);
            itemDecoration.setDecorations(decorationTypes);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加热销商品
     */
    private void addPopularGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b26d1eb09a3088ace97e47a5c20d18d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b26d1eb09a3088ace97e47a5c20d18d", new Class[0], Void.TYPE);
            return;
        }
        StyleSkuList styleModelSkuList = ShoppingCartManager.getInstance().getStyleSkuList();
        if (styleModelSkuList != null && styleModelSkuList.skuList != null) {
            // The style map is registered under the popular-goods module key before the rows are
            // built.
            Styles.putStyles("style_module_shopping_cart_popular", styleModelSkuList.styleMap);
            List<PopularGoodsItem> popularGoodsItemList = new ArrayList<>();
            // Computed once, so every popular row gets the same needBottomMargin: true when the
            // cart has no available skus.
            boolean needBottomMargin = CollectionUtils.isEmpty(ShoppingCartManager.getInstance().getAvailableSkuIds());
            for (int index = 0; index < styleModelSkuList.skuList.size(); index++) {
                GoodsItem item = styleModelSkuList.skuList.get(index);
                if (item != null) {
                    PopularGoodsItem goodItem = new PopularGoodsItem(item);
                    goodItem.strategy = styleModelSkuList.strategy;
                    // Rows keep their index from the source list, so a null entry leaves a gap:
                    // skus [a, null, b] give indexes 0 and 2.
                    goodItem.index = index;
                    goodItem.needBottomMargin = needBottomMargin;
                    popularGoodsItemList.add(goodItem);
                }
            }
            // The header and footer are added only around at least one non-null row.
            if (!CollectionUtils.isEmpty(popularGoodsItemList)) {
                items.add(new PopularHeaderItem());
                items.addAll(popularGoodsItemList);
                items.add(new PopularFooterItem());
            }
        }
    }

    /**
     * 构建购物车的各种Item
     */
    private void buildCartItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a8293c69ddf6e7e9ab6f401441aabe6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a8293c69ddf6e7e9ab6f401441aabe6", new Class[0], Void.TYPE);
            return;
        }
        // Converts the manager's server snapshot. A null result means there is no cart, which
        // hides the push bar, clears the gift bar and shows the empty row.
        ShoppingCartData shoppingCartData = CartDataConverter.toCartData(ShoppingCartManager.getInstance().getServerData());
        if (shoppingCartData == null) {
            notificationBarView.setVisibility(View.GONE);
            setGiftBarData((CartGift) null);
            showEmptyCart();
            LogUtils2.log("shopping_cart", "ShoppingCartFragment  shoppingCartData == null");
        } else {
            // The promotion dialog, push bar and login hint are handled before the goods rows, so
            // the login hint row sits at the top of the list.
            showPromotionDialog(shoppingCartData);
            //show push
            if (RetailAccountManager.getInstance().isLogin()) {
                notificationBarView.show(shoppingCartData.pushMsg, "CART");
            } else {
                notificationBarView.setVisibility(View.GONE);
            }
            addLoginHint();
            int itemCount = addCartItems(shoppingCartData);
            // if there is no cart item, show empty page, else show bottom panel
            if (itemCount == 0) {
                showEmptyCart();
                LogUtils2.log("shopping_cart", "ShoppingCartFragment  购物车数量为空,显示空界面");
            } else {
                showCartContent();
                updatePriceSection(shoppingCartData);
            }
            // The gift bar is bound after the rows in both branches, with null when there is no
            // data.
            setGiftBarData(shoppingCartData.presentInfo);
        }
    }

    /**
     * 设置顶部赠品提示条的数据
     *
     * @param giftInfo 赠品信息
     */
    public void setGiftBarData(CartGift giftInfo) {
        if (PatchProxy.isSupport(new Object[]{giftInfo}, this, changeQuickRedirect, false, "4afb2ac087dc2526e9a39ab116432ca0", 4611686018427387904L, new Class[]{CartGift.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{giftInfo}, this, changeQuickRedirect, false, "4afb2ac087dc2526e9a39ab116432ca0", new Class[]{CartGift.class}, Void.TYPE);
            return;
        }
        giftBar.bindGift(giftInfo);
    }

    /**
     * 加入商品item
     *
     * @param shoppingData 购物车数据
     * @return 购物车含有商品的数量
     */
    private int addCartItems(ShoppingCartData shoppingData) {
        if (PatchProxy.isSupport(new Object[]{shoppingData}, this, changeQuickRedirect, false, "27c850993c69742044415cf1c0ce1b3b", 4611686018427387904L, new Class[]{ShoppingCartData.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{shoppingData}, this, changeQuickRedirect, false, "27c850993c69742044415cf1c0ce1b3b", new Class[]{ShoppingCartData.class}, Integer.TYPE);
        }
        // Counts the base items of every non-empty group; gifts are not counted. For example,
        // groups with 3 plain items and 2 invalid items return 5.
        int itemCount = 0;
        if (shoppingData == null || CollectionUtils.isEmpty(shoppingData.cartItems)) {
            return itemCount;
        }
        for (CartGroup group : shoppingData.cartItems) {
            if (group == null || CollectionUtils.isEmpty(group.baseItems)) {
                continue;
            }
            // itemCount is still 0 only for the first non-empty group, so exactly one leading
            // spacer is added; each group adder appends its own trailing spacer.
            if (itemCount == 0) {
                addEmptyFooter();
            }
            itemCount += group.baseItems.size();
            int entryType = group.entryType;
            // Types 1, 10 and 4 add plain rows. Types 2 and 3 add a header plus goods and gifts,
            // and 11 adds the collapsible invalid-goods block. Other types still count toward the
            // total but add no rows.
            switch (entryType) {
                case 1:
                case 10:
                    addSingleGroup(group);
                    break;
                case 4:
                    addSingleGroup(group);
                    break;
                case 2:
                case 3:
                    addGiftGroup(group);
                    break;
                case 11: {
                    addGroupItems(group);
                    break;
                }
            }
        }
        return itemCount;
    }

    /**
     * 展示空的购物车信息
     */
    private void showEmptyCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8db1a249110a755894d0d27cc319370", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8db1a249110a755894d0d27cc319370", new Class[0], Void.TYPE);
            return;
        }
        // Hides the pay area and free-shipping tip and disables the edit menu, so edit mode cannot
        // be entered from the menu on an empty cart.
        items.add(new EmptyCartItem());
        menuButton.setEnabled(false);
        freeTipLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE); // 隐藏底部支付区
        ShoppingCartActions.reportEmptyCartShow();
    }

    private void showCartContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c74f03ab6a7e968e9181d4a6cacd218", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c74f03ab6a7e968e9181d4a6cacd218", new Class[0], Void.TYPE);
            return;
        }
        // Reverses showEmptyCart. updatePriceSection then calls showDelivery, which hides the tip
        // area again when there is no delivery text.
        menuButton.setEnabled(true);
        freeTipLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 新增登录提示 item
     */
    private void addLoginHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0121934e62a15d56acf2e09ec48d6a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0121934e62a15d56acf2e09ec48d6a4", new Class[0], Void.TYPE);
            return;
        }
        // The hint row appears only for logged-out users.
        if (!RetailAccountManager.getInstance().isLogin()) {
            ShoppingCartActions.reportLoginHintShow();
            items.add(new LoginHintItem());
        }
    }

    /**
     * 弹出购物车数据中下发的提示弹窗
     *
     * @param shoppingCartData
     */
    private void showPromotionDialog(@NonNull ShoppingCartData shoppingCartData) {
        if (PatchProxy.isSupport(new Object[]{shoppingCartData}, this, changeQuickRedirect, false, "a53357609391961607a1179a109a31bd", 4611686018427387904L, new Class[]{ShoppingCartData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shoppingCartData}, this, changeQuickRedirect, false, "a53357609391961607a1179a109a31bd", new Class[]{ShoppingCartData.class}, Void.TYPE);
            return;
        }
        List<CartDialogData> dialogDataList = shoppingCartData.dialogDataList;
        if (CollectionUtils.isEmpty(dialogDataList)) {
            return;
        }

        // Only the first dialog entry is shown, and only when it has buttons. One button becomes
        // the negative button; with two or more, the first is negative and the second positive,
        // and later ones are ignored. No click handlers are set here, and because this runs on
        // every rebuild that carries dialog data, the dialog appears again on each such reload.
        CartDialogData dialogData = dialogDataList.get(0);
        List<CartDialogButton> buttonDataList = dialogData.buttonDataList;
        if (CollectionUtils.isEmpty(buttonDataList)) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        String message = dialogData.message;
        builder.setMessage(message);
        int buttonCount = buttonDataList.size();
        if (buttonCount == 1) {
            ShoppingCartActions.reportSingleButtonDialog(message);
            builder.setNegativeButton(buttonDataList.get(0).buttonText);
        } else if (buttonCount > 1) {
            ShoppingCartActions.reportMultiButtonDialog(message);
            builder.setNegativeButton(buttonDataList.get(0).buttonText);
            builder.setPositiveButton(buttonDataList.get(1).buttonText);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showDeleteConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c2738b2d43b79b38a9878f393925685", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c2738b2d43b79b38a9878f393925685", new Class[0], Void.TYPE);
            return;
        }
        // An open confirm is dismissed first, so this method leaves at most one on screen.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        final FragmentActivity activity = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.getMessageView().setTextColor(ContextCompat.getColor(activity, R.color.trade_textColorCoffee));
        builder.setMessage(R.string.trade_shopping_cart_delete_goods_message)
                .setNegativeButton(R.string.trade_shopping_cart_delete_goods_cancel)
                .setPositiveButton(R.string.trade_shopping_cart_delete_goods_ok, this::onDeleteConfirm);
        deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
    }

    /**
     * 删除再次确认
     *
     * @param dialog Dialog
     * @param which  int
     */
    private void onDeleteConfirm(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "973104a1216a9cfc1c6e4871eb597233", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "973104a1216a9cfc1c6e4871eb597233", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        deleteSelectedItems();
    }

    /**
     * 删除
     */
    private void deleteSelectedItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60e378ff418d3d965a32124b85694484", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60e378ff418d3d965a32124b85694484", new Class[0], Void.TYPE);
            return;
        }
        Set<CartItem> selectedItems = selectionHelper.getSelectedItems();
        if (!CollectionUtils.isEmpty(selectedItems)) {
            // Builds a comma-separated id list for reporting. Selected skus 11 and 22 give
            // "11,22,", and removing the trailing comma gives "11,22"; the non-empty check
            // guarantees there is a comma to remove.
            final StringBuilder skuIds = new StringBuilder();
            for (CartItem itemData : selectedItems) {
                skuIds.append(itemData.skuId).append(",");
            }
            skuIds.deleteCharAt(skuIds.length() - 1);
            //analytical action
            ShoppingCartActions.reportDelete(skuIds.toString());
            //delete
            CartRequest request = CartDataConverter.toRequest(selectedItems);
            request.setSource("CART").setType("DELETE");
            ShoppingCartManager.getInstance().opt(request);
        }
    }

    /**
     * 失效商品分组
     *
     * @param group 分组数据
     */
    private void addGroupItems(CartGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, "449df1109d3b0e9cfdd228d2c3bc8dbf", 4611686018427387904L, new Class[]{CartGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, "449df1109d3b0e9cfdd228d2c3bc8dbf", new Class[]{CartGroup.class}, Void.TYPE);
            return;
        }
        if (group == null) {
            return;
        }
        List<CartItem> baseItems = group.baseItems;
        if (CollectionUtils.isEmpty(baseItems)) {
            return;
        }
        // Invalid goods appear as a header, then the first item, then, when there is more than one
        // item, an expand row holding the rest. Those other items stay out of items until
        // expanded. The decoration covers the header through the expand row: 3 rows at positions
        // 20 to 22 get types 2, 3 and 4.
        String backgroundColor = group.getBackgroundColor();
        int start = items.size();
        InvalidGoodsHeader header = new InvalidGoodsHeader(baseItems);
        items.add(header);
        for (CartItem item : baseItems) {
            long poiId = PoiManager.getInstance().getPoiId();
            // 非当前门店的商品
            if (item.poiId != poiId) {
                item.typeStyle = 4;
            }
            reportItemLabels(item);
        }
        int size = baseItems.size();
        CartItem firstItem = baseItems.get(0);
        if (firstItem != null) {
            // As in addBaseItems, the first row of a block has needLine set to false.
            firstItem.needLine = false;
        }
        items.add(firstItem);
        if (size > 1) {
            InvalidGoodsExpandItem expandItem = new InvalidGoodsExpandItem(baseItems.subList(1, size));
            expandItem.backgroundColor = backgroundColor;
            items.add(expandItem);
        }
        updateGroupItems(start, items.size(), backgroundColor);
        addEmptyFooter();
    }

    /**
     * 带头部和赠品的分组
     *
     * @param group 分组数据
     */
    private void addGiftGroup(CartGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, "792ef7beb6cf705171a4ab10ba90c75c", 4611686018427387904L, new Class[]{CartGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, "792ef7beb6cf705171a4ab10ba90c75c", new Class[]{CartGroup.class}, Void.TYPE);
            return;
        }
        if (group == null) {
            return;
        }
        // The group object itself is the header row. Base items (typeStyle 1) and gift items
        // (typeStyle 2) follow it, and the whole run shares one decoration range and background
        // colour.
        String backgroundColor = group.getBackgroundColor();
        int start = items.size();
        items.add(group);
        reportHeapStyle(group);
        addBaseItems(group.baseItems);
        addGiftItems(group.giftItems);
        updateGroupItems(start, items.size(), backgroundColor);
        addEmptyFooter();
    }

    /**
     * 商品标签的统计
     */
    private void reportItemLabels(CartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "7dffecda492987010a5550a8c3df74db", 4611686018427387904L, new Class[]{CartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "7dffecda492987010a5550a8c3df74db", new Class[]{CartItem.class}, Void.TYPE);
            return;
        }
        // Reports labels for analytics only; the row itself is not changed.
        reportDepreciateLabel(item);
        reportNextDayLabel(item);
        reportProcessingService(item);
    }

    private void reportProcessingService(CartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "807e249f232bf219d8146a7e61ed06e7", 4611686018427387904L, new Class[]{CartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "807e249f232bf219d8146a7e61ed06e7", new Class[]{CartItem.class}, Void.TYPE);
            return;
        }
        // Reported only for items that carry processing-service info.
        if (item != null && item.processingServiceInfo != null) {
            ShoppingCartActions.reportProcessingServiceGoods(item.skuId);
        }
    }

    private void reportDepreciateLabel(CartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "9287f23cb2fd55871836107068eaec2d", 4611686018427387904L, new Class[]{CartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "9287f23cb2fd55871836107068eaec2d", new Class[]{CartItem.class}, Void.TYPE);
            return;
        }
        if (item == null) {
            return;
        }
        ShoppingCartLabel itemStyle = item.itemStyle;
        if (itemStyle != null) {
            ShoppingCartTextLabel depreciateLabel = itemStyle.depreciateLabel;
            // Reported only when the depreciation label has text.
            if (depreciateLabel != null && !TextUtils.isEmpty(depreciateLabel.text)) {
                ShoppingCartActions.reportDepreciateGoods(item.skuId);
            }
        }
    }

    /**
     * 不带头部的普通分组
     *
     * @param group 分组数据
     */
    private void addSingleGroup(CartGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, "b79eba78fec15308dd67ba1e35391512", 4611686018427387904L, new Class[]{CartGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, "b79eba78fec15308dd67ba1e35391512", new Class[]{CartGroup.class}, Void.TYPE);
            return;
        }
        if (group == null) {
            return;
        }
        // A headerless run of base items. If the group yields no rows, start equals end and
        // updateGroupItems adds nothing, but the trailing spacer is still appended.
        String backgroundColor = group.getBackgroundColor();
        int start = items.size();
        addBaseItems(group.baseItems);
        updateGroupItems(start, items.size(), backgroundColor);
        addEmptyFooter();
    }

    private void reportNextDayLabel(CartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d8bee4831ed5e7069794614e3e9050d0", 4611686018427387904L, new Class[]{CartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d8bee4831ed5e7069794614e3e9050d0", new Class[]{CartItem.class}, Void.TYPE);
            return;
        }
        if (item == null) {
            return;
        }
        Label itemStyle = item.itemStyle;
        if (itemStyle != null) {
            PicLabel picLabel = itemStyle.picLabel;
            if (picLabel != null) {
                String text = picLabel.text;
                // Matches on a substring, so any picture label that contains the text counts.
                if (!TextUtils.isEmpty(text) && text.contains("次日达")) {
                    LogUtils2.log("shopping_cart", "次日达商品计数 : " + item.skuId);
                    ShoppingCartActions.reportNextDayGoods(item.skuId);
                }
            }
        }
    }

    private void addBaseItems(List<CartItem> baseItems) {
        if (PatchProxy.isSupport(new Object[]{baseItems}, this, changeQuickRedirect, false, "e2f2b0ec18599bb1f217ffad26d1f756", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseItems}, this, changeQuickRedirect, false, "e2f2b0ec18599bb1f217ffad26d1f756", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (CollectionUtils.isEmpty(baseItems)) {
            return;
        }
        // needLine is cleared only on the entry at index 0 of the source list, so if that entry is
        // null no row has it cleared. Each row gets typeStyle 1, even inside gift groups.
        int size = baseItems.size();
        for (int index = 0; index < size; index++) {
            CartItem item = baseItems.get(index);
            if (item != null) {
                if (index == 0) {
                    item.needLine = false;
                }
                item.typeStyle = 1;
                items.add(item);
                // While rows are rebuilt, an open processing dialog for the same sku picks up this
                // row's new data.
                onProcessingItemClick(item);
                reportItemLabels(item);
            }
        }
    }

    private void addGiftItems(List<CartItem> giftItems) {
        if (PatchProxy.isSupport(new Object[]{giftItems}, this, changeQuickRedirect, false, "7c4f216c08c40516027a1b5d3a54c702", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{giftItems}, this, changeQuickRedirect, false, "7c4f216c08c40516027a1b5d3a54c702", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (CollectionUtils.isEmpty(giftItems)) {
            return;
        }
        for (CartItem item : giftItems) {
            if (item != null) {
                // typeStyle 2 is the STYLE_TWO value that resolveItemClass checks to render entry
                // type 3 items as gifts.
                item.typeStyle = 2;
                items.add(item);
                reportItemLabels(item);
            }
        }
    }

    private void reportHeapStyle(CartGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, "6656ae1b1da5c2e134c912ca7b97e18b", 4611686018427387904L, new Class[]{CartGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, "6656ae1b1da5c2e134c912ca7b97e18b", new Class[]{CartGroup.class}, Void.TYPE);
            return;
        }
        // Reports a view on each rebuild in which the group header carries link text.
        if (group.heapStyle != null && group.heapStyle.urlStyle != null
                && !TextUtils.isEmpty(group.heapStyle.urlStyle.text)) {
            Analytics.reportView("b_xqjsw4tq");
        }
    }

    @Override
    public CartService getSelectionHelper() {
        return selectionHelper;
    }

    @Override
    public void showProcessingDialog(long poiId, boolean canReduce, List<ProcessingServiceItem> items) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId), new Byte(canReduce ? (byte) 1 : (byte) 0), items}, this, changeQuickRedirect, false, "007a9e75c7da22b217dc37a7e03eecb9", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId), new Byte(canReduce ? (byte) 1 : (byte) 0), items}, this, changeQuickRedirect, false, "007a9e75c7da22b217dc37a7e03eecb9", new Class[]{Long.TYPE, Boolean.TYPE, List.class}, Void.TYPE);
            return;
        }
        // A new dialog is created on each call and replaces the stored reference. The first
        // argument is stored through setSkuId and is later compared with item sku ids in
        // onProcessingItemClick.
        processingServiceDialog = new ProcessingServiceDialog();
        processingServiceDialog.show(getChildFragmentManager(), ProcessingServiceDialog.class.getSimpleName());
        processingServiceDialog.setSkuId(poiId);
        processingServiceDialog.setData(canReduce, items);
    }

    /**
     * 更新已打开的加工服务弹窗
     *
     * @param item 商品
     */
    public void onProcessingItemClick(CartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d0877cdcfc20ddf2a63e86daa7b772e1", 4611686018427387904L, new Class[]{CartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d0877cdcfc20ddf2a63e86daa7b772e1", new Class[]{CartItem.class}, Void.TYPE);
            return;
        }
        // Does nothing when no dialog has been opened.
        if (processingServiceDialog == null || item == null) {
            return;
        }
        if (processingServiceDialog.getSkuId() == item.skuId
                && item.processingServiceInfo != null) {
            // Only a row whose sku matches the dialog's stored id, and which has processing info,
            // pushes its canReduce flag and service list into the dialog.
            processingServiceDialog.setData(item.canReduce, item.processingServiceInfo.processingServiceList);
        }
    }

    /**
     * 运费提示区域
     */
    private void showDelivery(CartDeliveryInfo utilFreightIncrease) {
        if (PatchProxy.isSupport(new Object[]{utilFreightIncrease}, this, changeQuickRedirect, false, "9458bbaaf74b115a3faeeea43deeb248", 4611686018427387904L, new Class[]{CartDeliveryInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{utilFreightIncrease}, this, changeQuickRedirect, false, "9458bbaaf74b115a3faeeea43deeb248", new Class[]{CartDeliveryInfo.class}, Void.TYPE);
            return;
        }
        // The tip area is hidden when there is no delivery info or no description text.
        if (utilFreightIncrease == null) {
            freeTipLayout.setVisibility(View.GONE);
            return;
        }
        CartDeliveryInfo.DeliveryStyle deliveryStypeData = utilFreightIncrease.deliveryStyle;
        if (deliveryStypeData == null || TextUtils.isEmpty(deliveryStypeData.desc)) {
            freeTipLayout.setVisibility(View.GONE);
            return;
        }
        // 当运费信息存在才显示
        freeTipLayout.setVisibility(View.VISIBLE);
        // 免运费提示
        if (!TextUtils.isEmpty(deliveryStypeData.desc)) {
            freeShippingTipView.setText(Html.fromHtml(deliveryStypeData.desc));
        } else {
            freeShippingTipView.setText("");
        }
        // "追加商品" 文案
        StyleInfo.UrlStyle urlStyle = deliveryStypeData.urlStyle;
        if (urlStyle != null && !TextUtils.isEmpty(urlStyle.text)) {
            addOnView.setVisibility(View.VISIBLE);
            addOnView.setText(Html.fromHtml(urlStyle.text));
            freeTipLayout.setOnClickListener(view -> onUrlClick(urlStyle, view));
        } else {
            addOnView.setVisibility(View.GONE);
            freeTipLayout.setOnClickListener(null);
        }
    }

    /**
     * 运费提示区域的跳转处理
     *
     * @param urlStyle
     * @param view
     */
    static private void onUrlClick(StyleInfo.UrlStyle urlStyle, View view) {
        if (PatchProxy.isSupport(new Object[]{urlStyle, view}, null, changeQuickRedirect, true, "b9b30b7cdf12a8def661f047ee8292d5", 4611686018427387904L, new Class[]{StyleInfo.UrlStyle.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urlStyle, view}, null, changeQuickRedirect, true, "b9b30b7cdf12a8def661f047ee8292d5", new Class[]{StyleInfo.UrlStyle.class, View.class}, Void.TYPE);
            return;
        }
        // Routes the link's url with the clicked view's context, then reports the click.
        Context context = view.getContext();
        RouterUtils.open(context, urlStyle.url);
        ShoppingCartActions.reportAddOnClick();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "399d62c5ea2f51200108f6589b4a7fba", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "399d62c5ea2f51200108f6589b4a7fba", new Class[0], String.class);
        }
        // Used in lifecycle logs. It names the host from hostActivityType and adds the hash code
        // to tell instances apart.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("ShoppingCartFragment");
        sb.append(" hostActivity:");
        sb.append(hostActivityType == hostTypeMain ? "MainActivity" : "ShoppingCartActivity");
        sb.append(", hashCode:").append(hashCode());
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "abbc21496a0dfebbc296008161539dec", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "abbc21496a0dfebbc296008161539dec", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", this + " onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // 处理返回结果
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //结算活动请求标识
                case 1:
                    int errorCode = data.getIntExtra(ERROR_CODE, -2);
                    String message = data.getStringExtra(ERROR_MESSAGE);
                    ResponseErrorReason reason = (ResponseErrorReason) data.getSerializableExtra(ERROR_REASON);
                    handleRequestError(errorCode, message, reason);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b4a145d530a69fc1ba652e0dac338159", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b4a145d530a69fc1ba652e0dac338159", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  onCreateView");
        View root = inflater.inflate(R.layout.trade_fragment_shopping_cart, container, false);
        return root;
    }

    @Override
    public void refreshCartState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14d20590c9b2406ddbf8bcada57c5f83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14d20590c9b2406ddbf8bcada57c5f83", new Class[0], Void.TYPE);
            return;
        }
        // Rebinds all rows so the new check states show. In edit mode, delete is enabled only when
        // something is selected, and select-all is checked only when every available sku is
        // selected: 3 of 3 checks it, while 2 of 3 or 0 of 0 does not. In browsing mode the
        // checkbox mirrors the manager's all-selected flag.
        adapter.notifyDataSetChanged();
        if (selectionHelper.getMode() == 1) {
            deleteButton.setEnabled(!selectionHelper.isSelectionEmpty());
            int selected = CollectionUtils.size(selectionHelper.getSelectedItems());
            int total = CollectionUtils.size(ShoppingCartManager.getInstance().getAvailableSkuIds());
            selectAllCheckBox.setChecked((selected == total && selected != 0) ? true : false);
        } else {
            selectAllCheckBox.setChecked(ShoppingCartManager.getInstance().isAllSelect());
        }
    }

    @Override
    public void onModeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d24a4ba26b4e7ed98e50fb0dd478ba66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d24a4ba26b4e7ed98e50fb0dd478ba66", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  onModeChange " + selectionHelper.getMode());
        // Edit mode swaps the money info and the checkout button for the delete button and shows
        // the done text; browsing mode swaps them back. In both modes the menu stays enabled only
        // while some sku is available.
        if (selectionHelper.getMode() == 1) {
            menuButton.setText(R.string.trade_shopping_cart_menu_done);
            moneyInfoLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.GONE);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.trade_shopping_cart_text_selector_brand);
            menuButton.setTextColor(colorStateList);
            menuButton.setEnabled(!hasNoAvailableSku());
        } else {
            menuButton.setText(R.string.trade_shopping_cart_menu_edit);
            moneyInfoLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.VISIBLE);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.trade_shopping_cart_text_selector);
            menuButton.setTextColor(colorStateList);
            menuButton.setEnabled(!hasNoAvailableSku());
        }
    }

    public boolean hasNoAvailableSku() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "814b285fd5bfecc7c5d09b5dd3e52cc9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "814b285fd5bfecc7c5d09b5dd3e52cc9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return CollectionUtils.isEmpty(ShoppingCartManager.getInstance().getAvailableSkuIds());
    }

    /**
     * 处理登录成功时候的回调
     *
     * @param account 账号信息
     */
    @Override
    public void onLogin(RetailAccount account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "9891c980ee2126eb1a1f849873abced3", 4611686018427387904L, new Class[]{RetailAccount.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "9891c980ee2126eb1a1f849873abced3", new Class[]{RetailAccount.class}, Void.TYPE);
            return;
        }
        // Registers the presenter again even if the page was stopped, then reloads the cart.
        ShoppingCartManager.getInstance().addObserver(cartObserver);
        refreshCartData();
    }

    @Override
    public void onEventStatusStart(CartEvent cartEvent) {
        if (PatchProxy.isSupport(new Object[]{cartEvent}, this, changeQuickRedirect, false, "e3c71049d794b2a6ccf6f8fd580ec60b", 4611686018427387904L, new Class[]{CartEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartEvent}, this, changeQuickRedirect, false, "e3c71049d794b2a6ccf6f8fd580ec60b", new Class[]{CartEvent.class}, Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "购物车 onEventStatusStart");
        // only show progress dialog for cart events
        if (cartEvent == null || !TextUtils.equals(cartEvent.getSource(), "CART")) {
            return;
        }
        // not show progress dialog for refresh
        if (TextUtils.equals(cartEvent.getType(), "REFRESH")) {
            return;
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10c89962262c6d417342379464b6dcb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10c89962262c6d417342379464b6dcb7", new Class[0], Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  showProgressDialog");
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The dialog is tied to the fragment's STOP event through bindUntilEvent, and is not
            // shown when the activity is missing or finishing.
            progressDialog.show(activity, bindUntilEvent(FragmentEvent.STOP));
        }
    }

    @Override
    public void onEventStatusCompleted(CartEvent cartEvent) {
        if (PatchProxy.isSupport(new Object[]{cartEvent}, this, changeQuickRedirect, false, "a85241e2b49390ebe4b258210daa766f", 4611686018427387904L, new Class[]{CartEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartEvent}, this, changeQuickRedirect, false, "a85241e2b49390ebe4b258210daa766f", new Class[]{CartEvent.class}, Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "购物车 onEventStatusCompleted");
        // Every completed event first closes the progress dialog and ends any pull-to-refresh
        // animation. Events with this fragment's tag, or from the cart page itself, stop there. An
        // INCREASE event from elsewhere marks the list to scroll to the top on the next
        // refreshCartData.
        dismissDialog();
        if (refreshView.isRefreshing()) {
            refreshView.onRefreshComplete();
        }
        if (cartEvent == null) {
            return;
        }
        if (CartEvent.isTag(cartEvent, TAG)) {
            return;
        }
        if (CartEvent.isSource(cartEvent, "CART")) {
            return;
        }
        // 购物车添加商品，滚动到顶部
        if (CartEvent.isType(cartEvent, "INCREASE")) {
            LogUtils2.log("shopping_cart", "购物车添加新的商品需要滚动到顶部");
            needScrollToTop = true;
        }
    }

    /**
     * 失效商品折叠和展开.
     *
     * @param headerData 失效商品的展开项
     */
    @Override
    public void onInvalidGoodsExpand(InvalidGoodsExpandItem headerData, boolean isExpand) {
        if (PatchProxy.isSupport(new Object[]{headerData, new Byte(isExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2596416a975d1632c4bc59b001f7ba0b", 4611686018427387904L, new Class[]{InvalidGoodsExpandItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headerData, new Byte(isExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2596416a975d1632c4bc59b001f7ba0b", new Class[]{InvalidGoodsExpandItem.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        LogUtils2.log("shopping_cart", "ShoppingCartFragment  失效商品展开 " + isExpand);
        if (headerData == null || CollectionUtils.isEmpty(headerData.goodsList)) {
            return;
        }
        int positionInList = items.indexOf(headerData);
        // The expand row must sit at index 2 or later, after the header and the first item.
        if (positionInList < 2) {
            return;
        }
        if (isExpand) {
            // Expanding inserts the hidden goods at the expand row's index, which pushes that row
            // down by their count, and decorates from the header through the expand row. With the
            // row at 10 and 2 goods, positions 8 to 12 get types 2, 3, 3, 3 and 4. Decoration is
            // set before the insert because it only needs the positions.
            updateGroupItems(positionInList - 2, positionInList + 1 + headerData.goodsList.size(), headerData.backgroundColor);
            items.addAll(positionInList, headerData.goodsList);
        } else {
            final int dataCount = headerData.goodsList.size();
            // Collapsing starts from the expand row's current index, which lies past the shown
            // goods. With the row at 12 and 2 goods, keys 12, 11 and 10 are cleared, and the row,
            // now back at 10, is marked as the end of the block with type 4.
            final int dataIndex = positionInList;
            // removeAll drops only the hidden goods, since the list excludes the first visible
            // item.
            items.removeAll(headerData.goodsList);
            for (int i = dataIndex; i >= dataIndex - dataCount && i > 0; i--) {
                decorationTypes.remove(i);
            }
            DecorationInfo decoration = new DecorationInfo(4, headerData.backgroundColor);
            decorationTypes.put(dataIndex - dataCount, decoration);
        }
        // A full rebind, because positions after the changed block have shifted.
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新Decoration的类型，为了达到背景色值不同的效果
     *
     * @param start           开始索引
     * @param end             结束索引
     * @param backgroundColor 背景色值
     */
    private void updateGroupItems(int start, int end, String backgroundColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(start), new Integer(end), backgroundColor}, this, changeQuickRedirect, false, "e777478c95568ec905aefa5778be7bea", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(start), new Integer(end), backgroundColor}, this, changeQuickRedirect, false, "e777478c95568ec905aefa5778be7bea", new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // end is exclusive. An empty range adds nothing, a single row gets type 1, and longer runs
        // get 2 for the first row, 4 for the last and 3 in between. So start 5 and end 8 give
        // position 5 type 2, position 6 type 3 and position 7 type 4. Existing keys are
        // overwritten.
        if (start == end) {
            return;
        }

        DecorationInfo decoration;
        if ((end - start) == 1) {
            decoration = new DecorationInfo(1, backgroundColor);
            decorationTypes.put(start, decoration);
        } else {
            for (int i = start; i < end; i++) {
                int type;
                if (i == start) {
                    type = 2;
                } else if (i == (end - 1)) {
                    type = 4;
                } else {
                    type = 3;
                }
                decoration = new DecorationInfo(type, backgroundColor);
                decorationTypes.put(i, decoration);
            }
        }
    }

    private void openPreview(int actionSelectId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionSelectId)}, this, changeQuickRedirect, false, "bbbbe567b0346342cfce1cd012d951d9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(actionSelectId)}, this, changeQuickRedirect, false, "bbbbe567b0346342cfce1cd012d951d9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Delegates with content id 0.
        openPreviewWithIds(actionSelectId, 0);
    }

    /**
     * 点击立即结算按钮进行下单流程
     */
    private void openPreviewWithIds(final int actionSelectId, final int contentSelectId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionSelectId), new Integer(contentSelectId)}, this, changeQuickRedirect, false, "12f771987e4818bd6eafb667c93880db", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(actionSelectId), new Integer(contentSelectId)}, this, changeQuickRedirect, false, "12f771987e4818bd6eafb667c93880db", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Logged-out users log in first. The pending action then reopens checkout with action id 0
        // and the same content id, so a non-zero action id does not survive the login.
        if (!RetailAccountManager.getInstance().isLogin()) {
            // 登录后重新刷新购物车
            needRefresh = false;
            loginThenRun(() -> refreshAfterLogin(contentSelectId));
        } else {
            // Request code 1 is the one onActivityResult handles; the host type is passed under
            // key_shopping_cart_from.
            Intent intent = new Intent(getActivity(), OrderPreviewActivity.class);
            intent.putExtra("arg_preview_action_select_id", actionSelectId);
            intent.putExtra("arg_preview_content_select_id", contentSelectId);
            intent.putExtra("key_shopping_cart_from", hostActivityType);
            startActivityForResult(intent, 1);
            // 打开提交页面的统计
            ShoppingCartActions.reportPreviewOpen();
        }
    }

    private void refreshAfterLogin(int contentSelectId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(contentSelectId)}, this, changeQuickRedirect, false, "238277144b51248b369ef99f03803773", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(contentSelectId)}, this, changeQuickRedirect, false, "238277144b51248b369ef99f03803773", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Now that the user is logged in, openPreviewWithIds opens the preview directly; the
        // presenter is then registered and the cart reloaded behind it.
        ShoppingCartActions.reportPreviewOpen();
        openPreviewWithIds(0, contentSelectId);
        ShoppingCartManager.getInstance().addObserver(cartObserver);
        refreshCartData();
    }

    /**
     * 更新底部的金额、优惠、结算按钮和运费区域。
     *
     * @param shoppingCartData 购物车数据
     */
    private void updatePriceSection(@NonNull ShoppingCartData shoppingCartData) {
        if (PatchProxy.isSupport(new Object[]{shoppingCartData}, this, changeQuickRedirect, false, "653a34fa4dee09dc412663feb3046fd5", 4611686018427387904L, new Class[]{ShoppingCartData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shoppingCartData}, this, changeQuickRedirect, false, "653a34fa4dee09dc412663feb3046fd5", new Class[]{ShoppingCartData.class}, Void.TYPE);
            return;
        }
        // Check states are refreshed first, then the total and the discount. Next comes the
        // checkout button, which compares the integer total with the delivery threshold (0 when
        // there is no delivery info), and last the delivery tip. Both amounts are cast to int
        // before use.
        refreshCartState();
        showTotalMoney((int) shoppingCartData.totalAmount);
        final DiscountInfo discountInfo = shoppingCartData.discountInfo;
        showDiscount(discountInfo);

        // 结算按钮更新逻辑
        int totalMoney = (int) shoppingCartData.totalAmount;
        CartDeliveryInfo freight = shoppingCartData.catDeliveryInfo;

        int limitMoney = freight != null ? (int) freight.deliveryPriceThreshold : 0;
        int itemCount = shoppingCartData.totalItemCounts;
        updateSubmitButton(totalMoney, limitMoney, itemCount);
        showDelivery(freight);
    }

    private void showDiscount(DiscountInfo discountInfo) {
        if (PatchProxy.isSupport(new Object[]{discountInfo}, this, changeQuickRedirect, false, "aed220ba24c6b63b04e6d3a64497ff67", 4611686018427387904L, new Class[]{DiscountInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{discountInfo}, this, changeQuickRedirect, false, "aed220ba24c6b63b04e6d3a64497ff67", new Class[]{DiscountInfo.class}, Void.TYPE);
            return;
        }
        // 总优惠金额为0的情况，隐藏优惠金额及点击
        if (discountInfo == null || discountInfo.totalDiscount <= 0) {
            reduceMoneyView.setVisibility(View.GONE);
            return;
        }

        // The discount text is clickable and opens the discount detail dialog with the same
        // formatted total.
        String reduceText = RetailApplication.getInstance().getString(R.string.trade_shopping_cart_discount_money,
                StringUtils.formatPrice(discountInfo.totalDiscount));
        reduceMoneyView.setText(reduceText);
        reduceMoneyView.setVisibility(View.VISIBLE);
        reduceMoneyView.setOnClickListener(view -> onDiscountClick(discountInfo, view));
    }

    /**
     * 弹出优惠明细的弹框
     *
     * @param discountInfo 优惠明细数据
     * @param view         View
     */
    private void onDiscountClick(DiscountInfo discountInfo, View view) {
        if (PatchProxy.isSupport(new Object[]{discountInfo, view}, this, changeQuickRedirect, false, "8325c9a7372dfbadc8586c8f1733d503", 4611686018427387904L, new Class[]{DiscountInfo.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{discountInfo, view}, this, changeQuickRedirect, false, "8325c9a7372dfbadc8586c8f1733d503", new Class[]{DiscountInfo.class, View.class}, Void.TYPE);
            return;
        }
        DiscountDetailHelper.showDiscountDetail(getContext(), StringUtils.formatPrice(discountInfo.totalDiscount),
                discountInfo.discountDetails);
        Analytics.reportClick("b_lgoinogr");
    }

    /**
     * 展示总计金额。
     *
     * @param totalMoney
     */
    private void showTotalMoney(int totalMoney) {
        if (PatchProxy.isSupport(new Object[]{new Integer(totalMoney)}, this, changeQuickRedirect, false, "c7a8e8937511de9c9e094d0795b87b36", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(totalMoney)}, this, changeQuickRedirect, false, "c7a8e8937511de9c9e094d0795b87b36", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // 添加颜色
        String moneyText = RetailApplication.getInstance().getString(R.string.trade_shopping_cart_total_money, StringUtils.formatPrice(totalMoney));
        SpannableString spannable = new SpannableString(moneyText);
        String sign = StringUtils.getString(R.string.app_rmb_tag);
        int color = ContextCompat.getColor(
                RetailApplication.getInstance(),
                R.color.skin_money_text_color);
        // The colour runs from the currency sign to the end of the text, so the amount after the
        // sign is highlighted and the text before it keeps its default colour.
        int index = moneyText.indexOf(sign);
        spannable.setSpan(new ForegroundColorSpan(color), index, moneyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalMoneyView.setText(spannable);
    }

    private void updateSubmitButton(int finalTotal, int minPrice, int itemCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finalTotal), new Integer(minPrice), new Integer(itemCount)}, this, changeQuickRedirect, false, "cb35e36e9345200d6588816091fd48b4", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(finalTotal), new Integer(minPrice), new Integer(itemCount)}, this, changeQuickRedirect, false, "cb35e36e9345200d6588816091fd48b4", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        final int normalStyle = 1;
        final int diffToLimitedStyle = 2;
        final int collectAccountStyle = 3;
        int styleType;
        // Three states. A total of 0 or less keeps the default text and a disabled button. A total
        // below the threshold shows the missing amount and stays disabled. Otherwise the button is
        // enabled and shows the item count. For example, a total of 1500 with a threshold of 2000
        // shows a difference of 500, and a threshold of 0 enables any positive total.
        if (finalTotal <= 0) {
            styleType = normalStyle;
        } else if (finalTotal < minPrice) {
            styleType = diffToLimitedStyle;
        } else {
            styleType = collectAccountStyle;
        }
        int priceDiff = minPrice - finalTotal;
        String text = StringUtils.getString(R.string.trade_shopping_cart_submit_text);
        int textColor = R.color.trade_colorWhite;
        int btnBackground = R.drawable.skin_strong_btn_background_sel;
        boolean enableButton = false;
        switch (styleType) {
            case collectAccountStyle:
                enableButton = true;
                text = RetailApplication.getInstance().getString(R.string.trade_shopping_cart_submit_text_count, itemCount);
                break;
            case diffToLimitedStyle:
                String diffPrice = StringUtils.formatPriceDiff(priceDiff);
                text = RetailApplication.getInstance().getString(R.string.trade_shopping_cart_delivery_price_delta, diffPrice);
                ShoppingCartActions.reportDeliveryDeltaShow();
                break;
            case normalStyle:
            default:
                break;
        }
        previewButton.setText(text);
        previewButton.setEnabled(enableButton);
        // Text colour and background are set to the same values on every call, whatever the state.
        previewButton.setTextColor(ContextCompat.getColor(previewButton.getContext(), textColor));
        previewButton.setBackgroundResource(btnBackground);
    }
}
