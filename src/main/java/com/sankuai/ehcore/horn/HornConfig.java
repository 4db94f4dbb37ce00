package com.sankuai.ehcore.horn;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The module's remote config ("horn"): the last config received is kept in preferences; until
 * one arrives the config is empty (the module stays off, debug stays allowed).
 */
public final class HornConfig {

    private static final String PREFS = "ehcore_horn";
    private static SharedPreferences preferences;
    private static JsonObject config = new JsonObject();

    private HornConfig() {
    }

    public static synchronized void init(Context context, boolean debug) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        parse(preferences.getString("config", null));
    }

    /**
     * A new config from the config server; a malformed one is ignored.
     */
    public static synchronized void onHornChanged(boolean success, String data) {
        if (!success || data == null) {
            return;
        }
        if (parse(data) && preferences != null) {
            preferences.edit().putString("config", data).apply();
        }
    }

    private static boolean parse(String data) {
        if (data == null) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(data);
            if (element != null && element.isJsonObject()) {
                config = element.getAsJsonObject();
                return true;
            }
        } catch (RuntimeException e) {
            // keep the previous config
        }
        return false;
    }

    /** A config pulled by hand (the debug dialog) taken as the config server's. */
    public static synchronized void updateConfig(String data) {
        onHornChanged(true, data);
    }

    /** Whether the framework's requests go through the nvnetwork channel. */
    public static synchronized boolean isNVNetworkEnabled() {
        JsonElement e = config.get("nvNetworkEnabled");
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    public static synchronized JsonObject getConfig() {
        return config;
    }

    public static synchronized boolean isDebugDisabled() {
        JsonElement e = config.get("debugDisabled");
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    public static synchronized JsonArray getDeviceModelList() {
        return array("deviceModelList");
    }

    public static synchronized JsonArray getSdkVersionList() {
        return array("sdkVersionList");
    }

    /** Whether skeletons are drawn as one shimmering view ("shimmerEnabled"). */
    public static synchronized boolean isShimmerEnabled() {
        JsonElement e = config.get("shimmerEnabled");
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /** The pages the module takes over, each with its "url" pattern ("whitelist"). */
    public static synchronized JsonArray getWhitelist() {
        return array("whitelist");
    }

    /** Whether a page url is one the config keeps the module off ("excludeUrls", by prefix). */
    public static synchronized boolean isExcluded(String url) {
        return startsWithAny(array("excludeUrls"), url);
    }

    /** Whether a page's base url is on a host the config keeps the module off ("excludeHosts"). */
    public static synchronized boolean isExcludedHost(String baseUrl) {
        String host = baseUrl == null ? null : android.net.Uri.parse(baseUrl).getHost();
        for (JsonElement e : array("excludeHosts")) {
            if (host != null && e.isJsonPrimitive() && host.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWithAny(JsonArray prefixes, String url) {
        for (JsonElement e : prefixes) {
            if (url != null && e.isJsonPrimitive() && !e.getAsString().isEmpty() && url.startsWith(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray array(String key) {
        JsonElement e = config.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
