/*
 * Holds process-wide debug state in a lazily created singleton: whether offline debug is on,
 * whether the flag file has been checked, and an optional AB group override. startCheck schedules
 * the file check on the IO pool unless it has already succeeded. The debug queries combine the
 * stored flags with the remote kill switch and the internal-test flag, and the group override is
 * accepted only while debug is allowed.
 */
package com.sankuai.ehcore.debug;

import android.content.Context;
import android.os.Environment;

import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.Logger;
import com.sankuai.ehcore.util.AppUtils;
import com.sankuai.ehcore.util.thread.TaskRunner;
import com.sankuai.ehcore.util.thread.ThreadPoolManager;

import java.io.File;

public class DebugManager {

    private boolean offlineDebugOpen;
    private boolean debugForced;
    /**
     * -1 means no override, so getBucket derives the bucket from the device uuid instead.
     */
    private int abGroup;

    private DebugManager() {
        checked = false;
        abGroup = -1;
    }

    private boolean checked;

    public void startCheck(Context context) {
        if (isChecked()) {
            return;
        }
        ThreadPoolManager.getInstance().executeIo(new TaskRunner(DebugCheckTask.create(this)));
    }

    public static void checkOfflineFlag(DebugManager manager) {
        try {
            // Offline debug is switched on by the presence of this file in external storage.
            File offlineTriggerFile = new File(Environment.getExternalStorageDirectory().getPath(), "ehdebug666888");
            manager.offlineDebugOpen = offlineTriggerFile.exists();
            // Set only after the existence test returns, so a failed check leaves startCheck free
            // to schedule another.
            manager.checked = true;

            if (manager.offlineDebugOpen) {
                Logger.log("eh offline debug open");
            }

        } catch (Exception e) {
            // Any failure while reading storage leaves offline debug off.
            manager.offlineDebugOpen = false;
            Logger.error(e.getMessage());
        }
    }

    private boolean isChecked() {
        return this.checked;
    }

    public static class SingletonHolder {
        public static DebugManager instance = new DebugManager();
    }

    public static DebugManager getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isDebugEnabled() {
        // The remote config switch overrides both local flags.
        if (HornConfig.isDebugDisabled()) return false;
        return offlineDebugOpen || debugForced;
    }

    public boolean isDebugAllowed() {
        return isDebugEnabled() || AppUtils.isInternalTest();
    }

    public int getBucket() {
        if (abGroup != -1) return abGroup;
        // Masking off the sign bit keeps the hash non-negative, giving a bucket in 0..99; for
        // example a hash of -5 becomes 2147483643, which is bucket 43.
        return (AppUtils.getUuid().hashCode() & 0x7FFFFFFF) % 100;
    }

    public boolean setAbGroup(int g) {
        if (isDebugAllowed()) {
            abGroup = g;
            return true;
        }
        return false;
    }
}
