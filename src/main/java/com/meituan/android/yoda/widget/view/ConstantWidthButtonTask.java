/*
 * Binds one ConstantWidthButton to a Runnable whose run passes it to
 * ConstantWidthButton.fitWidthToViewOf, so that static call can be handed over as a task. The
 * create factory and run both offer the call to PatchProxy first and run their own body only when
 * no patch takes it.
 */
package com.meituan.android.yoda.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConstantWidthButtonTask implements Runnable {

    /**
     * Static redirect hook passed to every PatchProxy check here; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ConstantWidthButton button;

    public ConstantWidthButtonTask(ConstantWidthButton button) {
        this.button = button;
    }

    public static Runnable create(ConstantWidthButton button) {
        // A null receiver and a true flag describe this static call, where run passes this and
        // false.
        if (PatchProxy.isSupport(new Object[]{button}, null, changeQuickRedirect, true, "817423c849339d453527255edfb2142e", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{button}, null, changeQuickRedirect, true, "817423c849339d453527255edfb2142e");
        } else {
            return new ConstantWidthButtonTask(button);
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "815ee9ec90069d5d5195f09c3971634e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "815ee9ec90069d5d5195f09c3971634e");
        } else {
            // Reached only when no patch took the call; the stored button is passed through
            // without a null check.
            ConstantWidthButton.fitWidthToViewOf(button);
        }
    }
}
