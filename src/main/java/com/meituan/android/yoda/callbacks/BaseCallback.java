package com.meituan.android.yoda.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.RequestCallback;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.plugins.PluginConfig;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.lang.ref.WeakReference;

/**
 * Base for verify callbacks. It holds the activity weakly so a pending network reply does not keep
 * a closed screen alive.
 */
public abstract class BaseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ActionCallback listener;

    private WeakReference<FragmentActivity> activityRef;
    private Context appContext;

    public BaseCallback(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77c6297beecb642bc5359944a582330c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77c6297beecb642bc5359944a582330c");
            return;
        }
        // With a null activity, both the reference and the application context stay unset and
        // getActivity always returns null.
        this.activityRef = null;
        if (fragmentActivity != null) {
            this.appContext = fragmentActivity.getApplicationContext();
            this.activityRef = new WeakReference<>(fragmentActivity);
        }
    }

    /**
     * Returns null once the activity has been collected or KeyboardUtils reports it invalid, so
     * callers must check before starting UI.
     */
    public FragmentActivity getActivity() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "0e3853c05c89a80bf64d8016ab5e6069", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "0e3853c05c89a80bf64d8016ab5e6069");
        } else if (this.activityRef == null || KeyboardUtils.isActivityInvalid(this.activityRef.get())) {
            return null;
        } else {
            return this.activityRef.get();
        }
    }

    // Adapts a plain RequestCallback to an ActionCallback.
    public ActionCallback wrapListener(final RequestCallback requestCallback) {
        Object[] objArr = {requestCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c59ec4182cceb0de3892a6916892af7c", 4611686018427387904L)) {
            return (ActionCallback) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c59ec4182cceb0de3892a6916892af7c");
        } else if (requestCallback == null || (requestCallback instanceof ActionCallback)) {
            return (ActionCallback) requestCallback;
        } else {
            return new ActionCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.android.yoda.interfaces.ActionCallback
                public void onActionEvent(String str, int i, Bundle bundle) {
                }

                @Override // com.meituan.android.yoda.interfaces.ActionCallback
                public void onNextVerify(String str, int i, Bundle bundle) {
                }

                @Override // com.meituan.android.yoda.interfaces.ActionCallback
                public void onSuccess(String str, String str2) {
                    Object[] objArr = {str, str2};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53f141515a3b29235a9747294f5f3c38", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53f141515a3b29235a9747294f5f3c38");
                        return;
                    }
                    requestCallback.onSuccess(str, str2);
                }

                @Override // com.meituan.android.yoda.interfaces.ActionCallback
                public void onError(String str, Error error) {
                    Object[] objArr = {str, error};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a74f23b963a4fc8dfd6581716055a89e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a74f23b963a4fc8dfd6581716055a89e");
                        return;
                    }
                    requestCallback.onError(str, error);
                }

                @Override // com.meituan.android.yoda.interfaces.ActionCallback
                public void onCancel(String str) {
                    Object[] objArr = {str};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "47e40e55b760aedef1a6505dbac2aefb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "47e40e55b760aedef1a6505dbac2aefb");
                        return;
                    }
                    requestCallback.onCancel(str);
                }
            };
        }
    }

    /**
     * Uses the configured host and falls back to default host 0 when that host is null or empty.
     */
    public void sendRequest(String str, ResultCallback<ResponseBody> resultCallback) {
        Object[] objArr = {str, resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b82d25de93668944baf2a1a1e5a271e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b82d25de93668944baf2a1a1e5a271e9");
            return;
        }
        String host = PluginConfig.getInstance().getHost();
        if (TextUtils.isEmpty(host)) {
            host = PluginConfig.getInstance().getDefaultHost(0);
        }
        NetworkManager.getInstance().loadUrl(str, host, resultCallback);
    }

    /**
     * No-op hook; subclasses override it to react to a result.
     */
    public void onResult(String str, String str2) {
    }
}
