// Stand-in for the analytics SDK's entry point (an analytics server client): events written to a
// channel are kept in memory on this device and sent nowhere.
package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Statistics {
    private static final Map<String, Channel> CHANNELS = new HashMap<>();

    private Statistics() {
    }

    public static synchronized Channel getChannel(String name) {
        Channel channel = CHANNELS.get(name);
        if (channel == null) {
            channel = new Channel(name);
            CHANNELS.put(name, channel);
        }
        return channel;
    }

    public static Channel getChannel() {
        return getChannel("default");
    }

    /** A named event stream. */
    public static final class Channel {
        private final String name;
        private final List<EventInfo> events = new ArrayList<>();

        Channel(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public synchronized void writeEvent(EventInfo eventInfo) {
            if (eventInfo != null) {
                eventInfo.tm = System.currentTimeMillis();
                events.add(eventInfo);
            }
        }

        /** The events written to this channel so far, oldest first. */
        public synchronized List<EventInfo> getEvents() {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
