/*
 * Decides whether a moment falls inside a daily window given as hour:minute strings.
 * checkInSellPeriod calls prepare, which parses startTime and endTime once into minutes of the day
 * and caches them in transient fields, then tests the moment against that inclusive range.
 * Deserialized copies start unparsed and parse again on first use.
 */
package com.meituan.retail.c.android.poi.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.common.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Calendar;

public class TimePeriod implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "startTime")
    public String startTime;

    @SerializedName(value = "endTime")
    public String endTime;

    // 以下为内部字段
    private transient boolean init;

    private transient int startMinute;

    private transient int endMinute;

    public TimePeriod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e531c1f568e43af1db82d299c226b10b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e531c1f568e43af1db82d299c226b10b", new Class[0], Void.TYPE);
        }
    }

    private void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d79a7e490e328413586e774e71827fd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d79a7e490e328413586e774e71827fd7", new Class[0], Void.TYPE);
            return;
        }
        // init is set before parsing, so a failed parse is not retried. If startTime cannot be
        // parsed, both minutes stay 0 and only 00:00 matches; if only endTime fails, endMinute
        // stays 0.
        if (init) {
            return;
        }
        init = true;
        try {
            startMinute = parseMinuteOfDay(startTime);
            endMinute = parseMinuteOfDay(endTime);
        } catch (Exception e) {
            LogUtils.error("throwable", "prepare exception", e);
        }
    }

    // "时:分" 转换为当天的分钟数
    private int parseMinuteOfDay(String time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "a6a9ad382e836c05b768f8eb6e323b19", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "a6a9ad382e836c05b768f8eb6e323b19", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Splits on the colon and ignores anything after the second part, so "09:30" and
        // "09:30:00" both give 9 * 60 + 30 = 570. A null string, a missing colon or a non-number
        // throws, which prepare catches.
        String[] array = time.split(":");
        return (Integer.parseInt(array[0]) * 60) + Integer.parseInt(array[1]);
    }

    public boolean checkInSellPeriod(long timeMills) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeMills)}, this, changeQuickRedirect, false, "40ba4cd48ca0d4ced896b60210f8f6fe", 4611686018427387904L, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(timeMills)}, this, changeQuickRedirect, false, "40ba4cd48ca0d4ced896b60210f8f6fe", new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        prepare();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE in the default time zone, so 14:05
        // gives 845; a window that ends before it starts matches no minute.
        int minuteOfNow = (calendar.get(11) * 60) + calendar.get(12);
        return this.startMinute <= minuteOfNow && this.endMinute >= minuteOfNow;
    }
}
