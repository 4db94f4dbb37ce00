/*
 * Writes JSON records about the inertial positioning engine's lifecycle, its per-second position,
 * passive GPS fixes and sensor hardware to the Alog channel under the tag "Megrez". The static
 * entry points each build a MegrezLogModel, fill it, and write its getJson() text, but only while
 * PID is zero. onMegrezStart flushes and clears the record cache, then starts a one-second timer
 * that calls onRunningPerSecond. onMegrezStop stops that timer. onSDKStart stores a start time,
 * and onPassiveGpsResultGot uses it to decide whether a GPS record is written at once or held in
 * the cache until the next onMegrezStart.
 */
package com.meituan.android.common.locate.megrez;

import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.model.SensorConfig;
import com.meituan.android.common.locate.megrez.library.sensor.SensorConfigProvider;
import com.meituan.android.common.locate.reporter.CollectorJarManager;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MegrezLogManager {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DefaultSt = "DefaultSt"; //默认，当传入Msg而没有传入状态的时候
    /**
     * Status labels for the RunSt field; MegStop and GpsListening are read by name below, while
     * several others are written as matching string literals.
     */
    private static final String MegStart = "MegStart";
    private static final String MegStop = "MegStop";
    private static final String Running = "Running";
    private static final String GpsListening = "GpsListening";
    private static final String SdkStart = "SdkStart";
    private static final String SdkStop = "SdkStop";
    private static final String HeartBeat = "HeartBeat";

    /**
     * Leading part of the version string that buildVersion puts in every record's Ver field.
     */
    private static final String LOG_SENSOR_SDK_VERSION = "1.3";
    private static final String LOG_TAG = "Megrez"; //日志标记
    /**
     * Labels that getMotDescription returns for the engine's motion type codes; each is written as
     * the Mot field of a Running record.
     */
    private static final String MOTION_TYPE_STR_Default = "Default";
    private static final String MOTION_TYPE_STR_Motionless = "Motionless";
    private static final String MOTION_TYPE_STR_Person = "Person";
    private static final String MOTION_TYPE_STR_Vehicle = "Vehicle";
    /**
     * Public condition texts; onSDKStop and onMegrezStop copy whatever message they receive into
     * the Con field unchanged.
     */
    public static final String TimeOut = "TimeOut";
    public static final String SensorUnComplete = "SensorUnComplete";
    public static final String InvalidTimestamp = "InvalidTimestamp";
    public static final String GpsNotLost = "GpsNotLost";
    private static final String NotOnWalking = "NotOnWalking";
    public static final String DefaultCondition = "DefaultCondition";
    /**
     * Drives onRunningPerSecond once per second between onMegrezStart and onMegrezStop; it is
     * built in the static block below.
     */
    private static TimerJob MegrezRunningRecordJob;
    /**
     * Holds passive GPS records that arrive more than five minutes after SDK start, until
     * onMegrezStart flushes and clears them.
     */
    private static LogStoreCache sLogCache;

    /**
     * Keeps the moment the SDK started so that onPassiveGpsResultGot can tell whether a fix falls
     * within the first five minutes.
     */
    private static class TimeCounter{
      public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Milliseconds of SystemClock.elapsedRealtime, which counts from boot and ignores
         * wall-clock changes; it stays zero until onSdkStart runs.
         */
        private static long startTime ;
        private static boolean isBarometerStarted;

        static {
            // When PatchProxy.isSupport reports a replacement for this block, accessDispatch runs
            // that replacement and the default body in the else branch is skipped; every method in
            // this file opens with the same guard.
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "70d2450bb6f938fd0a68f0ddecbeef5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "70d2450bb6f938fd0a68f0ddecbeef5e", new Class[0], Void.TYPE);
            } else {
                isBarometerStarted = false;
            }
        }

        public TimeCounter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98018a875f2fc4d37d326e6703050f0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98018a875f2fc4d37d326e6703050f0c", new Class[0], Void.TYPE);
            }
        }

        public static void onSdkStart() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "76fa4e211d84c285b744c2f556b9e633", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "76fa4e211d84c285b744c2f556b9e633", new Class[0], Void.TYPE);
            } else {
                startTime = SystemClock.elapsedRealtime();
            }
        }

        /**
         * True while fewer than 300000 ms (five minutes) have passed since onSdkStart. For
         * example, a start at 10000 ms and a check at 200000 ms gives 190000, so true; a check at
         * 400000 ms gives 390000, so false. Before any start, the difference is the time since
         * boot.
         */
        public static boolean isIn5Min() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "341a69c3c82db00d3c1bda223512ceda", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "341a69c3c82db00d3c1bda223512ceda", new Class[0], Boolean.TYPE)).booleanValue();
            }
            if (SystemClock.elapsedRealtime() - startTime < 300000) {
                return true;
            }
            return false;
        }
    }

    public static int PID; // 通过该数值来判定是否有权限更新文件

    static {
        // Zero in PID is the state that lets isNeedWrite allow writes, so logging is on from class
        // load.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8083b6de50fcb824de6ab33008283dda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8083b6de50fcb824de6ab33008283dda", new Class[0], Void.TYPE);
        } else {
            PID = 0;
            // The timer runs on FakeMainThread's looper; each tick reads the current inertial
            // location and altitude from MegrezManager and hands them to onRunningPerSecond, which
            // ignores a null location.
            MegrezRunningRecordJob = new TimerJob(FakeMainThread.getInstance().getLooper()).setRunnable(new Runnable() {
              public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eee9f13f1a9ee26f9a2136837c00b7b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eee9f13f1a9ee26f9a2136837c00b7b1", new Class[0], Void.TYPE);
                    } else {
                        onRunningPerSecond(MegrezManager.getCurrentLocation(), MegrezManager.getAltitude());
                    }
                }
            }).setInterval(1000);

            // The cache is built once here with the argument 30, and onMegrezStart reuses this
            // same instance for every session.
            sLogCache = new LogStoreCache(30);
        }
    }

    /**
     * Every field and helper of this class is static, so an instance carries no state.
     */
    public MegrezLogManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd2cd589fd7a6b2ef2e2359c16027697", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd2cd589fd7a6b2ef2e2359c16027697", new Class[0], Void.TYPE);
        }
    }

    /**
     * Gate for every writing entry point except onCachedLogFlush; any nonzero PID makes them
     * return without building or writing a record.
     */
    private static boolean isNeedWrite() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a3f7c302b8b9279f1adfd10c84306099", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a3f7c302b8b9279f1adfd10c84306099", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (PID != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies "name vendor" of each configured sensor into the record, for example a name and a
     * vendor joined by one space. Each of the four sensors is skipped on its own when its config
     * is missing. The engine is only checked for null and is not otherwise read.
     */
    private static void fillSensorInfo2Log(Engine engine, MegrezLogModel log) {
        if (PatchProxy.isSupport(new Object[]{engine, log}, null, changeQuickRedirect, true, "005ebd27664bff978e42042440661e98", 4611686018427387904L, new Class[]{Engine.class, MegrezLogModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, log}, null, changeQuickRedirect, true, "005ebd27664bff978e42042440661e98", new Class[]{Engine.class, MegrezLogModel.class}, Void.TYPE);
        } else if (engine != null && log != null) {
            // The provider's keys map to sensors as follows: 0 is the accelerometer, 1 the
            // magnetic sensor, 2 the gyroscope and 3 the barometer; the lookups below rely on that
            // mapping.
            SparseArray<SensorConfig> sensorConfigs = SensorConfigProvider.getSensorConfigs();
            if (sensorConfigs != null) {
                SensorConfig accConfig = sensorConfigs.get(0);
                if (accConfig != null) {
                    log.Accelerometer = accConfig.name + " " + accConfig.vendor;
                }
                SensorConfig gyroConfig = sensorConfigs.get(2);
                if (gyroConfig != null) {
                    log.Gyroscope = gyroConfig.name + " " + gyroConfig.vendor;
                }
                SensorConfig magConfig = sensorConfigs.get(1);
                if (magConfig != null) {
                    log.Magnetic = magConfig.name + " " + magConfig.vendor;
                }
                SensorConfig baroConfig = sensorConfigs.get(3);
                if (baroConfig != null) {
                    log.Barometers = baroConfig.name + " " + baroConfig.vendor;
                }
            }
        }
    }

    /**
     * Writes no record; it only stamps the SDK start time that later passive GPS fixes are
     * measured against.
     */
    public static void onSDKStart(Engine engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, null, changeQuickRedirect, true, "956f3f874fa75ee8d107fed2eb93d423", 4611686018427387904L, new Class[]{Engine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, null, changeQuickRedirect, true, "956f3f874fa75ee8d107fed2eb93d423", new Class[]{Engine.class}, Void.TYPE);
        } else if (isNeedWrite()) {
            TimeCounter.onSdkStart();
        }
    }

    /**
     * An empty or null message skips the record entirely, even when an engine is given.
     */
    public static void onSDKStop(String msg, Engine engine) {
        if (PatchProxy.isSupport(new Object[]{msg, engine}, null, changeQuickRedirect, true, "85f2b7621783c025a0fbc128fe0b1a2c", 4611686018427387904L, new Class[]{String.class, Engine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, engine}, null, changeQuickRedirect, true, "85f2b7621783c025a0fbc128fe0b1a2c", new Class[]{String.class, Engine.class}, Void.TYPE);
        } else if (isNeedWrite() && !TextUtils.isEmpty(msg)) {
            MegrezLogModel log = new MegrezLogModel();
            log.RunningStatus = "SdkStop";
            log.Condition = msg;
            if (engine != null) {
                fillSensorInfo2Log(engine, log);
            }
            Alog.wRaw(LOG_TAG, log.getJson());
        }
    }

    /**
     * A null location skips the whole start sequence, including the cache flush and the timer
     * start.
     */
    public static void onMegrezStart(Location location, double direction, Engine engine) {
        if (PatchProxy.isSupport(new Object[]{location, new Double(direction), engine}, null, changeQuickRedirect, true, "c6e278488caef9f93a5863aed846a39f", 4611686018427387904L, new Class[]{Location.class, Double.TYPE, Engine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location, new Double(direction), engine}, null, changeQuickRedirect, true, "c6e278488caef9f93a5863aed846a39f", new Class[]{Location.class, Double.TYPE, Engine.class}, Void.TYPE);
        } else if (isNeedWrite() && location != null) {
            MegrezLogModel log = new MegrezLogModel();
            log.RunningStatus = "MegStart";
            log.Position = new MegrezLogModel.PositionClass();
            log.Position.Latitude = Double.valueOf(location.getLatitude());
            log.Position.Longtitude = Double.valueOf(location.getLongitude());
            // Direction is the caller's heading value, not the location's bearing.
            log.Position.Direction = Double.valueOf(direction);
            if (engine != null) {
                fillSensorInfo2Log(engine, log);
            }
            // Cached GPS records are flushed before the MegStart record is written, so they appear
            // ahead of it in the log. Any failure in the cache is only logged, and the start
            // record and timer still go ahead.
            try {
                sLogCache.flushCacheLog();
                sLogCache.clear();
            } catch (Throwable e) {
                LogUtils.log(e);
            }
            Alog.wRaw(LOG_TAG, log.getJson());
            // From here on onRunningPerSecond fires every 1000 ms until onMegrezStop stops the
            // job.
            MegrezRunningRecordJob.start();
        }
    }

    /**
     * With an empty message nothing happens, and the per-second timer keeps running.
     */
    public static void onMegrezStop(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "fd555dc748039d3bf8d69bfff84d3045", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "fd555dc748039d3bf8d69bfff84d3045", new Class[]{String.class}, Void.TYPE);
        } else if (isNeedWrite() && !TextUtils.isEmpty(msg)) {
            MegrezLogModel log = new MegrezLogModel();
            log.RunningStatus = MegStop;
            log.Condition = msg;
            // The timer is stopped before the stop record is written.
            MegrezRunningRecordJob.stop();
            Alog.wRaw(LOG_TAG, log.getJson());
        }
    }

    /**
     * Records a free-text engine message with the DefaultSt status and no position.
     */
    public static void onReceiveMegrezMsg(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "c7e5a701ef1ab278e877253e21a314e2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "c7e5a701ef1ab278e877253e21a314e2", new Class[]{String.class}, Void.TYPE);
        } else if (isNeedWrite() && !TextUtils.isEmpty(msg)) {
            MegrezLogModel log = new MegrezLogModel();
            log.RunningStatus = "DefaultSt";
            log.Message = msg;
            Alog.wRaw(LOG_TAG, log.getJson());
        }
    }

    /**
     * Called by the timer each second. It writes latitude, longitude, heading, the given altitude
     * and, when known, the motion label.
     */
    public static void onRunningPerSecond(InertialLocation inertialLocation, float alt) {
        if (PatchProxy.isSupport(new Object[]{inertialLocation, new Float(alt)}, null, changeQuickRedirect, true, "bcd2f91b78a806f4eea23e4558308f29", 4611686018427387904L, new Class[]{InertialLocation.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inertialLocation, new Float(alt)}, null, changeQuickRedirect, true, "bcd2f91b78a806f4eea23e4558308f29", new Class[]{InertialLocation.class, Float.TYPE}, Void.TYPE);
        } else if (isNeedWrite() && inertialLocation != null) {
            MegrezLogModel logModel = new MegrezLogModel();
            logModel.RunningStatus = "Running";
            logModel.Position = new MegrezLogModel.PositionClass();

            logModel.Position.Latitude = inertialLocation.getLatitude();
            logModel.Position.Longtitude = inertialLocation.getLongtitude();
            logModel.Position.Direction = inertialLocation.getHeading();
            logModel.Position.Alt = alt;
            // A motion type of -1 leaves Mot null, and getJson then omits the Mot key.
            if (inertialLocation.getMotionType() != -1) {
                logModel.Position.Mot = getMotDescription(inertialLocation.getMotionType());
            }

            Alog.wRaw(LOG_TAG, logModel.getJson());
        }
    }

    /**
     * Maps motion codes to labels: 0 gives Motionless, 1 Person and 2 Vehicle. Code 3 and any
     * other value give Default.
     */
    private static String getMotDescription(int motType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(motType)}, null, changeQuickRedirect, true, "5b31078c9e7db0c32ed4ab8c4a4fc73f", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(motType)}, null, changeQuickRedirect, true, "5b31078c9e7db0c32ed4ab8c4a4fc73f", new Class[]{Integer.TYPE}, String.class);
        }
        switch (motType) {
            case 0:
                return MOTION_TYPE_STR_Motionless;
            case 1:
                return MOTION_TYPE_STR_Person;
            case 2:
                return MOTION_TYPE_STR_Vehicle;
            case 3:
                return MOTION_TYPE_STR_Default;
            default:
                return MOTION_TYPE_STR_Default;
        }
    }

    /**
     * Writes the given record as it is, with no PID check and no null check.
     */
    public static void onCachedLogFlush(MegrezLogModel logModel) {
        if (PatchProxy.isSupport(new Object[]{logModel}, null, changeQuickRedirect, true, "c30ea22ac546c00d8f7ab543a04c253b", 4611686018427387904L, new Class[]{MegrezLogModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logModel}, null, changeQuickRedirect, true, "c30ea22ac546c00d8f7ab543a04c253b", new Class[]{MegrezLogModel.class}, Void.TYPE);
        } else {
            Alog.wRaw(LOG_TAG, logModel.getJson());
        }
    }

    /**
     * Uses the fix's bearing as direction and its speed as Vel. Altitude and motion are left
     * empty.
     */
    public static void onPassiveGpsResultGot(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, true, "ed71785c269af2bc6871884ba11509f1", 4611686018427387904L, new Class[]{Location.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, true, "ed71785c269af2bc6871884ba11509f1", new Class[]{Location.class}, Void.TYPE);
        } else if (isNeedWrite() && location != null) {
            MegrezLogModel log = new MegrezLogModel();
            log.RunningStatus = GpsListening;
            log.Position = new MegrezLogModel.PositionClass();
            log.Position.Latitude = Double.valueOf(location.getLatitude());
            log.Position.Longtitude = Double.valueOf(location.getLongitude());
            log.Position.Direction = Double.valueOf((double) location.getBearing());
            log.Position.Vel = Float.valueOf(location.getSpeed());
            // Within five minutes of SDK start the fix is written at once; after that it goes to
            // sLogCache, and the next onMegrezStart writes it out.
            if (TimeCounter.isIn5Min()) {
                Alog.wRaw(LOG_TAG, log.getJson());
            } else {
                sLogCache.add(log);
            }
        }
    }

    /**
     * One log record. Fields left null are dropped from the JSON, so each entry point sets only
     * the fields that matter to its status.
     */
    static class MegrezLogModel {
      public static ChangeQuickRedirect changeQuickRedirect;
        public String RunningStatus;

        public PositionClass Position;
        public String Accelerometer;
        public String Magnetic;
        public String Gyroscope;
        public String Barometers;
        public String Condition;
        public String Message;
        public String time;

        /**
         * Static and rewritten by every constructor call, so all records share the most recently
         * built version string.
         */
        public static String logSensorSdkVersion;

        /**
         * Boxed numeric types let a field stay null, so unset values such as Alt on GPS records
         * never reach the JSON.
         */
        public static class PositionClass {
          public static ChangeQuickRedirect changeQuickRedirect;
            public Double Latitude;
            public Double Longtitude;
            public Double Direction;
            public Float Vel;
            public Float Alt;
            public String Mot;
        }

        public MegrezLogModel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f668d7025b6212441627eaa21683a8d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f668d7025b6212441627eaa21683a8d7", new Class[0], Void.TYPE);
                return;
            }
            // The version is rebuilt from MegrezManager on each construction, so a change in the
            // loaded library version shows up in the next record.
            logSensorSdkVersion = buildVersion();
            try {
                // Stamps creation time as year-month-day hour:minute:second in the device's time
                // zone. If formatting throws, time stays null and Time is left out of the JSON.
                this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            } catch (Throwable e) {
                this.time = null;
            }
        }

        private String buildVersion() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc287ee699b57b1f85bbf2fe7a08ecca", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc287ee699b57b1f85bbf2fe7a08ecca", new Class[0], String.class);
            } else {
                // Joins the version prefix, the fixed text ".1.5." and MegrezManager's library
                // version, giving "1.3.1.5." followed by that version.
                return LOG_SENSOR_SDK_VERSION + ".1.5." + MegrezManager.getSoVersion();
            }
        }

        /**
         * Builds the JSON with short keys. Time, Ver and CoVer appear on every record when they
         * are non-null, and the other keys only when set.
         */
        public String getJson() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c19f4e2266c9142b70a41e12d9bd6f2", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c19f4e2266c9142b70a41e12d9bd6f2", new Class[0], String.class);
            }
            JSONObject json = new JSONObject();
            try {
                // putOpt silently skips null values, which is what keeps unset fields out of the
                // output.
                json.putOpt("Time", this.time);
                json.putOpt("Ver", logSensorSdkVersion);
                json.putOpt("CoVer", CollectorJarManager.getCollectVersion());
                json.putOpt("RunSt", this.RunningStatus);
                json.putOpt("Acc", this.Accelerometer);
                json.putOpt("Gyr", this.Gyroscope);
                json.putOpt("Mag", this.Magnetic);
                json.putOpt("Baro", this.Barometers);
                json.putOpt("Con", this.Condition);
                json.putOpt("Mes", this.Message);
                // Pos is added only when a position was set. Mot sits beside Pos at the top level,
                // not inside it.
                if (this.Position != null) {
                    JSONObject pos = new JSONObject();
                    pos.putOpt("Lat", this.Position.Latitude);
                    pos.putOpt("Lng", this.Position.Longtitude);
                    pos.putOpt("Dir", this.Position.Direction);
                    pos.putOpt("Alt", this.Position.Alt);
                    pos.putOpt("Vel", this.Position.Vel);
                    json.putOpt("Pos", pos);
                    json.putOpt("Mot", this.Position.Mot);
                }
                return json.toString();
            } catch (JSONException e) {
                LogUtils.log(getClass(), e);
                return null;
            }
        }
    }
}
