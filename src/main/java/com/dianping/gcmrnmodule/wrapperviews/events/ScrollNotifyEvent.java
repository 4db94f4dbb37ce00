package com.dianping.gcmrnmodule.wrapperviews.events;

import com.dianping.gcmrnmodule.utils.ReadableMapUtils;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.json.JSONObject;

/** A scrolling cell's "onScrollNotify" event to the script, with the data the cell gives. */
public class ScrollNotifyEvent extends Event<ScrollNotifyEvent> {
    public static final String EVENT_NAME = "onScrollNotify";
    private final JSONObject data;

    public ScrollNotifyEvent(int viewTag, JSONObject data) {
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
