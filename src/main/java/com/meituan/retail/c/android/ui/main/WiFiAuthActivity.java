/*
 * Displays, in an in-app WebView, the page whose URL comes from the tips_wifi_check_url string
 * resource, and shows a success toast when the network checker later reports false. launch puts
 * that URL in the intent, and onCreate wires the views, installs the WebViewClient and the
 * settings, then loads the URL. The client switches between three views that share the screen:
 * loadingView while a page loads, errorTipsView after a failure, and webView otherwise. The
 * activity registers with the NetworkChecker singleton in onCreate, asks it to check again in
 * onRestart and onDestroy, and unregisters in onDestroy. Results arrive through onCheckResult.
 */
package com.meituan.retail.c.android.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.network.checker.NetworkChecker;
import com.meituan.retail.c.android.resource.AppResourceIds;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Every method here starts with the same guard. When PatchProxy.isSupport reports a replacement,
 * the call is forwarded through PatchProxy.accessDispatch and the body below is skipped; methods
 * that return a boolean return the dispatched value instead.
 */
public class WiFiAuthActivity extends BaseActivity implements NetworkChecker.Callback {
    /**
     * Passed to every PatchProxy guard in this class. Each anonymous class declares its own field
     * of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Intent key written by launch and read by onCreate, so both must keep using this constant.
     */
    private static final String EXTRA_URL = "extra_url";
    /**
     * Hidden by onReceivedError and shown again when the error tip is tapped.
     */
    private WebView webView;

    /**
     * Shown only after a load error; tapping it hides itself and reloads the page.
     */
    private TextView errorTipsView;

    /**
     * Made visible in onPageStarted and hidden again in onPageFinished or onReceivedError.
     */
    private FrameLayout loadingView;

    /**
     * Apart from the PatchProxy guard, this constructor adds nothing to the superclass
     * constructor.
     */
    public WiFiAuthActivity() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8d285c6897aa46207e336c578056f13f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8d285c6897aa46207e336c578056f13f", new Class[0], Void.TYPE);
        }
    }

    /**
     * The URL is resolved through the caller's getString, so the page address always comes from
     * the app's resources and never from the caller.
     */
    public static void launch(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "1646ccf572695150905d31a613c0b519", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "1646ccf572695150905d31a613c0b519", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, WiFiAuthActivity.class);
        intent.putExtra(EXTRA_URL, activity.getString(AppResourceIds.string.tips_wifi_check_url));
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "635adc70691e0aadebd5b1b3eb04c303", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "635adc70691e0aadebd5b1b3eb04c303", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_wifi_auth);
        this.webView = (WebView) findViewById(AppResourceIds.id.webView);
        this.loadingView = (FrameLayout) findViewById(AppResourceIds.id.loading_view);
        setTitleText(getString(AppResourceIds.string.title_activity_wifi_auth));
        // The client and the settings are applied before loadUrl, so the first load already uses
        // them.
        setupWebViewClient();
        configureWebSettings();
        this.webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        this.errorTipsView = (TextView) findViewById(AppResourceIds.id.tv_error_tips);
        this.errorTipsView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "c413caadd3feb24c83820e2b03ecad7f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "c413caadd3feb24c83820e2b03ecad7f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. Restoring the WebView before reload lets
                // onPageStarted show the loading view again, and lets a new failure hide the
                // WebView again.
                WiFiAuthActivity.this.errorTipsView.setVisibility(8);
                WiFiAuthActivity.this.webView.setVisibility(0);
                WiFiAuthActivity.this.webView.reload();
            }
        });
        // The callback is registered here and removed in onDestroy, so the checker can reach this
        // activity only while it exists.
        NetworkChecker.getInstance().addCallback((NetworkChecker.Callback) this);
        k().c(true);
    }

    private void setupWebViewClient() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5b0a6e6d5e776fcfbaf2f8022ec85a29", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5b0a6e6d5e776fcfbaf2f8022ec85a29", new Class[0], Void.TYPE);
        } else {
            this.webView.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, patchRedirect, false, "dcc734a4b5f7c2a7a1a0bd2c14508b58", 4611686018427387904L, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, patchRedirect, false, "dcc734a4b5f7c2a7a1a0bd2c14508b58", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                        return;
                    }
                    super.onPageStarted(view, url, favicon);
                    // 0 is View.VISIBLE, so every navigation, reloads included, brings the loading
                    // view back.
                    WiFiAuthActivity.this.loadingView.setVisibility(0);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean handled = true;
                    if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, "705abb5388e124b527097dfc2447fcfd", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, "705abb5388e124b527097dfc2447fcfd", new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Protocol-relative URLs are treated as https
                    if (url.startsWith("//")) {
                        url = "https:" + url;
                    }
                    // TextUtils.isEmpty also covers a null scheme, which Uri.parse gives for
                    // relative URLs.
                    String scheme = Uri.parse(url).getScheme();
                    if (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        handled = false;
                    } else {
                        // Other schemes are handed to an external app, if one can handle them
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(268435456);
                            // When resolveActivity returns null, no installed app handles the
                            // scheme and the URL is dropped with no feedback. Any exception from
                            // parsing or starting the activity is caught and ignored.
                            if (intent.resolveActivity(WiFiAuthActivity.this.getPackageManager()) != null) {
                                WiFiAuthActivity.this.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                    return handled;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, patchRedirect, false, "4fe7c4030a183b00a3bb688498e4f8e8", 4611686018427387904L, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, patchRedirect, false, "4fe7c4030a183b00a3bb688498e4f8e8", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
                        return;
                    }
                    // Delegates to WebViewClient's default handling, which cancels the load on a
                    // certificate error.
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, "fe86169894c69bedc3617c5511a0f244", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, "fe86169894c69bedc3617c5511a0f244", new Class[]{WebView.class, String.class}, Void.TYPE);
                        return;
                    }
                    super.onPageFinished(view, url);
                    // The title shown on screen follows the loaded page's title, replacing the
                    // fixed title set in onCreate.
                    WiFiAuthActivity.this.setTitleText(view.getTitle());
                    WiFiAuthActivity.this.loadingView.setVisibility(8);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, "823af8024a18dcf890adf49285623523", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, "823af8024a18dcf890adf49285623523", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                        return;
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // The failed page is hidden behind the tappable error tip, and the loading
                    // view is cleared, since onPageFinished is not what hides it in this path.
                    WiFiAuthActivity.this.webView.setVisibility(8);
                    WiFiAuthActivity.this.errorTipsView.setVisibility(0);
                    WiFiAuthActivity.this.loadingView.setVisibility(8);
                }
            });
        }
    }

    /**
     * Called once from onCreate, after the client is set and before the first loadUrl.
     */
    private void configureWebSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "76d089fb3983f8e71822bf0290839c2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "76d089fb3983f8e71822bf0290839c2d", new Class[0], Void.TYPE);
            return;
        }
        this.webView.getSettings().setAppCacheEnabled(false);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE. With the app cache also off, each visit
        // fetches the page from the network rather than from a stored copy.
        this.webView.getSettings().setCacheMode(2);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setSupportZoom(false);
        // Form data and passwords typed into the page are not saved by the WebView.
        this.webView.getSettings().setSaveFormData(false);
        this.webView.getSettings().setSavePassword(false);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript, DOM storage and databases are enabled for the page. Databases are stored
        // under the app's "webview" database path.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath(getApplication().getApplicationContext().getDatabasePath("webview").getAbsolutePath());
        this.webView.getSettings().setGeolocationEnabled(true);
        // Mixed content is blocked only on API 21 and above, where setMixedContentMode exists.
        // Older devices keep their default behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // setMediaPlaybackRequiresUserGesture is called only above API 16. Any exception it throws
        // is ignored, so it cannot fail onCreate.
        if (Build.VERSION.SDK_INT > 16) {
            try {
                this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "60c974bb06b12c6af834ce835da8b7e5", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "60c974bb06b12c6af834ce835da8b7e5", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // The home (up) button closes the activity; other items are passed to BaseActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2865dacafcf523793c804682e7655947", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2865dacafcf523793c804682e7655947", new Class[0], Void.TYPE);
            return;
        }
        super.onRestart();
        // Returning to this activity triggers another check, and the answer comes back through
        // onCheckResult.
        NetworkChecker.getInstance().check();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d5a208658471c6cb617592bb5bb15083", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d5a208658471c6cb617592bb5bb15083", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // A final check is requested, and then the callback registered in onCreate is removed.
        NetworkChecker.getInstance().check();
        NetworkChecker.getInstance().removeCallback(this);
    }

    @Override
    public void onCheckResult(boolean isCapture) {
        // For the PatchProxy guard the boolean is boxed as a Byte, 1 for true and 0 for false.
        // Only a false result shows the success toast; true shows nothing.
        if (PatchProxy.isSupport(new Object[]{new Byte(isCapture ? (byte) 1 : 0)}, this, patchRedirect, false, "a3ebe6c53e1fc628d6c9002f024ce7f6", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCapture ? (byte) 1 : 0)}, this, patchRedirect, false, "a3ebe6c53e1fc628d6c9002f024ce7f6", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!isCapture) {
            ToastUtils2.show(AppResourceIds.string.tips_wifi_auth_success);
        }
    }

}
