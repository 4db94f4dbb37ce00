/*
 * Loads a web page in a fragment that records what happens during each load and forwards its
 * lifecycle to an optional extension. The constructor creates one monitor report builder. onCreate
 * then hands the fragment arguments to the inherited d, registers a console listener and a page
 * listener that write to that builder, and adds configured domains to JsHandlerFactory's static
 * VALID_DOMAINS set through reflection. It then fetches a LifecycleCallback from WebConfig. Each
 * page finish builds the report and sends it to MonitorDispatcher as a report or an error, and
 * later lifecycle calls reach the callback together with d.
 */
package com.meituan.retail.elephant.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.retail.android.monitor.MonitorDispatcher;
import com.meituan.retail.android.monitor.beans.LogReport;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.elephant.init.LifecycleCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.listener.p;
import com.sankuai.meituan.android.knb.listener.q;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class WebFragment extends com.sankuai.ehcore.EhWebFragment {
    /**
     * Used for the same patch dispatch as in the activity. Each anonymous listener below has its
     * own static patchRedirect, so its methods are patched apart from the fragment's methods.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read from WebConfig in onCreate and may be null. Every lifecycle hook checks it before
     * forwarding and passes the inherited d along.
     */
    private LifecycleCallback extensionHandler;
    /**
     * A single builder created in the constructor and never replaced. Console messages, page
     * events and errors for every page this fragment loads go into it, and it is built each time a
     * page finishes.
     */
    private LogReport.LogReportBuilder monitor;

    public WebFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e79a2b06e096308dabd6642bb8d78fad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e79a2b06e096308dabd6642bb8d78fad");
        } else {
            this.monitor = new LogReport.LogReportBuilder("knb", "webview");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04f92d9ad8aa63c89bc51d37ea066e25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04f92d9ad8aa63c89bc51d37ea066e25");
            return;
        }
        Logger2.debugFormat("CommonWebFragment", "onCreate " + this, new Object[0]);
        // The listeners and domains are set up only after the superclass onCreate, and the
        // extension hears about creation last, once they are in place.
        super.onCreate(savedInstanceState);
        setupClients();
        prepareDomains();
        // Fetched again on every creation, so a callback set in WebConfig later applies to
        // fragments created after that.
        this.extensionHandler = WebConfig.getInstance().getLifecycleCallback();
        if (this.extensionHandler != null) {
            this.extensionHandler.onCreate(savedInstanceState, this.d);
        }
    }

    /**
     * Passes the fragment arguments, which CommonWebActivity fills with extra_url and the built
     * url, to d.c. It then registers two listener objects on d through d.a.
     */
    public void setupClients() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f43f2a6f8bb9f168b10d052f185f54df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f43f2a6f8bb9f168b10d052f185f54df");
            return;
        }
        this.d.c(getArguments());
        this.d.a(new p() {
            public static ChangeQuickRedirect patchRedirect;

            // Only WARNING and ERROR messages reach the monitor, formatted like "message: boom \n
            // level: ERROR, line: 12". The result is false on every path, including a null
            // message.
            @Override
            public boolean a(ConsoleMessage consoleMessage) {
                Object[] objArr2 = {consoleMessage};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "5a4efd45fcb6018d6229d647e94dbcc8", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "5a4efd45fcb6018d6229d647e94dbcc8")).booleanValue();
                }
                if (consoleMessage != null && (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING || consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR)) {
                    WebFragment.this.monitor.addLog(ConsoleMessage.class, "message: " + consoleMessage.message() + " \n level: " + consoleMessage.messageLevel().name() + ", line: " + consoleMessage.lineNumber());
                    return false;
                }
                return false;
            }

            // Always returns false and does nothing with the callback.
            @Override
            public boolean a(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }
        });
        this.d.a(new q() {
            public static ChangeQuickRedirect patchRedirect;
            // Set by either error callback and never reset. Once one load fails, every later page
            // finish in this fragment is sent as an error.
            private boolean hasError = false;

            // Calls PageLoadWatcher.a with the activity and d, then logs the started url.
            @Override
            public void a(String str, Bitmap icon) {
                Object[] objArr2 = {str, icon};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a19c1bac4462aa697cd3c84b667978da", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a19c1bac4462aa697cd3c84b667978da");
                    return;
                }
                com.sankuai.ehcore.PageLoadWatcher.a(WebFragment.this.getActivity(), WebFragment.this.d);
                WebFragment.this.monitor.addLog("onPageStarted: " + str);
            }

            // Logs the current hasError flag, then sends the built report to notifyReport when no
            // error was seen, or to notifyError otherwise.
            @Override
            public void a(String str) {
                Object[] objArr2 = {str};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "dc3c3c5cb23045980e109f0ce7211f92", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "dc3c3c5cb23045980e109f0ce7211f92");
                    return;
                }
                com.sankuai.ehcore.PageLoadWatcher.a(WebFragment.this.getActivity());
                WebFragment.this.monitor.addLog("onPageFinished: result = " + this.hasError);
                if (!this.hasError) {
                    MonitorDispatcher.notifyReport(WebFragment.this.monitor.build());
                } else {
                    MonitorDispatcher.notifyError(WebFragment.this.monitor.build());
                }
            }

            // Only sets the flag and logs the failure; the page-finish callback decides how the
            // report is sent.
            @Override
            public void a(int errorCode, String description, String failingUrl) {
                Object[] objArr2 = {Integer.valueOf(errorCode), description, failingUrl};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "d6ab59d40729edb66c54ba0df641a8fc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "d6ab59d40729edb66c54ba0df641a8fc");
                    return;
                }
                this.hasError = true;
                WebFragment.this.monitor.addLog("onReceivedError: " + description + ", errorCode: " + errorCode + ", failingUrl: " + failingUrl);
            }

            // A null SslError is logged as ssl_error_null. Otherwise the primary error code is
            // appended, so a code of 3 gives ssl_error_3 followed by the url.
            @Override
            public void a(SslErrorHandler handler, SslError error) {
                Object[] objArr2 = {handler, error};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a9ba3d915c0d084cb193f80d0f36077e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a9ba3d915c0d084cb193f80d0f36077e");
                    return;
                }
                this.hasError = true;
                if (error == null) {
                    WebFragment.this.monitor.addLog("onReceivedSslError: ssl_error_null");
                } else {
                    WebFragment.this.monitor.addLog("onReceivedSslError: ssl_error_" + error.getPrimaryError() + ", url: " + error.getUrl());
                }
            }

            // Always returns false.
            @Override
            public boolean b(String str) {
                return false;
            }
        });
    }

    /**
     * Runs during onCreate. Calling it again adds the same domains again, and the Set ignores
     * them.
     */
    public void prepareDomains() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f8140a62fbf87059c29d72f6798d453d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f8140a62fbf87059c29d72f6798d453d");
        } else {
            addValidDomains();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0ecbeeafee02d2ef106e5e70170d4757", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0ecbeeafee02d2ef106e5e70170d4757");
            return;
        }
        // The superclass builds its view state first; the extension then receives the view, the
        // saved state and d.
        super.onViewCreated(view, savedInstanceState);
        if (this.extensionHandler != null) {
            this.extensionHandler.onViewCreated(view, savedInstanceState, this.d);
        }
    }

    // Adds the configured domains to the JS bridge whitelist through reflection.
    private void addValidDomains() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be4723f37def06cc8517be7c320b7c6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be4723f37def06cc8517be7c320b7c6f");
            return;
        }
        List<String> domains = WebConfig.getInstance().getValidDomains();
        // An empty list skips the reflection entirely.
        if (CollectionUtils.isEmpty((Collection<?>) domains)) {
            return;
        }
        try {
            // VALID_DOMAINS is read as a static field through get(null), so no instance is needed.
            // setAccessible lets the read succeed even if the field is not public.
            Field crossOriginDomains = JsHandlerFactory.class.getDeclaredField("VALID_DOMAINS");
            crossOriginDomains.setAccessible(true);
            ((Set) crossOriginDomains.get(null)).addAll(domains);
        } catch (Exception throwable) {
            // Any failure is logged and the domains are simply not added. This covers a missing
            // field, a value that is not a Set, or a set that rejects addAll. Because the set is
            // static, domains added once stay for every later fragment.
            Logger2.error("throwable", "", throwable);
        }
    }

    /**
     * CommonWebActivity.onBackPressed lands here. d.f() runs first, then the extension's onStop is
     * called with d.
     */
    @Override
    public void c() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "03003dff5a9de147b1e38e680b6455bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "03003dff5a9de147b1e38e680b6455bd");
            return;
        }
        this.d.f();
        if (this.extensionHandler != null) {
            this.extensionHandler.onStop(this.d);
        }
    }

    /**
     * Delegates straight to the superclass; the override only gives this call its own patch
     * dispatch point.
     */
    @Override
    public void a(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9d1bc204d41803dc2dc2a12b8bf1a33e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9d1bc204d41803dc2dc2a12b8bf1a33e");
        } else {
            super.a(url);
        }
    }

    @Override
    public void onDestroyView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7260be4936c4c844667aaabf175ea422", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7260be4936c4c844667aaabf175ea422");
            return;
        }
        // The superclass view teardown runs before the extension is called with d.
        super.onDestroyView();
        if (this.extensionHandler != null) {
            this.extensionHandler.onStart(this.d);
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e8a6cdd531dc46c57f113f4f3a44b95b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e8a6cdd531dc46c57f113f4f3a44b95b");
            return;
        }
        // Printing this instance lets the line be matched with the onCreate log. The extension's
        // onDestroy gets d only after the superclass has run.
        Logger2.debugFormat("CommonWebFragment", "onDestroy " + this, new Object[0]);
        super.onDestroy();
        if (this.extensionHandler != null) {
            this.extensionHandler.onDestroy(this.d);
        }
    }
}
