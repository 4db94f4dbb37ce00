/*
 * Wraps a RelativeLayout so that its analytics identifiers and event info come from a ViewDotter
 * created in each constructor. The two constructors that take attributes also load the dotter's
 * settings from XML; the context-only one leaves them unset. On a click, it sends a "click" event
 * through GAExposeTracker before normal click handling runs.
 */
package com.valritor.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valritor.judas.ViewDotter;
import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.Map;

/**
 * Nova Relative Layout扩展
 *
 */
public class NovaRelativeLayout extends RelativeLayout implements GAViewDotter {
    /**
     * Created in every constructor before initAttrs, since initAttrs and every delegating method
     * below use it.
     */
    private ViewDotter dotter;

    public NovaRelativeLayout(Context context) {
        super(context);
        dotter = new ViewDotter(this);
    }

    public NovaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotter = new ViewDotter(this);
        initAttrs(context, attrs);
    }

    @SuppressLint("NewApi")
    public NovaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotter = new ViewDotter(this);
        initAttrs(context, attrs);
    }

    /**
     * Stored only so that performClick can tell whether a listener was set.
     */
    private OnClickListener clickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
    }

    @Override
    public boolean performClick() {
        // A click is reported only when a listener exists and the dotter has a click id. Because
        // it is sent before super.performClick, the event goes out before the listener runs.
        if (clickListener != null && getEventId(EventType.CLICK) != null) {
            GAExposeTracker.getInstance().sendEvent(this, "click");
        }
        return super.performClick();
    }

    public String getCid() {
        return dotter.getCid();
    }

    /**
     * Returns the dotter's bid for the given event type, or null when none is configured, which
     * turns click reporting off.
     */
    public String getEventId(EventType eventType) {
        return dotter.getBid(eventType);
    }

    @Override
    public EventInfo getEventInfo(EventType eventType) {
        return dotter.getEventInfo(eventType);
    }

    @Override
    public EventInfo buildEventInfo(EventType eventType, Map<String, Object> valLab, long clickTime) {
        return dotter.buildEventInfo(eventType, valLab, clickTime);
    }

    @Override
    public String getExposeBlockId() {
        return dotter.getExposeBlockId();
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        dotter.initFromAttributes(context, attrs);
    }

    public void setExposeBlockId(String exposeBlockId) {
        dotter.setExposeBlockId(exposeBlockId);
    }

    @Override
    public boolean isExposed() {
        return dotter.isExposed();
    }
}
