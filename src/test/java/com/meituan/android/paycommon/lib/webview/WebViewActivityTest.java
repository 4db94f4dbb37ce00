package com.meituan.android.paycommon.lib.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.meituan.android.paycommon.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay web pages: opened with a URL they load it; a link URI's query gives the URL and arguments; the dialog page closes from its arrow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewActivityTest {

    @Test
    public void startWebViewOpensThePageWithItsUrlAndBackClosesIt() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startWebView(from, "http://127.0.0.1:1/agreement");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started.resolveActivity(from.getPackageManager()));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView web = ((WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.content)).getWebView();
        assertEquals("http://127.0.0.1:1/agreement", shadowOf(web).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rotatedPageKeepsOneWebPage() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:1/agreement");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().recreate().get();
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void linkQueryGivesTheUrlAndTheArguments() {
        Intent link = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .setData(Uri.parse("http://127.0.0.1:1/web?title=Terms&url=http://127.0.0.1:1/terms?a=1"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        Bundle args = page.buildArguments();
        assertEquals("http://127.0.0.1:1/terms?a=1", args.getString("url"));
        assertEquals("Terms", args.getString("title"));
    }

    @Test
    public void dialogPageLoadsItsUrlAndItsCloseArrowClosesTheScreen() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewDialogActivity.class)
                .putExtra("url", "http://127.0.0.1:1/notice");
        assertNotNull(intent.resolveActivity(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()));
        WebViewDialogActivity page = Robolectric.buildActivity(WebViewDialogActivity.class, intent).setup().get();
        WebViewDialogFragment fragment =
                (WebViewDialogFragment) page.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("http://127.0.0.1:1/notice", shadowOf(fragment.getWebView()).getLastLoadedUrl());
        fragment.getBackButton().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void mailSignInPageClosesWithTheMonitoredUrl() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, com.meituan.android.paycommon.lib.webview.specialcontainer.maillogin.MonitorUrlWebActivity.class)
                .putExtra("url", "http://127.0.0.1:1/mail/login").putExtra("monitor_url", "http://127.0.0.1:1/mail/done");
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        Activity page = Robolectric.buildActivity(com.meituan.android.paycommon.lib.webview.specialcontainer.maillogin.MonitorUrlWebActivity.class, intent).setup().get();
        WebView web = ((com.meituan.android.paybase.webview.BaseWebFragment) ((android.support.v4.app.FragmentActivity) page)
                .getSupportFragmentManager().findFragmentById(R.id.content)).getWebView();
        assertEquals("http://127.0.0.1:1/mail/login", shadowOf(web).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(!client.shouldOverrideUrlLoading(web, "http://127.0.0.1:1/mail/inbox") && !page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:1/mail/done?ticket=1"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("http://127.0.0.1:1/mail/done?ticket=1", shadowOf(page).getResultIntent().getDataString());
    }

    @Test
    public void webPayScreenLoadsThePayPage() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, com.meituan.android.paymentchannel.webpay.MTCPayWebActivity.class).putExtra("url", "http://127.0.0.1:1/pay");
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        com.meituan.android.paymentchannel.webpay.MTCPayWebActivity page =
                Robolectric.buildActivity(com.meituan.android.paymentchannel.webpay.MTCPayWebActivity.class, intent).setup().get();
        com.meituan.android.paybase.webview.BaseWebFragment fragment = (com.meituan.android.paybase.webview.BaseWebFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(fragment instanceof com.meituan.android.paymentchannel.webpay.WebPayFragment);
        assertEquals("http://127.0.0.1:1/pay", shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }
}
