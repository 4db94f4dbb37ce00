package com.meituan.passport;

import android.text.method.MovementMethod;

/**
 * The login pages' helpers: the movement method that opens the links of the agreement text.
 */
public final class PassportUtils {

    private PassportUtils() {
    }

    public static MovementMethod getMovementMethod() {
        return PassportLinkMovementMethod.getInstance();
    }
}
