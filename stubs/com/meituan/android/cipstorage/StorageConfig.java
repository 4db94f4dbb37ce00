// Stand-in for the maker's CIPS storage: where a value is kept (this stand-in keeps every value alike).
package com.meituan.android.cipstorage;

public enum StorageConfig {
    DEFAULT
}
