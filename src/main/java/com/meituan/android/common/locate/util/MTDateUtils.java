/*
 * Compares epoch-millisecond timestamps by calendar day and week, finds the midnight that starts a
 * timestamp's day, and checks whether two times are closer than a given gap, all in the default
 * time zone. Every method first asks PatchProxy whether a patch handles the call, and if so
 * returns the patch's result instead of running its own body. The day-based methods share one
 * static yyyy-MM-dd formatter and lock on it, because SimpleDateFormat keeps mutable state between
 * calls.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MTDateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These formatters are shared statics, so any caller using one from several threads must
     * synchronize on it, as the day methods here do with mYearMonthDay.
     */
    public static final SimpleDateFormat mYearMonthDayHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static final SimpleDateFormat mHMS = new SimpleDateFormat("HH:mm:ss:SSS", Locale.CHINA);

    public static final SimpleDateFormat mMonthDayHMS = new SimpleDateFormat("MMddHHmmss", Locale.CHINA);

    public static final SimpleDateFormat mYearMonthDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static final SimpleDateFormat mMS = new SimpleDateFormat("mmss", Locale.CHINA);

    public static boolean isSameDay(long timeLeft, long timeRight) {
        Object[] args = {new Long(timeLeft), new Long(timeRight)};
        ChangeQuickRedirect redirect = MTDateUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a0f28575e44183006235c52ee6f33133",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "a0f28575e44183006235c52ee6f33133");
        }
        // Equal timestamps always fall on the same day, so formatting is skipped.
        if (timeLeft == timeRight) {
            return true;
        }
        try {
            try {
                String dayLeft;
                String dayRight;
                // Both values are formatted under one lock, so another thread cannot change the
                // shared formatter between the two calls.
                synchronized (mYearMonthDay) {
                    dayLeft = mYearMonthDay.format(new Date(timeLeft));
                    dayRight = mYearMonthDay.format(new Date(timeRight));
                }
                return dayLeft.equals(dayRight);
            } catch (Exception e) {
                LogUtils.d("isSameDay exception: " + e.getMessage());
            }
        } catch (Throwable th) {
        }
        // Any failure while formatting is logged and reported as different days.
        return false;
    }

    // 是否同一周
    public static boolean isSameWeek(long time1, long time2) {
        Object[] args = {new Long(time1), new Long(time2)};
        ChangeQuickRedirect redirect = MTDateUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9606c748e5e189a0acc86276444bf95a",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "9606c748e5e189a0acc86276444bf95a");
        }
        if (time1 == time2) {
            return true;
        }
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            // A Monday week start keeps Sunday in the same week as the Monday before it.
            cal1.setFirstDayOfWeek(Calendar.MONDAY);
            cal2.setFirstDayOfWeek(Calendar.MONDAY);
            cal1.setTime(new Date(time1));
            cal2.setTime(new Date(time2));
            int y = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
            // WEEK_OF_YEAR alone would match weeks with the same number in different years, so the
            // months must be adjacent. For example, time1 in December and time2 in January of the
            // next year give y = -1 with cal1's month 11, so only the week numbers decide.
            boolean yearCondition =  (y == 0 && Math.abs(cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH)) <= 1)
                            ||(y == 1 && cal2.get(Calendar.MONTH) == 11) ||
                            (y == -1 && cal1.get(Calendar.MONTH) == 11);
            return yearCondition && cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
        }
        catch (Exception e) {
            LogUtils.log(e);
            return false;
        }
    }

    // 查找时间戳所在日的凌晨零点的时间戳

    public static long searchStartTime(long mTime){
            Object[] args = {new Long(mTime)};
            ChangeQuickRedirect redirect = MTDateUtils.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, true, "41b1c51a2075ca3616966320f4b68ccd",
                    4611686018427387904L)) {
                return (Long) PatchProxy.accessDispatch(args, null, redirect, true,
                        "41b1c51a2075ca3616966320f4b68ccd");
            }

            synchronized (mYearMonthDay) {
            // Formatting to yyyy-MM-dd drops the time of day, and parsing that string back gives
            // that day's midnight in the default time zone.
            String day = mYearMonthDay.format(mTime);
            try {
                mTime = mYearMonthDay.parse(day).getTime();
            } catch (ParseException e) {
                // If parsing fails, the original timestamp is returned unchanged.
                LogUtils.d("parse date exception : " + e.getMessage());
                LogUtils.log(e);
            }
            }
        return mTime;
    }

    /**
     * 查询两个时间间隔是否满足间隔条件
     */
    public static boolean intervalOK(long former, long later, long interval){
            Object[] args = {new Long(former), new Long(later), new Long(interval)};
            ChangeQuickRedirect redirect = MTDateUtils.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, true, "724ac4f306d5931cd5c1496260d8c834",
                    4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                        "724ac4f306d5931cd5c1496260d8c834");
            }
            // The comparison is strict. For example, former 1000, later 1500 and interval 500 give
            // 500 < 500, so the result is false. If later is before former, the difference is
            // negative, so any positive interval passes.
            return later - former < interval;
    }
}
