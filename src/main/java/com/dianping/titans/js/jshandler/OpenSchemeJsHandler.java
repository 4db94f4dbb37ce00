package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the url a page passes ("url") in the app that handles it.
 */
public class OpenSchemeJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        String url = jsBean() == null || jsBean().argsJson == null ? null : jsBean().argsJson.optString("url");
        if (TextUtils.isEmpty(url) || jsHost() == null) {
            jsCallbackError(-1, "url is empty");
            return;
        }
        try {
            jsHost().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            jsCallback();
        } catch (RuntimeException e) {
            jsCallbackError(-1, String.valueOf(e.getMessage()));
        }
    }
}
