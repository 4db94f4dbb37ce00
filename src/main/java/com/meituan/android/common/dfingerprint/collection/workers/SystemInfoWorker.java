/*
 * Collects many device and system properties and returns each one as a string, mostly through
 * EncodeUtil.format, with workerName, "0" or "unknown" returned when a permission is missing or a
 * read fails. Each public getter stands alone and reads from Android system services,
 * PackageManager feature flags, Settings, StatFs or files under /proc, /sys, /dev and /system.
 * State is shared in two places: the static CPU tick counters, which updateCpuStat writes and
 * getCpuLoad reads, and the last battery level, which getCpuUsageDelta keeps through DfpIdCache.
 * getCpuLoad therefore only gives a non-zero ratio after enough ticks have passed between samples.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.meituan.android.common.dfingerprint.DeviceFingerprintManager;
import com.meituan.android.common.dfingerprint.collection.models.DeviceInfo;
import com.meituan.android.common.dfingerprint.collection.models.ImageBatch;
import com.meituan.android.common.dfingerprint.collection.utils.BatteryMonitor;
import com.meituan.android.common.dfingerprint.collection.utils.BatteryStatus;
import com.meituan.android.common.dfingerprint.collection.utils.CellInfoUtils;
import com.meituan.android.common.dfingerprint.collection.workers.DeviceInfoCollector;
import com.meituan.android.common.dfingerprint.collection.utils.DeviceUtils;
import com.meituan.android.common.dfingerprint.collection.utils.DfpIdCache;
import com.meituan.android.common.dfingerprint.collection.utils.EncodeUtil;
import com.meituan.android.common.dfingerprint.collection.utils.FileUtils;
import com.meituan.android.common.dfingerprint.collection.utils.ImageInfoCollector;
import com.meituan.android.common.dfingerprint.utils.PermissionUtils;
import com.meituan.android.common.dfingerprint.utils.SafeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

/**
 * context, workerName and logError are used throughout but not declared here, so they are
 * inherited from BaseWorker; workerName is the common fallback result.
 */
public class SystemInfoWorker extends BaseWorker {
    private static SystemInfoWorker instance;
    private PackageManager packageManager;
    private DeviceFingerprintManager env;

    /**
     * Static, so every instance shares one sampling window: total counts all CPU ticks, work
     * counts non-idle ticks, and the prev fields hold the sample accepted before them. Because
     * they start at zero, the first accepted sample turns the whole count since boot into the
     * first delta.
     */
    private static long prevTotal = 0, prevWork = 0, total = 0, work = 0;
    
    /**
     * The PackageManager is cached once for the feature checks, and env is kept so
     * getCpuUsageDelta can reach DfpIdCache.
     */
    public SystemInfoWorker(DeviceFingerprintManager env) {
        super(env.getAppContext());
        packageManager = env.getAppContext().getPackageManager();
        this.env = env;
    }

    /**
     * 获取手机账号
     *
     * @return 账号
     */
    @SuppressLint("MissingPermission")
    public String getAccounts2() {

        // Without GET_ACCOUNTS the method returns workerName and AccountManager is never queried.
        if (!PermissionUtils.hasPermission(Manifest.permission.GET_ACCOUNTS, context)) {
            return workerName;
        }
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            Account[] accounts = AccountManager.get(context).getAccounts();
            // Each name is followed by a comma, so two accounts "a" and "b" build "[a,b," before
            // trimming.
            for (int i = 0; i < accounts.length; i++) {
                builder.append(accounts[i].name);
                builder.append(",");
            }
            // A builder holding only "[" means no accounts were found.
            if (builder.toString().equals("[")) {
                return workerName;
            }
            // Drops the trailing comma, closes the bracket, then strips '=' and '&', so
            // "[x=1,y&z," becomes "[x1,yz]".
            return (builder.toString().substring(0, builder.length() - 1) + "]").replace("=", "").replace("&", "");
        } catch (Throwable e) {

            logError(e);
            return workerName;
        }
    }

    public String getAvailableMemory() {

        try {
            if (context == null) {
                return EncodeUtil.format(0);
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                EncodeUtil.format(0);
            }
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // getMemoryInfo fills memoryInfo in place; availMem is in bytes.
            activityManager.getMemoryInfo(memoryInfo);
            return EncodeUtil.format(memoryInfo.availMem);
        } catch (Throwable t) {
            logError(t);
            return EncodeUtil.format(0);
        }
    }

    public String getScreenResolution() {

        try {
            if (context == null) {
                return workerName;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Gives "width*height" in pixels, for example "1080*2340".
            String deviceInfo = dm.widthPixels + "*" + dm.heightPixels;
            return deviceInfo.replace("&", "");
        } catch (Throwable t) {
            logError(t);
            return workerName;
        }
    }

    /**
     * android外部可用存储空间
     */
    public String getExternalAvailableSpace() {
        try {
            File root = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(root.getPath());
            long noExBlocks = sf.getAvailableBlocks();
            long blockSize = sf.getBlockSize();
            // Free bytes are available blocks times block size, for example 1,000,000 blocks of
            // 4096 bytes give 4,096,000,000.
            return EncodeUtil.format(blockSize * noExBlocks);
        } catch (Throwable e) {
            logError(e);
            return workerName;
        }
    }

    /**
     * android外部总存储空间
     */
    public String getExternalTotalSpace() {
        try {
            File root = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(root.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            return EncodeUtil.format(blockCount * blockSize);
        } catch (Exception e) {
            logError(e);
            return workerName;
        }
    }

    /**
     * 传感器列表
     */
    public String getSensorList() {
        try {
            if (context == null) {
                return workerName;
            }
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return workerName;
            }
            // TYPE_ALL asks for every sensor the device reports.
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            StringBuilder builder = new StringBuilder("[");
            if (sensors == null) {
                return workerName;
            }
            if (sensors.size() > 0) {
                // Each sensor adds eight comma-separated fields to one flat list: type, name,
                // version, vendor, maximum range, minimum delay, power and resolution. An empty
                // list skips this branch and falls through to workerName.
                for (Sensor sensor : sensors) {
                    builder.append(sensor.getType());
                    builder.append(",");
                    builder.append(sensor.getName());
                    builder.append(",");
                    builder.append(sensor.getVersion());
                    builder.append(",");
                    builder.append(sensor.getVendor());
                    builder.append(",");
                    builder.append(sensor.getMaximumRange());
                    builder.append(",");
                    builder.append(sensor.getMinDelay());
                    builder.append(",");
                    builder.append(sensor.getPower());
                    builder.append(",");
                    builder.append(sensor.getResolution());
                    builder.append(",");
                }
                // Removes the final comma before closing the bracket.
                String info = builder.toString().substring(0, builder.length() - 1) + "]";
                return info.replace("&", "").replace("=", "");
            }

        } catch (Throwable t) {
            logError(t);
            return workerName;
        }
        return workerName;
    }

    /**
     * 获取最大CPU频率
     */
    public synchronized String getMaxCpuFreq() {
        // Returns FileUtils.readFileHash of the cpu0 maximum frequency file rather than its raw
        // text; synchronized locks on this instance.
        String filename = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        return FileUtils.readFileHash(filename);
    }

    /**
     * 获取 DeviceInfo 的 json 字符串
     */
    public String getDeviceInfo() {
        DeviceInfo deviceInfo = DeviceInfoCollector.getDeviceInfo(context);
        // Gson serializes the DeviceInfo gathered by DeviceInfoCollector; an empty result falls
        // back to workerName.
        String ret = new Gson().toJson(deviceInfo);
        if (ret.equals("")) {
            return workerName;
        } else {
            return ret;
        }
    }

    /**
     * 获取 ImageBatch 的 json 字符串
     */
    public String getNetworkInfo() {
        ImageBatch imageBatch = ImageInfoCollector.getImageInfos(context);
        // Same pattern as getDeviceInfo, but for the ImageBatch built by ImageInfoCollector.
        String ret = new Gson().toJson(imageBatch);
        if (ret.equals("")) {
            return workerName;
        } else {
            return ret;
        }
    }

    public String getBuildInfo() {
        return DeviceUtils.getBuildInfo();
    }

    /**
     * 像素密度
     */
    public String getDensityDpi() {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        return EncodeUtil.format(density);
    }

    public String getUserAgent() {

        String userAgent = workerName;
        try {
            // System.getProperty returns null when http.agent is unset; calling replace on null
            // throws, which is caught, and workerName is returned.
            userAgent = System.getProperty("http.agent").replace("=", "").replace("&", "");
        } catch (Throwable t) {
            logError(t);
        }
        return userAgent;
    }

    /**
     * Reports "1" when the QEMU emulator pipe device exists and "0" otherwise.
     */
    public String hasQemuPipe() {
        String filename = "/dev/qemu_pipe";
        File file = new File(filename);
        if (file.exists()) {
            return "1";
        } else {
            return "0";
        }
    }

    public String hasQemuFiles() {

        String result = "0";

        String[] filenames = new String[2];
        filenames[0] = "/system/lib/libc_malloc_debug_qemu.so";
        filenames[1] = "/sys/qemu_trace";
        // Returns "1" at the first path that exists, and "0" only when neither does.
        for (String filename : filenames) {
            if (new File(filename).exists()) {
                return "1";
            }
        }
        return result;
    }

    public String getProcMisc() {
        // On API 26 and above the method returns workerName without reading /proc/misc.
        if(Build.VERSION.SDK_INT >= 26){
            return workerName;
        }
        String filename = "/proc/misc";
        return FileUtils.readFileHash(filename);
    }

    public String getCpuDmaLatency() {
        String filename = "/sys/devices/virtual/misc/cpu_dma_latency/uevent";
        // Like the other file probes, the file's hash is returned, not its contents.
        return FileUtils.readFileHash(filename);
    }

    /**
     * 开机时间
     */
    public String getBootTime() {
        String ret = "0";
        try {
            // Wall clock minus time since boot gives the epoch time of boot; for example 5,000,000
            // ms minus 2,000,000 ms is 3,000,000 ms, reported as 3000 seconds.
            long t = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            ret = EncodeUtil.format(t / 1000);
        } catch (Throwable t) {
            logError(t);
        }
        return ret;
    }

    public String getUptime() {

        String ret = "0";
        try {
            // Same difference as getBootTime, but left in milliseconds.
            long t = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            ret = EncodeUtil.format(t);
        } catch (Throwable t) {
            logError(t);
        }
        return ret;
    }

    public String getCurrentTime() {

        return EncodeUtil.format(System.currentTimeMillis());
    }

    /**
     * 磁盘/data 可用空间
     */
    public static String getDataAvailableSpace() {
        // Static and silent: any failure leaves "unknown" and nothing is logged.
        String ret = "unknown";
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            ret = EncodeUtil.format(availableBlocks * blockSize);
        } catch (Throwable t) {
        }
        return ret;
    }

    /**
     * 本次电量与上一次电量的差值
     */
    public String getCpuUsageDelta() {

        // A missing status returns "1" and leaves the cache untouched.
        BatteryStatus status = BatteryMonitor.getInstance(context).getBatteryStatus();
        if (status == null) {
            return "1";
        }

        // The battery level is stored through the cache's last-report-time slot, so that slot
        // holds the previous level between calls.
        long voltage = status.level;
        String deltaSpan = "1";
        DfpIdCache cache = DfpIdCache.getInstance(env);
        long pre = cache.getLastReportTime();
        // -1 in the cache means no earlier level, so the first call stores the level and returns
        // "1".
        if (pre == -1) {
            cache.setLastReportTime(voltage);
            return deltaSpan;
        } else {
            cache.setLastReportTime(voltage);
            // Previous minus current level: 80 then 75 gives "5", so a positive value means the
            // level dropped.
            return pre - voltage + "";
        }
    }

    /**
     * 电量百分比，充电状态
     */
    public String getCpuUsageInfo() {
        try {
            if (context == null) {
                return workerName;
            }
            BatteryStatus status = BatteryMonitor.getInstance(context).getBatteryStatus();
            // Gives "[status,level]", for example "[2,75]"; a null status throws here and is
            // caught, returning workerName.
            return ("[" + status.status + "," + status.level + "]").replace("=", "").replace("&", "");
        } catch (Throwable t) {
            logError(t);
            return workerName;
        }

    }

    /**
     * 蓝牙地址
     */
    @SuppressLint("MissingPermission")
    public String getBluetoothAddress() {

        try {
            // Without the BLUETOOTH permission nothing is read.
            if (!PermissionUtils.hasPermission(Manifest.permission.BLUETOOTH, context)) {
                return workerName;
            }

            // From Marshmallow on, the address comes from the secure setting "bluetooth_address";
            // older versions ask the adapter, and only while it is enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String blueAddress = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
                if (blueAddress == null) {
                    return workerName;
                }
                if (blueAddress.isEmpty()) {
                    return workerName;
                }
                // Lowercased with the default locale so the same address always gives the same
                // string.
                return blueAddress.toLowerCase(Locale.getDefault());
            } else {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    return workerName;
                }
                if (bluetoothAdapter.isEnabled()) {
                    String blueAddress = bluetoothAdapter.getAddress();
                    if (blueAddress == null) {
                        return workerName;
                    }
                    if (blueAddress.isEmpty()) {
                        return workerName;
                    }
                    return blueAddress.toLowerCase(Locale.getDefault());
                } else {
                    return workerName;
                }
            }
        } catch (Throwable t) {
            logError(t);
            return workerName;
        }
    }

    /**
     * Static variant for callers without a worker; errors are swallowed without logging and give a
     * formatted 0.0.
     */
    public static String getScreenBrightnessRatio(Context context) {
        try {
            int brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // System brightness runs from 0 to 255, so 128 becomes 128 / 255 ≈ 0.502.
            return EncodeUtil.format(brightness / 255.f);
        } catch (Throwable t) {
            //ignore
        }
        return EncodeUtil.format(0.0f);
    }

    /**
     * 屏幕亮度百分比
     */
    public String getScreenBrightness() {
        try {
            if (context == null) {
                EncodeUtil.format(0.0f);
            }
            int brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // Same ratio as getScreenBrightnessRatio, but this instance variant logs failures.
            return EncodeUtil.format(brightness / 255.0f);
        } catch (Throwable t) {
            logError(t);
            return EncodeUtil.format(0.0f);
        }
    }

    public static String getTotalMemory() {
        String ret = "unknown";
        try {
            // The first line of /proc/meminfo looks like "MemTotal: 3842348 kB", so after
            // splitting on whitespace tokens[1] is the total in kilobytes.
            BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String memLine = br.readLine();
            String[] tokens = memLine.split("\\s+");
            long sum = Long.valueOf(tokens[1]).intValue();
            br.close();
            // Kilobytes times 1024 gives bytes: 3,842,348 becomes 3,934,564,352. Any failure
            // leaves "unknown".
            ret = EncodeUtil.format(sum * 1024);
        } catch (Throwable t) {
        }
        return ret;
    }

    public String getDataTotalSpace() {
        try {
            File path = Environment.getDataDirectory();
            StatFs statFs = new StatFs(path.getPath());
            // The cast to long happens before multiplying, so the product of block count and block
            // size is computed in long arithmetic.
            long blockSize = (long) statFs.getBlockCount() * statFs.getBlockSize();
            return EncodeUtil.format(blockSize);
        } catch (Throwable t) {
            logError(t);
        }
        // Reached only after an exception, so failure returns workerName.
        return workerName;
    }

    public static String getVolumeRatio(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Multiplying by 100 before the integer division keeps the percentage from rounding down
        // to zero: volume 5 of maximum 7 gives 500 / 7 = 71. A maximum of 0 would throw
        // ArithmeticException, which this method does not catch.
        int v = audio.getStreamVolume(AudioManager.STREAM_SYSTEM) * 100;
        return EncodeUtil.format(v / (audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)));
    }

    /**
     * 音量百分比
     */
    public String getVolume() {
        // Delegates to the static version with this worker's context.
        return getVolumeRatio(context);
    }

    public String getCpuCount() {
        String ret = "0";
        int count = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/cpuinfo")));

            String current;
            // Counts lines beginning with "processor", one per logical CPU. ret is refreshed on
            // every line, so after the loop it holds the final count, and an empty file leaves
            // "0".
            while ((current = reader.readLine()) != null) {
                if (current.startsWith("processor")) count++;
                ret = EncodeUtil.format(count);
            }
        } catch (Throwable t) {
            // Any read failure reports "0" even if some lines were already counted.
            ret = "0";
        } finally {
            SafeUtils.closeQuietly(reader);
        }
        return ret;
    }

    /**
     * 获取 build.prop 文件的最后更改时间
     */
    public String getBuildPropTime() {

        String ret = workerName;
        try {
            File buildPropFile = new File("/system/build.prop");
            if (buildPropFile.exists()) {
                // lastModified is in epoch milliseconds; a missing file keeps workerName.
                ret = String.valueOf(buildPropFile.lastModified());
            }
        } catch (Throwable t) {
            //ignore
        }
        return ret;
    }

    /**
     * 电池电压
     */
    public String getBatteryVoltage() {
        String batteryVoltageState = "/sys/class/power_supply/battery/voltage_now";
        // Formats what FileUtils.fileExists returns for the voltage_now path, not a value read
        // from the file.
        return EncodeUtil.format(FileUtils.fileExists(batteryVoltageState));
    }

    /**
     * 电池温度
     */
    public String getBatteryTemp() {
        String batteryTemp = "/sys/class/power_supply/battery/temp";
        // Formats FileUtils.fileExists for the battery temp path; the Boolean boxing and unboxing
        // leave the value unchanged.
        return EncodeUtil.format(Boolean.valueOf(FileUtils.fileExists(batteryTemp)).booleanValue());
    }

    /**
     * 是否有 wifi 功能
     */
    public String hasWifi() {
        // Each has* method formats one PackageManager.hasSystemFeature flag, using the manager
        // cached in the constructor.
        return EncodeUtil.format(packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI));
    }

    public String hasBluetoothLe() {
        // The Bluetooth LE feature constant arrived in API 18, so older versions report false
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return EncodeUtil.format(false);
        }
        return EncodeUtil.format(packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    public String hasBluetooth() {
        return EncodeUtil.format(packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH));
    }

    public String hasTelephony() {
        return EncodeUtil.format(packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
    }

    public String hasUsbAccessory() {
        return EncodeUtil.format(packageManager.hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY));
    }

    public String hasGps() {
        return EncodeUtil.format(packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
    }

    /**
     * 是否有 nfc 功能
     */
    public String hasNfc() {
        return EncodeUtil.format(packageManager.hasSystemFeature(PackageManager.FEATURE_NFC));
    }

    public int getNetworkType() {
        // Unlike the other getters, this returns an int, taken from CellInfoUtils.getLocationMode.
        return CellInfoUtils.getLocationMode(context);
    }

    /**
     * 读取cpu占用、非空闲时间
     */
    public String getCpuLoad() {
        // Refreshes the shared counters first, so the ratio uses the latest accepted sample.
        updateCpuStat();

        // The load is the non-idle share of ticks between the last two accepted samples: work
        // 1000→1200 and total 1500→2000 give 200 / 500 = 0.4.
        double deltaWork = (double) (work - prevWork);
        double deltaTotal = (double) (total - prevTotal);

        // ensure "work" and "total" are all ready
        if (deltaTotal > 100) {
            return Double.toString(deltaWork / deltaTotal);
        }
        // When fewer than 101 ticks separate the samples, "0" is returned. This includes API 26
        // and above, where the counters never move off zero.
        return "0";
    }

    /**
     * 读取cpu总时间 总的非空闲时间
     */
    private static void updateCpuStat() {
        // On API 26 and above /proc/stat is not read, so the counters keep their old values.
        if(Build.VERSION.SDK_INT >= 26){
            return;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/stat"));
            // Only the first, aggregate line is used; it reads "cpu" followed by two spaces and
            // then the tick counts.
            String line = br.readLine();
            if (line == null) {
                return;
            }
            // Splitting on a single space leaves an empty token at index 1 after "cpu", so user
            // time sits at index 2.
            String[] tokens = line.split(" ");

            long user = Long.parseLong(tokens[2]);
            long nice = Long.parseLong(tokens[3]);
            long system = Long.parseLong(tokens[4]);
            long idle = Long.parseLong(tokens[5]);
            // others adds iowait, irq and softirq, the three fields after idle.
            long others = Long.parseLong(tokens[6]) + Long.parseLong(tokens[7])
                    + Long.parseLong(tokens[8]);

            long tempTotal = user + nice + system + idle + others;
            // Non-idle work is every tick except idle.
            long tempWork = tempTotal - idle;

            // The window only shifts when both total and work have grown by more than 100 ticks
            // since the last accepted sample. Calls closer together than that keep the old pair,
            // so getCpuLoad reports the previous delta again.
            if (tempTotal - total > 100 && tempWork - work > 100) {
                prevTotal = total;
                prevWork = work;
                total = tempTotal;
                work = tempWork;
            }
            br.close();
        } catch (Throwable t) {
            //ignore
        } finally {
            // Closing again in finally covers the paths that return or throw before the close in
            // the try block.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
