/*
 * Drives periodic polling for registered modules from one repeating system alarm. The first
 * getInstance call builds the singleton, which registers a receiver for POLL_ACTION, captures the
 * shared HornConfigManager and schedules a wakeup alarm that broadcasts that action. Modules add a
 * PollTask to a static concurrent map through registerTask. On each broadcast the receiver holds a
 * wake lock, skips the round if push work is active, and otherwise ticks every task, firing its
 * callback after the configured number of ticks. Each method first defers to a PatchProxy redirect
 * when one is installed.
 */
package com.meituan.android.common.horn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.sharkpush.SharkPushStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HornAlarmManager {
    public static ChangeQuickRedirect changeRedirect;
    private static final String POLL_ACTION = "com.meituan.android.common.horn.horn_poll";
    /**
     * Keyed by module name and shared by all instances. As a ConcurrentHashMap it can be iterated
     * in onReceive while registerTask inserts, without ConcurrentModificationException. It rejects
     * null keys and values, which registerTask screens out.
     */
    private static final Map<String, PollTask> tasks;
    private static volatile HornAlarmManager instance;
    /**
     * Assigned in the constructor before the alarm is scheduled, so the first broadcast already
     * finds it set; it stays null until an instance exists.
     */
    private static HornConfigManager configManager;

    private Context context;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "319e5702f0d09d28da66978d79175d74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "319e5702f0d09d28da66978d79175d74", new Class[0], Void.TYPE);
            // The patch handles initialization; the task map stays unset.
            tasks = null;
        } else {
            tasks = new ConcurrentHashMap<>();
        }
    }

    public HornAlarmManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "1eef788c15fa324834b08085e44f677a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "1eef788c15fa324834b08085e44f677a", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
            // Order matters: the receiver is registered and configManager captured before
            // setRepeating, whose first trigger is the current elapsed time, so the alarm may fire
            // at once.
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            AlarmReceiver alarmReceiver = new AlarmReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(POLL_ACTION);
            context.registerReceiver(alarmReceiver, intentFilter);
            configManager = HornConfigManager.getInstance(this.context, null);
            Intent i = new Intent(POLL_ACTION);
            // With request code 0 and an equal intent, getBroadcast hands back an existing
            // matching PendingIntent rather than a distinct one.
            PendingIntent pi = PendingIntent.getBroadcast(this.context, 0, i, 0);
            // Fires the poll broadcast once a minute
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 60000, pi);
        }
    }

    /**
     * Ignores a null callback or an empty name. Registering an existing name replaces its task,
     * which restarts that task's counter at zero. Any Throwable from the insert is swallowed, so
     * the caller gets no error.
     */
    public void registerTask(String moduleName, PollCallback callback) {
        if (PatchProxy.isSupport(new Object[]{moduleName, callback}, this, changeRedirect, false, "7ff2724ebaa422a4c096ebaf0b5fae2f", 4611686018427387904L, new Class[]{String.class, PollCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, callback}, this, changeRedirect, false, "7ff2724ebaa422a4c096ebaf0b5fae2f", new Class[]{String.class, PollCallback.class}, Void.TYPE);
            return;
        }
        try {
            if (callback != null && !TextUtils.isEmpty(moduleName)) {
                tasks.put(moduleName, new PollTask(moduleName, callback));
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Lazy singleton guarded by the class lock; only the context from the first call is kept, and
     * later contexts are ignored.
     */
    public static synchronized HornAlarmManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, "525e575bbbc3a5c4dce4e26a563e80d0", 4611686018427387904L, new Class[]{Context.class}, HornAlarmManager.class)) {
            return (HornAlarmManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, "525e575bbbc3a5c4dce4e26a563e80d0", new Class[]{Context.class}, HornAlarmManager.class);
        }
        if (instance == null) {
            instance = new HornAlarmManager(context);
        }
        return instance;
    }

    /**
     * Non-static so it can reach the outer instance's context through getContext when creating its
     * wake lock.
     */
    private class AlarmReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeRedirect;
        private PowerManager.WakeLock wakeLock;

        public AlarmReceiver() {
            if (PatchProxy.isSupport(new Object[]{HornAlarmManager.this}, this, changeRedirect, false, "db45d345f42a8f48f70c11bc75341cb9", 4611686018427387904L, new Class[]{HornAlarmManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{HornAlarmManager.this}, this, changeRedirect, false, "db45d345f42a8f48f70c11bc75341cb9", new Class[]{HornAlarmManager.class}, Void.TYPE);
            }
        }

        /**
         * The body sits in try/finally, so the wake lock taken first is released on every exit.
         * That includes the early return when the push count is positive and any Throwable, which
         * is printed rather than rethrown.
         */
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeRedirect, false, "c6c19a366a127348862dd874d7e49a1c", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeRedirect, false, "c6c19a366a127348862dd874d7e49a1c", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            try {
                acquireWakeLock();
                if (intent != null) {
                    HornLogger.debug("HORN_DEBUG", "action:" + intent.getAction());
                }
                // Skip this round while the shark push status reports a positive count
                try {
                    int count = SharkPushStatus.getActiveCount();
                    if (count > 0) {
                        return;
                    }
                } catch (Exception e) {
                }
                // Each registered task is ticked once per broadcast; a task registered during this
                // loop may or may not be seen this round.
                for (Map.Entry<String, PollTask> task : (Set<Map.Entry<String, PollTask>>) HornAlarmManager.getTasks().entrySet()) {
                    task.getValue().tick();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                releaseWakeLock();
            }
        }

        /**
         * The lock is created once per receiver and acquired only when not already held. So there
         * is at most one outstanding acquire, and the single release in onReceive frees it.
         */
        private void acquireWakeLock() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a0a20efe1114c0a5c313dda11b596138", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a0a20efe1114c0a5c313dda11b596138", new Class[0], Void.TYPE);
                return;
            }
            if (this.wakeLock == null) {
                this.wakeLock = ((PowerManager) HornAlarmManager.getContext(HornAlarmManager.this).getSystemService("power")).newWakeLock(1, "PushService");
            }
            if (!this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            }
        }

        private void releaseWakeLock() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "fd6a8b1b9980220a5896335ea4a404ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "fd6a8b1b9980220a5896335ea4a404ae", new Class[0], Void.TYPE);
            } else if (this.wakeLock != null && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        }
    }

    private static class PollTask {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Counts alarm broadcasts since this task's last callback.
         */
        private int counter;
        private String key;
        private PollCallback callback;

        public PollTask(String key, PollCallback callback) {
            if (PatchProxy.isSupport(new Object[]{key, callback}, this, changeRedirect, false, "6afb43333618bcdacaade74baaaf2b9c", 4611686018427387904L, new Class[]{String.class, PollCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{key, callback}, this, changeRedirect, false, "6afb43333618bcdacaade74baaaf2b9c", new Class[]{String.class, PollCallback.class}, Void.TYPE);
                return;
            }
            this.counter = 0;
            this.key = key;
            this.callback = callback;
        }

        // Invokes the callback once every configured number of alarm ticks.
        public void tick() {
            int time;
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "13b666a2ccc8276752840b6ca7701769", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "13b666a2ccc8276752840b6ca7701769", new Class[0], Void.TYPE);
                return;
            }
            // A non-positive interval disables the task without advancing its counter. With
            // interval 3, ticks 1, 2 and 3 bring the counter to 3, the callback fires and the
            // counter resets to 0, so with one-minute alarms it runs about every three minutes.
            // Because the check is >=, lowering the interval below the current count fires on the
            // next tick.
            if ((time = HornAlarmManager.getConfigManager().getPollInterval(this.key)) <= 0) {
                return;
            }
            this.counter++;
            if (this.counter >= time) {
                this.counter = 0;
                if (this.callback != null) {
                    // The callback always receives code 0, an empty string and a new empty map.
                    this.callback.onPoll(0, "", new HashMap());
                }
            }
        }
    }

    /**
     * Static accessor that lets AlarmReceiver read an instance's private context.
     */
    public static Context getContext(HornAlarmManager x0) {
        return x0.context;
    }

    /**
     * Returns the live task map, not a copy, as a raw Map that onReceive casts back to its entry
     * type.
     */
    public static Map getTasks() {
        return tasks;
    }

    public static HornConfigManager getConfigManager() {
        return configManager;
    }
}
