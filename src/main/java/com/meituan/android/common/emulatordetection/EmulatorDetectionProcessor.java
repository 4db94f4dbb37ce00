package com.meituan.android.common.emulatordetection;

import android.os.Build;

import com.meituan.android.common.mtguard.MtGuard;
import com.meituan.android.common.utils.MTGuardLog;

import java.io.File;

/**
 * Emulator check. With the guard's native library loaded the native detection runs; the Java side
 * looks at the build properties and the emulator's device files. getIsEmulator is 1 for an
 * emulator, 0 otherwise; getEmulatorInfo names what matched.
 */
public class EmulatorDetectionProcessor {
    private static final String[] QEMU_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so"};
    private static volatile String emulatorInfo = null;

    public static void startDetection() {
        if (MtGuard.isAvailable()) {
            try {
                EmulatorDetectionJni.startEmulatorDetection();
            } catch (Throwable t) {
                MTGuardLog.report(t);
            }
        }
        emulatorInfo = detect();
    }

    private static String detect() {
        StringBuilder sb = new StringBuilder();
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")) {
            sb.append("fingerprint,");
        }
        if ("goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)) {
            sb.append("hardware,");
        }
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                sb.append(path).append(',');
            }
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    public static int getIsEmulator() {
        if (emulatorInfo == null) {
            startDetection();
        }
        return emulatorInfo.isEmpty() ? 0 : 1;
    }

    public static String getEmulatorInfo() {
        if (emulatorInfo == null) {
            startDetection();
        }
        return emulatorInfo.isEmpty() ? "-" : emulatorInfo;
    }
}
