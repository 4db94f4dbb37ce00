package com.sankuai.meituan.android.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.dianping.titans.widget.TitleBarView;
import com.sankuai.ehwebview.EnhanceWebviewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;

/**
 * KNB web page: its web view's chrome client and client go through ChromeClientDelegate and
 * WebClientDelegate (the page's file input opens a chooser, the title and progress reach the title
 * bar), on the enhanced web screen opened by its link over a local page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnbWebPageTest {

    private HttpServer site;
    private String pageUrl;
    private EnhanceWebviewActivity screen;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            byte[] body = "<html><body>shop</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        pageUrl = "http://127.0.0.1:" + site.getAddress().getPort() + "/shop/index.html";
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, EnhanceWebviewActivity.class))
                .setData(Uri.parse("iretail://www.retail.com/eh?url=" + Uri.encode(pageUrl)));
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        screen = Robolectric.buildActivity(EnhanceWebviewActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        page = (WebView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @After
    public void tearDown() {
        site.stop(0);
    }

    private TitleBarView titleBar() {
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return (TitleBarView) content.getChildAt(0);
    }

    @Test
    public void fileInputOpensAChooserAndThePickedFileGoesBackToThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri[][] picked = new Uri[1][];
        boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            answered[0] = true;
            picked[0] = value;
        };
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, KnbFileInput.image()));
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(3, chooser.requestCode);
        Intent inner = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(answered[0]);
        assertEquals(1, picked[0].length);
        assertEquals(photo, picked[0][0]);
    }

    @Test
    public void fileInputWithoutStorageAccessAsksForItThenOpensTheChooser() {
        Uri[][] picked = new Uri[1][];
        boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            answered[0] = true;
            picked[0] = value;
        };
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, KnbFileInput.image()));
        // the storage permission is asked for (the request asked for none before), no chooser yet
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen).getNextStartedActivityForResult();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(200, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertFalse(answered[0]);

        // refused: the page hears that nothing was chosen
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, KnbFileInput.image()));
        shadowOf(screen).getNextStartedActivityForResult();
        screen.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(answered[0]);
        assertNull(picked[0]);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void pageTitleAndLoadingProgressReachTheTitleBar() {
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onReceivedTitle(page, "Fresh fruit");
        assertEquals("Fresh fruit", ((TextView) titleBar().titleView).getText().toString());
        chrome.onProgressChanged(page, 40);
        assertTrue(titleBar().isProgressBarVisible());
        // loaded: the progress bar goes (it stayed while the page was done, going only at 8%)
        chrome.onProgressChanged(page, 100);
        assertFalse(titleBar().isProgressBarVisible());
        chrome.onProgressChanged(page, 8);
        assertTrue(titleBar().isProgressBarVisible());
    }
}
