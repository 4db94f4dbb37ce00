/*
 * Shows one store's cart for a given flow as a list in an activity, with a total bar and a button
 * that asks the server for an order preview. onCreate reads poiId and flowId from the intent and
 * registers the activity with CartListenerRegistry under flowId, and onDestroy unregisters it.
 * Every cart change (refresh, increase, decrease, delete) goes through TradeApi.forCart(flowId,
 * poiId) and only switches the page to its loading state. The screen is redrawn only when
 * renderCart or showLoadFailed is called. The preview call runs here, and its error reply can lead
 * to a toast, a cart refresh or a dialog whose buttons reload the cart or retry the preview.
 */
package com.meituan.retail.c.android.trade.ui.blg.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgCartItem;
import com.meituan.retail.c.android.model.cart.CartItemRequest;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.spi.trade.CartListenerRegistry;
import com.meituan.retail.c.android.spi.trade.listener.CartListener;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.core.android.trade.TradeApi;
import com.meituan.retail.c.android.trade.function.router.RouterUtils;
import com.meituan.retail.c.android.trade.model.blg.CartEntryType;
import com.meituan.retail.c.android.trade.model.order.OfflinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderPreviewResponse;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorButtonView;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorReason;
import com.meituan.retail.c.android.trade.net.BlgSkuService;
import com.meituan.retail.c.android.trade.net.ServiceLocator;
import com.meituan.retail.c.android.trade.net.TradeCallback;
import com.meituan.retail.c.android.trade.order.preview.PreviewNavigator;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartActions;
import com.meituan.retail.c.android.trade.statistics.CartTracker;
import com.meituan.retail.c.android.trade.ui.blg.cart.editable.EditableItemViewBinder;
import com.meituan.retail.c.android.trade.ui.blg.cart.fullgift.FullGiftMessage;
import com.meituan.retail.c.android.trade.ui.blg.cart.fullgift.FullGiftViewBinder;
import com.meituan.retail.c.android.trade.ui.blg.cart.gift.GiftItemViewBinder;
import com.meituan.retail.c.android.trade.ui.blg.cart.header.HeaderItem;
import com.meituan.retail.c.android.trade.ui.blg.cart.header.HeaderItemViewBinder;
import com.meituan.retail.c.android.trade.ui.blg.cart.noneditable.NonEditableItemViewBinder;
import com.meituan.retail.c.android.trade.ui.blg.cart.spacer.Spacer;
import com.meituan.retail.c.android.trade.ui.blg.cart.spacer.SpacerViewBinder;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import rx.android.schedulers.AndroidSchedulers;

public class BlgCartActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, CartListener, BlgCartView {
    public static final String TAG = "BlgCartActivity";

    /**
     * Intent extra keys read in onCreate; when an extra is missing, poiId falls back to 0L and
     * flowId to 0.
     */
    public static final String EXTRA_POI = "extra_poi";
    public static final String FLOW_ID_KEY = "flow_id";

    private StatusFrameLayout statusLayout;
    private PullToRefreshRecyclerView refreshView;
    private ImageView backButton;
    private ImageView scanButton;
    private TextView poiNameView;
    private TextView previewButton;
    private TextView reduceAmountView;
    private TextView totalPriceView;
    public long poiId;
    /**
     * Also the key under which this activity is registered and unregistered in
     * CartListenerRegistry, so it must not change between onCreate and onDestroy.
     */
    public int flowId;
    /**
     * Last value passed to renderCart, which may be null or empty; the preview button and error
     * button code 3 both preview from this copy.
     */
    private BlgCartData cartData;

    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * One list reused for every render: renderCart clears it and fills it again rather than
     * creating a new one.
     */
    private Items items = new Items();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_blg_cart);

        backButton = findViewById(R.id.iv_back);
        statusLayout = findViewById(R.id.sfl_blg_cart);
        // The retry button id set here is the one onStatusRetryClick checks, so the two must stay
        // in step.
        StatusLayoutConfig statusLayoutConfig = StatusLayoutConfig.from(this)
                .loadingLayout(R.layout.view_loading)
                .contentLayout(R.layout.trade_layout_blg_cart_body)
                .emptyLayout(R.layout.trade_activity_blg_cart_empty)
                .errorLayout(R.layout.include_net_request_failed)
                .retryButton(R.id.btn_net_request_retry)
                .retryListener(this::onStatusRetryClick)
                .build();
        statusLayout.setStatusLayoutConfig(statusLayoutConfig);
        refreshView = findViewById(R.id.ptr_cart_goods);
        previewButton = findViewById(R.id.tv_preview);
        reduceAmountView = findViewById(R.id.tv_reduce_amount);
        totalPriceView = findViewById(R.id.tv_total_price);
        scanButton = findViewById(R.id.iv_scan);
        poiNameView = findViewById(R.id.tv_poi_name);

        // Wiring listeners and the adapter does not depend on the intent extras, so it can run
        // before they are read.
        initViews();
        poiId = RouterUtils.getExtra(getIntent(), EXTRA_POI, 0L);
        flowId = RouterUtils.getExtra(getIntent(), FLOW_ID_KEY, 0);
        // Registration uses the flowId just read; onDestroy unregisters with the same key.
        CartListenerRegistry.getInstance().register(flowId, this);
        // Only the starting state: onStart runs right after and calls refreshCart, which switches
        // to the loading layout.
        statusLayout.showContent();
    }

    private void onStatusRetryClick(View v) {
        if (v.getId() == R.id.btn_net_request_retry) {
            // Leaves the error layout before asking for fresh data; refreshCart then shows the
            // loading layout.
            statusLayout.showContent();
            refreshCart();
        }
    }

    /**
     * Does not render the answer itself: it shows loading and sends the refresh through TradeApi,
     * and the page stays in loading until renderCart or showLoadFailed is called.
     */
    private void refreshCart() {
        showLoadingState();
        TradeApi.forCart(flowId, poiId).refresh("CART");
    }

    private void initViews() {
        backButton.setOnClickListener(this);
        // Only pull-from-start is enabled, which is why onPullUpToRefresh has no body.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiTypeAdapter.register(Spacer.class, new SpacerViewBinder());
        multiTypeAdapter.register(HeaderItem.class, new HeaderItemViewBinder());
        multiTypeAdapter.register(FullGiftMessage.class, new FullGiftViewBinder());
        // One model class maps to three binders, and the ClassLinker below picks one per row at
        // bind time.
        multiTypeAdapter.register(BlgCartItem.class)
                .to(new EditableItemViewBinder(this),
                        new NonEditableItemViewBinder(this),
                        new GiftItemViewBinder(this))
                .withClassLinker(new me.drakeet.multitype.ClassLinker<BlgCartItem>() {

                    @NonNull
                    @Override
                    public Class<? extends me.drakeet.multitype.ItemViewBinder<BlgCartItem, ?>> index(int position, @NonNull BlgCartItem item) {
                        // The entry type is checked before ableEdit. A GIFT row always uses
                        // GiftItemViewBinder even if ableEdit is true. Any other row with ableEdit
                        // true gets the editable binder, otherwise the non-editable one.
                        return CartEntryType.GIFT == CartEntryType.from(item.cartEntryType) ? GiftItemViewBinder.class :
                                item.ableEdit ? EditableItemViewBinder.class : NonEditableItemViewBinder.class;
                    }
                });
        recyclerView.setAdapter(multiTypeAdapter);
        previewButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        LogUtils.log(TAG, "onStart");
        super.onStart();
        // Running the refresh in onStart reloads the cart whenever the activity becomes visible
        // again, for example when returning from the preview page.
        refreshCart();
    }

    @Override
    public void onResume() {
        LogUtils.log(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.log(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.log(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtils.log(TAG, "onDestroy");
        super.onDestroy();
        // Must use the same flowId as the register call in onCreate.
        CartListenerRegistry.getInstance().unregister(flowId, this);
    }

    @NonNull
    @Override
    public String getPageCid() {
        return "c_9owtbfs8";
    }

    /**
     * 展示购物车数据
     */
    @Override
    public void renderCart(BlgCartData cartData) {
        // Stored before the empty check, so a null cart is kept too; previewOrder then does
        // nothing for it.
        this.cartData = cartData;
        if (refreshView.isRefreshing()) {
            // Stops a pull-to-refresh spinner on every render, including the empty case that
            // returns below.
            refreshView.onRefreshComplete();
        }
        // Any one of these three conditions shows the empty layout; the name, list and totals are
        // then left as they were.
        if (cartData == null || cartData.itemCount == 0 || CollectionUtils.isEmpty(cartData.cartItems)) {
            statusLayout.showEmpty();
            return;
        }

        showPoiName(cartData.poiName);

        statusLayout.showData();
        items.clear();
        // Flattens the entries into rows. A FULLGIFT entry with a message and two base items gives
        // header, full-gift message, item, item, spacer. A GIFT entry gives just item, spacer.
        for (int i = 0, size = cartData.cartItems.size(); i < size; i++) {
            BlgCartItem cartItem = cartData.cartItems.get(i);
            CartEntryType entryType = CartEntryType.from(cartItem.cartEntryType);
            //非普通、非赠品条目需要添加header
            if (entryType != CartEntryType.GENERAL && entryType != CartEntryType.GIFT) {
                items.add(HeaderItem.from(cartItem));
            }

            //显示满赠提示信息
            if (entryType == CartEntryType.FULLGIFT && !TextUtils.isEmpty(cartItem.fullGiftMsg)) {
                items.add(new FullGiftMessage(cartItem.fullGiftMsg));
            }

            if (entryType == CartEntryType.GIFT) {
                // Each displayed row gets the cart's poiId; this.cartData was set from the
                // parameter above, so both name the same object.
                cartItem.poiId = this.cartData.poiId;
                //赠品直接添加
                items.add(cartItem);
            } else {
                //其他条目添加其子条目
                for (BlgCartItem item : cartItem.baseItems) {
                    //店铺Id
                    item.poiId = this.cartData.poiId;
                    items.add(item);
                }
            }

            // A spacer follows every entry, the last one included.
            items.add(new Spacer());
        }
        multiTypeAdapter.setItems(items);
        // The whole list is rebound each time, with no item-level diffing.
        multiTypeAdapter.notifyDataSetChanged();

        // The cast to int drops any fraction of totalPrice before formatting. index is the
        // position just after the first colon. If the colon is at position 2, characters 0 to 2
        // get the primary color and the rest the money color. If there is no colon, indexOf gives
        // -1, so index is 0 and the whole text gets the money color.
        String total = totalPriceView.getContext().getString(R.string.trade_blg_cart_total_price, StringUtils.formatPrice((int) cartData.totalPrice));
        int index = total.indexOf(":") + 1;
        SpannableString spannableString = new SpannableString(total);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.trade_colorPrimary)),
                0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.skin_money_text_color)),
                index, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceView.setText(spannableString);

        // Fresh LayoutParams replace the old rules on every render. With a reduction, the total
        // sits at the top with a 5dp margin so reduceAmountView fits below. Without one, it is
        // centered vertically and the reduction view is hidden.
        if (cartData.reduceAmount > 0) {
            RelativeLayout.LayoutParams paramsTotal = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsTotal.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsTotal.addRule(RelativeLayout.LEFT_OF, R.id.tv_preview);
            paramsTotal.topMargin = DensityUtils.dip2px(AppContext.getContext(), 5);
            paramsTotal.rightMargin = DensityUtils.dip2px(AppContext.getContext(), 10);
            totalPriceView.setLayoutParams(paramsTotal);
            totalPriceView.requestLayout();

            reduceAmountView.setVisibility(View.VISIBLE);
            reduceAmountView.setText(reduceAmountView.getContext().getString(R.string.trade_blg_cart_reduce_price,
                    StringUtils.formatPrice((int) cartData.reduceAmount)));
        } else {
            RelativeLayout.LayoutParams paramsTotal = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsTotal.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsTotal.addRule(RelativeLayout.LEFT_OF, R.id.tv_preview);
            paramsTotal.rightMargin = DensityUtils.dip2px(AppContext.getContext(), 10);
            totalPriceView.setLayoutParams(paramsTotal);
            totalPriceView.requestLayout();

            reduceAmountView.setVisibility(View.GONE);
        }

        // The preview button shows the cart's itemCount.
        previewButton.setText(previewButton.getContext().getString(R.string.trade_blg_cart_preview_num,
                cartData.itemCount));
    }

    @Override
    public void showLoadFailed() {
        // Switches to the error layout, whose retry button leads to onStatusRetryClick.
        statusLayout.showError();
    }

    private void showPoiName(String name) {
        // An empty or null name hides the view, so no stale or blank label stays visible.
        if (TextUtils.isEmpty(name)) {
            poiNameView.setVisibility(View.GONE);
        } else {
            poiNameView.setText(name);
            poiNameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_scan) {
            CartTracker.trackScan();
            finish();
        } else if (id == R.id.tv_preview) {
            CartTracker.trackPreview();
            previewOrder(cartData);
        }
    }

    private void previewOrder(BlgCartData cartData) {
        // The stored cart is empty, so no order preview is made.
        if (cartData == null) {
            //缓存的购物车为空，不进行此次订单预览
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", PoiManager.getInstance().getCityId());
        params.put("poiId", cartData.poiId);
        // actionSelect 0, couponId -1 and allowZeroPay true are sent on every preview; userId is
        // added only when logged in.
        params.put("actionSelect", 0);
        params.put("couponId", -1);
        params.put("flowId", flowId);
        if (RetailAccountManager.getInstance().isLogin()) {
            params.put("userId", RetailAccountManager.getInstance().getUserIdAsString());
        }
        params.put("allowZeroPay", true);
        ServiceLocator.getInstance().getService(BlgSkuService.class).preview(params)
                .compose(this.<com.meituan.retail.c.android.model.base.ResponseEntity<OfflinePreview, OrderPreviewResponse>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeCallback<OfflinePreview, OrderPreviewResponse>(this, R.style.trade_TranslucentDialog) {
                    @Override
                    public void onSuccess(@Nullable OfflinePreview data) {
                        LogUtils.log(TAG, "orderPreview onResponse");
                        // A successful reply with no data does nothing, so the user stays on the
                        // cart.
                        if (data != null) {
                            PreviewNavigator.navigate(BlgCartActivity.this, data);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<OrderPreviewResponse> apiError) {
                        LogUtils.log(TAG, "orderPreview onFailed");
                        handlePreviewError(apiError);
                    }
                });
    }

    /**
     * Checks run in order. A null error or null data does nothing. Code 1023 with a message shows
     * a toast and reloads the cart. Otherwise a dialog appears only if the reason carries at least
     * one button. Code 1023 with an empty message falls through to the dialog path.
     */
    private void handlePreviewError(ApiError<OrderPreviewResponse> apiError) {
        if (apiError == null) {
            return;
        }
        final OrderPreviewResponse response = apiError.data;
        final int statusCode = apiError.code;
        if (response == null) {
            return;
        }
        String errorMsg = response.msg;
        // 状态码为1023时，提示服务端返回的错误文案并刷新购物车
        if (statusCode == 1023 && !TextUtils.isEmpty(errorMsg)) {
            ToastUtils2.show(errorMsg);
            refreshCart();
            return;
        }
        //错误原因信息有效
        final ResponseErrorReason reason = response.reason;
        if (reason == null || CollectionUtils.isEmpty(reason.buttonViews)) {
            return;
        }
        showErrorDialog(errorMsg, reason.buttonViews);
    }

    /**
     * The caller has already made sure the list is not empty. One button gets a single positive
     * button and an error report. Two or more use only the first two as positive and negative, and
     * further buttons are ignored. The dialog cannot be dismissed by touching outside it.
     */
    private void showErrorDialog(final String title, final List<ResponseErrorButtonView> buttonViews) {
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setTitle(title);
        final int buttonSize = buttonViews.size();
        if (buttonSize == 1) {
            //只有一个按钮
            ShoppingCartActions.reportError(title);
            dialogBuilder.setPositiveButton(buttonViews.get(0).desc)
                    .setListener(dialog -> onFirstButtonClick(buttonViews, dialog));
        } else if (buttonSize >= 2) {
            //两个及以上按钮时只使用前两个
            dialogBuilder.setPositiveButton(buttonViews.get(0).desc,
                    (dialog, which) -> onFirstButtonClick(buttonViews, dialog, which))
                    .setNegativeButton(buttonViews.get(1).desc,
                            (dialog, which) -> onSecondButtonClick(buttonViews, dialog, which));
        }
        final Dialog errorDialog = dialogBuilder.create();
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    /**
     * Form used by the single-button listener; like the two-argument one below, it acts on the
     * first button's code.
     */
    private void onFirstButtonClick(List<ResponseErrorButtonView> buttonViews, DialogInterface dialog) {
        final ResponseErrorButtonView buttonView = buttonViews.get(0);
        handleErrorCode(buttonView.code);
    }

    /**
     * Form used by the positive button of the two-button dialog.
     */
    private void onFirstButtonClick(List<ResponseErrorButtonView> buttonViews, DialogInterface dialog, int which) {
        final ResponseErrorButtonView buttonView = buttonViews.get(0);
        handleErrorCode(buttonView.code);
    }

    /**
     * Negative button of the two-button dialog; it reads index 1, which exists because this path
     * needs at least two buttons.
     */
    private void onSecondButtonClick(List<ResponseErrorButtonView> buttonViews, DialogInterface dialog, int which) {
        final ResponseErrorButtonView buttonView = buttonViews.get(1);
        handleErrorCode(buttonView.code);
    }

    /**
     * Code 2 reloads the cart and code 3 previews again from the stored cartData; any other code
     * only leaves the dialog closing.
     */
    private void handleErrorCode(int buttonCode) {
        if (buttonCode == 2) {
            refreshCart();
        } else if (buttonCode == 3) {
            previewOrder(cartData);
        }
    }

    private void showLoadingState() {
        statusLayout.showLoading();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshBase) {
        refreshCart();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshBase) {

    }

    /**
     * Like increaseItem and deleteItem, this shows loading and sends a request built from the row;
     * the list stays in loading until renderCart or showLoadFailed is called.
     */
    @Override
    public void decreaseItem(BlgCartItem item) {
        showLoadingState();
        TradeApi.forCart(flowId, poiId).decrease(
                CartItemRequest.build(item));
    }

    @Override
    public void increaseItem(BlgCartItem item) {
        showLoadingState();
        TradeApi.forCart(flowId, poiId).increase(
                CartItemRequest.build(item));
    }

    @Override
    public void deleteItem(BlgCartItem item) {
        showLoadingState();
        TradeApi.forCart(flowId, poiId).delete(
                CartItemRequest.build(item));
    }

}
