/*
 * Displays the shopping cart as a pull-to-refresh grid built from the cart data held by
 * ShoppingCartManager, with a bottom bar for select-all, totals, and the preview or delete button.
 * Lifecycle and visibility callbacks register the presenter as a data listener and ask it to load.
 * The presenter answers through showShoppingCartGoods or showLoadError, which rebuild the shared
 * items list, the position-keyed section decorations and the bottom bar. An EditModeController
 * switches between normal mode 0 and edit mode 1, where a local selection drives deletion. Opening
 * the order preview goes through login when needed, and error results sent back by the preview
 * screen lead to dialogs or retries.
 */
package com.meituan.retail.client.android.ui.shoppingcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.passport.UserCenter;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.AccountManager;
import com.meituan.retail.customer.android.app.PoiManager;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.model.base.BaseData;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsStyle;
import com.meituan.retail.c.android.model.home.StyleSkuList;
import com.meituan.retail.c.android.model.order.ResponseErrorButtonView;
import com.meituan.retail.c.android.model.order.ResponseErrorReason;
import com.meituan.retail.c.android.model.order.ResponseViewContent;
import com.meituan.retail.c.android.model.shoppingcart.CartDeliveryInfo;
import com.meituan.retail.c.android.model.shoppingcart.CartDialogButton;
import com.meituan.retail.c.android.model.shoppingcart.CartDialogData;
import com.meituan.retail.c.android.model.shoppingcart.CartItem;
import com.meituan.retail.c.android.model.shoppingcart.CartOperation;
import com.meituan.retail.c.android.model.shoppingcart.CartSection;
import com.meituan.retail.c.android.model.shoppingcart.ShoppingCartData;
import com.meituan.retail.c.android.model.shoppingcart.ShoppingCartTextLabel;
import com.meituan.retail.c.android.network.ApiResponse;
import com.meituan.retail.c.android.report.ReportUtils;
import com.meituan.retail.c.android.ui.base.BaseFragment;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.c.android.ui.order.preview.OrderPreviewActivity;
import com.meituan.retail.c.android.ui.shoppingcart.dialog.ContentSelectDialog;
import com.meituan.retail.c.android.ui.shoppingcart.empty.EmptyCartBinder;
import com.meituan.retail.c.android.ui.shoppingcart.empty.EmptyCartCallback;
import com.meituan.retail.c.android.ui.shoppingcart.empty.EmptyCartItem;
import com.meituan.retail.c.android.ui.shoppingcart.gift.GiftGoodsBinder;
import com.meituan.retail.c.android.ui.shoppingcart.gift.GoodsWithGiftBinder;
import com.meituan.retail.c.android.ui.shoppingcart.goods.CartBottomBinder;
import com.meituan.retail.c.android.ui.shoppingcart.goods.CartBottomItem;
import com.meituan.retail.c.android.ui.shoppingcart.goods.CartGoodsBinder;
import com.meituan.retail.c.android.ui.shoppingcart.goods.CartPlaceholderBinder;
import com.meituan.retail.c.android.ui.shoppingcart.goods.CartPlaceholderItem;
import com.meituan.retail.c.android.ui.shoppingcart.goods.PackageFooterBinder;
import com.meituan.retail.c.android.ui.shoppingcart.goods.PackageFooterItem;
import com.meituan.retail.c.android.ui.shoppingcart.invalid.InvalidGoodsExpandCallback;
import com.meituan.retail.c.android.ui.shoppingcart.invalid.InvalidGoodsFooterBinder;
import com.meituan.retail.c.android.ui.shoppingcart.invalid.InvalidGoodsFooterItem;
import com.meituan.retail.c.android.ui.shoppingcart.invalid.InvalidGoodsHeaderBinder;
import com.meituan.retail.c.android.ui.shoppingcart.invalid.InvalidGoodsHeaderItem;
import com.meituan.retail.c.android.ui.shoppingcart.invalid.InvalidGoodsItemBinder;
import com.meituan.retail.c.android.ui.shoppingcart.login.LoginTipBinder;
import com.meituan.retail.c.android.ui.shoppingcart.login.LoginTipCallback;
import com.meituan.retail.c.android.ui.shoppingcart.login.LoginTipItem;
import com.meituan.retail.c.android.ui.shoppingcart.popular.PopularFooterBinder;
import com.meituan.retail.c.android.ui.shoppingcart.popular.PopularFooterItem;
import com.meituan.retail.c.android.ui.shoppingcart.popular.PopularGoodsBinder;
import com.meituan.retail.c.android.ui.shoppingcart.popular.PopularGoodsItem;
import com.meituan.retail.c.android.ui.shoppingcart.popular.PopularHeaderBinder;
import com.meituan.retail.c.android.ui.shoppingcart.popular.PopularHeaderItem;
import com.meituan.retail.c.android.ui.shoppingcart.section.SectionHeaderBinder;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.LogUtils;
import com.meituan.retail.android.utils.NavigationUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.Styles;
import com.meituan.retail.android.utils.SubscriptionUtils;
import com.meituan.retail.android.utils.ToastUtils;
import com.meituan.retail.c.android.utils.decoration.SectionDecoration;
import com.meituan.retail.c.android.utils.decoration.SectionItemDecoration;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.notifybar.NotificationBarView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.trello.rxlifecycle.FragmentEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the view side of ShoppingCartContract and as the listener for clicks, pull-to-refresh,
 * cart operations, edit mode changes, login tips and invalid-goods expansion, so most of its
 * public methods are callbacks from those sources.
 */
public class ShoppingCartFragment extends BaseFragment implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2,
        CartOperationListener,
        EmptyCartCallback,
        EditModeController.Listener,
        LoginTipCallback,
        InvalidGoodsExpandCallback,
        ShoppingCartContract.CartView {

    /**
     * Besides logging, this is compared against an operation's tag in onOperationFinish to tell
     * operations raised by this fragment apart from others.
     */
    public static final String TAG = ShoppingCartFragment.class.getSimpleName();
    /**
     * Picture label text that marks an item for the separate count reported by logNextDayItem.
     */
    public static final String NEXT_DAY_TAG = "次日达";

    /**
     * Host type passed through newInstance. MAIN hides the back button and delays the first reload
     * in onStart; CART shows the back button and reloads on every start.
     */
    public static final int HOST_TYPE_MAIN = 1;
    public static final int HOST_TYPE_CART = 2;

    /**
     * Bundle key under which newInstance stores the host type and onAttach reads it back.
     */
    private static final String ARG_HOST_ACTIVITY_TYPE = "arg_host_activity_type";
    /**
     * Request code for the preview screen; onActivityResult only reacts when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_PREVIEW = 1;

    // States of the submit button
    private static final int SUBMIT_STATUS_EMPTY = 1;
    /**
     * Chosen by updateSubmitButton when the total is positive but below the delivery price
     * threshold.
     */
    private static final int SUBMIT_STATUS_BELOW_THRESHOLD = 2;
    /**
     * Chosen when the total reaches the threshold; only this state enables the preview button.
     */
    private static final int SUBMIT_STATUS_READY = 3;

    /**
     * Intent extras the preview screen returns with RESULT_OK; onActivityResult reads all three
     * and passes them to handlePreviewError.
     */
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MESSAGE = "error_message";
    public static final String KEY_ERROR_REASON = "error_reason";

    /**
     * Defaults to MAIN; onAttach overwrites it from the arguments, falling back to MAIN when the
     * key is absent.
     */
    private int hostActivityType = HOST_TYPE_MAIN;

    private Activity hostActivity;
    private View backView;
    private Button menuButton;
    private StatusFrameLayout statusLayout;
    private NotificationBarView notificationBar;
    private PullToRefreshRecyclerView refreshRecyclerView;
    private CheckBox selectAllCheckBox;
    private LinearLayout moneyInfoLayout;
    private RelativeLayout payLayout;
    private TextView totalMoneyView;
    private TextView reduceMoneyView;
    private Button deleteButton;
    private Button previewButton;
    private TextView freeShippingTipView;
    private View freeTipLayout;
    private TextView addOnView;

    /**
     * At most one progress dialog exists, because showProgressDialog dismisses the old one before
     * creating a new one.
     */
    private Dialog mProgressDialog;
    /**
     * Kept so that a second delete request first closes any delete dialog still on screen.
     */
    private Dialog mDeleteDialog;

    private MultiTypeAdapter adapter;
    private ShoppingCartContract.Presenter mCartPresenter;
    /**
     * Single list shared with the adapter through setItems. showShoppingCartGoods clears and
     * refills it, and onExpandChanged inserts into or removes from it in place.
     */
    private Items items = new Items();

    /**
     * Lets the MAIN host skip its reload on the first onStart and reload only on later starts.
     */
    private boolean startedOnce = false;
    /**
     * Cleared before login flows so that onStart does not reload when the login screen closes; the
     * login callback reloads instead. Set again by every reload path and by showShoppingCartGoods.
     */
    private boolean needRefresh = true;

    private SectionItemDecoration mDecorations;
    /**
     * Section backgrounds keyed by adapter position. Positions shift whenever items changes, so
     * the map is cleared on every rebuild and patched in onExpandChanged.
     */
    private SparseArray<SectionDecoration> freeDecorations = new SparseArray<>();

    private EditModeController mController;

    /**
     * Held so that onLoginResult can end the loginThen subscription when the event is not a login.
     */
    private Subscription loginSubscription;

    /**
     * Set when another page adds goods; the next refreshCartData consumes it and scrolls the list
     * to position 0.
     */
    private boolean scrollToTop;

    /**
     * True between onViewCreated and onDestroyView, so visibility changes only reload when the
     * views they touch exist.
     */
    private boolean viewCreated;

    /**
     * Stores the host type in the arguments so that onAttach can read it back after the fragment
     * is recreated.
     */
    public static ShoppingCartFragment newInstance(int hostActivityType) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_HOST_ACTIVITY_TYPE, hostActivityType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.log("shopping_cart", "ShoppingCartFragment  onAttach");
        // The host activity's application context is later used to start login in tryLogin and
        // loginThen.
        hostActivity = (Activity) context;
        hostActivityType = getArguments().getInt(ARG_HOST_ACTIVITY_TYPE, HOST_TYPE_MAIN);
    }

    @Override
    public Set<Integer> collectTitleViewIds(Set<Integer> ids) {
        // Adds this screen's title view id to the set supplied by the caller and returns that same
        // set.
        ids.add(R.id.shopping_cart_title);
        return ids;
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        LogUtils.log("shopping_cart", "ShoppingCartFragment  onCreateView");
        return inflater.inflate(R.layout.fragment_shopping_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log("shopping_cart", "ShoppingCartFragment  onViewCreated");

        // The controller must exist before initViews, because registerItemBinders hands it to the
        // goods binders.
        mController = new EditModeController(this);
        initViews(view);
        // Created after the views, since the presenter calls back into view methods that use the
        // adapter and the layouts.
        mCartPresenter = new ShoppingCartPresenter(this);
        viewCreated = true;
        // Paired with removeOperationListener in onDestroyView, so operation callbacks only reach
        // a fragment that has views.
        ShoppingCartManager.getInstance().addOperationListener(this);
    }

    private void initViews(View view) {

        statusLayout = (StatusFrameLayout) view.findViewById(R.id.sfl_shopping_cart);
        // The status layout switches between loading, content and error layouts; its retry button
        // goes to handleViewClick, which reloads the cart.
        StatusLayoutConfig config = StatusLayoutConfig.newBuilder(getContext())
                .loadingLayout(R.layout.view_loading)
                .contentLayout(R.layout.layout_shopping_cart_body)
                .errorLayout(R.layout.include_net_request_failed)
                .retryViewId(R.id.btn_net_request_retry)
                .retryClickListener(this::handleViewClick)
                .build();
        statusLayout.setStatusLayoutConfig(config);

        backView = view.findViewById(R.id.btn_back);
        menuButton = (Button) view.findViewById(R.id.btn_menu);
        notificationBar = (NotificationBarView) view.findViewById(R.id.nbv_notification_bar);
        refreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptr_shopping_cart_goods);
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

        // The back button only makes sense in the standalone cart host, so it is hidden in the
        // main host.
        backView.setVisibility(hostActivityType == HOST_TYPE_MAIN ? View.GONE : View.VISIBLE);

        backView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Hidden until showContentView or showDeliveryTip decide there is a delivery tip to show.
        freeTipLayout.setVisibility(View.GONE);

        // The adapter is created in initRecyclerView, so this call must come before
        // registerItemBinders.
        initRecyclerView();
        registerItemBinders();
    }

    /**
     * Only the error layout's retry button is routed here; any other view id is ignored.
     */
    private void handleViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_net_request_retry:
                refreshCartData();
                break;
        }
    }

    private void registerItemBinders() {
        adapter.register(InvalidGoodsHeaderItem.class, new InvalidGoodsHeaderBinder());
        adapter.register(InvalidGoodsFooterItem.class, new InvalidGoodsFooterBinder(this));
        adapter.register(CartSection.class, new SectionHeaderBinder());
        adapter.register(LoginTipItem.class, new LoginTipBinder(this));
        adapter.register(PopularHeaderItem.class, new PopularHeaderBinder());
        // The popular goods binder gets the same span lookup as the grid, so it can tell how wide
        // its cells are.
        adapter.register(PopularGoodsItem.class, new PopularGoodsBinder(spanSizeLookup));
        adapter.register(PopularFooterItem.class, new PopularFooterBinder());
        adapter.register(EmptyCartItem.class, new EmptyCartBinder(this));
        adapter.register(PackageFooterItem.class, new PackageFooterBinder());
        // Converts 34dp to pixels for the bottom item's binder.
        adapter.register(CartBottomItem.class, new CartBottomBinder(DisplayUtils.dp2px(getContext(), 34.0F)));
        adapter.register(CartPlaceholderItem.class, new CartPlaceholderBinder());
        // CartItem has several binders; getItemViewClass picks one for each item from its
        // entryType and from the typeStyle that the add methods set.
        adapter.register(CartItem.class)
                .to(new CartGoodsBinder(mController),
                        new GoodsWithGiftBinder(mController),
                        new InvalidGoodsItemBinder(),
                        new GiftGoodsBinder())
                .withClassLinker(ShoppingCartFragment::getItemViewClass);
    }

    /**
     * Binder choice for a cart item. Example: entryType 3 with typeStyle 2, as set by addGiftList,
     * uses GiftGoodsBinder, while entryType 3 with any other typeStyle uses the plain goods
     * binder. entryType 1 uses the gift-bearing binder only when gift is non-null, 11 uses the
     * invalid goods binder, and every other value falls back to CartGoodsBinder.
     */
    private static Class getItemViewClass(int position, CartItem cartItem) {
        switch (cartItem.entryType) {
            case 1: {
                return cartItem.gift != null ? GoodsWithGiftBinder.class : CartGoodsBinder.class;
            }
            case 2: {
                return CartGoodsBinder.class;
            }
            case 3: {
                return cartItem.typeStyle == 2 ? GiftGoodsBinder.class : CartGoodsBinder.class;
            }
            case 11: {
                return InvalidGoodsItemBinder.class;
            }
            default: {
                return CartGoodsBinder.class;
            }
        }
    }

    /**
     * Used as the click action of the delivery tip when it carries an add-on link; opens the
     * rule's URL and reports the click.
     */
    private static void openAddOnPage(GoodsStyle.UrlStyle rule, View view) {
        NavigationUtils.openUrl(view.getContext(), rule.url);
        ShoppingCartReporter.reportAddOnClick();
    }

    // Popular goods share a row two by two, every other item takes the full width
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return (adapter == null || adapter.getItems().size() == 0 || position >= adapter.getItems().size() ||
                    !(items.get(position) instanceof PopularGoodsItem)) ? 2 : 1;
        }
    };

    @Override
    public void onFragmentVisibleHint(boolean isVisibleToUser) {
        LogUtils.log("shopping_cart", this + " onFragmentVisibleHint" +
                " isVisibleToUser:" + isVisibleToUser + ", mViewCreated:" + viewCreated);
        // Visibility hints can arrive before onViewCreated has created the presenter; such early
        // calls are ignored.
        if (mCartPresenter == null) {
            return;
        }
        if (isVisibleToUser) {
            // While visible, the presenter listens to cart data changes; hiding the fragment
            // removes it, and onStop also removes it.
            ShoppingCartManager.getInstance().addDataListener(mCartPresenter);
            if (viewCreated) {
                refreshCartData();
            }
        } else {
            ShoppingCartManager.getInstance().removeDataListener(mCartPresenter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("shopping_cart", "ShoppingCartFragment  onStart");
        // In the main host the first start only sets startedOnce and loads nothing. Later starts
        // while visible put the listener back, since onStop removed it, and reload only when
        // needRefresh is set and a store is chosen.
        if (hostActivityType == HOST_TYPE_MAIN) {
            if (startedOnce && getUserVisibleHint()) {
                ShoppingCartManager.getInstance().addDataListener(mCartPresenter);
                // False here means a login flow is running; its callback re-adds the listener and
                // reloads instead.
                if (!needRefresh) {
                    return;
                }
                if (PoiManager.getInstance().hasPoi()) {
                    refreshCartData();
                }
            }
            startedOnce = true;

        } else {
            // The standalone cart host re-registers and reloads on every start unless a login flow
            // has cleared needRefresh.
            ShoppingCartManager.getInstance().addDataListener(mCartPresenter);
            if (needRefresh) {
                refreshCartData();
            }
        }
    }

    @Override
    public void onResume() {
        LogUtils.log("shopping_cart", "ShoppingCartFragment  onResume");
        refreshPageInfo();
        // autoReportPageView returns false, so the page view is reported by hand, and only while
        // the fragment is visible.
        if (getUserVisibleHint()) {
            reportPageView();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log("shopping_cart", "ShoppingCartFragment  onStop");
        ShoppingCartManager.getInstance().removeDataListener(mCartPresenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("shopping_cart", this + " onActivityResult "
                + "requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Only a RESULT_OK reply to the preview request is handled. The preview screen sends its
        // error details in the KEY_ERROR_* extras, and a missing error code reads as -2.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_PREVIEW:
                        int errorCode = data.getIntExtra(KEY_ERROR_CODE, -2);
                        String errMsg = data.getStringExtra(KEY_ERROR_MESSAGE);
                        ResponseErrorReason errReason = (ResponseErrorReason) data.getSerializableExtra(KEY_ERROR_REASON);
                        handlePreviewError(errorCode, errMsg, errReason);
                        break;
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log("shopping_cart", "ShoppingCartFragment  onDestroyView");

        // Closes any progress dialog before the views go away, so the dialog does not outlive
        // them.
        dismissProgressDialog();

        viewCreated = false;
        ShoppingCartManager.getInstance().removeOperationListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                ReportUtils.reportClick("b_6zh04xsc");
                break;

            case R.id.btn_menu:
                onEditModeChange_click();
                break;

            case R.id.cb_select_all:
                // The checkbox has already toggled itself when the click arrives, so isChecked is
                // the state the user asked for.
                boolean select = selectAllCheckBox.isChecked();
                // In edit mode select-all only changes the controller's local selection, used for
                // deletion; in normal mode it goes through the presenter.
                if (mController.getMode() == 1) {
                    if (select) {
                        mController.selectAll(ShoppingCartManager.getInstance().getSelectableSkuIds());
                    } else {
                        mController.clearSelection();
                    }
                } else {
                    mCartPresenter.selectAll(select);
                }
                break;

            case R.id.btn_bottom_preview:
                openPreviewAction(0);
                break;

            case R.id.btn_bottom_delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Toggles between normal mode 0 and edit mode 1; the controller's Listener callbacks then
     * update the bar in onModeChanged.
     */
    private void onEditModeChange_click() {
        ShoppingCartReporter.reportEditClick();
        switch (mController.getMode()) {
            case 0:
                mController.setMode(1);
                break;

            case 1:
                mController.setMode(0);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull always leaves edit mode and loads without switching to the loading layout;
        // showShoppingCartGoods stops the refresh spinner when the data arrives.
        needRefresh = true;
        mController.setMode(0);
        mCartPresenter.loadData();
    }

    /**
     * Left empty because initRecyclerView only allows pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onLoginTipClick() {
        ShoppingCartReporter.reportLoginClick();
        // Clears needRefresh so that returning from the login screen does not reload through
        // onStart; onLoginNoConnect reloads instead.
        needRefresh = false;
        tryLogin();
    }

    /**
     * The empty cart item's button; opens the home tab.
     */
    @Override
    public void onGoShoppingClick() {
        ShoppingCartReporter.reportGoShoppingClick();
        navigateToHome();
    }

    @Override
    public void onEmptyLoginClick() {
        ShoppingCartReporter.reportLoginClick();
        // Same as onLoginTipClick but raised from the empty cart item.
        needRefresh = false;
        tryLogin();
    }

    @NonNull
    @Override
    public String getCid() {
        return "c_c3ngiv1";
    }

    /**
     * Returning false turns off automatic page view reporting; onResume and handlePreviewError
     * report it themselves.
     */
    @Override
    public boolean autoReportPageView() {
        return false;
    }

    private void showDeleteDialog() {

        // Prevents two delete dialogs on screen; each call builds a fresh dialog.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }

        final FragmentActivity activity = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        final TextView msgView = builder.getMessageView();
        final int color = ContextCompat.getColor(activity, R.color.textColorCoffee);
        msgView.setTextColor(color);

        // Only the positive button deletes; the negative button just closes the dialog.
        builder.setMessageRes(R.string.shopping_cart_delete_goods_message)
                .setNegativeTextRes(R.string.shopping_cart_delete_goods_cancel)
                .setPositiveButtonRes(R.string.shopping_cart_delete_goods_ok, this::onDeleteConfirm);

        mDeleteDialog = builder.create();
        // The dialog closes only through its buttons or back, not by a touch outside it.
        mDeleteDialog.setCanceledOnTouchOutside(false);
        mDeleteDialog.show();
    }

    private void onDeleteConfirm(@NonNull DialogInterface dialogInterface, int which) {
        deleteSelectedGoods();
    }

    /**
     * Deletes the skus selected in edit mode, reporting them first as a comma-separated list.
     * Example: selection {12, 34} builds "12,34,", and deleteCharAt removes the last comma to give
     * "12,34". An empty selection skips both the report and the delete.
     */
    private void deleteSelectedGoods() {
        Set<Long> selected = mController.getSelectedSkuIds();
        if (!CollectionUtils.isEmpty(selected)) {
            StringBuilder skuIds = new StringBuilder();
            for (Long skuId : selected) {
                skuIds.append(skuId).append(",");
            }
            skuIds.deleteCharAt(skuIds.length() - 1);
            ShoppingCartReporter.reportDeleteClick(skuIds.toString());

            ShoppingCartManager.getInstance().deleteGoods(selected);
        }
    }

    /**
     * Opens the main activity on its home tab. When the cart sits in its own activity, that
     * activity is also finished so that back does not return to it.
     */
    private void navigateToHome() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("extra_tab", MainActivity.Tab.HOME.getValue());
            activity.startActivity(intent);

            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Opens the preview with the given action id and content selection 0.
     */
    private void openPreviewAction(int actionId) {
        openPreview(actionId, 0);
    }

    /**
     * When not logged in, starts login and defers the preview to onPreviewCompleted; needRefresh
     * is cleared so that onStart does not reload while the login screen closes. When logged in,
     * passes the action id, content selection and host type to the preview screen and waits for a
     * result.
     */
    private void openPreview(int selectId, int contentSelect) {
        if (!AccountManager.getInstance().isLogin()) {

            needRefresh = false;
            loginThen(() -> onPreviewCompleted(contentSelect));
        } else {

            Intent intent = new Intent(getActivity(), OrderPreviewActivity.class);
            intent.putExtra("arg_preview_action_select_id", selectId);
            intent.putExtra("arg_preview_content_select_id", contentSelect);
            intent.putExtra("key_shopping_cart_from", hostActivityType);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);

            ShoppingCartReporter.reportPreviewClick();
        }
    }

    /**
     * Example: code 5 logs in and then reopens the preview; code 3011 with view content asks the
     * user to pick a content option; any reason with buttons shows a button dialog; anything else
     * shows a single-button dialog with the message, or a generic network error text when it is
     * empty.
     */
    private void handlePreviewError(int errorCode, String errMsg, ResponseErrorReason reason) {
        if (errorCode == 5) {
            loginThen(() -> openPreviewAction(0));
        } else if (errorCode == 3011 && !CollectionUtils.isEmpty(reason.viewContent)) {
            // The content select dialog covers the page, so page info and the page view are
            // refreshed before it appears.
            refreshPageInfo();
            reportPageView();

            ShoppingCartReporter.reportContentSelectDialogShow();
            ContentSelectDialog.show(getChildFragmentManager(), reason, new ContentSelectDialog.OnContentSelectListener() {
                @Override
                public void onContentSelected(ResponseViewContent responseViewContent) {
                    if (responseViewContent != null) {
                        // The chosen option's code becomes the content selection of the next
                        // preview attempt; a null choice does nothing.
                        openPreview(0, responseViewContent.code);
                        LogUtils.log("shopping_cart", responseViewContent.toString());
                    }
                }
            });
        } else if (reason != null && !CollectionUtils.isEmpty(reason.buttonViews)) {
            showButtonDialog(errMsg, reason.buttonViews, reason.contentSelect);
        } else {
            ShoppingCartReporter.reportErrorDialogShow();
            showKnownDialog(TextUtils.isEmpty(errMsg) ? getString(R.string.app_request_net_failed) : errMsg);
        }
    }

    /**
     * One button: its action runs in the dismiss listener, so it runs on any dismissal, including
     * back, and not only on a tap. Two or more: the first becomes positive and the second
     * negative, and any further buttons are ignored. The caller only comes here with a non-empty
     * list.
     */
    private void showButtonDialog(String content, List<ResponseErrorButtonView> buttonViews, int contentSelect) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setMessage(content);
        final int size = buttonViews.size();
        if (size == 1) {
            ShoppingCartReporter.reportSingleButtonDialogShow(content);
            builder.setPositiveText(buttonViews.get(0).desc)
                    .setOnDismissListener(dialog -> handleFirstButtonClick(buttonViews, contentSelect, dialog));
        } else if (size >= 2) {
            ShoppingCartReporter.reportDoubleButtonDialogShow(content);
            builder.setPositiveButton(buttonViews.get(0).desc,
                    (dialog, which) -> handleButtonClick(buttonViews, contentSelect, dialog, which))
                    .setNegativeButton(buttonViews.get(1).desc,
                            (dialog, which) -> handleSecondButtonClick(buttonViews, contentSelect, dialog, which));
        }

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void handleFirstButtonClick(List buttonViews, int contentSelect, DialogInterface dialogInterface) {
        handleErrorCode(((ResponseErrorButtonView) buttonViews.get(0)).code, contentSelect);
    }

    private void handleButtonClick(List buttonViews, int contentSelect, DialogInterface dialogInterface, int which) {
        handleErrorCode(((ResponseErrorButtonView) buttonViews.get(0)).code, contentSelect);
    }

    private void handleSecondButtonClick(List buttonViews, int contentSelect, DialogInterface dialogInterface, int which) {
        handleErrorCode(((ResponseErrorButtonView) buttonViews.get(1)).code, contentSelect);
    }

    /**
     * Button codes the preview error dialogs act on: 1 reopens the preview with the action id 1
     * and the same content selection, and 6 reloads the cart. Any other code only closes the
     * dialog.
     */
    private void handleErrorCode(int errorCode, int contentSelect) {
        switch (errorCode) {
            case 1:
                openPreview(errorCode, contentSelect);
                break;
            case 6:
                refreshCartData();
                break;
        }
    }

    /**
     * The only button closes the dialog and reloads the cart, so the list reflects whatever state
     * caused the error.
     */
    private void showKnownDialog(@NonNull String content) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setMessage(content)
                .setPositiveButtonRes(R.string.shopping_cart_i_know, this::retryAfterDismiss);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void retryAfterDismiss(@NonNull DialogInterface dialog, int which) {
        dialog.dismiss();
        refreshCartData();
    }

    /**
     * Runs after loginThen sees a login. It reopens the preview now that the user is logged in,
     * and puts back the data listener that onStop removed while the login screen was shown before
     * reloading.
     */
    private void onPreviewCompleted(int contentSelect) {
        ShoppingCartReporter.reportPreviewClick();

        openPreview(0, contentSelect);

        ShoppingCartManager.getInstance().addDataListener(mCartPresenter);
        refreshCartData();
    }

    /**
     * Subscribes before starting login so that the event is not missed. take(1) handles only the
     * first login event, and the binding drops the subscription when the view is destroyed.
     */
    private void tryLogin() {
        LogUtils.log("shopping_cart", "loginNoConnect : 尝试登陆");
        AccountManager.getInstance().getLoginEventObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(this::onLoginNoConnect);
        AccountManager.getInstance().login(hostActivity.getApplicationContext());
    }

    /**
     * Runs for any login event type, not only a successful login, and reloads the cart after
     * re-registering the presenter.
     */
    private void onLoginNoConnect(@NonNull UserCenter.a_2 event) {
        LogUtils.log("shopping_cart", "loginNoConnect : " + event);

        ShoppingCartManager.getInstance().addDataListener(mCartPresenter);
        refreshCartData();
    }

    /**
     * Unlike tryLogin there is no take(1); onLoginResult runs the action on a login event, and any
     * other event type ends the subscription through cancelLogin.
     */
    private void loginThen(final Runnable runnable) {
        LogUtils.log("shopping_cart", "login : 尝试登陆");
        loginSubscription = AccountManager.getInstance().getLoginEventObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onLoginResult(runnable, event));
        AccountManager.getInstance().login(hostActivity.getApplicationContext());
    }

    private void onLoginResult(@NonNull Runnable runnable, @NonNull UserCenter.a_2 event) {
        LogUtils.log("shopping_cart", "login : " + event);
        if (event.b == UserCenter.LoginEventType.login) {
            runnable.run();
        } else {
            cancelLogin();
        }
    }

    private void cancelLogin() {
        SubscriptionUtils.unsubscribe(loginSubscription);
    }

    /**
     * The pull-to-refresh view only allows pulling down from the top. The grid with two spans and
     * the shared span lookup is the layout manager left on the RecyclerView, and
     * SectionItemDecoration later receives the freeDecorations map.
     */
    private void initRecyclerView() {
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshRecyclerView.setOnRefreshListener(this);

        final RecyclerView mRecyclerView = (RecyclerView) refreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        mRecyclerView.setAdapter(adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRecyclerView.setLayoutManager(layoutManager);
        mDecorations = new SectionItemDecoration();
        mRecyclerView.addItemDecoration(mDecorations);
    }

    /**
     * Package footers sit before the first non-empty section and after every section, so each
     * section is framed by them.
     */
    private void addPackageFooter() {
        items.add(new PackageFooterItem());
    }

    /**
     * Rebuild order: cart part, popular goods, then a bottom item when anything was added.
     * Decorations are cleared with the items because their keys are list positions.
     */
    @Override
    public void showShoppingCartGoods() {
        LogUtils.log("shopping_cart", "ShoppingCartFragment  showShoppingCartGoods");
        items.clear();
        freeDecorations.clear();
        addCartItems();
        addPopularGoods();
        if (!items.isEmpty()) {
            items.add(new CartBottomItem());
        }
        updateRecyclerView();
        needRefresh = true;
        if (refreshRecyclerView.isRefreshing()) {
            refreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Consumes scrollToTop at most once per call and always leaves edit mode. Without a chosen
     * store it shows the error layout and a hint instead of loading.
     */
    private void refreshCartData() {
        LogUtils.log("shopping_cart", "ShoppingCartFragment  refreshShoppingCartData");

        if (scrollToTop) {
            scrollToTop = false;
            if (refreshRecyclerView != null) {
                ((NovaRecyclerView) refreshRecyclerView.getRefreshableView()).scrollToPosition(0);
            }
        }
        mController.setMode(0);
        if (PoiManager.getInstance().hasPoi()) {
            needRefresh = true;
            statusLayout.showLoading();

            mCartPresenter.loadData();
        } else {
            statusLayout.showError();
            ToastUtils.showToast(R.string.category_tab_no_poi_hint);
            LogUtils.log("shopping_cart", "ShoppingCartFragment  未选择门店");
        }
    }

    /**
     * Registers the popular module's style map under a fixed key before adding items. Null goods
     * are skipped, and the header and footer are only added when at least one item remains.
     */
    private void addPopularGoods() {

        final StyleSkuList styleSkuList = ShoppingCartManager.getInstance().getPopularGoods();
        if (styleSkuList != null && styleSkuList.skuList != null) {
            Styles.put("style_module_shopping_cart_popular", styleSkuList.styleMap);
            List<PopularGoodsItem> listItems = new ArrayList<>(styleSkuList.skuList.size());
            for (GoodsItem goodsItem : styleSkuList.skuList) {
                if (goodsItem != null) {
                    PopularGoodsItem popularItems = new PopularGoodsItem(goodsItem);
                    popularItems.strategy = styleSkuList.strategy;
                    listItems.add(popularItems);
                }
            }
            if (!CollectionUtils.isEmpty(listItems)) {
                items.add(new PopularHeaderItem());
                items.addAll(listItems);
                items.add(new PopularFooterItem());
            }
        }
    }

    /**
     * Null cart data and zero goods both lead to the empty view. When goods exist, the bar and
     * prices are updated; a login tip goes first whenever the user is logged out, even above the
     * empty item.
     */
    private void addCartItems() {
        ShoppingCartData shoppingCartData = ShoppingCartManager.getInstance().getShoppingCartData();
        if (shoppingCartData == null) {
            notificationBar.setVisibility(View.GONE);
            showEmptyView();
            LogUtils.log("shopping_cart", "ShoppingCartFragment  shoppingCartData == null");
        } else {
            showCartDialog(shoppingCartData);

            if (AccountManager.getInstance().isLogin()) {
                notificationBar.showMessage(shoppingCartData.pushMsg, "CART");
            } else {
                notificationBar.setVisibility(View.GONE);
            }
            addLoginTipItem();
            int itemCount = addCartGoods(shoppingCartData);

            if (itemCount == 0) {
                showEmptyView();
                LogUtils.log("shopping_cart", "ShoppingCartFragment  购物车数量为空,显示空界面");
            } else {
                showContentView();
                updatePriceInfo(shoppingCartData);
            }
        }
    }

    /**
     * Returns the number of base items across all non-empty sections. Example: sections holding 2
     * and 3 items return 5 and add a leading package footer plus one after each section. A section
     * with an entryType not listed below still counts but adds no rows.
     */
    private int addCartGoods(ShoppingCartData cartData) {
        int itemCount = 0;
        if (cartData == null || CollectionUtils.isEmpty(cartData.cartItems)) {
            return itemCount;
        }

        List<CartSection> shoppingCartSections = cartData.cartItems;
        for (CartSection cartSection : shoppingCartSections) {
            if (cartSection == null || CollectionUtils.isEmpty(cartSection.baseItems)) {
                continue;
            }
            if (itemCount == 0) {
                addPackageFooter();
            }
            itemCount += cartSection.baseItems.size();
            switch (cartSection.entryType) {
                case 1:
                case 10: {
                    addSection(cartSection);
                    break;
                }

                case 2:
                case 3: {
                    addGiftSection(cartSection);
                    break;
                }
                case 11: {
                    addGiftItems(cartSection);
                    break;
                }
            }
        }

        return itemCount;
    }

    /**
     * Appends the empty cart item and hides the edit button, delivery tip and pay bar.
     */
    private void showEmptyView() {
        items.add(new EmptyCartItem());
        menuButton.setEnabled(false);
        freeTipLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);

        ShoppingCartReporter.reportEmptyCartShow();
    }

    private void showContentView() {
        menuButton.setEnabled(true);
        freeTipLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An empty list here shows the error layout. Otherwise the adapter and the decoration object
     * get the rebuilt list and map, followed by a full redraw.
     */
    private void updateRecyclerView() {
        if (items.isEmpty()) {
            statusLayout.showError();
        } else {
            statusLayout.showContent();
            adapter.setItems(items);
            mDecorations.setDecorations(freeDecorations);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the login tip only for logged-out users and reports that it was shown.
     */
    private void addLoginTipItem() {
        if (!AccountManager.getInstance().isLogin()) {
            ShoppingCartReporter.reportLoginTipShow();
            items.add(new LoginTipItem());
        }
    }

    @Override
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * Only the first dialog entry is shown, and only when it has buttons. With one button its text
     * goes to the negative button; with two or more, the first goes to negative and the second to
     * positive. No click handlers are set, so a button only closes the dialog.
     */
    private void showCartDialog(@NonNull ShoppingCartData cartData) {
        List<CartDialogData> dialogDataList = cartData.dialogDataList;
        if (!CollectionUtils.isEmpty(dialogDataList)) {
            CartDialogData dialogData = dialogDataList.get(0);
            List<CartDialogButton> buttonDataList = dialogData.buttonDataList;
            if (!CollectionUtils.isEmpty(buttonDataList)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                String message = dialogData.message;
                builder.setMessage(message);
                int size = buttonDataList.size();
                if (size == 1) {
                    ShoppingCartReporter.reportSingleButtonDialogShow(message);
                    builder.setNegativeText(buttonDataList.get(0).buttonText);
                } else if (size > 1) {
                    ShoppingCartReporter.reportDoubleButtonDialogShow(message);
                    builder.setNegativeText(buttonDataList.get(0).buttonText);
                    builder.setPositiveText(buttonDataList.get(1).buttonText);
                }
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @Override
    public void showLoadError(ApiResponse<BaseData> response) {
        statusLayout.showError();
        if (response != null) {
            switch (response.code) {
                case 5: {
                    tryLogin();
                    break;
                }

                default: {
                    ToastUtils.showToast(TextUtils.isEmpty(response.getMessage())
                            ? getString(R.string.app_request_net_failed) : response.getMessage());
                    break;
                }
            }
        }
    }

    /**
     * Builds the collapsible group for entryType 11 sections: a header holding every item, the
     * first item, and, when there are more, a footer holding the rest for onExpandChanged.
     * Example: 4 items give header, item 0 and a footer with items 1 to 3, decorated over 3
     * positions. Items whose poiId differs from the current store get typeStyle 4.
     */
    private void addGiftItems(CartSection cartSection) {
        if (cartSection == null) {
            return;
        }
        List<CartItem> baseItems = cartSection.baseItems;
        if (!CollectionUtils.isEmpty(baseItems)) {
            String backgroundColor = cartSection.getBackgroundColor();
            final int start = items.size();
            InvalidGoodsHeaderItem expandItem = new InvalidGoodsHeaderItem(baseItems);
            items.add(expandItem);

            for (CartItem cartItem : baseItems) {
                long poiId = PoiManager.getInstance().getPoiId();
                if (cartItem.poiId != poiId) {
                    cartItem.typeStyle = 4;
                }
                // Only reports labels here; the loop adds no rows, as only the first item is added
                // below.
                addItemWithStyle(cartItem);
            }

            final int subCount = baseItems.size();
            CartItem cartItem = baseItems.get(0);
            if (cartItem != null) {
                cartItem.needLine = false;
            }
            items.add(cartItem);
            if (subCount > 1) {
                InvalidGoodsFooterItem footerItem = new InvalidGoodsFooterItem(baseItems.subList(1, subCount));
                footerItem.backgroundColor = backgroundColor;
                items.add(footerItem);
            }
            startDecoration(start, items.size(), backgroundColor);
            addPackageFooter();
        }
    }

    /**
     * The section object itself goes first as the header row, then base items with typeStyle 1 and
     * gift items with typeStyle 2, all under one background range.
     */
    private void addGiftSection(CartSection cartSection) {
        if (cartSection == null) {
            return;
        }

        String backgroundColor = cartSection.getBackgroundColor();
        final int start = items.size();
        items.add(cartSection);

        addSectionHeader(cartSection);
        addGoodsList(cartSection.baseItems);
        addGiftList(cartSection.giftItems);
        startDecoration(start, items.size(), backgroundColor);
        addPackageFooter();
    }

    // Decoration types: 1 single item, 2 first, 3 middle, 4 last item of a section
    private void startDecoration(int rangeStart, int rangeEnd, String backgroundColor) {
        if (rangeStart != rangeEnd) {
            if (rangeEnd - rangeStart == 1) {
                SectionDecoration decoration = new SectionDecoration(1, backgroundColor);
                freeDecorations.put(rangeStart, decoration);
            } else {
                for (int i = rangeStart; i < rangeEnd; i++) {
                    int position = 3;
                    if (i == rangeStart) {
                        position = 2;
                    } else if (i == rangeEnd - 1) {
                        position = 4;
                    }
                    SectionDecoration decoration = new SectionDecoration(position, backgroundColor);
                    freeDecorations.put(i, decoration);
                }
            }
        }
    }

    /**
     * Reports the sku when the item's style has a depreciate label with text.
     */
    private void logDepreciateItem(CartItem cartItem) {
        if (cartItem != null && cartItem.itemStyle != null) {
            ShoppingCartTextLabel depreciateLabel = cartItem.itemStyle.depreciateLabel;
            if (depreciateLabel != null && !TextUtils.isEmpty(depreciateLabel.text)) {
                ShoppingCartReporter.reportDepreciateGoods(cartItem.skuId);
            }
        }
    }

    /**
     * Plain goods section with no header row; its background range covers just the goods added.
     */
    private void addSection(CartSection cartSection) {
        if (cartSection == null) {
            return;
        }

        String backgroundColor = cartSection.getBackgroundColor();
        final int start = items.size();
        addGoodsList(cartSection.baseItems);
        startDecoration(start, items.size(), backgroundColor);
        addPackageFooter();
    }

    /**
     * Reports items whose picture label text contains NEXT_DAY_TAG.
     */
    private void logNextDayItem(CartItem cartItem) {
        if (cartItem != null && cartItem.itemStyle != null && cartItem.itemStyle.picLabel != null) {
            String text = cartItem.itemStyle.picLabel.text;
            if (!TextUtils.isEmpty(text) && text.contains(NEXT_DAY_TAG)) {
                LogUtils.log("shopping_cart", "次日达商品计数 : " + cartItem.skuId);
                ShoppingCartReporter.reportNextDayGoods(cartItem.skuId);
            }
        }
    }

    private void addItemWithStyle(CartItem cartItem) {
        logDepreciateItem(cartItem);
        logNextDayItem(cartItem);
    }

    /**
     * The first entry of the list, counted with nulls, loses its divider line; if that entry is
     * null, no item loses it. Every item gets typeStyle 1.
     */
    private void addGoodsList(List<CartItem> datas) {
        if (!CollectionUtils.isEmpty(datas)) {
            CartItem cartItem;
            for (int i = 0, size = datas.size(); i < size; i++) {
                cartItem = datas.get(i);
                if (cartItem != null) {
                    if (i == 0) {
                        cartItem.needLine = false;
                    }
                    cartItem.typeStyle = 1;
                    items.add(cartItem);
                    addItemWithStyle(cartItem);
                }
            }
        }
    }

    /**
     * typeStyle 2 makes getItemViewClass render entryType 3 items with GiftGoodsBinder.
     */
    private void addGiftList(List<CartItem> datas) {

        if (!CollectionUtils.isEmpty(datas)) {
            for (CartItem cartItem : datas) {
                if (cartItem != null) {
                    cartItem.typeStyle = 2;
                    items.add(cartItem);
                    addItemWithStyle(cartItem);
                }
            }
        }
    }

    /**
     * Adds no row; it only reports a view when the section's heap style carries link text.
     */
    private void addSectionHeader(CartSection sectionData) {
        if (sectionData.heapStyle != null && sectionData.heapStyle.urlStyle != null
                && !TextUtils.isEmpty(sectionData.heapStyle.urlStyle.text)) {
            ReportUtils.reportView("b_xqjsw4tq");
        }
    }

    /**
     * Header, first item and footer are consecutive, so a footer index below 2 leaves no room for
     * them and the call is ignored.
     */
    @Override
    public void onExpandChanged(InvalidGoodsFooterItem footerItem, boolean show) {
        LogUtils.log("shopping_cart", "ShoppingCartFragment  失效商品展开 " + show);
        if (footerItem == null || CollectionUtils.isEmpty(footerItem.invalidItems)) {
            return;
        }
        final int index = items.indexOf(footerItem);
        if (index < 2) {
            return;
        }
        if (show) {
            // Example: header at 8, first item at 9, footer at 10, with 3 hidden items. They are
            // inserted at 10 to 12, the footer moves to 13, and the range 8 to 14 marks 8 first, 9
            // to 12 middle and 13 last.
            startDecoration(index - 2, index + 1 + footerItem.invalidItems.size(), footerItem.backgroundColor);
            items.addAll(index, footerItem.invalidItems);
        } else {
            final int itemCount = footerItem.invalidItems.size();
            // Here index is the footer's position before removal. Example: footer at 13 with 3
            // items; removing items 10 to 12 moves it to 10. Decorations 13 down to 10 are
            // dropped, and 10 is marked as the last item again.
            items.removeAll(footerItem.invalidItems);

            for (int i = index; i >= index - itemCount && i > 0; i--) {
                freeDecorations.remove(i);
            }

            SectionDecoration decoration = new SectionDecoration(4, footerItem.backgroundColor);
            freeDecorations.put(index - itemCount, decoration);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Amounts are cast to int before display. Without delivery info the threshold is 0, so any
     * positive total makes the preview button ready.
     */
    private void updatePriceInfo(@NonNull ShoppingCartData cartData) {
        onSelectionChanged();
        showTotalMoney((int) cartData.totalAmount);
        showReducedMoney((int) cartData.reducedAmount);
        CartDeliveryInfo deliveryInfo = cartData.catDeliveryInfo;
        updateSubmitButton((int) cartData.totalAmount,
                deliveryInfo != null ? (int) deliveryInfo.deliveryPriceThreshold : 0,
                cartData.totalItemCounts);
        showDeliveryTip(deliveryInfo);
    }

    /**
     * Empty means no selectable sku, which the edit button's enabled state depends on.
     */
    public boolean isCartEmpty() {
        return CollectionUtils.isEmpty(ShoppingCartManager.getInstance().getSelectableSkuIds());
    }

    /**
     * Hides the tip without delivery info or style. With an add-on link the whole tip is
     * clickable; without one the click listener is cleared so an earlier link does not remain.
     */
    private void showDeliveryTip(CartDeliveryInfo deliveryInfo) {
        if (deliveryInfo == null) {
            freeTipLayout.setVisibility(View.GONE);
        } else {
            final CartDeliveryInfo.DeliveryStyle rule = deliveryInfo.deliveryStyle;
            if (rule == null) {
                freeTipLayout.setVisibility(View.GONE);
            } else {
                freeTipLayout.setVisibility(View.VISIBLE);
                freeShippingTipView.setText(Html.fromHtml(rule.desc));
                GoodsStyle.UrlStyle urlRule = rule.urlStyle;
                if (urlRule != null && !TextUtils.isEmpty(urlRule.text)) {
                    addOnView.setVisibility(View.VISIBLE);
                    addOnView.setText(Html.fromHtml(urlRule.text));
                    freeTipLayout.setOnClickListener(view -> openAddOnPage(urlRule, view));
                } else {
                    addOnView.setVisibility(View.GONE);
                    freeTipLayout.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Example: total 2500 with threshold 3000 is below threshold, with a delta of 500 shown in the
     * text. Total 3000 is ready, and total 0 or less is empty whatever the threshold.
     */
    private void updateSubmitButton(int totalAmount, int deliveryPriceThreshold, int totalItemCounts) {
        final int status;
        if (totalAmount <= 0) {
            status = SUBMIT_STATUS_EMPTY;
        } else if (totalAmount < deliveryPriceThreshold) {
            status = SUBMIT_STATUS_BELOW_THRESHOLD;
        } else {
            status = SUBMIT_STATUS_READY;
        }

        String text;
        int deltaMoney = deliveryPriceThreshold - totalAmount;
        boolean enable;
        int textColor;
        int background;
        switch (status) {
            case SUBMIT_STATUS_EMPTY:
                text = StringUtils.getString(R.string.shopping_cart_submit_text);
                enable = false;
                textColor = R.color.colorWhite;
                background = R.drawable.bg_red_btn;
                break;

            case SUBMIT_STATUS_BELOW_THRESHOLD:
                text = RetailApplication.getInstance().getString(R.string.shopping_cart_delivery_price_delta,
                        StringUtils.formatDeltaPrice(deltaMoney));
                enable = false;
                textColor = R.color.textColorTertiary;
                background = R.color.strokeColorDivider;
                ShoppingCartReporter.reportDeliveryDeltaShow();
                break;

            case SUBMIT_STATUS_READY:
                text = RetailApplication.getInstance().getString(R.string.shopping_cart_submit_text_count, totalItemCounts);
                enable = true;
                textColor = R.color.colorWhite;
                background = R.drawable.bg_red_btn;
                break;

            default:
                text = StringUtils.getString(R.string.shopping_cart_submit_text);
                enable = false;
                textColor = R.color.colorWhite;
                background = R.drawable.bg_red_btn;
                break;
        }
        previewButton.setText(text);
        previewButton.setEnabled(enable);
        previewButton.setTextColor(ContextCompat.getColor(previewButton.getContext(), textColor));
        previewButton.setBackgroundResource(background);
    }

    /**
     * Colors the text from the first currency tag through its end in red.
     */
    private void showTotalMoney(int totalAmount) {
        String totalMoneyText = RetailApplication.getInstance().getString(R.string.shopping_cart_total_money,
                StringUtils.formatPrice(totalAmount));
        SpannableString spanText = new SpannableString(totalMoneyText);
        String rmbTag = StringUtils.getString(R.string.app_rmb_tag);
        int redColor = ContextCompat.getColor(RetailApplication.getInstance(), R.color.RGB_DB3535);
        int rmbTagStart = totalMoneyText.indexOf(rmbTag);
        spanText.setSpan(new ForegroundColorSpan(redColor),
                rmbTagStart, totalMoneyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalMoneyView.setText(spanText);
    }

    /**
     * The reduced amount shows only when positive; zero or less hides the line.
     */
    private void showReducedMoney(int cashBackMoney) {
        if (cashBackMoney > 0) {
            String text = RetailApplication.getInstance().getString(R.string.shopping_cart_discount_money,
                    StringUtils.formatPrice(cashBackMoney));
            reduceMoneyView.setText(text);
            reduceMoneyView.setVisibility(View.VISIBLE);
        } else {
            reduceMoneyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(ShoppingCartContract.Presenter presenter) {
        mCartPresenter = presenter;
    }

    /**
     * Closes any current dialog first, and shows nothing when the activity is gone or finishing.
     */
    private void showProgressDialog() {
        LogUtils.log("shopping_cart", "ShoppingCartFragment  showProgressDialog");
        dismissProgressDialog();
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mProgressDialog = new Dialog(activity, R.style.TranslucentDialog);
        mProgressDialog.setContentView(R.layout.view_loading);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        LogUtils.log("shopping_cart", "ShoppingCartFragment  dismissDialog");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onOperationStart(CartOperation event) {
        if (event == null) {
            return;
        }
        // Only operations started on the cart page show progress; refresh and login operations are
        // excluded.
        if (TextUtils.equals(event.getFromPage(), "CART")
                && !TextUtils.equals(event.getOpt(), "REFRESH")
                && !TextUtils.equals(event.getOpt(), "LOGIN")) {
            showProgressDialog();
        }
    }

    @Override
    public void onOperationFinish(CartOperation event) {
        if (event != null) {
            // Only goods added from other pages scroll the list back to the top
            if (!CartOperation.equalTag(event, TAG)
                    && !CartOperation.equalFrom(event, "CART")
                    && CartOperation.equalOpt(event, "INCREASE")) {
                LogUtils.log("shopping_cart", "购物车添加新的商品需要滚动到顶部");
                scrollToTop = true;
            }
            // Closes progress for every cart-page operation, including refresh and login, which
            // did not open one.
            if (TextUtils.equals(event.getFromPage(), "CART")) {
                dismissProgressDialog();
            }
        }
    }

    @Override
    public void onSelectionChanged() {
        // Redraws all rows so the binders pick up the new selection.
        adapter.notifyDataSetChanged();
        if (mController.getMode() == 1) {
            deleteButton.setEnabled(!mController.isSelectionEmpty());

            int cartSelected = CollectionUtils.size(mController.getSelectedSkuIds());
            int totalItem = CollectionUtils.size(ShoppingCartManager.getInstance().getSelectableSkuIds());

            // Example: 3 of 3 selectable skus selected checks the box; 0 of 0 leaves it unchecked,
            // so an empty cart never shows as all selected.
            if (cartSelected == totalItem && cartSelected != 0) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        } else {
            // In normal mode the checkbox mirrors the selection state that ShoppingCartManager
            // holds.
            selectAllCheckBox.setChecked(ShoppingCartManager.getInstance().isAllSelected());
        }
    }

    @Override
    public void onModeChanged() {
        LogUtils.log("shopping_cart", "ShoppingCartFragment  onModeChange " + mController.getMode());
        // Edit mode swaps the money info and preview button for the delete button. Both modes
        // enable the menu only when the cart has selectable skus.
        if (mController.getMode() == 1) {
            menuButton.setText(R.string.shopping_cart_menu_done);
            moneyInfoLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.GONE);

            ColorStateList colors =
                    getResources().getColorStateList(R.color.shopping_cart_text_selector_brand);
            menuButton.setTextColor(colors);
            boolean enable = !isCartEmpty();
            menuButton.setEnabled(enable);
        } else {
            menuButton.setText(R.string.shopping_cart_menu_edit);
            moneyInfoLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.VISIBLE);

            ColorStateList colors =
                    getResources().getColorStateList(R.color.shopping_cart_text_selector);
            menuButton.setTextColor(colors);
            boolean enable = !isCartEmpty();
            menuButton.setEnabled(enable);
        }
    }

    /**
     * Used in log lines such as onFragmentVisibleHint to show which host the fragment belongs to.
     */
    @Override
    public String toString() {
        String activityName = hostActivityType == HOST_TYPE_MAIN ? "MainActivity" : "ShoppingCartActivity";
        return "[ShoppingCartFragment hostActivity:" + activityName + ", hashCode:" + hashCode() + "]";
    }

    /**
     * Retained only in source, so it is not present at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HostActivityType {}
}
