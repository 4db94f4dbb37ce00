package com.meituan.android.common.horn;

import android.content.Context;

import java.util.Map;

/**
 * Polls config types: each type's callback runs on the alarm ticks of its poll interval.
 */
final class HornScheduleService {
    private static volatile HornScheduleService instance;
    private final Context context;

    private HornScheduleService(Context context) {
        this.context = context;
    }

    static synchronized HornScheduleService getInstance(Context context) {
        if (instance == null) {
            instance = new HornScheduleService(context);
        }
        return instance;
    }

    void optPollCallback(final String type, final MsgCallback callback) {
        HornAlarmManager.getInstance(context).registerTask(type, new PollCallback() {
            @Override
            public void onPoll(int code, String message, Map<String, Object> extras) {
                callback.MsgArrives(code, type, extras);
            }
        });
    }
}
