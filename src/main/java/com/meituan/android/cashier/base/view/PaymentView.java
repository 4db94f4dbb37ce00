/*
 * Renders one payment option row. bind stores the context and payment, then refresh recomputes the
 * status for the amount in yuan, applies the matching style and sets the name and attach icon. The
 * status decides whether the row is enabled, which hint text and colour show, whether labels
 * appear and how tall the row is. Child views are looked up once in onFinishInflate, so the row
 * must be inflated from a layout with those ids before bind runs. updateStatus is public so
 * callers can re-check status and the check mark for a new amount or selection without rebinding.
 */
package com.meituan.android.cashier.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResources;
import com.meituan.android.cashier.base.utils.CashierListUtils;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.android.pay.utils.LabelViewFactory;
import com.meituan.android.pay.model.bean.Label;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.android.paycommon.lib.utils.PayResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 一个支付方式条目
 */
public class PaymentView extends LinearLayout {

    /**
     * Static redirect; when it is set and PatchProxy supports a method's index, that method's body
     * is skipped in favour of the dispatched call.
     */
    public static ChangeQuickRedirect patchRedirect;

    private View layoutPayItem;

    private ImageView payIcon;

    private TextView payNameText;

    private TextView payDescText;

    private CheckBox payCheckBox;

    private LinearLayout labelLayout;

    private LinearLayout nameAndLabelLayout;

    private ImageView attachIcon;

    /**
     * Set by bind and used by showStatusInfo to resolve text colours, so styling depends on bind
     * having run first.
     */
    private Context context;

    private CashierPayment cashierPayment;

    /**
     * Starts as NORMAL. updateStatus compares new results against it so it can restyle only on a
     * change, and applyStatusStyle switches on it.
     */
    private CashierPayment.PAYMENT_STATUS paymentStatus = CashierPayment.PAYMENT_STATUS.NORMAL;

    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6219)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6219);
            return;
        }
        layoutPayItem = findViewById(CashierResources.id.layout_cashier_pay_item);
        payIcon = (ImageView) findViewById(CashierResources.id.cashier_pay_icon);
        payNameText = (TextView) findViewById(CashierResources.id.txt_cashier_pay_name);
        payDescText = (TextView) findViewById(CashierResources.id.txt_cashier_pay_desc);
        payCheckBox = (CheckBox) findViewById(CashierResources.id.ckb_cashier_pay_check);
        labelLayout = (LinearLayout) findViewById(CashierResources.id.label_layout);
        nameAndLabelLayout = (LinearLayout) findViewById(CashierResources.id.name_and_label_layout);
        attachIcon = (ImageView) findViewById(CashierResources.id.attach_icon);

        // A non-negative id from the pay provider replaces the checkbox button drawable; a
        // negative result keeps the drawable from the layout.
        int resourceId = PayResourceUtils.getResourceId(MTPayProvider.ResourceId.CASHIER__CBOX_PAYTYPE);
        if (resourceId >= 0) {
            payCheckBox.setButtonDrawable(resourceId);
        }
        super.onFinishInflate();
    }

    public void bind(Context context, CashierPayment cashierPayment, CashierPayment selectedBankCard, float payMoneyAsYuan) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, cashierPayment, selectedBankCard, new Float(payMoneyAsYuan)}, this, patchRedirect, false, 6220)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, cashierPayment, selectedBankCard, new Float(payMoneyAsYuan)}, this, patchRedirect, false, 6220);
            return;
        }
        this.context = context;
        this.cashierPayment = cashierPayment;
        refresh(selectedBankCard, payMoneyAsYuan);
    }

    private void refresh(CashierPayment selectedBankCard, float payMoneyAsYuan) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{selectedBankCard, new Float(payMoneyAsYuan)}, this, patchRedirect, false, 6221)) {
            PatchProxy.accessDispatchVoid(new Object[]{selectedBankCard, new Float(payMoneyAsYuan)}, this, patchRedirect, false, 6221);
            return;
        }

        // updateStatus restyles only when the status changes, and a fresh bind may carry the same
        // status as the previous one. applyStatusStyle is therefore called again here so every
        // newly bound payment gets styled; the name and icon are set afterwards.
        updateStatus(payMoneyAsYuan, selectedBankCard);
        applyStatusStyle();
        updateNameAndIcon();
    }

    private void showLabels(List<Label> labels) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{labels}, this, patchRedirect, false, 6222)) {
            PatchProxy.accessDispatchVoid(new Object[]{labels}, this, patchRedirect, false, 6222);
            return;
        }
        labelLayout.removeAllViews();
        // The space left for labels is the row width minus the name text width and its right
        // margin. This needs a row that has already been laid out, which updateLabels ensures.
        int maxWidth = nameAndLabelLayout.getWidth() - payNameText.getWidth()
                - getContext().getResources().getDimensionPixelSize(CashierResources.dimen.cashier__payment_name_margin_right);
        int totalWidth = 0;
        // Tries at most three labels. measure(0, 0) passes unspecified specs, so each label
        // reports its natural width. The running total adds a side margin per label, and the first
        // label whose total reaches maxWidth is not added, nor any after it. Example: maxWidth 200
        // and labels 80 wide with margin 10 give totals 90 and 180, both added, then 270, which
        // stops the loop with two labels shown.
        for (int i = 0; i < labels.size() && i < 3; i++) {
            View view = LabelViewFactory.createLabelView(labels.get(i), getContext());
            view.measure(0, 0);
            totalWidth += view.getMeasuredWidth() + getContext().getResources().getDimensionPixelSize(CashierResources.dimen.mpay__payment_label_margin_left_right);
            if (totalWidth >= maxWidth) {
                break;
            }
            labelLayout.addView(view);
        }
    }

    public void updateStatus(float payMoneyAsYuan, CashierPayment selectedBankCard) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(payMoneyAsYuan), selectedBankCard}, this, patchRedirect, false, 6223)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(payMoneyAsYuan), selectedBankCard}, this, patchRedirect, false, 6223);
            return;
        }

        // Restyling happens only when the recomputed status differs from the stored one; the check
        // mark is refreshed on every call.
        if (paymentStatus != cashierPayment.getStatusConsideringPayMoney(payMoneyAsYuan)) {
            paymentStatus = cashierPayment.getStatusConsideringPayMoney(payMoneyAsYuan);
            applyStatusStyle();
        }
        updateChecked(selectedBankCard);
    }

    @MTPaySuppressFBWarnings("DB_DUPLICATE_SWITCH_CLAUSES")
    private void applyStatusStyle() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6224)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6224);
            return;
        }
        // NORMAL, any unlisted status, and NORMAL_LITTLE_ERROR all enable the row and show labels,
        // differing only in hint colour. Both UNNORMAL statuses disable the row and hide labels;
        // over-amount shows the exceed description instead of the status info.
        switch (paymentStatus) {
            case NORMAL:
            default:
                enableViews();
                showStatusInfo(cashierPayment.getStatusInfo(), CashierResources.color.paycommon_text_color_3);
                updateLabels();
                break;
            case NORMAL_LITTLE_ERROR:
                enableViews();
                showStatusInfo(cashierPayment.getStatusInfo(), CashierResources.color.paycommon_serious_error_text_color);
                updateLabels();
                break;
            case UNNORMAL_ERROR:
                disableViews();
                showStatusInfo(cashierPayment.getStatusInfo(), CashierResources.color.paycommon_text_color_4);
                hideLabels();
                break;
            case UNNORMAL_OVER_AMOUNT:
                disableViews();
                showStatusInfo(cashierPayment.getExceedDesc(), CashierResources.color.paycommon_text_color_4);
                hideLabels();
                break;
        }
    }

    private void updateChecked(CashierPayment selectedBankCard) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{selectedBankCard}, this, patchRedirect, false, 6225)) {
            PatchProxy.accessDispatchVoid(new Object[]{selectedBankCard}, this, patchRedirect, false, 6225);
            return;
        }
        // Selection is matched by reference rather than equals, so the caller must pass the very
        // CashierPayment instance it bound. The selected row also requests focus.
        if (cashierPayment == selectedBankCard) {
            requestFocus();
            payCheckBox.setChecked(true);
        } else {
            payCheckBox.setChecked(false);
        }
    }

    private void disableViews() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6226)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6226);
            return;
        }
        // Disables every part of the row and loads the disabled icon URL, passing the default
        // payment picture in both drawable slots. If the payment has no icon object, the current
        // picture stays.
        layoutPayItem.setEnabled(false);
        payDescText.setEnabled(false);
        payCheckBox.setEnabled(false);
        payNameText.setEnabled(false);
        labelLayout.setEnabled(false);
        nameAndLabelLayout.setEnabled(false);
        if (cashierPayment.getIcon() != null) {
            ImageLoadUtils.loadImage(cashierPayment.getIcon().getDisable(), payIcon, CashierResources.drawable.mpay__payment_default_pic, CashierResources.drawable.mpay__payment_default_pic);
        }
    }

    private void enableViews() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6227)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6227);
            return;
        }
        // Mirror of disableViews: enables every part of the row and loads the enabled icon URL.
        layoutPayItem.setEnabled(true);
        payDescText.setEnabled(true);
        payCheckBox.setEnabled(true);
        payNameText.setEnabled(true);
        labelLayout.setEnabled(true);
        nameAndLabelLayout.setEnabled(true);
        if (cashierPayment.getIcon() != null) {
            ImageLoadUtils.loadImage(cashierPayment.getIcon().getEnable(), payIcon, CashierResources.drawable.mpay__payment_default_pic, CashierResources.drawable.mpay__payment_default_pic);
        }
    }


    /**
     * 显示不同状态下的提示
     */
    private void showStatusInfo(@Nullable String statusInfo, int res) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{statusInfo, new Integer(res)}, this, patchRedirect, false, 6228)) {
            PatchProxy.accessDispatchVoid(new Object[]{statusInfo, new Integer(res)}, this, patchRedirect, false, 6228);
            return;
        }
        // A non-empty hint is shown in the given colour resource and the row gets the taller
        // height. An empty or null hint hides the text and uses the shorter height, so the row
        // height always matches whether the hint is visible.
        if (!TextUtils.isEmpty(statusInfo)) {
            payDescText.setVisibility(VISIBLE);
            payDescText.setText(statusInfo);
            payDescText.setVisibility(VISIBLE);
            payDescText.setTextColor(context.getResources().getColor(res));
            setPaymnetHeightInPixel(getResources().getDimensionPixelSize(CashierResources.dimen.cashier__payment_height_with_status_info));
        } else {
            payDescText.setVisibility(GONE);
            setPaymnetHeightInPixel(getResources().getDimensionPixelSize(CashierResources.dimen.cashier__payment_height_without_status_info));
        }
    }


    /**
     * 设置title和iconurl
     */
    private void updateNameAndIcon() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6229)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6229);
            return;
        }
        String title = cashierPayment.getName();
        payNameText.setText(title);
        // The attach icon is shown only when its URL is non-empty; otherwise it is set to GONE and
        // takes no space.
        if (!TextUtils.isEmpty(cashierPayment.getAttachIcon())) {
            ImageLoadUtils.loadImage(cashierPayment.getAttachIcon(), attachIcon);
            attachIcon.setVisibility(VISIBLE);
        } else {
            attachIcon.setVisibility(GONE);
        }
    }

    private void updateLabels() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6230)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6230);
            return;
        }
        // Clears old label views before anything is measured or added, so repeated calls do not
        // stack labels.
        labelLayout.setVisibility(VISIBLE);
        labelLayout.removeAllViews();

        final List<Label> labels = cashierPayment.getLabels();
        if (!CashierListUtils.isEmpty(labels)) {
            nameAndLabelLayout.setVisibility(VISIBLE);
            labelLayout.setVisibility(VISIBLE);
            if (nameAndLabelLayout.getWidth() == 0) { // 宽度尚未确定时，等布局完成后再添加标签
                // The listener removes itself on its first callback, so labels are added only
                // once; API 16 renamed the removal method, hence the version split. The labels
                // list used is the one captured at this call.
                labelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public ChangeQuickRedirect patchRedirect;

                    @SuppressWarnings("deprecation")
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6239)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6239);
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 16) {
                            labelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            labelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        showLabels(labels);
                    }
                });
            } else {
                showLabels(labels);
            }
        } else {
            // With no labels, the label area is hidden.
            labelLayout.setVisibility(GONE);
        }
    }

    private void hideLabels() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6231)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6231);
            return;
        }
        // Clears the views as well as hiding them, so a later updateLabels rebuilds the labels
        // from scratch.
        labelLayout.setVisibility(GONE);
        labelLayout.removeAllViews();
    }

    private void setPaymnetHeightInPixel(int heightInPixel) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(heightInPixel)}, this, patchRedirect, false, 6232)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(heightInPixel)}, this, patchRedirect, false, 6232);
            return;
        }
        // LayoutParams here resolves to LinearLayout.LayoutParams through the superclass. A fresh
        // full-width instance replaces the item's old params, so any margins or weight set on it
        // in the layout are reset.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, heightInPixel);
        layoutPayItem.setLayoutParams(layoutParams);
    }
}
