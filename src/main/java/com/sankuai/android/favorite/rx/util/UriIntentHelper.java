/*
 * Builds an ACTION_VIEW intent for a uri with the DEFAULT category, and copies a bundle's extras
 * into it when one is given. The one-argument overload passes a null bundle to the two-argument
 * one. Each method first asks PatchProxy whether a patch replaces it; if so, it returns the
 * dispatched result instead of running its own body.
 */
package com.sankuai.android.favorite.rx.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriIntentHelper {
    public static ChangeQuickRedirect patchRedirect;

    public UriIntentHelper() {
    }

    public static Intent createViewIntent(Uri uri) {
        Object[] args = new Object[]{uri};
        ChangeQuickRedirect redirect = patchRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "4df9d4ecd847ec94d88da878be00712d", 4611686018427387904L) ? (Intent)PatchProxy.accessDispatch(args, null, redirect, true, "4df9d4ecd847ec94d88da878be00712d") : createViewIntent(uri, null);
    }

    public static Intent createViewIntent(Uri uri, Bundle bundle) {
        Object[] args = new Object[]{uri, bundle};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4de8e38eea93d90938ed206b2710de6b", 4611686018427387904L)) {
            return (Intent)PatchProxy.accessDispatch(args, null, redirect, true, "4de8e38eea93d90938ed206b2710de6b");
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory("android.intent.category.DEFAULT");
            // A null bundle leaves the intent without extras; otherwise every extra in the bundle
            // is copied onto the intent.
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            return intent;
        }
    }
}
