/*
 * Static list helpers: one merges two lists so that the second list's elements come last without
 * repeats from the first, and one checks for a null or empty list.
 */
package com.sankuai.android.spawn.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListUtils {

    public static ChangeQuickRedirect changeQuickRedirect;


    public static <T> List<T> mergeLists(List<T> list, List<T> list2) {
        Object[] objArr = {list, list2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c78f7684c9f997b34526b58696d52c32",
                                 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                                             "c78f7684c9f997b34526b58696d52c32");
        }
        // Collections.copy needs a destination at least as long as the source, hence the list
        // pre-filled with list.size() nulls. The result is a new ArrayList and list itself is left
        // untouched. A null list throws at size().
        List asList = new ArrayList(Arrays.asList(new Object[list.size()]));
        Collections.copy(asList, list);
        // Every occurrence of any element equal to one in list2 is removed before list2 is
        // appended whole, so list2 keeps its order and duplicates: [a,b,c,b] and [b,d] give
        // [a,c,b,d].
        asList.removeAll(list2);
        asList.addAll(list2);
        return asList;
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5d77e39f365105c4cbdde26ab43819c2",
                                 4611686018427387904L)) {
            return ((Boolean) PatchProxy
                            .accessDispatch(objArr, null, changeQuickRedirect2, true, "5d77e39f365105c4cbdde26ab43819c2"))
                    .booleanValue();
        }
        return list == null || list.isEmpty();
    }
}
