/*
 * Handles WebView file-chooser and console requests on behalf of a WebHost. showFileChooser first
 * lets the host's own chromeClientListener take the request. Otherwise it stores the callback and
 * params on the host and then does one of two things: it opens a system chooser when read-storage
 * permission is already granted, or it asks the activity for that permission. Console messages go
 * straight to the host, and JavaScript prompts are always declined.
 */
package com.sankuai.meituan.android.knb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChromeClientDelegate implements com.sankuai.meituan.android.knb.client.ChromeClientListener {
    /**
     * When PatchProxy reports a patch for a method, that method hands its arguments to the patch
     * and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private WebHost host;

    public ChromeClientDelegate(@NonNull WebHost host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, patchRedirect, false, "");
            return;
        }
        this.host = host;
    }

    @Override
    @TargetApi(21)
    public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (PatchProxy.isSupport(new Object[]{filePathCallback, fileChooserParams}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filePathCallback, fileChooserParams}, this, patchRedirect, false, "")).booleanValue();
        } else if (!(this.host.chromeClientListener != null && this.host.chromeClientListener.showFileChooser(filePathCallback, fileChooserParams))) {
            // Reached only when the host has no chromeClientListener or that listener returned
            // false; a listener returning true skips to the final return true.
            Context context = this.host.getContext();
            if (context == null) {
                return false;
            }
            // Saved on the host before either branch below, since neither branch answers
            // filePathCallback within this method.
            this.host.setFilePathCallback(filePathCallback);
            this.host.setFileChooserParams(fileChooserParams);
            // With permission granted the chooser opens at once; without it nothing opens here,
            // and only the permission request with code 200 is made.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Intent i = fileChooserParams.createIntent();
                try {
                    // Request code 3 marks the chooser result, and the chooser title comes from
                    // the image_show_choose string.
                    this.host.startActivityForResult(Intent.createChooser(i, this.host.getContext().getString(R.string.image_show_choose)), 3);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // No app can handle the intent, so false tells the WebView this request was
                    // not taken.
                    return false;
                }
            }
            // Requesting a permission needs an Activity rather than a Context; with none, the file
            // request is refused.
            Activity activity = this.host.getActivity();
            if (activity == null) {
                return false;
            }
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 200);
        }
        // True means the request is taken and the callback will be answered later; this covers the
        // listener path and the pending permission request.
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (PatchProxy.isSupport(new Object[]{consoleMessage}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, patchRedirect, false, "")).booleanValue();
        }
        return this.host.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Always false, so a caller such as KnbWebChromeClient.delegatePrompt gets no answer here
        // and uses its own handling.
        return false;
    }
}
