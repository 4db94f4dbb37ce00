/*
 * Runs the order-confirmation screen. It reads an OrderInfo from the launching Intent, shows the
 * goods, reductions and totals, and fetches the shipping fee and the coupon list independently.
 * The shipping-fee result feeds refreshPriceSummary, which sets the submit button state and
 * payTotal. A coupon picked in SelectCouponActivity comes back through onActivityResult into
 * onCouponSelected, which recomputes payTotal. Submitting sends orderInfo, estimateTime, the
 * remark and selectedCouponId; success clears cart items and the used coupon, stores submitResult
 * and starts the cashier, whose result decides which order-detail launch runs, while failures go
 * through handleSubmitError.
 */
package com.meituan.retail.c.android.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.pojo.User;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.AccountManager;
import com.meituan.retail.c.android.app.AppSessionManager;
import com.meituan.retail.c.android.app.info.AppInfoManager;
import com.meituan.retail.c.android.cart.CartCache;
import com.meituan.retail.c.android.model.address.DeliveryAddress;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.coupon.CouponListResponse;
import com.meituan.retail.c.android.model.order.CouponItem;
import com.meituan.retail.c.android.model.order.OrderInfo;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.order.OrderSubmitResult;
import com.meituan.retail.c.android.model.order.ShippingFeeInfo;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.ApiSubscriber;
import com.meituan.retail.c.android.network.OrderApiCallback;
import com.meituan.retail.c.android.network.api.ICouponService;
import com.meituan.retail.c.android.network.api.IOrderService;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.order.coupon.SelectCouponActivity;
import com.meituan.retail.c.android.ui.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.util.CollectionUtil;
import com.meituan.retail.c.android.util.DeviceInfoUtil;
import com.meituan.retail.c.android.util.PriceFormatter;
import com.meituan.retail.c.android.util.ToastUtil;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.meituan.retail.c.android.widget.AutoGridView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 填写订单页面
 */
public class OrderConfirmActivity extends RetailBaseActivity {
    /**
     * When this is non-null and PatchProxy.isSupport accepts the call, each guarded method passes
     * its arguments to PatchProxy.accessDispatch or accessDispatchVoid and returns without running
     * its own body; most methods here start with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra key under which start stores the Serializable OrderInfo and readIntentExtras reads it
     * back.
     */
    public static final String KEY_ORDER_INFO = "key_order_info";
    /**
     * Request code for the cashier launched by launchCashier; in onActivityResult, RESULT_OK opens
     * order detail with coupon extras, and any other result re-enables submit and opens plain
     * order detail.
     */
    private static final int REQUEST_CODE_FOR_CASHIER = 1;
    /**
     * Used as the request code of the coupon picker started by onCouponEntryClick;
     * onActivityResult reads the chosen coupon from results carrying this code.
     */
    private static final int REQUEST_CODE_FOR_ORDER_DETAIL = 2;
    /**
     * Results carrying this code are read in onActivityResult as a DeliveryAddress under the
     * extra_shipping_address key.
     */
    private static final int REQUEST_FOR_SELECT_ADDRESS = 3;


    /**
     * Set once from the Intent; a null value makes onCreate stop before any view setup. Its
     * address is replaced by onAddressSelected, and buildOrderParams reads address.id, which is
     * why submitOrder checks the address first.
     */
    private OrderInfo orderInfo;

    /**
     * Contexts that are not an Activity get FLAG_ACTIVITY_NEW_TASK, which Android requires when an
     * activity is started from outside an activity task.
     */
    public static void start(Context context, OrderInfo orderInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, orderInfo}, null, changeQuickRedirect, true, 11962)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, orderInfo}, null, changeQuickRedirect, true, 11962);
            return;
        }
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra(KEY_ORDER_INFO, orderInfo);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupTitleBar(TitleBarBuilder titleBar) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{titleBar}, this, changeQuickRedirect, false, 11963)) {
            PatchProxy.accessDispatchVoid(new Object[]{titleBar}, this, changeQuickRedirect, false, 11963);
            return;
        }
        titleBar.setTitle(R.string.order_confirm_title)
                .setBackEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11964)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11964);
            return;
        }
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // readIntentExtras has already called finish when the extra was missing; returning here
        // keeps initViews and loadShippingFee from dereferencing a null orderInfo.
        if (orderInfo == null) {
            return;
        }
        initViews();
        // Runs after initViews because its success callback writes to submitButton and the money
        // TextViews that initViews looks up.
        loadShippingFee();
    }

    @Override
    protected View createContentView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11965)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11965);
        }
        return LayoutInflater.from(this).inflate(R.layout.activity_order_confirm, null);
    }

    @Override
    protected void reloadData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11966)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11966);
            return;
        }
        loadShippingFee();
    }

    /**
     * Created in initViews; onAddressSelected pushes each newly chosen address into it.
     */
    private OrderAddressView addressView;

    /**
     * Built in initViews with setEstimateTime as its callback, so a delivery time chosen in the
     * guard lands in estimateTime. handleSubmitError shows it on error code 1005, and
     * onBackPressed dismisses it before allowing a normal back.
     */
    private ExitConfirmGuard exitGuard;

    private void readIntentExtras() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11968)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11968);
            return;
        }
        final Intent intent = getIntent();

        orderInfo = (OrderInfo) intent.getSerializableExtra(KEY_ORDER_INFO);

        if (orderInfo == null) {
            finish();
        }
    }

    private AutoGridView goodsGridView;
    private TextView deliveryMoneyText;
    private TextView couponText;
    private View couponContainer;
    private TextView realPayMoneyText;
    private TextView totalPayMoneyText;
    private EditText remarkEdit;
    private Button submitButton;

    /**
     * Starts as a fresh ShippingFeeInfo so refreshPriceSummary and onCouponSelected have an object
     * to read before the fee request returns; a successful fetch replaces it.
     */
    private ShippingFeeInfo shippingFeeInfo = new ShippingFeeInfo();

    // 选择的送达时间，未选择时为 -1
    private long estimateTime = -1;

    /**
     * Opens the picker with the current couponList, selectedCouponId and orderInfo.totalPay; the
     * chosen coupon comes back through onActivityResult under REQUEST_CODE_FOR_ORDER_DETAIL.
     */
    private void onCouponEntryClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11992)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 11992);
            return;
        }
        SelectCouponActivity.start(this, (ArrayList) couponList,
                selectedCouponId, orderInfo.totalPay, REQUEST_CODE_FOR_ORDER_DETAIL);
    }

    private void onSubmitClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11991)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 11991);
            return;
        }
        submitOrder();
    }

    /**
     * Set on a successful submit, before the cashier starts, so openOrderDetail and
     * openOrderDetailWithCoupon can read orderId; both return without doing anything while it is
     * null.
     */
    private OrderSubmitResult submitResult;
    /**
     * -1 means no coupon. buildOrderParams sends couponId only when the value is not -1, and
     * removeUsedCoupon skips its work at -1.
     */
    private long selectedCouponId = -1;
    /**
     * Null until loadCouponList succeeds; countUsableCoupons treats null as zero usable coupons.
     */
    private List<CouponItem> couponList;
    /**
     * Amount shown in both total fields, rewritten by refreshPriceSummary and by onCouponSelected.
     */
    private int payTotal;

    private void initViews() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11969)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11969);
            return;
        }
        addressView = new OrderAddressView(this);
        addressView.setAddress(orderInfo.address);

        // The method reference lets the guard store a chosen delivery time without holding a
        // reference to this activity's fields.
        exitGuard = new ExitConfirmGuard(this, this::setEstimateTime);

        goodsGridView = (AutoGridView) findViewById(R.id.agv_goods_list);

        // Needs goodsGridView to be looked up first, since it sets the strategy and adapter on
        // that view.
        initGoodsList();

        ((TextView) findViewById(R.id.tv_goods_total_money)).setText(PriceFormatter.format(orderInfo.totalPromotionPrice));

        deliveryMoneyText = (TextView) findViewById(R.id.tv_delivery_money);

        // Shows zero until refreshPriceSummary writes the fetched fee.
        deliveryMoneyText.setText(PriceFormatter.format(0));

        View reductionContainer = findViewById(R.id.ll_reduction_container);
        TextView reductionMoneyText = (TextView) findViewById(R.id.tv_reduction_money);

        // The reduction row is hidden when reductionMoney is zero or negative; for example, 300
        // shows the row with "-" followed by the formatted 300.
        if (orderInfo.reductionMoney <= 0) {
            reductionContainer.setVisibility(View.GONE);
        } else {
            reductionContainer.setVisibility(View.VISIBLE);
            reductionMoneyText.setText("-" + PriceFormatter.format(orderInfo.reductionMoney));
        }

        couponContainer = findViewById(R.id.ll_coupon_container);
        couponText = (TextView) findViewById(R.id.tv_coupon);

        // A method reference keeps the click handling in onCouponEntryClick.
        couponContainer.setOnClickListener(this::onCouponEntryClick);

        // couponContainer and couponText are assigned above because the callbacks started here
        // call refreshCouponEntry, which writes to both.
        loadCouponList();

        realPayMoneyText = (TextView) findViewById(R.id.tv_real_pay_money);

        // Until the shipping fee arrives, both totals show orderInfo.totalPay with no fee added.
        realPayMoneyText.setText(PriceFormatter.format(orderInfo.totalPay));

        remarkEdit = (EditText) findViewById(R.id.et_remarks);

        totalPayMoneyText = (TextView) findViewById(R.id.tv_total_pay_money);

        totalPayMoneyText.setText(PriceFormatter.format(orderInfo.totalPay));

        submitButton = (Button) findViewById(R.id.btn_pay_submit);

        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11967)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11967);
            return;
        }
        // Back first closes the exit guard if it is visible; the default back handling runs only
        // when it is not.
        if (exitGuard.isShowing()) {
            exitGuard.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Callback given to ExitConfirmGuard; a negative value makes buildOrderParams send deliverType
     * 0.
     */
    private void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    private void loadShippingFee() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11970)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11970);
            return;
        }
        // The request uses the current poi id, delivers on the main thread and is unsubscribed at
        // DESTROY, so the callbacks never touch views of a destroyed activity.
        final IOrderService orderService = ApiClient.getInstance().create(IOrderService.class);

        orderService.getShippingFee(AppSessionManager.getInstance().getPoiId())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<ShippingFeeInfo, ApiResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Failures are ignored: the default shippingFeeInfo stays in place, and the
                    // button and totals keep what initViews set.
                    @Override
                    public void onFailure(ApiError<ApiResponse> errorObj) {
                        // do nothing
                    }

                    @Override
                    public void onSuccess(ShippingFeeInfo shippingFeeInfo) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{shippingFeeInfo}, this, changeQuickRedirect, false, 12049)) {
                            PatchProxy.accessDispatchVoid(new Object[]{shippingFeeInfo}, this, changeQuickRedirect, false, 12049);
                            return;
                        }
                        // A null success body is routed to onFailure with code -2, which also does
                        // nothing.
                        if (shippingFeeInfo == null) {
                            onFailure(new ApiError<ApiResponse>(null, -2));
                        } else {
                            OrderConfirmActivity.this.shippingFeeInfo = shippingFeeInfo;

                            refreshPriceSummary();
                        }
                    }
                });
    }

    /**
     * Sets the submit button and totals from orderInfo and shippingFeeInfo. Below the delivery
     * threshold the button is disabled and shows the shortfall; otherwise it is enabled, and the
     * fee becomes zero when the free-shipping threshold is met.
     */
    private void refreshPriceSummary() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11971)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11971);
            return;
        }
        // Compares totalPrice, not totalPay, with the threshold; for example, totalPrice 1500
        // against deliveryPriceThreshold 2000 disables the button and passes 500 to formatDelta.
        if (orderInfo.totalPrice < shippingFeeInfo.deliveryPriceThreshold) {
            submitButton.setTextColor(getResources().getColor(R.color.textColorTertiary));
            submitButton.setBackgroundResource(R.color.strokeColorDivider);
            submitButton.setText(getString(R.string.shopping_cart_delivery_price_delta,
                    PriceFormatter.formatDelta(shippingFeeInfo.deliveryPriceThreshold - orderInfo.totalPrice)));
            submitButton.setEnabled(false);
        }

        else {
            submitButton.setTextColor(getResources().getColor(R.color.colorWhite));
            submitButton.setBackgroundResource(R.drawable.bg_common_blue_btn);
            submitButton.setText(R.string.order_confirm_pay);
            submitButton.setEnabled(true);

            // A freeThreshold of -1 skips this check. Otherwise, for example, freeThreshold 3000
            // and totalPrice 3500 set shippingFee to 0 in the shared shippingFeeInfo, which
            // onCouponSelected reads later.
            if (orderInfo.totalPrice >= shippingFeeInfo.freeThreshold && shippingFeeInfo.freeThreshold != -1) {
                shippingFeeInfo.shippingFee = 0;
            }
        }

        // Adds the fee to totalPay; for example, totalPay 2800 plus shippingFee 500 gives 3300. A
        // selected coupon's reduceMoney is not subtracted here; only onCouponSelected subtracts
        // it.
        payTotal = orderInfo.totalPay + shippingFeeInfo.shippingFee;

        deliveryMoneyText.setText(PriceFormatter.format(shippingFeeInfo.shippingFee));
        realPayMoneyText.setText(PriceFormatter.format(payTotal));
        totalPayMoneyText.setText(PriceFormatter.format(payTotal));
    }

    private void submitOrder() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11972)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11972);
            return;
        }
        // Must come before buildOrderParams, which reads orderInfo.address.id.
        if (orderInfo.address == null) {
            ToastUtil.show(R.string.order_confirm_address_null_tip);
            return;
        }

        // Blocks repeated taps while the request is in flight; onFinish, onFailure or a non-OK
        // cashier result turn the button back on.
        submitButton.setEnabled(false);

        final String sessionToken = AppInfoManager.getInstance().getToken();
        final String clientVersion = DeviceInfoUtil.getDeviceId();

        // Params are built on each call, so a resubmit after login picks up the current address,
        // time, remark and coupon.
        final Map<String, Object> params = buildOrderParams();

        final IOrderService ser = ApiClient.getInstance().create(IOrderService.class);

        ser.orderSubmit(params, sessionToken, clientVersion, "1.3.0")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OrderApiCallback<OrderSubmitResult, ApiResponse>(this) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFinish() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12016)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12016);
                            return;
                        }
                        // Re-enables submit after the base handling, whether the request succeeded
                        // or failed.
                        super.onFinish();
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(final OrderSubmitResult orderSubmitResult) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderSubmitResult}, this, changeQuickRedirect, false, 12014)) {
                            PatchProxy.accessDispatchVoid(new Object[]{orderSubmitResult}, this, changeQuickRedirect, false, 12014);
                            return;
                        }
                        // A null body becomes code -2, which handleSubmitError shows as the
                        // generic network-failure toast.
                        if (orderSubmitResult == null) {
                            onFailure(new ApiError(null, -2));
                        } else {
                            // The cart and coupon are cleaned up and submitResult is stored before
                            // the cashier starts, so onActivityResult can read orderId when the
                            // cashier returns.
                            clearCartItems();
                            removeUsedCoupon();

                            submitResult = orderSubmitResult;

                            launchCashier(orderSubmitResult.tradeno, orderSubmitResult.payToken);
                        }
                    }

                    @Override
                    public void onFailure(ApiError<ApiResponse> errorObj) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{errorObj}, this, changeQuickRedirect, false, 12015)) {
                            PatchProxy.accessDispatchVoid(new Object[]{errorObj}, this, changeQuickRedirect, false, 12015);
                            return;
                        }
                        // Re-enabled here as well as in onFinish, so the user can retry after
                        // every error branch.
                        submitButton.setEnabled(true);

                        handleSubmitError(errorObj);
                    }
                });
    }

    /**
     * Runs the account login and calls submitOrder again for each User it emits. Login errors and
     * completion are ignored, so the screen stays as it was without a resubmit.
     */
    private void submitAfterLogin() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11973)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11973);
            return;
        }
        AccountManager.getInstance().login(this)
                .compose(this.<User>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.j<User>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() { /*no action*/ }

                    @Override
                    public void onError(Throwable e) { /*no action*/ }

                    @Override
                    public void onNext(User userObj) {
                        onUserLoaded((User) userObj);
                    }

                    public void onUserLoaded(User mtUser) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mtUser}, this, changeQuickRedirect, false, 12013)) {
                            PatchProxy.accessDispatchVoid(new Object[]{mtUser}, this, changeQuickRedirect, false, 12013);
                            return;
                        }
                        submitOrder();
                    }
                });
    }

    /**
     * Maps the error code to a recovery action. Code 5 triggers login and then a resubmit. Codes
     * 12, 1004 and 1006 show a dialog whose button closes the screen. Code 1005 shows a toast and
     * then the exit guard. The locally created -2 shows the network-failure text. Any other code
     * shows the server message, or the network-failure text when that message is empty.
     */
    private void handleSubmitError(ApiError error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 11974)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 11974);
            return;
        }
        switch (error.code) {
            case 5:
                submitAfterLogin();
                break;
            case 12:
            case 1004:
            case 1006:
                showErrorDialog(error.getMessage());
                break;
            case 1005:
                ToastUtil.show(error.getMessage());
                exitGuard.show();
                break;
            case -2:
                ToastUtil.show(R.string.app_request_net_failed);
                break;
            default:
                ToastUtil.show(TextUtils.isEmpty(error.getMessage())
                        ? getString(R.string.app_request_net_failed) : error.getMessage());
                break;
        }
    }

    /**
     * Touching outside the dialog does not dismiss it, so the user has to press its button, which
     * closes the screen through onErrorDialogClick.
     */
    private void showErrorDialog(String message) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 11975)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 11975);
            return;
        }
        final AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder
                .setup()
                .setMessage(message)
                .setPositiveButton(R.string.shopping_cart_i_know, this::onErrorDialogClick);
        final Dialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Finishes the activity no matter which button was pressed.
     */
    private void onErrorDialogClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11990)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11990);
            return;
        }
        OrderConfirmActivity.this.finish();
    }

    /**
     * Builds the submit body from the session city, the address id, the delivery choice, the
     * optional remark and coupon, and one product entry per order SKU.
     */
    private Map<String, Object> buildOrderParams() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11976)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11976);
        }
        final Map<String, Object> params = new HashMap<>();

        params.put("cityId", AppSessionManager.getInstance().getCityId());
        params.put("addressId", orderInfo.address.id);

        // 0 是马上送达，1是预期时间
        params.put("deliverType", estimateTime < 0 ? 0 : 1);

        // 现在写死
        params.put("orderSource", 0);

        // 如果estimateTime大于0，则代表是选择时间开始支付的
        if (estimateTime > 0) {
            // The check above is strict, so an estimateTime of exactly 0 sends deliverType 1
            // without this key.
            params.put("estimateTime", estimateTime);
        }

        final Editable remarkEditable = remarkEdit.getText();
        // Any non-empty text is sent as it is, including text that is only whitespace.
        if (remarkEditable != null && remarkEditable.toString().length() > 0) {
            params.put("remark", remarkEditable.toString());
        }

        if(selectedCouponId != -1) {
            params.put("couponId", selectedCouponId);
        }

        final List<Map<String, Object>> skuList = new ArrayList<>();

        // orderSkuList must be non-null here, or the for-each loop throws NullPointerException;
        // every entry carries the same session poi id.
        for(OrderSku orderSku : orderInfo.orderSkuList) {
            final Map<String, Object> skuMap = new HashMap<>();

            skuMap.put("poiId", AppSessionManager.getInstance().getPoiId());
            skuMap.put("spuId", orderSku.spuId);
            skuMap.put("skuId", orderSku.id);
            skuMap.put("count", orderSku.count);
            skuList.add(skuMap);
        }

        // productList is omitted entirely when the order has no SKUs.
        if (!CollectionUtil.isEmpty(skuList)) {
            params.put("productList", skuList);
        }

        return params;
    }

    /**
     * Both outcomes call refreshCouponEntry. On failure couponList keeps its previous value, so
     * the entry reflects the last successful load, or zero. removeUsedCoupon calls this again
     * after a submit.
     */
    private void loadCouponList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11977)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11977);
            return;
        }
        ICouponService couponService = ApiClient.getInstance().create(ICouponService.class);
        couponService.getSelectCouponList(buildCouponQueryParams())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OrderApiCallback<CouponListResponse, ApiResponse>(this) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(CouponListResponse couponListResponse) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{couponListResponse}, this, changeQuickRedirect, false, 12017)) {
                            PatchProxy.accessDispatchVoid(new Object[]{couponListResponse}, this, changeQuickRedirect, false, 12017);
                            return;
                        }
                        // Replaces the whole list with the server's couponUserList; the usable
                        // count is recomputed from it.
                        couponList = couponListResponse.couponUserList;
                        refreshCouponEntry();
                    }

                    @Override
                    public void onFailure(ApiError<ApiResponse> errorObj) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{errorObj}, this, changeQuickRedirect, false, 12018)) {
                            PatchProxy.accessDispatchVoid(new Object[]{errorObj}, this, changeQuickRedirect, false, 12018);
                            return;
                        }
                        refreshCouponEntry();
                    }
                });
    }

    /**
     * Unlike buildOrderParams, each SKU here carries only skuId and the count under the key
     * quantity, and the poi id is sent once at the top level.
     */
    private Map<String, Object> buildCouponQueryParams() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11978)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11978);
        }
        final Map<String, Object> map = new HashMap<>();

        map.put("poiId", AppSessionManager.getInstance().getPoiId());

        final List<Map<String, Object>> orderSkus = new ArrayList<Map<String, Object>>();

        for (OrderSku orderSku : orderInfo.orderSkuList) {
            final Map<String, Object> orderSkuObj = new HashMap<>();
            orderSkuObj.put("skuId", orderSku.id);
            orderSkuObj.put("quantity", orderSku.count);
            orderSkus.add(orderSkuObj);
        }

        if (!CollectionUtil.isEmpty(orderSkus)) {
            map.put("orderSkus", orderSkus);
        }

        return map;
    }

    /**
     * With zero usable coupons it shows grey "none available" text and a grey arrow; otherwise
     * orange text with the count and an orange arrow. The container stays enabled in both
     * branches, so the picker can still be opened.
     */
    private void refreshCouponEntry() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11979)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11979);
            return;
        }
        final int availableCount = countUsableCoupons();
        if (availableCount == 0) {
            couponText.setText(R.string.coupon_no_available);
            couponText.setTextColor(ContextCompat.getColor(this, R.color.textColorSecondary));

            Drawable arrowRight = ContextCompat.getDrawable(this, R.drawable.ic_order_confirm_right_arrow);
            arrowRight.setBounds(0, 0, arrowRight.getIntrinsicWidth(), arrowRight.getIntrinsicHeight());
            couponText.setCompoundDrawables(null, null, arrowRight, null);

            couponContainer.setEnabled(true);
        } else {
            final String s = getString(R.string.coupon_available_count, availableCount);
            couponText.setText(s);
            couponText.setTextColor(ContextCompat.getColor(this, R.color.textColorOrange));

            Drawable arrowRight = ContextCompat.getDrawable(this, R.drawable.ic_arrow_right_orange);
            arrowRight.setBounds(0, 0, arrowRight.getIntrinsicWidth(), arrowRight.getIntrinsicHeight());
            couponText.setCompoundDrawables(null, null, arrowRight, null);

            couponContainer.setEnabled(true);
        }
    }

    /**
     * Counts entries whose isUsable returns true; for example, three coupons with two usable give
     * 2. A null list gives 0.
     */
    private int countUsableCoupons() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11980)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11980);
        }
        int availableCount = 0;
        if (couponList != null) {
            for (CouponItem couponItem : couponList) {
                if (couponItem.isUsable()) {
                    availableCount++;
                }
            }
        }
        return availableCount;
    }

    private void initGoodsList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11981)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11981);
            return;
        }
        // The adapter supplies the grid's layout strategy, so the strategy is set before the
        // adapter is attached.
        final OrderGoodsAdapter adapter = new OrderGoodsAdapter(this, orderInfo.orderSkuList);
        goodsGridView.setStrategy(adapter.getStrategy());
        goodsGridView.setAdapter(adapter);
    }

    /**
     * Builds a VIEW intent whose URI carries trade_number and pay_token query parameters.
     * setPackage limits resolution to this app's own package, and the result comes back under
     * REQUEST_CODE_FOR_CASHIER.
     */
    private void launchCashier(String tradeNo, String payToken) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tradeNo, payToken}, this, changeQuickRedirect, false, 11982)) {
            PatchProxy.accessDispatchVoid(new Object[]{tradeNo, payToken}, this, changeQuickRedirect, false, 11982);
            return;
        }
        final Intent pay = new Intent(Intent.ACTION_VIEW);
        Uri payUri = Uri.parse("meituanpayment://cashier/launch");
        Uri.Builder builder = payUri.buildUpon();

        builder.appendQueryParameter("trade_number", tradeNo);
        builder.appendQueryParameter("pay_token", payToken);

        pay.setData(builder.build());
        pay.setPackage(getPackageName());

        startActivityForResult(pay, REQUEST_CODE_FOR_CASHIER);
    }

    /**
     * A non-null coupon records its id, shows its reduction and subtracts it from the total. Null
     * clears the selection and restores the entry text and the total without a coupon.
     */
    private void onCouponSelected(CouponItem couponItem) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{couponItem}, this, changeQuickRedirect, false, 11983)) {
            PatchProxy.accessDispatchVoid(new Object[]{couponItem}, this, changeQuickRedirect, false, 11983);
            return;
        }
        if (couponItem != null) {
            selectedCouponId = couponItem.couponId;

            couponText.setText("-" + PriceFormatter.format(couponItem.reduceMoney));

            // For example, totalPay 3000 plus shippingFee 500 minus reduceMoney 1000 gives 2500.
            // The fee is read as refreshPriceSummary last left it, including a zero from the
            // free-shipping rule.
            payTotal = orderInfo.totalPay + shippingFeeInfo.shippingFee - couponItem.reduceMoney;
        } else {
            selectedCouponId = -1;

            // Restores the usable-count text that a selected coupon's reduction had replaced.
            refreshCouponEntry();

            payTotal = orderInfo.totalPay + shippingFeeInfo.shippingFee;
        }
        totalPayMoneyText.setText(PriceFormatter.format(payTotal));
        realPayMoneyText.setText(PriceFormatter.format(payTotal));
    }

    /**
     * Removes every SKU of this order from CartCache by id; a null order or an empty SKU list
     * leaves the cart untouched.
     */
    private void clearCartItems() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11984)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11984);
            return;
        }
        if (orderInfo == null || CollectionUtil.isEmpty(orderInfo.orderSkuList)) {
            return;
        }
        final List<Long> skuIds = new ArrayList<>();
        for(OrderSku item : orderInfo.orderSkuList) {
            skuIds.add(item.id);
        }
        CartCache.getInstance().removeItems(skuIds);
    }

    /**
     * Drops the first local entry whose couponId matches selectedCouponId, then reloads the list
     * from the server, which replaces the local list when it succeeds.
     */
    private void removeUsedCoupon() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11985)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11985);
            return;
        }
        if (couponList == null) {
            return;
        }
        if (selectedCouponId == -1) {
            return;
        }
        int size = couponList.size();
        for(int idx = 0;idx < size;idx ++) {
            if (couponList.get(idx).couponId == selectedCouponId) {
                couponList.remove(idx);
                // Stopping right after the removal keeps the loop from reading past the list,
                // which is now one shorter than size.
                break;
            }
        }

        loadCouponList();
    }

    /**
     * Used when the cashier returns without RESULT_OK; it opens the plain order detail for the
     * submitted order and closes this screen.
     */
    private void openOrderDetail() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11986)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11986);
            return;
        }
        if (submitResult == null) {
            return;
        }
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", submitResult.orderId);
        startActivity(intent);

        finish();
    }

    /**
     * Used after the cashier returns RESULT_OK; it opens the order detail with is_show_coupon true
     * and coupon_take_type 2, then closes this screen.
     */
    private void openOrderDetailWithCoupon() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11987)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11987);
            return;
        }
        if (submitResult == null) {
            return;
        }
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", submitResult.orderId);
        intent.putExtra("is_show_coupon", true);
        intent.putExtra("coupon_take_type", 2);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11988)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11988);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are dispatched by request code; a non-OK result matters only for
        // the cashier.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_CASHIER:
                    openOrderDetailWithCoupon();
                    break;
                case REQUEST_CODE_FOR_ORDER_DETAIL:
                    if (data == null) {
                        break;
                    }
                    // A missing flag defaults to true. A missing key_select_coupon then yields
                    // null, which onCouponSelected treats as clearing the coupon.
                    boolean isSelectedCoupon = data.getBooleanExtra("is_select_coupon", true);

                    final CouponItem couponItem = isSelectedCoupon ? (CouponItem) data.getSerializableExtra("key_select_coupon") : null;

                    onCouponSelected(couponItem);
                    break;
                case REQUEST_FOR_SELECT_ADDRESS:
                    if (data == null) {
                        break;
                    }
                    onAddressSelected((DeliveryAddress) data.getSerializableExtra("extra_shipping_address"));
                    break;
                // This literal code reads the address from the extra_selected_order_address key
                // instead.
                case 4:
                    if (data == null) {
                        break;
                    }
                    onAddressSelected((DeliveryAddress) data.getSerializableExtra("extra_selected_order_address"));
                    break;
            }
        } else if (requestCode == REQUEST_CODE_FOR_CASHIER) {
            // Submit is re-enabled first; openOrderDetail returns at once if no submitResult
            // exists.
            submitButton.setEnabled(true);
            openOrderDetail();
        }
    }

    /**
     * Stores the address in orderInfo, where buildOrderParams reads it, and in addressView. A null
     * address is accepted here, and submitOrder then stops with the address tip.
     */
    private void onAddressSelected(DeliveryAddress address) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, 11989)) {
            PatchProxy.accessDispatchVoid(new Object[]{address}, this, changeQuickRedirect, false, 11989);
            return;
        }
        orderInfo.address = address;
        addressView.setAddress(address);
    }
}
