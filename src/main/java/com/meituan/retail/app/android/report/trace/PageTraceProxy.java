package com.meituan.retail.app.android.report.trace;

/**
 * The trace of one page (activity, fragment or MRN page) in the app's page path: it joins the
 * path when the page starts or comes back and leaves it when the page ends.
 */
public class PageTraceProxy implements ITrace {

    private final int pageType;
    private final boolean enabled;
    private final String traceId;
    private String pageKey;

    public PageTraceProxy(int pageType, boolean enabled, String traceId) {
        this.pageType = pageType;
        this.enabled = enabled;
        this.traceId = traceId;
        refreshPageKey();
    }

    public void attach() {
        if (enabled) {
            TraceManager.getInstance().addTrace(this);
        }
    }

    public void startTrace() {
        attach();
    }

    /**
     * A page coming back drops the pages opened after it.
     */
    public void resumeTrace() {
        if (enabled) {
            TraceManager.getInstance().removeTracesAfter(this);
        }
    }

    public void pauseTrace() {
    }

    public void endTrace() {
        removeSelf();
    }

    public void removeSelf() {
        TraceManager.getInstance().removeTrace(this);
    }

    public void refreshPageKey() {
        pageKey = TraceManager.getInstance().generateId(traceId == null ? "" : traceId);
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getPageType() {
        return pageType;
    }

    /** This page's piece of the path (TraceManager joins the pieces). */
    @Override
    public String getTracePath() {
        return pageKey;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }
}
