/*
 * Static helpers that pick a usable payment from a bank list, read and toggle the check state of
 * combine labels and their child labels, and turn reductions, points, speed bonus and checked
 * label discounts into amounts. There are two discount paths. When the label test flag
 * (isUseCombine on the desk, wallet list or error guide) is on, the discount is the sum of checked
 * child labels; otherwise it is built from payment reduce, point and speed bonus amounts.
 * getTotalDiscount and getWalletDiscount supply the discount that calculateBalanceDeduct subtracts
 * before it sizes the balance share. initCombineLabelCheckStatus restores check states from a
 * remote config JSON, so the checked-label sums read afterwards follow it. Every method except the
 * last two first offers the call to PatchProxy and returns that result when the patch layer takes
 * it.
 */
package com.meituan.android.pay.model;

import android.text.TextUtils;

import com.meituan.android.pay.model.bean.CashDesk;
import com.meituan.android.pay.model.bean.HelloPayTransInfo;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.PayErrorGuide;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.PaymentReduce;
import com.meituan.android.pay.model.bean.PointLabel;
import com.meituan.android.pay.model.bean.ReduceInfo;
import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscount;
import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscountProvider;
import com.meituan.android.pay.model.bean.commondeduct.SpeedBonus;
import com.meituan.android.pay.model.bean.label.CombineLabel;
import com.meituan.android.pay.model.bean.label.CombineLabelInfo;
import com.meituan.android.pay.model.bean.label.LabelSwitch;
import com.meituan.android.pay.model.bean.label.PayLabel;
import com.meituan.android.pay.model.bean.payment.BalanceCombinePayment;
import com.meituan.android.pay.model.bean.payment.MTPayment;
import com.meituan.android.pay.model.bean.payment.WalletPayment;
import com.meituan.android.pay.model.bean.selectdialog.WalletPaymentListPage;
import com.meituan.android.pay.retrofit.RemoteConfig;
import com.meituan.android.pay.widget.view.payment.PayableItem;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.utils.BigDecimalUtils;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.MoneyFormatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for payment selection, combine label check states and discount amounts.
 */
public final class PaymentUtils {

    /**
     * Patch hook shared by every method except the last two. Each method copies it into a local
     * and passes it, with its arguments, to PatchProxy. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the selected bank payment, falling back to the list's default and then to card pay
     * when the previous choice is missing or unavailable.
     */
    public static Payment findAvailablePayment(MTPayment mTPayment) {
        Object[] objArr = {mTPayment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Payment payment = null;
        // When the patch layer accepts the call, accessDispatch runs in its place and its cast
        // result is returned, so the body below is skipped. Arguments travel in objArr in
        // parameter order, and every other method here opens the same way.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8a6e175c336a490ab52ff149aeb530a6", 4611686018427387904L)) {
            return (Payment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8a6e175c336a490ab52ff149aeb530a6");
        }
        // mTPayment must be non-null. With no bank list the method returns null at once, without
        // trying any fallback.
        MtPaymentListPage bankList = mTPayment.getMtPaymentListPage();
        if (bankList != null) {
            payment = getSelectedPayment(mTPayment);
            // Selection falls through in a fixed order: the item marked selected, then the list's
            // default, then the card pay item. Each of the first two is dropped when it is null or
            // when isUnavailable reports status 1 or 4. The card pay item is returned as found, so
            // the result can still be null. Example: the selected item has status 4 and the
            // default is null, so the first item with pay type "cardpay" is returned.
            if (payment == null || isUnavailable(payment)) {
                // The list's default is cast to Payment, so it must be a Payment or null.
                payment = (Payment) PaymentListUtils.getDefaultPayment(bankList);
                if (payment == null || isUnavailable(payment)) {
                    payment = getCardPayPayment(mTPayment);
                }
            }
        }
        return payment;
    }

    /**
     * Returns the first item of the bank list whose isSelected is true. It returns null when the
     * list page is missing, its item list is null or empty, or nothing is selected. The cast
     * assumes list items are Payment instances.
     */
    private static Payment getSelectedPayment(MTPayment mTPayment) {
        Object[] objArr = {mTPayment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "134817a1d19f10fc3ebe4d1e2ef2ae63", 4611686018427387904L)) {
            return (Payment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "134817a1d19f10fc3ebe4d1e2ef2ae63");
        }
        MtPaymentListPage mtPaymentListPage = mTPayment.getMtPaymentListPage();
        if (mtPaymentListPage == null) {
            return null;
        }
        // An empty or null item list ends the search early, so the loop below never sees a null
        // list.
        if (CollectionUtils.isEmpty(mtPaymentListPage.getMtPaymentList())) {
            return null;
        }
        for (PaymentItem paymentItem : mtPaymentListPage.getMtPaymentList()) {
            if (paymentItem.isSelected()) {
                return (Payment) paymentItem;
            }
        }
        return null;
    }

    /**
     * Scans the bank list in order and returns the first item whose pay type equals "cardpay"
     * exactly. TextUtils.equals is used, so a null pay type never matches. It returns null when
     * there is no list page, the item list is empty, or no item matches.
     */
    private static Payment getCardPayPayment(MTPayment mTPayment) {
        Object[] objArr = {mTPayment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a36cafe4a5e78f31e32fa88569c715bf", 4611686018427387904L)) {
            return (Payment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a36cafe4a5e78f31e32fa88569c715bf");
        }
        MtPaymentListPage mtPaymentListPage = mTPayment.getMtPaymentListPage();
        if (mtPaymentListPage == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(mtPaymentListPage.getMtPaymentList())) {
            return null;
        }
        for (PaymentItem paymentItem : mtPaymentListPage.getMtPaymentList()) {
            // The first match wins; any later "cardpay" items are never returned.
            if (TextUtils.equals(paymentItem.getPayType(), "cardpay")) {
                return (Payment) paymentItem;
            }
        }
        return null;
    }

    /**
     * True only when the item has a PaymentReduce and that reduce reports the discount as usable
     * without balance; a missing reduce gives false. payableItem must be non-null here, unlike the
     * helpers that go through getNoBalanceReduceInfo.
     */
    public static boolean canUseDiscountWithoutBalance(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9f15ad85db62b2d3af6f71588221220d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9f15ad85db62b2d3af6f71588221220d")).booleanValue();
        }
        if (payableItem.getPaymentReduce() != null) {
            z = payableItem.getPaymentReduce().canUseDiscountWithoutBalance();
        }
        return z;
    }

    /**
     * Reads the no-balance ReduceInfo and returns its isAvailableReduce flag. A null item, reduce
     * or reduce info gives false. The lookup runs twice, once for the null test and once for the
     * value.
     */
    public static boolean isAvailableReduce(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d59f96c69fcefa29e67f7f9a4f5c49e6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d59f96c69fcefa29e67f7f9a4f5c49e6")).booleanValue();
        }
        if (getNoBalanceReduceInfo(payableItem) != null) {
            return getNoBalanceReduceInfo(payableItem).isAvailableReduce();
        }
        return false;
    }

    /**
     * Formats the no-balance reduce money with MoneyFormatUtils. It returns null when the item,
     * its reduce or the reduce info is missing, so callers must handle a null text.
     */
    public static String getReduceMoneyText(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8bbb756ee742bee6621dc2f5ce470569", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8bbb756ee742bee6621dc2f5ce470569");
        }
        return getNoBalanceReduceInfo(payableItem) != null ? MoneyFormatUtils.format(getNoBalanceReduceInfo(payableItem).getReduceMoney()) : null;
    }

    /**
     * Null-tolerant path from an item to PaymentReduce.getNoBalanceReduceInfo. The returned
     * ReduceInfo may itself be null, which both public callers test before use.
     */
    private static ReduceInfo getNoBalanceReduceInfo(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "88efe8a3aae2df805a927520d90f56d6", 4611686018427387904L)) {
            return (ReduceInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "88efe8a3aae2df805a927520d90f56d6");
        } else if (payableItem == null || payableItem.getPaymentReduce() == null) {
            return null;
        } else {
            return payableItem.getPaymentReduce().getNoBalanceReduceInfo();
        }
    }

    /**
     * Status 1 or 4 counts as unavailable. Every other status gives false, including 0 and 2,
     * which other methods here treat as usable. isUnavailableStatus applies the same rule to a
     * bare int, and isInvalid checks only 4.
     */
    public static boolean isUnavailable(PaymentItem paymentItem) {
        Object[] objArr = {paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c937b001697c5e2e829bd6d09921aec5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c937b001697c5e2e829bd6d09921aec5")).booleanValue();
        } else if (paymentItem.getStatus() == 4 || paymentItem.getStatus() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes labels from the item when one is given, else from the desk's trans info (via
     * getLabels2). It returns the children of the first combine label that has any, or null when
     * no label has children. The cast requires that child list to be an ArrayList.
     */
    public static ArrayList<PayLabel> getChildrenLabels(CashDesk cashDesk, PaymentItem paymentItem) {
        Object[] objArr = {cashDesk, paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2d9d22a452ca5b26aebb03abc01c72d7", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2d9d22a452ca5b26aebb03abc01c72d7");
        }
        List<CombineLabel> list = getLabels2(cashDesk, paymentItem);
        if (!CollectionUtils.isEmpty(list)) {
            for (CombineLabel combineLabel : list) {
                // Combine labels without children are skipped rather than ending the search.
                if (!CollectionUtils.isEmpty(combineLabel.getChildrenLabel())) {
                    return (ArrayList) combineLabel.getChildrenLabel();
                }
            }
        }
        return null;
    }

    /**
     * Gives the supplied child list to every bottom label that already has children; labels
     * without children are left alone. Nothing changes when the item is null, it has no bottom
     * labels, or the supplied list is null or empty, so this call cannot clear children.
     */
    public static void setBottomChildrenLabels(PayableItem payableItem, ArrayList<PayLabel> arrayList) {
        Object[] objArr = {payableItem, arrayList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "73676ec7149629f0803e8622a95bdb14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "73676ec7149629f0803e8622a95bdb14");
        } else if (payableItem != null && !CollectionUtils.isEmpty(payableItem.getBottomLabels()) && !CollectionUtils.isEmpty(arrayList)) {
            // Each qualifying bottom label receives the same list argument, so with several such
            // labels they are all set from one list.
            for (CombineLabel combineLabel : payableItem.getBottomLabels()) {
                if (!CollectionUtils.isEmpty(combineLabel.getChildrenLabel())) {
                    combineLabel.setChildrenLabel(arrayList);
                }
            }
        }
    }

    /**
     * Bottom-label counterpart of getChildrenLabels. The first bottom label with a non-empty child
     * list supplies the result, cast to ArrayList. It returns null when the item is null, it has
     * no bottom labels, or every child list is empty.
     */
    public static ArrayList<PayLabel> getBottomChildrenLabels(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1a9cec63abaddd0efd5209cf1ca5de3b", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1a9cec63abaddd0efd5209cf1ca5de3b");
        } else if (payableItem == null || CollectionUtils.isEmpty(payableItem.getBottomLabels())) {
            return null;
        } else {
            for (CombineLabel combineLabel : payableItem.getBottomLabels()) {
                if (!CollectionUtils.isEmpty(combineLabel.getChildrenLabel())) {
                    return (ArrayList) combineLabel.getChildrenLabel();
                }
            }
            return null;
        }
    }

    /**
     * Returns {payment, discount} for the usable recommended payment whose bottom label has the largest discount.
     */
    public static Object[] getMaxDiscountRecommendPayment(WalletPayment walletPayment) {
        Object[] objArr = {walletPayment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PayableItem payableItem = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6cfdb9dbe8772ee7aa2e1cfea0d29576", 4611686018427387904L)) {
            return (Object[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6cfdb9dbe8772ee7aa2e1cfea0d29576");
        }
        // f tracks the best discount seen and starts at 0, so a label needs a discount above 0 to
        // be chosen. Ties keep the earlier payment because the comparison is strict.
        float f = 0.0f;
        List<MTPayment> recommendPayment = walletPayment.getRecommendPayment();
        Object[] result = new Object[2];
        // Payments are only considered when the wallet list's label test flag is on; otherwise the
        // result stays {null, 0.0}. walletPayment itself must be non-null, because
        // getRecommendPayment is called before this check.
        if (isWalletUseCombine(walletPayment) && !CollectionUtils.isEmpty(recommendPayment)) {
            for (int i = 0; i < recommendPayment.size(); i++) {
                if (recommendPayment.get(i) != null) {
                    int status = recommendPayment.get(i).getStatus();
                    // Status 0 or 2 are the statuses this class treats as usable; any other status
                    // skips the payment. Example: payment A (status 0, labels 3.0 and 5.0) and
                    // payment B (status 2, label 5.0) give A with 5.0, since B's 5.0 is not
                    // greater.
                    if (status == 0 || status == 2) {
                        List<CombineLabel> bottomLabels = recommendPayment.get(i).getBottomLabels();
                        if (!CollectionUtils.isEmpty(bottomLabels)) {
                            for (CombineLabel combineLabel : bottomLabels) {
                                // Null labels are skipped. Every label of a payment is compared,
                                // so one payment can raise the maximum more than once.
                                if (combineLabel != null && combineLabel.getDiscount() > f) {
                                    f = combineLabel.getDiscount();
                                    payableItem = recommendPayment.get(i);
                                }
                            }
                        }
                    }
                }
            }
        }
        // result[0] is null when nothing qualified. result[1] holds a boxed Float, so callers must
        // read it as Float.
        result[0] = payableItem;
        result[1] = f;
        return result;
    }

    /**
     * The item wins whenever it is non-null, even if its label list is empty or null. The desk's
     * trans info labels are used only when the item is null and the first argument is a CashDesk.
     * Any other CombineLabelInfo with a null item yields null.
     */
    public static List<CombineLabel> getLabels2(CombineLabelInfo combineLabelInfo, PaymentItem paymentItem) {
        Object[] objArr = {combineLabelInfo, paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        List<CombineLabel> list = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5b473bc0e5885f7874c16e76759c9641", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5b473bc0e5885f7874c16e76759c9641");
        } else if (paymentItem != null) {
            list = paymentItem.getLabels();
        } else if (combineLabelInfo instanceof CashDesk) {
            CashDesk cashDesk = (CashDesk) combineLabelInfo;
            if (cashDesk.getTransInfo() != null) {
                list = cashDesk.getTransInfo().getLabels();
            }
        }
        return list;
    }

    /**
     * True when the labels chosen by getLabels2 include at least one combine label with a
     * non-empty child list. No labels gives false.
     */
    public static boolean hasChildrenLabels(CashDesk cashDesk, PaymentItem paymentItem) {
        Object[] objArr = {cashDesk, paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e1e26eddcd6174ff1c46bb0c81b56906", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e1e26eddcd6174ff1c46bb0c81b56906")).booleanValue();
        }
        List<CombineLabel> list = getLabels2(cashDesk, paymentItem);
        if (!CollectionUtils.isEmpty(list)) {
            return containsChildrenLabels(list);
        }
        return false;
    }

    /**
     * payableItem must be non-null. An empty or null bottom label list gives false through
     * containsChildrenLabels.
     */
    public static boolean hasBottomChildrenLabels(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "55501b8334402b95e3f51c453b046494", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "55501b8334402b95e3f51c453b046494")).booleanValue();
        }
        return containsChildrenLabels(payableItem.getBottomLabels());
    }

    /**
     * Null entries are skipped, and the scan returns true on the first label that has children.
     */
    private static boolean containsChildrenLabels(List<CombineLabel> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1ea5d38f3d1eed394cff655a6b3d7a86", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1ea5d38f3d1eed394cff655a6b3d7a86")).booleanValue();
        }
        if (!CollectionUtils.isEmpty(list)) {
            for (CombineLabel combineLabel : list) {
                if (combineLabel != null && !CollectionUtils.isEmpty(combineLabel.getChildrenLabel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the desk-level label test flag; a null desk or missing test object gives false. The
     * flag chooses between the checked-label discount path and the reduce path in
     * getActualPayMoney and getTotalDiscount, and gates initCombineLabelCheckStatus.
     */
    public static boolean isUseCombine2(CashDesk cashDesk) {
        Object[] objArr = {cashDesk};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f90b3ee1e32043173e78b3b30ce91742", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f90b3ee1e32043173e78b3b30ce91742")).booleanValue();
        }
        if (!(cashDesk == null || cashDesk.getLabelAbTest() == null)) {
            z = cashDesk.getLabelAbTest().isUseCombine();
        }
        return z;
    }

    /**
     * Reads the same flag from the wallet list page; a null wallet, page or test object gives
     * false. It gates getMaxDiscountRecommendPayment and picks the discount path in
     * getWalletDiscount.
     */
    public static boolean isWalletUseCombine(WalletPayment walletPayment) {
        Object[] objArr = {walletPayment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7f4d221bfdbef09f09095f4d1f57e0dc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7f4d221bfdbef09f09095f4d1f57e0dc")).booleanValue();
        }
        if (walletPayment != null) {
            WalletPaymentListPage walletPaymentListPage = walletPayment.getWalletPaymentListPage();
            if (walletPaymentListPage != null && walletPaymentListPage.getLabelAbTest() != null) {
                return walletPaymentListPage.getLabelAbTest().isUseCombine();
            }
        }
        return false;
    }

    public static boolean isErrorGuideUseCombine(PayErrorGuide payErrorGuide) {
        Object[] objArr = {payErrorGuide};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e1b6dd209bdcc5acf306e6038a15748c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e1b6dd209bdcc5acf306e6038a15748c")).booleanValue();
        } else if (payErrorGuide == null) {
            return false;
        } else {
            WalletPaymentListPage walletPaymentListPage = payErrorGuide.getWalletPaymentListPage();
            // Each side is null-checked on its own, so a missing wallet page does not hide a bank
            // list whose flag is on.
            boolean walletUseCombine = walletPaymentListPage != null && walletPaymentListPage.getLabelAbTest() != null && walletPaymentListPage.getLabelAbTest().isUseCombine();
            MtPaymentListPage bankList = payErrorGuide.getBankList();
            boolean bankUseCombine = bankList != null && bankList.getLabelAbTest() != null && bankList.getLabelAbTest().isUseCombine();
            // True when either the wallet list or the bank list of the error guide has the flag
            // on.
            return walletUseCombine || bankUseCombine;
        }
    }

    public static void setBottomLabelsCheck(PayableItem payableItem, boolean z) {
        // The boolean is packed as a Byte 1 or 0 for the patch arguments, as in the other
        // boolean-taking methods.
        Object[] objArr = {payableItem, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6c9410f69a73cf3bb3a6bef6191ffba9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6c9410f69a73cf3bb3a6bef6191ffba9");
        } else if ((payableItem instanceof MTPayment) && PayTypeUtils.isLabelSwitchPayType(payableItem.getPayType())) {
            setChildrenLabelsCheck(payableItem.getBottomLabels(), z);
        }
    }

    /**
     * Picks the label list the same way getLabels2 does, item first and then the desk trans info.
     * It then sets every child label's switch to the given state. With neither source available,
     * nothing changes.
     */
    public static void setLabelsCheck(CashDesk cashDesk, PaymentItem paymentItem, boolean z) {
        Object[] objArr = {cashDesk, paymentItem, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7f80f864cdf544d151d0460c82cf978a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7f80f864cdf544d151d0460c82cf978a");
        } else if (paymentItem != null) {
            setChildrenLabelsCheck(paymentItem.getLabels(), z);
        } else if (cashDesk != null && cashDesk.getTransInfo() != null) {
            setChildrenLabelsCheck(cashDesk.getTransInfo().getLabels(), z);
        }
    }

    /**
     * Writes check 1 for true and 0 for false into each child's LabelSwitch. Null labels, empty
     * child lists and children without a switch are skipped. isLabelChecked reads 1 back as
     * checked, so the discounts summed later follow this state.
     */
    private static void setChildrenLabelsCheck(List<CombineLabel> list, boolean z) {
        Object[] objArr = {list, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9734f78832691884394073a3e4b79597", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9734f78832691884394073a3e4b79597");
        } else if (!CollectionUtils.isEmpty(list)) {
            for (CombineLabel combineLabel : list) {
                if (combineLabel != null) {
                    List<PayLabel> childrenLabel = combineLabel.getChildrenLabel();
                    if (!CollectionUtils.isEmpty(childrenLabel)) {
                        for (PayLabel payLabel : childrenLabel) {
                            if (payLabel != null) {
                                LabelSwitch labelSwitch = payLabel.getLabelSwitch();
                                if (labelSwitch != null) {
                                    labelSwitch.setCheck(z ? 1 : 0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the amount left to pay after discounts, never below 0.01.
     */
    public static float getActualPayMoney(CashDesk cashDesk, float f, PaymentItem paymentItem) {
        Object[] objArr = {cashDesk, Float.valueOf(f), paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "186d5946a152dbf528339d38b22b4dfe", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "186d5946a152dbf528339d38b22b4dfe")).floatValue();
        }
        // The desk flag chooses the discount: summed checked child labels when it is on, and
        // reduce, point and speed bonus amounts when it is off. The subtraction goes through
        // BigDecimalUtils on boxed values, and the result is narrowed back to float.
        float payMoney = isUseCombine2(cashDesk) ? BigDecimalUtils.subtract(Float.valueOf(f), getCombineLabelDiscount(cashDesk, paymentItem)).floatValue() : BigDecimalUtils.subtract(Float.valueOf(f), getReduceDiscount(cashDesk, paymentItem)).floatValue();
        // Clamps the result to 0.01 so the pay amount never reaches zero or below. Example: f = 10
        // with discount 3.5 gives 6.5; a discount of 12 gives -2, which is returned as 0.01.
        if (BigDecimalUtils.compare(Float.valueOf(payMoney), Double.valueOf(0.01d)) < 0) {
            return 0.01f;
        }
        return payMoney;
    }

    /**
     * Returns the same discount that getActualPayMoney subtracts, without the clamp.
     * getDeskBalanceCombineDeduct uses it to size the balance share.
     */
    public static BigDecimal getTotalDiscount(CashDesk cashDesk, PaymentItem paymentItem) {
        Object[] objArr = {cashDesk, paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "978d41a9080fbdd8c44ad242f535e749", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "978d41a9080fbdd8c44ad242f535e749");
        } else if (isUseCombine2(cashDesk)) {
            return getCombineLabelDiscount(cashDesk, paymentItem);
        } else {
            return getReduceDiscount(cashDesk, paymentItem);
        }
    }

    /**
     * Uses the item's labels when an item is given, else the desk trans info labels. With neither,
     * the result is 0.00.
     */
    private static BigDecimal getCombineLabelDiscount(CashDesk cashDesk, PaymentItem paymentItem) {
        Object[] objArr = {cashDesk, paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8146398cced92a573eef2c37645c64b7", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8146398cced92a573eef2c37645c64b7");
        }
        BigDecimal bigDecimal = BigDecimalUtils.toBigDecimal("0.00");
        if (paymentItem != null) {
            bigDecimal = getCheckedLabelsDiscount(paymentItem.getLabels());
        } else if (!(cashDesk == null || cashDesk.getTransInfo() == null)) {
            bigDecimal = getCheckedLabelsDiscount(cashDesk.getTransInfo().getLabels());
        }
        return bigDecimal;
    }

    /**
     * Sums up to three parts. With an item: its no-balance reduce money, its point reduce, and the
     * speed bonus reduce when the desk is non-null. Without an item: the trans info's payment
     * discount and its speed bonus reduce. Example with an item: reduce 2.0, point 1.0 with its
     * switch on, and speed bonus 0.5 with the remote switch "1" give 3.5.
     */
    private static BigDecimal getReduceDiscount(CashDesk cashDesk, PaymentItem paymentItem) {
        Object[] objArr = {cashDesk, paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ac339dd2dee9a8158015a7bd64d45987", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ac339dd2dee9a8158015a7bd64d45987");
        }
        BigDecimal bigDecimal = BigDecimalUtils.toBigDecimal("0.00");
        if (paymentItem != null) {
            // Each float is boxed and added through BigDecimalUtils, so the running total stays a
            // BigDecimal.
            BigDecimal reduced = BigDecimalUtils.add(bigDecimal, Float.valueOf(getReduceMoneyWithoutBalance(paymentItem.getPaymentReduce())));
            bigDecimal = BigDecimalUtils.add(reduced, Float.valueOf(getPointReduce(paymentItem)));
            if (cashDesk != null) {
                bigDecimal = BigDecimalUtils.add(bigDecimal, Float.valueOf(getSpeedBonusReduce(cashDesk.getSpeedBonus(), paymentItem)));
            }
        } else if (!(cashDesk == null || cashDesk.getTransInfo() == null)) {
            if (cashDesk.getTransInfo().getPaymentDiscount() != null) {
                bigDecimal = BigDecimalUtils.add(bigDecimal, Float.valueOf(getReduceMoneyWithoutBalance(cashDesk.getTransInfo().getPaymentDiscount())));
            }
            // The trans info is passed as the speed bonus provider, so its own deduct switch
            // discount is the amount added.
            bigDecimal = BigDecimalUtils.add(bigDecimal, Float.valueOf(getSpeedBonusReduce(cashDesk.getSpeedBonus(), cashDesk.getTransInfo())));
        }
        return bigDecimal;
    }

    /**
     * For an MTPayment, a null wallet gives 0; otherwise the wallet flag chooses checked bottom
     * labels or the reduce path. Any other item type takes the reduce path with no wallet, so only
     * its payment reduce counts.
     */
    public static BigDecimal getWalletDiscount(WalletPayment walletPayment, PayableItem payableItem) {
        Object[] objArr = {walletPayment, payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "92ce5c8f1f54aa2699114c9d359e8db1", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "92ce5c8f1f54aa2699114c9d359e8db1");
        }
        BigDecimal discount = BigDecimal.valueOf(0L);
        if (payableItem instanceof MTPayment) {
            if (walletPayment != null) {
                return isWalletUseCombine(walletPayment) ? getBottomLabelsDiscount(payableItem) : getWalletReduceDiscount(walletPayment, payableItem);
            }
            return discount;
        }
        return getWalletReduceDiscount(null, payableItem);
    }

    /**
     * Starts from the item's no-balance reduce money. For an MTPayment it adds the point reduce
     * when the pay type is a point deduct type, the point label can show and its use switch is on.
     * It also adds the item's deduct switch discount when the wallet has a speed bonus whose
     * switch is on and the item carries such a discount.
     */
    private static BigDecimal getWalletReduceDiscount(WalletPayment walletPayment, PayableItem payableItem) {
        Object[] objArr = {walletPayment, payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6052f6982ca5c539480a63f28853b7dc", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6052f6982ca5c539480a63f28853b7dc");
        }
        BigDecimal bigDecimal = BigDecimalUtils.toBigDecimal("0.00");
        if (payableItem != null) {
            bigDecimal = BigDecimalUtils.add(bigDecimal, Float.valueOf(getReduceMoneyWithoutBalance(payableItem.getPaymentReduce())));
        }
        if (payableItem instanceof MTPayment) {
            MTPayment mTPayment = (MTPayment) payableItem;
            if (PayTypeUtils.isPointDeductPayType(mTPayment.getPayType())) {
                PointLabel pointLabel = mTPayment.getPointLabel();
                // canShowPointLabel runs first and rejects a null point label, so the
                // isPointUseSwitch call never reaches a null.
                if (canShowPointLabel((PaymentItem) mTPayment) && pointLabel.isPointUseSwitch()) {
                    bigDecimal = BigDecimalUtils.add(bigDecimal, Float.valueOf(pointLabel.getReduce()));
                }
            }
            // A null wallet means no speed bonus can be added. This path tests the speed bonus's
            // own switch instead of the remote config value used by getSpeedBonusReduce.
            SpeedBonus speedBonus = walletPayment != null ? walletPayment.getSpeedBonus() : null;
            if (hasSpeedBonus(speedBonus) && hasDeductSwitchDiscount((DeductSwitchDiscountProvider) mTPayment) && speedBonus.isSwitchOn()) {
                bigDecimal = BigDecimalUtils.add(bigDecimal, Float.valueOf(mTPayment.getDeductSwitchDiscount().getReduce()));
            }
        }
        return bigDecimal;
    }

    /**
     * payableItem must be non-null. An item with no bottom labels that is not a PaymentItem sums
     * over its empty bottom list and gets 0.00.
     */
    private static BigDecimal getBottomLabelsDiscount(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9fa28611f0dc7456a5099a34252e6afd", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9fa28611f0dc7456a5099a34252e6afd");
        }
        List<CombineLabel> bottomLabels = payableItem.getBottomLabels();
        // Falls back to the item's own labels when it has no bottom labels
        return getCheckedLabelsDiscount(CollectionUtils.isEmpty(bottomLabels) && (payableItem instanceof PaymentItem) ? ((PaymentItem) payableItem).getLabels() : bottomLabels);
    }

    /**
     * Adds the discount of every checked child label across all combine labels; unchecked children
     * add nothing. Example: children 2.0 (check 1), 1.5 (check 0) and 0.5 (check 1) give 2.5. List
     * entries must be non-null, since they are not tested.
     */
    private static BigDecimal getCheckedLabelsDiscount(List<CombineLabel> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "dba01d9c8084f88084dbeb167095b012", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "dba01d9c8084f88084dbeb167095b012");
        }
        BigDecimal bigDecimal = BigDecimalUtils.toBigDecimal("0.00");
        if (!CollectionUtils.isEmpty(list)) {
            for (CombineLabel combineLabel : list) {
                // Combine labels without children contribute nothing and are skipped.
                List<PayLabel> childrenLabel = combineLabel.getChildrenLabel();
                if (CollectionUtils.isEmpty(childrenLabel)) {
                    continue;
                }
                for (PayLabel payLabel : childrenLabel) {
                    if (isLabelChecked(payLabel)) {
                        bigDecimal = BigDecimalUtils.add(Float.valueOf(payLabel.getDiscount()), bigDecimal);
                    }
                }
            }
        }
        return bigDecimal;
    }

    /**
     * A label counts as checked only when it has a LabelSwitch whose check is exactly 1. A null
     * label or switch, or any other check value, counts as unchecked.
     */
    public static boolean isLabelChecked(PayLabel payLabel) {
        Object[] objArr = {payLabel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9750e674b04dfbb96ec15bfe73db5eed", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9750e674b04dfbb96ec15bfe73db5eed")).booleanValue();
        }
        if (payLabel != null && payLabel.getLabelSwitch() != null && 1 == payLabel.getLabelSwitch().getCheck()) {
            z = true;
        }
        return z;
    }

    /**
     * A null reduce contributes 0.
     */
    private static float getReduceMoneyWithoutBalance(PaymentReduce paymentReduce) {
        Object[] objArr = {paymentReduce};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3ed6672c71f506c44ec779d358fcdef4", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3ed6672c71f506c44ec779d358fcdef4")).floatValue();
        }
        return paymentReduce != null ? paymentReduce.getReduceMoneyWithoutBalance() : 0.0f;
    }

    /**
     * Point reduce counts only when the point label exists and its use switch is on. Unlike
     * getWalletReduceDiscount, this does not check the pay type, status or label content.
     */
    private static float getPointReduce(PaymentItem paymentItem) {
        Object[] objArr = {paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8e75309bbe806628e263930168bed2d2", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8e75309bbe806628e263930168bed2d2")).floatValue();
        } else if (paymentItem == null || paymentItem.getPointLabel() == null || !paymentItem.getPointLabel().isPointUseSwitch()) {
            return 0.0f;
        } else {
            return paymentItem.getPointLabel().getReduce();
        }
    }

    /**
     * Returns the provider's deduct switch discount only when a speed bonus object exists, the
     * provider has a discount, and the remote config value "bonus_reduce_switchs" is the string
     * "1". Any other value, including null, gives 0.
     */
    private static float getSpeedBonusReduce(SpeedBonus speedBonus, DeductSwitchDiscountProvider deductSwitchDiscountProvider) {
        Object[] objArr = {speedBonus, deductSwitchDiscountProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1a8733aeea7f282b78d7c2f552349672", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1a8733aeea7f282b78d7c2f552349672")).floatValue();
        }
        float f = 0.0f;
        if (!hasSpeedBonus(speedBonus) || !hasDeductSwitchDiscount(deductSwitchDiscountProvider)) {
            return 0.0f;
        }
        DeductSwitchDiscount deductSwitchDiscount = deductSwitchDiscountProvider.getDeductSwitchDiscount();
        if ("1".equals(RemoteConfig.getParam("bonus_reduce_switchs"))) {
            f = deductSwitchDiscount.getReduce();
        }
        return f;
    }

    /**
     * Public form of the reduce-without-balance lookup for a single item. paymentItem must be
     * non-null, and a missing reduce gives 0.
     */
    public static float getItemReduceMoneyWithoutBalance(PaymentItem paymentItem) {
        Object[] objArr = {paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "eaaf2281447468633c406ab44ced765d", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "eaaf2281447468633c406ab44ced765d")).floatValue();
        }
        return paymentItem.getPaymentReduce() != null ? paymentItem.getPaymentReduce().getReduceMoneyWithoutBalance() : 0.0f;
    }

    /**
     * Only status 4 counts here, a narrower test than isUnavailable.
     */
    public static boolean isInvalid(PaymentItem paymentItem) {
        Object[] objArr = {paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "566edee9d17e77bd0d801d6a6000fcbb", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "566edee9d17e77bd0d801d6a6000fcbb")).booleanValue();
        } else if (paymentItem.getStatus() == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null provider or a null discount gives false.
     */
    public static boolean hasDeductSwitchDiscount(DeductSwitchDiscountProvider deductSwitchDiscountProvider) {
        Object[] objArr = {deductSwitchDiscountProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "96d15f85957c809c057d54d00a58462e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "96d15f85957c809c057d54d00a58462e")).booleanValue();
        } else if (deductSwitchDiscountProvider == null) {
            return false;
        } else {
            if (deductSwitchDiscountProvider.getDeductSwitchDiscount() != null) {
                z = true;
            }
            return z;
        }
    }

    /**
     * Only MTPayment can support balance combine; every other type gives false.
     */
    public static boolean isSupportBalanceCombine(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cfcac2eb13fa3b0adcbe4f00d51742f1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cfcac2eb13fa3b0adcbe4f00d51742f1")).booleanValue();
        }
        if (payableItem instanceof MTPayment) {
            return ((MTPayment) payableItem).isSupportBalanceCombine();
        }
        return false;
    }

    /**
     * True for an MTPayment whose pay type is a bank list type and whose bank list yields some
     * payment through the findAvailablePayment fallback chain.
     */
    public static boolean hasBankListPayment(PayableItem payableItem) {
        Object[] objArr = {payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b8625dbd8a0d0d1a09be79b758aae19b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b8625dbd8a0d0d1a09be79b758aae19b")).booleanValue();
        }
        if ((payableItem instanceof MTPayment) && PayTypeUtils.isBankListPayType(payableItem.getPayType())) {
            return findAvailablePayment((MTPayment) payableItem) != null;
        }
        return false;
    }

    /**
     * A point label shows only for status 0 or 2, and only when the label exists with non-empty
     * content text.
     */
    public static boolean canShowPointLabel(PaymentItem paymentItem) {
        Object[] objArr = {paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "967c625a203e5f611b39248a868be4c2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "967c625a203e5f611b39248a868be4c2")).booleanValue();
        }
        if (paymentItem != null) {
            int status = paymentItem.getStatus();
            if (status == 0 || status == 2) {
                return paymentItem.getPointLabel() != null && !TextUtils.isEmpty(paymentItem.getPointLabel().getContent());
            }
        }
        return false;
    }

    /**
     * Restores the label check states stored in the "transmission_param" value onto the matching combine label.
     */
    public static void initCombineLabelCheckStatus(CashDesk cashDesk) {
        Object[] objArr = {cashDesk};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        CombineLabel combineLabel = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4f1ba7795407b48865188cd1c8aaae24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4f1ba7795407b48865188cd1c8aaae24");
        } else if (cashDesk != null && isUseCombine2(cashDesk)) {
            // The expected JSON object holds a "pay_type" string and a "labels_status" array of
            // objects with "code" and "check". It also holds "bank_card" when the pay type is card
            // pay. An empty or missing param leaves both the label and the array null, so the
            // final update does nothing.
            String param = RemoteConfig.getParam("transmission_param");
            JSONArray jSONArray = null;
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject jSONObject = new JSONObject(param);
                    String string = jSONObject.getString("pay_type");
                    // The array is read before the pay type branch. A missing "bank_card"
                    // therefore throws after jSONArray is set but before a label is found, and the
                    // update then ignores the array.
                    jSONArray = jSONObject.getJSONArray("labels_status");
                    // Card pay looks the label up by bank card number, and the new card and bank
                    // select types use the desk-level label. Any other type leaves no label, so
                    // nothing is updated.
                    if (PayTypeUtils.isCardPayType(string)) {
                        combineLabel = getCardCombineLabel(cashDesk, jSONObject.getString("bank_card"));
                    } else if (PayTypeUtils.isNewCardPayType(string) || PayTypeUtils.isBankSelectPayType(string)) {
                        combineLabel = getDeskCombineLabel(cashDesk);
                    }
                } catch (JSONException e) {
                    // A parse failure is reported and swallowed, and the method continues with
                    // whatever was read before the failure.
                    AnalyseUtils.reportException(e, "PaymentUtils_initCombineLabelCheckStatus", null);
                }
            }
            // Runs even after an exception, but it changes nothing unless both a label and an
            // array were obtained.
            updateCombineLabelCheckStatus(combineLabel, jSONArray);
        }
    }

    /**
     * When a balance combine detail list exists, returns the children-bearing label of the first
     * entry whose pay type is new card or bank select. It does not fall back to trans info when no
     * entry matches. Without that list, it uses the trans info labels.
     */
    private static CombineLabel getDeskCombineLabel(CashDesk cashDesk) {
        Object[] objArr = {cashDesk};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b29539ebcb9b1920cf5a1ec8d94785ca", 4611686018427387904L)) {
            return (CombineLabel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b29539ebcb9b1920cf5a1ec8d94785ca");
        }
        if (cashDesk == null) {
            return null;
        }
        if (!CollectionUtils.isEmpty(cashDesk.getBalanceCombineDetailList())) {
            for (BalanceCombinePayment balanceCombinePayment : cashDesk.getBalanceCombineDetailList()) {
                // Null entries and entries of other pay types are skipped; the first match
                // returns, even when its labels hold no children (then null).
                if (!(balanceCombinePayment == null || (!PayTypeUtils.isNewCardPayType(balanceCombinePayment.getPayType()) && !PayTypeUtils.isBankSelectPayType(balanceCombinePayment.getPayType())))) {
                    return findCombineLabelWithChildren(balanceCombinePayment.getLabels());
                }
            }
        } else {
            HelloPayTransInfo transInfo = cashDesk.getTransInfo();
            if (transInfo != null) {
                return findCombineLabelWithChildren(transInfo.getLabels());
            }
        }
        return null;
    }

    /**
     * Matches by the card info's bank card string. With balance combine details, only those
     * entries are searched; otherwise the bank list items are. cashDesk must be non-null, which
     * the only caller guarantees.
     */
    private static CombineLabel getCardCombineLabel(CashDesk cashDesk, String str) {
        Object[] objArr = {cashDesk, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "715245157ec9fa400a163c056bc78da7", 4611686018427387904L)) {
            return (CombineLabel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "715245157ec9fa400a163c056bc78da7");
        }
        List<BalanceCombinePayment> balanceCombineDetailList = cashDesk.getBalanceCombineDetailList();
        if (!CollectionUtils.isEmpty(balanceCombineDetailList)) {
            for (BalanceCombinePayment balanceCombinePayment : balanceCombineDetailList) {
                // Entries without card info never match. TextUtils.equals means a null card string
                // only matches a null stored card.
                if (!(balanceCombinePayment == null || balanceCombinePayment.getCardInfo() == null || !TextUtils.equals(balanceCombinePayment.getCardInfo().getBankCard(), str))) {
                    return findCombineLabelWithChildren(balanceCombinePayment.getLabels());
                }
            }
        } else {
            MtPaymentListPage mtPaymentListPage = cashDesk.getMtPaymentListPage();
            if (mtPaymentListPage != null) {
                List<? extends PaymentItem> mtPaymentList = mtPaymentListPage.getMtPaymentList();
                if (CollectionUtils.isEmpty(mtPaymentList)) {
                    return null;
                }
                for (PaymentItem paymentItem : mtPaymentList) {
                    // The first item with a matching card supplies the result, and later items are
                    // not examined.
                    if (!(paymentItem == null || paymentItem.getCardInfo() == null || !TextUtils.equals(paymentItem.getCardInfo().getBankCard(), str))) {
                        return findCombineLabelWithChildren(paymentItem.getLabels());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first combine label with a non-empty child list, or null. List entries must be
     * non-null.
     */
    private static CombineLabel findCombineLabelWithChildren(List<CombineLabel> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c91482ec69c7248c36edf0399c98ca2c", 4611686018427387904L)) {
            return (CombineLabel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c91482ec69c7248c36edf0399c98ca2c");
        }
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        for (CombineLabel combineLabel : list) {
            if (!CollectionUtils.isEmpty(combineLabel.getChildrenLabel())) {
                return combineLabel;
            }
        }
        return null;
    }

    /**
     * For each child label, scans every status entry and copies "check" when "code" equals the
     * child's label code. If several entries match, the last one wins. A malformed entry is
     * reported and skipped without stopping the rest. Example: a child with code X and entries
     * {X,0} then {X,1} ends checked.
     */
    private static void updateCombineLabelCheckStatus(CombineLabel combineLabel, JSONArray jSONArray) {
        Object[] objArr = {combineLabel, jSONArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "93b285e3250fcc0ba5491a6f21eba462", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "93b285e3250fcc0ba5491a6f21eba462");
        } else if (combineLabel != null && jSONArray != null) {
            List<PayLabel> childrenLabel = combineLabel.getChildrenLabel();
            if (!CollectionUtils.isEmpty(childrenLabel)) {
                for (PayLabel payLabel : childrenLabel) {
                    if (payLabel != null) {
                        LabelSwitch labelSwitch = payLabel.getLabelSwitch();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            try {
                                JSONObject jSONObject = jSONArray.getJSONObject(i);
                                // A child without a LabelSwitch is never updated, but the entries
                                // are still read, so malformed ones are still reported.
                                if (labelSwitch != null && TextUtils.equals(payLabel.getLabelCode(), jSONObject.getString("code"))) {
                                    labelSwitch.setCheck(jSONObject.getInt("check"));
                                }
                            } catch (JSONException e) {
                                AnalyseUtils.reportException(e, "PaymentUtils_updateCombineLabelCheckStatus", null);
                            }
                        }
                        // Writes the same LabelSwitch object back, which may be null; the check
                        // values were already set on it in place.
                        payLabel.setLabelSwitch(labelSwitch);
                    }
                }
            }
        }
    }

    /**
     * f is the price. Returns 0 unless the wallet has a balance combine deduct object, the item
     * supports balance combine and that deduct's switch is on. In that case the balance share
     * comes from calculateBalanceDeduct with the wallet discount. walletPayment must be non-null.
     */
    public static BigDecimal getBalanceCombineDeduct(float f, WalletPayment walletPayment, PayableItem payableItem) {
        Object[] objArr = {Float.valueOf(f), walletPayment, payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1a1736b122e462f08e7d6be27bb39c99", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1a1736b122e462f08e7d6be27bb39c99");
        }
        BigDecimal bigDecimal = BigDecimalUtils.toBigDecimal(Integer.valueOf(0));
        // The discount is computed before the guard, so it runs even when the result ends as 0.
        BigDecimal discount = getWalletDiscount(walletPayment, payableItem);
        if (walletPayment.getBalanceCombineDeduct() == null || !isSupportBalanceCombine(payableItem) || !walletPayment.getBalanceCombineDeduct().isSwitchOn()) {
            return bigDecimal;
        }
        return calculateBalanceDeduct(f, walletPayment.getBalanceCombineDeduct().getBalance(), discount);
    }

    /**
     * Works out how much of the balance is used: the whole balance when it does not cover the price after
     * discount, otherwise the rest of the price minus 0.01, or the whole price when there is no discount.
     */
    private static BigDecimal calculateBalanceDeduct(float f, float f2, BigDecimal bigDecimal) {
        Object[] objArr = {Float.valueOf(f), Float.valueOf(f2), bigDecimal};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4d3d5e17a1c6fa2c6ad02e6e9a9d51c8", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4d3d5e17a1c6fa2c6ad02e6e9a9d51c8");
        }
        BigDecimal bigDecimal2 = BigDecimalUtils.toBigDecimal(Integer.valueOf(0));
        // No balance is used when the price does not exceed the discount. Example with price 20
        // and discount 5: balance 10 gives 10, because 20 > 15. Balance 30 gives 20 - 5 - 0.01 =
        // 14.99. With discount 0 and balance 30, the whole 20 is taken. Price 5 with discount 5
        // gives 0.
        if (BigDecimalUtils.compare(Float.valueOf(f), bigDecimal) > 0) {
            // covered is the most that discount plus balance can pay; a price above it means the
            // whole balance is used.
            BigDecimal covered = BigDecimalUtils.add(bigDecimal, Float.valueOf(f2));
            if (BigDecimalUtils.compare(Float.valueOf(f), covered) > 0) {
                bigDecimal2 = BigDecimalUtils.toBigDecimal(Float.valueOf(f2));
            } else if (BigDecimalUtils.compare(bigDecimal, Integer.valueOf(0)) > 0) {
                // With a positive discount, the share stops 0.01 short of the remaining price.
                bigDecimal2 = BigDecimalUtils.subtract(BigDecimalUtils.subtract(Float.valueOf(f), bigDecimal), Double.valueOf(0.01d));
            } else {
                // Without a discount, the balance covers the whole price.
                bigDecimal2 = BigDecimalUtils.toBigDecimal(Float.valueOf(f));
            }
        }
        return bigDecimal2;
    }

    /**
     * Prefers the item's own deduct switch discount. Otherwise, for an item that supports balance
     * combine, it builds a new one whose reduce is the balance combine deduct narrowed to float.
     * Any other item gives null.
     */
    public static DeductSwitchDiscount getDeductSwitchDiscount(float f, WalletPayment walletPayment, PayableItem payableItem) {
        Object[] objArr = {Float.valueOf(f), walletPayment, payableItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        DeductSwitchDiscount deductSwitchDiscount = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "52d8ad0436c0eda18889402508d93465", 4611686018427387904L)) {
            return (DeductSwitchDiscount) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "52d8ad0436c0eda18889402508d93465");
        }
        if (payableItem instanceof DeductSwitchDiscountProvider) {
            DeductSwitchDiscountProvider deductSwitchDiscountProvider = (DeductSwitchDiscountProvider) payableItem;
            if (hasDeductSwitchDiscount(deductSwitchDiscountProvider)) {
                return deductSwitchDiscountProvider.getDeductSwitchDiscount();
            }
        }
        // Reached only when the item has no own discount. The wallet must then be non-null,
        // because getBalanceCombineDeduct reads from it.
        if (isSupportBalanceCombine(payableItem)) {
            deductSwitchDiscount = new DeductSwitchDiscount();
            deductSwitchDiscount.setReduce(getBalanceCombineDeduct(f, walletPayment, payableItem).floatValue());
        }
        return deductSwitchDiscount;
    }

    /**
     * Here f is the balance and the price comes from the desk, the reverse of
     * getBalanceCombineDeduct's arguments. Only a BalanceCombinePayment item gets a non-zero
     * share, and cashDesk must then be non-null. The discount follows the desk flag through
     * getTotalDiscount.
     */
    public static BigDecimal getDeskBalanceCombineDeduct(float f, CashDesk cashDesk, PaymentItem paymentItem) {
        Object[] objArr = {Float.valueOf(f), cashDesk, paymentItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "10a49739ea9b837ef2dfdab8aebf2e07", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "10a49739ea9b837ef2dfdab8aebf2e07");
        }
        BigDecimal bigDecimal = BigDecimalUtils.toBigDecimal(Integer.valueOf(0));
        BigDecimal discount = getTotalDiscount(cashDesk, paymentItem);
        // The discount is computed first for any item, but it is used only for a
        // BalanceCombinePayment.
        if (paymentItem instanceof BalanceCombinePayment) {
            return calculateBalanceDeduct(cashDesk.getPrice(), f, discount);
        }
        return bigDecimal;
    }

    /**
     * Looks only at a detail list of exactly two entries and returns the last one whose pay type
     * is not a balance type, or null. cashDesk and the entries must be non-null. Example:
     * [balance, card] returns card, while a list of one or three entries returns null.
     */
    public static BalanceCombinePayment getNonBalanceCombinePayment(CashDesk cashDesk) {
        Object[] objArr = {cashDesk};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        BalanceCombinePayment balanceCombinePayment = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5ff2716b0259d3f9fa7a93bd54e7c477", 4611686018427387904L)) {
            return (BalanceCombinePayment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5ff2716b0259d3f9fa7a93bd54e7c477");
        }
        if (!CollectionUtils.isEmpty(cashDesk.getBalanceCombineDetailList()) && cashDesk.getBalanceCombineDetailList().size() == 2) {
            for (BalanceCombinePayment combinePayment : cashDesk.getBalanceCombineDetailList()) {
                if (!PayTypeUtils.isBalancePayType(combinePayment.getPayType())) {
                    balanceCombinePayment = combinePayment;
                }
            }
        }
        return balanceCombinePayment;
    }

    /**
     * Unpatched int form of isUnavailable: status 1 or 4.
     */
    public static boolean isUnavailableStatus(int status) {
        return status == 1 || status == 4;
    }

    /**
     * Null check only; getWalletReduceDiscount tests the bonus's switch separately.
     */
    public static boolean hasSpeedBonus(SpeedBonus speedBonus) {
        return speedBonus != null;
    }
}
