/*
 * A checked exception that extends ProxyCacheException, so catch blocks for ProxyCacheException
 * also catch it; each constructor forwards its message and cause unchanged.
 */
package com.dianping.imagemanager.video.cache;

import com.meituan.robust.ChangeQuickRedirect;

public class InterruptedProxyCacheException extends ProxyCacheException {
    public static ChangeQuickRedirect patchRedirect2;

    public InterruptedProxyCacheException(String message) {
        super(message);
    }

    public InterruptedProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public InterruptedProxyCacheException(Throwable cause) {
        super(cause);
    }
}
