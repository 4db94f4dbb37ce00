/*
 * Holds listeners by string key behind weak references and reports whether the listener under the
 * current key is ready. Every method first lets PatchProxy decide, through patchRedirect, whether
 * to hand the call to accessDispatch instead of running its own body.
 */
package com.meituan.passport;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Weak references let a registered listener be garbage-collected while it is still in the map;
     * a cleared entry then counts as not ready.
     */
    protected Map<String, WeakReference<Listener>> listeners;
    private String key;

    public ListenerRegistry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5cb99efc3f8d9e1d6b1a6ad561a29eda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5cb99efc3f8d9e1d6b1a6ad561a29eda");
        } else {
            this.listeners = new HashMap();
        }
    }


    /**
     * Returns false for an empty or null key, a key with no entry, a null reference or a collected
     * listener; only a live listener's isReady answer can make it true.
     */
    public boolean invokeListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ffc44d0628dca30d5e5ff6d0816d6891", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ffc44d0628dca30d5e5ff6d0816d6891")).booleanValue();
        } else if (!TextUtils.isEmpty(this.key) && this.listeners.containsKey(this.key)) {
            WeakReference<Listener> listenerRef = (WeakReference) this.listeners.get(this.key);
            if (listenerRef == null) {
                return false;
            } else {
                ListenerRegistry.Listener listener = listenerRef.get();
                if (listener == null) {
                    return false;
                } else {
                    return listener.isReady();
                }
            }
        } else {
            return false;
        }
    }

    public interface Listener {
        boolean isReady();
    }
}
