/*
 * Binds one RoundCheckBox to a Runnable whose run passes it to RoundCheckBox.postNotify, so that
 * call can be handed over as a task. The create factory and run each offer the call to PatchProxy
 * first, and the constructor does not.
 */
package com.meituan.android.yoda.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RoundCheckBoxTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never checked for null; it goes straight to postNotify.
     */
    private final RoundCheckBox checkBox;

    public RoundCheckBoxTask(RoundCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public static Runnable create(RoundCheckBox checkBox) {
        // If a patch claims the static factory, its result is returned and no task is built here.
        if (PatchProxy.isSupport(new Object[]{checkBox}, null, changeQuickRedirect, true, "c0978cfbf823d10d688a20b1bf0edbd4", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{checkBox}, null, changeQuickRedirect, true, "c0978cfbf823d10d688a20b1bf0edbd4");
        } else {
            return new RoundCheckBoxTask(checkBox);
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "401e3135ab7dac8281597126aff52efd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "401e3135ab7dac8281597126aff52efd");
        } else {
            // Reached only when no patch took run, and the work itself stays in RoundCheckBox.
            RoundCheckBox.postNotify(checkBox);
        }
    }
}
