/*
 * Resolves the current process name once and caches it in a static field. It tries the
 * ActivityManager running-process list matched by pid, then the first argument in
 * /proc/<pid>/cmdline, then a random UUID. Colons in a real name become underscores. Because every
 * path yields a non-empty string, the first result is kept for the life of the process.
 */
package com.meituan.robust.assistant;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

public class ProcessUtils {

    /**
     * Empty means not yet resolved. getCurrentProcessName fills it on first use.
     */
    private static String processName = "";

    private static String obtainProcessName(Context context) {
        String processName = getProcessNameByPid(context);
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameByFile();
        }
        if (TextUtils.isEmpty(processName)) {
            // Neither lookup found a name. A random UUID keeps the result non-empty but differs on
            // every process start.
            processName = UUID.randomUUID().toString();
        } else {
            // For example "com.app:push" becomes "com.app_push".
            processName = processName.replace(":","_");
        }
        return processName;
    }

    /**
     * 通过pid获取进程名字
     *
     * @param context
     * @return
     */
    private static String getProcessNameByPid(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; the method then falls through and returns "".
        if (processInfoList != null) {

            for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                // The first entry whose pid matches wins. With no match the method returns "", so
                // the caller falls back to the cmdline file.
                if (process.pid == pid) {
                    processName = process.processName;
                    return processName;
                }
            }
        }

        return processName;
    }

    /**
     * 通过读取/proc/pid/cmdline文件的方式，来获取当前进程名称
     *
     * @return
     */
    private static String getProcessNameByFile() {
        // The path and name of the pseudo-file for the cmdline, if available
        String cmdlineFile = "/proc/" + android.os.Process.myPid() + "/cmdline";
        BufferedReader reader = null;
        String processName = null;
        try {
            // ISO-8859-1 maps each byte to exactly one char, so reading byte by byte cannot fail
            // on decoding.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile), "iso-8859-1"));
            int c;
            StringBuilder processNameBuilder = new StringBuilder();
            // Stops at end of stream (-1) or at the first NUL byte. cmdline separates arguments
            // with NUL, so only the first argument is collected.
            while ((c = reader.read()) > 0) {
                processNameBuilder.append((char) c);
            }

            processName = processNameBuilder.toString();
        } catch (UnsupportedEncodingException e) {
        } catch (FileNotFoundException e) {
        } catch (Throwable e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // Null after any failure, which TextUtils.isEmpty in the caller treats like an empty name.
        return processName;
    }

    /**
     * 获取当前进程名称
     *
     * @param context
     * @return
     */
    public static String getCurrentProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = obtainProcessName(context);
        }
        return processName;
    }

}
