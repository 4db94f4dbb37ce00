/*
 * Schedules a one-shot wakeup broadcast to LocationInfoReceiver, timed as elapsed realtime plus a
 * configured interval, but only while enable_report is true in the config preferences. updateAlarm
 * first cancels the alarm it set last, held in a static PendingIntent, and only then decides
 * whether to set a new one, so repeated calls replace the alarm rather than stacking them.
 * getElapsedRealtime supplies the clock base for that computation.
 */
package com.meituan.android.common.locate.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles alarm for background report.
 */
public class BackgroudAlarmManager {
    private static final int ALARMPENDINGID = 110;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept across calls so the next updateAlarm can cancel it; stays null until the first
     * successful schedule.
     */
    private static PendingIntent pendingIntent = null;

    /**
     * Returns SystemClock.elapsedRealtime unless redirected; this clock keeps counting through
     * deep sleep and matches the ELAPSED_REALTIME_WAKEUP alarm type used below.
     */
    public static long getElapsedRealtime() {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{},null, changeQuickRedirect, true, 7173)){
            return ((Long)PatchProxy.accessDispatch(new Object[]{},null, changeQuickRedirect, true, 7173)).longValue();
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    public static void updateAlarm(Context context) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{context},null, changeQuickRedirect, true, 7174)){
            PatchProxy.accessDispatchVoid(new Object[]{context},null, changeQuickRedirect, true, 7174);
            return;
        }
        if (context == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm context null");
            return;
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling comes before the config checks, so a call with no preferences or with
        // reporting disabled still clears any alarm set earlier.
        if (pendingIntent != null) {
            try {
                alarm.cancel(pendingIntent);
            } catch (Throwable e) {
                LogUtils.log(BackgroudAlarmManager.class, e);
            }
        }
        if(sharedPreferences==null){
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences null");
            return;
        } else if (sharedPreferences.getBoolean("enable_report", false) == false) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) " + sharedPreferences.getBoolean("enable_report", false));
            return;
        }
        long current_time = getElapsedRealtime();
        Context cxt = context.getApplicationContext();
        Intent intent = new Intent(cxt, LocationInfoReceiver.class);
        intent.setAction("com.meituan.location.receiver.action.doWork");
        try {
            // The fixed request code plus FLAG_UPDATE_CURRENT make every call reuse one
            // PendingIntent identity, updating it instead of creating another.
            pendingIntent = PendingIntent.getBroadcast(context, ALARMPENDINGID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // An absent interval defaults to 0, making next_start equal to now; for example,
            // current 5000 plus interval 60000 yields 65000.
            long next_start = current_time + sharedPreferences.getLong("interval", 0);
            LogUtils.d("BackgroudAlarmManager current_time " + current_time + " next_start " + next_start);
            alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next_start, pendingIntent);

        }catch(Exception e){
            LogUtils.d("BackgroudAlarmManager exception: "+e.getMessage());
        }
    }
}
