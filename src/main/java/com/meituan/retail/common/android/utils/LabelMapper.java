/*
 * A single shared RxJava Func1 that casts each item to String, passes it to
 * StorageUtils.removeFile and emits whatever that call returns; an item that is not a String makes
 * the cast throw.
 */
package com.meituan.retail.common.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final LabelMapper instance = new LabelMapper();

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2de0f9ca821249e25b9a3f68495adf46", 4611686018427387904L)) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2de0f9ca821249e25b9a3f68495adf46") : StorageUtils.removeFile((String) obj);
    }
}
