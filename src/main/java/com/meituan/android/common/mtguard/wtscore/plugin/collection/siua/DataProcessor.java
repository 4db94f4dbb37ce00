/*
 * Gathers device, hardware, security, app and network attributes into one delimited text report,
 * passes its bytes to a native packer, and returns the packed bytes, or null on failure.
 * getPackedData calls packCollectedData, which calls buildDeviceReport. That method registers a
 * BatteryReceiver, runs eight section builders in a fixed order, unregisters the receiver and
 * replaces "null" and "unknown" with "-". The receiver writes battery fields on the DataProcessor
 * through the static update methods, and getIdentityInfo reads those fields, so battery values can
 * change only while the receiver is registered. Most methods first ask PatchProxy whether
 * quickRedirect supports the call and, if so, return the dispatched result instead of running
 * their own body.
 */
package com.meituan.android.common.mtguard.wtscore.plugin.collection.siua;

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
import android.view.Display;
import android.view.WindowManager;

import com.meituan.android.common.datacollection.DataCollectionJni;
import com.meituan.android.common.dfingerprint.collection.workers.AppWorker;
import com.meituan.android.common.dfingerprint.collection.workers.NetworkInfoWorker;
import com.meituan.android.common.dfingerprint.collection.workers.SystemInfoWorker;
import com.meituan.android.common.dfingerprint.collection.workers.TelephonyInfoWorker;
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.mtguard.MtGuard;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.android.common.utils.mtguard.MTGLog.ExceptionLogger;
import com.meituan.android.common.utils.mtguard.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds per-instance battery state that the inner receiver updates and the identity section reads.
 * A fresh instance reports level 0, scale 100 and both flags 0 until a battery broadcast is
 * delivered.
 */
public class DataProcessor {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in the outer class. The inner
     * receiver has its own separate static field of the same name.
     */
    public static ChangeQuickRedirect quickRedirect;
    private String defaultValue;
    private int batteryLevel;
    private int batteryScale;
    private int charging;
    private int usbPlugged;

    public DataProcessor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6bb32fd019c6160221d699bc712ad833", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6bb32fd019c6160221d699bc712ad833");
            return;
        }
        // Scale starts at 100 rather than 0, so the percentage division in getIdentityInfo has a
        // non-zero divisor even if no battery broadcast has been received.
        this.batteryLevel = 0;
        this.batteryScale = 100;
        this.charging = 0;
        this.usbPlugged = 0;
        this.defaultValue = "null";
    }

    /**
     * Public entry point that delegates straight to packCollectedData, so it returns null whenever
     * building or packing fails.
     */
    public byte[] getPackedData(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dcc3ee2602968d437d5afff3d64c98e5", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dcc3ee2602968d437d5afff3d64c98e5");
        }
        return packCollectedData(context);
    }

    private byte[] packCollectedData(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "69120d01267903cf22e48c3913ba5f4a", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "69120d01267903cf22e48c3913ba5f4a");
        }
        byte[] bArr = null;
        try {
            String buildDeviceReport = buildDeviceReport(context);
            // The report is encoded with the platform default charset, and its byte length is
            // passed alongside. Each getBytes call encodes afresh, and both give arrays of the
            // same length. Any Throwable from building or from the native call is logged, and null
            // is returned because bArr is still unset.
            bArr = DataCollectionJni.packData(context, buildDeviceReport.getBytes(), buildDeviceReport.getBytes().length);
            return bArr;
        } catch (Throwable th) {
            ExceptionLogger.log(th);
            return bArr;
        }
    }

    /**
     * Does nothing when context or receiver is null, and swallows any Exception from registration.
     * If registration fails, buildDeviceReport still proceeds and the battery fields keep their
     * defaults.
     */
    private void registerReceiverSafely(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        Object[] objArr = {context, broadcastReceiver, intentFilter};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4e253af4dce14934b9ebb6c0ed5543b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4e253af4dce14934b9ebb6c0ed5543b1");
        } else if (context == null || broadcastReceiver == null) {
        } else {
            try {
                context.registerReceiver(broadcastReceiver, intentFilter);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * An Exception from unregisterReceiver, such as the IllegalArgumentException Android throws
     * for a receiver that was never registered, is swallowed. A failed registration earlier
     * therefore does not break teardown.
     */
    private void unregisterReceiverSafely(Context context, BroadcastReceiver broadcastReceiver) {
        Object[] objArr = {context, broadcastReceiver};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2658c04859f71e10b7a9bcca58416909", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2658c04859f71e10b7a9bcca58416909");
        } else if (context == null || broadcastReceiver == null) {
        } else {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (Exception unused) {
            }
        }
    }

    // Sections are separated by "}}", fields within a section by '|'.
    private String buildDeviceReport(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a622a498b4f0dda5a319a6a37dd2c3a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a622a498b4f0dda5a319a6a37dd2c3a");
        }
        // The receiver is registered before any section is built and unregistered only after all
        // of them. Battery broadcasts delivered in that window can update the fields
        // getIdentityInfo reads; if none arrives in time, the constructor defaults are reported.
        BatteryReceiver batteryReceiver = new BatteryReceiver(this);
        registerReceiverSafely(context, batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        StringBuilder sb = new StringBuilder();
        // Every report starts with the format tag "1.2" followed by the section separator.
        sb.append("1.2");
        sb.append("}}");
        // Sections run in a fixed order: build, features, CPU and sensors, phone and screen,
        // identity, security, app, network. An Exception from any of them skips the rest but keeps
        // the text already appended. For example, if the identity section throws, the report ends
        // after the phone section's separator.
        try {
            sb.append(getBuildInfo(context));
            sb.append("}}");
            sb.append(getFeatureInfo(context));
            sb.append("}}");
            sb.append(getCpuAndSensorInfo(context));
            sb.append("}}");
            sb.append(getPhoneAndScreenInfo(context));
            sb.append("}}");
            sb.append(getIdentityInfo(context));
            sb.append("}}");
            sb.append(getSecurityInfo(context));
            sb.append("}}");
            sb.append(getAppInfo(context));
            sb.append("}}");
            sb.append(getNetworkInfo(context));
            sb.append("}}");
        } catch (Exception unused) {
        }
        // Reached on both the normal and the exception path, because the catch above swallows the
        // Exception.
        unregisterReceiverSafely(context, batteryReceiver);
        // Both patterns are plain letters, so every occurrence is replaced, including inside
        // longer values: a tag "test unknown" becomes "test -". This also turns the literal "null"
        // placeholders, and null references that StringBuilder.append writes as "null", into "-".
        return sb.toString().replaceAll("null", "-").replaceAll("unknown", "-");
    }

    /**
     * Builds the first section. It writes sixteen Build and locale fields, each followed by '|',
     * then native hardware property 0, which closes the section without a trailing separator.
     */
    private String getBuildInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5aabe2f92bfda86cc1785ec0175be5ce", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5aabe2f92bfda86cc1785ec0175be5ce");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BOARD);
        sb.append('|');
        sb.append(Build.BRAND);
        sb.append('|');
        sb.append(Build.PRODUCT);
        sb.append('|');
        sb.append(Build.DEVICE);
        sb.append('|');
        sb.append(Build.ID);
        sb.append('|');
        try {
            // Language and country always take two fields. A null locale, or any Exception while
            // reading the configuration, writes two "null" placeholders instead.
            Locale locale = context.getResources().getConfiguration().locale;
            if (locale == null) {
                sb.append("null");
                sb.append('|');
                sb.append("null");
                sb.append('|');
            } else {
                sb.append(locale.getLanguage());
                sb.append('|');
                sb.append(locale.getCountry());
                sb.append('|');
            }
        } catch (Exception unused) {
            sb.append("null");
            sb.append('|');
            sb.append("null");
            sb.append('|');
        }
        sb.append(Build.MANUFACTURER);
        sb.append('|');
        sb.append(Build.MODEL);
        sb.append('|');
        sb.append(Build.VERSION.RELEASE);
        sb.append('|');
        sb.append(Build.VERSION.SDK_INT);
        sb.append('|');
        sb.append(Build.TAGS);
        sb.append('|');
        sb.append(Build.FINGERPRINT);
        sb.append('|');
        sb.append(Build.HARDWARE);
        sb.append('|');
        sb.append(Build.HOST);
        sb.append('|');
        sb.append(Build.TYPE);
        sb.append('|');
        sb.append(DataCollectionJni.getHWProperty(0));
        return sb.toString();
    }

    /**
     * Emits native hardware property 1 directly followed, with no separator, by ten 0/1 feature
     * flags joined by '|'.
     */
    private String getFeatureInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b353feb95fd2df6080b1fee6d23b93f2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b353feb95fd2df6080b1fee6d23b93f2");
        }
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        sb.append(DataCollectionJni.getHWProperty(1));
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.wifi")));
        sb.append('|');
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.bluetooth")));
        sb.append('|');
        // Bluetooth LE is queried only on API 18 and later. Older devices get a fixed 0 so the
        // field count stays the same.
        if (Build.VERSION.SDK_INT < 18) {
            sb.append(0);
            sb.append('|');
        } else {
            sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.bluetooth_le")));
            sb.append('|');
        }
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.telephony")));
        sb.append('|');
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.usb.accessory")));
        sb.append('|');
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.location.gps")));
        sb.append('|');
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.nfc")));
        sb.append('|');
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.sensor.accelerometer")));
        sb.append('|');
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.sensor.accelerometer")));
        sb.append('|');
        sb.append(booleanToInt(packageManager.hasSystemFeature("android.hardware.sensor.gyroscope")));
        return sb.toString();
    }

    /**
     * Builds the CPU and sensor section from /proc/cpuinfo and the default accelerometer and
     * gravity sensors. Any Throwable, such as an unreadable /proc/cpuinfo, is logged, and the text
     * gathered so far is returned.
     */
    private String getCpuAndSensorInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e1c9ce05ab0ec5998229a03f8adf6c7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e1c9ce05ab0ec5998229a03f8adf6c7");
        }
        StringBuilder sb = new StringBuilder();
        try {
            // getCpuType reads the file once to choose the layout, and the loop below reads it
            // again from the start.
            String cpuType = getCpuType();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            String str = "";
            int i = 0;
            while (true) {
                str = bufferedReader.readLine();
                if (str == null) {
                    break;
                } else if (str.startsWith("processor")) {
                    i++;
                } else if (cpuType.compareToIgnoreCase("arm") == 0) {
                    if (str.startsWith("Processor") || str.startsWith("Hardware")) {
                        // 58 is the character ':', and the +2 skips the colon and one following
                        // space, so "Hardware\t: ABC" yields "ABC". A line without a colon makes
                        // lastIndexOf return -1, giving substring(1).
                        sb.append(str.substring(str.lastIndexOf(58) + 2));
                        sb.append('|');
                    }
                } else if (cpuType.compareToIgnoreCase("x86") == 0 && (str.startsWith("model name") || str.startsWith("cpu MHz"))) {
                    // On x86 layouts only the first processor block is kept. The count is 1 after
                    // the first "processor" line and becomes 2 before the second block's "model
                    // name", so later blocks are skipped.
                    if (i == 1) {
                        sb.append(str.substring(str.lastIndexOf(58) + 2));
                        sb.append('|');
                    } else {
                        continue;
                    }
                }
            }
            // The core count follows the CPU strings. If getCpuType returned "", only this count
            // and the sensor fields are emitted.
            sb.append(i);
            sb.append('|');
            bufferedReader.close();
            SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService("sensor");
            if (sensorManager != null) {
                // Type 1 is Sensor.TYPE_ACCELEROMETER and type 9 is Sensor.TYPE_GRAVITY. Each
                // contributes a name and vendor pair, or "-" for both when the sensor is absent.
                Sensor defaultSensor = sensorManager.getDefaultSensor(1);
                if (defaultSensor != null) {
                    sb.append(defaultSensor.getName());
                    sb.append('|');
                    sb.append(defaultSensor.getVendor());
                    sb.append('|');
                } else {
                    sb.append("-");
                    sb.append('|');
                    sb.append("-");
                    sb.append('|');
                }
                Sensor defaultSensor2 = sensorManager.getDefaultSensor(9);
                if (defaultSensor2 != null) {
                    sb.append(defaultSensor2.getName());
                    sb.append('|');
                    sb.append(defaultSensor2.getVendor());
                } else {
                    sb.append("-");
                    sb.append('|');
                    sb.append("-");
                    sb.append('|');
                }
            } else {
                sb.append("-");
                sb.append('|');
                sb.append("-");
                sb.append('|');
                sb.append("-");
                sb.append('|');
                sb.append("-");
                sb.append('|');
            }
        } catch (Throwable th) {
            ExceptionLogger.log(th);
        }
        return sb.toString();
    }

    /**
     * Builds the phone and screen section: device and subscriber IDs, a fixed "-", screen size,
     * internal and external storage sizes, Wi-Fi MAC, SIM operator and network type. The IDs are
     * read only when READ_PHONE_STATE is granted and a TelephonyManager exists; otherwise two
     * "null" placeholders keep the field count.
     */
    @SuppressLint({"MissingPermission"})
    private String getPhoneAndScreenInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "719bc6eb8ea6e9cbd87d163da2c981df", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "719bc6eb8ea6e9cbd87d163da2c981df");
        }
        StringBuilder sb = new StringBuilder();
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", context) && telephonyManager != null) {
            sb.append(telephonyManager.getDeviceId());
            sb.append('|');
            sb.append(telephonyManager.getSubscriberId());
            sb.append('|');
        } else {
            sb.append("null");
            sb.append('|');
            sb.append("null");
            sb.append('|');
        }
        sb.append("-");
        sb.append('|');
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // Height comes first, so a portrait 1080x2340 display gives "2340*1080". These are the
            // deprecated Display getters.
            sb.append(defaultDisplay.getHeight());
            sb.append('*');
            sb.append(defaultDisplay.getWidth());
            sb.append('|');
        } else {
            sb.append("null");
            sb.append('|');
            sb.append("null");
            sb.append('|');
        }
        // External size is "" when storage is not mounted, which leaves an empty field between two
        // separators.
        sb.append(getInternalStorageSize());
        sb.append('|');
        sb.append(getExternalStorageSize());
        sb.append('|');
        // The MAC needs ACCESS_WIFI_STATE and a WifiManager; otherwise a single "null" placeholder
        // is written.
        if (PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", context) && wifiManager != null) {
            sb.append(wifiManager.getConnectionInfo().getMacAddress());
            sb.append('|');
        } else {
            sb.append("null");
            sb.append('|');
        }
        sb.append(telephonyManager != null ? telephonyManager.getSimOperator() : "null");
        sb.append('|');
        // The section ends with the network type and no separator. That value is "null" without
        // ACCESS_NETWORK_STATE and "" for unrecognised mobile subtypes.
        sb.append(getNetworkType(context));
        return sb.toString();
    }

    /**
     * Joins eight fields: "-", battery percentage, a fixed 1, charging flag, USB flag, "-", a
     * fresh random UUID on each call, and TelephonyInfoWorker's data-activity value.
     */
    private String getIdentityInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "317959a7a36e9b52349a587a17d32658", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "317959a7a36e9b52349a587a17d32658");
        }
        // The percentage is level*100/scale with integer division. Level 57 and scale 100 give 57,
        // and level 114 and scale 200 also give 57. A scale of 0 throws ArithmeticException; the
        // catch in buildDeviceReport absorbs it, and the report ends before this section.
        return getEmptyValue(context) + "|" + ((getBatteryLevel() * 100) / getBatteryScale()) + "|1|" + isCharging() + "|" + isUsbPlugged() + "|-|" + UUID.randomUUID().toString() + "|" + TelephonyInfoWorker.readDataActivity(context);
    }

    /**
     * Builds the security section from ten values joined by '|': root and malware results,
     * emulator flag and info, proxy and VPN status, brightness and volume ratios, and MtGuard
     * status and info. Nothing here catches exceptions, so a failure propagates to
     * buildDeviceReport and ends the report there.
     */
    private String getSecurityInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "483d7381d52515ec4955e6b4a92b3fd8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "483d7381d52515ec4955e6b4a92b3fd8");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(RootDetectionProcessor.getIsRoot()));
        sb.append("|");
        sb.append(RootDetectionProcessor.getHasMalWare());
        sb.append("|");
        sb.append(EmulatorDetectionProcessor.getIsEmulator());
        sb.append("|");
        sb.append(EmulatorDetectionProcessor.getEmulatorInfo());
        sb.append("|");
        sb.append(NetworkInfoWorker.getProxyStatus());
        sb.append("|");
        sb.append(NetworkInfoWorker.getVpnStatus());
        sb.append("|");
        sb.append(SystemInfoWorker.getScreenBrightnessRatio(context));
        sb.append("|");
        sb.append(SystemInfoWorker.getVolumeRatio(context));
        sb.append("|");
        sb.append(MtGuard.getGuardStatus());
        sb.append("|");
        sb.append(MtGuard.getGuardInfo());
        return sb.toString();
    }

    /**
     * Builds the app section of thirteen fields, the last without a separator. A failure part-way,
     * such as NameNotFoundException from getPackageInfo, is logged, and the fields appended so far
     * are returned.
     */
    private String getAppInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1313ffbb652d010662b55c96472d2bcf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1313ffbb652d010662b55c96472d2bcf");
        }
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        // In SimpleDateFormat a lowercase 's' means seconds, so the trailing "sss" repeats the
        // seconds padded to three digits. A time of 10:15:07 prints ending in "10:15:07:007".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:sss", Locale.getDefault());
        try {
            sb.append("Android");
            sb.append('|');
            sb.append(context.getPackageName());
            sb.append('|');
            // versionName may be null; append writes it as "null", and buildDeviceReport then
            // turns it into "-".
            sb.append(packageManager.getPackageInfo(context.getPackageName(), 0).versionName);
            sb.append('|');
            // Build.VERSION.SDK is the API level as a string, matching the numeric SDK_INT written
            // in the build section.
            sb.append(Build.VERSION.SDK);
            sb.append('|');
            sb.append("-");
            sb.append('|');
            sb.append(simpleDateFormat.format(new Date()));
            sb.append('|');
            sb.append(AppWorker.getPackageDetail(context));
            sb.append('|');
            sb.append(AppWorker.getPackageState(context));
            sb.append('|');
            sb.append(SystemInfoWorker.getDataAvailableSpace());
            sb.append('|');
            sb.append(SystemInfoWorker.getTotalMemory());
            sb.append('|');
            sb.append(AppWorker.getPackageSource(context));
            sb.append('|');
            // These two placeholder fields always end up as "-" after the cleanup in
            // buildDeviceReport.
            sb.append("null");
            sb.append('|');
            sb.append("null");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return sb.toString();
    }

    /**
     * Builds the network section: latitude and longitude, four Wi-Fi fields, MCC and MNC, and a
     * fixed "-". Each field is followed by '|', so unlike most sections this one ends with a
     * separator.
     */
    @SuppressLint({"MissingPermission"})
    private String getNetworkInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aa1eccdfb9de4599ec96b513a3a8382f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aa1eccdfb9de4599ec96b513a3a8382f");
        }
        StringBuilder sb = new StringBuilder();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        sb.append(getLatitude());
        sb.append('|');
        sb.append(getLongitude());
        sb.append('|');
        // Real Wi-Fi details need ACCESS_WIFI_STATE, a WifiManager, a network type of "wifi" and a
        // non-empty SSID. Every other case writes "-|-|0|-|", so the third field works as a 1/0
        // connected-to-Wi-Fi flag.
        if (PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", context) && wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            String ssid = connectionInfo.getSSID();
            // getNetworkType runs again here, repeating its permission check and connectivity
            // query for this section.
            if (getNetworkType(context).equalsIgnoreCase("wifi") && !ssid.isEmpty()) {
                // strip the surrounding quotes of the SSID
                sb.append(ssid, 1, ssid.length() - 1);
                sb.append('|');
                sb.append(connectionInfo.getBSSID());
                sb.append('|');
                sb.append("1");
                sb.append('|');
                sb.append(connectionInfo.getRssi());
                sb.append('|');
            } else {
                sb.append("-");
                sb.append('|');
                sb.append("-");
                sb.append('|');
                sb.append("0");
                sb.append('|');
                sb.append("-");
                sb.append('|');
            }
        } else {
            sb.append("-");
            sb.append('|');
            sb.append("-");
            sb.append('|');
            sb.append("0");
            sb.append('|');
            sb.append("-");
            sb.append('|');
        }
        // getNetworkOperator gives "" when no operator is available, which writes the dash pair. A
        // code "12345" splits into "123" and "45".
        if (telephonyManager != null) {
            String networkOperator = telephonyManager.getNetworkOperator();
            if (!networkOperator.isEmpty()) {
                // MCC is the first three digits, MNC the rest
                sb.append(networkOperator, 0, 3);
                sb.append('|');
                sb.append(networkOperator.substring(3));
                sb.append('|');
            } else {
                sb.append("-");
                sb.append('|');
                sb.append("-");
                sb.append('|');
            }
        } else {
            sb.append("-");
            sb.append('|');
            sb.append("-");
            sb.append('|');
        }
        sb.append("-");
        sb.append('|');
        return sb.toString();
    }

    /**
     * These static bridges let BatteryReceiver reach the private setters of the DataProcessor it
     * was given. Each one only forwards the value.
     */
    public static void updateBatteryLevel(DataProcessor dataProcessor, int i) {
        dataProcessor.setBatteryLevel(i);
    }

    public static void updateBatteryScale(DataProcessor dataProcessor, int i) {
        dataProcessor.setBatteryScale(i);
    }

    public static void updateCharging(DataProcessor dataProcessor, int i) {
        dataProcessor.setCharging(i);
    }

    public static void updateUsbPlugged(DataProcessor dataProcessor, int i) {
        dataProcessor.setUsbPlugged(i);
    }

    /**
     * Location is not collected: latitude here and longitude below are fixed at 0.0, so the
     * network section always begins "0.0|0.0|".
     */
    private double getLatitude() {
        return 0.0;
    }

    private int getBatteryLevel() {
        return this.batteryLevel;
    }

    private int getBatteryScale() {
        return this.batteryScale;
    }

    private int isCharging() {
        return this.charging;
    }

    private int isUsbPlugged() {
        return this.usbPlugged;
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

    private void setUsbPlugged(int i) {
        this.usbPlugged = i;
    }

    /**
     * Total size of the filesystem that holds the data directory, formatted by formatSize.
     * blockSize is a long, so the count is widened before multiplying and the product does not
     * overflow int.
     */
    private String getInternalStorageSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c309804c0e88d1fc4a1bb6d4cef91150", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c309804c0e88d1fc4a1bb6d4cef91150");
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        return formatSize(statFs.getBlockCount() * blockSize);
    }

    private double getLongitude() {
        return 0.0;
    }

    /**
     * Same calculation for primary external storage, done only when its state is "mounted"; any
     * other state yields "".
     */
    private String getExternalStorageSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "978e73e5ec60446293d35cfb07dc1549", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "978e73e5ec60446293d35cfb07dc1549");
        }
        if (Environment.getExternalStorageState().equals("mounted")) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            return formatSize(statFs.getBlockCount() * blockSize);
        }
        return "";
    }

    // Returns "arm" or "x86" depending on the /proc/cpuinfo layout, or "" if neither is recognised.
    private String getCpuType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dd09a88a53eb999c6b949c5755ad6e6e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dd09a88a53eb999c6b949c5755ad6e6e");
        }
        String str = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            // The first line starting with "Processor" or "model name" decides the result and
            // stops the read. An I/O failure is logged and "" is returned.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else if (line.startsWith("Processor")) {
                    str = "arm";
                    break;
                } else if (line.startsWith("model name")) {
                    str = "x86";
                    break;
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return str;
    }

    /**
     * Divides by 1024 at most three times, truncating each time and stopping below 1024, then
     * appends the unit. 68719476736 bytes becomes 67108864 KB, then 65536 MB, then "64GB". 1536
     * bytes gives "1KB", 512 gives "512" with no unit, and 1024 GB or more stays in GB, e.g.
     * "2048GB".
     */
    private String formatSize(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "77b11293f0a9e185eaa4e847681e58f1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "77b11293f0a9e185eaa4e847681e58f1");
        }
        String str = "";
        if (j >= 1024) {
            str = "KB";
            j /= 1024;
            if (j >= 1024) {
                str = "MB";
                j /= 1024;
                if (j >= 1024) {
                    str = "GB";
                    j /= 1024;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Returns "null" without ACCESS_NETWORK_STATE or without an active network, and "wifi" for
     * ConnectivityManager type 1 (TYPE_WIFI). For type 0 (TYPE_MOBILE) it returns a generation
     * derived from the subtype. Other types and unlisted subtypes give "".
     */
    @SuppressLint({"MissingPermission"})
    private String getNetworkType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2318debd6218c19d7a3c087151aa5aff", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2318debd6218c19d7a3c087151aa5aff");
        }
        if (!PermissionUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE", context)) {
            return "null";
        }
        NetworkInfo networkInfo = null;
        String str = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (networkInfo == null) {
            str = "null";
        } else if (networkInfo.getType() == 1) {
            str = "wifi";
        } else if (networkInfo.getType() == 0) {
            int subtype = networkInfo.getSubtype();
            // Subtypes are TelephonyManager constants. 1 GPRS, 2 EDGE and 4 CDMA map to 2G; 3
            // UMTS, 5 EVDO_0, 6 EVDO_A, 8 HSDPA and 12 EVDO_B to 3G; 13 LTE to 4G. HSPA, subtype
            // 10, is not listed and gives "".
            if (subtype == 4 || subtype == 1 || subtype == 2) {
                str = "2G";
            } else if (subtype == 3 || subtype == 8 || subtype == 6 || subtype == 5 || subtype == 12) {
                str = "3G";
            } else if (subtype == 13) {
                str = "4G";
            }
        }
        return str;
    }

    private int booleanToInt(boolean z) {
        return z ? 1 : 0;
    }

    /**
     * Always "-", whatever the context; it fills the first identity field.
     */
    private String getEmptyValue(Context context) {
        return "-";
    }

    /**
     * Receives battery broadcasts while buildDeviceReport has it registered, and pushes level,
     * scale, charging and USB flags into the DataProcessor passed to its constructor. It also
     * keeps the last raw values in its own fields.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect quickRedirect;
        private DataProcessor processor;
        private int level;
        private int scale;
        private int status;
        private int plugged;

        /**
         * objArr includes the enclosing instance because this is an inner class. buildDeviceReport
         * passes that same instance as dataProcessor.
         */
        public BatteryReceiver(DataProcessor dataProcessor) {
            Object[] objArr = {DataProcessor.this, dataProcessor};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e438f4655a1aae9ea9861035edc7ac7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e438f4655a1aae9ea9861035edc7ac7");
            } else {
                // Defaults match the enclosing class: level 0, scale 100, status -1, plugged 0.
                this.processor = null;
                this.level = 0;
                this.scale = 100;
                this.status = -1;
                this.plugged = 0;
                this.processor = dataProcessor;
            }
        }

        /**
         * Null intents and other actions are ignored. Missing extras fall back to the same
         * defaults, and any Exception while updating is swallowed.
         */
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8913cc7f86720496afd95eae16c338e8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8913cc7f86720496afd95eae16c338e8");
            } else if (intent == null) {
            } else {
                try {
                    if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                        this.level = intent.getIntExtra("level", 0);
                        this.scale = intent.getIntExtra("scale", 100);
                        this.status = intent.getIntExtra("status", -1);
                        this.plugged = intent.getIntExtra("plugged", 0);
                        DataProcessor.updateBatteryLevel(this.processor, this.level);
                        DataProcessor.updateBatteryScale(this.processor, this.scale);
                        // Status 2 is BatteryManager.BATTERY_STATUS_CHARGING and plugged 2 is
                        // BATTERY_PLUGGED_USB. Charging is therefore reported as 1 only when
                        // charging over USB; charging from AC (plugged 1) reports 0.
                        if (this.status == 2 && this.plugged == 2) {
                            DataProcessor.updateCharging(this.processor, 1);
                        } else {
                            DataProcessor.updateCharging(this.processor, 0);
                        }
                        // The USB flag depends only on the plug type. A full battery still on USB
                        // has status 5, so it reports 1 here but 0 for charging.
                        if (this.plugged == 2) {
                            DataProcessor.updateUsbPlugged(this.processor, 1);
                        } else {
                            DataProcessor.updateUsbPlugged(this.processor, 0);
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
    }
}
