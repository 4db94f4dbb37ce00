/*
 * Builds a slash-separated path of class simple names, from the hosting activity down to a given
 * fragment, such as "/MainActivity/ListFragment/DetailFragment". getFragmentPath recurses upward
 * through the parent fragment, or the activity once no parent fragment exists, and appends the
 * segment from getPathSegment at each level. The recursion stops at the first object that is not a
 * fragment.
 */
package com.sankuai.android.spawn.utils;

import android.app.Fragment;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentPathUtils {

    /**
     * Patch hook: when PatchProxy reports support for a method, the call goes to accessDispatch
     * instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public static String getFragmentPath(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "eae57af6cf8a03fb10e4a8c497b8b039",
                                 4611686018427387904L)) {
            return (String) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, true, "eae57af6cf8a03fb10e4a8c497b8b039");
        }
        String pathSegment = getPathSegment(obj);
        // A null input gives "", because its segment is empty and it matches no fragment type.
        // Below API 17 the platform Fragment branch is skipped, so platform fragments give only
        // their own segment, while support fragments still walk upward.
        if (obj == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return obj instanceof android.support.v4.app.Fragment
                   ? getFragmentPath(((android.support.v4.app.Fragment) obj)
                                             .getParentFragment() != null
                    ? ((android.support.v4.app.Fragment) obj).getParentFragment()
                    : ((android.support.v4.app.Fragment) obj).getActivity()) + pathSegment
                   : pathSegment;
        }
        if (obj instanceof Fragment) {
            // The parent fragment takes precedence over the activity. If both are null, the
            // recursive call returns "" and the path begins at this fragment.
            return getFragmentPath(((Fragment) obj)
                             .getParentFragment()
                           != null ? ((Fragment) obj).getParentFragment()
                                   : ((Fragment) obj).getActivity()) + pathSegment;
        }
        // Support-library fragments climb the same way. Any other object, such as the activity at
        // the top, ends the recursion with just its own segment.
        return obj instanceof android.support.v4.app.Fragment
               ? getFragmentPath(((android.support.v4.app.Fragment) obj)
                                         .getParentFragment() != null
            ? ((android.support.v4.app.Fragment) obj).getParentFragment()
            : ((android.support.v4.app.Fragment) obj).getActivity()) + pathSegment
               : pathSegment;
    }

    private static String getPathSegment(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "57a325cdc03bfeef2b2b8303a25da4d0",
                                 4611686018427387904L)) {
            return (String) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, true, "57a325cdc03bfeef2b2b8303a25da4d0");
        }
        return obj != null ? "/" + obj.getClass().getSimpleName() : "";
    }
}
