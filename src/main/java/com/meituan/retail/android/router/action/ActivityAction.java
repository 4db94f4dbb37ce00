/*
 * Launches one fixed activity class for a router request, copying the request's extras and URI
 * into an explicit Intent. A request whose context is an Activity uses startActivityForResult with
 * the request's code. Any other context starts the activity in a new task. A missing request or
 * context yields a null response, and a successful start yields code 200 with the target class.
 */
package com.meituan.retail.android.router.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG;
    /**
     * Activity to launch, set once by the constructor; it stays null if a patch replaced the
     * constructor.
     */
    private Class activityClass;

    static {
        // If a patch takes over the static initializer, TAG is left null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "86315bb396a6a90d829b4d839497c71e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "86315bb396a6a90d829b4d839497c71e", new Class[0], Void.TYPE);
        } else {
            TAG = ActivityAction.class.getSimpleName();
        }
    }

    public ActivityAction(Class cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, this, changeQuickRedirect, false, "27bcfc8764cdf96f4dd6cbe602e52223", 4611686018427387904L, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cls}, this, changeQuickRedirect, false, "27bcfc8764cdf96f4dd6cbe602e52223", new Class[]{Class.class}, Void.TYPE);
        } else {
            this.activityClass = cls;
        }
    }

    @Override // com.meituan.retail.android.router.action.RouterAction
    public RouterResponse action(RouterRequest routerRequest) {
        if (PatchProxy.isSupport(new Object[]{routerRequest}, this, changeQuickRedirect, false, "d1896c56dfcc347cc1f2179659cc8e05", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{routerRequest}, this, changeQuickRedirect, false, "d1896c56dfcc347cc1f2179659cc8e05", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        // This is logged before the null checks, so every call leaves this line, even one that
        // fails.
        Logger.log(TAG, "ActivityAction");
        if (routerRequest == null) {
            Logger.log(TAG, "request == null");
            return null;
        }
        Context context = routerRequest.getContext();
        if (context == null) {
            Logger.log(TAG, "context == null");
            return null;
        }
        // Explicit intent: the target is the stored class, not one resolved from the URI.
        Intent intent = new Intent(context, this.activityClass);
        intent.putExtras(routerRequest.getExtras());
        intent.setData(routerRequest.getUri());
        // Only an Activity can receive a result, so the request code is used on this branch alone.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, routerRequest.getRequestCode());
        } else {
            // The new-task flag is added on this path, as NoFoundAction does for non-Activity
            // contexts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Code 200 is returned once either start call returns. If the activity is not declared in
        // the manifest, Android throws instead and no response is built.
        return RouterResponse.builder().code(200).target(this.activityClass);
    }
}
