/*
 * Startup creator that initializes the Fresco image library on attach, using the pipeline
 * configuration that FrescoInitializer builds from the application; HomePageCreator.trimMemory
 * later clears that pipeline's memory caches.
 */
package com.meituan.retail.android.app;

import android.support.annotation.NonNull;

import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.retail.c.android.utils.fresco.FrescoInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrescoCreator extends AbsCreator {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void attach(@NonNull PandoraApplication application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fafc8740f3487140d4c046edff3729f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fafc8740f3487140d4c046edff3729f4");
            return;
        }
        // Fresco's image pipeline exists only after this initialize call, so calls such as
        // Fresco.getImagePipeline in HomePageCreator.trimMemory depend on it having run.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(application, FrescoInitializer.getImagePipeline(application));
    }

    @Override
    public String getName() {
        return "fresco";
    }
}
