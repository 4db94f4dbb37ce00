/*
 * Fragment base that drives one lazily created PageTraceProxy from two signals: setUserVisibleHint
 * when a host pages fragments, and the plain lifecycle otherwise. The signal that comes first
 * decides who starts the trace. A hint received before onCreate leaves starting to the first
 * visible hint; otherwise onCreate starts it. Later returns resume the trace, either through
 * visible hints or through each onResume after the first, and once hints have been seen onResume
 * also checks getUserVisibleHint. onDestroyView ends the trace, and getTracePath supplies this
 * fragment's segment to TraceManager.
 */
package com.meituan.retail.app.android.report.trace;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceFragment
        extends Fragment
        implements ITrace {
    /**
     * When this field is set and PatchProxy.isSupport accepts a call, the guarded method returns
     * the result of PatchProxy.accessDispatch and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once by initPageTrace; null before that, and the forwarding methods then do nothing.
     */
    private PageTraceProxy pageTrace;
    private boolean hasResumed = false;
    /**
     * Set by the first visible hint, so that later visible hints resume instead of start.
     */
    private boolean hasBeenVisible = false;
    /**
     * True once any hint, visible or hidden, has arrived; onCreate and onResume use it to tell
     * whether visibility comes from hints.
     */
    private boolean hintReceived = false;

    public TraceFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5d1380cb1863b5bb4521710b09f4b33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5d1380cb1863b5bb4521710b09f4b33");
            return;
        }
    }

    //region inner usage

    /**
     * 开始追踪
     */
    public void startTrace() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70adca4fd5ef4d28a1a9457af720ab90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70adca4fd5ef4d28a1a9457af720ab90");
            return;
        }
        if (null != pageTrace) {
            pageTrace.startTrace();
        }
    }

    /**
     * 重新进入时，继续追踪
     */
    public void resumeTrace() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4176ab59ed4ca9e185d4432eb6f44677", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4176ab59ed4ca9e185d4432eb6f44677");
            return;
        }
        if (null != pageTrace) {
            pageTrace.resumeTrace();
        }
    }

    /**
     * 销毁视图时，结束追踪
     */
    public void endTrace() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8413865e0e74a63746071a4899b73828", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8413865e0e74a63746071a4899b73828");
            return;
        }
        if (null != pageTrace) {
            pageTrace.endTrace();
        }
    }
    //endregion

    /**
     * 追踪路径
     */
    @Override
    public String getTracePath() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67e94647182f7ba34d45c2c3aede4917", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67e94647182f7ba34d45c2c3aede4917");
        }
        if (null == pageTrace) {
            return "";
        }
        return pageTrace.getTracePath();
    }

    public void pauseTrace() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e0a02add722166a8e9c6ae1206502f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e0a02add722166a8e9c6ae1206502f6");
            return;
        }
        if (null != pageTrace) {
            pageTrace.pauseTrace();
        }
    }

    //region life cycle
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{isVisibleToUser ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "178821d00bd0ad30a5d9699f89f4a668", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isVisibleToUser ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "178821d00bd0ad30a5d9699f89f4a668");
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        hintReceived = true;

        // A hidden hint still sets hintReceived, so onCreate will not start the trace; the first
        // visible hint starts it instead.
        if (!isVisibleToUser) {
            return;
        }
        initPageTrace();
        // hasBeenVisible is set only here, so the first visible hint calls startTrace even if
        // onCreate has already started the trace before any hint arrived.
        if (!hasBeenVisible) {
            hasBeenVisible = true;
            startTrace();
        } else {
            resumeTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cf34c668076cb77c4c78f3b11c1a363f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cf34c668076cb77c4c78f3b11c1a363f");
            return;
        }
        super.onCreate(savedInstanceState);
        // Example: a hint delivered before onCreate sets hintReceived, and nothing starts here;
        // with no hint yet, the proxy is built and started now.
        if (!hintReceived) {
            initPageTrace();
            startTrace();
        }
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "375cbf27478e4c97081b5018b47c18a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "375cbf27478e4c97081b5018b47c18a0");
            return;
        }
        super.onResume();
        // The first onResume only sets hasResumed, because onCreate or a hint has just started the
        // trace; after that, while hints are in use, only a fragment whose hint is visible
        // resumes.
        if (hasResumed) {
            if (hintReceived) {
                //避免重新恢复可见未判断的情况
                if (getUserVisibleHint()) {
                    resumeTrace();
                }
            } else {
                resumeTrace();
            }
        }
        if (!hasResumed) {
            hasResumed = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59f0aa16ec52696e0a105b5079003347", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59f0aa16ec52696e0a105b5079003347");
            return;
        }
        super.onDestroyView();
        // The proxy and flags survive view destruction, so when the view is recreated the trace is
        // resumed through onResume or a hint rather than started again.
        endTrace();
    }
    //endregion

    @Override
    public String getTraceId() {
        // Together with the two methods below, these are the defaults read when initPageTrace
        // first runs: a null id, page type 0 and tracking off, unless overridden.
        return null;
    }

    public int getPageType() {
        return 0;
    }

    public boolean isTrackEnabled() {
        return false;
    }

    private void initPageTrace() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54d9f82a4dda85496833b4e802c78d53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54d9f82a4dda85496833b4e802c78d53");
            return;
        }
        // Because of this check the hooks are read only once, so whichever runs first, onCreate or
        // the first visible hint, fixes the proxy's settings.
        if (this.pageTrace == null) {
            this.pageTrace = new PageTraceProxy(getPageType(), isTrackEnabled(), getTraceId());
        }
    }
}
