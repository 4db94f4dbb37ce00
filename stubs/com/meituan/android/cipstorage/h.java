// Stands in for the maker's CIP storage typed accessor: values by key in a named place (policy)
// of a store.
package com.meituan.android.cipstorage;

import java.util.Set;

public final class h {
    private final c storage;

    private h(c storage) {
        this.storage = storage;
    }

    public static h a(c storage) {
        return new h(storage);
    }

    /** Puts a string set in the place name. */
    public void a(String key, Set<String> value, String name) {
        storage.a(key, value, new e(name));
    }

    /** Puts an int in the place name. */
    public void a(String key, int value, String name) {
        storage.a(key, value, new e(name));
    }

    /** The int of key in the place name, def when absent. */
    public int b(String key, int def, String name) {
        return storage.b(key, def, new e(name));
    }

    /** Removes key from the place name. */
    public void b(String key, String name) {
        storage.b(key, new e(name));
    }
}
