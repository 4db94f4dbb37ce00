/*
 * Abstract base that lets event types share the Event contract without adding any members.
 */
package com.meituan.android.mrn.event;

import com.meituan.android.mrn.utils.event.Event;

public abstract class BaseEvent implements Event {
}
