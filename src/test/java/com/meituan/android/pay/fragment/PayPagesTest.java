package com.meituan.android.pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.dialogfragment.PayDialogFragment;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.model.bean.CashDesk;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.PaymentReduce;
import com.meituan.android.pay.model.bean.PointLabel;
import com.meituan.android.pay.model.bean.payment.MTPayment;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/**
 * The pay pages on the pay activity (pay, card pay, bind card): it shows the ways to pay it is handed, works out what is left to
 * pay by the payment rules, and pays through the pay server, which answers unpaid until the test
 * marks the trade paid.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.pay.fragment.paypagestest.sandbox"})
public class PayPagesTest {
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        SignedInApp.start(42);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static <T extends Payment> T payment(T p, String name, String payType, int status) {
        p.setName(name);
        p.setPayType(payType);
        p.setStatus(status);
        p.setSubmitUrl("api/pay/submit?tradeno=T5");
        return p;
    }

    private static PayActivity openPage(android.support.v4.app.Fragment fragment) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PayActivity.class);
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CashDesk desk(Payment... payments) {
        MtPaymentListPage page = new MtPaymentListPage();
        page.setMtPaymentList(Arrays.asList(payments));
        CashDesk desk = new CashDesk();
        desk.setPrice(10);
        desk.setMtPaymentListPage(page);
        return desk;
    }

    @Test
    public void thePageChoosesAUsableCardAndTheAmountFollowsItsDiscountAndPoints() {
        Payment frozen = payment(new Payment(), "Frozen card", "quickbank", 4);
        Payment card = payment(new Payment(), "Bank card", "quickbank", 0);
        PaymentReduce reduce = new PaymentReduce();
        reduce.setReduceMoneyWithoutBalance(2);
        card.setPaymentReduce(reduce);
        PointLabel points = new PointLabel();
        points.setContent("Use 100 points");
        points.setReduce(1);
        card.setPointLabel(points);
        Payment newCard = payment(new Payment(), "New card", "cardpay", 0);
        PayActivity activity = openPage(PaymentFragment.newInstance(desk(frozen, card, newCard), null));

        ViewGroup rows = activity.findViewById(R.id.mpay__payment_list);
        assertFalse("a frozen card can't be chosen", rows.getChildAt(0).isEnabled());
        assertTrue(((CheckBox) rows.getChildAt(1)).isChecked());
        assertEquals("¥8", text(activity, R.id.mpay__payment_money));
        ((com.meituan.android.paycommon.lib.widgets.CheckView) activity.findViewById(R.id.mpay__payment_points)).setChecked(true);
        assertEquals("¥7", text(activity, R.id.mpay__payment_money));

        ((CheckBox) rows.getChildAt(2)).setChecked(true);
        assertEquals("¥10", text(activity, R.id.mpay__payment_money));
        assertTrue(((CheckBox) ((ViewGroup) activity.findViewById(R.id.mpay__payment_list)).getChildAt(2)).isChecked());
    }

    @Test
    public void payingNeedsTheAgreementAndEndsTheFlowOnlyWhenTheServerSaysPaid() throws Exception {
        Agreement agreement = new Agreement();
        agreement.setName("the pay agreement");
        agreement.setUrl(server.baseUrl() + "agreement");
        PayActivity activity = openPage(PaymentFragment.newInstance(desk(payment(new Payment(), "Bank card", "quickbank", 0)), agreement));
        TextView pay = activity.findViewById(R.id.confirm);
        assertFalse("the agreement is not accepted yet", pay.isEnabled());
        com.meituan.android.paycommon.lib.widgets.CheckView agreementView = activity.findViewById(R.id.mpay__payment_agreement);
        agreementView.setChecked(true);
        assertTrue(pay.isEnabled());

        pay.performClick();
        waitUntil(pay::isEnabled);
        assertFalse("an unpaid trade keeps the page", activity.isFinishing());
        server.setTradePaid("T5");
        pay.performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theListDialogHandsBackTheWayPicked() {
        MTPayment first = payment(new MTPayment(), "Bank card", "quickbank", 0);
        MTPayment other = payment(new MTPayment(), "Other card", "quickbank", 0);
        PaymentFragment fragment = PaymentFragment.newInstance(desk(first, other), null);
        PayActivity activity = openPage(fragment);
        PayDialogFragment dialog = PayDialogFragment.newInstance(Arrays.asList(first, other), null);
        PaymentFragment.onDialogAction(fragment, dialog);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup rows = dialog.getDialog().findViewById(R.id.mpay__payment_list);
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(other, fragment.getSelectedPayment());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCardPageShowsOnlyCardsAndItsCloseGivesThePaymentUp() {
        Payment balance = payment(new Payment(), "Balance", "balancepay", 0);
        Payment card = payment(new Payment(), "Bank card", "quickbank", 0);
        Payment newCard = payment(new Payment(), "New card", "cardpay", 0);
        CardFragment fragment = CardFragment.newInstance(desk(balance, card, newCard), null, "Cards of 20 banks");
        PayActivity activity = openPage(fragment);
        ViewGroup rows = activity.findViewById(R.id.mpay__payment_list);
        assertEquals(2, rows.getChildCount());
        assertEquals("Bank card", ((CheckBox) rows.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.mpay__new_card).performClick();
        assertSame(newCard, fragment.getSelectedPayment());
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(PayActivity.CODE_CANCEL, shadowOf(activity).getResultIntent().getIntExtra(PayActivity.KEY_PAY_CODE, 0));
    }

    private static BankFactor factor(String key, String hint) {
        BankFactor factor = new BankFactor();
        factor.setFactorKey(key);
        factor.setName(key);
        factor.setHint(hint);
        return factor;
    }

    @Test
    public void theBindCardFormNeedsEveryValueAndTheAgreementAndEndsTheFlowWhenPaid() throws Exception {
        Agreement agreement = new Agreement();
        agreement.setName("the card agreement");
        BankCardFragment fragment = BankCardFragment.newInstance(new ArrayList<>(Arrays.asList(
                factor("bank_card", "Card number"), factor("phone", "Phone number"))),
                "api/pay/submit?tradeno=T7", null, null, agreement);
        PayActivity activity = openPage(fragment);
        fragment.getItems().get(0).getEditText().setText("6222020000000001");
        TextView submit = activity.findViewById(R.id.confirm);
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Phone number", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.getItems().get(1).getEditText().hasFocus());

        fragment.getItems().get(1).getEditText().setText("13800000000");
        server.setTradePaid("T7");
        submit.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the agreement is asked first", dialog.isShowing());
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        buttons.getChildAt(1).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
