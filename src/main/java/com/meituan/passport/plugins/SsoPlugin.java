package com.meituan.passport.plugins;

import android.support.annotation.DrawableRes;

public interface SsoPlugin {

    String getName();

    ButtonInfo getButtonInfo();

    /**
     * Observer declares no methods, so this only registers the listener.
     */
    void setObserver(Observer observer);

    /** The carrier's pre-fetched sign-in for this phone (its one-use token). */
    OperatorInfo getOperatorInfo();

    String getOperatorName();

    interface OperatorInfo {
        String getToken();
    }

    interface Observer {
    }

    interface ButtonInfo {
        String getLabel();

        @DrawableRes
        int getIconResId();
    }
}
