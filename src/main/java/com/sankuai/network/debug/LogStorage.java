/*
 * Wraps a CipStorageCenter store opened for one context and file name, and forwards boolean, int
 * and string writes to it. Each put method writes through to the store and returns this same
 * LogStorage, so writes can be chained in one expression. The constructor must run its normal path
 * first, because that path is the only place the store is assigned.
 */
package com.sankuai.network.debug;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogStorage {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CipStorageCenter storage;

    public LogStorage(Context context, String file) {

        // When PatchProxy.isSupport reports a redirect for this call, accessDispatch runs in place
        // of the body and the method returns at once. On that path the rest of the body, including
        // the store lookup, is skipped.
        if (PatchProxy.isSupport(new Object[]{context, file}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            PatchProxy.accessDispatch(
                    new Object[]{context, file}, this, changeQuickRedirect, false, "");
            return;
        }

        storage = CipStorageCenter.getInstance(context, file);
    }

    public LogStorage putBoolean(String key, boolean value) {

        // The patch hook receives arguments as an Object array, so the boolean is packed as a
        // Byte, 1 for true and 0 for false, both here and in the dispatch call.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            return (LogStorage) PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
        }

        // The value goes straight to the underlying store, with no key or value checks here.
        storage.putBoolean(key, value);

        return this;
    }

    public LogStorage putInt(String key, int value) {

        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            return (LogStorage) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "");
        }

        storage.putInt(key, value);

        return this;
    }

    public LogStorage putString(String key, String value) {

        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            return (LogStorage) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "");
        }

        storage.putString(key, value);

        return this;
    }

    public void flush() {
    }

    public LogStorage apply() {

        return this;
    }
}
