/*
 * Wraps a support-library CardView so it can report analytics events: each GAViewDotter method
 * implemented here is forwarded to a GAViewDotterHelper built around this view, which does the
 * actual work. Constructors that receive an AttributeSet pass it on to the helper through
 * initAttributes. Click tracking works by remembering the listener given to setOnClickListener
 * and, in performClick, sending a click event before the normal click handling runs. Every method
 * and constructor first checks PatchProxy and, when a patch is registered, dispatches to it
 * instead of running its own body.
 */
package com.dianping.widget.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.judas.GAViewDotterHelper;
import com.dianping.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class NovaCardView extends CardView implements GAViewDotter {
    /**
     * Shared by all instances; each method passes it to PatchProxy.isSupport to decide whether its
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy of the listener last passed to setOnClickListener, kept because performClick needs to
     * know whether one is set; null until set, and a null argument clears it again.
     */
    private View.OnClickListener clickListener;
    /**
     * Does the tracking work for every GAViewDotter method here; created in each constructor
     * before anything delegates to it, except on the patched path, which skips creating it.
     */
    private GAViewDotterHelper gaDotter;

    /**
     * Code-only constructor: there is no AttributeSet, so initAttributes is not called here.
     */
    public NovaCardView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8871dee78fba1f525d2404fe913ccd24", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8871dee78fba1f525d2404fe913ccd24", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.gaDotter = new GAViewDotterHelper(this);
        }
    }

    public NovaCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e58ff1464afdde1f2070fc331bdd66dc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e58ff1464afdde1f2070fc331bdd66dc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            // A patch, when present, replaces the rest of construction, so creating gaDotter and
            // calling initAttributes are left to it.
            return;
        }
        // The helper has to exist before initAttributes, which forwards to it; swapping these two
        // lines would fail on a null gaDotter.
        this.gaDotter = new GAViewDotterHelper(this);
        initAttributes(context, attributeSet);
    }

    /**
     * Same as the two-argument constructor, with the extra int passed straight to CardView.
     */
    public NovaCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "373cf079d45d14770f9b8559de00db3c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "373cf079d45d14770f9b8559de00db3c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.gaDotter = new GAViewDotterHelper(this);
        initAttributes(context, attributeSet);
    }

    /**
     * Keeps its own reference as well as registering the listener with CardView, because
     * performClick reads this field to decide whether to track the click.
     */
    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "dddf7e35b4102421a7fc9369b22d9508", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "dddf7e35b4102421a7fc9369b22d9508", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // Superclass first, so the view is also made clickable as View.setOnClickListener does,
        // then the copy is stored.
        super.setOnClickListener(onClickListener);
        this.clickListener = onClickListener;
    }

    @Override // android.view.View
    public boolean performClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f32bb4b3323547c49a40a9ee091cfb58", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f32bb4b3323547c49a40a9ee091cfb58", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A click is tracked only when a listener is set and the helper has an event key for
        // CLICK; a card with a listener but no key sends nothing yet still performs the click.
        if (this.clickListener != null && getEventKey(GAViewDotter.EventType.CLICK) != null) {
            // Sent before super.performClick, so the event goes out ahead of the listener's own
            // work.
            GAEventHelper.getInstance().sendEvent(this, "click");
        }
        // Returns whatever View reports, whether or not an event was sent.
        return super.performClick();
    }

    @Override // com.dianping.judas.interfaces.GAViewDotter
    public String getCid() {
        // Plain forwarder: like the other GAViewDotter methods below, it returns the patch's
        // result when one applies, otherwise the helper's.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b5807330b0b74dbec0ac581ec899ef0", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b5807330b0b74dbec0ac581ec899ef0", new Class[0], String.class) : this.gaDotter.getCid();
    }

    @Override // com.dianping.judas.interfaces.GAViewDotter
    public String getEventKey(GAViewDotter.EventType eventType) {
        return PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "0fc488c469b54dc02bfc1f81bbcdd027", 4611686018427387904L, new Class[]{GAViewDotter.EventType.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "0fc488c469b54dc02bfc1f81bbcdd027", new Class[]{GAViewDotter.EventType.class}, String.class) : this.gaDotter.getEventKey(eventType);
    }

    @Override // com.dianping.judas.interfaces.GAViewDotter
    public void recordEvent(EventEntity eventEntity, GAViewDotter.EventType eventType) {
        if (PatchProxy.isSupport(new Object[]{eventEntity, eventType}, this, changeQuickRedirect, false, "685aec8593b1a91a41340467d5444c86", 4611686018427387904L, new Class[]{EventEntity.class, GAViewDotter.EventType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventEntity, eventType}, this, changeQuickRedirect, false, "685aec8593b1a91a41340467d5444c86", new Class[]{EventEntity.class, GAViewDotter.EventType.class}, Void.TYPE);
        } else {
            this.gaDotter.recordEvent(eventEntity, eventType);
        }
    }

    @Override // com.dianping.judas.interfaces.GAViewDotter
    public EventEntity buildEntity(GAViewDotter.EventType eventType) {
        return PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "4be7cc4b68db4e85e7fca559a37f8aba", 4611686018427387904L, new Class[]{GAViewDotter.EventType.class}, EventEntity.class) ? (EventEntity) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "4be7cc4b68db4e85e7fca559a37f8aba", new Class[]{GAViewDotter.EventType.class}, EventEntity.class) : this.gaDotter.buildEntity(eventType);
    }

    @Override // com.dianping.judas.interfaces.GAViewDotter
    public EventEntity buildEntityWithParams(GAViewDotter.EventType eventType, Map<String, Object> map, int i) {
        // Passes the map and the int through to the helper unchanged; nothing here checks either.
        return PatchProxy.isSupport(new Object[]{eventType, map, new Integer(i)}, this, changeQuickRedirect, false, "d00d0cd1bce2c5f141ff7bda9311f7d6", 4611686018427387904L, new Class[]{GAViewDotter.EventType.class, Map.class, Integer.TYPE}, EventEntity.class) ? (EventEntity) PatchProxy.accessDispatch(new Object[]{eventType, map, new Integer(i)}, this, changeQuickRedirect, false, "d00d0cd1bce2c5f141ff7bda9311f7d6", new Class[]{GAViewDotter.EventType.class, Map.class, Integer.TYPE}, EventEntity.class) : this.gaDotter.buildEntityWithParams(eventType, map, i);
    }

    @Override // com.dianping.judas.interfaces.GAViewDotter
    public EventEntity buildSimpleEntity(GAViewDotter.EventType eventType) {
        return PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "1d20bd22f8bd7c618ad833cd11b974bc", 4611686018427387904L, new Class[]{GAViewDotter.EventType.class}, EventEntity.class) ? (EventEntity) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "1d20bd22f8bd7c618ad833cd11b974bc", new Class[]{GAViewDotter.EventType.class}, EventEntity.class) : this.gaDotter.buildSimpleEntity(eventType);
    }

    @Override // com.dianping.judas.interfaces.GAViewDotter
    public String getExposeBlockId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "350e7682dfa750f3cbebcbab931b1843", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "350e7682dfa750f3cbebcbab931b1843", new Class[0], String.class) : this.gaDotter.getExposeBlockId();
    }

    /**
     * The expose block id lives in the helper; this setter and the getter above keep no copy of
     * their own.
     */
    @Override // com.dianping.judas.interfaces.GAViewDotter
    public void setExposeBlockId(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "0f785019629575472339a9f3d79667bb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "0f785019629575472339a9f3d79667bb", new Class[]{String.class}, Void.TYPE);
        } else {
            this.gaDotter.setExposeBlockId(str);
        }
    }

    @Override // com.dianping.judas.interfaces.GAViewDotter
    public boolean isExposeEnabled() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44055b575608c38de1b5b0e2b7714bf3", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44055b575608c38de1b5b0e2b7714bf3", new Class[0], Boolean.TYPE)).booleanValue() : this.gaDotter.isExposeEnabled();
    }

    /**
     * Also called from the two attribute-taking constructors, after gaDotter is set.
     */
    @Override // com.dianping.judas.interfaces.GAViewDotter
    public void initAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "87610b5b438b75323eff7a73c0571081", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "87610b5b438b75323eff7a73c0571081", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.gaDotter.initAttributes(context, attributeSet);
        }
    }
}
