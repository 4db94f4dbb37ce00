/*
 * Opens the url query parameter in CommonWebActivity and hands every other query parameter of the
 * link to it in a Bundle.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.elephant.web.CommonWebActivity;
import com.sankuai.meituan.android.knb.util.UriBundleUtils;

/**
 * web跳转action：使用业务自定义页面打开链接，并支持传递Scheme携带参数
 */
public class WebWithParamsAction extends AbstractUriAction {

    @Override
    public void execute(Context context, Uri uri) {
        String internalUrl = uri.getQueryParameter("url");
        Bundle bundle = new Bundle();
        UriBundleUtils.copyQueryToBundle(uri, bundle);
        // url is removed so the page gets only the extra params; an empty url opens nothing.
        bundle.remove("url");

        if (!TextUtils.isEmpty(internalUrl)) {
            CommonWebActivity.startWithBundle(context, internalUrl, bundle);
        }
    }
}
