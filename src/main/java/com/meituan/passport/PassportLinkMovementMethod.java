package com.meituan.passport;

import android.text.method.LinkMovementMethod;

/**
 * Opens the links in the passport policy texts when tapped.
 */
public class PassportLinkMovementMethod extends LinkMovementMethod {

    private static PassportLinkMovementMethod instance;

    public static PassportLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new PassportLinkMovementMethod();
        }
        return instance;
    }
}
