package com.dianping.gcmrnmodule.wrapperviews.events;

import com.dianping.shield.component.entity.ScrollMetrics;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.views.scroll.ScrollEvent;
import com.facebook.react.views.scroll.ScrollEventType;

/** React Native's scroll events of a scrolling cell, from the cell's scroll metrics. */
public final class ScrollEventFactory {
    private ScrollEventFactory() {
    }

    public static final class EventBuilder {
        private EventBuilder() {
        }

        public static Event build(int viewTag, ScrollMetrics metrics, ScrollEventType type) {
            return ScrollEvent.obtain(viewTag, type, metrics.scrollX, metrics.scrollY, metrics.xVelocity,
                    metrics.yVelocity, metrics.contentWidth, metrics.contentHeight, metrics.viewWidth, metrics.viewHeight);
        }
    }
}
