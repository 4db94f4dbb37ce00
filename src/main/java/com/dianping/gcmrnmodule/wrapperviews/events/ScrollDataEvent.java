package com.dianping.gcmrnmodule.wrapperviews.events;

import com.dianping.gcmrnmodule.utils.ReadableMapUtils;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.json.JSONObject;

/** A scrolling cell's "onScrollData" event to the script, with the data the cell gives. */
public class ScrollDataEvent extends Event<ScrollDataEvent> {
    public static final String EVENT_NAME = "onScrollData";
    private final JSONObject data;

    public ScrollDataEvent(int viewTag, JSONObject data) {
        super(viewTag);
        this.data = data;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), ReadableMapUtils.toWritableMap(data));
    }
}
