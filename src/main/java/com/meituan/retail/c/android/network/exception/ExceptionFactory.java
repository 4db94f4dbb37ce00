/*
 * Provides InvalidDataException, an unchecked RuntimeException subclass with only the default
 * no-argument constructor, so it carries no message.
 */
package com.meituan.retail.c.android.network.exception;

import com.meituan.robust.ChangeQuickRedirect;

public class ExceptionFactory {

    public static ChangeQuickRedirect redirector;

    public static class InvalidDataException extends RuntimeException {

        public static ChangeQuickRedirect redirector;
    }
}
