package com.sankuai.ehwebview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.sankuai.meituan.android.knb.listener.p;
import com.sankuai.meituan.android.knb.listener.q;

/**
 * The settings an enhanced web screen gives its page: its loading and its console go to the
 * device log (tag EhWebView); the page's own handling is left as it is.
 */
public final class SettingItemData {

    private static final String TAG = "EhWebView";
    private static final SettingItemData INSTANCE = new SettingItemData();

    private final q knbSetting = new q() {
        @Override
        public boolean b(String url) {
            return false;
        }

        @Override
        public void a(String url, Bitmap favicon) {
            Log.d(TAG, "loading " + url);
        }

        @Override
        public void a(String url) {
            Log.d(TAG, "loaded " + url);
        }

        @Override
        public void a(int errorCode, String description, String failingUrl) {
            Log.w(TAG, "failed " + failingUrl + ": " + errorCode + " " + description);
        }

        @Override
        public void a(SslErrorHandler handler, SslError error) {
            Log.w(TAG, "ssl error " + error);
        }
    };

    private final p knbExtension = new p() {
        @Override
        public boolean a(ConsoleMessage consoleMessage) {
            Log.d(TAG, consoleMessage.message());
            return false;
        }

        @Override
        public boolean a(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }
    };

    private SettingItemData() {
    }

    public static SettingItemData getInstance() {
        return INSTANCE;
    }

    public q getKnbSetting() {
        return knbSetting;
    }

    public p getKnbExtension() {
        return knbExtension;
    }
}
