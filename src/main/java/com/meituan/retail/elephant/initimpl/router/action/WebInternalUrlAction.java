/*
 * Opens the URL in the web_internal_url query parameter in CommonWebActivity; a null context or an
 * empty parameter opens nothing, and the base class still calls the callback.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.elephant.web.CommonWebActivity;

/**
 * web跳转action：使用业务自定义页面打开链接。
 */
public class WebInternalUrlAction extends AbstractUriAction {

    @Override
    public void execute(Context context, Uri uri) {
        if (context == null) {
            return;
        }
        String internalUrl = uri.getQueryParameter("web_internal_url");
        if (TextUtils.isEmpty(internalUrl)) {
            return;
        }
        CommonWebActivity.startInContext(context, internalUrl);
    }

}
