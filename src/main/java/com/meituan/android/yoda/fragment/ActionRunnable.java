/*
 * Adapts a SliderDialogFragment.SliderTouchListener into a Runnable. create wraps the listener,
 * and each run() passes that same listener to the static SliderTouchListener.startVerify. Both
 * steps go to PatchProxy first.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActionRunnable implements Runnable {

    /**
     * Hook read by PatchProxy before each method body. It starts null by Java default, and because
     * it is public and non-final, outside code may assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SliderDialogFragment.SliderTouchListener task;

    public ActionRunnable(SliderDialogFragment.SliderTouchListener task) {
        this.task = task;
    }

    public static Runnable create(SliderDialogFragment.SliderTouchListener task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport matches this static call, the dispatched result is returned
        // instead of a new wrapper.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b04ea143927d3798700f1bead47252be", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b04ea143927d3798700f1bead47252be");
        }
        return new ActionRunnable(task);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3862f7bae4553edbcf19cb271ad88a1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3862f7bae4553edbcf19cb271ad88a1f");
            return;
        }
        // The target is static, so the stored listener is passed in explicitly. The call happens
        // on whichever thread executes this Runnable.
        SliderDialogFragment.SliderTouchListener.startVerify(this.task);
    }
}
