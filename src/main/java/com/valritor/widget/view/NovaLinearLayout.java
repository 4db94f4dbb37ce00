/*
 * Wraps LinearLayout so that it carries a ViewDotter, which takes the tracking attributes in init
 * and answers the GAViewDotter queries for cid, event info, expose block id and exposability.
 * Every constructor creates the dotter before calling init, and the tracking methods forward to
 * it. performClick adds click reporting: it sends a "click" event to GAExposeTracker before the
 * normal click handling, but only when a listener was set through setOnClickListener and the
 * dotter has a click id. Each method first asks PatchProxy whether changeQuickRedirect replaces
 * it; if so the replacement runs and the body is skipped.
 */
package com.valritor.widget.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valritor.judas.ViewDotter;
import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class NovaLinearLayout extends LinearLayout implements GAViewDotter {

    /**
     * Static with no initializer, so it is null unless assigned from outside; when
     * PatchProxy.isSupport reports a redirect for a method, accessDispatch runs the replacement
     * and its return value, cast and unboxed, becomes that method's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only so performClick can tell whether a listener exists; it mirrors the last value
     * passed to setOnClickListener, including null.
     */
    private View.OnClickListener clickListener;
    /**
     * Created in each constructor before init, because init and the tracking getters dereference
     * it; protected so subclasses can reach it.
     */
    protected ViewDotter dotter;

    public NovaLinearLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d19867ce2e98b10cda2cfc5e6ebb23fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d19867ce2e98b10cda2cfc5e6ebb23fd");
            // When redirected the constructor returns here, so this body neither creates dotter
            // nor calls init; the same holds for the other constructors.
            return;
        }
        this.dotter = new ViewDotter(this);
        // The one-argument constructor has no XML attributes, so init receives null.
        init(context, null);
    }

    public NovaLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "5cc0ad33c9c3b05f2f7d73ed92b8d128", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "5cc0ad33c9c3b05f2f7d73ed92b8d128");
            return;
        }
        this.dotter = new ViewDotter(this);
        init(context, attributeSet);
    }

    public NovaLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "4359ac53caf0f7576db25f7d50de1dd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "4359ac53caf0f7576db25f7d50de1dd9");
            return;
        }
        this.dotter = new ViewDotter(this);
        init(context, attributeSet);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API level 21, so this one must
     * not be called on older devices.
     */
    @TargetApi(21)
    public NovaLinearLayout(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "9a5b21e4d4cb69c48b5a44a44011bb0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "9a5b21e4d4cb69c48b5a44a44011bb0f");
            return;
        }
        this.dotter = new ViewDotter(this);
        init(context, attributeSet);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "12553571bdd862e20b819c9d2509548d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "12553571bdd862e20b819c9d2509548d");
            return;
        }
        super.setOnClickListener(onClickListener);
        // Stored after the superclass call so the field matches the listener the view will invoke.
        this.clickListener = onClickListener;
    }

    @Override
    public boolean performClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "135af4030309ec32b95e1c4c627f8502", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "135af4030309ec32b95e1c4c627f8502")).booleanValue();
        }
        // only report clicks when a listener is set and a click event id is configured
        if (!(this.clickListener == null || getEventId(GAViewDotter.EventType.CLICK) == null)) {
            // Sent before super.performClick, so the event goes out before the listener runs; for
            // example, a listener set but no click id gives no event, yet the click is still
            // performed.
            GAExposeTracker.getInstance().sendEvent(this, "click");
        }
        return super.performClick();
    }

    public String getCid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11ea4dbd0f6c959998c12e169e518cfa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11ea4dbd0f6c959998c12e169e518cfa");
        }
        // Delegates to the dotter; the cid is not stored on the view itself.
        return this.dotter.getCid();
    }

    public String getEventId(GAViewDotter.EventType eventType) {
        if (PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "e6ccfd9f89f3f8839f7878446b529c40", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "e6ccfd9f89f3f8839f7878446b529c40");
        }
        // The click id tested in performClick comes from here: the dotter's bid for the given
        // event type.
        return this.dotter.getBid(eventType);
    }

    @Override
    public EventInfo getEventInfo(GAViewDotter.EventType eventType) {
        if (PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "ac75c84dbf7f40972b2514060df2521d", 4611686018427387904L)) {
            return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "ac75c84dbf7f40972b2514060df2521d");
        }
        return this.dotter.getEventInfo(eventType);
    }

    @Override
    public EventInfo createEventInfo(GAViewDotter.EventType eventType, Map<String, Object> map, long j) {
        if (PatchProxy.isSupport(new Object[]{eventType, map, new Long(j)}, this, changeQuickRedirect, false, "ea6f5cd67fa696baad141642f63a4071", 4611686018427387904L)) {
            return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType, map, new Long(j)}, this, changeQuickRedirect, false, "ea6f5cd67fa696baad141642f63a4071");
        }
        // Passes map and j through unchanged; the dotter builds the EventInfo.
        return this.dotter.createEventInfo(eventType, map, j);
    }

    @Override
    public String getExposeBlockId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f47f96377b732eac937d9b177620216", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f47f96377b732eac937d9b177620216");
        }
        return this.dotter.getExposeBlockId();
    }

    public void setExposeBlockId(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "8e9ed8e6b6802f9f5bfc9d5f6ce421a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "8e9ed8e6b6802f9f5bfc9d5f6ce421a2");
        } else {
            // The id is held by the dotter, so a later getExposeBlockId reads it back from there.
            this.dotter.setExposeBlockId(str);
        }
    }

    @Override
    public boolean isExposable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e89339ee5a67436feb0f60b40d57f9d7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e89339ee5a67436feb0f60b40d57f9d7")).booleanValue();
        }
        // This view adds no condition of its own; the answer is whatever the dotter reports.
        return this.dotter.isExposable();
    }

    /**
     * Public and called from every constructor after dotter exists; calling it later passes the
     * new attributes to the same dotter.
     */
    public void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "c836205394f8df27f834ce06b9089c5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "c836205394f8df27f834ce06b9089c5b");
        } else {
            this.dotter.initFromAttributes(context, attributeSet);
        }
    }
}
