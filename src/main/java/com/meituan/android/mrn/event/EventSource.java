/*
 * Contract for objects that expose a collection of events together with a map of named parameters.
 */
package com.meituan.android.mrn.event;

import com.meituan.android.mrn.utils.event.Event;

import java.util.Collection;
import java.util.Map;

public interface EventSource {
    Collection<Event> getEvents();
    Map<String, Object> getParams();
}
