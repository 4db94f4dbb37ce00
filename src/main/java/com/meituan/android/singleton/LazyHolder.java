/*
 * Builds a value on the first get() through the subclass's create() and caches it, using
 * double-checked locking on the holder itself so that concurrent first calls run create() once.
 */
package com.meituan.android.singleton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LazyHolder<T> {
    public static ChangeQuickRedirect patchRedirect;
    private volatile T value;
    public T get() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect,false, "52362afe43f6f4953841fcc674d4ca09",4611686018427387904L)){
            return (T)PatchProxy.accessDispatch(new Object[0], this, patchRedirect,false, "52362afe43f6f4953841fcc674d4ca09");}
        if (value == null) {
            synchronized (this) {
                // This is rechecked under the lock because another thread may have filled value
                // meanwhile; a null from create() leaves value null, so the next get() calls
                // create() again.
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }
    public abstract T create();
}
