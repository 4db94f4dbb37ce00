/*
 * Reads and writes app preferences through PreferenceStore, always under the same store name,
 * behind a lazily created singleton. Writes go through putValue, which picks the typed store
 * method from the value's runtime type. Reads use typed getters with defaults. isToday and
 * markToday work as a pair: markToday stores the current date formatted as yyyy.MM.dd under a key,
 * and isToday compares that stored string with the date formatted the same way.
 */
package com.meituan.retail.common.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.time.ServerTime;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.android.app.PreferenceStore;

/**
 * 保存数据到本地
 */
@LogComponent(clazz = "SharePreferenceUtils", module = "pref")
public class SharePreferenceUtils {
    private static SharePreferenceUtils instance;

    private Logger2 log;

    private String cityListKey;
    private String firstOpenAppKey;
    private String activityWindowTodayKeyPrefix;
    private String activityWindowPoiTimeKey;
    private String activityWindowIdTimeKey;
    private String addCartSkuTimeKey;
    private String mineInviteShownKey;
    private String mineGroupShownKey;
    private String mineWxNoPassportKey;

    public SharePreferenceUtils() {
        log = Logger2.LoggerFactory.getLogger(SharePreferenceUtils.class);
        cityListKey = "city_list";
        firstOpenAppKey = "is_first_open_app";
        activityWindowTodayKeyPrefix = "is_show_activity_window_today_";
        activityWindowPoiTimeKey = "key_show_activity_window_poi_time";
        activityWindowIdTimeKey = "key_show_activity_window_id_time";
        addCartSkuTimeKey = "key_show_add_cart_list_sku_time";
        mineInviteShownKey = "key_mine_invite_is_show";
        mineGroupShownKey = "key_mine_group_is_show";
        // A format pattern holding %s, unlike the other keys, which are used exactly as written.
        mineWxNoPassportKey = "mine_wx_nopassport_%s";
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance, which every
     * later call returns.
     */
    public static synchronized SharePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferenceUtils();
        }
        return instance;
    }

    @SuppressLint("ApplySharedPref")
    private void putValue(String key, Object value) {
        // Only Boolean, Float, Integer, Long and String values are written. Any other type, and
        // null, is dropped without a write or an error.
        if (value instanceof Boolean) {
            PreferenceStore.getInstance().putBoolean(key, (Boolean)value, "sp_zhangyu");
        } else if (value instanceof Float) {
            PreferenceStore.getInstance().putFloat(key, (Float)value, "sp_zhangyu");
        } else if (value instanceof Integer) {
            PreferenceStore.getInstance().putInt(key, (Integer)value, "sp_zhangyu");
        } else if (value instanceof Long) {
            PreferenceStore.getInstance().putLong(key, (Long)value, "sp_zhangyu");
        } else if (value instanceof String) {
            PreferenceStore.getInstance().putString(key, (String)value, "sp_zhangyu");
        }
    }

    public String getStringValue(String key) {
        // A key that was never written reads as the empty default passed here.
        return PreferenceStore.getInstance().getString3(key, "", "sp_zhangyu");
    }

    private boolean getBooleanValue(String key, boolean defaultValue) {
        return PreferenceStore.getInstance().getBoolean3(key, defaultValue, "sp_zhangyu");
    }

    public boolean isToday(String key) {
        String storedDay = getStringValue(key);
        // isToday and markToday use the same clock and the same pattern, so a key marked on one
        // day matches any check made later that same day.
        long cur = ServerTime.currentTimeMillis();
        String today = DateUtils.formatDate(cur, "yyyy.MM.dd");
        log.info("key=" + key + " today=" + today + " day=" + storedDay + " cur=" + cur);
        // A key that was never marked reads as empty, which never equals a formatted date, so the
        // result is false.
        return TextUtils.equals(today, storedDay);
    }

    public void markToday(String key) {
        long cur = ServerTime.currentTimeMillis();
        String today = DateUtils.formatDate(cur, "yyyy.MM.dd");
        // The date is stored as a String, so putValue routes it to putString. Marking again on the
        // same day rewrites the same value.
        putValue(key, today);
        log.info("key=" + key + "today=" + today + " cur=" + cur);
    }

    public String getActivityWindowPoiTime() {
        return getStringValue(activityWindowPoiTimeKey);
    }

    /**
     * The string is stored exactly as given; how the id and time are packed into it is up to the
     * caller.
     */
    public void setActivityWindowPoiTime(String idAndTime) {
        putValue(activityWindowPoiTimeKey, idAndTime);
    }

    public String getActivityWindowIdTime() {
        return getStringValue(activityWindowIdTimeKey);
    }

    public void setActivityWindowIdTime(String idAndTime) {
        putValue(activityWindowIdTimeKey, idAndTime);
    }

    // pushToken 是否已上报
    public void setPushTokenReported(boolean reported) {
        // The boolean is autoboxed to Boolean, so putValue stores it with putBoolean. The read
        // side defaults to false when it was never set.
        putValue("pushTokenReported", reported);
    }

    public boolean isPushTokenReported() {
        return getBooleanValue("pushTokenReported", false);
    }
}
