package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.uuid.ProcessUtils;

/**
 * This process's name, also in a form safe for a directory name (one dir per process).
 */
public class ProcessInfoProvider {
    private static volatile ProcessInfoProvider sInstance;
    private final String processName;
    private final boolean mainProcess;

    private ProcessInfoProvider(Context context) {
        String name = ProcessUtils.getCurrentProcessName(context);
        processName = TextUtils.isEmpty(name) ? context.getPackageName() : name;
        mainProcess = ProcessUtils.isMainProcess(context);
    }

    public static ProcessInfoProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ProcessInfoProvider.class) {
                if (sInstance == null) {
                    sInstance = new ProcessInfoProvider(context);
                }
            }
        }
        return sInstance;
    }

    public String getProcessName() {
        return processName;
    }

    /** The process name with every character other than letters, digits, '.' and '_' as '_'. */
    public String getDirSafeProcessName() {
        return processName.replaceAll("[^A-Za-z0-9._]", "_");
    }

    public boolean isInMainProcess() {
        return mainProcess;
    }
}
