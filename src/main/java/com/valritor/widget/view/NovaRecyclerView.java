/*
 * Extends RecyclerView so that, besides forwarding the GAViewDotter queries to its ViewDotter, it
 * schedules one Runnable, exposeTask, which removes this view's expose block id from
 * GAExposeTracker. The task is posted 500 ms later when scrolling goes idle, on each layout
 * request and on the first onScrolled call, and it is cancelled when the user starts dragging,
 * after the tracker is flushed if exposure is enabled. Every constructor sets scrolled, dotter and
 * exposeTask before init, and every method first lets PatchProxy run a replacement registered on
 * changeQuickRedirect, skipping the body when one exists.
 */
package com.valritor.widget.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valritor.judas.ViewDotter;
import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class NovaRecyclerView extends RecyclerView implements GAViewDotter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first onScrolled call; nothing in this class clears it, so later scrolls do not
     * post the task from there.
     */
    private boolean scrolled;
    /**
     * Private, so the static reportExposure reaches it through the instance it is given.
     */
    private ViewDotter dotter;
    /**
     * One Runnable shared by every postDelayed and removeCallbacks call; removeCallbacks cancels
     * by identity, so replacing this instance would leave earlier posts beyond the reach of the
     * cancel in onScrollStateChanged.
     */
    private Runnable exposeTask;

    public NovaRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b61629dc276cb80bf23e527e2b4fd503", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b61629dc276cb80bf23e527e2b4fd503");
            // When redirected, this return skips setting up dotter and exposeTask and calling
            // init; the other constructors behave the same way.
            return;
        }
        this.scrolled = false;
        this.dotter = new ViewDotter(this);
        // The lambda captures this view and hands it to the static reportExposure.
        this.exposeTask = () -> reportExposure(this);
        init(context, null);
    }

    public NovaRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "4275add44f867b36240fe9f50a86e76a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "4275add44f867b36240fe9f50a86e76a");
            return;
        }
        this.scrolled = false;
        this.dotter = new ViewDotter(this);
        this.exposeTask = () -> reportExposure(this);
        init(context, attributeSet);
    }

    public NovaRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "465c670f9e069453a614cfe7c8b4380b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "465c670f9e069453a614cfe7c8b4380b");
            return;
        }
        this.scrolled = false;
        this.dotter = new ViewDotter(this);
        this.exposeTask = () -> reportExposure(this);
        init(context, attributeSet);
    }

    /**
     * Static and takes the view explicitly; it reads the block id from that view's dotter and asks
     * the tracker to remove that block.
     */
    public static void reportExposure(NovaRecyclerView novaRecyclerView) {
        if (PatchProxy.isSupport(new Object[]{novaRecyclerView}, null, changeQuickRedirect, true, "744535fa7e2b2f6ae2b52e08943219eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{novaRecyclerView}, null, changeQuickRedirect, true, "744535fa7e2b2f6ae2b52e08943219eb");
        } else {
            GAExposeTracker.getInstance().removeBlock(novaRecyclerView.dotter.getExposeBlockId());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "858d1a855f91d3ca54961e11c716874e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "858d1a855f91d3ca54961e11c716874e")).booleanValue();
        }
        motionEvent.getAction();
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onScrollStateChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "90c652886ffe57b1eefa172d7743aff5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "90c652886ffe57b1eefa172d7743aff5");
            return;
        }
        // The superclass handles the state change first; the cases below then only schedule or
        // cancel the tracker work.
        super.onScrollStateChanged(i);
        switch (i) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // idle: check exposure once scrolling has settled
                postDelayed(this.exposeTask, 500);
                return;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // dragging: cancel the pending exposure check
                if (GAExposeTracker.getInstance().isExposeEnabled()) {
                    // Flushing happens before the pending task is cancelled, and only when the
                    // tracker reports exposure enabled; the cancel runs either way.
                    GAExposeTracker.getInstance().flushExpose();
                }
                removeCallbacks(this.exposeTask);
                return;
            // SETTLING and any other state change nothing here.
            default:
                return;
        }
    }

    @Override
    public void requestLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80844c43fbcc382992b66c3f2d965913", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80844c43fbcc382992b66c3f2d965913");
            return;
        }
        super.requestLayout();
        // Posts the same task again with the same 500 ms delay, without removing copies already
        // pending.
        postDelayed(this.exposeTask, 500);
    }

    @Override
    public void onScrolled(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "0ae1df6332e020df400eea172a15b308", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "0ae1df6332e020df400eea172a15b308");
        } else if (!this.scrolled) {
            this.scrolled = true;
            postDelayed(this.exposeTask, 500);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b30a0ce356d4298dc896295e2d8242a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b30a0ce356d4298dc896295e2d8242a");
            return;
        }
        // Adds nothing besides the redirect check before the superclass call.
        super.onFinishInflate();
    }

    public String getCid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4988ce10413e3bb4c208333f200c18bf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4988ce10413e3bb4c208333f200c18bf");
        }
        // Delegates to the dotter, as do the tracking getters below.
        return this.dotter.getCid();
    }

    @Override
    public EventInfo getEventInfo(GAViewDotter.EventType eventType) {
        if (PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "f5f4332d07d6ef4aae5a811285262c51", 4611686018427387904L)) {
            return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "f5f4332d07d6ef4aae5a811285262c51");
        }
        return this.dotter.getEventInfo(eventType);
    }

    @Override
    public EventInfo createEventInfo(GAViewDotter.EventType eventType, Map<String, Object> map, long j) {
        if (PatchProxy.isSupport(new Object[]{eventType, map, new Long(j)}, this, changeQuickRedirect, false, "a57997384f49dbe988db2c2cfeffe485", 4611686018427387904L)) {
            return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType, map, new Long(j)}, this, changeQuickRedirect, false, "a57997384f49dbe988db2c2cfeffe485");
        }
        // map and j go to the dotter unchanged, and its EventInfo is returned as is.
        return this.dotter.createEventInfo(eventType, map, j);
    }

    @Override
    public String getExposeBlockId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e5a20ca85c9d1204ef83969105242d9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e5a20ca85c9d1204ef83969105242d9");
        }
        return this.dotter.getExposeBlockId();
    }

    public void setExposeBlockId(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "100912288ab7de8b29c6ec71c71d4cfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "100912288ab7de8b29c6ec71c71d4cfa");
        } else {
            // The id set here is the one reportExposure later passes to removeBlock, so changing
            // it changes which block the task removes.
            this.dotter.setExposeBlockId(str);
        }
    }

    @Override
    public boolean isExposable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae2338f413b426c89c436db1b084e181", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae2338f413b426c89c436db1b084e181")).booleanValue();
        }
        // No condition of this view's own; the dotter's answer is returned as is.
        return this.dotter.isExposable();
    }

    /**
     * Called by each constructor after dotter is created; the one-argument constructor passes null
     * attributes.
     */
    public void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "34a2929fa41da1e66e45336990d8fa39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "34a2929fa41da1e66e45336990d8fa39");
        } else {
            this.dotter.initFromAttributes(context, attributeSet);
        }
    }
}
