/*
 * Filters scanned codes and turns a scanned string into an action on the currently resumed
 * activity. When the feature switch is on, a string whose scheme is one of three accepted values
 * is opened as a VIEW intent limited to this app's package. Any other string is offered to
 * DevToolHelper.addMockUrl. Either success finishes the activity and returns true; false means the
 * code was not handled, including when no activity is resumed.
 */
package com.meituan.retail.common.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.c.android.mrn.views.ScannerView;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SchemeHandler implements ScannerView.CodeFilter {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public boolean test(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, patchRedirect, false, "b57941c9948b1aaa497ecdb1b23b65ac", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{code}, this, patchRedirect, false, "b57941c9948b1aaa497ecdb1b23b65ac");
        }
        if (!AppDelegate.isFeatureEnabled()) {
            return false;
        }
        Activity activity = ApplicationStatusHelper.getInstance().getResumedActivity();
        if (activity == null) {
            com.meituan.retail.android.widget.ToastUtils2.showToastMessage("activity is null");
            return false;
        } else if (isSchemeUri(code)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(code));
            String packageName = activity.getPackageName();
            // Pinning the package keeps the intent from resolving to another app that registers
            // the same scheme.
            intent.setPackage(packageName);
            activity.startActivity(intent);
            // The activity that was resumed is finished only after startActivity returns.
            activity.finish();
            return true;
        } else if (DevToolHelper.addMockUrl(code)) {
            ToastUtils.a((Context) activity, (Object) activity.getString(R.string.loader_add_mock_success));
            activity.finish();
            return true;
        }
        return false;
    }

    private boolean isSchemeUri(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, patchRedirect, false, "55d58f8c72adc9fbbabae56f13a3b924", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{code}, this, patchRedirect, false, "55d58f8c72adc9fbbabae56f13a3b924");
        }
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        Uri uri;
        // The null and empty case is already excluded above, and the catch turns any parse
        // exception into false.
        try {
            uri = Uri.parse(code);
        } catch (Exception e) {
            return false;
        }
        return uri != null && isSupportedScheme(uri.getScheme());
    }

    private boolean isSupportedScheme(String scheme) {
        if (PatchProxy.isSupport(new Object[]{scheme}, this, patchRedirect, false, "4306d762212e8c2a2518d78edbec0cb7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{scheme}, this, patchRedirect, false, "4306d762212e8c2a2518d78edbec0cb7");
        }
        // True only for a non-empty scheme equal, case-sensitively, to one of the three literals.
        // For example, "https" or an upper-case form of an accepted scheme gives false.
        return !(TextUtils.isEmpty(scheme)
                || (!TextUtils.equals(scheme, "imaicai") && !TextUtils.equals(scheme, "iretail") && !TextUtils.equals(scheme, "meituanpayment")));
    }
}
