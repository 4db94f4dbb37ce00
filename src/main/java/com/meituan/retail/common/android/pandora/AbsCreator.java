package com.meituan.retail.common.android.pandora;

import android.support.annotation.NonNull;

/**
 * One unit of start-up work run by the Pandora bootstrap in the stage it was added to: first
 * {@link #attach}, then {@link #create}, both on the stage's thread.
 */
public abstract class AbsCreator {

    public void attach(@NonNull PandoraApplication application) {
    }

    public void create(@NonNull PandoraApplication application) {
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * The name the bootstrap logs the creator under.
     */
    public String getName4() {
        return getName();
    }
}
