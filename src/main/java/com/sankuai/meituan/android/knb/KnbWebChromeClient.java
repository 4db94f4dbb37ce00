/*
 * A WebChromeClient that routes JavaScript prompts, file choosers and console messages through an
 * optional ChromeClientListener before falling back to the base Titans client. Prompts go either
 * to the base class or to showPromptDialog. showPromptDialog lets the listener answer through
 * delegatePrompt, and otherwise shows a modal dialog with a text field whose buttons complete the
 * JsPromptResult. File chooser requests are answered only by the listener, and console messages
 * fall back to the base class when the listener does not consume them.
 */
package com.sankuai.meituan.android.knb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbWebChromeClient extends com.dianping.titans.client.BaseWebChromeClient {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Optional: null when built with the one-argument constructor, and each use below checks for
     * null first.
     */
    private com.sankuai.meituan.android.knb.client.ChromeClientListener chromeClient;
    private WebView webView;

    public KnbWebChromeClient(com.dianping.titans.js.JsHost jsHost) {
        super(jsHost);
        // No early return is needed, because super(jsHost) has already run and nothing else is set
        // up here.
        if (PatchProxy.isSupport(new Object[]{jsHost}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsHost}, this, patchRedirect, false, "");
        }
    }

    public KnbWebChromeClient(com.dianping.titans.js.JsHost jsHost, com.sankuai.meituan.android.knb.client.ChromeClientListener chromeClient) {
        // Chaining runs the base constructor first; the listener is then stored unless a patch
        // takes over.
        this(jsHost);
        if (PatchProxy.isSupport(new Object[]{jsHost, chromeClient}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsHost, chromeClient}, this, patchRedirect, false, "");
            return;
        }
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        if (PatchProxy.isSupport(new Object[]{webView, url, message, defaultValue, result}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url, message, defaultValue, result}, this, patchRedirect, false, "")).booleanValue();
        }
        if (message.startsWith("")) {
            return super.onJsPrompt(webView, url, message, defaultValue, result);
        }
        return showPromptDialog(webView, url, message, defaultValue, result);
    }

    /**
     * Returns true on every unpatched path, which tells the WebView the result is answered by this
     * code rather than by its default prompt.
     */
    private boolean showPromptDialog(final WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        if (PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result}, this, patchRedirect, false, "")).booleanValue();
        } else if (delegatePrompt(view, url, message, defaultValue, result)) {
            // The listener has handled the prompt, so it is confirmed without a value.
            result.confirm();
            return true;
        } else {
            try {
                // The dialog is built only while the host is active, and it uses the host's
                // Activity as its window owner.
                if (this.jsHost.isActivated()) {
                    final EditText input = new EditText(view.getContext());
                    // The field starts with the page's default value, so pressing OK without
                    // editing returns that value.
                    input.setText(defaultValue);
                    // The dialog is not cancelable, so back or an outside tap cannot close it; it
                    // closes only through OK or Cancel, each of which answers result.
                    new AlertDialog.Builder(this.jsHost.getActivity()).setTitle(R.string.dialog_title_tips).setMessage(message).setView(input).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(whichButton)}, this, patchRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(whichButton)}, this, patchRedirect, false, "");
                                return;
                            }
                            // Confirms with whatever text is in the field at the moment of the
                            // click, possibly empty.
                            result.confirm(input.getText().toString());
                        }
                    }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(whichButton)}, this, patchRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(whichButton)}, this, patchRedirect, false, "");
                                return;
                            }
                            // Cancel completes the prompt as cancelled, which JavaScript sees as a
                            // null return from prompt().
                            result.cancel();
                        }
                    }).setCancelable(false).show();
                }
            } catch (Throwable th) {
            }
            return true;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (PatchProxy.isSupport(new Object[]{webView, filePathCallback, fileChooserParams}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, filePathCallback, fileChooserParams}, this, patchRedirect, false, "")).booleanValue();
        } else if (this.chromeClient != null) {
            // The listener's answer is returned as is; with no listener, false leaves the request
            // to the WebView's default.
            return this.chromeClient.showFileChooser(filePathCallback, fileChooserParams);
        } else {
            return false;
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (PatchProxy.isSupport(new Object[]{consoleMessage}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, patchRedirect, false, "")).booleanValue();
        } else if (this.chromeClient == null || !this.chromeClient.onConsoleMessage(consoleMessage)) {
            // The base class sees the message only when there is no listener or the listener
            // returns false.
            return super.onConsoleMessage(consoleMessage);
        } else {
            return true;
        }
    }

    /**
     * False whenever no listener is set; otherwise the listener's handleJsPrompt decides.
     */
    public boolean delegatePrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result}, this, patchRedirect, false, "")).booleanValue();
        }
        return this.chromeClient != null && this.chromeClient.handleJsPrompt(view, url, message, defaultValue, result);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
