/*
 * A checked Exception subclass whose three constructors pass a message, a cause, or both straight
 * to Exception.
 */
package com.dianping.imagemanager.video.cache;

import com.meituan.robust.ChangeQuickRedirect;

public class ProxyCacheException extends Exception {
    public static ChangeQuickRedirect patchRedirect;

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProxyCacheException(Throwable cause) {
        super(cause);
    }
}
