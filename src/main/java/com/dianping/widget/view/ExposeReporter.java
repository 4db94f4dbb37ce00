package com.dianping.widget.view;

import android.app.Activity;

import com.valritor.judas.expose.ExposeManager2;

/** The exposure reports of a page: reset, its blocks are reported as seen again. */
public class ExposeReporter {
    private static final ExposeReporter INSTANCE = new ExposeReporter();

    public static ExposeReporter getInstance() {
        return INSTANCE;
    }

    /** The page shows new content: the exposure state of its blocks is dropped. */
    public void resetExposure(Activity page) {
        ExposeManager2.getInstance().removeEntity(page);
    }
}
