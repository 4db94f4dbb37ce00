// Stands in for the maker's CIPS storage scopes: whether a value is kept on disk (storage) or only
// while the app runs, and whether it belongs to the signed-in user.
package com.meituan.android.cipstorage;

public enum StorageScope {
    DEFAULT(true, false),
    STORAGE(true, false),
    STORAGE_USER_RELATED(true, true),
    NON_STORAGE(false, false),
    NON_STORAGE_USER_RELATED(false, true);

    public final boolean storage;
    public final boolean userRelated;

    StorageScope(boolean storage, boolean userRelated) {
        this.storage = storage;
        this.userRelated = userRelated;
    }
}
