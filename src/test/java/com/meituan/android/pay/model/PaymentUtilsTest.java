package com.meituan.android.pay.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.meituan.android.pay.model.bean.BankListPage;
import com.meituan.android.pay.model.bean.CashDesk;
import com.meituan.android.pay.model.bean.HelloPayTransInfo;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.PaymentReduce;
import com.meituan.android.pay.model.bean.PointLabel;
import com.meituan.android.pay.model.bean.label.CombineLabel;
import com.meituan.android.pay.model.bean.label.LabelAbTest;
import com.meituan.android.pay.model.bean.label.LabelSwitch;
import com.meituan.android.pay.model.bean.label.PayLabel;
import com.meituan.android.pay.model.bean.payment.BalanceCombineDeduct;
import com.meituan.android.pay.model.bean.payment.CardInfo;
import com.meituan.android.pay.model.bean.payment.MTPayment;
import com.meituan.android.pay.model.bean.payment.WalletPayment;
import com.meituan.android.pay.retrofit.RemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The payment rules: which way to pay is chosen, which discount counts and what is left to pay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaymentUtilsTest {

    @After
    public void tearDown() {
        RemoteConfig.setExtraParam(null);
    }

    private static <T extends Payment> T payment(T p, String payType, int status) {
        p.setPayType(payType);
        p.setStatus(status);
        return p;
    }

    private static PayLabel label(String code, float discount, int check) {
        PayLabel label = new PayLabel();
        label.setLabelCode(code);
        label.setDiscount(discount);
        LabelSwitch labelSwitch = new LabelSwitch();
        labelSwitch.setCheck(check);
        label.setLabelSwitch(labelSwitch);
        return label;
    }

    private static CombineLabel combine(float discount, PayLabel... children) {
        CombineLabel combine = new CombineLabel();
        combine.setDiscount(discount);
        combine.setChildrenLabel(new java.util.ArrayList<>(Arrays.asList(children)));
        return combine;
    }

    private static CashDesk desk(float price, boolean useCombine) {
        CashDesk desk = new CashDesk();
        desk.setPrice(price);
        LabelAbTest test = new LabelAbTest();
        test.setUseCombine(useCombine);
        desk.setLabelAbTest(test);
        return desk;
    }

    @Test
    public void theChosenPaymentFallsBackToTheListDefaultThenToANewCard() {
        Payment selectedButFrozen = payment(new Payment(), "quickbank", 4);
        selectedButFrozen.setSelected(true);
        Payment overLimit = payment(new Payment(), "quickbank", 0);
        overLimit.setAmount(50);
        overLimit.setPayMoney(80);
        Payment balance = payment(new Payment(), "balancepay", 0);
        Payment newCard = payment(new Payment(), "cardpay", 0);
        MtPaymentListPage page = new MtPaymentListPage();
        page.setMtPaymentList(Arrays.asList(selectedButFrozen, overLimit, balance, newCard));
        MTPayment mtPay = payment(new MTPayment(), "mtpay", 0);
        mtPay.setMtPaymentListPage(page);
        assertSame("the frozen choice and the card over its limit are passed over", balance, PaymentUtils.findAvailablePayment(mtPay));

        balance.setStatus(1);
        assertSame(newCard, PaymentUtils.findAvailablePayment(mtPay));
        assertEquals(MtPaymentListPage.STATUS.USEABLE, page.getStatus());
        newCard.setStatus(1);
        assertEquals("errors and over-limit cards only", MtPaymentListPage.STATUS.ALL_INVALID, page.getStatus());
        mtPay.setMtPaymentListPage(null);
        assertNull(PaymentUtils.findAvailablePayment(mtPay));
    }

    @Test
    public void bankListStatusCountsTheAmountLeftAfterTheGiftCard() {
        Payment card = payment(new Payment(), "quickbank", 0);
        card.setAmount(100);
        BankListPage page = new BankListPage();
        page.setBankList(Collections.singletonList(card));
        assertEquals(BankListPage.STATUS.ALL_OVER_AMOUNT, page.getStatus(120, false, 0));
        assertEquals(BankListPage.STATUS.USEABLE, page.getStatus(120, true, 30));
    }

    @Test
    public void amountToPayTakesReducePointsOrCheckedLabelsAndNeverFallsBelowOneCent() {
        Payment card = payment(new Payment(), "quickbank", 0);
        PaymentReduce reduce = new PaymentReduce();
        reduce.setReduceMoneyWithoutBalance(3.1f);
        card.setPaymentReduce(reduce);
        PointLabel points = new PointLabel();
        points.setReduce(0.9f);
        points.setPointUseSwitch(true);
        card.setPointLabel(points);
        card.setLabels(Collections.singletonList(combine(5, label("a", 2, 1), label("b", 1.5f, 0))));

        assertEquals(6.0f, PaymentUtils.getActualPayMoney(desk(10, false), 10, card), 0.0001f);
        assertEquals("only the checked child label counts", 8.0f, PaymentUtils.getActualPayMoney(desk(10, true), 10, card), 0.0001f);
        assertEquals(0.01f, PaymentUtils.getActualPayMoney(desk(3, false), 3, card), 0.0001f);

        CashDesk noItem = desk(10, false);
        HelloPayTransInfo trans = new HelloPayTransInfo();
        trans.setPaymentDiscount(reduce);
        noItem.setTransInfo(trans);
        assertEquals("3.10", PaymentUtils.getTotalDiscount(noItem, null).toPlainString());
    }

    @Test
    public void balanceCombineUsesTheWholeBalanceOrLeavesOneCentForTheCard() {
        WalletPayment wallet = new WalletPayment();
        BalanceCombineDeduct deduct = new BalanceCombineDeduct();
        deduct.setBalance(5);
        deduct.setSwitchOn(true);
        wallet.setBalanceCombineDeduct(deduct);
        MTPayment card = payment(new MTPayment(), "quickbank", 0);
        card.setSupportBalanceCombine(true);
        PaymentReduce reduce = new PaymentReduce();
        reduce.setReduceMoneyWithoutBalance(3);
        card.setPaymentReduce(reduce);

        assertEquals(0, PaymentUtils.getBalanceCombineDeduct(20, wallet, card).compareTo(new java.math.BigDecimal("5")));
        assertEquals("4.99", PaymentUtils.getBalanceCombineDeduct(8, wallet, card).toPlainString());
        assertEquals("nothing when the discount covers the price", 0, PaymentUtils.getBalanceCombineDeduct(3, wallet, card).signum());
        deduct.setSwitchOn(false);
        assertEquals(0, PaymentUtils.getBalanceCombineDeduct(20, wallet, card).signum());
    }

    @Test
    public void theRecommendationWithTheLargestUsableDiscountWins() {
        MTPayment frozen = payment(new MTPayment(), "quickbank", 1);
        frozen.setBottomLabels(Collections.singletonList(combine(9)));
        MTPayment small = payment(new MTPayment(), "quickbank", 0);
        small.setBottomLabels(Collections.singletonList(combine(2)));
        MTPayment best = payment(new MTPayment(), "quickbank", 2);
        best.setBottomLabels(Arrays.asList(combine(1), combine(4)));
        WalletPayment wallet = new WalletPayment();
        wallet.setRecommendPayment(Arrays.asList(frozen, small, best));
        com.meituan.android.pay.model.bean.selectdialog.WalletPaymentListPage page = new com.meituan.android.pay.model.bean.selectdialog.WalletPaymentListPage();
        page.setLabelAbTest(new LabelAbTest());
        wallet.setWalletPaymentListPage(page);
        assertNull("combine labels off", PaymentUtils.getMaxDiscountRecommendPayment(wallet)[0]);

        page.getLabelAbTest().setUseCombine(true);
        Object[] result = PaymentUtils.getMaxDiscountRecommendPayment(wallet);
        assertSame(best, result[0]);
        assertEquals(4f, (Float) result[1], 0f);
    }

    @Test
    public void storedLabelChecksAreRestoredOnTheCardNamedInTheTransmissionParam() {
        Payment card = payment(new Payment(), "quickbank", 0);
        CardInfo info = new CardInfo();
        info.setBankCard("6222");
        card.setCardInfo(info);
        PayLabel a = label("a", 2, 0);
        PayLabel b = label("b", 1, 1);
        card.setLabels(Collections.singletonList(combine(3, a, b)));
        MtPaymentListPage page = new MtPaymentListPage();
        page.setMtPaymentList(Collections.singletonList(card));
        CashDesk desk = desk(10, true);
        desk.setMtPaymentListPage(page);
        RemoteConfig.setExtraParam("{\"transmission_param\":\"{\\\"pay_type\\\":\\\"quickbank\\\",\\\"bank_card\\\":\\\"6222\\\","
                + "\\\"labels_status\\\":[{\\\"code\\\":\\\"a\\\",\\\"check\\\":1},{\\\"code\\\":\\\"b\\\",\\\"check\\\":0}]}\"}");

        PaymentUtils.initCombineLabelCheckStatus(desk);
        assertEquals(1, a.getLabelSwitch().getCheck());
        assertEquals(0, b.getLabelSwitch().getCheck());
        assertEquals(8.0f, PaymentUtils.getActualPayMoney(desk, 10, card), 0.0001f);
    }

    @Test
    public void aChildLabelWithoutASwitchIsPassedOverWhenStoredChecksAreRestored() {
        Payment card = payment(new Payment(), "quickbank", 0);
        CardInfo info = new CardInfo();
        info.setBankCard("6222");
        card.setCardInfo(info);
        PayLabel fixed = label("a", 2, 0);
        fixed.setLabelSwitch(null);
        PayLabel b = label("b", 1, 0);
        card.setLabels(Collections.singletonList(combine(3, fixed, b)));
        MtPaymentListPage page = new MtPaymentListPage();
        page.setMtPaymentList(Collections.singletonList(card));
        CashDesk desk = desk(10, true);
        desk.setMtPaymentListPage(page);
        RemoteConfig.setExtraParam("{\"transmission_param\":\"{\\\"pay_type\\\":\\\"quickbank\\\",\\\"bank_card\\\":\\\"6222\\\","
                + "\\\"labels_status\\\":[{\\\"code\\\":\\\"a\\\",\\\"check\\\":1},{\\\"code\\\":\\\"b\\\",\\\"check\\\":1}]}\"}");

        PaymentUtils.initCombineLabelCheckStatus(desk);
        assertNull(fixed.getLabelSwitch());
        assertEquals(1, b.getLabelSwitch().getCheck());
    }
}
