/*
 * Base fragment that pushes each lifecycle callback into an Rx BehaviorSubject, logs it, and
 * records it in PerfMonitor under the page name. Page reporting to ReportConfig, Statistics and a
 * TraceReporter page view runs through reportIfNeeded from onStart, onResume and
 * setUserVisibleHint. That reporting is gated by shouldReport, and each step is skipped while
 * getPageId is empty. Visibility changes fan out to registered VisibilityListeners, and
 * ImmersiveUtils status bar styling is applied on resume and whenever the fragment becomes
 * user-visible. Subclasses change page ids, params, styling and monitoring by overriding the hook
 * methods that return defaults here.
 */
package com.meituan.retail.core.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.base.monitor.PerfMonitor;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.app.android.report.trace.TraceFragment;
import com.meituan.retail.app.android.report.trace.TraceReporter;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.widget.ImmersiveUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseFragment extends TraceFragment {

    /**
     * Static redirect slot consulted by each PatchProxy check below; one value serves all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for the lifecycle log lines; per-class detail comes from getClass().getSimpleName() in
     * each message.
     */
    private static String logTag = "BaseFragment";

    /**
     * Callback fired by notifyVisibility with true when the fragment starts visible or its hint
     * turns true, and false on stop or when the hint is set false.
     */
    public static interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Receives one FragmentEvent per lifecycle callback; being a BehaviorSubject, a late
     * subscriber first sees the latest event, and bindUntilEvent builds its transformers on it.
     */
    private rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject;

    /**
     * Null until the first addVisibilityListener call; notifyVisibility and
     * clearVisibilityListeners treat null and empty the same.
     */
    private List<VisibilityListener> visibilityListeners;
    /**
     * Public switch, true by default; reportIfNeeded skips reportPage while it is false, so a
     * subclass can silence automatic page reports.
     */
    public boolean shouldReport;
    /**
     * Cached by getPageKey on first use and then reused for every report.
     */
    private String pageKey;
    /**
     * Starts empty and is never null; passed through adjustImmersiveIds to
     * ImmersiveUtils.applyImmersive on each styling call.
     */
    @NonNull
    private Set<Integer> immersiveIds;

    /**
     * As in every method here that checks PatchProxy, a supported redirect runs in place of the
     * body, which is then skipped.
     */
    public BaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "148be760a995bdb00d305c1e4c64e342", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "148be760a995bdb00d305c1e4c64e342");
            return;
        }
        lifecycleSubject = rx.subjects.BehaviorSubject.create();
        shouldReport = true;
        immersiveIds = new HashSet<>();
    }

    /**
     * Accepts Object but only a FragmentEvent; the returned transformer ends the stream when
     * lifecycleSubject emits that event. Example: bindUntilEvent(FragmentEvent.DESTROY_VIEW) stops
     * at onDestroyView, while any other argument type throws IllegalArgumentException.
     */
    public <T> rx.Observable.Transformer<? super T, ? extends T> bindUntilEvent(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "5c3cb3b6b4383805f26516fd13d05b30", 4611686018427387904L)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "5c3cb3b6b4383805f26516fd13d05b30");
        } else {
            if (event instanceof FragmentEvent) {
                return RxLifecycle.bindUntilFragmentEvent(lifecycleSubject, (FragmentEvent) event);
            }
            throw new IllegalArgumentException("Pleas bind to FragmentEvent!!");
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bc8c0fc78d27bd8a353a7f797ceea596", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bc8c0fc78d27bd8a353a7f797ceea596");
            return;
        }
        super.onAttach(context);
        // PerfMonitor begins only for subclasses that return true from isPerfMonitored; the later
        // mark calls run regardless, keyed by the same page name.
        if (isPerfMonitored()) {
            PerfMonitor.begin(getPageName(), 0);
        }
        Logger2.info(logTag, getClass().getSimpleName() + ":onAttach");
        // Emitted after super.onAttach so subscribers see ATTACH only once the base attach has
        // run.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d11e0c9374ba90648e8867900df5b815", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d11e0c9374ba90648e8867900df5b815");
            return;
        }
        super.onCreate(savedInstanceState);
        PerfMonitor.mark(getPageName(), "onCreate");
        Logger2.info(logTag, getClass().getSimpleName() + ":onCreate");
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "157d5e4dec3fa808ae29996d0a1aaf98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "157d5e4dec3fa808ae29996d0a1aaf98");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        PerfMonitor.mark(getPageName(), "onViewCreated");
        Logger2.info(logTag, getClass().getSimpleName() + ":onViewCreated");
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16b6e5b58ba4bee19b8b8867c1090f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16b6e5b58ba4bee19b8b8867c1090f27");
            return;
        }
        PerfMonitor.mark(getPageName(), "onStart");
        // Reporting here happens before super.onStart and only while the user-visible hint is set,
        // so a fragment started with the hint false is not reported at this point.
        if (getUserVisibleHint()) {
            reportIfNeeded();
            Logger2.info(logTag, getClass().getSimpleName() + "isVisible:onStart");
        } else {
            Logger2.info(logTag, getClass().getSimpleName() + "isUnvisible:onStart");
        }
        super.onStart();
        Logger2.info(logTag, getClass().getSimpleName() + ":onStart");
        lifecycleSubject.onNext(FragmentEvent.START);
        // Listeners hear true only after START is emitted, and only if the fragment is added and
        // user-visible.
        if (isAdded() && getUserVisibleHint()) {
            notifyVisibility(true);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48df344dc7d7d41a314437fe3e8303bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48df344dc7d7d41a314437fe3e8303bc");
            return;
        }
        PerfMonitor.mark(getPageName(), "onResume");
        Logger2.info(logTag, getClass().getSimpleName() + ":onResume");
        // needsVisibilityCheck defaults to true, so by default every resume reports the page
        // again; a subclass returning false leaves reporting to onStart and setUserVisibleHint.
        if (needsVisibilityCheck()) {
            Logger2.info("throwable", "onResume:" + needsVisibilityCheck());
            reportIfNeeded();
        }
        super.onResume();
        // Status bar styling is applied only while the user-visible hint is true, so a fragment
        // with the hint false leaves the activity's bar as it is.
        if (getUserVisibleHint()) {
            Logger2.info("ImmersiveUtils", "fragment : " + getClass().getSimpleName());
            ImmersiveUtils.applyImmersive(getActivity(),
                    isImmersive(),
                    isTransparent(),
                    getStatusBarColor(),
                    adjustImmersiveIds(immersiveIds));
        }
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2811ff41805712939c26c381c5d72d7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2811ff41805712939c26c381c5d72d7f");
            return;
        }
        super.onPause();
        PerfMonitor.mark(getPageName(), "onPause");
        Logger2.info(logTag, getClass().getSimpleName() + ":onPause");
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45a3e70a91e48c66ce00f81c77cf996e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45a3e70a91e48c66ce00f81c77cf996e");
            return;
        }
        super.onStop();
        PerfMonitor.mark(getPageName(), "onStop");
        Logger2.info(logTag, getClass().getSimpleName() + ":onStop");
        lifecycleSubject.onNext(FragmentEvent.STOP);
        // Listeners are told false on every stop, without checking whether they were last told
        // true.
        notifyVisibility(false);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c5c8fb6287645d8f552dae7fa225d67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c5c8fb6287645d8f552dae7fa225d67");
            return;
        }
        super.onDestroyView();
        PerfMonitor.mark(getPageName(), "onDestroyView");
        Logger2.info(logTag, getClass().getSimpleName() + ":onDestroyView");
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f63ab26d8c8c3a6e0100c6ce6fb4fcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f63ab26d8c8c3a6e0100c6ce6fb4fcc");
            return;
        }
        super.onDestroy();
        PerfMonitor.mark(getPageName(), "onDestroy");
        // DESTROY is emitted before listeners are cleared; PerfMonitor.end runs here for every
        // page, and onDetach calls it again when isPerfMonitored is true.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        clearVisibilityListeners();
        PerfMonitor.end(getPageName());
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c6c9bd0e48c5f7bb730d28e1aacce7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c6c9bd0e48c5f7bb730d28e1aacce7d");
            return;
        }
        super.onDetach();
        // Pairs with the conditional begin in onAttach.
        if (isPerfMonitored()) {
            PerfMonitor.end(getPageName());
        }
        Logger2.info(logTag, getClass().getSimpleName() + ":onDetach");
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

    /**
     * When the hint turns true the page is reported and status bar styling is reapplied; in both
     * directions setVisible forwards the new state to listeners. Example: a call with false only
     * notifies listeners with false, while a call with true reports, restyles and then notifies
     * true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9f64a37e9d639e0478490c715efc765", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9f64a37e9d639e0478490c715efc765");
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.info(logTag, getClass().getSimpleName() + ":setUserVisibleHint" + isVisibleToUser);
        Logger2.info("atlantis", "isVisibleToUser : " + isVisibleToUser);
        if (isVisibleToUser) {
            Logger2.info("throwable", "setUserVisibleHint");
            reportIfNeeded();
            Logger2.info("ImmersiveUtils", "fragment : " + getClass().getSimpleName());
            initPageTrace();
        }
        setVisible(isVisibleToUser);
    }

    /**
     * Applies the same ImmersiveUtils styling as onResume but without its visibility check; it
     * does no trace reporting itself.
     */
    public void initPageTrace() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f812b2fe9bbcb95a7ba47d448a048c51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f812b2fe9bbcb95a7ba47d448a048c51");
            return;
        }
        ImmersiveUtils.applyImmersive(getActivity(),
                isImmersive(),
                isTransparent(),
                getStatusBarColor(),
                adjustImmersiveIds(immersiveIds));
    }

    /**
     * Default color handed to ImmersiveUtils; subclasses override it to change the status bar.
     */
    public int getStatusBarColor() {
        return ControlsResources.color.maicai_controls_colorWhite;
    }

    /**
     * Single gate on automatic reporting: onStart, onResume and setUserVisibleHint all go through
     * here, so shouldReport false stops all three.
     */
    private void reportIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40df042556cb6eb52eba29da44b56d2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40df042556cb6eb52eba29da44b56d2d");
            return;
        }
        if (shouldReport) {
            reportPage();
        }
    }

    /**
     * Runs ReportConfig, Statistics and TraceReporter in that order; each step checks getPageId
     * itself, so a page with an empty id reports nothing.
     */
    public void reportPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eee4f696f005d65a9c79d013007fde2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eee4f696f005d65a9c79d013007fde2");
            return;
        }
        reportPageEnter();
        setStatisticsPageInfo();
        reportTraceEvent();
    }

    /**
     * Hook read by onResume; the default true makes each resume report again.
     */
    public boolean needsVisibilityCheck() {
        return true;
    }

    /**
     * Override point between setUserVisibleHint and notifyVisibility; the default only forwards
     * the flag.
     */
    public void setVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9fae971abc518a59493465c80b4c54f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9fae971abc518a59493465c80b4c54f6");
            return;
        }
        notifyVisibility(visible);
    }

    /**
     * Immersive on and transparency off by default; both go straight to
     * ImmersiveUtils.applyImmersive.
     */
    public boolean isImmersive() {
        return true;
    }

    public boolean isTransparent() {
        return false;
    }

    /**
     * Hook to edit the id set before styling; the default returns the field itself, so changes
     * made to it persist across calls.
     */
    public Set<Integer> adjustImmersiveIds(Set<Integer> immersiveIds) {
        return immersiveIds;
    }

    /**
     * Off by default; gates PerfMonitor.begin in onAttach and the extra end call in onDetach.
     */
    public boolean isPerfMonitored() {
        return false;
    }

    public void setStatisticsPageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "725837e75a49b847e6354b23f9ee12e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "725837e75a49b847e6354b23f9ee12e3");
            return;
        }
        // Skipped for an empty page id; otherwise registers the id under getPageKey and sets a
        // fixed default channel name for that key.
        if (!TextUtils.isEmpty(getPageId())) {
            String pageKey = getPageKey();
            Statistics.addPageInfo(pageKey, getPageId());
            Statistics.setDefaultChannelName(pageKey, "chaoshi");
        }
    }

    protected void reportTraceEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84af7b91c5cfc44995a38ceeb8fe90e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84af7b91c5cfc44995a38ceeb8fe90e7");
            return;
        }
        // Starts from a fresh map, or from the map returned by the second getPageParams call,
        // which then has the keys below added. environment is "test" when
        // AppDelegate.isFeatureEnabled() is true and "market" otherwise; appendPageParams runs
        // last, so it can overwrite any of these keys.
        if (!TextUtils.isEmpty(getPageId())) {
            HashMap<String, Object> params = new HashMap<>();
            if (getPageParams() != null) {
                params = getPageParams();
            }
            params.put("poi_id", PoiManager.getInstance().getPoiId2());
            params.put("stockPoiIds", PoiManager.getInstance().getStockPois2());
            params.put("environment", AppDelegate.isFeatureEnabled() ? "test" : "market");
            appendPageParams(params);
            TraceReporter.getInstance().reportPageView(getPageKey(), getPageId(), params);
        }
    }

    /**
     * Empty hook called by reportTraceEvent just before reporting, with the fully built params
     * map.
     */
    public void appendPageParams(HashMap<String, Object> params) {

    }

    public void reportPageEnter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f98645654bb566bf40352cf6d74c963c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f98645654bb566bf40352cf6d74c963c");
            return;
        }
        // Same empty-id rule as the other reporting steps.
        String mge_cid = getPageId();
        if (!TextUtils.isEmpty(mge_cid)) {
            ReportConfig.getInstance().setPageInfo(getPageKey(), mge_cid);
        }
    }

    /**
     * Default empty id, which makes every reporting step skip; reporting pages override it.
     */
    @NonNull
    public String getPageId() {
        return "";
    }

    /**
     * Null means reportTraceEvent starts from an empty map.
     */
    @Nullable
    public HashMap<String, Object> getPageParams() {
        return null;
    }

    @NonNull
    public String getPageKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b45d70164e56986c868d6c6a51413134", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b45d70164e56986c868d6c6a51413134");
        } else {
            // Generated once from this instance and cached, so every later report for this
            // fragment uses the same key.
            if (pageKey == null) {
                pageKey = AppUtil.generatePageInfoKey(this);
            }
            return pageKey;
        }
    }

    public void notifyVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c2bf954dfd6ad99150a62a7a752b0ef6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c2bf954dfd6ad99150a62a7a752b0ef6");
            return;
        }
        // A null or empty list means no work; listeners are called in the order they were added.
        if (CollectionUtils.isEmpty(visibilityListeners)) {
            return;
        }
        for (VisibilityListener listener : visibilityListeners) {
            listener.onVisibilityChanged(visible);
        }
    }

    public void addVisibilityListener(@NonNull VisibilityListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "ef47c9c8fcacd5f76eafef61a2305e58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "ef47c9c8fcacd5f76eafef61a2305e58");
            return;
        }
        // Null is ignored despite @NonNull, the list is created on first add, and a listener
        // already present by equals is not added twice.
        if (listener == null) {
            return;
        }
        if (visibilityListeners == null) {
            visibilityListeners = new ArrayList<>();
            visibilityListeners.add(listener);
            return;
        }
        if (!visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener);
        }
    }

    public void clearVisibilityListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87b385d1183d1511910110449cc6e25d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87b385d1183d1511910110449cc6e25d");
            return;
        }
        if (CollectionUtils.isEmpty(visibilityListeners)) {
            return;
        }
        // Empties the list but keeps it, so later adds reuse it.
        visibilityListeners.clear();
    }

    public String getPageName() {
        // Fully qualified class name of the runtime subclass, used as the PerfMonitor key, so two
        // instances of one subclass share a key.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eabc001180c48ba53a53e962f8908e7f", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eabc001180c48ba53a53e962f8908e7f") : getClass().getName();
    }
}
