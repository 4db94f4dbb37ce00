/*
 * Shows one store's cart, built from data delivered by BlgCartManager, as a multi-type
 * RecyclerView list with a total price bar, and leads the user on to an order preview. onCreate
 * registers the activity with the manager and onDestroy unregisters it. Each onStart, pull-down
 * and retry asks the manager for the cart of poiId, and every answer arrives in onCartLoaded,
 * which keeps it in cartData and rebuilds the rows and price bar. A preview tap may first fetch
 * the shopping bag and show BlgBagDialog, whose callbacks lead into previewOrder. Every method
 * first asks PatchProxy whether to hand the call to accessDispatch, and runs its own body only in
 * the else branch.
 */
package com.meituan.retail.c.android.ui.blg.cart;

import android.content.Context;
import android.content.Intent;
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
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.blg.BlgBagData;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgCartItem;
import com.meituan.retail.c.android.model.blg.CartEntryType;
import com.meituan.retail.c.android.model.order.OfflinePreview;
import com.meituan.retail.c.android.network.ActivityMutationSubscriber;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IBlgService;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.blg.BlgAnalytics;
import com.meituan.retail.c.android.ui.blg.cart.editable.BlgEditableGoodsViewBinder;
import com.meituan.retail.c.android.ui.blg.cart.fullgift.BlgFullGiftItem;
import com.meituan.retail.c.android.ui.blg.cart.fullgift.BlgFullGiftViewBinder;
import com.meituan.retail.c.android.ui.blg.cart.gift.BlgGiftViewBinder;
import com.meituan.retail.c.android.ui.blg.cart.goods.BlgGoodsViewBinder;
import com.meituan.retail.c.android.ui.blg.cart.promotion.BlgCartPromotionItem;
import com.meituan.retail.c.android.ui.blg.cart.promotion.BlgCartPromotionViewBinder;
import com.meituan.retail.c.android.ui.blg.cart.spacer.BlgCartSpacerItem;
import com.meituan.retail.c.android.ui.blg.cart.spacer.BlgCartSpacerViewBinder;
import com.meituan.retail.c.android.ui.blg.order.BlgOrderPreviewActivity;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity serves as its own click listener, pull-to-refresh listener, bag dialog listener and
 * cart view, so the listeners set in initView, the dialog's listener and the manager registration
 * all call back into this one instance.
 */
public class BlgCartActivity extends BaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, BlgBagDialog.Listener, BlgCartView {
    /**
     * Static, so a single value is shared by all instances; it is passed to every PatchProxy check
     * in this class, including those in the anonymous classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "BlgCartActivity";
    /**
     * Intent key written by start and read in onCreate; when the extra is absent, poiId falls back
     * to 0.
     */
    public static final String EXTRA_POI = "extra_poi";

    private StatusFrameLayout statusLayout;
    private PullToRefreshRecyclerView cartRefreshView;
    private TextView previewText;
    private TextView totalPriceText;
    private TextView reduceAmountText;
    private ImageView scanView;
    private BlgBagDialog bagDialog;

    /**
     * Last cart passed to onCartLoaded, which may be null. The preview button, the bag fallback
     * and onClickNoBuy all preview from it, and each does nothing while it is null.
     */
    private BlgCartData cartData;

    /**
     * 购物车对应的poi，从别处打开时传入
     */
    public long poiId;
    private ImageView backView;

    /**
     * Created once in the constructor; initView registers the binders and onCartLoaded hands it
     * the rebuilt list.
     */
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * A single list reused for every load: onCartLoaded clears it and refills it, and does not
     * allocate a new one.
     */
    private Items items;

    /**
     * Only onBagDialogClose sets this to false, and nothing sets it back to true while this
     * instance lives.
     */
    private boolean canShowBagDialog; //用户未点掉过bagDialog，表示可以继续显示

    public BlgCartActivity() {
        // The adapter, list and flag are created only in the else branch; initView and
        // onCartLoaded dereference the adapter and list without null checks.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baccf3ec09793c53b8c4d3776fba9116",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "baccf3ec09793c53b8c4d3776fba9116",
                    new Class[0], void.class);
        } else {
            multiTypeAdapter = new MultiTypeAdapter();
            items = new Items();
            // Starts true so that the first preview tap goes through the shopping bag step.
            canShowBagDialog = true;
        }
    }

    /**
     * Puts the store id under EXTRA_POI and launches the cart screen from the given context.
     */
    public static void start(Context context, long poiId) {
        // The method is static, so null is passed as the target object in both PatchProxy calls.
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId)}, null, changeQuickRedirect, true,
                "90f70a822d9fc208986315f61d2121ba", 4611686018427387904L, new Class[]{Context.class, long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId)}, null, changeQuickRedirect, true,
                    "90f70a822d9fc208986315f61d2121ba", new Class[]{Context.class, long.class}, void.class);

        } else {

            Intent intent = new Intent(context, BlgCartActivity.class);
            intent.putExtra(EXTRA_POI, poiId);
            context.startActivity(intent);

        }
    }

    /**
     * Sets up the views, reads poiId, registers with the manager and shows the loading state. The
     * first cart request is not sent here but from onStart, which the platform runs after
     * onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "2c52543e53bae08848813f0af2eadac6", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "2c52543e53bae08848813f0af2eadac6", new Class[]{Bundle.class}, void.class);
        } else {
            Logger.log(BlgCartActivity.TAG, "onCreate");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_blg_cart);

            backView = (ImageView) findViewById(R.id.iv_back);
            statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_blg_cart);
            // Sets up four states: loading, content, empty and error. The retry button id in the
            // error layout is wired to onRetryClick, so a failed load can be requested again
            // without leaving the screen.
            StatusLayoutConfig config = StatusLayoutConfig.builder(this)
                    .loadingLayout(R.layout.view_loading)
                    .contentLayout(R.layout.layout_blg_cart_body)
                    .emptyLayout(R.layout.activity_blg_cart_empty)
                    .errorLayout(R.layout.include_net_request_failed)
                    .retryViewId(R.id.btn_net_request_retry)
                    .retryListener(this::onRetryClick)
                    .build();
            statusLayout.setStatusLayoutConfig(config);
            cartRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.ptr_cart_goods);
            previewText = (TextView) findViewById(R.id.tv_preview);
            reduceAmountText = (TextView) findViewById(R.id.tv_reduce_amount);
            totalPriceText = (TextView) findViewById(R.id.tv_total_price);
            scanView = (ImageView) findViewById(R.id.iv_scan);

            // Must follow the findViewById calls above, because initView attaches listeners to
            // backView, cartRefreshView, previewText and scanView.
            initView();
            // Read before registering and before onStart, so loadCart always sends the intended
            // store id; without the extra it is 0.
            poiId = getIntent().getLongExtra(EXTRA_POI, 0);
            // Registered before onStart triggers the first loadCart, so the activity is already
            // listed when results come back through onCartLoaded.
            BlgCartManager.getInstance().register(this);

            //开始显示loading
            statusLayout.showLoading();
        }
    }

    /**
     * Handles the error layout's retry button. It returns to the loading state and requests the
     * cart again; views with any other id are ignored by the switch.
     */
    private void onRetryClick(View clickedView) {
        if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false,
                "b216795d7f5f23ed37569a1a32fec755", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false,
                    "b216795d7f5f23ed37569a1a32fec755", new Class[]{View.class}, void.class);
        } else {

            switch (clickedView.getId()) {
                case R.id.btn_net_request_retry://统一处理重试
                    statusLayout.showLoading();
                    loadCart();
                    break;
            }
        }
    }

    /**
     * Wires the click and refresh listeners and teaches the adapter how to draw each row type that
     * onCartLoaded produces.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5677470b97cb601d20a759a2eb538595",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5677470b97cb601d20a759a2eb538595", new Class[0], void.class);
        } else {
            backView.setOnClickListener(this);
            // Only pulling from the top is enabled, which is why onPullDownToRefresh is the only
            // refresh callback with a body.
            cartRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            cartRefreshView.setOnRefreshListener(this);
            final RecyclerView recyclerView = cartRefreshView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Spacer, promotion and full-gift rows each map to exactly one binder.
            multiTypeAdapter.register(BlgCartSpacerItem.class, new BlgCartSpacerViewBinder());
            multiTypeAdapter.register(BlgCartPromotionItem.class, new BlgCartPromotionViewBinder());
            multiTypeAdapter.register(BlgFullGiftItem.class, new BlgFullGiftViewBinder());
            // BlgCartItem is a one-to-many registration: the three binders are all candidates, and
            // the linker below picks one of them per row.
            multiTypeAdapter.register(BlgCartItem.class)
                    .to(new BlgEditableGoodsViewBinder(),
                            new BlgGoodsViewBinder(),
                            new BlgGiftViewBinder())
                    .withClassLinker(new ClassLinker<BlgCartItem>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemViewBinder<BlgCartItem, ?>> index(int position, @NonNull BlgCartItem item) {
                            // Here the target passed to PatchProxy is the anonymous linker, not
                            // the activity.
                            if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, changeQuickRedirect,
                                    false, "c0397e064e119e05418b72225fc1b68c", 4611686018427387904L,
                                    new Class[]{int.class, BlgCartItem.class}, Class.class)) {
                                return (Class) PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this,
                                        changeQuickRedirect, false, "c0397e064e119e05418b72225fc1b68c",
                                        new Class[]{int.class, BlgCartItem.class}, Class.class);
                            }
                            // Gift entries always use the gift binder, whatever ableEdit says.
                            // Other items use the editable binder when ableEdit is true and the
                            // read-only goods binder otherwise; for example, a GENERAL item with
                            // ableEdit false is drawn by BlgGoodsViewBinder.
                            return CartEntryType.GIFT == CartEntryType.from(item.cartEntryType) ? BlgGiftViewBinder.class :
                                    (item.ableEdit ? BlgEditableGoodsViewBinder.class : BlgGoodsViewBinder.class);
                        }
                    });

            // Attached only after every register call, so each row type already has a binder when
            // the first rows are bound.
            recyclerView.setAdapter(multiTypeAdapter);

            previewText.setOnClickListener(this);
            scanView.setOnClickListener(this);
        }
    }


    /**
     * Sends the request for this store with the string "CART" as the second argument. Nothing is
     * returned here; the cart reaches the screen only through onCartLoaded.
     */
    private void loadCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "786a781e8597b7daa34b099f59fdde93",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "786a781e8597b7daa34b099f59fdde93", new Class[0], void.class);
        } else {
            BlgCartManager.getInstance().requestCart(poiId, "CART");
        }
    }

    /**
     * Reloads on every start, so coming back to this screen from another activity, such as the
     * order preview, requests the cart again. The loading state shown in onCreate stays until
     * onCartLoaded or a retry changes it.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "010cd8cecf7e2722bffcaae58715b6dd",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "010cd8cecf7e2722bffcaae58715b6dd", new Class[0], void.class);
        } else {
            Logger.log(BlgCartActivity.TAG, "onStart");
            super.onStart();
            loadCart();
        }
    }

    /**
     * Only logs the event; onPause and onStop below likewise do nothing beyond logging and calling
     * super.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e22c2d872d74420afc96b16f42fe40ff",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e22c2d872d74420afc96b16f42fe40ff", new Class[0], void.class);
        } else {
            Logger.log(BlgCartActivity.TAG, "onResume");
            super.onResume();

        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b91b03d07261e4a72014971525cc0292",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b91b03d07261e4a72014971525cc0292", new Class[0], void.class);
        } else {
            Logger.log(BlgCartActivity.TAG, "onPause");
            super.onPause();

        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1001ff3676be4d6caadc1254d0d6a626",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1001ff3676be4d6caadc1254d0d6a626", new Class[0], void.class);
        } else {
            Logger.log(BlgCartActivity.TAG, "onStop");
            super.onStop();

        }
    }

    /**
     * Pairs with the register call in onCreate; after this the activity is removed from the
     * manager.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bce5c53eb0f37d28938f65a719481e28",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "bce5c53eb0f37d28938f65a719481e28", new Class[0], void.class);
        } else {
            Logger.log(BlgCartActivity.TAG, "onDestroy");
            super.onDestroy();
            BlgCartManager.getInstance().unregister(this);
        }
    }

    /**
     * Rebuilds the whole screen from one cart. Each cart entry is flattened into adapter rows, and
     * the total, the reduction and the item count in the bottom bar are refreshed.
     */
    @Override
    public void onCartLoaded(BlgCartData blgCartData, boolean fromImmediate) {
        if (PatchProxy.isSupport(new Object[]{blgCartData, new Byte(fromImmediate ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "e7476a53f09f64f7d6f478a7ed86e5cf", 4611686018427387904L,
                new Class[]{BlgCartData.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{blgCartData, new Byte(fromImmediate ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "e7476a53f09f64f7d6f478a7ed86e5cf",
                    new Class[]{BlgCartData.class, boolean.class}, void.class);
        } else {
            // Assigned before the empty check, so a null cart also clears cartData, and later
            // preview taps then do nothing.
            cartData = blgCartData;

            if (cartRefreshView.d()) {
                cartRefreshView.f();
            }

            // Any one of these conditions shows the empty layout. A cart whose itemCount is 0
            // counts as empty even when cartItems has entries, and in that case the rows and
            // bottom bar are left as they were.
            if (blgCartData == null || blgCartData.itemCount == 0 || CollectionUtils.isEmpty(blgCartData.cartItems)) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();

                // Cleared so that each load replaces the rows instead of appending to the previous
                // ones.
                items.clear();

                // Each entry adds, in order, a spacer, an optional promotion header, an optional
                // full-gift banner and then its goods. For example, a FULLGIFT entry with a
                // message and two base items gives five rows: spacer, promotion, banner, goods,
                // goods. A GENERAL entry with three base items gives four rows, and a GIFT entry
                // gives two.
                for (int i = 0, cnt = blgCartData.cartItems.size(); i < cnt; i++) {
                    BlgCartItem item = blgCartData.cartItems.get(i);

                    items.add(new BlgCartSpacerItem());
                    //公告
                    final CartEntryType entryType = CartEntryType.from(item.cartEntryType);
                    // FULLGIFT entries fall into this branch as well, so they get both a promotion
                    // header and, when they carry a message, a full-gift banner.
                    if (entryType != CartEntryType.GENERAL && entryType != CartEntryType.GIFT) {
                        items.add(BlgCartPromotionItem.from(item));
                    }

                    //满赠
                    if (entryType == CartEntryType.FULLGIFT && !TextUtils.isEmpty(item.fullGiftMsg)) {
                        items.add(new BlgFullGiftItem(item.fullGiftMsg));
                    }

                    //商品和赠品
                    if (entryType == CartEntryType.GIFT) {
                        item.poiId = this.cartData.poiId;
                        items.add(item);
                    } else {
                        // Non-gift entries contribute their child baseItems as rows, not the entry
                        // itself.
                        for (BlgCartItem goodsItem : item.baseItems) {
                            goodsItem.poiId = this.cartData.poiId;
                            items.add(goodsItem);
                        }
                    }
                }
                // The same list object is set again and fully rebound, because rows can appear,
                // disappear or change type between loads.
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyDataSetChanged();

                // The text is split at the first ':' and the part up to and including it gets
                // colorPrimary, the rest the final price colour. For example, for the text
                // "Total:9.90", indexOf returns 5, so the spans cover 0 to 6 and 6 to 10. Text
                // without ':' gives requestText 0, leaving the first span empty and colouring the
                // whole string as the price.
                String totalText = totalPriceText.getContext().getString(R.string.blg_cart_total_price, StringUtils.formatPrice((int) blgCartData.totalPrice));
                int requestText = totalText.indexOf(":") + 1;
                SpannableString spannableString = new SpannableString(totalText);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(RetailApplication.a(), R.color.colorPrimary)), 0, requestText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(RetailApplication.a(), R.color.textColorFinalPrice)), requestText, totalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalPriceText.setText(spannableString);

                //减价
                if (blgCartData.reduceAmount > 0) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_preview);
                    layoutParams.topMargin = DisplayUtils.dp2px(RetailApplication.a(), 5.0F);
                    layoutParams.rightMargin = DisplayUtils.dp2px(RetailApplication.a(), 10.0F);
                    totalPriceText.setLayoutParams(layoutParams);
                    totalPriceText.requestLayout();

                    reduceAmountText.setVisibility(View.VISIBLE);
                    reduceAmountText.setText(reduceAmountText.getContext().getString(R.string.blg_cart_reduce_price, StringUtils.formatPrice((int) blgCartData.reduceAmount)));
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_preview);
                    layoutParams.rightMargin = DisplayUtils.dp2px(RetailApplication.a(), 10.0F);
                    totalPriceText.setLayoutParams(layoutParams);
                    totalPriceText.requestLayout();

                    reduceAmountText.setVisibility(View.GONE);
                }

                //商品数量
                previewText.setText(previewText.getContext().getString(R.string.blg_cart_preview_num, blgCartData.itemCount));
            }
        }
    }

    @Override
    public void onLoadingStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1e55c78170e3c5820baeaeeecb53bd4",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c1e55c78170e3c5820baeaeeecb53bd4", new Class[0], void.class);
        } else {
            statusLayout.showError();
        }
    }

    /**
     * Back and scan both close this activity, and scan also reports an analytics event first. The
     * preview button reports its click and then chooses between the bag step and a direct preview.
     */
    @Override
    public void onClick(View clickedView) {

        if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false,
                "3de69206e38e77e887b68bec4b29d64b", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false,
                    "3de69206e38e77e887b68bec4b29d64b", new Class[]{View.class}, void.class);
        } else {

            switch (clickedView.getId()) {

                case R.id.iv_back:
                    this.finish();
                    break;

                case R.id.tv_preview:
                    BlgAnalytics.reportPreviewClick();
                    // While the bag dialog has never been closed, the tap goes through
                    // loadShoppingBag, which itself previews when there is nothing to offer. After
                    // onBagDialogClose, the tap previews the last loaded cart at once.
                    if (canShowBagDialog) {
                        loadShoppingBag();
                    } else {
                        if (cartData != null) {
                            previewOrder(cartData);
                        }
                    }
                    break;

                case R.id.iv_scan:
                    BlgAnalytics.reportScanClick();
                    this.finish();
                    break;

            }
        }
    }

    /**
     * Fetches the shopping bag for the loaded cart's store and either shows BlgBagDialog or falls
     * back to previewing cartData. Nothing is requested while cartData is null.
     */
    private void loadShoppingBag() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3be22b94cabb6390d1e0da2bccda26e1",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3be22b94cabb6390d1e0da2bccda26e1", new Class[0], void.class);
        } else {

            if (cartData != null) {
                ApiClient.getInstance().create(IBlgService.class).getShoppingBag(cartData.poiId)
                        .a(AndroidSchedulers.mainThread()) // 定制到View的线程
                        .b(new ActivityMutationSubscriber<BlgBagData, BaseResponse>(BlgCartActivity.this, R.style.TranslucentDialog) {
                            @Override
                            public void onResponse(@Nullable BlgBagData blgBagData) {
                                if (PatchProxy.isSupport(new Object[]{blgBagData}, this, changeQuickRedirect, false,
                                        "5ae19c984f8f18139372762d4a541a8d", 4611686018427387904L,
                                        new Class[]{BlgBagData.class}, void.class)) {
                                    PatchProxy.accessDispatch(new Object[]{blgBagData}, this, changeQuickRedirect, false,
                                            "5ae19c984f8f18139372762d4a541a8d", new Class[]{BlgBagData.class}, void.class);
                                } else {
                                    Logger.log(BlgCartActivity.TAG, "getShoppingBag onResponse");
                                    // A null response, an empty list, or a list of a single item
                                    // shows no dialog, and the preview then continues with the
                                    // cart that was last loaded.
                                    if (blgBagData == null || CollectionUtils.isEmpty(blgBagData.blgCartItems) || blgBagData.blgCartItems.size() < 2) {    //商品数 >= 2 才弹框
                                        previewOrder(cartData);
                                        return;
                                    }

                                    // The dialog reports back through this activity's
                                    // onAddBagSuccess, onClickNoBuy, onBagDialogClose and
                                    // onFragmentDestroy. The reference is kept until
                                    // onFragmentDestroy clears it.
                                    bagDialog = BlgBagDialog.newInstance(blgBagData);
                                    bagDialog.setListener(BlgCartActivity.this);
                                    bagDialog.show(BlgCartActivity.this.i(), null);

                                }
                            }

                            @Override
                            public void onFailed(@NonNull ApiError<BaseResponse> error) {
                                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,
                                        "f0f38e6f670faec2b362e371347bf851", 4611686018427387904L,
                                        new Class[]{ApiError.class}, void.class)) {
                                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,
                                            "f0f38e6f670faec2b362e371347bf851", new Class[]{ApiError.class}, void.class);
                                } else {
                                    // A failure is only logged: no dialog and no preview are
                                    // opened, and the user can tap preview again.
                                    Logger.log(BlgCartActivity.TAG, "getShoppingBag onFailed");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Sends the same request as onStart; the refreshed cart arrives through onCartLoaded.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false,
                "0cf232365133f579b0f5d8b1640b4d83", 4611686018427387904L, new Class[]{PullToRefreshBase.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false,
                    "0cf232365133f579b0f5d8b1640b4d83", new Class[]{PullToRefreshBase.class}, void.class);
        } else {
            loadCart();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }


    /**
     * Previews with the cart the dialog supplies, not with cartData, which this method leaves
     * unchanged. A null cart is logged and ignored.
     */
    @Override
    public void onAddBagSuccess(BlgCartData blgCartData) {

        if (PatchProxy.isSupport(new Object[]{blgCartData}, this, changeQuickRedirect, false,
                "b5806f59f9362ee95fda7430b4e8c7f2", 4611686018427387904L, new Class[]{BlgCartData.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{blgCartData}, this, changeQuickRedirect, false,
                    "b5806f59f9362ee95fda7430b4e8c7f2", new Class[]{BlgCartData.class}, void.class);
        } else {
            Logger.log(BlgCartActivity.TAG, "onAddBagSuccess blgCartData:" + (blgCartData == null ? "null" : blgCartData));
            if (blgCartData != null) {
                previewOrder(blgCartData);
            }

        }
    }

    /**
     * Builds the preview request from the given cart's store, the session's city and, when logged
     * in, the user id. A successful non-null answer opens BlgOrderPreviewActivity, while a null
     * answer or a failure only logs and leaves the user on the cart.
     */
    private void previewOrder(BlgCartData blgCartData) {

        if (PatchProxy.isSupport(new Object[]{blgCartData}, this, changeQuickRedirect, false,
                "23a34bc9b8f685ad0ecda8edc9fe7ba6", 4611686018427387904L, new Class[]{BlgCartData.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{blgCartData}, this, changeQuickRedirect, false,
                    "23a34bc9b8f685ad0ecda8edc9fe7ba6", new Class[]{BlgCartData.class}, void.class);
        } else {
            if (blgCartData != null) {
                Map<String, Object> previewParams = new HashMap<>();
                previewParams.put("cityId", AppSession.getInstance().getCityId()); //居民所在城市
                previewParams.put("poiId", blgCartData.poiId);    //购物车所属门店id
                previewParams.put("actionSelect", 0); //不用动作
                previewParams.put("couponId", -1);//不用优惠id
                // Without a logged-in user, the userId key is left out of the map rather than sent
                // empty.
                User user = UserCenter.getInstance((Context) this).getUser();
                if (user != null) {
                    previewParams.put("userId", user.id);
                }
                ApiClient.getInstance().create(IBlgService.class).orderPreview(previewParams)
                        .a(AndroidSchedulers.mainThread()) // 定制到View的线程
                        .b(new ActivityMutationSubscriber<OfflinePreview, BaseResponse>(BlgCartActivity.this, R.style.TranslucentDialog) {
                            @Override
                            public void onResponse(@Nullable OfflinePreview offlinePreview) {

                                if (PatchProxy.isSupport(new Object[]{offlinePreview}, this, changeQuickRedirect, false,
                                        "35fc6fc4da17c4650dbf101d9538034d", 4611686018427387904L,
                                        new Class[]{OfflinePreview.class}, void.class)) {
                                    PatchProxy.accessDispatch(new Object[]{offlinePreview}, this, changeQuickRedirect,
                                            false, "35fc6fc4da17c4650dbf101d9538034d",
                                            new Class[]{OfflinePreview.class}, void.class);
                                } else {
                                    Logger.log(BlgCartActivity.TAG, "orderPreview onResponse");

                                    // Only a non-null preview opens the next page; otherwise the
                                    // cart stays on screen.
                                    if (offlinePreview != null) {
                                        BlgOrderPreviewActivity.startPage(BlgCartActivity.this, offlinePreview);
                                    }
                                }

                            }

                            @Override
                            public void onFailed(@NonNull ApiError<BaseResponse> error) {
                                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,
                                        "4734f12e87758286ea5df0d9699e035f", 4611686018427387904L,
                                        new Class[]{ApiError.class}, void.class)) {
                                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,
                                            "4734f12e87758286ea5df0d9699e035f", new Class[]{ApiError.class}, void.class);
                                } else {
                                    Logger.log(BlgCartActivity.TAG, "orderPreview onFailed");
                                }
                            }
                        });
            }
        }

    }

    /**
     * The user declined the bag offer, so the preview goes ahead with the last loaded cart;
     * nothing happens if none was loaded.
     */
    @Override
    public void onClickNoBuy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e239914f3e475734bdbc597b60d5fe84",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e239914f3e475734bdbc597b60d5fe84", new Class[0], void.class);
        } else {
            //放弃购买
            Logger.log(BlgCartActivity.TAG, "onClickNoBuy");
            if (cartData != null) {
                previewOrder(cartData);
            }
        }
    }

    /**
     * Only drops the dialog reference so that the next bag load creates a new dialog;
     * canShowBagDialog is left untouched.
     */
    @Override
    public void onFragmentDestroy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d695ebba429a39bd3841a3ced306ff3",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0d695ebba429a39bd3841a3ced306ff3", new Class[0], void.class);
        } else {

            Logger.log(BlgCartActivity.TAG, "onFragmentDestroy");
            bagDialog = null;
        }
    }

    /**
     * From here on, preview taps skip the shopping bag request for the rest of this activity's
     * life.
     */
    @Override
    public void onBagDialogClose() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6329bcf636254bb7c6849382a10c396b",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6329bcf636254bb7c6849382a10c396b", new Class[0], void.class);
        } else {
            Logger.log(BlgCartActivity.TAG, "onBagDialogClose");
            canShowBagDialog = false;
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "c_9owtbfs8";
    }
}
