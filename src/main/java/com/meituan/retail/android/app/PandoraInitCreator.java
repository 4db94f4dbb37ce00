/*
 * Adapts an InitTask to Pandora's AbsCreator: the task is stored at construction, attach runs it
 * against the PandoraApplication, and getName4 reports the task's name. A null task is tolerated,
 * in which case attach does nothing and the name falls back to AbsCreator's.
 */
package com.meituan.retail.android.app;

import android.support.annotation.NonNull;

import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * pandora 的 Creator 适配类.
 */
public class PandoraInitCreator extends AbsCreator {

    public static ChangeQuickRedirect patchRedirect;
    private InitTask initializer;

    public PandoraInitCreator(InitTask initializer) {
        // Each method first asks PatchProxy whether patchRedirect carries a replacement; when it
        // does, the replacement runs and the normal body, here the field assignment, is skipped.
        if (PatchProxy.isSupport(new Object[]{initializer}, this, patchRedirect, false, "cac0651f645b755a2ce55da1ed729d7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{initializer}, this, patchRedirect, false, "cac0651f645b755a2ce55da1ed729d7d");
        } else {
            this.initializer = initializer;
        }
    }

    @Override
    public void attach(@NonNull PandoraApplication application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "1e1d2e7db441357ec4f24815dc1fdb63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "1e1d2e7db441357ec4f24815dc1fdb63");
        } else {
            if (initializer != null) {
                initializer.initialize(application);
            }
        }
    }

    @Override
    public String getName4() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2fc88774da151c0d9d918a3a9c3a7abd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2fc88774da151c0d9d918a3a9c3a7abd");
        } else if (initializer != null) {
            // The name comes from the task, so each creator reported through Pandora carries the
            // name of the InitTask it wraps.
            return initializer.getName();
        } else {
            return super.getName4();
        }
    }
}
