/*
 * Holds one inertial-positioning Engine per process in static fields, with the key methods
 * synchronized on the class. onSdkStart records the process id, removes any native library marked
 * for deletion, then calls ensureInit. ensureInit creates the engine only after several checks
 * pass in order: the config switch, the hardware flag, the native library load, the core-sensor
 * check and native engine init. Only then is the engine marked ready. start, stop,
 * getCurrentLocation and the other queries first check isReady. start and stop are
 * reference-counted, so the engine starts on the first start and stops when the last stop balances
 * it.
 */
package com.meituan.android.common.locate.megrez;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.LogInfoProvider;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.reporter.CollectorJarDownloader;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.CrashReporter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;

//megrez外层的管理者，生命周期和使用跟随Manager
public class MegrezManager {
    public static final String TAG = "MegrezManager ";
    /**
     * Set true only after initNativeEngine succeeds, so engineInstance can be non-null while this
     * is still false; isReady checks both for that reason.
     */
    private static boolean engineInitOK = false;
    private static Engine engineInstance;
    /**
     * Starts true and is cleared when the core sensors are found incomplete; nothing in this class
     * sets it back to true.
     */
    private static boolean isHardwareSupport = true;//是否有足够的传感器支持定位
    public final static String REPORT_TAG = "MegrezError";
    /**
     * Number of start calls not yet balanced by stop; the engine is touched only when it goes from
     * 0 to 1 or from 1 to 0.
     */
    private static int UseCount = 0;
    /**
     * Stays empty until a successful init reads the native version, and stays empty if that
     * version is -1.
     */
    private static String sSoVersion = "";

    public MegrezManager() {
        super();
    }

    //获取引擎实例
    public static Engine getEngineInstance() {
        return engineInstance;
    }

    //sdk启动时调用
    public synchronized static void onSdkStart(Context context, int pid) {
        MegrezLogManager.PID = pid;
        // Runs before ensureInit, so a library marked earlier is removed before updateNativeLib
        // and loadNativeLibrary run.
        MegrezNativeLibManager.deleteSoIfMarked(context);
        ensureInit(context);

    }

    //外部在任何时刻都可以调用
    public synchronized static boolean ensureInit(Context context) {

        //如果已经初始化过,不再重复初始化,返回false
        if (engineInstance != null) {
            LogUtils.d("MegrezManager has inited,won't do again");
            return false;
        }

        //如果后台配置没有开启，直接返回失败
        if (!isConfigEnableMegrez(context)) {
            LogUtils.d("MegrezManager config not enable the megrez module,won't init");
            return false;
        }

        //如果不支持该功能，直接返回失败
        if (!isHardwareSupport) {
            LogUtils.d("MegrezManager sensor not support,init failed");
            return false;
        }

        //更新本地的so库
        MegrezNativeLibManager.updateNativeLib(context);
        try {

            boolean isLoadSuccess = MegrezNativeLibManager.loadNativeLibrary(context);

            LogUtils.d("MegrezManager loadNativeLibrary state:" + isLoadSuccess);
            if (isLoadSuccess) {

                // The loaded state is set on Engine before the constructor runs.
                Engine.setNativeSoLoadedState(true);
                try {
                    // If construction throws, the error is only logged, engineInstance stays null
                    // and the method falls through to return false.
                    engineInstance = new Engine(context, FakeMainThread.getInstance().getLooper());
                } catch (Throwable e) {
                    LogUtils.log(e);
                }
                //检测到底传感器格式对不对
                if (engineInstance != null) {
                    if (engineInstance.isCoreSensorAvailable()) {
                        // When native init fails, engineInstance stays assigned and engineInitOK
                        // stays false, so isReady reports false from then on.
                        if (!engineInstance.initNativeEngine()) {
                            LogUtils.d("MegrezManager initNativeEngine failed exception");
                            return false;
                        } else {
                            refreshSoVersion(engineInstance);
                            registerSensorSDKMsgListener();//注册sdk的各种异常回调
                            MegrezLogManager.onSDKStart(engineInstance);

                            engineInitOK = true;
                            return true;
                        }
                    } else {
                        // Missing sensors still produce a start/stop pair for the log manager,
                        // with "SensorUnComplete" as the stop reason and no engine passed at
                        // start.
                        isHardwareSupport = false;
                        MegrezLogManager.onSDKStart(null);
                        MegrezLogManager.onSDKStop("SensorUnComplete", engineInstance);
                    }
                }
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
            LogUtils.log(MegrezManager.class, e);
        }
        return false;
    }

    /**
     * Maps the native version to text, e.g. 3 becomes "3" and -1 becomes "". It does nothing when
     * the engine is null.
     */
    private static void refreshSoVersion(Engine engine) {
        if (engine != null) {
            int soVer = Engine.getNativeSoVersion();
            if (soVer == -1) {
                sSoVersion = "";
            } else {
                sSoVersion = String.valueOf(soVer);
            }
            LogUtils.d("MegrezManager so ver:" + sSoVersion);
        }
    }

    public static String getSoVersion() {
        return sSoVersion;
    }


    public static void addMegrezErrorListener(Object listener) {
        ErrorProvider.addListener(listener);
    }

    public static void removeMegrezErrorListener(Object listener) {
        ErrorProvider.removeListener(listener);
    }


    private static void registerSensorSDKMsgListener() {
        // Native log messages are posted to the FakeMainThread looper, so MegrezLogManager handles
        // them there and not on the callback's thread. This runs only on the successful init path,
        // which can happen once per process.
        LogInfoProvider.addListener(new LogInfoProvider.Listener() {
            @Override
            public void onNewInfoGot(final String msg) {
                FakeMainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        MegrezLogManager.onReceiveMegrezMsg(msg);
                    }
                });
            }
        });
    }

    //通过后台配置决定是否初始化该模块
    private static boolean isConfigEnableMegrez(Context context) {
        SharedPreferences sharedPreferences;
        sharedPreferences = ConfigCenter.getConfigSharePreference(context);

        //主进程，或配置允许子进程使用时，才读取开关
        if (ProcessInfoProvider.getInstance(context).isInMainProcess() ||
                sharedPreferences.getBoolean("enable_subprocess_megrez", false))
        {
            boolean enable = sharedPreferences.getBoolean("enable_megrez_1", false);
            LogUtils.d("is megrez enable by config:" + enable);
            return enable;
        } else {
            return false;
        }
    }


    //获取当前megrez 的运行状态

    public synchronized static boolean isReady() {
        // All three conditions must hold, e.g. an engine whose sensors were incomplete fails the
        // hardware check.
        if (engineInstance == null) {
            return false;
        } else if (!engineInitOK) {
            return false;
        } else if (!isHardwareSupport) {
            return false;
        } else {
            return true;
        }
    }

    //test
    public synchronized static void test() {
        // Fixed seed position at latitude 50, longitude 50 and bearing 0, with altitude 0 and
        // input type 1.
        Location gps = new Location("inert");// 最初的GPS强制输入
        gps.setLatitude(50);
        gps.setLongitude(50);
        gps.setBearing((float) 0.0);
        start(gps, 0, 1);
    }

    //开始定位
    public synchronized static boolean start(Location inputGps, double inputAltitude, int inputType) {

        if (!isReady()) {
            return false;
        }


        LogUtils.d("MegrezManager start");
        // If two callers start, the first gets the engine's result, while the second raises the
        // count to 2 and gets false even though the engine is running. A false return therefore
        // does not always mean failure.
        UseCount++;
        LogUtils.d("MegrezManager useCount" + UseCount);

        if (UseCount == 1) {
            MegrezLogManager.onMegrezStart(inputGps, inputAltitude, engineInstance);
            try {
                return engineInstance.start(inputGps, inputAltitude, inputType);
            } catch (Throwable e) {
                LogUtils.log(MegrezManager.class, e);
                LogUtils.d("MegrezManager engineInstance start");
            }
        }
        // Also reached when engine start threw; the count stays raised, so a matching stop is
        // still needed.
        return false;
    }

    public synchronized static boolean stop(String trace) {
        if (!isReady()) {
            return false;
        }
        // Keeps the count from going negative when stop is called more often than start.
        if (UseCount == 0) {
            LogUtils.d("MegrezManager stop exception:usecount is 0,cannot stop");
            return false;
        }

        LogUtils.d("MegrezManager stop");
        UseCount--;
        LogUtils.d("MegrezManager useCount" + UseCount);

        if (UseCount == 0) {
            MegrezLogManager.onMegrezStop(trace);
            try {
                engineInstance.stop();
            } catch (Throwable e) {
                CrashReporter.report(e);
                LogUtils.log(MegrezManager.class, e);
            }

            LogUtils.d("MegrezManager engineInstance stop");
        }

        // Returns true for every accepted decrement, including when other users keep the engine
        // running.
        return true;
    }

    /**
     * Returns null when not ready, when the engine has no location, or when the engine call
     * throws.
     */
    public synchronized static InertialLocation getCurrentLocation() {

        if (!isReady()) {
            return null;
        }

        LogUtils.d("MegrezManager getCurrentLocation");
        InertialLocation megrezRB = null;
        try {
            megrezRB = engineInstance.getLocation();
            if (megrezRB == null) {
                LogUtils.d("MegrezManager getCurrentLocation is null");
            } else {
                LogUtils.d("MegrezManager getCurrentLocation:" + megrezRB.getLatitude() + "," + megrezRB.getLongtitude());
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
            LogUtils.log(MegrezManager.class, e);
        }
        return megrezRB;
    }

    /**
     * Not synchronized itself, but isReady is. The Location must be non-null, because its
     * coordinates are read for the log.
     */
    public static void onPassiveGpsGot(Location arg) {
        if (!isReady()) {
            return;
        }

        LogUtils.d("MegrezManager onPassiveGpsGot:" + arg.getLatitude() + "," + arg.getLongitude());
        MegrezLogManager.onPassiveGpsResultGot(arg);
    }

    /**
     * A 0 return can mean either that the module is not ready or that the engine reported 0.
     */
    public static float getAltitude() {
        if (!isReady()) {
            return 0;
        }

        float altitude = engineInstance.getAltitude();
        LogUtils.d("MegrezManager getAltitude:" + altitude);
        return altitude;
    }

}
