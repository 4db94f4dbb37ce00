/*
 * Android Service that, when created, starts a background thread running CodecInitTask, and on its
 * first start with an intent fixes a static ApiConfig from the intent's "debug" extra. getConfig
 * hands out that config, or a default one before any start command has set it. It refuses binding
 * and asks the system not to restart it after being killed.
 */
package com.meituan.mmp.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.meituan.mmp.lib.config.ApiConfig;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeraService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static so getConfig works without a service instance; assigned at most once, by the first
     * onStartCommand that carries an intent.
     */
    private static ApiConfig config;

    public HeraService() {
    }

    public static ApiConfig getConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "71f984da1e070e69d4b685ac3fa42907", 4611686018427387904L)) {
            return (ApiConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "71f984da1e070e69d4b685ac3fa42907");
        }
        if (config != null)
            return config;
        // Before config is set, each call builds a new default ApiConfig without storing it, so
        // callers receive distinct objects.
        return new ApiConfig.Builder().build();
    }

    @Override
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22757d8f6a552103cd2f95b7cb0e79f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22757d8f6a552103cd2f95b7cb0e79f4");
            return;
        }
        super.onCreate();
        TraceLogger.log("HeraProcessService", "HeraProcessService onCreate");
        // the container warms up off the main thread: codecs read, network clients made
        new Thread(new CodecInitTask(this, "mmp-codec-init"), "mmp-codec-init").start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] objArr = {intent, Integer.valueOf(flags), Integer.valueOf(startId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "015071264fe2086c71955295bb152974", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "015071264fe2086c71955295bb152974")).intValue();
        }
        // A null intent is skipped, and once config exists later intents cannot change it even
        // with a different debug flag; a missing extra counts as false.
        if (config == null && intent != null) {
            boolean isDebug = intent.getBooleanExtra("debug", false);
            config = new ApiConfig.Builder().setEnabled(isDebug).build();
        }
        // START_NOT_STICKY tells the system not to recreate the service after killing its process
        // unless a new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21cf610686555a726785513387f6a52e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21cf610686555a726785513387f6a52e");
            return;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients that bind get no interface.
        return null;
    }


}
