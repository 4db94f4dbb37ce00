package com.dianping.shield.dynamic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.entity.ScrollDirection;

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

    /** The colour under key of info ("#RRGGBB" / "#AARRGGBB"), or null when it is missing or no colour. */
    public static Integer parseColor(JSONObject info, String key) {
        String text = info == null ? null : info.optString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The tracking values of a tracking info object, as buildMgeMap reads them. */
    public static Map<String, Object> parseValLab(JSONObject mgeInfo) {
        return buildMgeMap(mgeInfo);
    }

    /**
     * The direction a cell comes on screen from, as the script numbers it: 1 from below while the
     * list moves up, 2 from above while it moves down, 0 otherwise.
     */
    public static int convertAppearDirection(ScrollDirection direction) {
        if (direction == ScrollDirection.UP) return 1;
        if (direction == ScrollDirection.DOWN) return 2;
        return 0;
    }

    /**
     * The side a cell leaves the screen by, as the script numbers it: 1 over the top while the
     * list moves up, 2 over the bottom while it moves down, 0 otherwise.
     */
    public static int convertDisappearDirection(ScrollDirection direction) {
        return convertAppearDirection(direction);
    }

    /** A view's width in dp: its "width" when positive, else the width it may fill. */
    public static int getViewWidth(int availableDp, JSONObject viewInfo) {
        int width = viewInfo == null ? 0 : viewInfo.optInt("width");
        return width > 0 ? width : availableDp;
    }

    /** A view's height in dp: its "height" when positive, else the height it may fill. */
    public static int getViewHeight(int availableDp, JSONObject viewInfo) {
        int height = viewInfo == null ? 0 : viewInfo.optInt("height");
        return height > 0 ? height : availableDp;
    }

    /** Whether the page draws under a translucent status bar. */
    public static boolean isTranslucentStatusBar(Context context) {
        return context instanceof Activity
                && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** The status bar's height in dp. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int px = id > 0 ? res.getDimensionPixelSize(id) : 0;
        return Math.round(px / res.getDisplayMetrics().density);
    }

    /** "#RRGGBB" / "#AARRGGBB" as a colour; Integer.MAX_VALUE when the text is no colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * A gradient from {"colors": ["#..", ...], "orientation": 0..7}; colours that don't parse are
     * left out, and fewer than two colours give null.
     */
    public static GradientDrawable createGradientDrawable(JSONObject gradient) {
        JSONArray array = gradient == null ? null : gradient.optJSONArray("colors");
        if (array == null) {
            return null;
        }
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            int c = parseColor(array.optString(i));
            if (c != Integer.MAX_VALUE) {
                colors.add(c);
            }
        }
        if (colors.size() < 2) {
            return null;
        }
        int[] used = new int[colors.size()];
        for (int i = 0; i < used.length; i++) {
            used[i] = colors.get(i);
        }
        GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
        int o = gradient.optInt("orientation", 0);
        return new GradientDrawable(orientations[o >= 0 && o < orientations.length ? o : 0], used);
    }

    /** A margin in dp, in pixels. */
    public static int marginToPx(Context context, int marginDp) {
        return Math.round(marginDp * context.getResources().getDisplayMetrics().density);
    }

    /** A popup's width in dp: its "width" when positive, else the width it may fill. */
    public static int calcWidth(int availableDp, JSONObject viewInfo) {
        return getViewWidth(availableDp, viewInfo);
    }

    /** A popup's height in dp: its "height" when positive, else the height it may fill. */
    public static int calcHeight(int availableDp, JSONObject viewInfo) {
        return getViewHeight(availableDp, viewInfo);
    }

    /** The space (dp) a popup keeps from the content area's edges: none, it may fill the area. */
    public static int getPadding() {
        return 0;
    }
}
