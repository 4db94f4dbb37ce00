/*
 * Holds a typed ViewGroup container, an optional View and the Context it was built with, and takes
 * part in preloading. setContainer stores the container and then calls the abstract onContainerSet
 * hook. release clears the container and view but keeps the context.
 */
package com.dianping.shield.component.widgets.container.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.shield.preload.Preloadable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ContainerDelegate<T extends ViewGroup> implements Preloadable {
    /**
     * When a patch is installed here and reports support for a call, that call goes to the patch
     * instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private T container;
    private View view;
    private Context context;

    public T getContainer() {
        return container;
    }

    public ContainerDelegate(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5b2f7bf5b1db709c20e293ca488586f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5b2f7bf5b1db709c20e293ca488586f7");
        } else {
            this.context = context;
        }
    }

    @Override // com.dianping.shield.preload.Preloadable
    public void onPreload() {
    }

    public void setContainer(T container) {
        Object[] objArr = {container};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch handles this call, the container is not stored and onContainerSet is not
        // called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91f7139da093f6b294263df469f96ac2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91f7139da093f6b294263df469f96ac2");
            return;
        }
        // The container is stored before the hook runs, so onContainerSet sees it through
        // getContainer. Passing null still runs the hook.
        this.container = container;
        onContainerSet();
    }

    public abstract void onContainerSet();

    public Context getContext() {
        return this.context;
    }

    public View getView() {
        return this.view;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override // com.dianping.shield.preload.Preloadable
    public void release() {
        this.container = null;
        this.view = null;
    }
}
