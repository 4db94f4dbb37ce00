/*
 * Static helpers that fill payment-selection views from payment and cash-desk models. They cover
 * the name and extension, icon, description and labels of a payment row, the speed-bonus tip, the
 * discount detail view, and the two amount texts of a balance-plus-other combined payment.
 * bindPaymentView uses bindPaymentName for its two name fields, and updateDiscountView decides
 * through the private shouldShowDiscount; the other methods stand alone. Every method first asks
 * PatchProxy whether patchRedirect takes over the call and runs its own body only when it does
 * not. Views are looked up by id or tag inside a given item view or a fragment's root view.
 */
package com.meituan.android.pay.utils;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.CashDesk;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscount;
import com.meituan.android.pay.model.bean.commondeduct.SpeedBonus;
import com.meituan.android.pay.model.bean.payment.BalanceCombinePayment;
import com.meituan.android.pay.model.PayTypeUtils;
import com.meituan.android.pay.model.PaymentUtils;
import com.meituan.android.pay.widget.view.label.DiscountDetailView;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.paybase.utils.NumberUtils;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.android.paycommon.lib.utils.PayUtils;
import com.meituan.android.paycommon.lib.widgets.PayLabelContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public final class PaymentViewBinder {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * A null payment leaves both views untouched. A non-null payment writes the name only when it
     * is non-empty, so an empty name keeps whatever paymentName already showed. It always
     * overwrites paymentNameExt: it uses the card info's extension unless the pay type is a
     * balance type, and an empty string otherwise.
     */
    public static void bindPaymentName(Payment payment, TextView paymentName, TextView paymentNameExt) {
        Object[] args = new Object[]{payment, paymentName, paymentNameExt};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, true, "742cb3c791dae1cf2758491ae93b8d36",
                             4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object) null, redirect, true, "742cb3c791dae1cf2758491ae93b8d36");
        } else if (payment != null) {
            String name = payment.getName();
            String nameExt = "";
            if (payment.getCardInfo() != null) {
                if (!TextUtils.isEmpty(payment.getCardInfo().getNameExt())) {
                    if (!PayTypeUtils.isBalanceType(payment.getPayType())) {
                        nameExt = payment.getCardInfo().getNameExt();
                    }
                }
            }

            if (!TextUtils.isEmpty(name)) {
                paymentName.setText(name);
            }

            if (!TextUtils.isEmpty(nameExt)) {
                paymentNameExt.setText(nameExt);
            } else {
                // Clearing here keeps an extension set by an earlier call on the same view from
                // staying visible for a payment that has none.
                paymentNameExt.setText("");
            }

        }
    }

    /**
     * Does nothing for a null itemView; hides the row (GONE, 8) for a null payment, otherwise
     * shows it (VISIBLE, 0) and fills it. The row must contain bank_name, bank_name_ext,
     * bank_icon, bank_desc and label_container, because the found views are used without null
     * checks. Selectable payments with status 2 get a description and no labels. Other selectable
     * payments get labels and no description. Unselectable payments hide labels and get a
     * description.
     */
    public static void bindPaymentView(View itemView, Payment payment) {
        Object[] args = new Object[]{itemView, payment};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, true, "f2fd7ae0ed5a49dcc5b7dcee4023045b",
                             4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object) null, redirect, true, "f2fd7ae0ed5a49dcc5b7dcee4023045b");
        } else if (itemView != null) {
            if (payment == null) {
                itemView.setVisibility(8);
            } else {
                itemView.setVisibility(0);
                TextView nameView = (TextView) itemView.findViewById(R.id.bank_name);
                TextView nameExtView = (TextView) itemView.findViewById(R.id.bank_name_ext);
                bindPaymentName(payment, nameView, nameExtView);
                ImageView iconView = (ImageView) itemView.findViewById(R.id.bank_icon);
                TextView descView = (TextView) itemView.findViewById(R.id.bank_desc);
                PayLabelContainer labelContainer = (PayLabelContainer) itemView.findViewById(R.id.label_container);
                String exceedDesc;
                // This branch runs when the payment is selectable and uses the normal text
                // colour; the unselectable branch below uses the disable colour. The colours
                // follow the condition.
                if (PaymentUtils.isPaymentSelectable(payment)) {
                    nameView.setTextColor(itemView.getResources().getColor(R.color.paycommon__text_normal));
                    nameExtView.setTextColor(itemView.getResources().getColor(R.color.paycommon__text_normal));
                    if (payment.getStatus()
                        == 2) {
                        // A payment that isPaymentDone accepts shows its exceed description; any
                        // other shows its status info. An empty result hides descView rather than
                        // showing blank text.
                        if (PaymentUtils.isPaymentDone(payment)) {

                            exceedDesc = payment.getExceedDesc();
                        } else {

                            exceedDesc = payment.getStatusInfo();
                        }

                        if (!TextUtils.isEmpty(exceedDesc)) {
                            descView.setText(exceedDesc);
                            descView.setVisibility(0);
                        } else {
                            descView.setVisibility(8);
                        }

                        labelContainer.setVisibility(8);
                    } else {
                        // Existing children are removed before the container is shown and given
                        // this payment's labels; an empty label list hides the container instead.
                        if (!CollectionUtils.isEmpty(payment.getLabels())) {
                            labelContainer.removeAllViews();
                            labelContainer.setVisibility(0);
                            labelContainer.setLabels(payment.getLabels());
                        } else {
                            labelContainer.setVisibility(8);
                        }

                        descView.setVisibility(8);
                    }

                    if (payment.getIcon() != null) {
                        if (!TextUtils.isEmpty(payment.getIcon().getEnable())) {
                            ImageLoadUtils.loadImage(payment
                                                     .getIcon()
                                                     .getEnable(), iconView, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
                            // Returning here skips the default-picture line below, which is only
                            // reached when the icon is missing or its enable URL is empty.
                            return;
                        }
                    }

                    iconView.setImageResource(R.drawable.mpay__payment_default_pic);
                } else {
                    nameView.setTextColor(itemView.getResources().getColor(R.color.paycommon__text_disable));
                    nameExtView.setTextColor(itemView.getResources().getColor(R.color.paycommon__text_disable));
                    labelContainer.setVisibility(8);
                    // Same choice between exceed description and status info as in the selectable
                    // status-2 case, applied to every unselectable payment.
                    if (PaymentUtils.isPaymentDone(payment)) {

                        exceedDesc = payment.getExceedDesc();
                    } else {

                        exceedDesc = payment.getStatusInfo();
                    }

                    if (!TextUtils.isEmpty(exceedDesc)) {
                        descView.setText(exceedDesc);
                        descView.setVisibility(0);
                    } else {
                        descView.setVisibility(8);
                    }

                    if (payment.getIcon() != null) {
                        // Unselectable rows load the disable icon variant instead of the enable
                        // one, with the same fallback to the default picture.
                        if (!TextUtils.isEmpty(payment.getIcon().getDisable())) {
                            ImageLoadUtils.loadImage(payment
                                                     .getIcon()
                                                     .getDisable(), iconView, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
                            return;
                        }
                    }

                    iconView.setImageResource(R.drawable.mpay__payment_default_pic);
                }
            }
        }
    }

    /**
     * Shows the no-support tip only when the cash desk has a speed bonus, no deduct-switch
     * discount is found and the tip text is non-empty. Every other case hides the view and clears
     * its text, so speedBonusTips must be non-null.
     */
    public static void bindSpeedBonusTips(TextView speedBonusTips, CashDesk cashDesk, PaymentItem paymentItem) {
        Object[] args = new Object[]{speedBonusTips, cashDesk, paymentItem};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, true, "3aa41d63a62713291e2542d92afbd6ad",
                             4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object) null, redirect, true, "3aa41d63a62713291e2542d92afbd6ad");
        } else if (cashDesk == null) {
            speedBonusTips.setVisibility(8);
            speedBonusTips.setText("");
        } else {
            SpeedBonus speedBonus = cashDesk.getSpeedBonus();
            if (!PaymentUtils.hasSpeedBonus(speedBonus)) {
                speedBonusTips.setVisibility(8);
                speedBonusTips.setText("");
            } else {
                DeductSwitchDiscount discount;
                // A given paymentItem is used even when its discount is null; the cash desk's
                // trans info is consulted only when no item is passed.
                if (paymentItem != null) {
                    discount = paymentItem.getDeductSwitchDiscount();
                } else if (cashDesk.getTransInfo() != null) {
                    discount = cashDesk.getTransInfo().getDeductSwitchDiscount();
                } else {
                    discount = null;
                }

                if (discount == null && !TextUtils.isEmpty(speedBonus.getNoSupportTips())) {
                    speedBonusTips.setVisibility(0);
                    speedBonusTips.setText(speedBonus.getNoSupportTips());
                } else {
                    speedBonusTips.setVisibility(8);
                    speedBonusTips.setText("");
                }

            }
        }
    }

    /**
     * Returns true when three tests pass: the item is absent or its pay type is not
     * discount-excluded, isUseCombine2 holds for the cash desk, and the cash desk has combine
     * labels for the item. With a null paymentItem, the result rests only on the last two tests.
     * The && chain stops at the first false, so later helpers are not called after an earlier test
     * fails.
     */
    private static boolean shouldShowDiscount(CashDesk cashDesk, PaymentItem paymentItem) {
        Object[] args = new Object[]{cashDesk, paymentItem};
        ChangeQuickRedirect redirect = patchRedirect;
        return PatchProxy.isSupport(args, (Object) null, redirect, true, "7907b13a6f37488f63ba768ee1827d73",
                             4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(args, (Object) null, redirect,
                                                                                                  true, "7907b13a6f37488f63ba768ee1827d73") : (paymentItem
                == null || !PayTypeUtils.isDiscountExcluded(paymentItem.getPayType())) && PaymentUtils.isUseCombine2(
            cashDesk) && PaymentUtils.hasCombineLabels(cashDesk, paymentItem);
    }

    /**
     * Does nothing unless the fragment and its view exist. The discount view is kept under the id
     * mpay__discount_view, so a view created by one call is found and reused by the next. When the
     * discount should not show, that view is hidden, not removed.
     */
    public static void updateDiscountView(Fragment outFragment, CashDesk cashDesk, PaymentItem curPaymentItem) {
        Object[] args = new Object[]{outFragment, cashDesk, curPaymentItem};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, true, "c3730f3ae0e14b0b22ec5d91523c27ad",
                             4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object) null, redirect, true, "c3730f3ae0e14b0b22ec5d91523c27ad");
        } else if (outFragment != null && outFragment.getView() != null) {
            View discountView;
            if (shouldShowDiscount(cashDesk, curPaymentItem)) {
                discountView = outFragment.getView().findViewById(R.id.mpay__discount_view);
                // An existing detail view is made fully visible again, since the hide branch below
                // may have set it to GONE, and then gets the current amount.
                if (discountView instanceof DiscountDetailView) {
                    DiscountDetailView detailView = (DiscountDetailView) discountView;
                    detailView.setAllViewVisibility(0);
                    detailView.setDiscountAmount(PaymentUtils.calcDiscountAmount(cashDesk, curPaymentItem).floatValue());
                } else {
                    // First showing: a new detail view with no tip is given the shared id and
                    // appended to price_label_container, which must exist in the fragment's
                    // layout.
                    LinearLayout labelContainer = (LinearLayout) outFragment
                            .getView()
                            .findViewById(R.id.price_label_container);
                    DiscountDetailView detailView = new DiscountDetailView(outFragment.getContext());
                    detailView.setDiscountTip(null);
                    detailView.setId(R.id.mpay__discount_view);
                    detailView.setDiscountAmount(PaymentUtils.calcDiscountAmount(cashDesk, curPaymentItem).floatValue());
                    labelContainer.addView(detailView);
                }

                // 10 dp is converted to pixels for the device density and passed for all four
                // sides of the detail checkbox, which is skipped when the layout lacks it.
                int padding = DensityUtils.dp2px(outFragment.getContext(), 10.0F);
                CheckBox detailCheckBox = (CheckBox) outFragment.getView().findViewById(R.id.mpay__detail_checkbox);
                if (detailCheckBox != null) {
                    PayUtils.setPadding(detailCheckBox, padding, padding, padding, padding);
                }
            } else {
                discountView = outFragment.getView().findViewById(R.id.mpay__discount_view);
                if (discountView != null) {
                    discountView.setVisibility(8);
                }
            }

        }
    }

    /**
     * Fills the balance and the other payment's text views with the mpay__balance_combine_name_ext
     * format. Each view is found by a tag equal to its entry's pay type. cashDesk must be non-null
     * once the fragment view exists, because its detail list is read without a check.
     */
    public static void updateBalanceCombineText(float payAmount, CashDesk cashDesk, Fragment outFragment) {
        Object[] args = new Object[]{payAmount, cashDesk, outFragment};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, true, "93521eb3c8d20ef12ff06ff59cb4d547",
                             4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object) null, redirect, true, "93521eb3c8d20ef12ff06ff59cb4d547");
        } else if (outFragment != null && outFragment.getView() != null) {
            List<BalanceCombinePayment> detailList = cashDesk.getBalanceCombineDetailList();
            if (!CollectionUtils.isEmpty(detailList)) {
                // Only a list of exactly two entries is handled; an empty list or any other size
                // leaves both views as they were.
                if (detailList.size() == 2) {
                    float balance = 0.0F;
                    TextView balanceView = null;
                    TextView otherView = null;
                    BalanceCombinePayment otherPayment = null;
                    Iterator<BalanceCombinePayment> iterator = detailList.iterator();

                    // Each entry is routed by pay type: a balance entry supplies the balance view
                    // and amount, any other entry supplies the other view and payment. With two
                    // balance entries the later one wins, and otherPayment stays null.
                    while (iterator.hasNext()) {
                        BalanceCombinePayment combinePayment = iterator.next();
                        if (PayTypeUtils.isBalanceType(combinePayment.getPayType())) {
                            balanceView = (TextView) outFragment.getView().findViewWithTag(combinePayment.getPayType());
                            balance = combinePayment.getBalance();
                        } else {
                            otherView = (TextView) outFragment.getView().findViewWithTag(combinePayment.getPayType());
                            otherPayment = combinePayment;
                        }
                    }

                    // The deduction is computed once and used for both texts. The balance view
                    // shows it directly, and the other view shows NumberUtils.subtract of the
                    // minimum pay amount and this deduction. A tag with no matching view skips
                    // only that text.
                    BigDecimal balanceDeduct = PaymentUtils.calcDeductAmountForBalance(balance, cashDesk, otherPayment);
                    if (balanceView != null) {
                        balanceView.setText(String.format(outFragment.getString(R.string.mpay__balance_combine_name_ext),
                                                    new Object[]{balanceDeduct}));
                    }

                    if (otherView != null) {
                        otherView.setText(String.format(outFragment.getString(R.string.mpay__balance_combine_name_ext),
                                                    new Object[]{NumberUtils.subtract(Float.valueOf(PaymentUtils.calcMinimumPayAmount(cashDesk, payAmount, otherPayment)), balanceDeduct)}));
                    }
                }

            }
        }
    }
}
