/*
 * Drives the order confirmation screen by turning an OnlinePreview into a flat list of row objects
 * for one RecyclerView, forwarding user actions to an OrderPreviewPresenter, and routing to the
 * coupon, address, cashier and order pages. onViewCreated builds the presenter around a
 * PreviewViewHolder, and the presenter answers through that holder's callbacks, most importantly
 * showPreview, which rebuilds every row through bindPreview. All rows share one PreviewItemContext
 * that carries the fragment's listeners, so most clicks, switches and edits come back to
 * onViewClick and are told apart by view id and view tags. Results from started pages come back
 * through onActivityResult keyed by the REQUEST_ codes. Leaving the screen always goes through
 * finishWithIntent, which reads isPoiChanged and the launching extras to choose between the main
 * page, a target page or a plain finish.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.CouponListAdapter;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.location.LocationManager;
import com.meituan.retail.c.android.poi.c.PoiLocationManager;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.android.report.ReportManager;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.UserSelectCouponList;
import com.meituan.retail.c.android.trade.model.order.DeliveryDate;
import com.meituan.retail.c.android.trade.model.order.DeliveryTime;
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderCoupon;
import com.meituan.retail.c.android.trade.model.order.OrderGiftCoupon;
import com.meituan.retail.c.android.trade.model.order.OrderPackage;
import com.meituan.retail.c.android.trade.model.order.OrderPoints;
import com.meituan.retail.c.android.trade.model.order.OrderPrice;
import com.meituan.retail.c.android.trade.model.order.OrderRule;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.c.android.trade.model.order.OrderVoucher;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.meituan.retail.c.android.trade.model.order.PreviewDiscount;
import com.meituan.retail.c.android.trade.model.order.PreviewPrice;
import com.meituan.retail.c.android.trade.model.order.PreviewTakeout;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorButtonView;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorReason;
import com.meituan.retail.c.android.trade.model.order.SoldOutItem;
import com.meituan.retail.c.android.trade.model.shippingaddress.PreviewAddressItem;
import com.meituan.retail.c.android.trade.order.coupon.SelectCouponActivity;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.trade.order.list.OrderListActivity;
import com.meituan.retail.c.android.trade.order.packeagedetail.PackageDetailActivity;
import com.meituan.retail.c.android.trade.order.web.OrderPaths;
import com.meituan.retail.c.android.trade.shoppingcart.CartNavigator;
import com.meituan.retail.customer.android.trade.util.DecorationConfig;
import com.meituan.retail.customer.android.trade.util.SkuTagUtils;
import com.meituan.retail.c.android.trade.widget.ItemDecorationBuilder;
import com.meituan.retail.c.android.trade.widget.PreviewItemDecoration;
import com.meituan.retail.c.android.trade.widget.PreviewStateView;
import com.meituan.retail.c.android.trade.widget.notifybar.NotificationBarView;
import com.meituan.retail.c.android.ui.BackHandler;
import com.meituan.retail.android.ui.ShellActivity;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils;
import com.meituan.retail.client.android.utils.PriceFormatter;
import com.meituan.retail.client.android.utils.RouteConfig;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.c.android.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class OrderPreviewFragment extends Fragment implements BackHandler {
    private static final String TAG = "OrderPreviewFragment";

    public static final int TOAST_DURATION = 2500;
    private static final int REQUEST_ADDRESS = 100;
    private static final int REQUEST_SELECT_POI = 101;
    private static final int REQUEST_COUPON = 102;
    private static final int REQUEST_PAY = 103;

    private static final String FINISH_TARGET_KEY = "key_finish_target";
    private static final int FINISH_NONE = 0;
    private static final int FINISH_TO_CART = 1;
    private static final int FINISH_TO_TARGET = 2;
    private static final String SELECT_COUPON_KEY = "key_select_coupon";
    private static final String IS_SELECT_COUPON_KEY = "is_select_coupon";
    private static final OnlinePreview EMPTY_PREVIEW = OnlinePreview.sInstance;

    /**
     * Opens the "/main" route with extras chosen from the intent. FINISH_TO_CART selects the
     * shopping cart tab. FINISH_TO_TARGET passes the whole intent along so the main page can start
     * it. A null intent or FINISH_NONE opens the main page with no extras.
     */
    public static void goToMain(Context context, @Nullable Intent intent) {
        Bundle args = new Bundle();
        if (intent != null) {
            // An intent that lacks the key counts as FINISH_TO_TARGET, so an intent such as the
            // order detail intent from navigateToOrderDetail is forwarded whole.
            switch (intent.getIntExtra(FINISH_TARGET_KEY, FINISH_TO_TARGET)) {
                case FINISH_TO_CART:
                    args.putString("tab", "SHOPPING_CART");
                    break;
                case FINISH_TO_TARGET:
                    args.putParcelable("main_page_jump_intent", intent);
                    break;
                default:
                    break;
            }
        }
        // Every branch reaches this line, so the main route opens even when the switch added
        // nothing.
        RouterUtils.openWithExtras(context, "/main", args);
    }

    private OrderPreviewPresenter presenter;
    private ReportManager reporter;

    @Nullable
    private OnlinePreview preview;

    /**
     * Set in onOrderCreated when the payment covers more than one order. It is kept across
     * recreation by onSaveInstanceState and read back in onViewCreated, and it is cleared once the
     * REQUEST_PAY result has been handled.
     */
    private boolean isOrderSplit;
    /**
     * Set once the presenter reports a POI switch. After that the created order's address is no
     * longer saved as the location, and finishWithIntent goes through the main page.
     */
    private boolean isPoiChanged;
    /**
     * Read only at the end of onCreate, after the first bindPreview has run, so that first bind
     * sees false. Later binds from showPreview use the value from the launching extras.
     */
    private boolean isCouponHidden;

    /**
     * A single instance that bindPreview appends after several blocks, so the same object appears
     * at more than one list position.
     */
    private SpacingItem spacingDecoration;
    private CouponListAdapter skuAdapter = new CouponListAdapter();
    private PreviewItemContext skuHolderFactory = new PreviewItemContext();

    /**
     * These row objects live for the whole fragment and are refilled on each bindPreview instead
     * of being recreated. topCard and bottomCard are added once per card block, so each can sit at
     * several positions at once.
     */
    private AddressItem addressItem = new AddressItem(skuHolderFactory);
    private CouponItem couponItem = new CouponItem(skuHolderFactory);
    private SoldOutPanel soldOutItem = new SoldOutPanel(skuHolderFactory);
    private PaymentItem paymentItem = new PaymentItem(skuHolderFactory);
    private VoucherItem voucherItem = new VoucherItem(skuHolderFactory);
    private PointsItem pointsItem = new PointsItem(skuHolderFactory);
    private GiftCouponItem giftItem = new GiftCouponItem(skuHolderFactory);
    private CardEdgeItem topCard = new CardEdgeItem(R.layout.trade_item_card_top);
    private CardEdgeItem bottomCard = new CardEdgeItem(R.layout.trade_item_card_bottom);
    /**
     * Scratch list that bindPreview fills, hands to skuAdapter and then clears, so each bind
     * starts from an empty list.
     */
    private List<CouponItemData> items = new ArrayList<>(10);
    /**
     * Package rows keyed by package id, rebuilt by bindPackages. refreshPackage looks rows up
     * here, and onActivityResult uses its size to decide whether to show the order list after
     * payment.
     */
    private LongSparseArray<PackageItem> packageViewHolders = new LongSparseArray<>(10);

    public final OrderPreviewPresenter getPresenter() {
        return presenter;
    }

    public final PreviewItemContext getSkuAdapterHolder() {
        return skuHolderFactory;
    }

    public final ReportManager getReporter() {
        return reporter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is replaced unless the launching intent sets
        // key_set_window_background to false.
        if (getActivity() != null && getActivity().getIntent().getBooleanExtra("key_set_window_background", true)
                && getActivity().getWindow() != null) {
            getActivity().getWindow().setBackgroundDrawableResource(R.drawable.trade_gradient_gray_light);
        }
        this.reporter = ReportManager.getInstance();
        skuHolderFactory.itemDecoration = new ItemDecorationBuilder().build(R.layout.trade_item_order_preview_sku_simple, null, DensityUtils.dp2px(getActivity(), 10.0F));
        // Every row reaches the fragment's handlers through this shared context, so these fields
        // must be set before the first bindPreview creates rows that read them.
        skuHolderFactory.clickListener = onAddressClickListener;
        skuHolderFactory.tabSelectedListener = tabSelectedListener;
        skuHolderFactory.scrollListener = scrollListener;
        skuHolderFactory.checkedChangeListener = voucherSwitchListener;
        skuHolderFactory.recyclerListener = createRecyclerListener();
        skuHolderFactory.focusChangeListener = focusChangeListener;
        skuHolderFactory.dismissListener = dismissListener;
        skuHolderFactory.textWatcher = remarkWatcher;

        spacingDecoration = new SpacingItem(DensityUtils.dp2px(getActivity(), 5.0F), 0);
        // Binds the shared empty preview so the adapter already holds rows before the presenter
        // delivers data. At this point the view does not exist yet, and the adapter is attached
        // later in the PreviewViewHolder constructor.
        bindPreview(getPreview());

        this.isCouponHidden = BundleUtils.getBoolean(getActivity().getIntent().getExtras(), "key_coupon_hide", false);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_fragment_order_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state is merged over the launching extras so that one bundle carries both the
        // original arguments and any restored keys, such as key_saved_order_split and whatever
        // presenter.saveState wrote.
        Bundle args = getActivity() == null ? null : getActivity().getIntent().getExtras();
        if (args != null && savedInstanceState != null) {
            args.putAll(savedInstanceState);
        }
        isOrderSplit = BundleUtils.getBoolean(args, "key_saved_order_split", false);
        PreviewFactory factory = createPresenterFactory(args);
        // createView runs first: it attaches the adapter and listeners. The presenter then
        // receives that view and only starts loading once both exist.
        presenter = factory.createPresenter(factory.createView(view));
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final boolean ok = resultCode == Activity.RESULT_OK;
        switch (requestCode) {
            // Result from the new address editor opened by requestNewAddress. The new address is
            // applied only when it is served by the current POI, as checked in
            // handleAddressSelected.
            case REQUEST_ADDRESS:
                if (ok) {
                    ToastUtils.show(getActivity(), R.string.trade_shipping_address_save_address_success);
                    if (data != null) {
                        ShippingAddress address = (ShippingAddress) data.getSerializableExtra("extra_shipping_address");
                        handleAddressSelected(address);
                    }
                }
                break;
            // Result from the address picker opened by requestAddress. The result code is not
            // checked, so any returned data is used.
            case REQUEST_SELECT_POI:
                if (data != null) {
                    long poiId = data.getLongExtra("key_poi_before_changed", 0L);
                    ShippingAddress shipping = (ShippingAddress) data.getSerializableExtra("key_select_result_address");
                    // poi 切换
                    if (shipping != null && poiId != 0L) {
                        ToastUtils.show(getActivity(), R.string.trade_order_preview_poi_change_tip);
                        presenter.changePoi(shipping, poiId);
                    } else if (ShippingAddress.getAddressId(presenter.getShippingAddress()) == ShippingAddress.getAddressId(shipping)) {
                        addressItem.setAddress(shipping);
                        onSkuStateListener.onChange(addressItem, 0);
                    } else {
                        applyAddress(shipping);
                    }
                }
                break;
            case REQUEST_COUPON:
                if (ok) {
                    Bundle args = data == null ? null : data.getExtras();
                    // The flag defaults to true when absent. false clears the coupon, because
                    // applyCoupon(null) sends id 0. true with no coupon in the extras leaves the
                    // current choice unchanged.
                    boolean select = BundleUtils.getBoolean(args, IS_SELECT_COUPON_KEY, true);
                    OrderCoupon coupon = args == null ? null : (OrderCoupon) args.getSerializable(SELECT_COUPON_KEY);
                    if (!select) {
                        applyCoupon(null);
                    } else if (coupon != null) {
                        applyCoupon(coupon);
                    }
                }
                break;
            // Runs for any result code. ok only tells the destination page whether payment
            // succeeded.
            case REQUEST_PAY:
                // The order list is shown when the payment was split, when the preview had more
                // than one package, or when no single order id is known. For example, two packages
                // with order id 42 still go to the list, while one package with order id 42 opens
                // that order's detail.
                if (isOrderSplit || packageViewHolders.size() > 1 || presenter.getOrderId() == 0L) {
                    navigateToOrderList(ok);
                } else {
                    navigateToOrderDetail(presenter.getOrderId(), ok);
                }
                isOrderSplit = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
        outState.putBoolean("key_saved_order_split", isOrderSplit);
    }

    @Override
    public boolean onBackPressed() {
        finishWithIntent(null);
        return true;
    }

    /**
     * The one click listener shared by every row and by the pay button. All of them are dispatched
     * by view id in onViewClick.
     */
    private View.OnClickListener onAddressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab tag carries the packages of that tab so their sku ids can be reported. Tabs
            // without a tag still switch.
            PackageTab payment = (PackageTab) tab.getTag();
            if (payment != null) {
                reporter.put("sku_list", collectSkuIds(payment.packages))
                        .clickWithParams("b_9t2t27s9");
            }
            presenter.selectTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting a tab also notifies the presenter, so tapping the current tab selects it
            // again.
            presenter.selectTab(tab.getPosition());
        }
    };

    /**
     * Rows call this when their own content changed, and the matching adapter position is then
     * redrawn through onItemChanged.
     */
    private CouponItemData.OnChangeListener onSkuStateListener = new CouponItemData.OnChangeListener() {
        @Override
        public void onChange(CouponItemData item, int viewType) {
            onItemChanged(item, viewType);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Reports once per scroll gesture, when the list comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reporter.click("b_ugwzybp6");
            }
        }
    };

    private RecyclerView.OnItemTouchListener createRecyclerListener() {
        return new PreviewListTouchListener(this);
    }

    /**
     * Package-level static access lets helper classes in this package, such as the touch listener,
     * route clicks through the same dispatcher.
     */
    static View.OnClickListener getClickListener(OrderPreviewFragment fragment) {
        return fragment.onAddressClickListener;
    }

    private CompoundButton.OnCheckedChangeListener voucherSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            long id = buttonView.getId();
            // The voucher and points rows both use the voucher_switch id. An Integer tag stored
            // under that same id tells them apart: a non-zero value means voucher, and 0 or a
            // missing tag means points.
            if (id == R.id.voucher_switch) {
                int from = getIntTag(buttonView.getTag(buttonView.getId()), 0);
                if (from != 0) {
                    presenter.setVoucherEnabled(isChecked);
                    reporter.put("open", Boolean.valueOf(isChecked))
                            .clickWithParams("b_elppwt86");
                } else {
                    presenter.setPointsEnabled(isChecked);
                }
            }
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            long id = v.getId();
            // Gaining focus in the remark field or the pickup phone field is treated like a click
            // on that view, so onViewClick can report it. Losing focus does nothing.
            if (id == R.id.et_mark && hasFocus) {
                onAddressClickListener.onClick(v);
            } else if (id == R.id.phone_take_out && hasFocus) {
                onAddressClickListener.onClick(v);
            }
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Lets the presenter react to any dialog from the shared context being closed.
            presenter.onDialogDismiss();
        }
    };


    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit sends the complete remark text, so the presenter always holds the latest
            // value and no partial change.
            presenter.setRemark(s.toString());
        }
    };

    // Moves the prices with a type above 1 out of the given list and returns them.
    private List<OrderPrice> splitPricesToList(List<PreviewPrice> prices) {
        // The input list is modified in place: type 0 and type 1 entries stay in prices, and the
        // others move here. For example, types [0, 1, 2, 3] leave [0, 1] in prices and return [2,
        // 3].
        List delivery = new ArrayList<>(5);
        Iterator<PreviewPrice> iter = prices.iterator();
        while (iter.hasNext()) {
            PreviewPrice p = iter.next();
            if (p.type > 1) {
                delivery.add(p);
                iter.remove();
            }
        }
        return delivery;
    }

    /**
     * Row order is: address, the package card, an optional gift and rule card, an optional
     * coupon/voucher/points card, the price card, and finally the payment row. Each card is
     * wrapped in topCard and bottomCard and followed by spacing, except the price card.
     */
    private void bindPreview(OnlinePreview preview) {
        this.preview = preview;
        // addressSelect must be set before setAddress, which may rely on it when rendering.
        addressItem.addressSelect = preview.addressSelect;
        addressItem.setAddress(preview.shippingAddress);
        items.add(addressItem);

        items.add(topCard);
        bindPackages(preview);
        items.add(bottomCard);
        items.add(spacingDecoration);


        OrderGiftCoupon gift = preview.getGiftCoupon();
        List<OrderRule> rules = preview.getRules();
        // The card is shown when the gift is valid or when at least one rule exists. With rules
        // but an invalid gift, the gift row is still added and receives the invalid gift.
        boolean giftBlock = (gift != null && gift.valid()) || rules.size() > 0;
        if (giftBlock) {
            items.add(topCard);
            giftItem.setGiftCoupon(preview.getGiftCoupon());
            items.add(giftItem);
        }
        for (OrderRule rule : rules) {
            items.add(new RuleItem(rule, skuHolderFactory));
        }
        if (giftBlock) {
            items.add(bottomCard);
            items.add(spacingDecoration);
        }
        OrderVoucher voucher = preview.getVoucher();
        OrderPoints points = preview.getPoints();
        // The card appears when coupons are not hidden or when a voucher or points exist. If none
        // of these apply, no empty card edges are emitted.
        boolean ticketBlock = (!isCouponHidden || voucher != null || points != null);
        if (ticketBlock) {
            items.add(topCard);
        }

        if (!isCouponHidden) {
            items.add(couponItem);
        }
        if (voucher != null) {
            items.add(voucherItem);
            voucherItem.setVoucher(preview.getVoucher());
        }
        if (points != null) {
            items.add(pointsItem);
            pointsItem.setPoints(points);
        }
        if (ticketBlock) {
            items.add(bottomCard);
            items.add(spacingDecoration);
        }


        items.add(topCard);
        items.add(new SpacingItem(DensityUtils.dp2px(getActivity(), 5.0F)));
        List<PreviewPrice> prices = preview.getPriceList();
        // Must run before the loop, because it removes the detail entries that become the
        // breakdown of the type 1 row.
        List<OrderPrice> dispatchPrices = splitPricesToList(prices);
        for (PreviewPrice price : prices) {
            // Only a type 1 price gets an expandable row that carries the split-off detail prices.
            // Every other remaining price is shown as a plain row.
            PriceItem item = price.type == 1 ? new DeliveryPriceItem(skuHolderFactory, price, dispatchPrices) : new PriceItem(price);
            items.add(item);
        }
        items.add(bottomCard);

        // The sold-out panel is not a list row. It gets its data here and is drawn outside the
        // list through PreviewViewHolder's skuHolder.
        soldOutItem.setSoldOutList(preview.soldOutList);
        items.add(paymentItem);

        // Subclasses see the complete row list here and may change it before the adapter receives
        // it.
        bindItemsToView(items, preview);

        skuAdapter.setItems(items);
        skuAdapter.notifyDataSetChanged();
        // Runs after the adapter has been given the list, so the next bind starts empty.
        items.clear();
    }

    // Extension point; does nothing by default.
    public void bindItemsToView(List<CouponItemData> items, OnlinePreview preview) {
    }

    /**
     * With several packages, each gets a PackageItem. A lone package gets a SinglePackageItem. An
     * empty package list adds no rows and leaves packageViewHolders empty.
     */
    private void bindPackages(final OnlinePreview preview) {
        final List<OrderPackage> packages = preview.getPackages();
        packageViewHolders.clear();
        PackageItem holder = null;
        int size = packages.size();
        for (OrderPackage pkg : packages) {
            if (size > 1) {
                holder = new PackageItem(skuHolderFactory, preview, pkg);
            } else {
                holder = new SinglePackageItem(skuHolderFactory, preview, pkg);
            }
            // Compared by reference against the final list element, so only that object is marked
            // last.
            holder.setLast(pkg == packages.get(size - 1));
            holder.setSkuItems(buildSkuItems(pkg, preview));
            holder.setOnChangeListener(onSkuStateListener);
            // A duplicate package id overwrites the earlier entry in the map, but both rows stay
            // in the list.
            packageViewHolders.put(pkg.getPackageId(), holder);
            items.add(holder);
        }
    }

    /**
     * Same rule as for packages: a package holding one sku gets the detailed SingleSkuItem with
     * its label looked up by labelKey, while larger packages get compact SkuItem rows.
     */
    private List<CouponItemData> buildSkuItems(OrderPackage pkg, OnlinePreview preview) {
        List<OrderSku> skus = pkg.getSkuList();
        int size = skus.size();
        List<CouponItemData> all = new ArrayList<>();
        CouponItemData item;
        for (OrderSku sku : skus) {
            if (size > 1) {
                item = new SkuItem(sku);
            } else {
                item = new SingleSkuItem(sku, preview.getLabel(sku.labelKey));
            }
            all.add(item);
        }
        return all;
    }

    private OnlinePreview getPreview() {
        // Always returns the shared empty preview. It is only used for the placeholder bind in
        // onCreate.
        return EMPTY_PREVIEW;
    }

    /**
     * Central click dispatcher for the shared listener. Rows put their data in view tags: the
     * default tag holds the model object, and some views keep a second value under their own id.
     */
    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_create_address) {
            reporter.click("b_cyfb1cwx");
            requestNewAddress();
        } else if (id == R.id.layout_address_container) {
            reporter.click("b_935ks96g");
            requestAddress();
        } else if (id == R.id.tv_empty_address) {
            requestAddress();
        } else if (id == R.id.tv_delivery_time) {
            // Ship mode 2 adds an extra report before the normal delivery time handling.
            if (presenter.getShipMode() == 2) {
                reporter.view("b_qjh1y8ut");
            }
            OrderPackage pkg = (OrderPackage) v.getTag();
            if (pkg != null) {
                reporter.put("sku_list", getSkuIds(pkg))
                        .put("package_id", Long.valueOf(pkg.getPackageId()))
                        .put("shiptype", Integer.valueOf(pkg.getShipType()))
                        .put("package_type", Integer.valueOf(pkg.getPackageType()))
                        .clickWithParams("b_15pk3s0z");
            }
            // A view without a package tag asks for delivery times with package id 0.
            presenter.showDeliveryTimes(pkg == null ? 0L : pkg.getPackageId());
        } else if (id == R.id.ll_coupon_container) {
            requestCoupon();
        } else if (id == R.id.tv_delivery_date) {
            DeliveryDate dt = (DeliveryDate) v.getTag();
            if (dt != null) {
                presenter.selectDeliveryDate(dt.dateTime);
            }
        } else if (id == R.id.delivery_time_container) {
            DeliveryTime time = (DeliveryTime) v.getTag();
            if (time.preSell) {
                reporter.click("b_0wyoucc1");
            }
            reporter.click("b_4tpbw2v8");
            presenter.selectDeliveryTime(time);
        } else if (id == R.id.bt_pay_submit) {
            if (presenter.getShipMode() == 2) {
                reporter.click("b_ak2efcax");
            }
            submitOrder();
        } else if (id == R.id.item_list || id == R.id.container_sku_detail) {
            // Here the package sits under the container_sku_detail key while the default tag holds
            // the sku data for the detail page. A missing package reports and opens with id 0.
            OrderPackage pkg = (OrderPackage) v.getTag(R.id.container_sku_detail);
            long pkgId = pkg == null ? 0L : pkg.getPackageId();
            reporter.put("package_id", Long.valueOf(pkgId))
                    .clickWithParams("b_xvfhbcjl");
            PackageDetailActivity.start(v.getContext(), SkuTagUtils.toSkuList(v.getTag()), pkgId);
        } else if (id == R.id.dimmer_sold_out) {
            soldOutItem.setExpanded(false);
        } else if (id == R.id.text_sold_out) {
            // Only opening the panel is reported. Closing it toggles without a report.
            if (!soldOutItem.isExpanded()) {
                reporter.click("b_7boz8que");
            }
            soldOutItem.toggle();
        } else if (id == R.id.sold_text) {
            SoldOutItem item = (SoldOutItem) v.getTag();
            if (item != null) {
                reporter.put("message", (Object) item.getDesc())
                        .clickWithParams("b_dyvu31d4");
                presenter.selectSoldOutOption(item.getSoldOutId());
            }
        } else if (id == R.id.select_done) {
            reporter.click("b_558zeex1");
            presenter.confirmSelection();
        } else if (id == R.id.et_mark) {
            reporter.click("b_xyjdnios");
        } else if (id == R.id.item_order_price) {
            PreviewPrice price = (PreviewPrice) v.getTag();
            // The price row keeps the price in its default tag and its detail list under its own
            // id. The dialog opens only when both are present.
            List<OrderPrice> all = (List<OrderPrice>) v.getTag(R.id.item_order_price);
            if (price != null && all != null) {
                PriceDetailDialog.show(v.getContext(), price.priceString, all);
            }
        } else if (id == R.id.total_reduced) {
            PreviewDiscount discount = (PreviewDiscount) v.getTag();
            reporter.click("b_krb4b0e3");
            if (discount != null) {
                String total = PriceFormatter.format(discount.total);
                TextView msgView = (TextView) PriceDetailDialog.show(v.getContext(), total, discount.getDiscountItems())
                        .findViewById(R.id.dialog_title);
                if (msgView != null) {
                    msgView.setText(R.string.trade_dialog_coupon_detail_title);
                }
            }
        } else if (id == R.id.rule_content) {
            OrderRule rule = (OrderRule) v.getTag();
            RouterUtils.open(v.getContext(), getRuleUrl(rule));
        } else if (id == R.id.tv_amount) {
            final String url = RouteConfig.UrlHolder.getBaseUrl() + OrderPaths.amountPath();
            RouterUtils.open(v.getContext(), url);
            reporter.click("b_2dvfiuck");
        } else if (id == R.id.user_agree) {
            // The agreement checkbox is the view's own selected state, flipped on each tap and
            // then pushed to the presenter.
            boolean agreed = !v.isSelected();
            v.setSelected(agreed);

            presenter.setAgreementAccepted(agreed);
            reporter.put("agree", Boolean.valueOf(agreed))
                    .clickWithParams("b_zs9bhifq");
        } else if (id == R.id.user_agreement) {
            final String url = RouteConfig.UrlHolder.getBaseUrl() + "/document/maicai/selfLifting.html";
            RouterUtils.open(v.getContext(), url);
            reporter.click("b_h94jgh3w");
        } else if (id == R.id.distance_take_out) {
            // The pickup distance view carries an Integer flag under its own id. 1 shows the
            // location tip, and any other value opens the map when pickup details are present.
            int take = getIntTag(v.getTag(v.getId()), 0);
            reporter.click("b_lne0lnlj");
            TakeOutInfo shipping = (TakeOutInfo) v.getTag();
            PreviewTakeout takeout = shipping == null ? null : shipping.takeout;
            if (take == 1) {
                TakeOutHelper.showLocationTip(v.getContext());
            } else if (takeout != null) {
                openMap(v.getContext(), takeout);
            }
        } else if (id == R.id.phone_take_out) {
            reporter.click("b_rs564l2u");
        } else if (id == R.id.ship_online) {
            reporter.put("poi_id", Long.valueOf(PoiManager.getInstance().getPoiId()))
                    .clickWithParams("b_xnlpwybo");
            // Ship type 0 is online delivery and 1 is pickup, matching the ship_online and
            // ship_take_out buttons.
            presenter.selectShipType(0);
        } else if (id == R.id.ship_take_out) {
            reporter.put("poi_id", Long.valueOf(PoiManager.getInstance().getPoiId()))
                    .clickWithParams("b_lfxodv2p");
            presenter.selectShipType(1);
        }
    }

    private void onItemChanged(CouponItemData item, int viewType) {
        // A row that is not currently in the adapter gives -1 and is only logged. This covers the
        // sold-out panel, which is bound elsewhere.
        int position = skuAdapter.indexOf(item);
        LogUtils.debug(TAG, "OnChangeListener: pos=%d", Integer.valueOf(position));
        if (position >= 0) {
            skuAdapter.notifyItemChanged(position);
        }
    }

    private String getRuleUrl(OrderRule rule) {
        // A null rule gives the base URL with an empty path.
        String path = rule == null ? "" : OrderPaths.rulePath(rule.type);
        return RouteConfig.UrlHolder.getBaseUrl() + path;
    }

    /**
     * The OrderPreviewView the presenter talks to. It owns the screen's views, turns presenter
     * callbacks into row and view updates, and uses the hasLogged flags so that some exposure
     * reports fire once per holder, not on every reload.
     */
    private class PreviewViewHolder implements OrderPreviewView {
        private RecyclerView itemList;
        private ItemViewHolder skuHolder;
        private PreviewStateView headerHolder;
        private TextView payButton;
        private TextView totalPayView;
        private TextView addressTitle;
        private TextView previewMessage;
        private TextView totalReducedView;
        private View titleView;
        private boolean hasLoggedSku;
        private boolean hasLoggedGift;
        private boolean hasLoggedVoucher;
        private NotificationBarView notificationBar;

        private CouponItemData.OnChangeListener itemChangeListener = new CouponItemData.OnChangeListener() {
            @Override
            public void onChange(CouponItemData item, int viewType) {
                // Re-binds a changed item directly into the fixed skuHolder at position 0. This is
                // how the sold-out panel, which lives outside the list, is redrawn.
                item.bind(skuHolder, 0);
            }
        };

        // Fades the toolbar title and shows the address title once the address item scrolls away.
        private RecyclerView.OnScrollListener addressScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findViewHolderByType only looks at attached children, so a recycled address row
                // counts as scrolled away.
                int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
                RecyclerView.ViewHolder holder = findViewHolderByType(recyclerView, addressItem.getViewType());
                int position = holder == null ? -1 : holder.getAdapterPosition();
                if (position >= 0 && position >= firstVisible) {
                    addressTitle.setVisibility(View.INVISIBLE);
                    View itemView = holder.itemView;
                    int top = itemView.getTop();
                    int height = itemView.getHeight();
                    // The offset is measured from the list's top padding, which grows while the
                    // notification bar is shown.
                    int offset = top - recyclerView.getPaddingTop();
                    float alpha;
                    if (offset < 0) {
                        // The alpha falls linearly as the row slides above the padding edge. For
                        // example, height 200 and offset -50 give 1 - 0.25 = 0.75, and offset -300
                        // is capped at a ratio of 1, giving 0.
                        alpha = 1.0F - Math.min(-offset * 1.0F / height, 1.0F);
                    } else {
                        alpha = 1.0F;
                    }
                    titleView.setAlpha(alpha);
                    LogUtils.debug(TAG, "onScrolled: dy=%d, top=%d, height=%d, offset=%d, alpha=%f",
                            Integer.valueOf(dy), Integer.valueOf(top), Integer.valueOf(height),
                            Integer.valueOf(offset), Float.valueOf(alpha));
                } else {
                    // Once the address row is gone, the confirm title is hidden and the address
                    // name shows in its place.
                    titleView.setAlpha(0.0F);
                    addressTitle.setVisibility(View.VISIBLE);
                }
            }
        };

        public PreviewViewHolder(View view) {
            itemList = (RecyclerView) view.findViewById(R.id.item_list);
            previewMessage = (TextView) view.findViewById(R.id.preview_message);
            notificationBar = (NotificationBarView) view.findViewById(R.id.nbv_notification_bar);
            itemList.setAdapter(skuAdapter);
            itemList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // The shared decoration built in onCreate is added before the general preview
            // decoration, so it is applied first.
            itemList.addItemDecoration(skuHolderFactory.itemDecoration);
            itemList.addItemDecoration(new PreviewItemDecoration(DecorationConfig.PREVIEW));

            View content = view.findViewById(R.id.ll_pay_container);
            payButton = (TextView) content.findViewById(R.id.bt_pay_submit);
            // The pay button shares the row click listener, so a tap reaches onViewClick's
            // bt_pay_submit branch and submitOrder.
            payButton.setOnClickListener(skuHolderFactory.clickListener);
            totalPayView = (TextView) content.findViewById(R.id.tv_total_pay_submit);
            totalReducedView = (TextView) content.findViewById(R.id.total_reduced);
            skuHolder = ItemViewHolder.create(view);

            // Binds the sold-out panel once now. Later changes to the panel go through
            // itemChangeListener.
            soldOutItem.setOnChangeListener(itemChangeListener);
            itemChangeListener.onChange(soldOutItem, 0);

            Toolbar toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reporter.click("b_olpoh88t");
                    OrderPreviewFragment.this.onBackPressed();
                }
            });
            toolbar.setBackground(null);
            if (toolbar.getNavigationIcon() != null) {
                int navigationColor = ContextCompat.getColor(toolbar.getContext(), R.color.skin_toolbar_navigation_color);
                // The navigation icon is wrapped and mutated before tinting, so the color applies
                // to this toolbar's copy of the drawable.
                DrawableCompat.setTint(DrawableCompat.wrap(toolbar.getNavigationIcon()).mutate(), navigationColor);
            }

            TextView toolTitleView = (TextView) toolbar.findViewById(R.id.tv_title_toolbar);
            toolTitleView.setText(R.string.trade_order_confirm_title);
            titleView = toolTitleView;

            addressTitle = (TextView) toolbar.findViewById(R.id.address_title);
            headerHolder = new PreviewStateView(view);
        }

        @Override
        public void showLoadError(boolean isError) {
            headerHolder.showError(isError);
        }

        @Override
        public void showPreview(OnlinePreview preview) {
            bindNotification(preview);
            // Rebuilds every row from the new preview. The holders for the pay area, discount and
            // address title are updated after it.
            bindPreview(preview);

            // Set only after the first real bind, so rows created earlier pick up the listener
            // from the shared context later.
            skuHolderFactory.itemChangeListener = onSkuStateListener;

            updatePayButton(preview.totalPay, preview.diffPriceThreshold, preview.isEnoughForPayLimit());

            boolean hasReduceInfo = preview.totalReduced > 0L;
            String total;
            // A zero or negative reduction leaves the text empty.
            if (hasReduceInfo) {
                total = totalReducedView.getResources().getString(R.string.trade_blg_cart_reduce_price, PriceFormatter.format(preview.totalReduced));
            } else {
                total = null;
            }
            totalReducedView.setText(total);
            bindDiscount(preview.getDiscount());
            bindMessage(preview.returnMessage);

            if (!hasLoggedSku) {
                hasLoggedSku = true;
                reporter.put("sku_list", collectSkuIds(preview.getPackages()))
                        .put("package_num", Integer.valueOf(preview.getPackages().size() > 1 ? 1 : 0))
                        .viewWithParams("b_0uhqnzht");
            }

            OrderGiftCoupon gift = preview.getGiftCoupon();
            if (!hasLoggedGift && gift != null && gift.valid()) {
                hasLoggedGift = true;
                reporter.view("b_pnc7lltn");
            }
            if (!hasLoggedVoucher && preview.getVoucher() != null) {
                hasLoggedVoucher = true;
                reporter.put("sellPrice", Long.valueOf(preview.getVoucher().amount))
                        .viewWithParams("b_f7vtbvpc");
            }

            // A non-empty address list makes the preview open the address choice dialog every time
            // showPreview runs with one.
            List<ShippingAddress> addresses = preview.getAddressList();
            if (!addresses.isEmpty()) {
                bindAddresses(preview.shippingAddress, addresses);
            }
            // Removed first so that repeated showPreview calls never register the listener twice.
            // It is added back only when there is an address name to show.
            itemList.removeOnScrollListener(addressScrollListener);
            String title = preview.shippingAddress == null ? null : preview.shippingAddress.addressName;
            if (!TextUtils.isEmpty(title)) {
                addressTitle.setText(title);
                itemList.addOnScrollListener(addressScrollListener);
            }
            OrderPoints points = preview.getPoints();
            if (points != null) {
                reporter.view("b_eeqk0y8z");
                // Points with an amount of 0 or more trigger a second exposure report on top of
                // the plain points one.
                if (points.amount >= 0L) {
                    reporter.view("b_bay8edeo");
                }
            }
        }

        private void bindDiscount(PreviewDiscount discount) {
            List dis = discount == null ? Collections.emptyList() : discount.getDiscountItems();
            // The detail arrow and the click only appear when the total discount is positive and
            // there is at least one item to list.
            boolean hasGift = (discount == null ? 0L : discount.total) > 0L && dis.size() > 0;
            int del = 0;
            if (hasGift) {
                del = R.drawable.trade_ic_coupon_list_desc_gray;
            }
            totalReducedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, del, 0);
            totalReducedView.setOnClickListener(hasGift ? skuHolderFactory.clickListener : null);
            totalReducedView.setTag(discount);
        }

        private void bindAddresses(ShippingAddress info, final List<ShippingAddress> addresses) {
            final int selected = findAddressIndex(info, addresses);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A negative which is one of the dialog's buttons, not a list entry, so it
                    // opens the full address picker. Tapping the already selected index does
                    // nothing.
                    if (which < 0) {
                        requestAddress();
                    } else if (which != selected) {
                        ShippingAddress chosen = addresses.get(which);
                        presenter.selectAddress(chosen);
                    }
                }
            };
            AddressDialog.show(itemList.getContext(), addresses, selected, listener);
        }


        private void updatePayButton(long wholeTotal, long diffTotal, boolean valid) {
            // The long totals are cast to int before formatting.
            totalPayView.setText(PriceFormatter.formatPay((int) wholeTotal));
            payButton.setEnabled(valid);
            String text;
            if (valid) {
                text = payButton.getResources().getString(R.string.trade_order_confirm_pay);
            } else {
                // When payment is not allowed, the button names the amount still missing and is
                // disabled.
                text = payButton.getResources().getString(R.string.trade_shopping_cart_delivery_price_delta, PriceFormatter.formatDiff((int) diffTotal));
            }
            payButton.setText(text);
            payButton.setTextColor(ContextCompat.getColor(payButton.getContext(), valid ? R.color.trade_colorWhite : R.color.trade_textColorTertiary));
            if (!valid) {
                reporter.view("b_xbjcccwv");
            }
        }

        private void bindNotification(OnlinePreview preview) {
            final NotificationBarView k = notificationBar;
            final RecyclerView b = itemList;
            // While the bar is visible, the list gets top padding equal to the bar height with
            // clipping off, so rows scroll under it. It then scrolls by the negative height to
            // keep its current content in view. Dismissing resets the padding.
            k.setOnDismissListener(new NotificationBarView.OnDismissListener() {

                @Override
                public void onDismissed() {
                    b.setClipToPadding(true);
                    b.setPadding(0, 0, 0, 0);
                }

                @Override
                public void onShown(int height) {
                    b.setClipToPadding(false);
                    b.setPadding(0, height, 0, 0);
                    b.scrollBy(0, -height);
                }
            });
            k.show(preview.pushMsg, "PREORDER");
        }

        private void bindMessage(String s) {
            previewMessage.setText(s);
            // An empty or null message hides the line and skips the report.
            previewMessage.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(s)) {
                reporter.view("b_gikr69jq");
            }
        }

        @Override
        public void showAddress(@Nullable final ShippingAddress address) {
            if (address == null) {
                // A missing address is reported before the row is updated to its empty state.
                reporter.view("b_e4e9up0x");
            }
            addressItem.setAddress(address);
        }

        @Override
        public void refreshPackage(long packageId) {
            // Unknown package ids are ignored. Only rows registered by the latest bindPackages can
            // refresh.
            PackageItem holder = packageViewHolders.get(packageId);
            if (holder != null) {
                holder.update(0);
            }
        }

        @Override
        public DeliveryTimePicker showDeliveryTimeDialog(DeliveryTimeRequest create) {
            reporter.view("b_6yyfcqdd");
            return DeliveryTimeDialog.show(OrderPreviewFragment.this.getContext(), skuHolderFactory, create);
        }

        @Override
        public void showCouponState(CouponState state) {
            couponItem.setState(state);
            if (!TextUtils.isEmpty(state.getSelection())) {
                // Reports the default coupon of the selection, using id 0 when none can be found.
                OrderCoupon coupon = UserSelectCouponList.getDefaultCoupon(state.selection);
                long couponId = (coupon == null) ? 0L : coupon.couponId;
                reporter.put("coupon_id", Long.valueOf(couponId))
                        .viewWithParams("b_s6cfcyww");
            }
        }

        @Override
        public void showAvailableCoupons(long available) {
            couponItem.setAvailable(available);
        }

        @Override
        public void setSubmitEnabled(boolean enable) {
            payButton.setEnabled(enable);
        }

        @Override
        public void onOrderCreated(PayInfo payInfo) {
            reporter.put("order_id", Long.valueOf(payInfo.orderId))
                    .orderEvent("b_zlf477w4");
            // The created order's address becomes the saved location only while the user has not
            // switched POI on this screen.
            if (!isPoiChanged && payInfo.address != null) {
                PoiLocationManager.getInstance().saveAddress(payInfo.address);
            }

            isOrderSplit = (payInfo.getOrderList().size() > 1);
            // Either marker value skips the cashier and handles the order as paid.
            if ("NO_NEED_TO_PAY".equals(payInfo.tradeno) || "NO_NEED_TO_PAY".equals(payInfo.payToken)) {
                // Nothing to pay: continue as if the cashier returned successfully.
                OrderPreviewFragment.this.onActivityResult(REQUEST_PAY, Activity.RESULT_OK, null);
            } else {
                navigateToCashier(payInfo.tradeno, payInfo.payToken);
            }
        }

        @Override
        public void onRequestFailed(ApiError e, int action) {
            // The action code picks the error path: 1 goes to preview loading errors, 2 to a plain
            // message, and 3 to submit errors. Other codes are ignored.
            if (action == 1) {
                handleRequestError(e);
            } else if (action == 2) {
                String message = TextUtils.isEmpty(e.getErrorMessage())
                        ? getString(R.string.app_request_net_failed) : e.getErrorMessage();
                showMessage(message);
            } else if (action == 3) {
                handleSubmitError(e);
            }
        }

        @Override
        public void requestLogin() {
            RetailAccountManager.getInstance().login();
        }

        @Override
        public void onShipModeChanged(int posType) {
            if (posType == 2) {
                reporter.view("b_20y9h66g");
            }
        }

        @Override
        public void showSoldOutOption(int index) {
            soldOutItem.select(index);
            soldOutItem.setExpanded(false);
        }

        @Override
        public void reportVoucherPrice(long price) {
            reporter.put("sellPrice", Long.valueOf(price))
                    .clickWithParams("b_5gsc2ljl");
        }

        @Override
        public void onPoiChanged(long processId, ShippingAddress info) {
            isPoiChanged = true;
            boolean isSplit = false;
            // Only a PreviewAddressItem can mark a partial shipment. In that case the screen
            // leaves for the cart instead of repricing.
            if (info instanceof PreviewAddressItem) {
                isSplit = ((PreviewAddressItem) info).isPartShip();
            }
            if (isSplit) {
                finishWithIntent(buildFinishIntent());
            } else {
                applyAddress(info);
            }
        }

        @Override
        public void showTakeOut(TakeOutInfo item) {
            addressItem.setTakeOut(item);
            // Only pickup mode with a positive fee shows the changed fee notice.
            if (item.shipType == 1 && item.shipFee > 0L) {
                ToastUtils.showMessage(R.string.trade_preview_ship_fee_changed);
            }
        }
    }

    private void requestCoupon() {
        reporter.view("b_jp0o1ofy");
        UserCouponItem select = UserSelectCouponList.getDefaultCoupon(couponItem.getCouponSelection());
        // Passes -1 when no coupon is currently selected.
        SelectCouponActivity.start(this, preview, select == null ? -1L : select.couponId, REQUEST_COUPON);
    }

    private void applyCoupon(OrderCoupon coupon) {
        // A null coupon becomes id 0, which is how a cleared coupon is sent to the presenter.
        final long cId = coupon == null ? 0L : coupon.couponId;
        presenter.selectCoupon(cId);
    }

    private void requestAddress() {
        Bundle args = getActivity() == null ? null : getActivity().getIntent().getExtras();
        final boolean useCompat = BundleUtils.getBoolean(args, "key_use_compat_request", false);
        // The address id is cast to int for the extras. The compat flag from the launching extras
        // is passed on as 1 or 0.
        new ShellActivity.Builder()
                .putInt("key_content_view_id", R.layout.trade_activity_preview_address)
                .putString("key_page_report_id", "c_t962lpo")
                .putInt("key_selected_address_id", (int) ShippingAddress.getAddressId(presenter.getShippingAddress()))
                .putInt("key_use_compat_request", useCompat ? 1 : 0)
                .startForResult(this, REQUEST_SELECT_POI);
    }

    private void handleAddressSelected(@Nullable ShippingAddress result) {
        // A null result is treated as serving no POI, which reopens the picker.
        final List<?> stocks = result == null ? Collections.emptyList() : result.getPoiIds();
        final long pid = PoiManager.getInstance().getPoiId();
        // The new address is applied only if the current POI serves it. Otherwise the picker opens
        // so the user can choose again.
        if (stocks.contains(pid)) {
            presenter.selectAddress(result);
        } else {
            requestAddress();
        }
    }

    private void applyAddress(ShippingAddress info) {
        presenter.selectAddress(info);
    }

    private void requestNewAddress() {
        CartNavigator.openAddressEditor(this, REQUEST_ADDRESS, null);
    }

    private void handleRequestError(ApiError e) {
        ResponseErrorReason reason = e.getReason();
        List<ResponseErrorButtonView> buttons = ResponseErrorReason.buttons(reason);
        // A single reload button with code 7 keeps the screen open with a dialog. Any other error
        // is passed back to the caller as the activity result, and the screen closes.
        if (buttons.size() == 1 && buttons.get(0).code == 7) {
            showErrorDialog(e);
        } else {
            Bundle args = new Bundle();
            args.putInt("error_code", e.code);
            args.putString("error_message", e.getErrorMessage());
            if (reason != null) {
                args.putSerializable("error_reason", reason);
            }
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(args));
            }
            finishWithIntent(null);
        }
    }

    private void loginAndRetry() {
        final RetailAccountManager manager = RetailAccountManager.getInstance();
        // The listener removes itself after a login or a cancel, and a login resubmits the order.
        // Update and logout events leave it registered.
        manager.addOnAccountChangeListener(new IAccountManager.OnAccountChangedListener() {
            @Override
            public void onLogin(RetailAccount retailAccount) {
                quit(true);
            }

            @Override
            public void onUpdate(RetailAccount retailAccount) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onLoginCanceled() {
                quit(false);
            }

            private void quit(boolean login) {
                manager.removeOnAccountChangeListener(this);
                if (login) {
                    submitOrder();
                }
            }
        });
        // Must come after the listener is added, so the login outcome is not missed.
        manager.login();
    }

    private void handleSubmitError(ApiError e) {
        switch (e.code) {
            // 5 means login is needed, 1005 only shows the message, and 3006 leaves for the order
            // page. Each of these returns without the generic handling below.
            case 5:
                loginAndRetry();
                return;
            case 1005:
                showMessage(e.getErrorMessage());
                return;
            case 3006:
                if (presenter.getOrderId() == 0L) {
                    navigateToOrderList(false);
                } else {
                    navigateToOrderDetail(presenter.getOrderId(), false);
                }
                return;
            case 5008:
            // These codes show a two-button address dialog where any button other than 0 opens the
            // address picker. The switch then breaks, so the generic handling below also runs for
            // the original error.
            case 5009: {
                ResponseErrorReason reason = new ResponseErrorReason();
                reason.buttonViews = new ArrayList<>(2);
                reason.buttonViews.add(new ResponseErrorButtonView(0, getString(R.string.trade_order_address_drop)));
                reason.buttonViews.add(new ResponseErrorButtonView(1, getString(R.string.trade_order_address_select)));
                final ReportManager report = ReportManager.getInstance();
                ErrorDialogs.show(getActivity(), new ApiError(e.code, e.getErrorMessage(), reason), new ErrorDialogs.OnButtonClickListener() {
                    @Override
                    public void onClick(View v, int type) {
                        if (type != 0) {
                            report.click("b_chaoshi_mb6g47bx_mc");
                            requestAddress();
                        }
                    }
                });
                report.view("b_chaoshi_sp8ndphm_mv");
                break;
            }
            default:
                break;
        }
        ResponseErrorReason reason = e.getReason();
        // Without buttons the error becomes a message plus the onOrderError hook. Otherwise the
        // server-supplied buttons are shown in a dialog.
        if (reason == null || CollectionUtils.isEmpty((Collection) reason.buttonViews)) {
            String message = TextUtils.isEmpty(e.getErrorMessage())
                    ? getString(R.string.app_request_net_failed) : e.getErrorMessage();
            showMessage(message);
            onOrderError(e);
        } else {
            showErrorDialog(e);
        }
    }

    /**
     * Extension point called after a submit error that has no dialog buttons. It does nothing
     * here.
     */
    public void onOrderError(ApiError e) {

    }

    private void submitOrder() {
        // The presenter checks and submits the items gathered from the payment row. The returned
        // check carries an optional message resource, where 0 means none.
        PreviewConst.SubmitCheck check = presenter.submit(paymentItem.getSubmitItems());
        if (check.message != 0) {
            ToastUtils.showMessage(check.message);
        }
        reporter.put("event_type", Integer.valueOf(check.ordinal()))
                .clickWithParams("b_41opnbw8");
        // Locations are reported only when a shipping address exists, using longitude before
        // latitude.
        if (check != PreviewConst.SubmitCheck.NO_SHIPPING_ADDRESS) {
            ShippingAddress address = presenter.getShippingAddress();
            if (address != null) {
                reporter.put("addressLocation", (Object) (address.longitude + "," + address.latitude));
            }
            Location location = LocationManager.getInstance().getLastLocation();
            if (location != null) {
                reporter.put("userLocation", (Object) (location.getLongitude() + "," + location.getLatitude()));
            }
            reporter.clickWithParams("b_7hoh35wx");
        }
        // The sold-out panel is collapsed after every submit attempt, whatever the outcome.
        soldOutItem.setExpanded(false);
    }


    /**
     * Returns the first index whose id matches the query's address id, or -1 when nothing matches.
     */
    private static int findAddressIndex(ShippingAddress query, List<ShippingAddress> addresses) {
        long loadCount = ShippingAddress.getAddressId(query);
        for (int i = 0; i < addresses.size(); i++) {
            if (loadCount == addresses.get(i).id) {
                return i;
            }
        }
        return -1;
    }

    private void showErrorDialog(ApiError e) {
        final List<ResponseErrorButtonView> views = e.getButtons();
        String message = e.getErrorMessage();
        // The report id depends on whether there are several buttons or just one. A dialog without
        // buttons is not reported.
        int len = views.size();
        if (len > 1) {
            reporter.put("message", (Object) message)
                    .viewWithParams("b_311jutyh");
        } else if (len == 1) {
            reporter.put("message", (Object) message)
                    .viewWithParams("b_edmznba9");
        }

        ErrorDialogs.show(getContext(), e, new ErrorDialogs.OnButtonClickListener() {
            @Override
            public void onClick(View v, int type) {
                handleDialogAction(type);
            }
        });
    }

    private void handleDialogAction(int type) {
        // Button types: 2 hands the action to the presenter, 3 resubmits the current items, 5
        // leaves for the cart, and 7 reloads the preview. Any other type only closes the dialog.
        switch (type) {
            case 2:
                presenter.handleAction(type);
                break;
            case 3:
                presenter.resubmit(type, paymentItem.getSubmitItems());
                break;
            case 5:
                finishWithIntent(buildFinishIntent());
                break;
            case 7:
                presenter.reload();
                break;
            default:
                break;
        }
    }

    private Intent buildFinishIntent() {
        // Marks the finish for the cart tab, which goToMain and finishWithIntent read back.
        return new Intent().putExtra(FINISH_TARGET_KEY, FINISH_TO_CART);
    }

    private void navigateToOrderDetail(long orderId, boolean successfully) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_pay_success", successfully);
        intent.putExtra("is_show_push", successfully);
        // The coupon popup extras are added only after a successful payment.
        if (successfully) {
            intent.putExtra("is_show_coupon", true);
            intent.putExtra("coupon_take_type", 2);
        }
        finishWithIntent(intent);
    }

    private void navigateToCashier(String tradeNo, String token) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds a cashier launch URI carrying the trade number and pay token. The answer returns
        // as REQUEST_PAY.
        intent.setData(Uri.parse("meituanpayment://cashier/launch").buildUpon()
                .appendQueryParameter("trade_number", tradeNo)
                .appendQueryParameter("pay_token", token)
                .build()
        );

        Activity activity = getActivity();
        // Restricts the intent to this app's own package, or an empty package name when detached.
        intent.setPackage(activity == null ? "" : activity.getPackageName());

        startActivityForResult(intent, REQUEST_PAY);
    }

    private void navigateToOrderList(boolean successfully) {
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("is_pay_success", successfully);
        intent.putExtra("is_show_push", successfully);
        finishWithIntent(intent);
    }

    private void openMap(Context context, PreviewTakeout takeout) {
        // Locale.US makes the coordinates always use a dot as the decimal separator.
        String url = String.format(Locale.US, "/order/map?target_latitude=%f&target_longitude=%f&target_address=%s",
                Double.valueOf(takeout.latitude), Double.valueOf(takeout.longitude), takeout.address);

        try {
            RouterUtils.open(context, url);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Three outcomes. After a POI switch, unless the cart launched the screen with
     * key_shopping_cart_from set to 1, the main page opens with data. Otherwise an intent that
     * counts as FINISH_TO_TARGET is started directly. A null intent or FINISH_TO_CART only
     * finishes.
     */
    private void finishWithIntent(@Nullable Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            Bundle local = activity.getIntent().getExtras();
            int from = BundleUtils.getInt(local, "key_shopping_cart_from", 0);
            // A null intent means FINISH_NONE. A non-null intent without the key counts as
            // FINISH_TO_TARGET.
            int finish = data == null ? FINISH_NONE : data.getIntExtra(FINISH_TARGET_KEY, FINISH_TO_TARGET);
            if (isPoiChanged && from != 1) {
                goToMain(activity, data);
            } else if (finish == FINISH_TO_TARGET) {
                activity.startActivity(data);
            }
            // Runs on every path where the fragment is still attached.
            activity.finish();
        }
    }

    public final void showMessage(String message) {
        reporter.put("message", (Object) message)
                .viewWithParams("b_vqlfqecl");
        // Shown for TOAST_DURATION, which is 2500 ms.
        ToastUtils.showText(message, TOAST_DURATION);
    }

    private static List<Long> appendSkuIds(OrderPackage pkg, List<Long> ids) {
        // Appends to the caller's list and returns that same list, so calls can be chained or
        // accumulated.
        for (OrderSku sku : pkg.getSkuList()) {
            ids.add(Long.valueOf(sku.id));
        }
        return ids;
    }

    private static List<Long> collectSkuIds(List<OrderPackage> packages) {
        // Sku ids are kept in package order, then sku order within each package.
        List<Long> ids = new ArrayList<>(20);
        for (OrderPackage pkg : packages) {
            appendSkuIds(pkg, ids);
        }
        return ids;
    }

    private static List<Long> getSkuIds(OrderPackage pkg) {
        List<OrderSku> skus = pkg.getSkuList();
        return appendSkuIds(pkg, new ArrayList<Long>(skus.size()));
    }

    @Nullable
    private static RecyclerView.ViewHolder findViewHolderByType(RecyclerView list, int viewType) {
        // Only attached child views are scanned, and the first holder with the matching type wins.
        final int size = list.getChildCount();
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() == viewType) {
                return holder;
            }
        }
        return null;
    }

    /**
     * A non-Integer tag fails the cast, and a null tag fails the unboxing on return. Both are
     * caught and give defId.
     */
    private static int getIntTag(Object tag, int defId) {
        try {
            Integer value = (Integer) tag;
            return value;
        } catch (Exception e) {
            // fall back to the default
        }
        return defId;
    }

    /**
     * Public so subclasses can supply another presenter or view. The same args bundle, including
     * any merged saved state, goes to the presenter.
     */
    public PreviewFactory createPresenterFactory(final Bundle args) {
        return new PreviewFactory() {
            @Override
            public OrderPreviewPresenter createPresenter(OrderPreviewView holder) {
                return new OrderPreviewPresenter(holder, args);
            }

            @Override
            public OrderPreviewView createView(View view) {
                return new PreviewViewHolder(view);
            }
        };
    }
}
