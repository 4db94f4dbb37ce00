// Stand-in for the Picasso JS cache (com.dianping.jscache): which scripts belong to which group, the
// request headers that tell the server what is cached, and the scripts a fetch answers with.
package com.dianping.jscache;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PicassoCacheHelper {
    public static final PicassoCacheHelper helper = new PicassoCacheHelper();

    private final Map<String, Set<String>> groups = new HashMap<>();
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    private List<String> names(CacheParameters parameters) {
        List<String> names = new ArrayList<>();
        if (parameters == null) return names;
        if (!TextUtils.isEmpty(parameters.getGroup())) {
            synchronized (groups) {
                Set<String> group = groups.get(parameters.getGroup());
                if (group != null) names.addAll(group);
            }
        }
        if (parameters.getJsNames() != null) {
            for (String n : parameters.getJsNames()) {
                if (!names.contains(n)) names.add(n);
            }
        }
        return names;
    }

    /** "picasso" -> "name:hash,..." of the cached scripts the fetch is for (empty when none is cached). */
    public HashMap<String, String> getCacheHeaders(CacheParameters parameters) {
        StringBuilder sb = new StringBuilder();
        for (String name : names(parameters)) {
            JSDataHelper.JSCacheEntry entry = JSDataHelper.instance.entries().get(name);
            if (entry != null) {
                if (sb.length() > 0) sb.append(',');
                sb.append(name).append(':').append(entry.hashCode);
            }
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("picasso", sb.toString());
        return headers;
    }

    /**
     * Stores the items sent (when save is true; an item with no content keeps the cached copy of
     * the same hash) under the fetch's group, then answers name -> script for every cached script
     * the fetch is for.
     */
    public HashMap<String, String> getJS(CacheParameters parameters, JSCacheItem[] items, boolean save) {
        if (save && items != null) {
            for (JSCacheItem item : items) {
                String js = JSDataHelper.instance.joinContent(item.getContent(), item.getContentList());
                if (!TextUtils.isEmpty(js)) {
                    JSDataHelper.instance.putCacheEntry(item.getName(),
                            new JSDataHelper.JSCacheEntry(js, item.getHashCode(), System.currentTimeMillis()));
                }
                if (parameters != null && !TextUtils.isEmpty(parameters.getGroup())) {
                    synchronized (groups) {
                        Set<String> group = groups.get(parameters.getGroup());
                        if (group == null) {
                            group = new LinkedHashSet<>();
                            groups.put(parameters.getGroup(), group);
                        }
                        group.add(item.getName());
                    }
                }
            }
        }
        HashMap<String, String> result = new HashMap<>();
        for (String name : names(parameters)) {
            String js = JSDataHelper.instance.getJS(name, null, false);
            if (js != null) result.put(name, js);
        }
        return result;
    }
}
