/*
 * Receives a single share-result broadcast and shows its message as a toast on the activity it was
 * created for. The activity is held weakly, so the receiver does not keep a closed activity alive.
 * On the first delivery to a live activity, the receiver unregisters itself from
 * LocalBroadcastManager, so it is expected to be registered there.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.meituan.android.base.BaseConstants;
import com.sankuai.meituan.android.ui.widget.ToastBuilder;

import java.lang.ref.WeakReference;

public class ShareBroadcastReceiver extends BroadcastReceiver {
    public WeakReference<Activity> activityRef;

    public ShareBroadcastReceiver(final Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        final Activity activity = activityRef.get();
        // The receiver returns here before unregistering, so it stays registered.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Unregistering before reading the extras means later broadcasts are ignored, even when
        // this one carries no message.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        if (intent == null) {
            return;
        }

        String msg = "";
        boolean showBottom = false;

        if (intent.hasExtra("message")) {
            msg = intent.getStringExtra("message");
        }

        if (intent.hasExtra("showBottom")) {
            showBottom = intent.getBooleanExtra("showBottom", false);
        }

        // A missing or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        ToastBuilder toastBuilder = new ToastBuilder(activity, msg, -1);
        // With showBottom the toast sits at the bottom centre, raised 50 dp. Otherwise it is
        // centred with no margin.
        toastBuilder.setGravity(showBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER)
                .setMargins(0, 0, 0, showBottom ? BaseConstants.dpToPx(50) : 0).show();
    }
}
