package com.meituan.android.common.mtguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;
import android.provider.Settings;

import com.meituan.android.common.candy.Ok3CandyInterceptor;
import com.meituan.android.common.datacollection.DataProcessor;
import com.meituan.android.common.dfingerprint.DeviceFingerprintManager;
import com.meituan.android.common.dfingerprint.DeviceInfo;
import com.meituan.android.common.dfingerprint.FingerprintCallback;
import com.meituan.android.common.dfingerprint.c;
import com.meituan.android.common.dfingerprint.d;
import com.meituan.android.common.dfingerprint.interfaces.DataCipher;
import com.meituan.android.common.dfingerprint.interfaces.EnvChecker;
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.encryption.EncryptProcessor;
import com.meituan.android.common.mtguard.wtscore.plugin.detection.DetectionPlugin;
import com.meituan.android.common.mtguard.wtscore.plugin.detection.Env;
import com.meituan.android.common.proxydetection.ProxyDetector;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.android.common.runtimestatus.RuntimeDetectProcessor;
import com.meituan.android.common.utils.MTGuardLog;

import java.util.UUID;

/**
 * The guard SDK's entry point used by the app: start-up, the device fingerprint, the siua token
 * that goes with requests, and the native library check. Without the native library
 * ({@link #isAvailable()} false) the Java collection, encoding and signing still run; only the
 * native cipher, native checks and signature are missing.
 */
public class MtGuard {
    private static final String PREF_NAME = "mtguard";
    private static final String SECRET_KEY = "secret";

    private static volatile Context appContext;
    private static Boolean loaded;
    private static DeviceFingerprintManager dfpManager;

    /**
     * Keeps the application context, tries the native library and runs the start-up checks.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        isAvailable();
        RootDetectionProcessor.startDetection();
        EmulatorDetectionProcessor.startDetection();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Whether the native guard library is loaded; the first call tries to load it.
     */
    public static synchronized boolean isAvailable() {
        if (loaded == null) {
            try {
                System.loadLibrary("mtguard");
                loaded = Boolean.TRUE;
            } catch (Throwable t) {
                MTGuardLog.report(t);
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }

    /**
     * Per-install secret handed to the native plugins: a random id kept in the guard's preferences.
     */
    public static String getSecret() {
        Context context = appContext;
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String secret = preferences.getString(SECRET_KEY, "");
        if (secret.isEmpty()) {
            secret = UUID.randomUUID().toString();
            preferences.edit().putString(SECRET_KEY, secret).apply();
        }
        return secret;
    }

    /**
     * Asks for the device fingerprint id; the outcome goes to the callback. False when the guard
     * was not started or the request could not be queued.
     */
    public static boolean initDfp(d deviceInfo, c callback) {
        Context context = appContext;
        if (context == null || deviceInfo == null) {
            if (callback != null) {
                callback.a(-1, "mtguard is not initialized");
            }
            return false;
        }
        synchronized (MtGuard.class) {
            if (dfpManager == null) {
                dfpManager = newManager(context, deviceInfo, callback);
            }
        }
        return dfpManager.requestDfpAsync(false);
    }

    /**
     * The device fingerprint collected now ("dfp_..."), or "unknown" when it can't be built.
     */
    public static String fingerprint(d deviceInfo) {
        Context context = appContext;
        if (context == null || deviceInfo == null) {
            return "unknown";
        }
        return newManager(context, deviceInfo, null).generateDfpId();
    }

    /**
     * The siua token: the packed device and security report sent with requests.
     */
    public static byte[] siua(Context context) {
        if (context == null) {
            return null;
        }
        return DataProcessor.getPackedData(context);
    }

    public static byte[] siua() {
        return siua(appContext);
    }

    private static DeviceFingerprintManager newManager(Context context, d deviceInfo, c callback) {
        DeviceFingerprintManager manager = new DeviceFingerprintManager(context, toCallback(callback),
                toDeviceInfo(deviceInfo), new GuardEnvChecker(context), new Ok3CandyInterceptor(context));
        if (isAvailable()) {
            manager.setEncryptor(new NativeCipher(context));
        }
        return manager;
    }

    private static FingerprintCallback toCallback(final c callback) {
        return new FingerprintCallback() {
            @Override
            public void onSuccess(String dfpId, long expireTime, String msg) {
                if (callback != null) {
                    callback.a(dfpId, expireTime, msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.a(code, msg);
                }
            }
        };
    }

    private static DeviceInfo toDeviceInfo(final d info) {
        if (info instanceof DeviceInfo) {
            return (DeviceInfo) info;
        }
        return new DeviceInfo() {
            @Override
            public String dtkToken() {
                return info.b();
            }

            @Override
            public String business() {
                return info.a();
            }

            @Override
            public String dpid() {
                return info.e();
            }

            @Override
            public String magic() {
                return info.f();
            }

            @Override
            public String channel() {
                return info.c();
            }

            @Override
            public String uuid() {
                return info.d();
            }

            @Override
            public String source() {
                return info.g();
            }

            @Override
            public String optional() {
                return info.h();
            }
        };
    }

    /**
     * AES through the native library.
     */
    static class NativeCipher implements DataCipher {
        private final Context context;

        NativeCipher(Context context) {
            this.context = context;
        }

        @Override
        public byte[] encrypt(byte[] data) {
            return EncryptProcessor.encryptAES(context, data, new byte[0], "AES");
        }

        @Override
        public byte[] decrypt(byte[] data) {
            return EncryptProcessor.decryptAES(context, data, new byte[0], "AES");
        }
    }

    /**
     * The environment checks that go into the fingerprint. The runtime bits are those of
     * RuntimeDetectProcessor: 1 tampered, 4 hooked, 8 Xposed loader.
     */
    static class GuardEnvChecker implements EnvChecker {
        private final Context context;

        GuardEnvChecker(Context context) {
            this.context = context;
        }

        @Override
        public String accInfo() {
            String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            return services == null ? "" : services;
        }

        @Override
        public boolean isAccEnabled() {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
        }

        @Override
        public boolean isEmulator() {
            return EmulatorDetectionProcessor.getIsEmulator() > 0;
        }

        @Override
        public boolean isProxy() {
            return ProxyDetector.isProxy();
        }

        @Override
        public boolean isRooted() {
            return RootDetectionProcessor.getIsRoot() > 0;
        }

        @Override
        public int strategyProbe() {
            return RuntimeDetectProcessor.getIsUnsafe();
        }

        @Override
        public boolean romCheck() {
            return false;
        }

        @Override
        public int uiCounts() {
            return 0;
        }

        @Override
        public boolean sigCheck() {
            return (RuntimeDetectProcessor.getIsUnsafe() & 1) > 0;
        }

        @Override
        public boolean isSandbox() {
            return isAvailable() && DetectionPlugin.checkEnv(Env.VIRTUAL_APP) != 0;
        }

        @Override
        public boolean isHooked() {
            return (RuntimeDetectProcessor.getIsUnsafe() & 4) > 0;
        }

        @Override
        public boolean loaderCheck() {
            return (RuntimeDetectProcessor.getIsUnsafe() & 8) > 0;
        }

        @Override
        public boolean isDebugged() {
            return Debug.isDebuggerConnected();
        }
    }
}
