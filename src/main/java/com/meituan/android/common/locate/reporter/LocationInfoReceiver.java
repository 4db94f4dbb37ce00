package com.meituan.android.common.locate.reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.common.locate.util.LogUtils;

/**
 * The background report alarm: each "doWork" runs the report and sets the next alarm (the alarm
 * is one-shot).
 */
public class LocationInfoReceiver extends BroadcastReceiver {
    public static final String ACTION_DO_WORK = "com.meituan.location.receiver.action.doWork";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_DO_WORK.equals(intent.getAction())) {
            return;
        }
        LogUtils.d("LocationInfoReceiver doWork");
        BackgroudAlarmManager.updateAlarm(context);
    }
}
