/*
 * Starts metrics by passing the Application and enabled flag held in AppContext, together with the
 * caller's config, to b.a(). LifecycleInitializer.init must run first or null and false are
 * passed.
 */
package com.meituan.retail.common.metrics;

import com.meituan.metrics.b;
import com.meituan.metrics.config.a;
import com.meituan.retail.common.lifecycle.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MetricsInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(a config) {
        if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, true, "");
        } else {
            // The call on b.a() returns an object, and the enabled flag is passed to that object's
            // a method.
            b.a().a(AppContext.getApplication(), config).a(AppContext.isEnabled());
        }
    }
}
