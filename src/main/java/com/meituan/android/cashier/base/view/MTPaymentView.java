/*
 * Builds one row of a cashier payment list for a single CashierPayment channel and redraws it
 * whenever the pay amount or the selected channel changes. The constructor calls init, which finds
 * the child views in getContentView and then runs refreshStatus. refreshStatus calls
 * calculateStatus, which merges the channel's own status, the pay amount and the selected
 * sub-payment into one COMPLEX_STATUS. updateView then hands that value to exactly one show
 * method, which sets the enabled look, row heights, status line and bank sub-row.
 * refreshAndCheckValid repeats this path with a new amount and selection and reports whether the
 * row may be chosen. The flags isSelected, showLabels and showRedDot carry state between these
 * calls, and each method first offers its call to PatchProxy before running its own body.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResources;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.android.pay.PayResources;
import com.meituan.android.pay.utils.LabelViewFactory;
import com.meituan.android.pay.utils.ListUtils;
import com.meituan.android.pay.model.bean.Label;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.paybase.utils.DimenUtils;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.android.paycommon.lib.utils.PayResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Holds one channel plus the child views found in the inflated layout. The show methods read
 * cashierPayment each time they run, so a new channel passed to setData shows on screen only after
 * refreshAndCheckValid runs.
 */
public class MTPaymentView extends LinearLayout {
    /**
     * When this field is non-null, each method first calls PatchProxy.isSupport with its own fixed
     * number. If that returns true, the method returns PatchProxy's dispatched result and skips
     * the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用来表示MTPaymentView Layout各组成部分排列组合后所有可能的情况
     */
    private static enum COMPLEX_STATUS {
        ERROR, //出错
        ALLBANKSINVALID, //扣款方式全部不可用
        NORMAL, //正常状态，没有错误染灰但也没有错误文案
        NORMAL_NORMAL, //正常状态且有可用扣款银行可选
        NORMAL_BINDBANKSINVALID, //正常状态但没有可用的绑卡可选
        NORMAL_LITTLEERROR, //正常状态但当前选中的扣款方式有错误文案
        LITTLEERROR, //渠道有错误但未染灰
        LITTLEERROR_NORMAL, //渠道有错误文案且当前选中的扣款方式为可用状态
        LITTLEERROR_BINDBANKSINVALID, //渠道有错误文案且扣款绑卡都不可用
        LITTLEERROR_LITTLEERROR, //渠道和扣款银行都有错误文案
        OVERAMOUNT; //渠道超过单笔限额 支付金额不在渠道限额范围

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * These fields are null until getContentView fills them from the inflated layout, and every
     * drawing method uses them without a null check.
     */
    private ImageView cashierPayIcon;
    private TextView payNameText;
    private TextView statusDescText;
    private TextView bankNameText;
    private TextView bankErrorDescText;
    private TextView tipText;
    private CheckBox checkBox;
    private View redDotView;
    private ViewGroup labelLayout;
    private LinearLayout bankSelectContainer;
    private LinearLayout bankLabelContainer;
    private LinearLayout paymentLayout;
    private LinearLayout bankInfoContainer;
    /**
     * Set by reference comparison in the constructor and in refreshAndCheckValid. Only
     * updateCheckBox copies it to the check box, and only enablePayment calls that, so a disabled
     * row keeps whatever check state it last had.
     */
    private boolean isSelected = false;
    /**
     * Written by updateLabelVisibility and read by enablePayment. Each enabled show method calls
     * updateLabelVisibility first, so the flag matches the current selected payment when labels
     * are rebuilt.
     */
    private boolean showLabels = false;
    /**
     * Starts true and becomes false on the first tap of the bank area. Nothing in this class sets
     * it back, so the tip and the red dot stay hidden for the rest of this view's life.
     */
    private boolean showRedDot = true;

    /**
     * Dereferenced throughout without null checks, so the constructor and setData need a non-null
     * channel.
     */
    private CashierPayment cashierPayment; //渠道

    /**
     * Selection uses identity (==), not equals, so an equal but separate CashierPayment object
     * counts as unselected. init runs here, so the row is fully drawn as soon as it is
     * constructed.
     */
    public MTPaymentView(Context context, CashierPayment cashierPayment, float payMoney, CashierPayment selectedCashierPayment) {
        super(context);
        this.cashierPayment = cashierPayment;
        if (cashierPayment == selectedCashierPayment) {
            isSelected = true;
        }
        init(payMoney);
    }


    private void init(float payMoney) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payMoney}, this, changeQuickRedirect, false, 6171)) {
            PatchProxy.accessDispatchVoid(new Object[]{payMoney}, this, changeQuickRedirect, false, 6171);
            return;
        }

        // Must run first, because it assigns checkBox and every other view field used by the next
        // lines and by refreshStatus. Its return value is ignored because it is always this view.
        getContentView();
        int mBindType = PayResourceUtils.getResourceId(MTPayProvider.ResourceId.CASHIER__CBOX_PAYTYPE);
        // A custom check box drawable is applied only when the looked-up resource id is
        // non-negative; otherwise the layout's own button drawable stays.
        if (mBindType >= 0) {
            checkBox.setButtonDrawable(mBindType);
        }
        refreshStatus(payMoney);
    }

    private View getContentView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6172)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6172);
        }

        // inflate with a non-null root attaches the layout to this view and returns the root, so
        // contentView is this. That is why contentView.findViewById and the plain findViewById
        // calls below search the same tree.
        final View contentView = LayoutInflater.from(getContext()).inflate(CashierResources.layout.cashier__pay_type_mtcashierpayment, this);

        bankSelectContainer = (LinearLayout) contentView.findViewById(CashierResources.id.bank_select_container);
        bankLabelContainer = (LinearLayout) findViewById(CashierResources.id.bank_label_container);
        bankInfoContainer = (LinearLayout) contentView.findViewById(CashierResources.id.bankinfo_container);
        bankErrorDescText = (TextView) findViewById(CashierResources.id.bank_error_desc);
        bankNameText = (TextView) findViewById(CashierResources.id.bank_name);
        tipText = (TextView) findViewById(CashierResources.id.tip);
        redDotView = findViewById(CashierResources.id.red_dot);

        cashierPayIcon = (ImageView) findViewById(CashierResources.id.cashier_pay_icon);
        payNameText = (TextView) findViewById(CashierResources.id.txt_cashier_pay_name);
        statusDescText = (TextView) findViewById(CashierResources.id.txt_cashier_pay_desc);
        paymentLayout = (LinearLayout) findViewById(CashierResources.id.cashier_payment_layout);
        labelLayout = (ViewGroup) findViewById(CashierResources.id.label_layout);
        checkBox = (CheckBox) findViewById(CashierResources.id.cashier_pay_check);

        return this;
    }

    private void refreshStatus(float payMoney) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payMoney}, this, changeQuickRedirect, false, 6173)) {
            PatchProxy.accessDispatchVoid(new Object[]{payMoney}, this, changeQuickRedirect, false, 6173);
            return;
        }

        // The status is worked out fresh from the current channel on every call; nothing is cached
        // between refreshes.
        COMPLEX_STATUS status = calculateStatus(payMoney);
        updateView(status);
    }

    /*
        根据渠道自身状态、支付金额以及当前选中扣款方式的状态，计算出组合状态
     */
    private COMPLEX_STATUS calculateStatus(float payMoney) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payMoney}, this, changeQuickRedirect, false, 6174)) {
            return (COMPLEX_STATUS) PatchProxy.accessDispatch(new Object[]{payMoney}, this, changeQuickRedirect, false, 6174);
        }

        COMPLEX_STATUS complexStatus;
        // A raw status of 1 is checked first and wins over every other condition, so such a
        // channel is ERROR even when it is also over its amount limit.
        if (cashierPayment.getStatus() == 1) {
            complexStatus = COMPLEX_STATUS.ERROR;
        } else if (cashierPayment.getStatusConsideringPayMoney(payMoney) == CashierPayment.PAYMENT_STATUS.UNNORMAL_OVER_AMOUNT) {
            complexStatus = COMPLEX_STATUS.OVERAMOUNT;
        } else if (cashierPayment.isPaymentAddOn() && cashierPayment.getMtPaymentListPage() != null) {
            MtPaymentListPage mtPaymentListPage = cashierPayment.getMtPaymentListPage();
            if (mtPaymentListPage.areAllPaymentsInvalid()) {
                // When every sub-payment is invalid, the result is OVERAMOUNT only if all of them
                // are over the amount. For example, one bank over the limit plus one disabled bank
                // gives ALLBANKSINVALID.
                complexStatus = mtPaymentListPage.areAllPaymentsOverAmount() ? COMPLEX_STATUS.OVERAMOUNT : COMPLEX_STATUS.ALLBANKSINVALID;
            } else {
                // The check for all bind banks being invalid comes before the selected-payment
                // checks, so the selected payment's own status does not matter once every bind
                // bank is unusable.
                if (cashierPayment.getStatusConsideringPayMoney(payMoney) == CashierPayment.PAYMENT_STATUS.NORMAL) {//还有可用的扣款银行可供选择
                    if (mtPaymentListPage.areAllBindBanksOrBalanceInvalid()) {//全部扣款银行不可用
                        return COMPLEX_STATUS.NORMAL_BINDBANKSINVALID;
                    } else if (cashierPayment.getSelectedPayment() != null && cashierPayment.getSelectedPayment().getStatusConsideringPayMoney() == Payment.PAYMENT_STATUS.NORMAL) {
                        return COMPLEX_STATUS.NORMAL_NORMAL;
                    } else if (cashierPayment.getSelectedPayment() != null && cashierPayment.getSelectedPayment().getStatusConsideringPayMoney() == Payment.PAYMENT_STATUS.NORMAL_ACTIVE) {
                        return COMPLEX_STATUS.NORMAL_LITTLEERROR;
                    }
                }
                // Mirrors the block above for a channel that has an error message but is still
                // usable. The same three outcomes map to the LITTLEERROR_ variants.
                if (cashierPayment.getStatusConsideringPayMoney(payMoney) == CashierPayment.PAYMENT_STATUS.NORMAL_LITTLE_ERROR) {//不染灰
                    if (mtPaymentListPage.areAllBindBanksOrBalanceInvalid()) {//全部扣款银行不可用
                        return COMPLEX_STATUS.LITTLEERROR_BINDBANKSINVALID;
                    } else if (cashierPayment.getSelectedPayment() != null && cashierPayment.getSelectedPayment().getStatusConsideringPayMoney() == Payment.PAYMENT_STATUS.NORMAL) {
                        return COMPLEX_STATUS.LITTLEERROR_NORMAL;
                    } else if (cashierPayment.getSelectedPayment() != null && cashierPayment.getSelectedPayment().getStatusConsideringPayMoney() == Payment.PAYMENT_STATUS.NORMAL_ACTIVE) {
                        return COMPLEX_STATUS.LITTLEERROR_LITTLEERROR;
                    }
                }
                // This is reached when none of the returns above fired. For example, a NORMAL
                // channel with some usable banks and a selected payment whose status is neither
                // NORMAL nor NORMAL_ACTIVE gives NORMAL_NORMAL and draws the bank row as
                // available. With no selected payment the result is NORMAL, and the bank row is
                // hidden.
                complexStatus = cashierPayment.getSelectedPayment() != null ? COMPLEX_STATUS.NORMAL_NORMAL : COMPLEX_STATUS.NORMAL;//其余情况按正常处理
            }
        } else {
            // Over-amount was already caught above, so only the little-error status maps to
            // LITTLEERROR. Every other value, including ones not listed here, is drawn as NORMAL.
            switch (cashierPayment.getStatusConsideringPayMoney(payMoney)) {
                case NORMAL_LITTLE_ERROR:
                    complexStatus = COMPLEX_STATUS.LITTLEERROR;
                    break;
                case NORMAL:
                default:
                    complexStatus = COMPLEX_STATUS.NORMAL;
                    break;
            }
        }

        return complexStatus;
    }

    /**
     * Pairs of states share one drawing method. NORMAL_LITTLEERROR looks like NORMAL_NORMAL here,
     * and the difference shows only through setBankViewInAvailableStatus reading the selected
     * payment's own status. Only ERROR, ALLBANKSINVALID and OVERAMOUNT reach disablePayment.
     */
    public void updateView(COMPLEX_STATUS status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 6175)) {
            PatchProxy.accessDispatchVoid(new Object[]{status}, this, changeQuickRedirect, false, 6175);
            return;
        }

        switch (status) {
            case ERROR:
                showError();
                break;
            case ALLBANKSINVALID:
                showAllBanksInvalid();
                break;
            case OVERAMOUNT:
                showOverAmount();
                break;
            case NORMAL_BINDBANKSINVALID:
                showBindBanksInvalid();
                break;
            case LITTLEERROR_BINDBANKSINVALID:
                showLittleErrorBindBanksInvalid();
                break;
            case NORMAL_NORMAL:
            case NORMAL_LITTLEERROR:
                showNormalAvailable();
                break;
            case LITTLEERROR_NORMAL:
            case LITTLEERROR_LITTLEERROR:
                showLittleErrorNormal();
                break;
            case LITTLEERROR:
                showLittleError();
                break;
            case NORMAL:
                showNormal();
                break;
        }
    }

    /**
     * Draws a usable channel whose bind banks are all unusable: the status line is hidden, the
     * main row is 50dp and the bank sub-row is shown greyed with the channel's all-banks-invalid
     * text.
     */
    private void showBindBanksInvalid() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6176)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6176);
            return;
        }
        statusDescText.setVisibility(GONE);
        // Must come before enablePayment, which reads showLabels to decide whether to rebuild the
        // channel labels.
        updateLabelVisibility();
        enablePayment();
        setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 50));
        setBankViewInUnavailableState(cashierPayment.getSelectedPayment());
        bankSelectContainer.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Same as showBindBanksInvalid, except the status line stays visible in the error color and
     * the main row is 60dp. Only the color is set here, so the line keeps whatever text it already
     * holds.
     */
    private void showLittleErrorBindBanksInvalid() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6177)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6177);
            return;
        }
        statusDescText.setVisibility(VISIBLE);
        updateLabelVisibility();
        enablePayment();
        statusDescText.setTextColor(getResources().getColor(CashierResources.color.paycommon_serious_error_text_color));
        setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 60));
        setBankViewInUnavailableState(cashierPayment.getSelectedPayment());
        bankSelectContainer.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * The main row grows to 60dp only when the channel has status text to show. Without it, the
     * row is 50dp and the status line is hidden.
     */
    private void showLittleErrorNormal() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6178)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6178);
            return;
        }
        updateLabelVisibility();
        if (!TextUtils.isEmpty(cashierPayment.getStatusInfo())) {
            setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 60));
            statusDescText.setVisibility(VISIBLE);
            statusDescText.setText(cashierPayment.getStatusInfo());
            statusDescText.setTextColor(getResources().getColor(CashierResources.color.paycommon_serious_error_text_color));
        } else {
            setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 50));
            statusDescText.setVisibility(GONE);
        }
        enablePayment();
        setBankViewInAvailableStatus(cashierPayment.getSelectedPayment());
        bankSelectContainer.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Used for a plain usable channel: there is no bank sub-row and the status text uses the
     * ordinary grey color. The row stays 60dp even when the text is empty and setStatusText hides
     * the line.
     */
    private void showNormal() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6179)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6179);
            return;
        }
        bankSelectContainer.setVisibility(GONE);
        updateLabelVisibility();
        enablePayment();
        setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 60));
        setStatusText(cashierPayment.getStatusInfo(), CashierResources.color.paycommon_text_color_3);
    }

    /**
     * Same layout as showNormal, but the status text uses the error color.
     */
    private void showLittleError() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6180)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6180);
            return;
        }
        bankSelectContainer.setVisibility(GONE);
        updateLabelVisibility();
        enablePayment();
        setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 60));
        setStatusText(cashierPayment.getStatusInfo(), CashierResources.color.paycommon_serious_error_text_color);
    }

    /**
     * Draws a usable channel together with a usable bank sub-row. The 50dp height assumes the
     * channel status line is hidden.
     */
    private void showNormalAvailable() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6181)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6181);
            return;
        }
        statusDescText.setVisibility(GONE);
        updateLabelVisibility();
        enablePayment();
        setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 50));
        setBankViewInAvailableStatus(cashierPayment.getSelectedPayment());
        bankSelectContainer.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Greys the whole row and shows the channel's exceed-amount text. The bank sub-row is hidden,
     * so no bank can be picked.
     */
    private void showOverAmount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6182)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6182);
            return;
        }
        bankSelectContainer.setVisibility(GONE);
        disablePayment();
        setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 60));
        setStatusText(cashierPayment.getExceedDesc(), CashierResources.color.paycommon_text_color_4);
    }

    /**
     * Greys the row and shows the channel's wallet-unavailable text, used when every sub-payment
     * is invalid but not all of them are over the amount.
     */
    private void showAllBanksInvalid() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6183)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6183);
            return;
        }
        bankSelectContainer.setVisibility(GONE);
        disablePayment();
        setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 60));
        setStatusText(cashierPayment.getWalletUnavaibleDesc(), CashierResources.color.paycommon_text_color_4);
    }

    /**
     * Greys the row and shows the channel's own status text.
     */
    private void showError() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6184)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6184);
            return;
        }
        bankSelectContainer.setVisibility(GONE);
        disablePayment();
        setMTPaymentLayoutHeightInPixel(DimenUtils.dip2px(getContext(), 60));
        setStatusText(cashierPayment.getStatusInfo(), CashierResources.color.paycommon_text_color_4);
    }

    /**
     * Replaces the whole LayoutParams object, so only MATCH_PARENT width and this pixel height
     * remain. Callers pass dp values already converted with DimenUtils.dip2px.
     */
    private void setMTPaymentLayoutHeightInPixel(int height) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{height}, this, changeQuickRedirect, false, 6185)) {
            PatchProxy.accessDispatchVoid(new Object[]{height}, this, changeQuickRedirect, false, 6185);
            return;
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        paymentLayout.setLayoutParams(param);
    }

    /**
     * Called only from enablePayment, so the check box follows isSelected only in enabled states.
     */
    private void updateCheckBox() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6186)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6186);
            return;
        }

        if (isSelected) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Null or empty text hides the status line; otherwise it shows the text in the given color
     * resource.
     */
    private void setStatusText(@Nullable String text, int colorId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text, colorId}, this, changeQuickRedirect, false, 6187)) {
            PatchProxy.accessDispatchVoid(new Object[]{text, colorId}, this, changeQuickRedirect, false, 6187);
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            statusDescText.setVisibility(VISIBLE);
            statusDescText.setText(text);
            statusDescText.setTextColor(getContext().getResources().getColor(colorId));
        } else {
            statusDescText.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when selectedPayment is null. Otherwise it greys the bank name at 12sp, hides
     * the bank labels and red dot, makes the tip visible, and sets the bank row to 45dp.
     */
    private void setBankViewInUnavailableState(Payment selectedPayment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{selectedPayment}, this, changeQuickRedirect, false, 6188)) {
            PatchProxy.accessDispatchVoid(new Object[]{selectedPayment}, this, changeQuickRedirect, false, 6188);
            return;
        }

        if (selectedPayment != null) {
            bankNameText.setEnabled(false);
            bankErrorDescText.setVisibility(VISIBLE);
            bankLabelContainer.setVisibility(GONE);
            tipText.setVisibility(VISIBLE);
            redDotView.setVisibility(GONE);
            setBankViewHeightInPixel(DimenUtils.dip2px(getContext(), 45));
            bankNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            bankNameText.setText(buildPaymentName(selectedPayment));
            // The error line was made visible just above. This call replaces its text and color
            // only when the all-banks-invalid description is non-empty.
            setBankErrorDesc(cashierPayment.getAllBindBanksInvalidDesc(), CashierResources.color.paycommon_text_color_4);
        }
    }

    /**
     * Empty text is a no-op: the line is not hidden and keeps its earlier text, color and
     * visibility.
     */
    private void setBankErrorDesc(@Nullable String text, int colorId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text, colorId}, this, changeQuickRedirect, false, 6189)) {
            PatchProxy.accessDispatchVoid(new Object[]{text, colorId}, this, changeQuickRedirect, false, 6189);
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            bankErrorDescText.setText(text);
            bankErrorDescText.setTextColor(getContext().getResources().getColor(colorId));
            bankErrorDescText.setVisibility(VISIBLE);
        }
    }

    /**
     * Like setMTPaymentLayoutHeightInPixel, but for the bank info row. It likewise installs fresh
     * LayoutParams with MATCH_PARENT width.
     */
    private void setBankViewHeightInPixel(int height) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{height}, this, changeQuickRedirect, false, 6190)) {
            PatchProxy.accessDispatchVoid(new Object[]{height}, this, changeQuickRedirect, false, 6190);
            return;
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        param.height = height;
        bankInfoContainer.setLayoutParams(param);
    }

    /**
     * Greys this view, the main row and the name, and hides the channel labels. The check box is
     * left alone. The icon switches to the disabled image only when the channel has an icon
     * object.
     */
    private void disablePayment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6191)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6191);
            return;
        }

        setEnabled(false);
        paymentLayout.setEnabled(false);
        payNameText.setEnabled(false);
        payNameText.setText(cashierPayment.getName());
        labelLayout.setVisibility(GONE);
        if (cashierPayment.getIcon() != null) {
            // The same default drawable is passed for both fallback arguments of the image loader.
            ImageLoadUtils.loadImage(cashierPayment.getIcon().getDisable(), cashierPayIcon, CashierResources.drawable.mpay__payment_default_pic, CashierResources.drawable.mpay__payment_default_pic);
        }
    }

    /**
     * The reverse of disablePayment, plus label rebuilding and check box sync. The shown order
     * relies on updateLabelVisibility having just set showLabels.
     */
    private void enablePayment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6192)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6192);
            return;
        }

        setEnabled(true);
        paymentLayout.setEnabled(true);
        payNameText.setEnabled(true);
        payNameText.setText(cashierPayment.getName());
        if (cashierPayment.getIcon() != null) {
            ImageLoadUtils.loadImage(cashierPayment.getIcon().getEnable(), cashierPayIcon, CashierResources.drawable.mpay__payment_default_pic, CashierResources.drawable.mpay__payment_default_pic);
        }
        // Labels are touched only when the channel has some. With an empty list, labelLayout keeps
        // its old children and visibility. With showLabels false, the old labels are removed but
        // the container's visibility is not changed.
        if (!ListUtils.isEmpty(cashierPayment.getLabels())) {
            labelLayout.removeAllViews();
            if (showLabels) {
                showPaymentLabels(cashierPayment.getLabels());
                labelLayout.setVisibility(VISIBLE);
            }
        }
        // Keeps the check box in step with isSelected on each enabled redraw.
        updateCheckBox();
    }

    /**
     * Channel labels are suppressed only for an add-on channel whose selected payment has its own
     * labels and is not in an unnormal state, so the bank sub-row's labels appear instead. Every
     * other case, including no selected payment, shows the channel labels.
     */
    private void updateLabelVisibility() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6193)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6193);
            return;
        }

        Payment selectedPayment = cashierPayment.getSelectedPayment();
        if (selectedPayment == null) {
            showLabels = true;
        } else if (cashierPayment.isPaymentAddOn() && !ListUtils.isEmpty(selectedPayment.getLabels())) {
            if (selectedPayment.isInUnnormalState()) {
                showLabels = true;
            } else {
                showLabels = false;
            }
        } else {
            showLabels = true;
        }
    }

    /**
     * Needs a non-null payment, which it dereferences. There are three layouts: with bank labels,
     * the row is 50dp with a 12sp name and no error line; with no labels and NORMAL_ACTIVE, the
     * payment's status text shows in the error color at 50dp and 12sp; otherwise the row is 45dp
     * with a single 15sp name line.
     */
    private void setBankViewInAvailableStatus(Payment payment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, 6194)) {
            PatchProxy.accessDispatchVoid(new Object[]{payment}, this, changeQuickRedirect, false, 6194);
            return;
        }

        bankNameText.setEnabled(true);
        // The tip and red dot are refreshed on every available redraw, so they disappear once
        // showRedDot is false or the page has no tip.
        updateRedDot();
        bankNameText.setText(buildPaymentName(payment));
        if (!ListUtils.isEmpty(payment.getLabels())) {
            bankLabelContainer.setVisibility(VISIBLE);
            setBankViewHeightInPixel(DimenUtils.dip2px(getContext(), 50));
            bankNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            showBankLabels(payment.getLabels());
            bankErrorDescText.setVisibility(GONE);
        } else {
            bankLabelContainer.setVisibility(GONE);
            if (payment.getStatusConsideringPayMoney() == Payment.PAYMENT_STATUS.NORMAL_ACTIVE) {
                bankErrorDescText.setVisibility(VISIBLE);
                bankErrorDescText.setText(payment.getStatusInfo());
                bankErrorDescText.setTextColor(getResources().getColor(CashierResources.color.paycommon_serious_error_text_color));
                setBankViewHeightInPixel(DimenUtils.dip2px(getContext(), 50));
                bankNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            } else {
                bankErrorDescText.setVisibility(GONE);
                setBankViewHeightInPixel(DimenUtils.dip2px(getContext(), 45));
                bankNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            }
        }
    }

    /**
     * 扣款名称：名称，非余额支付时再拼接卡信息后缀
     *
     * @param payment 支付通道
     * @return 扣款名称，payment为空时返回null
     */
    private String buildPaymentName(Payment payment) {
        String name = null;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, 6195)) {
            // Unlike the void methods, the dispatched result is stored in name and returned at the
            // end instead of returning at once.
            name = (String) PatchProxy.accessDispatch(new Object[]{payment}, this, changeQuickRedirect, false, 6195);
        } else if (payment == null) {
            return null;
        } else {
            // String concatenation starts the name. The card suffix is added only for non-balance
            // payments that have card info. For example, the name "Bank" with the suffix "(1234)"
            // becomes "Bank(1234)".
            name = "" + payment.getName();
            if (!payment.isBalancePay()) {
                if (payment.getCardInfo() != null) {
                    name += payment.getCardInfo().getNameExt();
                }
            }
        }
        return name;
    }

    /**
     * Fills the bank sub-row's label container using the width of its enclosing
     * name/description/label container.
     */
    private void showBankLabels(final List<Label> labels) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{labels}, this, changeQuickRedirect, false, 6196)) {
            PatchProxy.accessDispatchVoid(new Object[]{labels}, this, changeQuickRedirect, false, 6196);
            return;
        }

        // A width of 0 means the container has not been laid out yet, so label fitting waits for
        // the next global layout pass, when real widths exist.
        if (bankLabelContainer.getWidth() == 0) {
            ViewTreeObserver viewTreeObserver = bankLabelContainer.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onGlobalLayout() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6234)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6234);
                                return;
                            }

                            // The listener removes itself on its first call so labels are added
                            // once. Before API 16 the removal method has the older name
                            // removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                bankLabelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                bankLabelContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // The available width comes from the enclosing container, not from
                            // bankLabelContainer itself.
                            int name_desc_label_container_width = findViewById(CashierResources.id.bank_name_desc_label_container).getWidth();
                            addLabels(labels, name_desc_label_container_width, bankLabelContainer);
                        }
                    });
        } else {
            int name_desc_label_container_width = findViewById(CashierResources.id.bank_name_desc_label_container).getWidth();
            addLabels(labels, name_desc_label_container_width, bankLabelContainer);
        }
    }

    /**
     * Fills the channel label area with only as many labels as fit beside the channel name.
     */
    private void showPaymentLabels(final List<Label> labels) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{labels}, this, changeQuickRedirect, false, 6197)) {
            PatchProxy.accessDispatchVoid(new Object[]{labels}, this, changeQuickRedirect, false, 6197);
            return;
        }

        if (labelLayout.getWidth() == 0) {
            ViewTreeObserver viewTreeObserver = labelLayout.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onGlobalLayout() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6233)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6233);
                                return;
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                labelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                labelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // Space for labels is the name row's width minus the name text's width
                            // minus a 6dp gap. For example, a 600px row, a 250px name and a 12px
                            // gap leave 338px.
                            int label_container_width = findViewById(CashierResources.id.name_label_layout).getWidth() - findViewById(CashierResources.id.txt_cashier_pay_name).getWidth()
                                    - DimenUtils.dip2px(getContext(), 6);
                            addLabels(labels, label_container_width, labelLayout);
                        }
                    });
        } else {
            // When the layout is already measured, the gap comes from the payment-name
            // right-margin dimension resource instead of the fixed 6dp.
            int label_container_width = findViewById(CashierResources.id.name_label_layout).getWidth() - findViewById(CashierResources.id.txt_cashier_pay_name).getWidth()
                    - getContext().getResources().getDimensionPixelSize(CashierResources.dimen.cashier__payment_name_margin_right);
            addLabels(labels, label_container_width, labelLayout);
        }
    }

    /**
     * Adds labels in list order until their running width, each label's width plus one margin,
     * reaches the given container width.
     */
    private void addLabels(List<Label> labels, int label_container_width, ViewGroup labelContainer) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{labels, label_container_width, labelContainer}, this, changeQuickRedirect, false, 6198)) {
            PatchProxy.accessDispatchVoid(new Object[]{labels, label_container_width, labelContainer}, this, changeQuickRedirect, false, 6198);
            return;
        }

        // Clearing first keeps repeated refreshes from stacking duplicate labels.
        labelContainer.removeAllViews();
        int view_width = 0;
        for (int j = 0; j < labels.size(); j++) {
            View labelView = LabelViewFactory.createLabelView(labels.get(j), getContext());
            // A label the factory cannot build is skipped and adds no width.
            if (labelView == null) {
                continue;
            }
            // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the label's natural
            // width.
            labelView.measure(0, 0);
            int width = labelView.getMeasuredWidth();
            view_width += getContext().getResources().getDimensionPixelSize(PayResources.dimen.mpay__payment_label_margin_left_right) + width;
            // Stops at the first label that does not fit; later, shorter labels are not tried. For
            // example, with a 300px limit, an 8px margin and widths 120, 130 and 60, the totals
            // are 128 and 266 (both added), then 334, which stops the loop with two labels shown.
            if (view_width >= label_container_width) {
                return;
            }
            labelContainer.addView(labelView);
        }
    }

    /**
     * The tip text and dot appear only while showRedDot is true and the list page has a non-empty
     * red-dot tip; otherwise both are hidden.
     */
    private void updateRedDot() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6199)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6199);
            return;
        }

        if (showRedDot && cashierPayment.getMtPaymentListPage() != null
                && !TextUtils.isEmpty(cashierPayment.getMtPaymentListPage().getRedDotTip())) {
            tipText.setVisibility(VISIBLE);
            tipText.setText(cashierPayment.getMtPaymentListPage().getRedDotTip());
            redDotView.setVisibility(VISIBLE);
        } else {
            hideRedDot();//隐藏红点
        }
    }

    private void hideRedDot() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6200)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6200);
            return;
        }

        tipText.setVisibility(GONE);
        redDotView.setVisibility(GONE);
    }

    /**
     * Only add-on channels get a click handler on the bank area; for other channels this call
     * changes nothing. Calling it again replaces the earlier handler.
     */
    public void setOnClickChangingBankListener(ChangingBankListener changingBankListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{changingBankListener}, this, changeQuickRedirect, false, 6201)) {
            PatchProxy.accessDispatchVoid(new Object[]{changingBankListener}, this, changeQuickRedirect, false, 6201);
            return;
        }

        if (cashierPayment.isPaymentAddOn()) {
            bankSelectContainer.setOnClickListener(view -> onBankSelectClicked(changingBankListener, view));
        }
    }

    // 点击扣款银行区域：通知切换银行，并且之后不再显示红点
    private void onBankSelectClicked(ChangingBankListener changingBankListener, View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{changingBankListener, view}, this, changeQuickRedirect, false, 6203)) {
            PatchProxy.accessDispatchVoid(new Object[]{changingBankListener, view}, this, changeQuickRedirect, false, 6203);
            return;
        }

        // The listener is told first. Setting showRedDot to false then keeps later calls to
        // updateRedDot from showing the tip or dot again.
        changingBankListener.onChangingBank();
        showRedDot = false;
        hideRedDot();
    }

    public CashierPayment getData() {
        return cashierPayment;
    }

    /**
     * Only swaps the channel; the view, isSelected and the click handler are not updated until
     * refreshAndCheckValid or setOnClickChangingBankListener is called again.
     */
    public void setData(CashierPayment payment) {
        this.cashierPayment = payment;
    }

    /**
     * @param payMoney            支付总金额
     * @param selectedCashierPayment 当前选中的payment
     * @return 该支付方式是否可选
     */
    public boolean refreshAndCheckValid(float payMoney, CashierPayment selectedCashierPayment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payMoney, selectedCashierPayment}, this, changeQuickRedirect, false, 6202)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{payMoney, selectedCashierPayment}, this, changeQuickRedirect, false, 6202);
        }

        // Recomputed before drawing because enablePayment, through updateCheckBox, reads it during
        // updateView.
        isSelected = selectedCashierPayment == cashierPayment;

        COMPLEX_STATUS status = calculateStatus(payMoney);
        updateView(status);
        // These three are exactly the states drawn through disablePayment, so a false result
        // always matches a greyed row. Every other state is drawn enabled and returns true.
        if (status == COMPLEX_STATUS.ERROR || status == COMPLEX_STATUS.OVERAMOUNT || status == COMPLEX_STATUS.ALLBANKSINVALID) {
            return false;
        }
        return true;
    }

    /**
     * Called each time the bank selection area of an add-on channel is tapped.
     */
    public interface ChangingBankListener {
        void onChangingBank();
    }
}
