/*
 * Builds a device report for a security SDK in two forms. One form is an AES-encrypted JSON
 * envelope of detector results. The other is a long text report handed to native code for packing.
 * For the text report, buildReport registers a BatteryReceiver that writes battery readings into
 * the instance's four battery fields. It then calls the section builders in a fixed order, joins
 * their outputs with "}}", and unregisters the receiver. Inside each section, fields are separated
 * by '|'. Missing values are written as "null" and later turned into "-", or written as "-"
 * directly.
 */
package com.meituan.android.common.datacollection;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.android.common.crypto.SettingItemData;
import com.meituan.android.common.proxydetection.ProxyDetector;
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.android.common.runtimestatus.RuntimeDetectProcessor;
import com.meituan.android.common.utils.mtguard.MTGLog.UploadEntitiesAction;
import com.meituan.android.common.dfingerprint.utils.PermissionUtils;
import com.meituan.android.common.utils.mtguard.MTGSdkInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Collects device, hardware, telephony, battery, security, app and network facts. Two static entry
 * points, buildEncryptedReport and getPackedData, are its public outputs; the rest are helpers and
 * the battery update hooks.
 */
public class DataProcessor {
    /**
     * Every method first asks PatchProxy whether this redirect supplies a replacement. If it does,
     * the call is dispatched there and its result returned. Otherwise the body below runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Placeholder text for unknown values. buildReport replaces every occurrence of this text with
     * "-" in the finished report.
     */
    private static final String nullValue = "null";
    private static final String osName = "Android";
    private static final String sdkVersion = "2.5.5";
    /**
     * The battery fields are filled only through the setters called by BatteryReceiver.
     * getBatteryState reads them back.
     */
    private int batteryLevel;
    private int batteryScale;
    private int charging;
    private int usbCharging;

    /**
     * Listens for the battery-changed broadcast and copies level, scale, charging and USB-charging
     * flags into the owning processor. It keeps its own copy of the last raw values.
     */
    class BatteryReceiver extends BroadcastReceiver {
        public ChangeQuickRedirect patchRedirect;
        private DataProcessor processor;
        private int level;
        private int plugged;
        private int scale;
        private int status;

        /**
         * The defaults match the processor's own: level 0, scale 100, no plug. A status of -1
         * means no broadcast has been seen yet.
         */
        public BatteryReceiver(DataProcessor processor2) {
            if (!PatchProxy.isSupport(new Object[]{DataProcessor.this, processor2}, this, patchRedirect, false, "b888a96560bd3ff8d6944b2289a582a7", 4611686018427387904L, new Class[]{DataProcessor.class, DataProcessor.class}, Void.TYPE)) {
                this.processor = null;
                this.level = 0;
                this.scale = 100;
                this.status = -1;
                this.plugged = 0;
                this.processor = processor2;
            } else {
                PatchProxy.accessDispatch(new Object[]{DataProcessor.this, processor2}, this, patchRedirect, false, "b888a96560bd3ff8d6944b2289a582a7", new Class[]{DataProcessor.class, DataProcessor.class}, Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "aed1fbfcb16e44fa04e5c7484058622c", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                try {
                    // Only the battery-changed action is handled. Any exception while reading
                    // extras or updating fields is swallowed, so a bad broadcast leaves the
                    // processor's previous values in place.
                    if (intent != null && "android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                        this.level = intent.getIntExtra("level", 0);
                        this.scale = intent.getIntExtra("scale", 100);
                        this.status = intent.getIntExtra("status", -1);
                        this.plugged = intent.getIntExtra("plugged", 0);
                        DataProcessor.updateBatteryLevel(this.processor, this.level);
                        DataProcessor.updateBatteryScale(this.processor, this.scale);
                        // Charging is 1 only when status is 2 (charging) and plugged is 2 (USB) at
                        // the same time. For example, status 2 with plugged 1 (AC) gives charging
                        // 0.
                        if (this.status != 2 || this.plugged != 2) {
                            DataProcessor.updateCharging(this.processor, 0);
                        } else {
                            DataProcessor.updateCharging(this.processor, 1);
                        }
                        // USB charging depends on the plug type alone. Plugged 2 gives 1 even when
                        // status is not 2.
                        if (this.plugged == 2) {
                            DataProcessor.updateUsbCharging(this.processor, 1);
                        } else {
                            DataProcessor.updateUsbCharging(this.processor, 0);
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "aed1fbfcb16e44fa04e5c7484058622c", new Class[]{Context.class, Intent.class}, Void.TYPE);
            }
        }
    }

    /**
     * The defaults give a 0 percent battery reading if no broadcast arrives. Scale starts at 100
     * so getBatteryState's division (0*100)/100 yields 0 rather than dividing by zero.
     */
    public DataProcessor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a16b1ac363bd23e5b61c5ae1867df9b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a16b1ac363bd23e5b61c5ae1867df9b2", new Class[0], Void.TYPE);
            return;
        }
        this.batteryLevel = 0;
        this.batteryScale = 100;
        this.charging = 0;
        this.usbCharging = 0;
    }

    /**
     * The static update hooks let BatteryReceiver set a given processor's private battery fields.
     * Each one just forwards to the matching setter.
     */
    public static void updateBatteryLevel(DataProcessor processor, int level) {
        processor.setBatteryLevel(level);
    }

    public static void updateBatteryScale(DataProcessor processor, int scale) {
        processor.setBatteryScale(scale);
    }

    public static void updateCharging(DataProcessor processor, int charging) {
        processor.setCharging(charging);
    }

    public static void updateUsbCharging(DataProcessor processor, int usbCharging) {
        processor.setUsbCharging(usbCharging);
    }

    /**
     * Always returns "-". This becomes the first field of the battery section.
     */
    private String getBatteryInfo(Context context) {
        return "-";
    }

    /**
     * A null context or receiver is ignored. Any failure to register is swallowed, so buildReport
     * continues with default battery values.
     */
    private static void registerReceiverSafely(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (PatchProxy.isSupport(new Object[]{context, broadcastReceiver, intentFilter}, null, patchRedirect, true, "6a0c19ac19bf9348c9296f71e3c86e0b", 4611686018427387904L, new Class[]{Context.class, BroadcastReceiver.class, IntentFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, broadcastReceiver, intentFilter}, null, patchRedirect, true, "6a0c19ac19bf9348c9296f71e3c86e0b", new Class[]{Context.class, BroadcastReceiver.class, IntentFilter.class}, Void.TYPE);
            return;
        }
        if (context != null && broadcastReceiver != null) {
            try {
                context.registerReceiver(broadcastReceiver, intentFilter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Failures are swallowed, including the IllegalArgumentException Android throws for a receiver
     * that was never registered. This can happen here when registerReceiverSafely failed earlier.
     */
    private static void unregisterReceiverSafely(Context context, BroadcastReceiver broadcastReceiver) {
        if (PatchProxy.isSupport(new Object[]{context, broadcastReceiver}, null, patchRedirect, true, "253a1edffcd6b6df6c11aae800974bc3", 4611686018427387904L, new Class[]{Context.class, BroadcastReceiver.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, broadcastReceiver}, null, patchRedirect, true, "253a1edffcd6b6df6c11aae800974bc3", new Class[]{Context.class, BroadcastReceiver.class}, Void.TYPE);
        } else if (context != null && broadcastReceiver != null) {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns a JSON envelope whose "data" field holds the Base64 of AES-encrypted detector JSON.
     * It returns null if encryption yields nothing or anything throws; the throwable is reported
     * first. The context argument is not read.
     */
    public static String buildEncryptedReport(Context context, Map<Object, Object> map) {
        String str = null;
        if (PatchProxy.isSupport(new Object[]{context, map}, null, patchRedirect, true, "69df2b098bc890eef3bafe8ac9e168dc", 4611686018427387904L, new Class[]{Context.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, map}, null, patchRedirect, true, "69df2b098bc890eef3bafe8ac9e168dc", new Class[]{Context.class, Map.class}, String.class);
        }
        try {
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            // These five keys carry the root, emulator, runtime, malware and proxy detector
            // results. They are put into the map first so that caller entries can be layered over
            // them.
            hashMap.put("root", RootDetectionProcessor.getIsRoot());
            hashMap.put("simulator", EmulatorDetectionProcessor.getIsEmulator());
            hashMap.put("runtime", RuntimeDetectProcessor.getIsUnsafe());
            hashMap.put("malwareprocess", RootDetectionProcessor.getHasMalWare());
            hashMap.put("proxy", ProxyDetector.getProxyInfo());
            // putAll runs after the detector keys, so a caller entry with the same key, such as
            // "root", overwrites the detector result. A null map adds nothing.
            if (map != null) {
                hashMap.putAll(map);
            }
            JSONObject jSONObject = new JSONObject(hashMap);
            // The map is cleared once the JSON is built. The JSONObject holds its own entries by
            // then, so only the temporary map is emptied.
            hashMap.clear();
            // The whole detector JSON string is encrypted as one byte array. A null or empty
            // result skips the envelope and leaves the return value null.
            byte[] encrypted = SettingItemData.encrypt(jSONObject.toString().getBytes(), "aesKey".getBytes(), "AES");
            if (encrypted != null && encrypted.length != 0) {
                // Flag 0 is Base64.DEFAULT, which wraps output with line breaks. JSONObject
                // escapes them when the envelope is serialised.
                String encodeToString = Base64.encodeToString(encrypted, 0);
                hashMap2.put("sdkVersion", MTGSdkInfo.getSdkVersion());
                hashMap2.put("os", osName);
                hashMap2.put("sdkType", "mtguard");
                hashMap2.put("data", encodeToString);
                // The envelope always has four keys: sdkVersion from MTGSdkInfo, os "Android",
                // sdkType and data. The class's own sdkVersion constant is not used here.
                str = new JSONObject(hashMap2).toString();
            }
        } catch (Throwable th) {
            UploadEntitiesAction.report(th);
        }
        // str stays null on every failure path, so callers must handle a null report.
        return str;
    }

    /**
     * Builds the plain text report with a fresh processor and passes its bytes and byte length to
     * native packing. It returns whatever the native call gives back, or null after reporting any
     * throwable.
     */
    public static byte[] getPackedData(Context context) {
        byte[] bArr = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "bfefefb83dffb6573687316c6aa5608b", 4611686018427387904L, new Class[]{Context.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "bfefefb83dffb6573687316c6aa5608b", new Class[]{Context.class}, byte[].class);
        }
        // A new instance per call means battery readings from one report never carry into the
        // next.
        DataProcessor dataProcessor = new DataProcessor();
        try {
            String buildReport = dataProcessor.buildReport(dataProcessor, context);
            // The length passed is the byte length, not the character count, so multi-byte
            // characters in the report are counted correctly.
            return DataCollectionJni.packData(context, buildReport.getBytes(), buildReport.getBytes().length);
        } catch (Throwable th) {
            UploadEntitiesAction.report(th);
            return bArr;
        }
    }

    /**
     * The dataProcessor argument is the object whose battery fields the receiver updates.
     * getPackedData passes the same instance that runs this method, so getBatteryState reads those
     * fields.
     */
    private String buildReport(DataProcessor dataProcessor, Context context) {
        if (PatchProxy.isSupport(new Object[]{dataProcessor, context}, this, patchRedirect, false, "88a2634cdb2a969fc3462cba21c3cf20", 4611686018427387904L, new Class[]{DataProcessor.class, Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dataProcessor, context}, this, patchRedirect, false, "88a2634cdb2a969fc3462cba21c3cf20", new Class[]{DataProcessor.class, Context.class}, String.class);
        }
        BatteryReceiver batteryReceiver = new BatteryReceiver(dataProcessor);
        // Registering for the battery-changed action lets the receiver fill the battery fields.
        // getBatteryState reads whatever values are present when it runs.
        registerReceiverSafely(context, batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        StringBuilder sb = new StringBuilder();
        // The report starts with version "1.0" and then eight sections, each followed by "}}". If
        // a section throws, the later sections are skipped but the text built so far is kept.
        sb.append("1.0").append("}}");
        try {
            sb.append(getBuildInfo(context)).append("}}");
            sb.append(getFeatureInfo(context)).append("}}");
            sb.append(getCpuAndSensorInfo(context)).append("}}");
            sb.append(getTelephonyInfo(context)).append("}}");
            sb.append(getBatteryState(context)).append("}}");
            sb.append(getSecurityStatus()).append("}}");
            sb.append(getAppInfo(context)).append("}}");
            sb.append(getNetworkInfo(context)).append("}}");
        } catch (Exception e) {
        }
        // Runs after the try block whether or not a section failed, so the receiver is not left
        // registered after a caught exception.
        unregisterReceiverSafely(context, batteryReceiver);
        // replaceAll treats "null" as a regex and replaces every occurrence, including inside
        // longer values. For example, "null|nullx" becomes "-|-x".
        return sb.toString().replaceAll(nullValue, "-");
    }

    /**
     * Sixteen Build and locale fields, each followed by '|', then a native hardware property with
     * no trailing separator. A null Build value appears as "null" until buildReport rewrites it.
     */
    private String getBuildInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "52ce01b0491a5e9236d3a6637e63bec8", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "52ce01b0491a5e9236d3a6637e63bec8", new Class[]{Context.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BOARD).append('|');
        sb.append(Build.BRAND).append('|');
        sb.append(Build.PRODUCT).append('|');
        sb.append(Build.DEVICE).append('|');
        sb.append(Build.ID).append('|');
        // Language and country come from the resources' configuration locale. For a US English
        // setup these are "en" and "US".
        sb.append(context.getResources().getConfiguration().locale.getLanguage()).append('|');
        sb.append(context.getResources().getConfiguration().locale.getCountry()).append('|');
        sb.append(Build.MANUFACTURER).append('|');
        sb.append(Build.MODEL).append('|');
        sb.append(Build.VERSION.RELEASE).append('|');
        sb.append(Build.VERSION.SDK_INT).append('|');
        sb.append(Build.TAGS).append('|');
        sb.append(Build.FINGERPRINT).append('|');
        sb.append(Build.HARDWARE).append('|');
        sb.append(Build.HOST).append('|');
        sb.append(Build.TYPE).append('|');
        // The native property with index 0 is appended as is. Its content is decided in native
        // code.
        sb.append(DataCollectionJni.getHWProperty(0));
        return sb.toString();
    }

    /**
     * Starts with native hardware property 1 and then lists system-feature flags as 0 or 1 joined
     * by '|'. The last flag, gyroscope, has no trailing separator.
     */
    private String getFeatureInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "97d22c2ccd65539f3b80bf4c3eb983bb", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "97d22c2ccd65539f3b80bf4c3eb983bb", new Class[]{Context.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        sb.append(DataCollectionJni.getHWProperty(1));
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.wifi"))).append('|');
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.bluetooth"))).append('|');
        // Below API 18 (JELLY_BEAN_MR2), the Bluetooth LE slot is written as 0 without asking
        // PackageManager. This keeps the field count the same on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sb.append(0).append('|');
        } else {
            sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.bluetooth_le"))).append('|');
        }
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.telephony"))).append('|');
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.usb.accessory"))).append('|');
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.location.gps"))).append('|');
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.nfc"))).append('|');
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.sensor.accelerometer"))).append('|');
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.sensor.accelerometer"))).append('|');
        sb.append(boolToInt(packageManager.hasSystemFeature("android.hardware.sensor.gyroscope")));
        return sb.toString();
    }

    /**
     * Produces the CPU details matched for the detected architecture, the processor count, and
     * name and vendor of the accelerometer and gravity sensors. On any throwable it reports it and
     * returns whatever was appended so far.
     */
    private String getCpuAndSensorInfo(Context context) {
        BufferedReader bufferedReader;
        String str;
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "74486b091676577e136b170f2c12a83d", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "74486b091676577e136b170f2c12a83d", new Class[]{Context.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        try {
            // The architecture is read in a separate pass over /proc/cpuinfo. When it is "",
            // neither branch below matches and only the processor count is recorded.
            String cpuArchitecture = getCpuArchitecture();
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // The check is case-sensitive. Lowercase "processor" lines count cores, while
                // "Processor" lines are handled by the arm branch below.
                if (readLine.startsWith("processor")) {
                    i++;
                } else {
                    // On arm, every "Processor" and "Hardware" line is kept. On x86, "model name"
                    // and "cpu MHz" are kept only while the count is 1, that is, inside the first
                    // processor block.
                    if (cpuArchitecture.compareToIgnoreCase("arm") == 0) {
                        if (readLine.startsWith("Processor") || readLine.startsWith("Hardware")) {
                            // 58 is ':', and +2 skips the colon and the following space. For
                            // "Hardware\t: XYZ", the appended value is "XYZ".
                            sb.append(readLine.substring(readLine.lastIndexOf(58) + 2)).append('|');
                        }
                    } else if (cpuArchitecture.compareToIgnoreCase("x86") == 0 && (readLine.startsWith("model name") || readLine.startsWith("cpu MHz")) && i == 1) {
                        sb.append(readLine.substring(readLine.lastIndexOf(58) + 2)).append('|');
                    }
                }
            }
            // A file with four "processor" lines appends "4|". A file with none appends "0|".
            sb.append(i).append('|');
            bufferedReader.close();
            SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService("sensor");
            // Type 1 is the accelerometer. A device without one gets "-|-|" in its place.
            Sensor defaultSensor = sensorManager.getDefaultSensor(1);
            if (defaultSensor != null) {
                sb.append(defaultSensor.getName()).append('|');
                sb.append(defaultSensor.getVendor()).append('|');
            } else {
                sb.append("-").append('|');
                sb.append("-").append('|');
            }
            // Type 9 is the gravity sensor, looked up from the same SensorManager.
            Sensor defaultSensor2 = sensorManager.getDefaultSensor(9);
            if (defaultSensor2 != null) {
                sb.append(defaultSensor2.getName()).append('|');
                sb.append(defaultSensor2.getVendor());
                str = sb.toString();
            } else {
                sb.append("-").append('|');
                sb.append("-").append('|');
                str = sb.toString();
            }
        } catch (Throwable th) {
            UploadEntitiesAction.report(th);
            str = sb.toString();
        }
        return str;
    }

    /**
     * Lists device and subscriber IDs, a "-" slot, screen height*width, data and external storage
     * totals, Wi-Fi MAC, SIM operator and network type. Permission checks gate the ID and MAC
     * reads.
     */
    @SuppressLint({"MissingPermission"})
    private String getTelephonyInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "f38a27098ae35644853923df8d9c1d3a", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f38a27098ae35644853923df8d9c1d3a", new Class[]{Context.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        Display defaultDisplay = ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        // Without READ_PHONE_STATE, both ID slots get "null", which buildReport later turns into
        // "-". A null returned by the manager ends the same way.
        if (PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", context)) {
            sb.append(telephonyManager.getDeviceId()).append('|');
            sb.append(telephonyManager.getSubscriberId()).append('|');
        } else {
            sb.append(nullValue).append('|');
            sb.append(nullValue).append('|');
        }
        sb.append("-").append('|');
        // Height comes before width, for example "1920*1080".
        sb.append(defaultDisplay.getHeight()).append('*').append(defaultDisplay.getWidth()).append('|');
        sb.append(getDataStorageSize()).append('|');
        sb.append(getExternalStorageSize()).append('|');
        if (PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", context)) {
            sb.append(wifiManager.getConnectionInfo().getMacAddress()).append('|');
        } else {
            sb.append(nullValue).append('|');
        }
        // A null operator becomes "null" and then "-". An empty operator is kept as an empty
        // field.
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator == null) {
            simOperator = nullValue;
        }
        sb.append(simOperator).append('|');
        // Last field, with no trailing separator. Its possible values are listed at
        // getNetworkType.
        sb.append(getNetworkType(context));
        return sb.toString();
    }

    /**
     * Fields: "-" from getBatteryInfo, percentage, constant 1, charging flag, USB flag, "-", then
     * a random UUID.
     */
    private String getBatteryState(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b090189603d61d5b8718855bba906fc8", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b090189603d61d5b8718855bba906fc8", new Class[]{Context.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getBatteryInfo(context)).append('|');
        // Integer percentage from the receiver's values. Level 45 on scale 50 gives 4500/50 = 90.
        // A scale of 0 throws here, and buildReport then skips the remaining sections.
        sb.append((getBatteryLevel() * 100) / getBatteryScale()).append('|');
        sb.append(1).append('|');
        sb.append(getCharging()).append('|');
        sb.append(getUsbCharging()).append('|');
        sb.append("-").append('|');
        // A new random UUID is generated per report, so two reports from one device differ in this
        // field.
        sb.append(UUID.randomUUID().toString());
        return sb.toString();
    }

    /**
     * Root flag, malware flag, emulator flag and emulator details, in that order, read from the
     * detector classes.
     */
    private String getSecurityStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "271545ff99bc345f39912392133868ae", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "271545ff99bc345f39912392133868ae", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(RootDetectionProcessor.getIsRoot()).append('|');
        sb.append(RootDetectionProcessor.getHasMalWare()).append('|');
        sb.append(EmulatorDetectionProcessor.getIsEmulator()).append('|');
        sb.append(EmulatorDetectionProcessor.getEmulatorInfo());
        return sb.toString();
    }

    /**
     * Fields: "Android", package name, version name, legacy SDK string, "-", and the current local
     * time. If the package lookup throws, the fields appended before it are kept.
     */
    private String getAppInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "986a55843a7aab1ba7f8d874a15705b8", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "986a55843a7aab1ba7f8d874a15705b8", new Class[]{Context.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        // The pattern ends in ":sss", which repeats seconds rather than giving milliseconds. At
        // 12:30:07 the tail reads "12:30:07:007".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:sss", Locale.getDefault());
        try {
            sb.append(osName).append('|');
            sb.append(context.getPackageName()).append('|');
            // Looks up the app's own package. A failure is reported and ends the section after the
            // package name.
            sb.append(packageManager.getPackageInfo(context.getPackageName(), 0).versionName).append('|');
            sb.append(Build.VERSION.SDK).append('|');
            sb.append("-").append('|');
            sb.append(simpleDateFormat.format(new Date()));
        } catch (Exception e) {
            UploadEntitiesAction.report(e);
        }
        return sb.toString();
    }

    /**
     * Lists latitude and longitude, four Wi-Fi fields, MCC and MNC, and a final "-|". Unlike the
     * other sections, it ends with a separator.
     */
    @SuppressLint({"MissingPermission"})
    private String getNetworkInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2abd19b9c73cb95793074fc3548f4780", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2abd19b9c73cb95793074fc3548f4780", new Class[]{Context.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        // Both coordinate getters return 0.0, so this always starts with "0.0|0.0|".
        sb.append(getLatitude()).append('|');
        sb.append(getLongitude()).append('|');
        if (PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", context)) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            String ssid = connectionInfo.getSSID();
            // Wi-Fi details are written only when the permission is held, the active network is
            // Wi-Fi, and the SSID is non-empty. Otherwise the slots are "-|-|0|-|".
            if (getNetworkType(context).equalsIgnoreCase("wifi") && !ssid.isEmpty()) {
                // Strips the first and last characters, which removes the quotes Android puts
                // around a UTF-8 SSID. For example, "\"home\"" becomes "home".
                sb.append(ssid.substring(1, ssid.length() - 1)).append('|');
                sb.append(connectionInfo.getBSSID()).append('|');
                sb.append("1").append('|');
                sb.append(connectionInfo.getRssi()).append('|');
            } else {
                sb.append("-").append('|');
                sb.append("-").append('|');
                sb.append("0").append('|');
                sb.append("-").append('|');
            }
        } else {
            sb.append("-").append('|');
            sb.append("-").append('|');
            sb.append("0").append('|');
            sb.append("-").append('|');
        }
        // The network operator is MCC followed by MNC. An empty operator writes two "-" fields
        // instead.
        if (!telephonyManager.getNetworkOperator().isEmpty()) {
            // The first three digits are the MCC and the rest the MNC. For "46000", this gives
            // "460" and "00".
            sb.append(telephonyManager.getNetworkOperator().substring(0, 3)).append('|');
            sb.append(telephonyManager.getNetworkOperator().substring(3)).append('|');
        } else {
            sb.append("-").append('|');
            sb.append("-").append('|');
        }
        sb.append("-").append('|');
        return sb.toString();
    }

    private int getBatteryLevel() {
        return this.batteryLevel;
    }

    private int getBatteryScale() {
        return this.batteryScale;
    }

    private int getCharging() {
        return this.charging;
    }

    private int getUsbCharging() {
        return this.usbCharging;
    }

    /**
     * Both coordinate getters return a constant 0.0. No location is read.
     */
    private double getLatitude() {
        return 0.0d;
    }

    private double getLongitude() {
        return 0.0d;
    }

    private void setBatteryLevel(int i) {
        this.batteryLevel = i;
    }

    private void setBatteryScale(int i) {
        this.batteryScale = i;
    }

    private void setCharging(int i) {
        this.charging = i;
    }

    private void setUsbCharging(int i) {
        this.usbCharging = i;
    }

    /**
     * Total size of the data partition, not free space. It is block count times block size, passed
     * through formatSize.
     */
    private String getDataStorageSize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c27a5835fb4d7a147bae3221f9c2b3b2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c27a5835fb4d7a147bae3221f9c2b3b2", new Class[0], String.class);
        }
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        long blockSize = (long) statFs.getBlockSize();
        // The count is widened to long before multiplying. With int arithmetic, 4096-byte blocks
        // times 2,000,000 blocks would overflow.
        long blockCount = ((long) statFs.getBlockCount()) * blockSize;
        StringBuilder sb = new StringBuilder();
        sb.append(formatSize(blockCount));
        return sb.toString();
    }

    private String getExternalStorageSize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bd3c90b8e662c6d8b2636c497967eb8a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bd3c90b8e662c6d8b2636c497967eb8a", new Class[0], String.class);
        }
        // An unmounted card yields an empty string, so the telephony section gets an empty field
        // there.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return "";
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(externalStorageDirectory.getPath());
        long blockSize = (long) statFs.getBlockSize();
        long blockCount = ((long) statFs.getBlockCount()) * blockSize;
        StringBuilder sb = new StringBuilder();
        sb.append(formatSize(blockCount));
        return sb.toString();
    }

    /**
     * Returns "arm" if a "Processor" line appears before any "model name" line, "x86" in the
     * opposite case, and "" if neither appears. Read errors are reported and give "".
     */
    private String getCpuArchitecture() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a859a8988498672d066732516f398708", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a859a8988498672d066732516f398708", new Class[0], String.class);
        }
        String str = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    str = "";
                    break;
                }
                // The scan stops at the first matching line, so only the first occurrence decides
                // the result.
                if (readLine.startsWith("Processor")) {
                    str = "arm";
                    break;
                }
                if (readLine.startsWith("model name")) {
                    str = "x86";
                    break;
                }
            }
            bufferedReader.close();
            return str;
        } catch (Exception e) {
            UploadEntitiesAction.report(e);
        }
        return str;
    }

    /**
     * Scales bytes down by 1024 at most three times with integer division, using units KB, MB and
     * GB. For 5,368,709,120 bytes: 5,242,880 KB, then 5120 MB, then "5GB". Values under 1024 get
     * no unit, for example "512".
     */
    private String formatSize(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, patchRedirect, false, "b760ef3be3045394ff4eb278e77f5336", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, patchRedirect, false, "b760ef3be3045394ff4eb278e77f5336", new Class[]{Long.TYPE}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        String str = "";
        // Truncation drops fractions, so 1536 bytes becomes "1KB". Anything at or beyond 1024 GB
        // stays in GB, for example "2048GB".
        if (j >= 1024) {
            str = "KB";
            long j2 = j / 1024;
            if (j2 >= 1024) {
                str = "MB";
                j2 /= 1024;
                if (j2 >= 1024) {
                    str = "GB";
                    j2 /= 1024;
                }
            }
            j = j2;
        }
        sb.append(j).append(str);
        return sb.toString();
    }

    /**
     * Maps true to 1 and false to 0 for the feature flags.
     */
    private int boolToInt(boolean z) {
        return z ? 1 : 0;
    }

    /**
     * Returns "null" when ACCESS_NETWORK_STATE is missing or no network is active. It returns
     * "wifi" for Wi-Fi, "2G"/"3G"/"4G" for known mobile subtypes, and "" otherwise.
     */
    @SuppressLint({"MissingPermission"})
    private String getNetworkType(Context context) {
        String str = "";
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0681a0d7f14cce674f5efc1d30063ef5", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0681a0d7f14cce674f5efc1d30063ef5", new Class[]{Context.class}, String.class);
        } else if (!PermissionUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE", context)) {
            return nullValue;
        } else {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return nullValue;
            }
            // Type 1 is Wi-Fi. getNetworkInfo compares against this exact string, ignoring case.
            if (activeNetworkInfo.getType() == 1) {
                return "wifi";
            }
            // Only type 0 (mobile) goes on to subtype mapping. Other types, such as Ethernet,
            // return "".
            if (activeNetworkInfo.getType() != 0) {
                return str;
            }
            // Subtypes 1, 2 and 4 (GPRS, EDGE, CDMA) map to 2G. 3, 5, 6, 8 and 12 (UMTS, EVDO
            // variants, HSDPA) map to 3G, and 13 (LTE) maps to 4G. For example, subtype 8 returns
            // "3G", while unlisted ones such as 15 return "".
            switch (activeNetworkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 12:
                    return "3G";
                case 13:
                    return "4G";
                default:
                    return str;
            }
        }
    }
}
