// Stand-in for the pay dynamic page launcher (com.meituan.android.finance.dynamic.utils): opens a
// portal URL for a result, handing the script's intent data along as the extra "intentData".
package com.meituan.android.finance.dynamic.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class DynamicLauncher {
    public static final String EXTRA_INTENT_DATA = "intentData";

    private DynamicLauncher() {
    }

    public static void launch(Activity activity, String portalUrl, String intentData, int requestCode) {
        if (activity == null || TextUtils.isEmpty(portalUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(portalUrl));
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_INTENT_DATA, intentData);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
            // no page of the app takes this portal URL
        }
    }
}
