package com.sankuai.android.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Opens the share screen: started for a result when one handles the intent, otherwise a toast
 * says sharing is not available.
 */
public final class ShareToast {

    private ShareToast() {
    }

    public static void show(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            Toast.makeText(activity, "Share is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
