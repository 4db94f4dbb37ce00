package com.meituan.android.common.locate.reporter;

import android.content.Context;

import com.meituan.android.common.locate.locator.GearsLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The gears result cache, by request key (cells and wifis). Kept for the life of the process;
 * entries older than a day are dropped.
 */
public class LocationDbManager {
    private static final long EXPIRE = 24L * 60 * 60 * 1000;
    private static final Map<String, ArrayList<Entry>> store = new LinkedHashMap<>();
    private static int currId;

    private static class Entry {
        final GearsLocator.GearsInfo info;
        final long time;

        Entry(GearsLocator.GearsInfo info, long time) {
            this.info = info;
            this.time = time;
        }
    }

    public LocationDbManager(Context context) {
    }

    public int getCurrId() {
        synchronized (store) {
            return currId;
        }
    }

    public void addInfo(GearsLocator.GearsInfo info, String key) {
        if (info == null || key == null) {
            return;
        }
        synchronized (store) {
            ArrayList<Entry> list = store.get(key);
            if (list == null) {
                list = new ArrayList<>();
                store.put(key, list);
            }
            list.add(new Entry(info, System.currentTimeMillis()));
            currId = Math.max(currId, info.getPostId());
        }
    }

    /** Copies the kept results into the map, by key. */
    public void getInfo(Map<String, ArrayList<GearsLocator.GearsInfo>> out) {
        synchronized (store) {
            for (Map.Entry<String, ArrayList<Entry>> e : store.entrySet()) {
                ArrayList<GearsLocator.GearsInfo> list = new ArrayList<>();
                for (Entry entry : e.getValue()) {
                    list.add(entry.info);
                }
                out.put(e.getKey(), list);
            }
        }
    }

    public void deleteExpireInfo() {
        long now = System.currentTimeMillis();
        synchronized (store) {
            Iterator<Map.Entry<String, ArrayList<Entry>>> it = store.entrySet().iterator();
            while (it.hasNext()) {
                ArrayList<Entry> list = it.next().getValue();
                Iterator<Entry> li = list.iterator();
                while (li.hasNext()) {
                    if (now - li.next().time > EXPIRE) {
                        li.remove();
                    }
                }
                if (list.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    public void deleteKey(String key) {
        synchronized (store) {
            store.remove(key);
        }
    }

    public void deleteAll() {
        synchronized (store) {
            store.clear();
        }
    }

    public void closeDB() {
    }
}
