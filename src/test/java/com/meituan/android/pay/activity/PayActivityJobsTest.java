package com.meituan.android.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.pay.R;
import com.meituan.android.pay.dialogfragment.BindCardSuccessDialogFragment;
import com.meituan.android.pay.dialogfragment.CertificateDialogFragment;
import com.meituan.android.pay.fragment.NoPasswordPayFragment;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.RealNameGuide;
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

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/**
 * The pay page and the pay steps it hosts (no-password pay, bind card success, real-name
 * certificate): each step ends the pay flow with the result it gives; the pay server answers unpaid
 * unless the test marks the trade paid.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.pay.activity.payactivityjobstest.sandbox"})
public class PayActivityJobsTest {
    private static final Gson GSON = new Gson();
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

    private static PayActivity openPayPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PayActivity.class);
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    private static void host(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static BankInfo noPasswordOffer(String submitUrl) {
        return GSON.fromJson("{\"submitUrl\":\"" + submitUrl + "\",\"noPasswordPay\":{\"title\":\"Pay without password\","
                + "\"tip\":\"Small payments skip the password\",\"confirmText\":\"Open\",\"checkboxText\":\"Don't ask again\"}}",
                BankInfo.class);
    }

    private static RealNameGuide realNameGuide(String agreementUrl) {
        return GSON.fromJson("{\"page_title\":\"Verify your name\",\"button_text\":\"Verify\",\"page_tip\":\"I agree to \","
                + "\"agreement_name\":\"the real-name terms\",\"agreement_url\":" + (agreementUrl == null ? "null" : "\"" + agreementUrl + "\"")
                + ",\"submit_url\":\"api/pay/realname/submit?tradeno=T9\"}", RealNameGuide.class);
    }

    @Test
    public void noPasswordPayFragmentSendsTheChoiceAndEndsTheFlowOnlyWhenPaid() throws Exception {
        PayActivity activity = openPayPage();
        host(activity, NoPasswordPayFragment.newInstance(noPasswordOffer("api/pay/nopasspay/submit?tradeno=T1")));
        assertEquals("Pay without password", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Don't ask again", ((CheckBox) activity.findViewById(R.id.ckb_ignore)).getText().toString());
        Button confirm = activity.findViewById(R.id.confirm);
        assertEquals("Open", confirm.getText().toString());

        ((CheckBox) activity.findViewById(R.id.ckb_ignore)).setChecked(true);
        confirm.performClick();
        waitUntil(() -> server.noPassPayChoiceOf("T1") != null && confirm.isEnabled());
        assertEquals("1,1", server.noPassPayChoiceOf("T1"));
        assertFalse("an unpaid trade keeps the pay page", activity.isFinishing());

        server.setTradePaid("T1");
        confirm.performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void noPasswordPayCancelAndServerRefusal() throws Exception {
        PayActivity activity = openPayPage();
        host(activity, NoPasswordPayFragment.newInstance(noPasswordOffer("api/pay/nopasspay/submit")));
        Button confirm = activity.findViewById(R.id.confirm);
        confirm.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null && confirm.isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No trade"));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void bindCardSuccessDialogCannotBeCancelledAndItsButtonEndsTheFlow() {
        PayActivity activity = openPayPage();
        BindCardSuccessDialogFragment.newInstance("Card bound").show(activity.getSupportFragmentManager(), "bind");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Card bound", ((TextView) dialog.findViewById(R.id.bind_card_tip_text)).getText().toString());

        dialog.onBackPressed();
        assertTrue("back does not close it", dialog.isShowing());

        dialog.findViewById(R.id.btn_i_have_known).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void certificateDialogClosingCancelsThePayWithItsCode() {
        PayActivity activity = openPayPage();
        String terms = server.baseUrl() + "realname/terms";
        CertificateDialogFragment.newInstance(realNameGuide(terms), new HashMap<>())
                .show(activity.getSupportFragmentManager(), "cert");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Verify your name", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Verify", ((Button) dialog.findViewById(R.id.submit_button)).getText().toString());
        Spanned agreement = (Spanned) ((TextView) dialog.findViewById(R.id.agreement_text)).getText();
        ForegroundColorSpan[] spans = agreement.getSpans(0, agreement.length(), ForegroundColorSpan.class);
        assertEquals("only the agreement name is coloured", "I agree to ".length(), agreement.getSpanStart(spans[0]));
        dialog.findViewById(R.id.agreement_text).performClick();
        assertEquals(terms, shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(-11013, result.getIntExtra(PayActivity.KEY_PAY_CODE, 0));
        assertEquals(activity.getString(R.string.mpay__cancel_msg3), result.getStringExtra(PayActivity.KEY_PAY_MESSAGE));
    }

    @Test
    public void certificateDialogSubmitSendsTheStepAndAPaidTradeEndsTheFlow() throws Exception {
        server.setTradePaid("T9");
        PayActivity activity = openPayPage();
        CertificateDialogFragment.newInstance(realNameGuide(null), new HashMap<>())
                .show(activity.getSupportFragmentManager(), "cert");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("no agreement link, no click", dialog.findViewById(R.id.agreement_text).hasOnClickListeners());

        dialog.findViewById(R.id.submit_button).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test(expected = IllegalStateException.class)
    public void certificateDialogRefusesAHostThatCannotTakeTheSubmit() {
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CertificateDialogFragment.newInstance(realNameGuide(null), null).show(other.getSupportFragmentManager(), "cert");
        other.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void anAlertKeepsThePageOnlyWhileABoundCardCanStillPay() throws Exception {
        com.meituan.android.pay.model.bean.Payment card = new com.meituan.android.pay.model.bean.Payment();
        card.setPayType("quickbank");
        card.setStatus(1);
        com.meituan.android.pay.model.bean.MtPaymentListPage page = new com.meituan.android.pay.model.bean.MtPaymentListPage();
        page.setMtPaymentList(java.util.Collections.singletonList(card));
        com.meituan.android.pay.model.bean.AlertPage alert = new com.meituan.android.pay.model.bean.AlertPage();
        alert.setMessage("The bank is busy");
        PayActivity activity = openPayPage();
        Dialog dialog = new Dialog(activity);
        dialog.show();

        card.setStatus(0);
        AlertDialogCallback.createAlertDialogCallback(activity, alert, page).onClick(dialog);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        card.setStatus(1);
        AlertDialogCallback.createAlertDialogCallback(activity, alert, page).onClick(dialog);
        assertTrue(activity.isFinishing());
        assertEquals("The bank is busy", shadowOf(activity).getResultIntent().getStringExtra(PayActivity.KEY_PAY_MESSAGE));
    }

    @Test
    public void theBankDialogSendsItsValuesAndAPaidTradeEndsTheFlow() throws Exception {
        server.setTradePaid("T3");
        PayActivity activity = openPayPage();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sms_code", 123456);
        BankDialogCallback.createBankDialogCallback(activity, noPasswordOffer("api/pay/submit?tradeno=T3"), params)
                .onClick(new Dialog(activity));
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
