// Stands in for the maker's statistics SDK (analytics server client).
package com.meituan.android.common.statistics;

import android.content.Context;

import com.meituan.android.a.JsNativeBridge;
import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.mtnb.StatJsNativeModule;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Entry point of the statistics SDK. Stand-in for the analytics server's client: it keeps the
 * environment, the page state and per-channel events in memory and uploads nothing.
 */
public final class Statistics {

    private static final String DEFAULT_CHANNEL = "default";
    private static final Map<String, Channel> channels = new HashMap<>();
    private static final Set<String> noPageIdentify = new HashSet<>();
    private static final Set<String> noAutoPv = new HashSet<>();
    private static final Set<String> noAutoPd = new HashSet<>();
    private static final Map<String, Map<String, Object>> valLabs = new HashMap<>();
    private static final Map<String, String> pageChannels = new HashMap<>();
    private static final Map<String, String> pageNames = new HashMap<>();
    private static final Map<String, String> pageIds = new HashMap<>();
    private static Context context;
    private static IEnvironment environment;
    private static String defaultChannelName = DEFAULT_CHANNEL;
    private static String uuid;
    private static String unionId;
    private static boolean pageIdentifyDisabled;
    private static String pageName;
    private static String refPageName;

    private Statistics() {
    }

    public static synchronized void initStatistics(Context ctx, IEnvironment env) {
        context = ctx == null ? null : ctx.getApplicationContext();
        environment = env;
        if (unionId == null) {
            unionId = UUID.randomUUID().toString();
        }
        // the SDK's web bridge module, for pages that log through the JS bridge
        JsNativeBridge.register(new StatJsNativeModule());
    }

    /**
     * An event a page logs through the web bridge: a JSON text with its name (nm, in any case), page (val_cid),
     * business id (val_bid), labels (val_lab) and channel (category). It is written to that
     * channel; the answer is the event as recorded, or "" when the name is not an event name.
     */
    public static String JsToNative(String data) {
        try {
            JSONObject json = new JSONObject(data);
            EventInfo info = new EventInfo();
            info.nm = EventName.valueOf(json.getString("nm").toUpperCase(Locale.ROOT));
            info.val_cid = json.optString("val_cid", null);
            info.val_bid = json.optString("val_bid", null);
            info.val_ref = json.optString("val_ref", null);
            info.element_id = json.optString("element_id", null);
            info.index = json.optString("index", null);
            JSONObject lab = json.optJSONObject("val_lab");
            if (lab != null) {
                info.val_lab = new HashMap<>();
                for (Iterator<String> keys = lab.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    info.val_lab.put(key, lab.get(key));
                }
            }
            String category = json.optString("category", null);
            Channel channel = category == null ? getChannel() : getChannel(category);
            channel.writeEvent(info);
            return info.toJson().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Registers the page id (cid) of a page. */
    public static synchronized void addPageInfo(String pageInfoKey, String cid) {
        pageIds.put(pageInfoKey, cid);
    }

    /** Re-reads the device values of the default environment: this stand-in collects none. */
    public static synchronized void updateDefaultEnvironment() {
    }

    public static synchronized boolean isInitialized() {
        return environment != null;
    }

    public static synchronized IEnvironment getEnvironment() {
        return environment;
    }

    public static synchronized Channel getChannel() {
        return getChannel(defaultChannelName);
    }

    public static synchronized Channel getChannel(String name) {
        String key = name == null ? DEFAULT_CHANNEL : name;
        Channel channel = channels.get(key);
        if (channel == null) {
            channel = new Channel(key);
            channels.put(key, channel);
        }
        return channel;
    }

    public static synchronized void setDefaultChannelName(String name) {
        if (name != null) {
            defaultChannelName = name;
        }
    }

    public static synchronized void setDefaultChannelName(String pageInfoKey, String name) {
        pageChannels.put(pageInfoKey, name);
    }

    public static synchronized void setUUID(String value) {
        uuid = value;
    }

    public static synchronized String getUUID() {
        return uuid;
    }

    public static synchronized String getUnionId() {
        return unionId == null ? "" : unionId;
    }

    public static synchronized void disablePageIdentify() {
        pageIdentifyDisabled = true;
    }

    public static synchronized void disablePageIdentify(String pageInfoKey) {
        noPageIdentify.add(pageInfoKey);
    }

    public static synchronized void resetPageIdentify(String name) {
        pageIdentifyDisabled = false;
        refPageName = pageName;
        pageName = name;
    }

    public static synchronized void disableAutoPV(String pageInfoKey) {
        noAutoPv.add(pageInfoKey);
    }

    public static synchronized void disableAutoPVPD(String pageInfoKey) {
        noAutoPv.add(pageInfoKey);
        noAutoPd.add(pageInfoKey);
    }

    public static synchronized void setValLab(String pageInfoKey, Map<String, Object> valLab) {
        valLabs.put(pageInfoKey, valLab == null ? null : new HashMap<>(valLab));
    }

    public static synchronized void resetPageName(String pageInfoKey, String name) {
        pageNames.put(pageInfoKey, name);
        refPageName = pageName;
        pageName = name;
    }

    public static synchronized String getPageName() {
        return pageName;
    }

    public static synchronized String getRefPageName() {
        return refPageName;
    }

    // The capture screen: its page view switches, page cid and page values
    public static synchronized void disablePageView(String pageInfoKey) {
        noAutoPv.add(pageInfoKey);
    }

    public static synchronized void disablePageDisappear(String pageInfoKey) {
        noAutoPd.add(pageInfoKey);
    }

    public static synchronized void setPageCid(String pageInfoKey, String cid) {
        pageIds.put(pageInfoKey, cid);
    }

    public static synchronized void setPageParams(String pageInfoKey, Map<String, Object> params) {
        setValLab(pageInfoKey, params);
    }
}
