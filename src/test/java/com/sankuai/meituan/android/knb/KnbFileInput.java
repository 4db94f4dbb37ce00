package com.sankuai.meituan.android.knb;

import android.content.Intent;
import android.webkit.WebChromeClient;

/** A page's image file input, as the web view hands it to its chrome client. */
final class KnbFileInput extends WebChromeClient.FileChooserParams {

    static WebChromeClient.FileChooserParams image() {
        return new KnbFileInput();
    }

    @Override
    public int getMode() {
        return MODE_OPEN;
    }

    @Override
    public String[] getAcceptTypes() {
        return new String[]{"image/*"};
    }

    @Override
    public boolean isCaptureEnabled() {
        return false;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public String getFilenameHint() {
        return null;
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }
}
