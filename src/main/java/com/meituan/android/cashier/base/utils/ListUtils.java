/*
 * A null-tolerant check for whether a list is empty. A registered patch redirect can supply the
 * answer instead; otherwise null and a zero-size list both count as empty.
 */
package com.meituan.android.cashier.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Deprecated
public final class ListUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static <T> boolean isEmpty(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8ec082b5f78bb8fa9d4509f0ffd10025", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8ec082b5f78bb8fa9d4509f0ffd10025")).booleanValue();
        }
        // Null is reported as empty, so callers need no separate null check before using this.
        return list == null || list.isEmpty();
    }
}
