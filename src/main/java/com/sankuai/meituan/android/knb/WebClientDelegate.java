/*
 * Implements the web client callbacks for a WebHost by forwarding them. Loading calls go straight
 * to the host, and URL trust checks go to DebugUtils. Title changes go to the host's titleListener
 * and page events to its pageListener, each only when that listener is set. Hosts that are
 * LoadingWebHost also get progress and loading-view updates: a page start resets the loading view,
 * while a finish, error or SSL error hides it before the page listener is told.
 */
package com.sankuai.meituan.android.knb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class WebClientDelegate implements com.sankuai.meituan.android.knb.client.WebClientListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Receives every forwarded call; its listeners are read afresh on each call, so they may be
     * set or replaced after this delegate is built.
     */
    private WebHost host;

    public WebClientDelegate(WebHost host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, patchRedirect, false, "");
            return;
        }
        this.host = host;
    }

    @Override
    public boolean isTrustedUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "")).booleanValue();
        }
        // Decided by DebugUtils alone; the host plays no part in either URL check.
        return DebugUtils.isTrustedUrl(url);
    }

    @Override
    public boolean isInternalUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "")).booleanValue();
        }
        return DebugUtils.isInternalUrl(url);
    }

    @Override
    public void loadUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect, false, "");
            return;
        }
        // Forwarded unchanged, as the other URL loading methods below also do.
        this.host.loadUri(uri);
    }

    @Override
    public void loadUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "");
            return;
        }
        this.host.loadUrl(url);
    }

    @Override
    public void openUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "");
            return;
        }
        this.host.openUrl(url);
    }

    @Override
    public void reloadUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "");
            return;
        }
        this.host.reloadUrl(url);
    }

    @Override
    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "");
        } else if (this.host.titleListener != null) {
            // Dropped when the host has no titleListener.
            this.host.titleListener.onReceivedTitle(title);
        }
    }

    @Override
    public void onPageProgress(int percent) {
        // The patch check takes the percent boxed in an array.
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(percent);
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(percent)}, this, patchRedirect, false, "");
            return;
        }
        Object hostObj = this.host;
        // Progress is shown only for a LoadingWebHost; other hosts ignore it.
        if (hostObj instanceof LoadingWebHost) {
            // Only exactly 100 hides the bar: a value such as 37 or 99 shows it, and 100 hides it.
            if (100 == percent) {
                ((LoadingWebHost) hostObj).hideProgress();
            } else {
                this.host.showProgress();
            }
        }
    }

    @Override
    public void loadWithHeaders(String url, Map<String, String> headers, boolean useHeader) {
        Object[] objArr = new Object[3];
        objArr[0] = url;
        objArr[1] = headers;
        // The boolean is handed to the patch as a Byte, 1 for true and 0 for false.
        objArr[2] = Byte.valueOf(useHeader ? (byte) 1 : (byte) 0);
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "");
            return;
        }
        // The useHeader flag is passed through as is, and the host decides what it means.
        this.host.loadUrlWithHeaders(url, headers, useHeader);
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "")).booleanValue();
        } else if (this.host.pageListener != null) {
            // The page listener decides; with none set, the URL is not intercepted.
            return this.host.pageListener.shouldOverrideUrlLoading(url);
        } else {
            return false;
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{url, favicon}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, favicon}, this, patchRedirect, false, "");
            return;
        }
        // Hiding first and then showing resets the loading view on each page start, even when an
        // earlier start never reached a finish or error.
        hideLoading();
        showLoading();
        if (this.host.pageListener != null) {
            // The listener is told only after the loading view has been reset.
            this.host.pageListener.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "");
            return;
        }
        // Finish, error and SSL error all hide the loading view before the listener is told, so it
        // is gone whatever the listener does next.
        hideLoading();
        if (this.host.pageListener != null) {
            this.host.pageListener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errorCode), description, failingUrl}, this, patchRedirect, false, "");
            return;
        }
        hideLoading();
        if (this.host.pageListener != null) {
            this.host.pageListener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        if (PatchProxy.isSupport(new Object[]{handler, error}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{handler, error}, this, patchRedirect, false, "");
            return;
        }
        hideLoading();
        if (this.host.pageListener != null) {
            // The SslErrorHandler is passed on without being told to proceed or cancel here, so
            // answering it is left to the page listener.
            this.host.pageListener.onReceivedSslError(handler, error);
        }
    }

    /**
     * Does nothing unless the host is a LoadingWebHost; showLoading below follows the same rule.
     */
    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Object hostObj = this.host;
        if (hostObj instanceof LoadingWebHost) {
            ((LoadingWebHost) hostObj).hideLoadingView();
        }
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Object hostObj = this.host;
        if (hostObj instanceof LoadingWebHost) {
            ((LoadingWebHost) hostObj).showLoadingView();
        }
    }

    /**
     * Passed on only when the page listener also implements VisitedHistoryListener; otherwise the
     * load notice is dropped.
     */
    @Override
    public void notifyPageLoad(WebView view, String url, boolean isFromColdBoot) {
        Object[] objArr = new Object[3];
        objArr[0] = view;
        objArr[1] = url;
        objArr[2] = Byte.valueOf(isFromColdBoot ? (byte) 1 : (byte) 0);
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "");
        } else if (this.host.pageListener != null && (this.host.pageListener instanceof com.sankuai.meituan.android.knb.listener.VisitedHistoryListener)) {
            ((com.sankuai.meituan.android.knb.listener.VisitedHistoryListener) this.host.pageListener).doUpdateVisitedHistory(view, url, isFromColdBoot);
        }
    }
}
