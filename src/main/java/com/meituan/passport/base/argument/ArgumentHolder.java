/*
 * Pairs a key string with an ArgumentStore and an initialized flag. The constructor gives each
 * holder its own fresh, empty store and sets the flag to false. setStore can later swap in another
 * store.
 */
package com.meituan.passport.base.argument;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ArgumentHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;
    private ArgumentStore store;
    private boolean initialized;

    public ArgumentHolder(String key) {
        // Robust hot-fix hook: a loaded patch replaces this constructor body
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "907abbd8dac250246734ef77fa99aebc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "907abbd8dac250246734ef77fa99aebc");
            return;
        }
        initialized = false;
        store = new ArgumentStore();
        this.key = key;
    }

    public void setStore(ArgumentStore store) {
        // A null argument is ignored, so once the normal constructor path has run, the store is
        // never replaced by null.
        if (store == null) {
            return;
        }
        this.store = store;
    }
}
