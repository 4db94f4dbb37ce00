/*
 * Activity base that keeps one PageTraceProxy and forwards trace calls to it. onCreate builds the
 * proxy from the overridable getPageType, isTrackEnabled and getTraceId and then starts tracing.
 * Each onResume after the first resumes it. The first onResume, which follows onCreate, is skipped
 * so that a trace just started is not resumed at once. getTracePath exposes the proxy's path, so
 * the activity can act as one segment of the chain kept by TraceManager.
 */
package com.meituan.retail.app.android.report.trace;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.base.SupportLifecycleActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceActivity extends SupportLifecycleActivity
        implements ITrace {
    /**
     * When this field is set and PatchProxy.isSupport accepts a call, the guarded method returns
     * the result of PatchProxy.accessDispatch and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onCreate runs; each forwarding method checks it, so calls made before onCreate do
     * nothing.
     */
    private PageTraceProxy pageTrace;
    private boolean hasResumed = false;

    public TraceActivity() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07408b9ebf67c2db49a393752e9b8bdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07408b9ebf67c2db49a393752e9b8bdd");
            return;
        }
    }

    public void startTrace() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5baa965a1358244f00ee86aaa75c2fc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5baa965a1358244f00ee86aaa75c2fc1");
            return;
        }
        if (null != pageTrace) {
            pageTrace.startTrace();
        }
    }

    public void resumeTrace() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f78fe893b9277de856a65abe6937e447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f78fe893b9277de856a65abe6937e447");
            return;
        }
        if (null != pageTrace) {
            pageTrace.resumeTrace();
        }
    }

    @Override
    public String getTracePath() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a303d258dec371ecc73eee06c05820c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a303d258dec371ecc73eee06c05820c");
        }
        // Before onCreate there is no proxy, so the activity contributes an empty segment, which
        // shows as adjacent # marks in TraceManager's joined path.
        if (null == pageTrace) {
            return "";
        }
        return pageTrace.getTracePath();
    }

    //region activity life cycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a93e1e2e84084bf0c2a724f1a3c63602", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a93e1e2e84084bf0c2a724f1a3c63602");
            return;
        }
        super.onCreate(savedInstanceState);

        // The three hooks are read only here, after super.onCreate; values a subclass changes
        // later never reach the proxy.
        pageTrace = new PageTraceProxy(getPageType(), isTrackEnabled(), getTraceId());
        startTrace();
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fc212aa45896315df544755940ce7fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fc212aa45896315df544755940ce7fe");
            return;
        }
        super.onResume();
        // Example: create, resume, pause, resume gives one startTrace and one resumeTrace, because
        // the flag is still false on the first onResume.
        if (hasResumed) {
            resumeTrace();
        }
        if (!hasResumed) {
            hasResumed = true;
        }
    }
    //endregion

    @Override
    public String getTraceId() {
        // Together with the two methods below, these are the defaults handed to the proxy in
        // onCreate: a null id, page type 0 and tracking off, unless a subclass overrides them.
        return null;
    }

    public int getPageType() {
        return 0;
    }

    public boolean isTrackEnabled() {
        return false;
    }
}
