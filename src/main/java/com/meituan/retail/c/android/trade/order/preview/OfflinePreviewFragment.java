/*
 * Drives an order-confirmation screen for an offline preview: an OfflinePreviewPresenter owns the
 * data and network work, and calls back into the PreviewView implemented by the inner
 * PreviewViewHolder, which redraws a RecyclerView of card-shaped rows built by updatePreview. User
 * input comes back through three shared listeners: clicks, checked changes and remark text. These
 * are created in the constructor, handed to the sku adapter holder in onCreate, and used by the
 * rows and the pay button. Submitting leads either to the cashier, whose result arrives in
 * onActivityResult, or straight to the after-pay navigation. The presenter is created in
 * onViewCreated and destroyed in onDestroyView, so view callbacks assume that order.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.retail.android.common.scheduler.MainScheduler;
import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.CouponListAdapter;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.android.report.ReportManager;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.GoodsGift;
import com.meituan.retail.c.android.trade.model.UserSelectCouponList;
import com.meituan.retail.c.android.trade.model.order.OfflinePreview;
import com.meituan.retail.c.android.trade.model.order.OfflinePreviewPoi;
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderCoupon;
import com.meituan.retail.c.android.trade.model.order.OrderPackage;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.c.android.trade.model.order.OrderVoucher;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.meituan.retail.c.android.trade.model.order.PreviewPrice;
import com.meituan.retail.c.android.trade.order.coupon.SelectCouponActivity;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.trade.order.list.OrderListActivity;
import com.meituan.retail.c.android.trade.order.packeagedetail.PackageDetailActivity;
import com.meituan.retail.customer.android.trade.util.DecorationConfigs;
import com.meituan.retail.customer.android.trade.util.PackageDetailUtils;
import com.meituan.retail.c.android.trade.widget.CardItemDecoration;
import com.meituan.retail.c.android.trade.widget.LoadingViewHelper;
import com.meituan.retail.c.android.trade.widget.SkuLayoutBuilder;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflinePreviewFragment extends Fragment {
    /**
     * When PatchProxy.isSupport reports a replacement registered on this field, most methods here
     * hand their arguments to PatchProxy.accessDispatch and return its result instead of running
     * their own body; the same pattern repeats in every nested class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Request code for the cashier activity; onActivityResult matches it to run navigateAfterPay,
     * and onPayInfo reuses it to feign a successful cashier return.
     */
    private static final int REQUEST_CASHIER = 103;
    /**
     * Request code passed to SelectCouponActivity; onActivityResult matches it to read back the
     * chosen coupon.
     */
    private static final int REQUEST_SELECT_COUPON = 102;
    /**
     * Row objects below are created once per fragment and reused on every updatePreview, which
     * only re-arranges them and updates their data, so their state carries over between binds.
     */
    private CouponItem couponItem;
    private GiftItem giftItem;
    private AddressItem addressItem;
    private VoucherItem voucherItem;
    private PackageItem packageItem;
    private PromptItem promptItem;
    /**
     * Opening and closing rows of a card; the same two instances are added around every card
     * section in one list.
     */
    private CardItem topCardItem;
    private CardItem bottomCardItem;
    /**
     * Assigned in onViewCreated, so it is null before the view exists and is replaced each time
     * the view is recreated.
     */
    private OfflinePreviewPresenter presenter;
    /**
     * Shared by the item rows and carries the click, checked, touch and text listeners plus the
     * sku layout; its listener fields are empty until onCreate fills them.
     */
    private SkuAdapterHolder skuAdapter;
    private CouponListAdapter itemAdapter;
    /**
     * Refilled with the current sku list on each updatePreview, then wrapped by toOnlinePreview so
     * the package detail page can show the offline order.
     */
    private FakeOrderPackage fakeOrderPackage;
    /**
     * Scratch list for building rows; updatePreview fills it, hands it to the adapter and clears
     * it so the next bind starts empty.
     */
    private List<CouponItemData> items;
    /**
     * Gap row between cards; built in onCreate because its height needs the activity to convert
     * 5dp to pixels.
     */
    private CouponItemData spacerItem;
    private ReportManager reporter;
    private View.OnClickListener onClickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedListener;
    private TextWatcher textWatcher;

    /**
     * Builds the rows, adapter and listeners eagerly; nothing here needs a context, which is why
     * anything that does waits for onCreate.
     */
    public OfflinePreviewFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "badab86d9dc7cf2638b9f50ed4016d09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "badab86d9dc7cf2638b9f50ed4016d09", new Class[0], Void.TYPE);
            return;
        }
        this.skuAdapter = new SkuAdapterHolder();
        this.itemAdapter = new CouponListAdapter();
        this.fakeOrderPackage = new FakeOrderPackage();
        this.packageItem = new PackageItem(this.skuAdapter);
        this.promptItem = new PromptItem();
        this.couponItem = new CouponItem(this.skuAdapter);
        this.voucherItem = new VoucherItem(this.skuAdapter);
        this.addressItem = new AddressItem(this.skuAdapter);
        this.giftItem = new GiftItem(this.skuAdapter);
        this.topCardItem = new CardItem(R.layout.trade_item_card_top);
        this.bottomCardItem = new CardItem(R.layout.trade_item_card_bottom);
        this.items = new ArrayList(5);
        this.reporter = ReportManager.getInstance();
        // One click listener for the pay button, the coupon row and the sku list, branching on the
        // clicked view's id.
        this.onClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fe26b9b1d33199e2ea566df239715181", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "fe26b9b1d33199e2ea566df239715181", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                int id = view.getId();
                // Submit reads the current preview only to log its poi id, then leaves validation
                // and ordering to the presenter.
                if (id == R.id.bt_pay_submit) {
                    OfflinePreview preview = OfflinePreviewFragment.this.presenter.getPreview();
                    OfflinePreviewFragment.this.reporter.with("poi_id", Long.valueOf(preview.poiId)).click("b_guc2hn76");
                    OfflinePreviewFragment.this.presenter.submit();
                } else if (id == R.id.ll_coupon_container) {
                    OfflinePreviewFragment.this.reporter.with("poi_id", Long.valueOf(PoiManager.getInstance().getPoiId())).click("b_68otq79t");
                    // The coupon row keeps the currently applied OrderCoupon as its view tag; a
                    // null tag is turned into id -1 by openCouponSelector.
                    OfflinePreviewFragment.this.openCouponSelector((OrderCoupon) view.getTag());
                } else if (id == R.id.item_list || id == R.id.container_sku_detail) {
                    OfflinePreviewFragment.this.reporter.with("package_id", 0).click("b_xvfhbcjl");
                    // Converts the offline preview into an online-shaped one so PackageDetailUtils
                    // can build the detail data; the last argument is 0.
                    PackageDetailActivity.start(view.getContext(), PackageDetailUtils.toDetailData(OfflinePreviewFragment.this.toOnlinePreview(OfflinePreviewFragment.this.presenter.getPreview())), 0L);
                }
            }
        };
        // Handles the voucher switch and the two delivery-type buttons; other ids are ignored.
        this.onCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f53739a9a732f806397c2ede0dd4f04e", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f53739a9a732f806397c2ede0dd4f04e", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                int id = compoundButton.getId();
                if (id == R.id.voucher_switch) {
                    OfflinePreviewFragment.this.presenter.setUseVoucher(z);
                } else if ((id == R.id.offline_arrival || id == R.id.offline_take_out) && z) {
                    // Arrival maps to delivery type 0 and take-out to 1.
                    OfflinePreviewFragment.this.presenter.setDeliveryType(id == R.id.offline_arrival ? 0 : 1);
                }
            }
        };
        // Pushes the whole remark text to the presenter after every edit; the before and on-change
        // callbacks are left empty.
        this.textWatcher = new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, patchRedirect, false, "d433587aea35254e687ab33f5c482c71", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, patchRedirect, false, "d433587aea35254e687ab33f5c482c71", new Class[]{Editable.class}, Void.TYPE);
                } else {
                    OfflinePreviewFragment.this.presenter.setRemark(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
    }

    /**
     * Wires the shared listeners into the sku adapter holder before any view is built;
     * PreviewViewHolder later reads skuAdapter.clickListener for the pay button, so this must run
     * first.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "2a590885432f5e913c6e9988bfc988fd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "2a590885432f5e913c6e9988bfc988fd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Tints the hosting window background only when both activity and window exist.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setBackgroundDrawableResource(R.color.trade_colorGrayLight);
        }
        this.skuAdapter.clickListener = this.onClickListener;
        this.skuAdapter.checkedChangeListener = this.onCheckedListener;
        // Sku rows use the simple preview layout with a 5dp value converted for this screen's
        // density.
        this.skuAdapter.skuLayout = new SkuLayoutBuilder().build(R.layout.trade_item_order_preview_sku_simple, null, DensityUtils.dp2px(getActivity(), 5.0f));
        // Lets a single tap on the sku list act as a click on the list; see createTouchListener.
        this.skuAdapter.itemTouchListener = createTouchListener();
        this.skuAdapter.textWatcher = this.textWatcher;
        this.spacerItem = new SpacerItem(DensityUtils.dp2px(getActivity(), 5.0f), 0);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflates without attaching; the fragment manager adds the view to the container.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "21eaca19f273e4ed00c3c8e4ea3dcab7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "21eaca19f273e4ed00c3c8e4ea3dcab7", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.trade_fragment_offline_preview, viewGroup, false);
    }

    /**
     * Builds the presenter from the launching intent's extras, merged with any saved state so
     * values written by onSaveInstanceState override intent values with the same key.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "d2e004f07953b241a8e1542f87e78b51", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "d2e004f07953b241a8e1542f87e78b51", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        Bundle extras = getActivity().getIntent().getExtras();
        // The saved state is merged only when the intent also carried extras; with no extras the
        // presenter receives null regardless of saved state.
        if (extras != null && bundle != null) {
            extras.putAll(bundle);
        }
        // The factory supplies both the view adapter and the presenter, so a subclass overriding
        // createPresenterFactory can swap either.
        PresenterFactory createPresenterFactory = createPresenterFactory();
        this.presenter = createPresenterFactory.createPresenter(extras, createPresenterFactory.createView(view));
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9b789d473c3b81faa29a17f2969d087a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9b789d473c3b81faa29a17f2969d087a", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Tears down the presenter together with the view; onViewCreated makes a fresh one if the
        // view is recreated.
        this.presenter.destroy();
    }

    /**
     * Routes the two request codes: cashier returns trigger navigation with the order id from the
     * presenter, and coupon returns update the selected coupon; other codes are left to the
     * superclass.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Bundle bundle = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, "029571c2fa12861f563fef4c06af3bec", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, "029571c2fa12861f563fef4c06af3bec", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        if (i == REQUEST_CASHIER) {
            // Only RESULT_OK counts as paid; a cancelled or failed cashier still navigates, but
            // with the failure flag.
            navigateAfterPay(this.presenter.getOrderId(), i2 == Activity.RESULT_OK);
        } else if (i == REQUEST_SELECT_COUPON) {
            if (intent != null) {
                bundle = intent.getExtras();
            }
            // The selected coupon is read only while the is_select_coupon flag, defaulting to
            // true, holds; when the flag is false null is passed so the presenter clears the
            // coupon.
            OrderCoupon orderCoupon = BundleUtils.getBoolean(bundle, "is_select_coupon", true) ? (OrderCoupon) BundleUtils.getObject(bundle, "key_select_coupon", (Object) null) : null;
            this.presenter.setSelectedCoupon(orderCoupon);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "7272f4f184688e6cccdeead871eee911", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "7272f4f184688e6cccdeead871eee911", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Lets the presenter write its state into the bundle, which onViewCreated later merges
        // over the intent extras.
        this.presenter.saveState(bundle);
    }

    /**
     * Public so a subclass can supply a different presenter or view adapter; the default pairs an
     * OfflinePreviewPresenter with a PreviewViewHolder on the inflated view.
     */
    public PresenterFactory createPresenterFactory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c845e9bb004f62dd14479e95c3c89c72", 4611686018427387904L, new Class[0], PresenterFactory.class)) {
            return (PresenterFactory) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c845e9bb004f62dd14479e95c3c89c72", new Class[0], PresenterFactory.class);
        }
        return new PresenterFactory() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public OfflinePreviewPresenter createPresenter(Bundle bundle, PreviewView previewView) {
                return PatchProxy.isSupport(new Object[]{bundle, previewView}, this, patchRedirect, false, "6a7db3c210b4f7a8d5bf77b604563fb8", 4611686018427387904L, new Class[]{Bundle.class, PreviewView.class}, OfflinePreviewPresenter.class) ? (OfflinePreviewPresenter) PatchProxy.accessDispatch(new Object[]{bundle, previewView}, this, patchRedirect, false, "6a7db3c210b4f7a8d5bf77b604563fb8", new Class[]{Bundle.class, PreviewView.class}, OfflinePreviewPresenter.class) : new OfflinePreviewPresenter(bundle, previewView);
            }

            @Override
            public PreviewView createView(View view) {
                return PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "6a032b448f63e7e1d2b7e3018d1e4fdf", 4611686018427387904L, new Class[]{View.class}, PreviewView.class) ? (PreviewView) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "6a032b448f63e7e1d2b7e3018d1e4fdf", new Class[]{View.class}, PreviewView.class) : new PreviewViewHolder(view);
            }
        };
    }

    /**
     * Translates presenter callbacks into view updates, toasts, dialogs and navigation; it holds
     * references to the pay bar views found once in its constructor.
     */
    private class PreviewViewHolder implements PreviewView {
        public static ChangeQuickRedirect patchRedirect;
        private View payButton;
        private TextView reducedText;
        private TextView tipDistance;
        private TextView totalPayText;
        /**
         * Makes the voucher view event fire at most once per holder, so at most once per view
         * lifetime.
         */
        private boolean voucherReported;
        private LoadingViewHelper loader;

        /**
         * Looks up the toolbar, list and pay bar views and attaches the shared adapter; it reads
         * the fragment's listeners, so it must be built after onCreate.
         */
        public PreviewViewHolder(View view) {
            if (PatchProxy.isSupport(new Object[]{OfflinePreviewFragment.this, view}, this, patchRedirect, false, "9265e4038c1aea011405c1b62e106d64", 4611686018427387904L, new Class[]{OfflinePreviewFragment.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OfflinePreviewFragment.this, view}, this, patchRedirect, false, "9265e4038c1aea011405c1b62e106d64", new Class[]{OfflinePreviewFragment.class, View.class}, Void.TYPE);
                return;
            }
            this.loader = new LoadingViewHelper(view);
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
            // The toolbar back arrow logs a click and closes the activity without starting another
            // screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view2) {
                    if (PatchProxy.isSupport(new Object[]{view2}, this, patchRedirect, false, "a4cafb18233d4d267b2db0dc396bfbb6", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view2}, this, patchRedirect, false, "a4cafb18233d4d267b2db0dc396bfbb6", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    OfflinePreviewFragment.this.reporter.reportClick("b_p09385ok");
                    OfflinePreviewFragment.this.finishWithResult(null);
                }
            });
            // Inflates the custom title layout into the toolbar and clears its background before
            // setting the confirmation title.
            View.inflate(view.getContext(), R.layout.trade_order_preview_title_container, toolbar);
            toolbar.setBackground(null);
            ((TextView) toolbar.findViewById(R.id.tv_title_toolbar)).setText(R.string.trade_order_confirm_title);
            this.tipDistance = (TextView) view.findViewById(R.id.tip_distance);
            // The list shows the fragment's itemAdapter with card decorations; updatePreview later
            // fills it.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.item_list);
            recyclerView.setAdapter(OfflinePreviewFragment.this.itemAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.addItemDecoration(new CardItemDecoration(DecorationConfigs.CARD));
            View findViewById = view.findViewById(R.id.ll_pay_container);
            this.reducedText = (TextView) findViewById.findViewById(R.id.total_reduced);
            this.payButton = findViewById.findViewById(R.id.bt_pay_submit);
            // The pay button shares the fragment click listener, whose bt_pay_submit branch calls
            // presenter.submit.
            this.payButton.setOnClickListener(OfflinePreviewFragment.this.skuAdapter.clickListener);
            this.totalPayText = (TextView) findViewById.findViewById(R.id.tv_total_pay_submit);
        }

        /**
         * Shows or hides the loading overlay through LoadingViewHelper.
         */
        @Override
        public void setLoading(boolean z) {
            if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "84f6b008869d321ac8eca9e951569a8d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "84f6b008869d321ac8eca9e951569a8d", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                this.loader.showLoading(z);
            }
        }

        /**
         * Rebuilds the whole list and then the pay bar totals and distance tip from the preview.
         */
        @Override
        public void bindPreview(OfflinePreview offlinePreview) {
            if (PatchProxy.isSupport(new Object[]{offlinePreview}, this, patchRedirect, false, "9f9f6a9d72f9147873308c02f0ed93c3", 4611686018427387904L, new Class[]{OfflinePreview.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{offlinePreview}, this, patchRedirect, false, "9f9f6a9d72f9147873308c02f0ed93c3", new Class[]{OfflinePreview.class}, Void.TYPE);
                return;
            }
            OfflinePreviewFragment.this.updatePreview(offlinePreview);
            this.totalPayText.setText(StringUtils.formatPrice(offlinePreview.totalPay));
            // The reduced line is set only when something was reduced; for a value of 0 or below
            // the text is cleared with null.
            boolean z = offlinePreview.totalReduced > 0;
            this.reducedText.setText(z ? this.reducedText.getResources().getString(R.string.trade_blg_cart_reduce_price, StringUtils.formatPrice(offlinePreview.totalReduced)) : null);
            // Distance binding is shared with PackageItem through its static helper, using the
            // preview's poi.
            PackageItem.bindDistance(offlinePreview.getPoi(), this.tipDistance);
        }

        /**
         * Logs voucher events: a click event whenever the second argument is 0, and a view event
         * the first time a non-null voucher arrives.
         */
        @Override
        public void onVoucherSelected(OrderVoucher orderVoucher, int i) {
            if (PatchProxy.isSupport(new Object[]{orderVoucher, new Integer(i)}, this, patchRedirect, false, "8223c64a17274fecc8d1a75f519dcc91", 4611686018427387904L, new Class[]{OrderVoucher.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{orderVoucher, new Integer(i)}, this, patchRedirect, false, "8223c64a17274fecc8d1a75f519dcc91", new Class[]{OrderVoucher.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (i == 0) {
                // A null voucher is logged with amount 0 so the event is still sent.
                OfflinePreviewFragment.this.reporter.with("sellPrice", Long.valueOf(orderVoucher == null ? 0L : orderVoucher.amount)).click("c_owjg0gbc", "b_5gsc2ljl");
            }
            if (!this.voucherReported && orderVoucher != null) {
                this.voucherReported = true;
                OfflinePreviewFragment.this.reporter.with("sellPrice", Long.valueOf(orderVoucher.amount)).view("c_owjg0gbc", "b_f7vtbvpc");
            }
        }

        /**
         * Logs a view event carrying the default coupon's id when coupon data is present, then
         * always passes the selection to the coupon row.
         */
        @Override
        public void onCouponSelected(CouponSelection couponSelection) {
            if (PatchProxy.isSupport(new Object[]{couponSelection}, this, patchRedirect, false, "db27efdb20f803f61e6ac40d3f480dc0", 4611686018427387904L, new Class[]{CouponSelection.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{couponSelection}, this, patchRedirect, false, "db27efdb20f803f61e6ac40d3f480dc0", new Class[]{CouponSelection.class}, Void.TYPE);
                return;
            }
            if (!TextUtils.isEmpty(couponSelection.getCouponData())) {
                OrderCoupon defaultCoupon = UserSelectCouponList.getDefaultCoupon(couponSelection.couponData);
                // No default coupon in the data means the logged id is 0.
                long j = defaultCoupon == null ? 0L : defaultCoupon.couponId;
                OfflinePreviewFragment.this.reporter.with("coupon_id", Long.valueOf(j)).view("c_owjg0gbc", "b_s6cfcyww");
            }
            OfflinePreviewFragment.this.couponItem.setCouponSelection(couponSelection);
        }

        /**
         * Forwards the chosen coupon id to the coupon row.
         */
        @Override
        public void onCouponIdSelected(long j) {
            if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, patchRedirect, false, "724895d781bbf5c53e43bdf2f8f96899", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, patchRedirect, false, "724895d781bbf5c53e43bdf2f8f96899", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                OfflinePreviewFragment.this.couponItem.setSelectedCouponId(j);
            }
        }

        /**
         * Forwards the address result code and message to the address row, which decides how to
         * display them.
         */
        @Override
        public void onAddressResult(int i, String str) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, patchRedirect, false, "f684c2539cb59349e9a2f8dfc89d72f4", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, patchRedirect, false, "f684c2539cb59349e9a2f8dfc89d72f4", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            } else {
                OfflinePreviewFragment.this.addressItem.setAddressResult(i, str);
            }
        }

        /**
         * Hands the new poi to the address row.
         */
        @Override
        public void onPoiChanged(OfflinePreviewPoi offlinePreviewPoi) {
            if (PatchProxy.isSupport(new Object[]{offlinePreviewPoi}, this, patchRedirect, false, "ee304b41049e598f076f83e13b67e41c", 4611686018427387904L, new Class[]{OfflinePreviewPoi.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{offlinePreviewPoi}, this, patchRedirect, false, "ee304b41049e598f076f83e13b67e41c", new Class[]{OfflinePreviewPoi.class}, Void.TYPE);
            } else {
                OfflinePreviewFragment.this.addressItem.setPoi(offlinePreviewPoi);
            }
        }

        /**
         * Decides whether the cashier is needed; either field marked NO_NEED_TO_PAY is enough to
         * skip it.
         */
        @Override
        public void onPayInfo(PayInfo payInfo) {
            if (PatchProxy.isSupport(new Object[]{payInfo}, this, patchRedirect, false, "84866895760f1c6176ce23b81cef483b", 4611686018427387904L, new Class[]{PayInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payInfo}, this, patchRedirect, false, "84866895760f1c6176ce23b81cef483b", new Class[]{PayInfo.class}, Void.TYPE);
            } else if ("NO_NEED_TO_PAY".equals(payInfo.tradeno) || "NO_NEED_TO_PAY".equals(payInfo.payToken)) {
                // Nothing to pay: treat it as a successful cashier result.
                OfflinePreviewFragment.this.onActivityResult(OfflinePreviewFragment.REQUEST_CASHIER, Activity.RESULT_OK, null);
            } else {
                OfflinePreviewFragment.this.launchCashier(payInfo);
            }
        }

        /**
         * Enables or disables the pay button only; the pay bar text is left unchanged.
         */
        @Override
        public void setSubmitEnabled(boolean z) {
            if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0bb825b9eb3c86c06301be9b10fc0259", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0bb825b9eb3c86c06301be9b10fc0259", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                this.payButton.setEnabled(z);
            }
        }

        /**
         * Error handling depends on the first argument: for 0 and 1 it tries, in order, an action
         * dialog, then codes 1022 and 1023, then a plain toast; any other value gets only a toast.
         */
        @Override
        public void onErrorDialog(int i, ApiError apiError) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i), apiError}, this, patchRedirect, false, "145e791344fa9ba295b6150a5556f129", 4611686018427387904L, new Class[]{Integer.TYPE, ApiError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i), apiError}, this, patchRedirect, false, "145e791344fa9ba295b6150a5556f129", new Class[]{Integer.TYPE, ApiError.class}, Void.TYPE);
                return;
            }
            switch (i) {
                case 0:
                case 1:
                    // When the error carries actions, the dialog wins and the code checks below
                    // are skipped; the picked action index goes to dispatchAction.
                    if (apiError.getActions().size() > 0) {
                        ErrorActionDialog.show(this.payButton.getContext(), apiError, new ErrorActionDialog.OnActionClickListener() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onClick(View view, int i2) {
                                if (PatchProxy.isSupport(new Object[]{view, new Integer(i2)}, this, patchRedirect, false, "cf5827bdba3100651ab79b01ae273887", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view, new Integer(i2)}, this, patchRedirect, false, "cf5827bdba3100651ab79b01ae273887", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                                } else {
                                    OfflinePreviewFragment.this.dispatchAction(i2);
                                }
                            }
                        });
                        return;
                    } else if (apiError.code == 1022) {
                        ToastUtils2.show(apiError.getMessage());
                        OfflinePreviewFragment.this.presenter.reload();
                        return;
                    } else if (apiError.code == 1023) {
                        ToastUtils2.show(apiError.getMessage(), 2500);
                        MainScheduler.getInstance().postDelayed(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c1abc29df9bc712ac40bdc1f01677243", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c1abc29df9bc712ac40bdc1f01677243", new Class[0], Void.TYPE);
                                } else {
                                    OfflinePreviewFragment.this.finishWithResult(null);
                                }
                            }
                        }, 2500L);
                        return;
                    } else {
                        ToastUtils2.show(apiError.getMessage());
                        return;
                    }
                default:
                    ToastUtils2.show(apiError.getMessage());
                    return;
            }
        }
    }

    /**
     * Maps an action index from the error dialog: 2 and 4 reload, 3 goes back to the presenter's
     * handleAction, 5 closes the screen, and any other index does nothing.
     */
    private void dispatchAction(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "8a78443a4a7ddf75ea1b3e6d8bceacb1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "8a78443a4a7ddf75ea1b3e6d8bceacb1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i == 2 || i == 4) {
            this.presenter.reload();
        } else if (i == 3) {
            this.presenter.handleAction(i);
        } else if (i == 5) {
            finishWithResult(null);
        }
    }

    /**
     * The listener records the RecyclerView it sees in onInterceptTouchEvent and passes the event
     * to a GestureDetector, whose single-tap callback then calls the shared click listener with
     * that view, hitting its item_list branch.
     */
    private RecyclerView.OnItemTouchListener createTouchListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "57f085dd6dccf50dbd874357f87cbe40", 4611686018427387904L, new Class[0], RecyclerView.OnItemTouchListener.class)) {
            return (RecyclerView.OnItemTouchListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "57f085dd6dccf50dbd874357f87cbe40", new Class[0], RecyclerView.OnItemTouchListener.class);
        }
        // A single tap on the sku list behaves like a click on the list itself.
        return new RecyclerView.OnItemTouchListener() {
            public static ChangeQuickRedirect patchRedirect;
            // Built when the listener is created in onCreate, where the fragment already has a
            // context for the GestureDetector.
            private final GestureDetector gestureDetector = new GestureDetector(OfflinePreviewFragment.this.getContext(), new GestureDetector.SimpleOnGestureListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    if (PatchProxy.isSupport(new Object[]{motionEvent}, this, patchRedirect, false, "36f8fd4a087f3ed39126f5264d045057", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, patchRedirect, false, "36f8fd4a087f3ed39126f5264d045057", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
                    }
                    OfflinePreviewFragment.this.skuAdapter.clickListener.onClick(touchedView);
                    // The superclass result is returned so the detector's own handling of the tap
                    // is unchanged.
                    return super.onSingleTapUp(motionEvent);
                }
            });
            // Set on every intercepted event so the tap callback always clicks the list that
            // received the touch.
            private View touchedView;

            // Intercepts only when the detector reports the event handled; otherwise touches still
            // reach the rows' own views.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, motionEvent}, this, patchRedirect, false, "e82dbe9cd96a2b9f329276635018a32e", 4611686018427387904L, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, motionEvent}, this, patchRedirect, false, "e82dbe9cd96a2b9f329276635018a32e", new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
                this.touchedView = recyclerView;
                return this.gestureDetector.onTouchEvent(motionEvent);
            }

            // Left empty because all work is done while intercepting.
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean z) {
            }
        };
    }

    /**
     * Optionally starts a next screen through RouterUtils, then finishes the hosting activity; if
     * the fragment is already detached nothing happens.
     */
    private void finishWithResult(@Nullable Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "29cd88f7b0dfef3561a325ea83628c1b", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "29cd88f7b0dfef3561a325ea83628c1b", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (intent != null) {
                RouterUtils.start(activity, intent);
            }
            activity.finish();
        }
    }

    /**
     * Chooses where to go after payment; an order id of 0 sends the user to the order list with
     * the pay flags, even after a successful payment.
     */
    private void navigateAfterPay(long j, boolean z) {
        Intent intent;
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a6b224ad82791309521047271eee7446", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a6b224ad82791309521047271eee7446", new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (j == 0) {
            intent = new Intent(getContext(), OrderListActivity.class);
            intent.putExtra("is_pay_success", z);
            intent.putExtra("is_show_push", z);
        } else if (z && !this.presenter.shouldOpenOrderDetail()) {
            // The result screen is started directly, so the null intent below makes
            // finishWithResult only close this activity.
            PayResultLauncher.launch(getContext(), j);
            intent = null;
        } else {
            intent = new Intent(getContext(), OrderDetailActivity.class);
            intent.putExtra("orderId", j);
            // This branch covers a failed payment, or a successful one where the presenter asks
            // for the detail page. The detail page is told the actual pay result.
            intent.putExtra("is_pay_success", z);
        }
        finishWithResult(intent);
    }

    /**
     * Starts the cashier through a VIEW intent carrying the trade number and pay token as query
     * parameters; its result comes back as REQUEST_CASHIER.
     */
    private void launchCashier(PayInfo payInfo) {
        if (PatchProxy.isSupport(new Object[]{payInfo}, this, patchRedirect, false, "19abbbd89b12c5bad453a6f7180625ed", 4611686018427387904L, new Class[]{PayInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payInfo}, this, patchRedirect, false, "19abbbd89b12c5bad453a6f7180625ed", new Class[]{PayInfo.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("meituanpayment://cashier/launch").buildUpon().appendQueryParameter("trade_number", payInfo.tradeno).appendQueryParameter("pay_token", payInfo.payToken).build());
        // Restricting the intent to this app's package keeps other apps from answering the cashier
        // URI; without an activity the package is an empty string.
        intent.setPackage(getActivity() == null ? "" : getActivity().getPackageName());
        startActivityForResult(intent, REQUEST_CASHIER);
    }

    /**
     * Opens coupon selection for the current preview, passing -1 when no coupon is applied, and
     * expects the pick back under REQUEST_SELECT_COUPON.
     */
    private void openCouponSelector(OrderCoupon orderCoupon) {
        if (PatchProxy.isSupport(new Object[]{orderCoupon}, this, patchRedirect, false, "3f22fdd51144bf838e0aeb6ff20f694e", 4611686018427387904L, new Class[]{OrderCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderCoupon}, this, patchRedirect, false, "3f22fdd51144bf838e0aeb6ff20f694e", new Class[]{OrderCoupon.class}, Void.TYPE);
        } else {
            SelectCouponActivity.start(this, this.presenter.getPreview(), orderCoupon == null ? -1L : orderCoupon.couponId, REQUEST_SELECT_COUPON);
        }
    }

    /**
     * Lays the rows out as cards, each wrapped in top and bottom card rows and followed by a
     * spacer. For example, a previewType of 0 with two skus, no voucher, no prompt and two prices
     * gives 14 rows: top, package, bottom, spacer, then top, coupon, gift, bottom, spacer, then
     * top, price, price, bottom, spacer.
     */
    private void updatePreview(OfflinePreview offlinePreview) {
        if (PatchProxy.isSupport(new Object[]{offlinePreview}, this, patchRedirect, false, "e787c8bd6def5a22bdd745eb27e463eb", 4611686018427387904L, new Class[]{OfflinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offlinePreview}, this, patchRedirect, false, "e787c8bd6def5a22bdd745eb27e463eb", new Class[]{OfflinePreview.class}, Void.TYPE);
            return;
        }
        // A non-zero previewType adds the address row and a spacer above everything else.
        if (offlinePreview.previewType != 0) {
            this.items.add(this.addressItem);
            this.items.add(this.spacerItem);
        }
        // The package row and fake package are always updated, even when the sku card is left out
        // below.
        List<CouponItemData> buildSkuItems = buildSkuItems(offlinePreview);
        this.packageItem.setSkuItems(buildSkuItems);
        this.fakeOrderPackage.setSkuList(offlinePreview.getSkuList(), offlinePreview.getTotalCount());
        this.packageItem.setOrderPackage(this.fakeOrderPackage);
        this.packageItem.setLobbyInfo(offlinePreview.getLobbyInfo());
        // The sku card appears only when there is at least one sku row.
        if (!buildSkuItems.isEmpty()) {
            this.items.add(this.topCardItem);
            this.items.add(this.packageItem);
            this.items.add(this.bottomCardItem);
            this.items.add(this.spacerItem);
        }
        // The coupon card is always present; the gift row is always added and the voucher row only
        // when a voucher exists.
        this.items.add(this.topCardItem);
        this.items.add(this.couponItem);
        this.giftItem.setGiftCoupon(offlinePreview.getGiftCoupon());
        this.items.add(this.giftItem);
        OrderVoucher voucher = offlinePreview.getVoucher();
        this.voucherItem.setVoucher(voucher);
        if (voucher != null) {
            this.items.add(this.voucherItem);
        }
        this.items.add(this.bottomCardItem);
        this.items.add(this.spacerItem);
        // The price card always exists, with the prompt row first when the prompt is non-empty and
        // then one new PriceItem per price entry.
        List<PreviewPrice> priceList = offlinePreview.getPriceList();
        this.items.add(this.topCardItem);
        if (!TextUtils.isEmpty(offlinePreview.prompt)) {
            this.promptItem.setPrompt(offlinePreview.prompt);
            this.items.add(this.promptItem);
        }
        for (PreviewPrice previewPrice : priceList) {
            this.items.add(new PriceItem(previewPrice));
        }
        this.items.add(this.bottomCardItem);
        this.items.add(this.spacerItem);
        // The adapter is given the scratch list and refreshed in full, then the list is cleared
        // for the next bind.
        this.itemAdapter.setItems(this.items);
        this.itemAdapter.notifyDataSetChanged();
        this.items.clear();
    }

    /**
     * Turns each sku into a row and adds an extra row after any sku with a gift; the labelled row
     * is used only while the running count stays at 1.
     */
    private List<CouponItemData> buildSkuItems(OfflinePreview offlinePreview) {
        if (PatchProxy.isSupport(new Object[]{offlinePreview}, this, patchRedirect, false, "a91500e64b777bcd7bf2c557de59076a", 4611686018427387904L, new Class[]{OfflinePreview.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{offlinePreview}, this, patchRedirect, false, "a91500e64b777bcd7bf2c557de59076a", new Class[]{OfflinePreview.class}, List.class);
        }
        List<OrderSku> skuList = offlinePreview.getSkuList();
        // The count starts at the sku total and grows by one per gift as the loop goes. With one
        // sku and no gift it stays 1, giving a labelled row; with one sku and a gift it is 2
        // before the row is built, so no label; with two skus it starts at 2.
        int size = skuList.size();
        ArrayList arrayList = new ArrayList();
        for (OrderSku orderSku : skuList) {
            GoodsGift goodsGift = orderSku.giftInfo;
            if (goodsGift != null) {
                size++;
            }
            arrayList.add(size > 1 ? new SkuItem(orderSku) : new SkuItemWithLabel(orderSku, offlinePreview.getLabel(orderSku.labelKey)));
            if (goodsGift != null) {
                // The gift becomes its own unlabelled sku row right after the sku that carries it.
                arrayList.add(new SkuItem(OrderSku.from(goodsGift)));
            }
        }
        return arrayList;
    }

    /**
     * Wraps the fake package, filled during the last updatePreview, as the only package of a new
     * OnlinePreview and copies the label map so labels resolve the same way on the detail page.
     */
    private OnlinePreview toOnlinePreview(OfflinePreview offlinePreview) {
        if (PatchProxy.isSupport(new Object[]{offlinePreview}, this, patchRedirect, false, "aef21777399a7a9984385f2d7af54273", 4611686018427387904L, new Class[]{OfflinePreview.class}, OnlinePreview.class)) {
            return (OnlinePreview) PatchProxy.accessDispatch(new Object[]{offlinePreview}, this, patchRedirect, false, "aef21777399a7a9984385f2d7af54273", new Class[]{OfflinePreview.class}, OnlinePreview.class);
        }
        OnlinePreview onlinePreview = new OnlinePreview();
        onlinePreview.setPackages(Collections.singletonList(this.fakeOrderPackage));
        onlinePreview.labelMap = offlinePreview.labelMap;
        return onlinePreview;
    }

    // Holds the offline sku list as one package so it can be shown like an online order.
    private static class FakeOrderPackage extends OrderPackage {
        public static ChangeQuickRedirect patchRedirect;
    }
}
