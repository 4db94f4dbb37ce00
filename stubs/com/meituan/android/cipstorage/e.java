// Stands in for the maker's CIP storage: where a value is kept. f is the default (plain
// preferences of the app).
package com.meituan.android.cipstorage;

public final class e {

    public static final e f = new e("default");
    /** Kept apart from the user's data (not cleared on sign-out). */
    public static final e b = new e("non_user");

    private final String name;

    public e(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
