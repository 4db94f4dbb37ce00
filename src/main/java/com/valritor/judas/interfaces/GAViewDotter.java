package com.valritor.judas.interfaces;

import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.Map;

/**
 * A view that reports its own statistics events (shown, clicked).
 */
public interface GAViewDotter {

    enum EventType {
        VIEW, CLICK
    }

    EventInfo getEventInfo(EventType eventType);

    default EventInfo createEventInfo(EventType eventType, Map<String, Object> valLab, long index) {
        return getEventInfo(eventType);
    }

    /**
     * Attaches the values a view's event of this type carries.
     */
    default void setEventLab(EventType eventType, Map<String, Object> valLab, long index) {
        createEventInfo(eventType, valLab, index);
    }

    /**
     * Builds the event of this type carrying valLab, stamped with the given time (the
     * Nova views and ViewDotter implement it).
     */
    default EventInfo buildEventInfo(EventType eventType, Map<String, Object> valLab, long timestamp) {
        return createEventInfo(eventType, valLab, timestamp);
    }

    default boolean isExposed() {
        return false;
    }

    default String getModuleName() {
        return null;
    }

    default String getExposeBlockId() {
        return null;
    }

    default boolean isExposable() {
        return true;
    }
}
