// Stands in for the push SDK's service helper (com.dianping.base.push.pushservice.util, not in the
// tree): the Meizu channel's service set-up; it keeps the service it was given.
package com.dianping.base.push.pushservice.util;

import android.app.Service;

public final class PushServiceHelper {

    private static Service service;

    private PushServiceHelper() {
    }

    public static synchronized void setup(Service s) {
        service = s;
    }
}
