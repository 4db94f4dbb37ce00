package com.meituan.passport.plugins;

import android.support.annotation.DrawableRes;

public interface SsoPlugin {

    String getName();

    ButtonInfo getButtonInfo();

    /** Starts the operator's one-tap; its answer goes to the observer. */
    void setObserver(Observer observer);

    /** The carrier's pre-fetched sign-in for this phone (its one-use token). */
    OperatorInfo getOperatorInfo();

    String getOperatorName();

    interface OperatorInfo {
        String getToken();
    }

    interface Observer {
        /** The operator signed the phone in: its one-use token for the sign-in server. */
        void onSuccess(String token);

        void onFail(int code, String message);
    }

    interface ButtonInfo {
        String getLabel();

        @DrawableRes
        int getIconResId();
    }
}
