/*
 * Holds a map from string keys to arbitrary objects. The constructor creates it as an empty
 * HashMap, except on the patch-dispatch path, which returns without assigning it.
 */
package com.meituan.passport.base.argument;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ArgumentStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Object> values;

    public ArgumentStore() {
        // Robust hot-fix hook: a loaded patch replaces this constructor body
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "155c785703c32e95822a9a75f39289fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "155c785703c32e95822a9a75f39289fb");
        } else {
            values = new HashMap<>();
        }
    }
}
