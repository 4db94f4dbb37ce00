/*
 * Starts an app update flow from a router link, picking the flow by the numeric fromType query
 * parameter; the context must be an Activity or the cast throws.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.model.update.AppUpdate;
import com.meituan.retail.client.android.update.UpdateChecker;

public class AppUpdateAction extends BaseBundleAction {

    @Override
    public void execute(Context context, Uri uri) {
        String s = uri.getQueryParameter("fromType");
        // A missing or non-numeric fromType makes parseInt throw NumberFormatException; values
        // other than 1 or 2 build the checker and do nothing else.
        int fromType = Integer.parseInt(s);
        UpdateChecker updateChecker = new UpdateChecker((Activity) context, fromType);
        if (fromType == 2) {
            updateChecker.showUpdateDialog((AppUpdate) null);
        } else if (fromType == 1) {
            updateChecker.checkUpdate2(null);
        }
    }
}
