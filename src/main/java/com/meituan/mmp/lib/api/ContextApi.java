/*
 * Base for API handlers that need an Android Context. The constructor stores it, and getContext
 * and both SharedPreferences getters read it, with the getters delegating to MMPEnvHelper. One
 * static Handler bound to the main Looper is shared by every subclass, so anything posted to it
 * runs on the main thread. Each non-trivial method first asks PatchProxy whether the static
 * changeQuickRedirect supplies a replacement, and if so dispatches there instead of running its
 * own body.
 */
package com.meituan.mmp.lib.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ContextApi extends ApiBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ContextApi(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ContextApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "36cab9774a4b8938701c45ddef48a779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "36cab9774a4b8938701c45ddef48a779");
            // The early return skips the assignment below, so context stays null unless the
            // dispatched code sets it.
            return;
        }
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public SharedPreferences getSharedPreferences(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = ContextApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "464a2d2b2c3ff031eb397b2281fd814c", 4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "464a2d2b2c3ff031eb397b2281fd814c");
        }
        return MMPEnvHelper.getSharedPreferences(context, name);
    }

    public SharedPreferences getDefaultSharedPreferences() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ContextApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e6f32dcbb862d962646e318dfe680b4e", 4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "e6f32dcbb862d962646e318dfe680b4e");
        }
        return MMPEnvHelper.getDefaultSharedPreferences(context);
    }

}
