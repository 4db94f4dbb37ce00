/*
 * Adapts the static FingerprintManager.root() to the InfoGetter interface by boxing its int result
 * into an Integer. The wrapper has no state, so one instance is built in the static initializer
 * and every unpatched lambdaFactory$ call returns it. Each method checks PatchProxy first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintManager$$Lambda$9 implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance. It is created only on the unpatched path of the static block.
     */
    private static FingerprintManager$$Lambda$9 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f17405b14d2f1fe203f4b1f0ee4bca4c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f17405b14d2f1fe203f4b1f0ee4bca4c", new Class[0], void.class);
        } else {
            instance = new FingerprintManager$$Lambda$9();
        }
    }

    /**
     * Returns the cached instance instead of constructing a new wrapper.
     */
    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "724217380a304c29a6be601c80131292", 4611686018427387904L, new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "724217380a304c29a6be601c80131292", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    /**
     * root() returns a primitive int, so the value is boxed with Integer.valueOf to fit the Object
     * return type. Values from -128 to 127, for example 0 or 1, come back as cached shared Integer
     * objects.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19595623581f461553f1b12ce11be1ad", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19595623581f461553f1b12ce11be1ad", new Class[0], Object.class);
        }
        return Integer.valueOf(FingerprintManager.root());
    }
}
