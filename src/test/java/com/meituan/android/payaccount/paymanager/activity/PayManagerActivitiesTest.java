package com.meituan.android.payaccount.paymanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.wallet.index.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** The pay settings pages: the pay manager the wallet links, its password and fingerprint pages, the no-password pay list. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.payaccount.paymanager.activity.paymanageractivitiestest.sandbox"})
public class PayManagerActivitiesTest {
    private PayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start(42);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String descOf(Activity activity, int cellId) {
        return ((TextView) activity.findViewById(cellId).findViewById(R.id.desc)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void giveDeviceAFingerprint(boolean enrolled) {
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(enrolled);
    }

    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return !(dialog instanceof com.meituan.android.paybase.dialog.BasePayDialog) || !dialog.isShowing() ? null : String.valueOf(((com.meituan.android.paybase.dialog.BasePayDialog) dialog).getMessage());
    }

    @Test
    public void walletPayManagementLinkOpensThePayManagerWithWhatThePayServerHolds() throws Exception {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://wallet/launch")).setPackage(app.getPackageName());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, launch).setup().get();
        ViewGroup entries = (ViewGroup) wallet.getSupportFragmentManager().findFragmentById(com.meituan.android.resources.R.id.content).getView();
        findByText(entries, "Pay settings").performClick();
        Intent link = shadowOf(app).getNextStartedActivity().setPackage(app.getPackageName());
        assertEquals("meituanpayment://wallet/paymanagement", link.getDataString());
        assertEquals(MeituanPayManagerActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());

        ActivityController<MeituanPayManagerActivity> controller = Robolectric.buildActivity(MeituanPayManagerActivity.class, link).setup();
        MeituanPayManagerActivity page = controller.get();
        waitUntil(() -> shown(page, R.id.set_passoword));
        // no pay password yet: "set pay password" in place of the password settings, no no-password pay
        assertFalse(shown(page, R.id.password_setting));
        assertFalse(shown(page, R.id.pay_without_password));
        assertFalse(shown(page, R.id.manager_fingerprint_cell));
        assertEquals("None", descOf(page, R.id.auto_deduct));
        assertEquals("Not verified", descOf(page, R.id.identity_authentication));
        assertNotNull(findByText(page.findViewById(R.id.additional_settings), "0 cards"));

        server.setPayPassword("42", "135790");
        server.setRealName("42", "Li Lei");
        server.addDeduct("42", "Video", "1", "d1", "Monthly video", "2026-01-01");
        controller.pause().resume();
        waitUntil(() -> shown(page, R.id.password_setting));
        assertFalse(shown(page, R.id.set_passoword));
        assertTrue(shown(page, R.id.pay_without_password));
        assertEquals("1 on", descOf(page, R.id.auto_deduct));
        assertEquals("Verified", descOf(page, R.id.identity_authentication));
        page.findViewById(R.id.password_setting).performClick();
        assertEquals(PayPasswordSettingsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setPasswordEntryNeedsABoundMobileAndAnAgreementIsSignedOnce() throws Exception {
        server.addPendingAgreement("42", server.baseUrl() + "agreement/pay");
        MeituanPayManagerActivity page = Robolectric.buildActivity(MeituanPayManagerActivity.class).setup().get();
        waitUntil(() -> shown(page, R.id.set_passoword) && ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.payaccount_agreement_agree).performClick();
        waitUntil(() -> "Agreement signed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.hasPendingAgreement("42"));

        page.findViewById(R.id.set_passoword).performClick();
        assertEquals(page.getString(R.string.payaccount_text_no_mobile_password), latestDialogText());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void changingThePasswordChecksTheCurrentOneThenOpensTheSetPasswordPage() throws Exception {
        PayPasswordSettingsActivity page = Robolectric.buildActivity(PayPasswordSettingsActivity.class).setup().get();
        page.findViewById(R.id.modify_password).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You have not set a pay password"));
        assertNull(shadowOf(page).getNextStartedActivity());

        server.setPayPassword("42", "135790");
        page.findViewById(R.id.modify_password).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(WalletConfirmPswActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(1, confirm.getIntExtra("scene", 0));
        assertEquals("Enter the current pay password", ((PasswordPageText) confirm.getSerializableExtra("page_tip")).getPageTip());

        WalletConfirmPswActivity psw = Robolectric.buildActivity(WalletConfirmPswActivity.class, confirm).setup().get();
        ViewGroup form = (ViewGroup) psw.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        android.widget.EditText box = (android.widget.EditText) form.getChildAt(1);
        box.setText("135791");
        waitUntil(() -> "Wrong pay password".equals(((TextView) form.getChildAt(0)).getText().toString()));
        assertEquals("", box.getText().toString());
        assertNull(shadowOf(psw).getNextStartedActivity());
        box.setText("135790");
        waitUntil(() -> shadowOf(psw).peekNextStartedActivity() != null);
        Intent next = shadowOf(psw).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(SetPasswordActivity.EXTRA_TYPE, 0));
        assertEquals("135790", next.getStringExtra(SetPasswordActivity.EXTRA_MODIFY_PASSWORD));
        assertEquals("Change pay password", ((PresetPasswordResponse) next.getSerializableExtra(SetPasswordActivity.EXTRA_PAGE_TEXT)).getTitle());
        assertTrue(psw.isFinishing());
        page.findViewById(R.id.retrieve_password).performClick();
        assertEquals(com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void noPasswordPayCellTakesThePayPasswordThenOpensTheNoPasswordPayPage() throws Exception {
        server.setPayPassword("42", "135790");
        ActivityController<MeituanPayManagerActivity> controller = Robolectric.buildActivity(MeituanPayManagerActivity.class).setup();
        MeituanPayManagerActivity page = controller.get();
        waitUntil(() -> shown(page, R.id.pay_without_password));
        assertEquals("Off", descOf(page, R.id.pay_without_password));
        server.setNoPassPayOpen("42", true);
        controller.pause().resume();
        waitUntil(() -> "On".equals(descOf(page, R.id.pay_without_password)));
        page.findViewById(R.id.pay_without_password).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(2, confirm.getIntExtra("scene", 0));
        WalletConfirmPswActivity psw = Robolectric.buildActivity(WalletConfirmPswActivity.class, confirm).setup().get();
        ViewGroup form = (ViewGroup) psw.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        ((android.widget.EditText) form.getChildAt(1)).setText("135790");
        waitUntil(() -> shadowOf(psw).peekNextStartedActivity() != null);
        Intent next = shadowOf(psw).getNextStartedActivity();
        assertEquals(SetNoPassPayActivity.class.getName(), next.resolveActivity(app.getPackageManager()).getClassName());
        assertTrue(psw.isFinishing());
        SetNoPassPayActivity noPass = Robolectric.buildActivity(SetNoPassPayActivity.class, next).setup().get();
        assertNotNull(findByText(noPass.findViewById(R.id.content), "No-password pay is on"));
    }

    @Test
    public void fingerprintSwitchOpensWithThePayPasswordAndClosesOnThePayServer() throws Exception {
        giveDeviceAFingerprint(true);
        server.setPayPassword("42", "135790");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://wallet/fingerprint")).setPackage(app.getPackageName());
        assertEquals(FingerprintSettingsActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<FingerprintSettingsActivity> controller = Robolectric.buildActivity(FingerprintSettingsActivity.class, link).setup();
        FingerprintSettingsActivity page = controller.get();
        waitUntil(() -> shown(page, R.id.fingerprint_cell));
        CheckBox box = (CheckBox) page.findViewById(R.id.cellview_checkbox);
        assertFalse(box.isChecked());
        box.performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent confirm = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(WalletConfirmPswActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(3, confirm.getIntExtra("scene", 0));
        WalletConfirmPswActivity psw = Robolectric.buildActivity(WalletConfirmPswActivity.class, confirm).setup().get();
        ((android.widget.EditText) ((ViewGroup) psw.getSupportFragmentManager().findFragmentById(R.id.content).getView()).getChildAt(1)).setText("135790");
        waitUntil(psw::isFinishing);
        assertEquals(WalletConfirmPswActivity.RESULT_SUCCESS, shadowOf(psw).getResultCode());
        assertTrue(server.isFingerprintPayOpen("42"));
        shadowOf(page).receiveResult(confirm, shadowOf(psw).getResultCode(), shadowOf(psw).getResultIntent());
        assertEquals("Fingerprint pay is on", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        waitUntil(box::isChecked);
        box.performClick();
        assertEquals("Turn off fingerprint pay?", latestDialogText());
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Turn off").performClick();
        waitUntil(() -> "Fingerprint pay is off".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.isFingerprintPayOpen("42"));
        assertFalse(box.isChecked());
    }

    @Test
    public void fingerprintSwitchIsRefusedWithoutAPasswordAndSendsToSettingsWithoutAFingerprint() throws Exception {
        giveDeviceAFingerprint(true);
        MeituanPayManagerActivity page = Robolectric.buildActivity(MeituanPayManagerActivity.class).setup().get();
        waitUntil(() -> shown(page, R.id.manager_fingerprint_cell));
        page.findViewById(R.id.manager_fingerprint_cell).findViewById(R.id.cellview_checkbox).performClick();
        waitUntil(() -> "Set a pay password first".equals(latestDialogText()));
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        giveDeviceAFingerprint(false);
        page.findViewById(R.id.manager_fingerprint_cell).findViewById(R.id.cellview_checkbox).performClick();
        assertEquals(page.getString(R.string.payaccount_please_go_to_setting_to_open_fingerprintpay), latestDialogText());
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Settings").performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void noPassPayListShowsThePayServersEntriesAndOpensThePayManager() throws Exception {
        server.setPayPassword("42", "135790");
        Intent intent = new Intent(app, PayManagerListActivity.class);
        assertEquals(PayManagerListActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        PayManagerListActivity page = Robolectric.buildActivity(PayManagerListActivity.class, intent).setup().get();
        waitUntil(() -> shown(page, R.id.meituan_pay_config));
        assertEquals("Pay account no-password pay", ((TextView) page.findViewById(R.id.meituan_pay_config_label)).getText().toString());
        assertTrue(shown(page, R.id.wechat_no_pass_pay_config));
        assertEquals("No-password pay", page.getTitle().toString());
        page.findViewById(R.id.meituan_pay_config).performClick();
        assertEquals(MeituanPayManagerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
