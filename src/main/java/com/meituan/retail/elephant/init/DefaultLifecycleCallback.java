/*
 * Provides a LifecycleCallback whose callbacks do no work unless a runtime patch takes over.
 * onCreate, onViewCreated and onDestroy each put their arguments into an array and ask PatchProxy
 * whether a patch is registered in changeQuickRedirect. If one is, the patch receives those
 * arguments; otherwise the method returns with no effect. onStart and onStop have no patch check
 * at all, so they stay empty even when patches are loaded.
 */
package com.meituan.retail.elephant.init;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sankuai.meituan.android.knb.WebPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultLifecycleCallback implements LifecycleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.retail.elephant.init.LifecycleCallback
    public void onCreate(Bundle bundle, WebPage webPage) {
        // Arguments go into the array in parameter order, so a patch must read them as bundle,
        // then webPage.
        Object[] objArr = {bundle, webPage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7aaec11919f0f1f92376d892536b8456", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7aaec11919f0f1f92376d892536b8456");
        }
    }

    @Override // com.meituan.retail.elephant.init.LifecycleCallback
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle, WebPage webPage) {
        // Neither the NonNull view nor the nullable bundle is checked here, since nothing reads
        // them unless a patch does.
        Object[] objArr = {view, bundle, webPage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d932538160f9d5aaf6a54c2cc5dc020c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d932538160f9d5aaf6a54c2cc5dc020c");
        }
    }

    @Override // com.meituan.retail.elephant.init.LifecycleCallback
    public void onStart(WebPage webPage) {
    }

    @Override // com.meituan.retail.elephant.init.LifecycleCallback
    public void onStop(WebPage webPage) {
    }

    @Override // com.meituan.retail.elephant.init.LifecycleCallback
    public void onDestroy(WebPage webPage) {
        // Only the page is passed on, so a patch for onDestroy sees a one-element array.
        Object[] objArr = {webPage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9c9577295deab0b0b47c30bf12d90b0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9c9577295deab0b0b47c30bf12d90b0d");
        }
    }
}
