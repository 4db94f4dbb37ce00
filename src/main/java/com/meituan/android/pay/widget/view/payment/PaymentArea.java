/*
 * Builds the wallet payment section as a vertical LinearLayout and routes the user actions on it.
 * createView adds rows in this order: the balance view, one row per recommended payment, the
 * more-payments entrance when its text is set, and at most one deduct row. The small listener
 * classes hold this area plus the row data and call its static handlers. Those handlers update the
 * payment models, open a bank-selection dialog on the fragment's child fragment manager, and pass
 * the event to the optional UserSession listener. Each handler reads the listener fields when it
 * runs, so the setters can be called after the views are built.
 */
package com.meituan.android.pay.widget.view.payment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.dialogfragment.SelectBankDialogFragment;
import com.meituan.android.pay.hellodialog.SelectBankDialog;
import com.meituan.android.pay.model.PayTypeUtils;
import com.meituan.android.pay.model.PaymentListUtils;
import com.meituan.android.pay.model.bean.payment.MTPayment;
import com.meituan.android.pay.model.bean.payment.WalletPayment;
import com.meituan.android.pay.model.bean.selectdialog.MtPaymentListPage;
import com.meituan.android.pay.model.bean.selectdialog.WalletPaymentListPage;
import com.meituan.android.pay.utils.WalletPaymentUtils;
import com.meituan.android.pay.widget.view.commondeduct.BalanceCombineDeductView;
import com.meituan.android.pay.widget.view.commondeduct.CommonDeductView;
import com.meituan.android.pay.widget.view.commondeduct.SpeedBonusDeductView;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * 支付方式
 */
public class PaymentArea {

    /**
     * Redirect field read by PatchProxy. Every method here that checks it runs PatchProxy's
     * dispatch instead of its own body when PatchProxy reports support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when the constructor receives a WalletPayment, otherwise it stays null. createView
     * and the handlers read it without null checks, so they rely on a WalletPayment having been
     * passed.
     */
    private WalletPayment walletPayment;
    /**
     * Optional receiver of user events. Every handler checks it for null, so leaving it unset
     * simply drops the notifications.
     */
    private UserSession listener;
    /**
     * External click handler used only by dispatchMoreClick. A null value makes that call do
     * nothing.
     */
    private View.OnClickListener moreClickListener;

    public PaymentArea(PayableItem payment) {
        // When PatchProxy handles construction, the instanceof check below is skipped and
        // walletPayment is not set here.
        if (PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, "7ff9aab23ec0a41b612a66601fa0fc40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payment}, this, changeQuickRedirect, false, "7ff9aab23ec0a41b612a66601fa0fc40");
            return;
        }
        // Any other PayableItem type is ignored, which leaves walletPayment null.
        if (payment instanceof WalletPayment) {
            walletPayment = (WalletPayment) payment;
        }
    }

    /**
     * Builds a new layout on every call, so two calls give two independent view trees bound to the
     * same walletPayment. The fragment supplies the context for all child views and the child
     * fragment manager the dialogs use later.
     */
    public LinearLayout createView(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "9416ae99428850dc0d8614ee0cb60cfd", 4611686018427387904L)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "9416ae99428850dc0d8614ee0cb60cfd");
        }
        LinearLayout paymentsLayout = new LinearLayout(fragment.getContext());
        paymentsLayout.setOrientation(LinearLayout.VERTICAL);
        // Full width, with a height that wraps the rows added below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paymentsLayout.setLayoutParams(params);

        // Logged once per build, before any row is added.
        AnalyseUtils.logEvent("WalletPayArea", "initPayment", null);

        // The order of the add calls is the order of the rows on screen: balance, recommended
        // payments, more entrance, deduct row.
        addBalanceView(paymentsLayout, fragment);

        addRecommendPayments(paymentsLayout, fragment);

        // Runs after the recommended rows are built and before the more entrance and the deduct
        // row read walletPayment.
        WalletPaymentUtils.process(walletPayment);

        addMorePaymentEntrance(paymentsLayout, fragment);

        addDeductView(paymentsLayout);

        return paymentsLayout;
    }

    /**
     * The balance row is added unconditionally and always comes first.
     */
    private void addBalanceView(LinearLayout paymentsLayout, Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{paymentsLayout, fragment}, this, changeQuickRedirect, false, "779151f8428a7195f8cc234c29b85afb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paymentsLayout, fragment}, this, changeQuickRedirect, false, "779151f8428a7195f8cc234c29b85afb");
            return;
        }
        WalletPaymentView balanceView = new WalletPaymentView(fragment.getContext());
        balanceView.setWalletPayment(walletPayment);
        paymentsLayout.addView(balanceView);
    }

    private void addRecommendPayments(LinearLayout paymentsLayout, Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{paymentsLayout, fragment}, this, changeQuickRedirect, false, "8d1d31e295a331e3d6e1e8e2ee79ad39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paymentsLayout, fragment}, this, changeQuickRedirect, false, "8d1d31e295a331e3d6e1e8e2ee79ad39");
            return;
        }
        //支付方式
        List<MTPayment> paymentList = walletPayment.getRecommendPayment();
        // A null or empty recommended list adds no payment rows. Otherwise the rows appear in list
        // order.
        if (!CollectionUtils.isEmpty(paymentList)) {
            for (int i = 0; i < paymentList.size(); i++) {
                // Each payment gets its own view and its own type-specific listeners from
                // createPaymentItem.
                PaymentItemView item = createPaymentItem(fragment, paymentList.get(i));
                paymentsLayout.addView(item);
            }
        }
    }

    private void addMorePaymentEntrance(LinearLayout paymentsLayout, Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{paymentsLayout, fragment}, this, changeQuickRedirect, false, "701de067455da0bac7fa2268fe304835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paymentsLayout, fragment}, this, changeQuickRedirect, false, "701de067455da0bac7fa2268fe304835");
            return;
        }
        // 更多支付方式入口
        if (!TextUtils.isEmpty(walletPayment.getAllPayTypesEntrance())) {
            // Reached only when the entrance text is non-empty. With null or empty text, no
            // entrance, red dot or click handler is created.
            View moreView = inflateMoreView(fragment.getContext());
            paymentsLayout.addView(moreView);
            // Styling runs after the view is added to the layout and overrides the inflated
            // padding and height.
            styleMoreView(fragment.getContext(), moreView);
            TextView morePaymentText = (TextView) moreView.findViewById(R.id.mpay__more_payment);
            morePaymentText.setText(walletPayment.getAllPayTypesEntrance());

            ImageView redDot = (ImageView) moreView.findViewById(R.id.red_dot);
            // The dot is made visible only when the wallet list page exists and carries a
            // non-empty red-dot tip. Otherwise its visibility stays as inflated.
            if ((walletPayment.getWalletPaymentListPage() != null && !TextUtils.isEmpty(walletPayment.getWalletPaymentListPage().getRedDotTip()))) {
                redDot.setVisibility(View.VISIBLE);
            }
            // The listener keeps this area, the dot and the fragment, so a click can hide the dot
            // and open the dialog on this fragment.
            moreView.setOnClickListener(PaymentMoreClickListener.create(this, redDot, fragment));
        }
    }

    /**
     * Handles the more-entrance click in a fixed order: the dot is hidden, the wallet payment list
     * opens if a list page exists, the listener is told, and the click is logged. The dot stays
     * hidden afterwards even when no dialog opened.
     */
    public static void onMoreEntranceClick(PaymentArea area, ImageView redDot, Fragment fragment, View view) {
        if (PatchProxy.isSupport(new Object[]{area, redDot, fragment, view}, null, changeQuickRedirect, true, "b00538d88c973c6c1c0cff00a967eecf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area, redDot, fragment, view}, null, changeQuickRedirect, true, "b00538d88c973c6c1c0cff00a967eecf");
            return;
        }
        redDot.setVisibility(View.GONE);
        area.showWalletPaymentList(fragment, area.walletPayment);
        if (area.listener != null) {
            area.listener.onMorePaymentClick(view);
        }
        AnalyseUtils.logClick("b_pay_6vedy2lc_mc", (Map<String, Object>) null);
    }

    /**
     * Adds at most one deduct row, and the speed bonus wins. If there is both a speed bonus and a
     * balance-combine deduct, only the speed-bonus row appears; if there is neither, nothing is
     * added.
     */
    private void addDeductView(LinearLayout paymentsLayout) {
        if (PatchProxy.isSupport(new Object[]{paymentsLayout}, this, changeQuickRedirect, false, "4bc430f4fa9a2182ce4499c93c992ac0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paymentsLayout}, this, changeQuickRedirect, false, "4bc430f4fa9a2182ce4499c93c992ac0");
            return;
        }
        if (walletPayment.getSpeedBonus() != null) {
            CommonDeductView deductView;
            deductView = new SpeedBonusDeductView(paymentsLayout.getContext());
            deductView.bindDeduct(walletPayment.getSpeedBonus());
            paymentsLayout.addView(deductView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The listener keeps this row, so each toggle reports which deduct view changed.
            deductView.setOnCheckedListener(SpeedBonusCheckListener.create(this, deductView));

        } else if (walletPayment.getBalanceCombineDeduct() != null) {
            CommonDeductView deductView;
            deductView = new BalanceCombineDeductView(paymentsLayout.getContext());
            deductView.bindDeduct(walletPayment.getBalanceCombineDeduct());
            paymentsLayout.addView(deductView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            deductView.setOnCheckedListener(BalanceCombineCheckListener.create(this, deductView));
        }
    }

    /**
     * Speed-bonus and balance-combine toggles reach the listener through the same onDeductChanged
     * call. They are told apart by the deduct view passed along.
     */
    public static void onSpeedBonusChecked(PaymentArea area, CommonDeductView deductView, CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{area, deductView, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "82a9ea0bb23578efda77929fa864019e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area, deductView, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "82a9ea0bb23578efda77929fa864019e");
            return;
        }
        if (area.listener != null) {
            area.listener.onDeductChanged(deductView, buttonView, isChecked);
        }
    }

    /**
     * The same relay as onSpeedBonusChecked, for the balance-combine row. No model is updated
     * here; only the listener is told.
     */
    public static void onBalanceCombineChecked(PaymentArea area, CommonDeductView deductView, CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{area, deductView, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4a81821680d8dbf3082ee84615962138", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area, deductView, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4a81821680d8dbf3082ee84615962138");
            return;
        }
        if (area.listener != null) {
            area.listener.onDeductChanged(deductView, buttonView, isChecked);
        }
    }

    /**
     * The pay type is tested in a fixed order: value card, then update-agreement, then card pay. A
     * type matching several tests gets the view of the first match. Any other type gets a plain
     * PaymentItemView with no extra listener.
     */
    private PaymentItemView createPaymentItem(final Fragment fragment, MTPayment payment) {
        if (PatchProxy.isSupport(new Object[]{fragment, payment}, this, changeQuickRedirect, false, "2fe5692be5ea770941336200013b285b", 4611686018427387904L)) {
            return (PaymentItemView) PatchProxy.accessDispatch(new Object[]{fragment, payment}, this, changeQuickRedirect, false, "2fe5692be5ea770941336200013b285b");
        }
        PaymentItemView paymentItemView;
        if (PayTypeUtils.isValueCard(payment.getPayType())) {
            paymentItemView = new ValueCardPaymentView(fragment.getContext());
            paymentItemView.setPaymentItem(payment);
            ((ValueCardPaymentView) paymentItemView).setOnClickChangeBankListener(ChangeBankClickListener.create(this, fragment, payment));
        } else if (PayTypeUtils.isUpdateAgreementPay(payment.getPayType())) {
            paymentItemView = new UpdateAgreementPaymentView(fragment.getContext());
            paymentItemView.setPaymentItem(payment);
            ((UpdateAgreementPaymentView) paymentItemView).setOnUpdateChangeListener(UpdateAgreementCheckListener.create(this, payment, paymentItemView));

        } else if (PayTypeUtils.isCardPay(payment.getPayType())) {
            paymentItemView = new CardPaymentView(fragment.getContext());
            paymentItemView.setPaymentItem(payment);
            // The points switch listener is attached only when the payment has a point label,
            // which matches the null check in onPointSwitchChecked.
            if (payment.getPointLabel() != null) {
                ((CardPaymentView) paymentItemView).setOnCheckListener(PointSwitchCheckListener.create(this, payment, paymentItemView));
            }
            // The new-card ad listener is attached only when the hang-card ad list is non-empty.
            if (!CollectionUtils.isEmpty(payment.getHangCardAds())) {
                ((CardPaymentView) paymentItemView).setOnClickNewCardAd(NewCardAdClickListener.create(this, fragment));
            }
        } else {
            paymentItemView = new PaymentItemView(fragment.getContext());
            paymentItemView.setPaymentItem(payment);
        }

        // The payment is stored under a tag key, so code holding only the view can get the
        // MTPayment back.
        paymentItemView.setTag(R.id.mpay__home_payment_key, payment);
        // Every payment row gets the same id, so the id marks the kind of view rather than a
        // single row.
        paymentItemView.setId(R.id.mpay__payment_item);
        // All rows share a common click handler built from this area. It is set after the
        // type-specific listeners.
        paymentItemView.setOnClickListener(PaymentItemClickListener.create(this));
        return paymentItemView;
    }

    /**
     * Opens the list page of the clicked value-card payment, not the wallet-wide list, then tells
     * the listener and logs the click. If the payment has no MtPaymentListPage, no dialog opens,
     * but the listener call and the log still run.
     */
    public static void onChangeBankClicked(PaymentArea area, Fragment fragment, MTPayment payment, View view) {
        if (PatchProxy.isSupport(new Object[]{area, fragment, payment, view}, null, changeQuickRedirect, true, "125598e9bf71b41b923804a76d78287c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area, fragment, payment, view}, null, changeQuickRedirect, true, "125598e9bf71b41b923804a76d78287c");
            return;
        }
        area.showMtPaymentList(fragment, payment);
        if (area.listener != null) {
            area.listener.onChangeBankClick(view);
        }
        AnalyseUtils.logClick("b_pay_ofgn5eb3_mc", (Map<String, Object>) null);
    }

    /**
     * The new state is written into the payment's update agreement before the listener is told, so
     * the listener sees the model already changed. A payment without an update agreement only
     * triggers the notification.
     */
    public static void onUpdateAgreementChecked(PaymentArea area, MTPayment payment, PaymentItemView itemView, CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{area, payment, itemView, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6d109faf04b4bbd9457cf85eb0cc87ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area, payment, itemView, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6d109faf04b4bbd9457cf85eb0cc87ad");
            return;
        }
        if (payment.getUpdateAgreement() != null) {
            payment.getUpdateAgreement().setIsChecked(isChecked);
        }
        if (area.listener != null) {
            area.listener.onUpdateAgreementChanged(itemView, buttonView, isChecked);
        }
    }

    /**
     * With a point label, the switch value is stored on the label and copied into the shared
     * PointSwitchManager instance; the listener is notified in both cases. For example, switching
     * off sets the label's point-use switch to false and calls update with this payment and false.
     */
    public static void onPointSwitchChecked(PaymentArea area, MTPayment payment, PaymentItemView itemView, CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{area, payment, itemView, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "45c7648d1aa94ee67cd6c389751a46fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area, payment, itemView, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "45c7648d1aa94ee67cd6c389751a46fd");
            return;
        }
        if (payment.getPointLabel() != null) {
            payment.getPointLabel().setPointUseSwitch(isChecked);
            PointSwitchManager.getInstance().update(payment, isChecked);
        }
        if (area.listener != null) {
            area.listener.onPointSwitchChanged(itemView, buttonView, isChecked);
        }
    }


    /**
     * Logs first, then opens the wallet-wide payment list, then reports through onNewCardAdClick.
     * Unlike onMoreEntranceClick, it touches no red dot and logs before acting.
     */
    public static void onWalletEntranceClick(PaymentArea area, Fragment fragment, View view) {
        if (PatchProxy.isSupport(new Object[]{area, fragment, view}, null, changeQuickRedirect, true, "e36c387a149940d454d01492e7784d83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area, fragment, view}, null, changeQuickRedirect, true, "e36c387a149940d454d01492e7784d83");
            return;
        }
        AnalyseUtils.logClick("b_pay_u7653t1g_mc", (Map<String, Object>) null);
        area.showWalletPaymentList(fragment, area.walletPayment);
        if (area.listener != null) {
            area.listener.onNewCardAdClick(view);
        }
    }

    /**
     * Forwards a click to the handler given to setMoreClickListener. The field is read at click
     * time, so a handler set after the views are built still applies.
     */
    public static void dispatchMoreClick(PaymentArea area, View view) {
        if (PatchProxy.isSupport(new Object[]{area, view}, null, changeQuickRedirect, true, "346f7ced0ac49c7a87298276e4b8978d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area, view}, null, changeQuickRedirect, true, "346f7ced0ac49c7a87298276e4b8978d");
            return;
        }
        if (area.moreClickListener != null) {
            area.moreClickListener.onClick(view);
        }
    }

    /**
     * Opens the selection dialog only when the payment has its own list page. The animation type
     * is derived from that page.
     */
    private void showMtPaymentList(Fragment fragment, MTPayment payment) {
        if (PatchProxy.isSupport(new Object[]{fragment, payment}, this, changeQuickRedirect, false, "80212ed4e5cff75d43dfcd8597cde6f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, payment}, this, changeQuickRedirect, false, "80212ed4e5cff75d43dfcd8597cde6f2");
            return;
        }
        MtPaymentListPage mtPaymentListPage = payment.getMtPaymentListPage();
        if (mtPaymentListPage != null) {
            int animationType = PaymentListUtils.getAnimationType(mtPaymentListPage);
            // The dialog is shown on the fragment's child fragment manager, so it belongs to that
            // fragment. The final argument is 0 here and 1 in showWalletPaymentList.
            SelectBankDialogFragment.newInstance(mtPaymentListPage, animationType, SelectBankDialog.TitleType.CLOSE, 0).show(fragment.getChildFragmentManager());
        }
    }

    /**
     * Wallet-wide counterpart of showMtPaymentList. A null list page opens nothing.
     */
    private void showWalletPaymentList(Fragment fragment, WalletPayment payment) {
        if (PatchProxy.isSupport(new Object[]{fragment, payment}, this, changeQuickRedirect, false, "a7fa49a41e6879171af0a6ee1de1e449", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, payment}, this, changeQuickRedirect, false, "a7fa49a41e6879171af0a6ee1de1e449");
            return;
        }
        if (payment.getWalletPaymentListPage() != null) {
            WalletPaymentListPage walletPaymentListPage = payment.getWalletPaymentListPage();
            int animationType = PaymentListUtils.getAnimationType(walletPaymentListPage);
            SelectBankDialogFragment.newInstance(walletPaymentListPage, animationType, SelectBankDialog.TitleType.CLOSE, 1).show(fragment.getChildFragmentManager());
        }
    }

    /**
     * Inflated without a parent, so the root's layout params come from the later addView into the
     * payments layout rather than from the layout file.
     */
    private View inflateMoreView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bc464b534fe441046ce7b289c5ad4cf0", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bc464b534fe441046ce7b289c5ad4cf0");
        }
        View morePaymentView;
        LayoutInflater inflater = LayoutInflater.from(context);
        morePaymentView = inflater.inflate(R.layout.mpay__payment_more_view, null);
        return morePaymentView;
    }

    /**
     * Replaces any earlier listener. Passing null turns off all notifications.
     */
    public void setListener(UserSession listener) {
        this.listener = listener;
    }

    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * 调整更多入口的边距、高度和分割线颜色
     */
    private void styleMoreView(Context context, View getMoreView) {
        if (PatchProxy.isSupport(new Object[]{context, getMoreView}, this, changeQuickRedirect, false, "e88a623cc02ad3ac75854889d5721bbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, getMoreView}, this, changeQuickRedirect, false, "e88a623cc02ad3ac75854889d5721bbc");
            return;
        }
        // Nothing is styled when either argument is null.
        if (getMoreView != null && context != null) {
            // The root's padding is cleared, so only the inner layout's left padding offsets the
            // content.
            getMoreView.setPadding(0, 0, 0, 0);
            LinearLayout moreLayout = (LinearLayout) getMoreView.findViewById(R.id.mpay__more_payment_layout);
            int PADDING_LEFT_LARGE = DisplayUtils.dip2px(context, 44.0F);
            moreLayout.setPadding(PADDING_LEFT_LARGE, 0, 0, 0);
            // The inner layout's params are cast to LinearLayout.LayoutParams, so its parent in
            // the inflated layout must be a LinearLayout.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            // Both dp values are converted to pixels for this context's display before use.
            linearLayoutParams.height = DisplayUtils.dip2px(context, 55.0F);
            moreLayout.setLayoutParams(linearLayoutParams);
            // The divider takes the payment divider color from the resources of this context.
            getMoreView.findViewById(R.id.mpay__more_view_divider).setBackgroundColor(ContextCompat.getColor(context, R.color.mpay__payment_divider));
        }
    }
}
