package com.dianping.widget.view;

import android.app.Activity;
import android.util.Log;

import com.dianping.judas.page.PageInfoProvider;
import com.valritor.judas.expose.ExposeManager2;

/**
 * Reports the exposures of a page's views to the statistics; with no statistics service here
 * the page's id goes to the log.
 */
public final class ExposeReporter {
    private static final ExposeReporter INSTANCE = new ExposeReporter();

    private ExposeReporter() {
    }

    public static ExposeReporter getInstance() {
        return INSTANCE;
    }

    public void report(Activity activity) {
        String page = activity instanceof PageInfoProvider ? ((PageInfoProvider) activity).getPageCid() : activity.getClass().getSimpleName();
        Log.d("ExposeReporter", "exposure of " + page);
    }

    /** The page shows new content: the exposure state of its blocks is dropped. */
    public void resetExposure(Activity page) {
        ExposeManager2.getInstance().removeEntity(page);
    }
}
