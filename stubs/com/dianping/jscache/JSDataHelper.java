// Stand-in for the Picasso JS cache (com.dianping.jscache): the scripts kept on this device, by
// name, with their hash and when they were last confirmed. Kept in memory.
package com.dianping.jscache;

import java.util.HashMap;
import java.util.Map;

public class JSDataHelper {
    public static final JSDataHelper instance = new JSDataHelper();

    /** One cached script. */
    public static class JSCacheEntry {
        public final String content;
        public final String hashCode;
        private long updateTime;

        public JSCacheEntry(String content, String hashCode, long updateTime) {
            this.content = content;
            this.hashCode = hashCode;
            this.updateTime = updateTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    private final Map<String, JSCacheEntry> entries = new HashMap<>();

    /** The cached script of that name (of that hash, when one is given); null when there is none. */
    public synchronized String getJS(String name, String hashCode, boolean touch) {
        JSCacheEntry entry = entries.get(name);
        if (entry == null || (hashCode != null && !hashCode.equals(entry.hashCode))) {
            return null;
        }
        if (touch) {
            entry.setUpdateTime(System.currentTimeMillis());
        }
        return entry.content;
    }

    /** The cached entry of that name when its hash is hashCode, else null. */
    public synchronized JSCacheEntry getCacheEntry(String name, String hashCode) {
        JSCacheEntry entry = entries.get(name);
        return entry != null && hashCode.equals(entry.hashCode) ? entry : null;
    }

    public synchronized void putCacheEntry(String name, JSCacheEntry entry) {
        entries.put(name, entry);
    }

    public synchronized Map<String, JSCacheEntry> entries() {
        return new HashMap<>(entries);
    }

    /** A script sent whole (content) or in parts (contentList, joined in order). */
    public String joinContent(String content, String[] contentList) {
        if (contentList == null || contentList.length == 0) {
            return content;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : contentList) {
            if (part != null) sb.append(part);
        }
        return sb.toString();
    }

    public synchronized void clear() {
        entries.clear();
    }
}
