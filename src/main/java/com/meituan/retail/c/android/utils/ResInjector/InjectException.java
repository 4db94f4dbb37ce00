/*
 * An unchecked exception that offers the four usual RuntimeException constructors, so a failure
 * can carry a message, a cause, both or neither, and needs no throws clause.
 */
package com.meituan.retail.c.android.utils.ResInjector;

import com.meituan.robust.ChangeQuickRedirect;

public class InjectException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 6764570896457507348L;

    public InjectException() {
    }

    public InjectException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public InjectException(String detailMessage) {
        super(detailMessage);
    }

    public InjectException(Throwable throwable) {
        super(throwable);
    }
}
