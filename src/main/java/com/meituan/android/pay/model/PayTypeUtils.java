package com.meituan.android.pay.model;

import android.text.TextUtils;

/**
 * Tells the pay types of the cash desk apart. "quickbank" (a bound bank card), "cardpay" (pay with a
 * new card) and "mtpay" (Meituan pay, which picks from its own bank list) are the names the pay code
 * uses; the balance and the bank-select option are named here.
 */
public final class PayTypeUtils {
    public static final String CARD = "quickbank";
    public static final String NEW_CARD = "cardpay";
    public static final String MT_PAY = "mtpay";
    public static final String BALANCE = "balancepay";
    public static final String BANK_SELECT = "bankselectpay";

    private PayTypeUtils() {
    }

    public static boolean isCardPayType(String payType) {
        return TextUtils.equals(CARD, payType);
    }

    public static boolean isNewCardPayType(String payType) {
        return TextUtils.equals(NEW_CARD, payType);
    }

    public static boolean isBankSelectPayType(String payType) {
        return TextUtils.equals(BANK_SELECT, payType);
    }

    public static boolean isBalancePayType(String payType) {
        return TextUtils.equals(BALANCE, payType);
    }

    /** Meituan pay carries a bank list to pick the card from. */
    public static boolean isBankListPayType(String payType) {
        return TextUtils.equals(MT_PAY, payType);
    }

    /** Points are deducted on bank card payments (bound or Meituan pay). */
    public static boolean isPointDeductPayType(String payType) {
        return isCardPayType(payType) || isBankListPayType(payType);
    }

    /** The label switches sit under the options that pay by card. */
    public static boolean isLabelSwitchPayType(String payType) {
        return isCardPayType(payType) || isNewCardPayType(payType) || isBankListPayType(payType);
    }
}
