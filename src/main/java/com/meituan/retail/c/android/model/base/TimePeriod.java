/*
 * Decides whether the local time of day of a timestamp falls inside a daily window given as
 * "HH:mm" strings. checkInSellPeriod calls prepare first. On its first run, prepare converts
 * startTime and endTime to minutes since midnight through parseMinuteOfDay and caches them. Later
 * checks reuse that cache.
 */
package com.meituan.retail.c.android.model.base;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Calendar;

public class TimePeriod implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;

    /**
     * Transient, so neither Java serialization nor Gson carries it; a deserialized copy starts at
     * false and parses the strings again on its first check.
     */
    private transient boolean init;
    /**
     * Minutes since midnight for startTime; 0 until prepare succeeds.
     */
    private transient int startMinute;
    private transient int endMinute;

    public TimePeriod() {
        // When PatchProxy.isSupport answers true, the call goes through PatchProxy.accessDispatch;
        // the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2473fbc5e722970f15337313deb02a5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2473fbc5e722970f15337313deb02a5", new Class[0], void.class);
        }
    }

    private void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "025152f54984a76024e618c04c128807", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "025152f54984a76024e618c04c128807", new Class[0], void.class);
            return;
        }
        if (!init) {
            // Set before parsing, so a failed parse is never retried; the minutes keep whatever
            // was assigned, 0 by default, and with both at 0 only 00:00 matches.
            init = true;

            try {
                startMinute = parseMinuteOfDay(startTime);
                endMinute = parseMinuteOfDay(endTime);
            } catch (Exception e) {
                // Any parse failure is logged and swallowed, so checkInSellPeriod still returns a
                // result instead of throwing.
                Logger.e("throwable", "prepare exception", e);

            }
        }
    }

    private int parseMinuteOfDay(String timeStr) {
        if (PatchProxy.isSupport(new Object[]{timeStr}, this, changeQuickRedirect, false, "65ea03b82bb0875c91e27f5ed76b681b", 4611686018427387904L, new Class[]{String.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{timeStr}, this, changeQuickRedirect, false, "65ea03b82bb0875c91e27f5ed76b681b", new Class[]{String.class}, int.class);
        }
        // "09:30" gives 9 * 60 + 30 = 570; anything after a second colon is ignored, and null, no
        // colon or non-digit parts throw.
        String[] timeSplits = timeStr.split(":");
        return Integer.parseInt(timeSplits[0]) * 60 + Integer.parseInt(timeSplits[1]);
    }

    /**
     * 判断一个时间点的当日时刻，是否在 startTime, endTime 的时间区间内
     */
    public boolean checkInSellPeriod(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "ffc282d13440ad5573a3d890fff7c96d", 4611686018427387904L, new Class[]{long.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "ffc282d13440ad5573a3d890fff7c96d", new Class[]{long.class}, boolean.class);
        }
        prepare();
        // Calendar.getInstance uses the device's default time zone, so the same timestamp can
        // yield a different minute on another device.
        Calendar expire = Calendar.getInstance();
        expire.setTimeInMillis(timestamp);
        int now = expire.get(Calendar.HOUR_OF_DAY) * 60 + expire.get(Calendar.MINUTE);
        // Both ends are inclusive: with 570 to 1260, 09:30 and 21:00 match, while 08:15 (495) does
        // not.
        if(startMinute<=now && endMinute>=now){
            return true;
        }
        return false;
    }

}
