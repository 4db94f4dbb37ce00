package com.meituan.android.payaccount.bankcardmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCardDetailActivity;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.paybase.webview.BaseWebFragment;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.retail.android.app.RetailApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/**
 * Bank cards, in the started app (its own pay provider, the pay base setting pointed at the pay
 * server) with user 42 signed in: the binding URI opens the bind page the pay server gives in the pay
 * web screen, and the card it binds shows in the list; the list shows the user's cards; a card's
 * detail unbinds it (a foreign card at once, another after the pay password).
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.payaccount.bankcardmanager.sandbox"})
public class BankCardScreensTest {
    private PayServer server;
    private RetailApplication app;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        app = SignedInApp.start(42);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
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

    static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static android.view.View findByText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String rowText(ViewGroup list, int i) {
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    /** Sends the bind page's form as the web view does; the page it answers, or "-> " and where it redirects. */
    private static String sendForm(String page, String form) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (connection.getResponseCode() == 302) {
            return "-> " + connection.getHeaderField("Location");
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void addABankCardOpensTheBindPageInThePayWebScreenAndTheCardItBindsShowsInTheList() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://wallet/bankcardbinding?scene=108"))
                .setPackage(app.getPackageName());
        assertEquals(BankCardListActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        BankCardListActivity binding = Robolectric.buildActivity(BankCardListActivity.class, intent).setup().get();
        waitUntil(() -> shadowOf(binding).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf(binding).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(opened.intent, 0).activityInfo.name);
        String bindPage = opened.intent.getStringExtra("url");
        assertTrue(bindPage, bindPage.startsWith(server.baseUrl() + "bankcard/bind?scene=108&token="));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened.intent).setup().get();
        android.webkit.WebView view = ((BaseWebFragment) web.getSupportFragmentManager().getFragments().get(0)).getWebView();
        assertEquals(bindPage, shadowOf(view).getLastLoadedUrl());

        // the page's form: a wrong card number is refused on the page; a right one is bound, then the page goes to the callback
        assertTrue(sendForm(bindPage, "bank=River+Bank&card_no=4111111111111112").contains("The card number is not valid"));
        assertTrue(server.bankCardIdsOf("42").isEmpty());
        String callback = sendForm(bindPage, "bank=River+Bank&card_no=4111+1111+1111+1111");
        assertTrue(callback, callback.startsWith("-> meituanpayment:"));
        assertEquals(1, server.bankCardIdsOf("42").size());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, callback.substring(3)));
        assertTrue(web.isFinishing());

        // the screen's result: the wallet returns to the card list, which shows the new card
        shadowOf(binding).receiveResult(opened.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        Intent back = shadowOf(binding).getNextStartedActivity();
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class, back).setup().get();
        waitUntil(() -> list.getSupportFragmentManager().findFragmentById(R.id.content) != null
                && ((ViewGroup) list.getSupportFragmentManager().findFragmentById(R.id.content).getView()).getChildCount() > 0);
        ViewGroup rows = (ViewGroup) list.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals("River Bank Debit (1111)", rowText(rows, 0));
    }

    @Test
    public void afterBindingTheCallbackPageOpensOnlyOnTheAppsOwnHost() throws Exception {
        for (String callback : new String[]{server.baseUrl() + "bankcard/done", "https://shop.test/done"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://wallet/bankcardbinding?scene=108&callback_url="
                    + java.net.URLEncoder.encode(callback, "UTF-8"))).setPackage(app.getPackageName());
            BankCardListActivity binding = Robolectric.buildActivity(BankCardListActivity.class, intent).setup().get();
            waitUntil(() -> shadowOf(binding).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult opened = shadowOf(binding).getNextStartedActivityForResult();
            shadowOf(binding).clearNextStartedActivities();
            // the bind page reports a bound card
            shadowOf(binding).receiveResult(opened.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("pay_result", 1));
            Intent next = shadowOf(binding).getNextStartedActivity();
            if (callback.startsWith(server.baseUrl())) {
                assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(callback, next.getStringExtra("url"));
            } else {
                assertEquals(null, next);
            }
            assertTrue(binding.isFinishing());
        }
    }

    private ViewGroup openList() throws Exception {
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        BankCardListActivity.start(caller);
        BankCardListActivity activity = Robolectric.buildActivity(BankCardListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup list = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Opens the first card's detail from the list and picks "Unbind card" in its "more" menu. */
    private BankCardDetailActivity unbindFirstCard(String bankName) throws Exception {
        ViewGroup list = openList();
        list.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        BankCardDetailActivity detail = Robolectric.buildActivity(BankCardDetailActivity.class, detailIntent).setup().get();
        // the detail page shows the card it loaded
        waitUntil(() -> hasText(detail.findViewById(R.id.bank_card_view), bankName));
        shadowOf(detail).clickMenuItem(R.id.payaccount_bankcard_detail_menu_more);
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup rows = (ViewGroup) sheet.getChildAt(0);
        assertEquals("Unbind card", rowText(rows, 0));
        rows.getChildAt(0).performClick();
        return detail;
    }

    @Test
    public void detailUnbindsAForeignCardAtOnceAndReturnsToTheList() throws Exception {
        server.addBankCard("42", "Overseas Bank", "Credit", "4321", true, true);
        BankCardDetailActivity detail = unbindFirstCard("Overseas Bank");
        waitUntil(() -> server.bankCardIdsOf("42").isEmpty());
        waitUntil(() -> "Card unbound".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(BankCardListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerPromptBeforeUnbindingLetsTheUserKeepTheCard() throws Exception {
        server.setUnbindPrompt("Unbinding stops its auto-pay");
        server.addBankCard("42", "Overseas Bank", "Credit", "4321", true, true);
        BankCardDetailActivity detail = unbindFirstCard("Overseas Bank");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unbinding stops its auto-pay") != null);
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        findByText(prompt.getWindow().getDecorView(), "Keep").performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.bankCardIdsOf("42").size());
        shadowOf(detail).clickMenuItem(R.id.payaccount_bankcard_detail_menu_more);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unbind card").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog() != null
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unbind") != null);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unbind").performClick();
        waitUntil(() -> server.bankCardIdsOf("42").isEmpty());
    }

    @Test
    public void theProgressGoesOnceTheServerAnswersTheUnbindRequest() throws Exception {
        server.setUnbindPrompt("Unbinding stops its auto-pay");
        server.addBankCard("42", "Overseas Bank", "Credit", "4321", true, true);
        BankCardDetailActivity detail = unbindFirstCard("Overseas Bank");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unbinding stops its auto-pay") != null);
        assertTrue(detail.getProgressDialog() == null || !detail.getProgressDialog().isShowing());
    }

    @Test
    public void unbindingADomesticCardTakesThePayPasswordAndRefusesAWrongOne() throws Exception {
        server.setPayPassword("42", "135790");
        int id = server.addBankCard("42", "River Bank", "Debit", "1234", false);
        BankCardDetailActivity detail = unbindFirstCard("River Bank");
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(WalletConfirmPswActivity.class.getName(), confirm.getComponent().getClassName());
        WalletConfirmPswActivity page = Robolectric.buildActivity(WalletConfirmPswActivity.class, confirm).setup().get();
        ViewGroup form = (ViewGroup) page.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        android.widget.EditText box = (android.widget.EditText) form.getChildAt(1);
        box.setText("111111");
        waitUntil(() -> "Wrong pay password".equals(rowText(form, 0)));
        assertEquals(Collections.singletonList(id), server.bankCardIdsOf("42"));
        box.setText("135790");
        waitUntil(() -> server.bankCardIdsOf("42").isEmpty());
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(BankCardListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsTheUsersCardsCreditFirst() throws Exception {
        server.addBankCard("42", "Harbour Bank", "Debit", "5678", false);
        server.addBankCard("42", "River Bank", "Credit", "1234", true);
        server.addBankCard("7", "Other Bank", "Debit", "0000", false);
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        BankCardListActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        BankCardListActivity activity = Robolectric.buildActivity(BankCardListActivity.class, started).setup().get();
        ViewGroup list = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals("River Bank Credit (1234)", rowText(list, 0));
        assertEquals("Harbour Bank Debit (5678)", rowText(list, 1));
    }
}
