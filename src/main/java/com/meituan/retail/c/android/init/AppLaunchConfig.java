package com.meituan.retail.c.android.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.meituan.retail.c.android.AppDelegate;

/**
 * The app's launch screen and its texts: notifications and the start-up open the launcher
 * activity of the manifest.
 */
public class AppLaunchConfig implements com.meituan.retail.elephant.init.UiConfig {

    @Override
    public Class<?> getActivityClass() {
        Context context = AppDelegate.getAppContext();
        if (context == null) {
            return null;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return null;
        }
        try {
            return Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public Class<?> getMainActivityClass() {
        return getActivityClass();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "maicai";
    }
}
