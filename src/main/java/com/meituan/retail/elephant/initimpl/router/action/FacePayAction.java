/*
 * Forwards the router link to the face-pay page by rebuilding it under a fixed payment scheme with
 * the original query string, then starting it as a view intent limited to this app's package.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.common.android.utils.UriUtils;

/**
 * 扫脸付相关Action
 */
public class FacePayAction extends BaseBundleAction {

    @Override
    public void execute(Context context, Uri uri) {
        Uri targetUri = UriUtils.parseUri("meituanpayment://facepay/openfacepay?" + UriUtils.toQueryString(uri));
        Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
        // These flags reuse an existing instance at the top of the stack and clear activities
        // above one already in the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }
}
