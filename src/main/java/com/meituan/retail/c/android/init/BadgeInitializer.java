package com.meituan.retail.c.android.init;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraApplication;

/**
 * Clears the launcher icon's badge (the count of unread push notifications) at start.
 */
public class BadgeInitializer extends AbsCreator {

    @Override
    public String getName() {
        return "badge";
    }

    @Override
    public void attach(@NonNull PandoraApplication application) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
