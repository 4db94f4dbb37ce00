package com.dianping.shield.dynamic.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.agent.HoloAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers the dynamic cells share: the host's context and module name, tracking maps, tab titles
 * and the kind of device.
 */
public final class CellTypeHelper {
    private CellTypeHelper() {
    }

    /** The context of a host: an agent's, a fragment's activity, or the host itself when a Context. */
    public static Context getHostContext(Object host) {
        if (host instanceof HoloAgent) {
            return ((HoloAgent) host).getContext();
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return host instanceof Context ? (Context) host : null;
    }

    /** The module a host shows: an agent's host name, else the host's class name. */
    public static String getModuleName(Object host) {
        if (host instanceof HoloAgent && ((HoloAgent) host).getHostName() != null) {
            return ((HoloAgent) host).getHostName();
        }
        return host == null ? "" : host.getClass().getSimpleName();
    }

    /** The tracking values of a cell's tracking info: its "val_lab" (or "valLab") entries. */
    public static Map<String, Object> buildMgeMap(JSONObject mgeInfo) {
        Map<String, Object> map = new HashMap<>();
        if (mgeInfo == null) {
            return map;
        }
        JSONObject lab = mgeInfo.optJSONObject("val_lab");
        if (lab == null) {
            lab = mgeInfo.optJSONObject("valLab");
        }
        if (lab != null) {
            Iterator<String> keys = lab.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, lab.opt(key));
            }
        }
        return map;
    }

    /** The titles of a tab cell's "tabConfigs", in order. */
    public static List<String> getTabTitles(JSONObject info) {
        List<String> titles = new ArrayList<>();
        JSONArray configs = info == null ? null : info.optJSONArray("tabConfigs");
        if (configs != null) {
            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.optJSONObject(i);
                titles.add(config == null ? "" : config.optString("title"));
            }
        }
        return titles;
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isTablet();
    }
}
