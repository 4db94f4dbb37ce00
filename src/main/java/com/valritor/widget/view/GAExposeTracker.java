/*
 * Tracks exposure ("view") and click analytics for activities that implement ExposeHost, through
 * one process-wide tracker. init registers lifecycle callbacks and stores the listener that fills
 * event labels. onPageStart then resolves the page name and the activity's ExposeManager entity,
 * and the view methods here all act on that entity. sendEvent and sendEventWithIndex build an
 * EventInfo from a GAViewDotter view and derive a missing val_bid from the page name, and uploadGA
 * fills the lab map through the listener and reports it through TraceReporter. Page name, entity
 * and page key are single fields, so they hold whatever the latest onPageStart on an ExposeHost
 * set.
 */
package com.valritor.widget.view;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.valritor.judas.expose.ExposeHost;
import com.valritor.judas.expose.ExposeManager;
import com.valritor.judas.expose.ExposeManager2;
import com.valritor.judas.interfaces.ExposeInfo;
import com.valritor.judas.interfaces.ExposeListener;
import com.valritor.judas.interfaces.GAViewDotter;
import com.valritor.judas.util.Logger2;
import com.valritor.judas.util.ViewUtils;
import com.valritor.judas.ExposeLifecycleCallbacks;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.app.android.report.trace.TraceReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class GAExposeTracker {

    /**
     * Checked by each method's PatchProxy.isSupport guard; when the guard returns true, the call
     * is passed to PatchProxy.accessDispatch and the rest of that method's body does not run.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Set by resolvePageName, either by the activity itself when it implements ExposeInfo or by
     * the entity's provider; used as the prefix of derived val_bid values.
     */
    private String pageName;

    /**
     * Generated at the end of onPageStart; passed to TraceReporter for every click and for views
     * whose cid differs from the report config's cid.
     */
    private String pageInfoKey;

    /**
     * Entity of the latest started ExposeHost activity; every view-tracking method does nothing
     * while it is still null, that is before the first onPageStart.
     */
    private ExposeManager exposeHelper;

    /**
     * Set in init and called by uploadGA on every uploaded event, so init has to run before any
     * event is sent.
     */
    private ExposeListener labFiller;

    /**
     * volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile GAExposeTracker instance;

    /**
     * Lazily creates the single tracker with double-checked locking; the second null check inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static GAExposeTracker getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "c35d8bc0da151adb90bddf6299758653", 4611686018427387904L)) {
            return (GAExposeTracker) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "c35d8bc0da151adb90bddf6299758653");
        }
        if (instance == null) {
            synchronized (GAExposeTracker.class) {
                if (instance == null) {
                    instance = new GAExposeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Registers ExposeLifecycleCallbacks on the application so activity lifecycle events reach the
     * exposure code, then keeps the listener. Each call registers another callbacks object and
     * replaces the listener.
     */
    public void init(Application app, ExposeListener listener) {
        if (PatchProxy.isSupport(new Object[]{app, listener}, this, quickRedirect, false, "4b1b8d682f9be68711a7770f79e6cd25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app, listener}, this, quickRedirect, false, "4b1b8d682f9be68711a7770f79e6cd25");
            return;
        }
        app.registerActivityLifecycleCallbacks(new ExposeLifecycleCallbacks());
        labFiller = listener;
    }

    /**
     * Activities that are not ExposeHost are ignored. Order matters: resolvePageName sets
     * exposeHelper and pageName first, onPageResume then schedules the show for this activity's
     * entity, and the page key is generated last from this tracker.
     */
    public void onPageStart(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "24553514ad523386932940d6f53c186d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "24553514ad523386932940d6f53c186d");
            return;
        }
        if (activity instanceof ExposeHost) {
            resolvePageName(activity);
            Logger2.info("activity: onStart");
            onPageResume(activity);
            pageInfoKey = AppUtil.generatePageInfoKey(this);
        }
    }

    /**
     * Fetches the activity's entity from ExposeManager2 and keeps it as exposeHelper. An
     * ExposeInfo activity names itself; otherwise the name comes from the entity's provider, and
     * when that provider is null the previous pageName stays.
     */
    private void resolvePageName(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "8ba5aa5ff29c070a6fbdf2de66782b9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "8ba5aa5ff29c070a6fbdf2de66782b9d");
            return;
        }
        exposeHelper = ExposeManager2.getInstance().getEntity(activity);
        if (activity instanceof ExposeInfo) {
            Statistics.disablePageIdentify();
            // At this point pageName still holds the previous page's name, because it is only
            // replaced on the next line.
            Statistics.resetPageIdentify(pageName);
            pageName = ((ExposeInfo) activity).getName2();
            Logger2.info("sPageName: " + pageName + " MPT-pageName: " + Statistics.getPageName() + " MPT-Ref-pageName: " + Statistics.getRefPageName());
        } else {
            if (exposeHelper.getProvider() != null) {
                pageName = exposeHelper.getProvider().getName2();
            }
        }
    }

    /**
     * Looks the stopped activity's entity up again in ExposeManager2 instead of using
     * exposeHelper, so it cancels that activity's pending show even after another page has
     * started.
     */
    public void onPageStop(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "0a1f5ad24955f857a2e7027a1763e4eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "0a1f5ad24955f857a2e7027a1763e4eb");
            return;
        }
        if (activity instanceof ExposeHost) {
            ExposeManager2.getInstance().getEntity(activity).cancelPendingShow();
        }
    }

    /**
     * Drops the activity's entity from ExposeManager2; exposeHelper is not cleared here, so it can
     * still refer to that entity until the next onPageStart.
     */
    public void onPageDestroy(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "751acf7e2955721d42a10607fd39ab92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "751acf7e2955721d42a10607fd39ab92");
            return;
        }
        if (activity instanceof ExposeHost) {
            ExposeManager2.getInstance().removeEntity(activity);
        }
    }

    /**
     * Unlike the other page callbacks it has no ExposeHost check, so it fetches an entity for any
     * activity it is given and schedules its show.
     */
    public void onPageResume(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "5d46938665c5c9c05d14a28c40f257fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "5d46938665c5c9c05d14a28c40f257fd");
            return;
        }
        ExposeManager2.getInstance().getEntity(activity).scheduleShow();
    }

    /**
     * Hands the view, block id and index to exposeView on the current entity; before onPageStart
     * has set exposeHelper only the debug log runs.
     */
    public void addGAView(String id, View view, long index) {
        if (PatchProxy.isSupport(new Object[]{id, view, new Long(index)}, this, quickRedirect, false, "31430a3d1131ba6196d3509973b6d364", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, view, new Long(index)}, this, quickRedirect, false, "31430a3d1131ba6196d3509973b6d364");
            return;
        }
        Logger2.debug("addGAView  entityId " + id + " index " + index);
        if (exposeHelper != null) {
            exposeHelper.exposeView(id, view, index);
        }
    }

    /**
     * Only GAViewDotter views take part, and the block id comes from the view itself; other views
     * are dropped without a log.
     */
    public void addExposeView(View view, long index) {
        if (PatchProxy.isSupport(new Object[]{view, new Long(index)}, this, quickRedirect, false, "3c497b442119abec31382e18a6252da5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Long(index)}, this, quickRedirect, false, "3c497b442119abec31382e18a6252da5");
            return;
        }
        if (view instanceof GAViewDotter) {
            GAViewDotter gaViewDotter = (GAViewDotter) view;
            addGAView(gaViewDotter.getExposeBlockId(), view, index);
        }
    }

    /**
     * Stores the lab map on the view as its VIEW event lab for this index before registering it,
     * so the lab is already on the view when exposure is tracked.
     */
    public void addExposeViewWithLab(View view, Map<String, Object> lab, long index) {
        if (PatchProxy.isSupport(new Object[]{view, lab, new Long(index)}, this, quickRedirect, false, "5620d439952f21fee83cf198fe788ea0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, lab, new Long(index)}, this, quickRedirect, false, "5620d439952f21fee83cf198fe788ea0");
            return;
        }
        if (view instanceof GAViewDotter) {
            GAViewDotter gaViewDotter = (GAViewDotter) view;
            gaViewDotter.setEventLab(GAViewDotter.EventType.VIEW, lab, index);
            addGAView(gaViewDotter.getExposeBlockId(), view, index);
        }
    }

    /**
     * Passes the view to exposeViewImmediately on the current entity; GAPagerAdapter calls it when
     * a pager page is destroyed.
     */
    public void removeGAView(String id, View view, long index) {
        if (PatchProxy.isSupport(new Object[]{id, view, new Long(index)}, this, quickRedirect, false, "3f24d33386fc9dea9d17099a75fbbd1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, view, new Long(index)}, this, quickRedirect, false, "3f24d33386fc9dea9d17099a75fbbd1a");
            return;
        }
        if (exposeHelper != null) {
            exposeHelper.exposeViewImmediately(id, view, index);
        }
    }

    /**
     * Calls showBlock on the current entity with the given entity id; does nothing while
     * exposeHelper is null.
     */
    public void removeBlock(String entityId) {
        if (PatchProxy.isSupport(new Object[]{entityId}, this, quickRedirect, false, "aec068e99f491e03e71d7f0ac78eb899", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{entityId}, this, quickRedirect, false, "aec068e99f491e03e71d7f0ac78eb899");
            return;
        }
        if (exposeHelper != null) {
            exposeHelper.showBlock(entityId);
        }
    }

    /**
     * Both send methods lock this tracker, so events are built and uploaded one at a time; the
     * nested call re-enters the same lock.
     */
    public synchronized void sendEvent(View view, String event_type) {
        if (PatchProxy.isSupport(new Object[]{view, event_type}, this, quickRedirect, false, "8217e28bf9004364b2eb7faab7be5be3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, event_type}, this, quickRedirect, false, "8217e28bf9004364b2eb7faab7be5be3");
        } else {
            // Integer.MAX_VALUE marks an event without an index
            sendEventWithIndex(view, Integer.MAX_VALUE, event_type);
        }
    }

    /**
     * Returns early for a view that is not a GAViewDotter or when ViewUtils.getEventInfo gives
     * null. Example: index 3 fills an empty info.index with "3", while an index already on the
     * info is kept.
     */
    public synchronized void sendEventWithIndex(View view, long index, String event_type) {
        if (PatchProxy.isSupport(new Object[]{view, new Long(index), event_type}, this, quickRedirect, false, "f2cb8f3b2fefdf0eb4a584ef1c3e2ca6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Long(index), event_type}, this, quickRedirect, false, "f2cb8f3b2fefdf0eb4a584ef1c3e2ca6");
            return;
        }
        if (!(view instanceof GAViewDotter)) {
            Logger2.error("view must implement GAViewDotter interface");
            return;
        }

        EventInfo info = ViewUtils.getEventInfo(view, event_type);
        if (info == null) {
            return;
        }
        if (index != Integer.MAX_VALUE) {
            if (TextUtils.isEmpty(info.index)) {
                info.index = String.valueOf(index);
            }
        }
        // Overwrites whatever type getEventInfo set, so uploadGA routes the event by the type
        // passed in here.
        info.event_type = event_type;

        // Example: with pageName "home", element_id "banner" and event_type "click", a missing
        // val_bid becomes "home_banner_click"; an existing val_bid is never replaced.
        if (TextUtils.isEmpty(info.val_bid) && !TextUtils.isEmpty(info.element_id)) {
            info.val_bid = pageName + "_" + info.element_id + "_" + info.event_type;
        }

        // Events that still have no val_bid, because neither it nor element_id was set, are
        // dropped without upload.
        if (!TextUtils.isEmpty(info.val_bid)) {
            uploadGA(info);
        }
    }

    private void uploadGA(EventInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "6b07a167ec24b5bb9bcd3c1389cc77d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, "6b07a167ec24b5bb9bcd3c1389cc77d2");
            return;
        }
        // Gives the listener a non-null map to add its entries to; entries it adds go out with the
        // event.
        if (info.val_lab == null) {
            info.val_lab = new HashMap<>();
        }
        labFiller.onExpose(info.val_lab);
        // Only "view" and "click" are reported; any other type reaches only the log line below.
        if (TextUtils.equals(info.event_type, "view")) {
            String submitPageKey = pageInfoKey;
            // views on the report config's cid are submitted under its own page key
            if (TextUtils.equals(ReportConfig.getInstance().getCid(), info.val_cid)) {
                submitPageKey = ReportConfig.getInstance().getPageKey();
            }
            TraceReporter.getInstance().reportModelView(submitPageKey, info.val_bid, info.val_lab, info.val_cid);
        } else if (TextUtils.equals(info.event_type, "click")) {
            TraceReporter.getInstance().reportModelClick(pageInfoKey, info.val_bid, info.val_lab, info.val_cid);
        }

        Logger2.info("[uploadGA] " + info.toJson().toString());
    }

    /**
     * True only when onPageStart has set an entity and that entity reports a pending show; false
     * before the first page start.
     */
    public boolean isExposeEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2a43877b54beb69404610a58050592a8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2a43877b54beb69404610a58050592a8");
        }
        return exposeHelper != null && exposeHelper.hasPendingShow();
    }

    /**
     * Cancels the pending show on the current entity, the same call onPageStop makes for a stopped
     * activity.
     */
    public void flushExpose() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bdaaf7deedcddce55d9332df08948426", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bdaaf7deedcddce55d9332df08948426");
            return;
        }
        if (exposeHelper != null) {
            exposeHelper.cancelPendingShow();
        }
    }
}
