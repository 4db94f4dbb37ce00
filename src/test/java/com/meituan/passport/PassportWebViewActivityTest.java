package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The passport's web page, opened with the url extra or a uri carrying it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportWebViewActivityTest {

    private PassportWebViewActivity open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        intent.setClass(app, PassportWebViewActivity.class);
        assertNotNull("the page is in the manifest", app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(PassportWebViewActivity.class, intent).setup().get();
    }

    private static WebView webViewOf(PassportWebViewActivity page) {
        return webViewIn(page.findViewById(android.R.id.content));
    }

    @Test
    public void passportWebViewActivity_loadsTheUrlItIsGiven_backWithNoHistoryCloses() {
        PassportWebViewActivity page = open(new Intent().putExtra("url", "http://127.0.0.1/passport/help"));
        assertEquals("http://127.0.0.1/passport/help", shadowOf(webViewOf(page)).getLastLoadedUrl());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void uriWithTheUrlParameter_loadsIt_noUrlClosesThePage() {
        PassportWebViewActivity page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("imeituan://www.meituan.com/passport/web?url=" + Uri.encode("http://127.0.0.1/agreement"))));
        assertEquals("http://127.0.0.1/agreement", shadowOf(webViewOf(page)).getLastLoadedUrl());

        assertTrue(open(new Intent()).isFinishing());
    }
    /** The web view in the view (the page's, under its title bar). */
    private static WebView webViewIn(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
