package com.meituan.passport.plugins;

import android.support.annotation.DrawableRes;

public interface SsoPlugin {

    String getName();

    ButtonInfo getButtonInfo();

    /**
     * Observer declares no methods, so this only registers the listener.
     */
    void setObserver(Observer observer);

    interface Observer {
    }

    interface ButtonInfo {
        String getLabel();

        @DrawableRes
        int getIconResId();
    }
}
