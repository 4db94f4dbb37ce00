/*
 * Opens in-app pages and other apps from a URL string or an Intent. Most open methods funnel into
 * openUrlWithOptions. It rewrites the string into a routable Uri with toRouteUri, picks a request
 * code with resolveRequestCode, and hands both, with the flags and bundle, to
 * com.sankuai.waimai.router.common.b. Relative and http(s) strings take their missing scheme and
 * authority from the app info returned by AppDelegate. The remaining methods find the Activity
 * behind a Context, start Intents with exceptions turned into a false result, and launch a mini
 * program through the com.tencent.mm.opensdk API.
 */
package com.meituan.retail.common.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class NavigationHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Forwards with no bundle and the flags value 2, the same value that openUrl and
     * openUrlWithBundle pass.
     */
    public static void openUrlForResult(Context context, String str, int requestCode) {
        Object[] obj = new Object[]{context, str, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "9da3e65a41904c36dc736f4e229b84c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "9da3e65a41904c36dc736f4e229b84c8");
        } else {
            openUrlWithOptions(context, str, null, requestCode, 2);
        }
    }

    private static Uri toRouteUri(String str) {
        Object[] obj = new Object[]{str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "26426fa9cd80de003b9b0b17e4fe2881", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "26426fa9cd80de003b9b0b17e4fe2881");
        }
        // The base Uri supplies the scheme and authority for anything the input string lacks.
        Uri baseUri = Uri.parse(AppDelegate.getAppInfo().getRouterBaseUrl());
        Uri uri = Uri.parse(str);
        Uri.Builder builder = uri.buildUpon();
        String scheme = uri.getScheme();
        // http(s) links are routed through /web/internal/uri with the original url as a parameter
        if (!(TextUtils.isEmpty(scheme) || !(TextUtils.equals(scheme.toLowerCase(), "http") || TextUtils.equals(scheme.toLowerCase(), "https")))) {
            // The builder starts from the input Uri, so the original query string and fragment
            // stay on the rewritten Uri and web_internal_url is appended after them. The check
            // lowercases the scheme, so HTTPS matches too.
            builder.authority(baseUri.getAuthority());
            builder.scheme(baseUri.getScheme());
            builder.path("/web/internal/uri");
            builder.appendQueryParameter("web_internal_url", str);
        }
        // A relative string such as "/mrn/get_intent" has neither scheme nor host, so both blocks
        // below fill them from the base while keeping its own path and query.
        if (TextUtils.isEmpty(scheme)) {
            builder.scheme(baseUri.getScheme());
        }
        // A custom scheme that has a host passes through unchanged; one without a host gets only
        // the base authority.
        if (TextUtils.isEmpty(uri.getHost())) {
            builder.authority(baseUri.getAuthority());
        }
        return builder.build();
    }

    /**
     * Same as openUrlForResult but carries the caller's extras; a zero requestCode can then be
     * filled from the bundle by resolveRequestCode.
     */
    public static void openUrlWithBundle(Context context, String str, Bundle bundle, int requestCode) {
        Object[] obj = new Object[]{context, str, bundle, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "57aeb7aff0f9983519ec59cc13029664", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "57aeb7aff0f9983519ec59cc13029664");
        } else {
            openUrlWithOptions(context, str, bundle, requestCode, 2);
        }
    }

    /**
     * All arguments reach the router request unchanged except two. toRouteUri rewrites str, and
     * resolveRequestCode may replace requestCode with a value from the bundle.
     */
    public static void openUrlWithOptions(Context context, String str, Bundle bundle, int requestCode, int flags) {
        Object[] obj = new Object[]{context, str, bundle, new Integer(requestCode), new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "a51308032fda757362cd62842e5c2d37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "a51308032fda757362cd62842e5c2d37");
        } else {
            new com.sankuai.waimai.router.common.b(context, toRouteUri(str)).b(resolveRequestCode(requestCode, bundle)).a(flags).a(bundle).g();
        }
    }

    /**
     * Reads the request code from a router request under the same key that resolveRequestCode
     * reads from a Bundle; a null request gives 0 without touching it.
     */
    public static int getRequestCode(com.sankuai.waimai.router.core.UriRequest request) {
        Object[] obj = new Object[]{request};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "1fb2e43c5204ac2302b4b13cdf3da566", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "1fb2e43c5204ac2302b4b13cdf3da566")).intValue();
        }
        if (request == null) {
            return 0;
        }
        return request.a("com.sankuai.waimai.router.activity.request_code", 0);
    }

    private static int resolveRequestCode(int i, Bundle bundle) {
        Object[] obj = new Object[]{new Integer(i), bundle};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "5d499b226c82dec1b907548747247b8f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "5d499b226c82dec1b907548747247b8f")).intValue();
        }
        // An explicit non-zero code wins. Example: (5, bundle holding 7) gives 5, while (0, bundle
        // holding 7) gives 7; code 0 with a null bundle returns 0.
        if (i != 0) {
            return i;
        }
        if (bundle == null) {
            return i;
        }
        // Bundle.getInt returns 0 when the key is absent, so a bundle without it still yields 0.
        return bundle.getInt("com.sankuai.waimai.router.activity.request_code");
    }

    public static void openMrnFromFragment(Fragment fragment, String str, Bundle bundle, int requestCode) {
        Object[] obj = new Object[]{fragment, str, bundle, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "92d801105f7ec56c7a5c922e30ce514a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "92d801105f7ec56c7a5c922e30ce514a");
            return;
        }
        // A bundle passed by the caller is changed in place: its url entry is overwritten with
        // str.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("url", str);
        // The fixed relative route gets the base scheme and authority from toRouteUri, and the
        // target URL travels only inside the bundle. The fragment is attached under the key
        // "fragment" next to the bundle.
        new com.sankuai.waimai.router.common.b(fragment.getContext(), toRouteUri("/mrn/get_intent")).b(resolveRequestCode(requestCode, bundle)).a(2).a(bundle).a("fragment", fragment).g();
    }

    public static void openUrl(Context context, String str) {
        Object[] obj = new Object[]{context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "58e22c579c76b22c17bd640a5457d0ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "58e22c579c76b22c17bd640a5457d0ef");
        } else {
            openUrlWithExtras(context, str, null);
        }
    }

    public static void openUrlWithExtras(Context context, String str, Bundle bundle) {
        Object[] obj = new Object[]{context, str, bundle};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "007bda0389fb3b84795dc0c1a6014034", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "007bda0389fb3b84795dc0c1a6014034");
        } else {
            openUrlWithOptions(context, str, bundle, 0, 2);
        }
    }

    public static Activity findActivity(Context context) {
        Object[] obj = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "31fc7c2ba3977154412912016f95e9f5", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "31fc7c2ba3977154412912016f95e9f5");
        }
        // Walks down the ContextWrapper chain through getBaseContext until an Activity turns up. A
        // null context, or the first context that is not a wrapper, ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean launchMiniProgram(Context context, String str) {
        Object[] obj = new Object[]{context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "687879c6b6a1e3cd662f1871cb0c1433", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "687879c6b6a1e3cd662f1871cb0c1433")).booleanValue();
        }
        // Null or empty input returns false before the SDK is touched.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Only the view_path query parameter of the string is used; without it, req.path stays
        // unset.
        String viewPath = Uri.parse(str).getQueryParameter("view_path");
        // The API object is created and registered with the app id from the app info on every
        // call.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppDelegate.getAppInfo().getWxAppId(), false);
        wxApi.registerApp(AppDelegate.getAppInfo().getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = AppDelegate.getAppInfo().getWxMiniProgramUserName();
        if (!TextUtils.isEmpty(viewPath)) {
            req.path = viewPath;
        }
        req.miniprogramType = 0;
        // The && evaluates sendReq first and checks isWXAppInstalled only when sendReq returned
        // true. The request is sent either way, but the result is true only when both hold.
        boolean launched = wxApi.sendReq(req) && wxApi.isWXAppInstalled();
        Logger2.debugFormat("app2wx", " rlt : " + launched, new Object[0]);
        return launched;
    }

    /**
     * Passes 2 through openUrlWithCode and openUrlWithRequestCode, which ends as
     * openUrlWithOptions(context, str, null, 0, 2), the same call that openUrl makes.
     */
    public static void openUrlDefault(Context context, String str) {
        Object[] obj = new Object[]{context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "e6ad7d4c448e1af49f31752963f9019d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "e6ad7d4c448e1af49f31752963f9019d");
        } else {
            openUrlWithCode(context, str, 2);
        }
    }

    public static void openUrlWithCode(Context context, String str, int i) {
        Object[] obj = new Object[]{context, str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "db555db19888ae40a7fb88994fb24936", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "db555db19888ae40a7fb88994fb24936");
        } else {
            openUrlWithRequestCode(context, str, i);
        }
    }

    public static void openUrlWithRequestCode(Context context, String str, int requestCode) {
        Object[] obj = new Object[]{context, str, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "087e06b6a0346b0f9232a809cb19204c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "087e06b6a0346b0f9232a809cb19204c");
        } else {
            // The int received here goes into the flags position, with a request code of 0.
            openUrlWithOptions(context, str, null, 0, requestCode);
        }
    }

    public static void openBarcodeCashier(Context context) {
        Object[] obj = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "cef719dc2598775d50829ae2fe956414", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "cef719dc2598775d50829ae2fe956414");
        } else {
            // The string from AppDelegate.prependBaseUrl is then rewritten by toRouteUri like any
            // other string.
            openUrlDefault(context, AppDelegate.prependBaseUrl("barcodecashier/launch?need_login=1"));
        }
    }

    public static Activity findActivityFromView(View view) {
        Object[] obj = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "e95d246099668a588b3c0b6f9dbb2ff0", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "e95d246099668a588b3c0b6f9dbb2ff0");
        }
        // Same walk as findActivity, started from the view's context; view must not be null.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean startIntent(Context context, Intent intent) {
        Object[] obj = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "79ddc1e2639fe1673aceae776caff26f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "79ddc1e2639fe1673aceae776caff26f")).booleanValue();
        }
        // When an Activity is behind the context, the intent starts from it with request code -1,
        // so no result comes back.
        Activity findActivity = findActivity(context);
        if (findActivity != null) {
            return startActivityForResultSafely(findActivity, intent, -1);
        }
        // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; the flag is added
        // to the caller's own Intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean startActivityIntent(Activity activity, Intent intent) {
        Object[] obj = new Object[]{activity, intent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "b44b37c064284f2ae3cf1612a622cf94", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "b44b37c064284f2ae3cf1612a622cf94")).booleanValue();
        }
        // Request code -1 makes this a plain start, with exceptions mapped to false.
        return startActivityForResultSafely(activity, intent, -1);
    }

    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Object[] obj = new Object[]{activity, intent, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "3a7d17330332df71df90fc0610726e4c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "3a7d17330332df71df90fc0610726e4c")).booleanValue();
        }
        // Failures such as ActivityNotFoundException or SecurityException are caught and reported
        // as false instead of propagating.
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
