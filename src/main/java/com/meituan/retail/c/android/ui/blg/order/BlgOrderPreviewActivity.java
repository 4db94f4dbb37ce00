/*
 * Shows an order confirmation screen for an OfflinePreview handed over in the launching intent,
 * drawn as a multi-type RecyclerView list with a total-pay bar and a pay button. initViews reads
 * the preview and runs applyVoucher, bindCouponInfo, buildItems and applyCouponSelection in that
 * order. A coupon picked in SelectCouponActivity, or a toggle of the card switch, calls
 * loadOrderPreview, which asks IBlgService for a fresh preview and on success reruns the same
 * steps on the new `preview`. The pay button runs submitOrder, stores the returned PayInfo and
 * opens the cashier for result; onActivityResult then sends navigateAfterPay to the success or
 * order-detail screen and finishes. couponSelectionData and isUseCard are shared state, written by
 * the UI callbacks and read whenever a request map is built.
 */
package com.meituan.retail.c.android.ui.blg.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.PageInfoUtils;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.order.OfflinePreview;
import com.meituan.retail.c.android.model.order.OrderCoupon;
import com.meituan.retail.c.android.model.order.OrderPriceInfo;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.order.OrderVoucher;
import com.meituan.retail.c.android.model.order.PayInfo;
import com.meituan.retail.c.android.model.order.PromptItem;
import com.meituan.retail.c.android.model.user.UserSelectCouponList;
import com.meituan.retail.c.android.network.ActivityMutationSubscriber;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IBlgService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.blg.BlgAnalytics;
import com.meituan.retail.c.android.ui.blg.order.coupon.CouponViewBinder;
import com.meituan.retail.c.android.ui.blg.order.header.OrderHeaderItem;
import com.meituan.retail.c.android.ui.blg.order.header.OrderHeaderViewBinder;
import com.meituan.retail.c.android.ui.blg.order.price.PriceInfoViewBinder;
import com.meituan.retail.c.android.ui.blg.order.price.TotalPayItem;
import com.meituan.retail.c.android.ui.blg.order.price.TotalPayViewBinder;
import com.meituan.retail.c.android.ui.blg.order.sku.OrderSkuViewBinder;
import com.meituan.retail.c.android.ui.order.coupon.SelectCouponActivity;
import com.meituan.retail.c.android.ui.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.ui.order.preview.CouponItem;
import com.meituan.retail.android.utils.BundleUtils;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds one mutable preview snapshot plus the coupon and card choices layered on it. Every method
 * first calls PatchProxy.isSupport with changeQuickRedirect; when that returns true the call is
 * handed to accessDispatch and the method's own body is skipped.
 */
public class BlgOrderPreviewActivity extends RetailBaseActivity {
    /**
     * Static redirect handle passed to PatchProxy.isSupport at the top of each method, constructor
     * and anonymous callback in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code for the coupon picker; showCouponSelect passes 2 as the last launch argument,
     * and onActivityResult reads its result under case 2.
     */
    private static final int REQUEST_SELECT_COUPON = 2;
    public static final String TAG = "BlgOrderPreviewActivity";
    /**
     * Request code for the cashier; launchCashier starts it with 1, and onActivityResult case 1
     * routes the result to navigateAfterPay.
     */
    public static final int REQUEST_PAY = 1;

    /**
     * The source values are passed as literals: 0 from initViews, 1 from selectCouponById after a
     * coupon pick, 2 from the card switch listener. applyVoucher and the preview response callback
     * branch on them.
     */
    private static final int SOURCE_INIT = 0;
    private static final int SOURCE_SELECT = 1;
    private static final int SOURCE_CHANGE = 2;

    /**
     * One adapter for the whole screen; initViews registers a binder for each row class before
     * attaching it.
     */
    private MultiTypeAdapter adapter;
    /**
     * Row list rebuilt from scratch by buildItems; notifyCouponItem looks up the coupon row's
     * position in it.
     */
    private Items items;

    /**
     * Latest server snapshot. It is replaced on each successful loadOrderPreview, and its cityId,
     * poiId and actionSelect are copied into every request map.
     */
    private OfflinePreview preview;
    /**
     * Reused across rebuilds; buildItems refreshes its text and adds it only when the text is
     * non-empty.
     */
    private PromptItem promptItem;
    /**
     * Shared with the sku, coupon and voucher binders, so the click listener, switch listener and
     * labelMap set here reach rows drawn later.
     */
    private OrderPreviewCallbacks callbacks;

    private TextView totalPayView;
    /**
     * Single footer row that buildItems places directly after the voucher row, and only when a
     * voucher exists.
     */
    private VoucherFooter voucherFooter;

    /**
     * Null until submitOrder gets a response; navigateAfterPay takes the order id from it and does
     * nothing while it is null.
     */
    @Nullable
    private PayInfo payInfo;
    private View.OnClickListener clickListener;
    /**
     * Owned by this activity and wrapped by couponItem, so its list and selected-id set are
     * changed in place and the row is redrawn with notifyItemChanged, never replaced. Only the
     * first selected id is ever read.
     */
    private UserSelectCouponList couponSelectionData;

    private CouponItem couponItem;

    /**
     * Whether the card balance is applied. applyVoucher sets it from voucher.using and the switch
     * listener from the switch state; both request builders read it.
     */
    private boolean isUseCard;
    /**
     * Keeps the voucher view event to one report per activity instance, however many previews
     * arrive.
     */
    private boolean hasReportedVoucher;

    /**
     * Builds the objects the binders share before initViews registers them; callbacks must get its
     * listeners here because the binders receive callbacks when they are constructed.
     */
    public BlgOrderPreviewActivity(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de22c0d1ad2b215e2d1b1f9143521769", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de22c0d1ad2b215e2d1b1f9143521769", new Class[0], Void.TYPE);
            return;
        }
        adapter = new MultiTypeAdapter();
        items = new Items();
        promptItem = new PromptItem();
        callbacks = new OrderPreviewCallbacks();
        voucherFooter = new VoucherFooter();
        // One listener for every clickable view; handleClick tells them apart by view id.
        clickListener = view -> handleClick(view);
        couponSelectionData = new UserSelectCouponList();
        couponSelectionData.couponUserList = new ArrayList(5);
        // The set starts empty, meaning no coupon is chosen until applyCouponSelection copies the
        // server's choice in.
        couponSelectionData.setSelectedIds(new HashSet(1));
        // couponItem holds this same couponSelectionData instance, so later edits to it show up
        // when the row is redrawn.
        couponItem = new CouponItem(couponSelectionData);
        callbacks.clickListener = clickListener;
        callbacks.checkedListener = new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b195a3fcbf358dacfb6d12637b861eb4", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b195a3fcbf358dacfb6d12637b861eb4", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // Keeps the current coupon while the card choice changes: a selection of {88}
                // sends couponId 88, an empty selection sends 0.
                Set selectedIds = BlgOrderPreviewActivity.this.couponSelectionData.getSelectedIds();
                long couponId = selectedIds.isEmpty() ? 0L : ((Long) selectedIds.iterator().next()).longValue();
                // Must be set before loadOrderPreview, which reads isUseCard to decide whether to
                // send isUseCard=false.
                BlgOrderPreviewActivity.this.isUseCard = isChecked;
                BlgOrderPreviewActivity.this.loadOrderPreview(couponId, 2);
            }
        };
    }

    /**
     * The same page id is passed to reportView in applyVoucher and bindCouponInfo.
     */
    @NonNull
    @Override
    public String getPageCid() {
        return "c_owjg0gbc";
    }

    /**
     * The preview is the only extra; initViews reads it back under "extra_order_confirm_info".
     */
    public static void startPage(@NonNull Activity activity, @NonNull OfflinePreview offlinePreview) {
        if (PatchProxy.isSupport(new Object[]{activity, offlinePreview}, null, changeQuickRedirect, true, "376c5a67381cc8450ec067a3556b0013", 4611686018427387904L, new Class[]{Activity.class, OfflinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, offlinePreview}, null, changeQuickRedirect, true, "376c5a67381cc8450ec067a3556b0013", new Class[]{Activity.class, OfflinePreview.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_order_confirm_info", offlinePreview);
        Intent intent = new Intent(activity, BlgOrderPreviewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same launch as startPage, plus the poi and city ids as longs; note that cityId comes before
     * poiId in the parameters.
     */
    public static void startPageWithLocation(@NonNull Activity activity, @NonNull OfflinePreview offlinePreview, long cityId, long poiId) {
        if (PatchProxy.isSupport(new Object[]{activity, offlinePreview, new Long(cityId), new Long(poiId)}, null, changeQuickRedirect, true, "2284630f22bf7eaa7e6c6e20b8332b89", 4611686018427387904L, new Class[]{Activity.class, OfflinePreview.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, offlinePreview, new Long(cityId), new Long(poiId)}, null, changeQuickRedirect, true, "2284630f22bf7eaa7e6c6e20b8332b89", new Class[]{Activity.class, OfflinePreview.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_order_confirm_info", offlinePreview);
        bundle.putLong("extra_poi_id", poiId);
        bundle.putLong("extra_city_id", cityId);
        Intent intent = new Intent(activity, BlgOrderPreviewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e03ef1853dcf63b19678e98eb2c3a770", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e03ef1853dcf63b19678e98eb2c3a770", new Class[0], View.class);
        }
        // Inflated without a parent; the base activity places the returned view.
        return View.inflate(this, com.meituan.retail.c.android.R.layout.layout_blg_order_preview, null);
    }

    @Override
    public void configTitleBar(TitleBarBuilder titleBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "f2aa2c93a56247e61c4e004bb194adea", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "f2aa2c93a56247e61c4e004bb194adea", new Class[]{TitleBarBuilder.class}, Void.TYPE);
            return;
        }
        titleBarBuilder.setBackEnabled(true);
        titleBarBuilder.setTitle(com.meituan.retail.c.android.R.string.blg_order_submit);
    }

    /**
     * Order matters: binders are registered before the adapter is attached, applyVoucher and
     * bindCouponInfo fill isUseCard and couponItem before buildItems draws them, and
     * applyCouponSelection runs last because it redraws the coupon row by its position, which
     * exists only after buildItems.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1690b5106875515f9dba377303d8d18d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1690b5106875515f9dba377303d8d18d", new Class[0], Void.TYPE);
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(com.meituan.retail.c.android.R.id.rv_order);
        TextView textView = (TextView) findViewById(com.meituan.retail.c.android.R.id.tv_to_pay);
        this.totalPayView = (TextView) findViewById(com.meituan.retail.c.android.R.id.tv_total_pay);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter.register(OrderHeaderItem.class, new OrderHeaderViewBinder());
        this.adapter.register(OrderSku.class, new OrderSkuViewBinder(this.callbacks));
        this.adapter.register(PromptItem.class, new PromptViewBinder());
        this.adapter.register(CouponItem.class, new CouponViewBinder(this.callbacks));
        this.adapter.register(OrderPriceInfo.class, new PriceInfoViewBinder());
        this.adapter.register(TotalPayItem.class, new TotalPayViewBinder());
        this.adapter.register(OrderVoucher.class, new VoucherViewBinder(this.callbacks));
        this.adapter.register(VoucherFooter.class, new VoucherFooterViewBinder());
        recyclerView.setAdapter(this.adapter);
        textView.setOnClickListener(this.clickListener);
        // Reads the preview that startPage or startPageWithLocation put in the intent extras.
        this.preview = BundleUtils.getSerializable(getIntent().getExtras(), "extra_order_confirm_info", OfflinePreview.sInstance);
        // Source 0 sends no click report, but a non-null voucher here triggers the one-time
        // voucher view report.
        applyVoucher(this.preview.getVoucher(), 0);
        bindCouponInfo(this.preview);
        buildItems();
        applyCouponSelection(this.preview.coupons);
    }

    @Override
    public void onPostCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "783ab42011abe1ca6cae7b2dc6513094", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "783ab42011abe1ca6cae7b2dc6513094", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Calls the base class first so its setup is done before the toolbar is looked up.
        super.onPostCreate(bundle);
        Toolbar toolbar = (Toolbar) findViewById(com.meituan.retail.c.android.R.id.toolbar);
        // The toolbar may be absent from the inflated layout, in which case back navigation keeps
        // its default handling.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aab79f7bea6de41f4c8939c47b68d71a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aab79f7bea6de41f4c8939c47b68d71a", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Reports the click before leaving so the event is sent even as the page
                        // closes.
                        AnalyticsReporter.reportClick("b_p09385ok");
                        BlgOrderPreviewActivity.this.onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * Row order is fixed: header, skus each followed by its gift, prompt if any, coupon row
     * (always), voucher plus footer when a voucher exists, price lines, then the total. The list
     * is cleared and redrawn whole with notifyDataSetChanged.
     */
    private void buildItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b46e6544e2549ec40658662cdb9244a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b46e6544e2549ec40658662cdb9244a", new Class[0], Void.TYPE);
            return;
        }
        // Restores the label map that loadOrderPreview sets to null before each request.
        this.callbacks.labelMap = this.preview.labelMap;
        this.promptItem.setText(this.preview.prompt);
        this.items.clear();
        this.items.add(new OrderHeaderItem());
        if (!CollectionUtils.isEmpty((Collection) this.preview.skuList)) {
            // Works on a copy, so inserting gift rows leaves preview.skuList untouched.
            ArrayList skus = new ArrayList();
            skus.addAll(this.preview.skuList);
            // each gift is inserted right after the sku that carries it
            for (int i = 0; i < skus.size(); i++) {
                OrderSku orderSku = (OrderSku) skus.get(i);
                if (orderSku.giftInfo != null) {
                    // Example: [A(with gift g), B] becomes [A, g, B]; i is set to 1 and the loop's
                    // increment moves it to 2, so the inserted gift row is skipped and B is
                    // checked next.
                    int giftIndex = i + 1;
                    skus.add(giftIndex, OrderSku.from(orderSku.giftInfo));
                    i = giftIndex;
                }
            }
            int size = skus.size();
            for (int i = 0; i < size; i++) {
                this.items.add(skus.get(i));
            }
        }
        // An empty or null prompt adds no row.
        if (!TextUtils.isEmpty(this.promptItem.getText())) {
            this.items.add(this.promptItem);
        }
        // Always added, so notifyCouponItem finds the coupon row after any rebuild.
        this.items.add(this.couponItem);
        OrderVoucher voucher = this.preview.getVoucher();
        // The footer follows only an existing voucher row; without a voucher, neither row is
        // shown.
        if (voucher != null) {
            this.items.add(voucher);
            this.items.add(this.voucherFooter);
        }
        if (!CollectionUtils.isEmpty((Collection) this.preview.orderPriceList)) {
            int priceCount = this.preview.orderPriceList.size();
            for (int i = 0; i < priceCount; i++) {
                this.items.add(this.preview.orderPriceList.get(i));
            }
        }
        this.items.add(new TotalPayItem(this.preview.totalPay));
        this.adapter.setItems(this.items);
        this.adapter.notifyDataSetChanged();
        // The bottom bar repeats the total shown in the TotalPayItem row, cast to int and then
        // formatted by StringUtils.formatPrice.
        this.totalPayView.setText(StringUtils.formatPrice((int) this.preview.totalPay));
    }

    @Override
    public void onInitComplete() {
    }

    /**
     * Target of the shared clickListener. The coupon container is expected to carry its
     * OrderCoupon as the view tag; a missing tag reaches showCouponSelect as null.
     */
    private void handleClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "161d1a28e753cfb63076d0829a4128bb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "161d1a28e753cfb63076d0829a4128bb", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case com.meituan.retail.c.android.R.id.ll_coupon_container:
                BlgAnalytics.reportClick("b_68otq79t");
                showCouponSelect((OrderCoupon) view.getTag());
                break;
            case com.meituan.retail.c.android.R.id.tv_to_pay:
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * resultCode -1 is Activity.RESULT_OK, so any other code from the cashier, such as a cancel,
     * counts as a failed payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "04db1737685a12c8857c923eacc5b32b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "04db1737685a12c8857c923eacc5b32b", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                navigateAfterPay(resultCode == -1);
                break;
            case 2:
                // A null result intent leaves the coupon choice as it is. The flag defaults to
                // true when absent, and a false flag passes null, which onCouponPicked treats as
                // clearing the coupon.
                if (data != null) {
                    if (data.getBooleanExtra("is_select_coupon", true)) {
                        onCouponPicked((OrderCoupon) data.getSerializableExtra("key_select_coupon"));
                    } else {
                        onCouponPicked(null);
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Sends the current choices as the order: couponId only when a coupon is selected (the first
     * id), userId only when a user is logged in, and cardPay as the voucher amount, or 0 without a
     * voucher, whatever isUseCard says.
     */
    private void submitOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7d289007f805d790f7a7748fbc75529", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7d289007f805d790f7a7748fbc75529", new Class[0], Void.TYPE);
            return;
        }
        BlgAnalytics.reportOrderSubmit(this.preview.poiId);
        HashMap map = new HashMap();
        map.put("cityId", this.preview.cityId);
        map.put("poiId", this.preview.poiId);
        map.put("actionSelect", this.preview.actionSelect);
        // orderNo is the current time in milliseconds on this device.
        map.put("orderNo", System.currentTimeMillis());
        Set selectedIds = this.couponSelectionData.getSelectedIds();
        if (!selectedIds.isEmpty()) {
            map.put("couponId", selectedIds.iterator().next());
        }
        map.put("isUseCard", this.isUseCard);
        map.put("cardPay", this.preview.getVoucher() == null ? 0L : this.preview.getVoucher().amount);
        User user = UserCenter.getInstance((Context) this).getUser();
        if (user != null) {
            map.put("userId", user.id);
        }
        // Results are delivered on the main thread, so the callbacks may touch views and fields
        // directly.
        ApiClient.getInstance().create(IBlgService.class).orderSubmit(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityMutationSubscriber<PayInfo, BaseResponse>(this, com.meituan.retail.c.android.R.style.TranslucentDialog) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(@Nullable PayInfo payInfo) {
                if (PatchProxy.isSupport(new Object[]{payInfo}, this, changeQuickRedirect, false, "769ae8b3648efb90bf1961bf037afd55", 4611686018427387904L, new Class[]{PayInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{payInfo}, this, changeQuickRedirect, false, "769ae8b3648efb90bf1961bf037afd55", new Class[]{PayInfo.class}, Void.TYPE);
                    return;
                }
                Logger.log(BlgOrderPreviewActivity.TAG, "submitOrder onResponse", new Object[0]);
                // payInfo is stored before the cashier opens because navigateAfterPay later takes
                // the order id from it; a null body leaves the page as it is.
                if (payInfo != null) {
                    BlgOrderPreviewActivity.this.payInfo = payInfo;
                    BlgOrderPreviewActivity.this.launchCashier(payInfo.tradeno, payInfo.payToken);
                }
            }

            @Override
            public void onFailed(@NonNull ApiError<BaseResponse> apiError) {
                if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "f59154fa150b3fe4d6135d02bd859652", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "f59154fa150b3fe4d6135d02bd859652", new Class[]{ApiError.class}, Void.TYPE);
                } else {
                    Logger.log(BlgOrderPreviewActivity.TAG, "submitOrder onFailed", new Object[0]);
                    // The error's message is shown as a toast and the user stays on the page.
                    if (apiError != null) {
                        ToastUtils.show(apiError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Opens the cashier through a VIEW intent carrying the trade number and pay token as query
     * parameters, with request code 1 so the result returns to onActivityResult.
     */
    private void launchCashier(String tradeNo, String payToken) {
        if (PatchProxy.isSupport(new Object[]{tradeNo, payToken}, this, changeQuickRedirect, false, "e4cf314ef748bb3dab5ac621dc61162c", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tradeNo, payToken}, this, changeQuickRedirect, false, "e4cf314ef748bb3dab5ac621dc61162c", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri.Builder builder = Uri.parse("examplepay://cashier.example/launch").buildUpon();
        builder.appendQueryParameter("trade_number", tradeNo);
        builder.appendQueryParameter("pay_token", payToken);
        intent.setData(builder.build());
        // Limits resolution to this app's own package, so only a component inside this app can
        // receive the intent.
        intent.setPackage(getPackageName());
        startActivityForResult(intent, 1);
    }

    /**
     * A successful payment opens BlgOrderPaySuccessActivity; any other result opens
     * OrderDetailActivity with is_pay_success=false. Both paths finish this page, so back does not
     * return to a submitted order.
     */
    private void navigateAfterPay(boolean paySuccess) {
        if (PatchProxy.isSupport(new Object[]{new Byte(paySuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6a56464586ed6d14626404f808a27fdb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(paySuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6a56464586ed6d14626404f808a27fdb", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.payInfo != null) {
            long orderId = this.payInfo.orderId;
            if (paySuccess) {
                BlgOrderPaySuccessActivity.start(this, orderId);
            } else {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("is_pay_success", false);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Replaces the coupon list and selected ids in place with the server's choice. A null list
     * leaves both empty, meaning no coupon is selected, and the coupon row is redrawn either way.
     */
    private void applyCouponSelection(@Nullable UserSelectCouponList userSelectCouponList) {
        if (PatchProxy.isSupport(new Object[]{userSelectCouponList}, this, changeQuickRedirect, false, "083e1a127bc150f0baff23401826bc00", 4611686018427387904L, new Class[]{UserSelectCouponList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userSelectCouponList}, this, changeQuickRedirect, false, "083e1a127bc150f0baff23401826bc00", new Class[]{UserSelectCouponList.class}, Void.TYPE);
            return;
        }
        this.couponSelectionData.couponUserList.clear();
        Set selectedIds = this.couponSelectionData.getSelectedIds();
        selectedIds.clear();
        if (userSelectCouponList != null) {
            // Copies from the response into the shared instance rather than swapping objects,
            // because couponItem keeps its reference to couponSelectionData.
            this.couponSelectionData.couponUserList.addAll(UserSelectCouponList.getCouponUserList(userSelectCouponList));
            selectedIds.addAll(userSelectCouponList.getSelectedIds());
        }
        notifyCouponItem("onCouponRequested");
    }

    /**
     * Redraws only the coupon row. indexOf returns -1 when the row is not in items, and then
     * nothing is notified; the reason is only written to the log.
     */
    private void notifyCouponItem(String reason) {
        if (PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect, false, "9635e58b98874cc9bbf873123613f228", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect, false, "9635e58b98874cc9bbf873123613f228", new Class[]{String.class}, Void.TYPE);
            return;
        }
        int position = this.items.indexOf(this.couponItem);
        Logger.log(TAG, "notifyCouponItem by %s: pos=%d", reason, Integer.valueOf(position));
        if (position >= 0) {
            this.adapter.notifyItemChanged(position);
        }
    }

    /**
     * Opens the picker with the current preview and the tapped coupon's id, or -1 when the tag
     * held no coupon. The last argument 2 is the request code that onActivityResult handles.
     */
    private void showCouponSelect(OrderCoupon orderCoupon) {
        if (PatchProxy.isSupport(new Object[]{orderCoupon}, this, changeQuickRedirect, false, "5ce3a50ccb97b6c43935a8acbb75cc55", 4611686018427387904L, new Class[]{OrderCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderCoupon}, this, changeQuickRedirect, false, "5ce3a50ccb97b6c43935a8acbb75cc55", new Class[]{OrderCoupon.class}, Void.TYPE);
            return;
        }
        if (orderCoupon == null) {
            Logger.log(TAG, "showCouponSelectPage: coupon=null", new Object[0]);
        } else {
            Logger.log(TAG, "showCouponSelectPage: coupon={id:%d, name=%s}", Long.valueOf(orderCoupon.couponId), orderCoupon.title);
        }
        SelectCouponActivity.launch(this, this.preview, orderCoupon == null ? -1L : orderCoupon.couponId, 0, 2);
    }

    /**
     * Three cases. A null coupon with an empty selection does nothing and sends no request. A null
     * coupon with a selection clears it and reloads with id 0. A coupon replaces the selection, so
     * {88} picking 91 becomes {91} and loadOrderPreview(91, 1) runs.
     */
    private void onCouponPicked(@Nullable OrderCoupon orderCoupon) {
        if (PatchProxy.isSupport(new Object[]{orderCoupon}, this, changeQuickRedirect, false, "c275a29ffd69e6793183d42c0ebeb5b0", 4611686018427387904L, new Class[]{OrderCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderCoupon}, this, changeQuickRedirect, false, "c275a29ffd69e6793183d42c0ebeb5b0", new Class[]{OrderCoupon.class}, Void.TYPE);
            return;
        }
        Set selectedIds = this.couponSelectionData.getSelectedIds();
        long couponId = orderCoupon == null ? 0L : orderCoupon.couponId;
        if (orderCoupon == null && !selectedIds.isEmpty()) {
            selectedIds.clear();
            // The row is redrawn from local state at once, before the new preview arrives.
            notifyCouponItem("onCouponSelected-clear");
            selectCouponById(couponId);
        } else if (orderCoupon != null) {
            selectedIds.clear();
            selectedIds.add(orderCoupon.couponId);
            notifyCouponItem("onCouponSelected-change");
            selectCouponById(couponId);
        }
    }

    /**
     * Tags the reload as source 1, so the response callback clears the coupon label before
     * binding.
     */
    private void selectCouponById(long couponId) {
        if (PatchProxy.isSupport(new Object[]{new Long(couponId)}, this, changeQuickRedirect, false, "83f3749bc9d5c6d38de1f2cafa42201d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(couponId)}, this, changeQuickRedirect, false, "83f3749bc9d5c6d38de1f2cafa42201d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            loadOrderPreview(couponId, 1);
        }
    }

    /**
     * isUseCard follows the server's voucher.using, and no voucher means false. Source 2 (switch
     * toggle) sends a click report with sellPrice, using 0 when the voucher is null; the first
     * non-null voucher also sends a view report.
     */
    private void applyVoucher(OrderVoucher orderVoucher, int source) {
        if (PatchProxy.isSupport(new Object[]{orderVoucher, new Integer(source)}, this, changeQuickRedirect, false, "7aa27f5e45376346e07d80c3fb872a87", 4611686018427387904L, new Class[]{OrderVoucher.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderVoucher, new Integer(source)}, this, changeQuickRedirect, false, "7aa27f5e45376346e07d80c3fb872a87", new Class[]{OrderVoucher.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.isUseCard = orderVoucher != null && orderVoucher.using;
        if (source == 2) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("sellPrice", orderVoucher == null ? 0L : orderVoucher.amount);
            AnalyticsReporter.reportClick("b_5gsc2ljl", map);
        }
        if (!this.hasReportedVoucher && orderVoucher != null) {
            this.hasReportedVoucher = true;
            HashMap<String, Object> map2 = new HashMap<>(1);
            map2.put("sellPrice", orderVoucher.amount);
            AnalyticsReporter.reportView(PageInfoUtils.getPageInfoKey((Object) this), "c_owjg0gbc", "b_f7vtbvpc", map2);
        }
    }

    /**
     * Copies the price and label into couponItem for the coupon row. When the label is non-empty,
     * a view event is reported with the default coupon's id, or 0 when there is none.
     */
    private void bindCouponInfo(OfflinePreview offlinePreview) {
        if (PatchProxy.isSupport(new Object[]{offlinePreview}, this, changeQuickRedirect, false, "79b5b5c65628a897cb005381aa72d96b", 4611686018427387904L, new Class[]{OfflinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offlinePreview}, this, changeQuickRedirect, false, "79b5b5c65628a897cb005381aa72d96b", new Class[]{OfflinePreview.class}, Void.TYPE);
            return;
        }
        String couponLabel = offlinePreview.getCouponLabel();
        this.couponItem.setCouponPrice(offlinePreview.couponPrice);
        this.couponItem.setCouponLabel(couponLabel);
        if (!TextUtils.isEmpty(couponLabel)) {
            OrderCoupon defaultCoupon = UserSelectCouponList.getDefaultCoupon(offlinePreview.coupons);
            long couponId = defaultCoupon == null ? 0L : defaultCoupon.couponId;
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("coupon_id", couponId);
            AnalyticsReporter.reportView(PageInfoUtils.getPageInfoKey((Object) this), "c_owjg0gbc", "b_s6cfcyww", map);
        }
    }

    /**
     * Requests a new preview for the given coupon. isUseCard is sent only as false; when the card
     * is in use the key is left out. couponId 0 asks for a preview without a coupon.
     */
    private void loadOrderPreview(long couponId, int source) {
        if (PatchProxy.isSupport(new Object[]{new Long(couponId), new Integer(source)}, this, changeQuickRedirect, false, "bd2ab860d067252a6d725085037469e7", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(couponId), new Integer(source)}, this, changeQuickRedirect, false, "bd2ab860d067252a6d725085037469e7", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", this.preview.cityId);
        map.put("poiId", this.preview.poiId);
        map.put("actionSelect", this.preview.actionSelect);
        map.put("couponId", couponId);
        if (!this.isUseCard) {
            map.put("isUseCard", false);
        }
        User user = UserCenter.getInstance((Context) this).getUser();
        if (user != null) {
            map.put("userId", user.id);
        }
        // Cleared so the binders show no stale labels while the request runs; buildItems sets it
        // again from the response.
        this.callbacks.labelMap = null;
        ApiClient.getInstance().create(IBlgService.class).orderPreview(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityMutationSubscriber<OfflinePreview, BaseResponse>(this, com.meituan.retail.c.android.R.style.TranslucentDialog) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(@Nullable OfflinePreview offlinePreview) {
                if (PatchProxy.isSupport(new Object[]{offlinePreview}, this, changeQuickRedirect, false, "4e0cd27ef89b21f0064b1baa80b091a9", 4611686018427387904L, new Class[]{OfflinePreview.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{offlinePreview}, this, changeQuickRedirect, false, "4e0cd27ef89b21f0064b1baa80b091a9", new Class[]{OfflinePreview.class}, Void.TYPE);
                    return;
                }
                Logger.log(BlgOrderPreviewActivity.TAG, "orderPreview onResponse", new Object[0]);
                if (offlinePreview != null) {
                    BlgOrderPreviewActivity.this.preview = offlinePreview;
                    // After a coupon pick the label is blanked before bindCouponInfo, so the row
                    // shows no label and no coupon view report is sent.
                    if (source == 1) {
                        offlinePreview.setCouponLabel(null);
                    }
                    BlgOrderPreviewActivity.this.applyVoucher(offlinePreview.getVoucher(), source);
                    BlgOrderPreviewActivity.this.bindCouponInfo(offlinePreview);
                    BlgOrderPreviewActivity.this.buildItems();
                    // Only a negative couponId pulls the coupon list and selection from the
                    // response; otherwise the locally chosen selection in couponSelectionData is
                    // kept.
                    if (couponId < 0) {
                        BlgOrderPreviewActivity.this.applyCouponSelection(offlinePreview.coupons);
                    }
                }
            }

            @Override
            public void onFailed(@NonNull ApiError<BaseResponse> apiError) {
                if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "e585b2338b00a68cb7332a95ae394592", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "e585b2338b00a68cb7332a95ae394592", new Class[]{ApiError.class}, Void.TYPE);
                } else {
                    // On failure only a log line is written, and preview and the list keep their
                    // previous content.
                    Logger.log(BlgOrderPreviewActivity.TAG, "orderPreview onFailed" + apiError, new Object[0]);
                }
            }
        });
    }
}
