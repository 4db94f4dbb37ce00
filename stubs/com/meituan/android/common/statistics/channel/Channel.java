// Stands in for the maker's statistics SDK (analytics server client).
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named statistics channel. Stand-in for the analytics server's client: events are kept in
 * memory (newest last) instead of being uploaded.
 */
public class Channel {

    private final String channelName;
    private final Map<String, Map<String, Object>> tags = new HashMap<>();
    private final List<EventInfo> events = Collections.synchronizedList(new ArrayList<EventInfo>());

    public Channel(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void updateTag(String key, Map<String, Object> values) {
        synchronized (tags) {
            Map<String, Object> tag = tags.get(key);
            if (tag == null) {
                tag = new HashMap<>();
                tags.put(key, tag);
            }
            if (values != null) {
                tag.putAll(values);
            }
        }
    }

    public Map<String, Object> getTag(String key) {
        synchronized (tags) {
            Map<String, Object> tag = tags.get(key);
            return tag == null ? new HashMap<String, Object>() : new HashMap<>(tag);
        }
    }

    public void writePageView(String pageName, String pageValue, Map<String, Object> params) {
        events.add(event(EventName.PV, pageName, pageValue, params, null));
    }

    public void writeModelView(String pageName, String modelName, Map<String, Object> params, String traceId) {
        events.add(event(EventName.MV, pageName, modelName, params, traceId));
    }

    public void writeModelClick(String pageName, String modelName, Map<String, Object> params, String traceId) {
        events.add(event(EventName.MC, pageName, modelName, params, traceId));
    }

    /** A pay business event (its page may be null). */
    public void writeBizPay(String pageName, String bid, Map<String, Object> params) {
        events.add(event(EventName.PAY, pageName, bid, params, null));
    }

    /** The page went out of sight. */
    public void writePageDisappear(String pageName, String pageValue, Map<String, Object> params) {
        events.add(event(EventName.PV, pageName, pageValue, params, "disappear"));
    }

    public void writeEvent(EventInfo eventInfo) {
        if (eventInfo != null) {
            eventInfo.tm = System.currentTimeMillis();
            events.add(eventInfo);
        }
    }

    private static EventInfo event(EventName name, String cid, String bid, Map<String, Object> lab, String reqId) {
        EventInfo info = new EventInfo();
        info.nm = name;
        info.val_cid = cid;
        info.val_bid = bid;
        info.val_lab = lab;
        info.req_id = reqId;
        info.tm = System.currentTimeMillis();
        return info;
    }

    public List<EventInfo> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
