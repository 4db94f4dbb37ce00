/*
 * Lets the toolbox binder ask the home fragment whether the toolbox may be shown, by passing
 * canShowToolBox on to HomeFragment.canShowHomeModule with the fragment captured at creation.
 */
package com.meituan.retail.android.ui.home;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.ui.home.toolbox.ToolBoxViewBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PropagandaToolboxAction implements ToolBoxViewBinder.ToolBoxReadyCheck {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The fragment given to create; the field is called source and the constructor parameter
     * activity, but both hold the same HomeFragment.
     */
    @NonNull
    private final HomeFragment source;

    public PropagandaToolboxAction(@NonNull HomeFragment activity) {
        this.source = activity;
    }

    @NonNull
    public static ToolBoxViewBinder.ToolBoxReadyCheck create(@NonNull HomeFragment activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "9aa21900d4edfc40d79f401ee8f9898f", 4611686018427387904L)) {
            return (ToolBoxViewBinder.ToolBoxReadyCheck) PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "9aa21900d4edfc40d79f401ee8f9898f");
        }
        return new PropagandaToolboxAction(activity);
    }

    @Override
    public boolean canShowToolBox() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cdb21f352f4bc0250104c775e49082b3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cdb21f352f4bc0250104c775e49082b3")).booleanValue();
        }
        // The answer is worked out again on each call; nothing is cached here.
        return HomeFragment.canShowHomeModule(source);
    }
}
