/*
 * Keeps a process-wide cache of nearby Bluetooth LE advertisements and turns it into JSON for
 * location requests. Scans run through either the API 18 LeScanCallback or the API 21 batched
 * ScanCallback. Both callbacks hand the raw advertisement bytes to onReceiveBLEInfo on
 * LocateThreadPool. That method sorts each packet into one of two bounded lists: iBeacon frames go
 * to beaconList, and advertisements from allowed device names go to plainBLEList. start()/stop()
 * queue scanner and cleaner changes on a single-thread pool, and closeBLEScan()/startBLEScan()
 * gate them through the static isStarted flag. Entries older than BLE_TIMEOUT are pruned by the
 * cleaner timer, by the getters and during BLE inserts.
 */
package com.meituan.android.common.locate.provider;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.CrashReporter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocateSingleThreadPool;
import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ScanRecordUtil;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton. Each list is guarded by synchronizing on the list object
 * itself, never on mutex.
 */
public class BLEInfoProvider {

    private static final String TAG = "BLEInfoProvider ";
    /**
     * Age limit in milliseconds: 25000. It is the cleaner interval, the expiry age in every prune,
     * and the cutoff for beacons written to JSON.
     */
    public static volatile int BLE_TIMEOUT = 25 * 1000;
    /**
     * Caps beaconList and plainBLEList separately, at 25 entries each.
     */
    public static volatile int MAX_LIST_LIMIT = 25;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Report delay for the API 21 scan, so results arrive in batches about every 25 s instead of
     * one callback per packet.
     */
    private static final int SCAN_BATCH_INTERVAL_TIME = 25 * 1000;    //批量扫描结果的上报延迟
    /**
     * bleInfoIsEnable checks whether the normalized name occurs anywhere in this whole string, so
     * the # characters are plain text and not delimiters.
     */
    public static String bleEnableNameStr = "mobike#mb_#QJB2#XTraB0#NLB15#HB#MB#ofo#iLock#NokeLock";
    /**
     * Static and initially true. closeBLEScan clears it and startBLEScan sets it, so it is shared
     * by every instance.
     */
    private static volatile boolean isStarted = true;
    /**
     * Beacons are keyed by uuid, major and minor. Appends only happen below MAX_LIST_LIMIT, and
     * expiry is by updateTime.
     */
    private LinkedList<BeaconInfo> beaconList;    //如果存储的数据太多,Oom可能
    /**
     * Allowed-name advertisements, matched through BLEAdvInfo.isSameObj and capped like
     * beaconList.
     */
    private LinkedList<BLEAdvInfo> plainBLEList;

    private static BLEInfoProvider mInstance = null;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Built on API 18 and above. The API 21 callback also returns early while this is null.
     */
    private BluetoothAdapter.LeScanCallback mLegacyCallback;    //android 4.3-5.0
    private ScanCallback mLollipopCallback;  //android 5.0-
    private ScanSettings mSettings;
    private BluetoothLeScanner mScanner;

    /**
     * Set from the wall clock on the first packet processed and only logged afterwards.
     */
    private long firstGetTime = 0L;

    /**
     * Prunes both lists every BLE_TIMEOUT ms while scanning. start() starts it and stop() stops
     * it, inside their queued tasks.
     */
    public TimerJob cleaner;

    /**
     * Points at this instance. The scan callbacks hold it only while submitting work, not while
     * the lists are changed.
     */
    public Object mutex;

    private SharedPreferences sharedPreferences;

    /**
     * Builds the lists, the cleaner and the callbacks for the running API level. Failures are
     * logged, and the affected fields stay null.
     */
    public BLEInfoProvider(Context context) {
        // When PatchProxy reports support, the call is dispatched to it and the rest of the body
        // is skipped. The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6191749d9e18d414c37926b8ec0a1fbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6191749d9e18d414c37926b8ec0a1fbd");
            return;
        }
        beaconList = new LinkedList<>();
        plainBLEList = new LinkedList<>();

        // 定时做类似GC的操作,比较费电
        cleaner = new TimerJob()
                .setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Beacons are pruned before plain BLE entries, each under its own list
                        // lock.
                        updateBeaconList();
                        updateBLEList();
                    }
                })
                .setInterval(BLE_TIMEOUT);

        mutex = this;
        // When this is null, start() never enables scanning, because allowOpenBle keeps its false
        // default.
        sharedPreferences = ConfigCenter.getConfigSharePreference(context);

        // BluetoothManager and LeScanCallback need API 18. Below that the adapter stays null, and
        // start()/stop() return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context
                    .getSystemService(Context.BLUETOOTH_SERVICE);

            // If getAdapter throws, mBluetoothAdapter stays null. The error is logged now and
            // reported to CrashReporter 500 ms later on FakeMainThread.
            try {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            } catch (final Throwable error) {
                LogUtils.log(getClass(), error);
                FakeMainThread.getInstance().postDelay(new Runnable() {
                    @Override
                    public void run() {
                        CrashReporter.report(error);
                    }
                }, 500L);
            }

            try {
                mLegacyCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(final BluetoothDevice device, final int rssi,
                                         final byte[] scanRecord) {
                        // Parsing and list updates run on LocateThreadPool, so the scan callback
                        // only queues a task.
                        synchronized (mutex) {
                            LocateThreadPool.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    onReceiveBLEInfo(device, rssi, scanRecord);
                                }
                            });
                        }
                    }
                };
            } catch (Throwable e) {
                LogUtils.log(e);
            }

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Balanced scan mode with a 25000 ms report delay, so results come through
                // onBatchScanResults rather than per-packet callbacks.
                mSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                        .setReportDelay(SCAN_BATCH_INTERVAL_TIME)
                        .build();

                // May stay null here, for example when the adapter is null. start() asks the
                // adapter again before each scan.
                if (mBluetoothAdapter != null) {
                    mScanner = mBluetoothAdapter.getBluetoothLeScanner();
                }

                mLollipopCallback = new ScanCallback() {
                    // Parity counter, only touched inside the synchronized block.
                    public int time = 0;

                    @SuppressLint("NewApi")
                    @Override
                    public void onBatchScanResults(final List<ScanResult> list) {
                        synchronized (mutex) {
                            // 只处理每隔一次回调的批量结果
                            time = (time + 1) % 2;
                            // The counter goes 1, 0, 1, 0 over successive batches, so the 1st and
                            // 3rd batches are processed and the 2nd and 4th are dropped. That
                            // gives roughly one processed batch per 50 s.
                            if (time == 0) {
                                return;
                            }

                            if (mLegacyCallback == null) {
                                return;
                            }

                            // The batch is copied into a separate list, and the queued task
                            // iterates only that copy.
                            final CopyOnWriteArrayList<ScanResult> mCurrrentScanResults = new CopyOnWriteArrayList<ScanResult>();
                            for (ScanResult result : list) {
                                mCurrrentScanResults.add(result);
                            }

                            // An empty batch returns without submitting a task.
                            if (mCurrrentScanResults.size() == 0) {
                                return;
                            }

                            LocateThreadPool.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    for (ScanResult result : mCurrrentScanResults) {
                                        // Each result is reduced to device, RSSI and raw record
                                        // bytes, then handled exactly like a legacy callback
                                        // packet.
                                        onReceiveBLEInfo(result.getDevice(), result.getRssi(), result.getScanRecord()
                                                .getBytes());
                                    }
                                }
                            });
                        }
                    }
                };
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
    }

    /**
     * Returns null for a null context. Otherwise the first call creates the instance from its
     * context, and later calls return that same instance whatever context they pass.
     */
    public static BLEInfoProvider getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4e954a77056c390edd1ad231887a93bc", 4611686018427387904L)) {
            return (BLEInfoProvider) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4e954a77056c390edd1ad231887a93bc");
        }
        if (context == null) {
            LogUtils.d("init bleinfo provider failed, context is null");
            return null;
        }

        if (mInstance == null) {
            synchronized (BLEInfoProvider.class) {
                mInstance = new BLEInfoProvider(context);
                LogUtils.d("ble provider init");
            }
        }
        return mInstance;
    }

    // 处理广播报文
    private void onReceiveBLEInfo(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bluetoothDevice, new Integer(rssi), bytes}, this, changeQuickRedirect, false, "4b779e862d181fc43bbb9362b80d3be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bluetoothDevice, new Integer(rssi), bytes}, this, changeQuickRedirect, false, "4b779e862d181fc43bbb9362b80d3be0");
            return;
        }

        // The first packet processed records this time. Later packets leave it unchanged.
        if (firstGetTime == 0L) {
            firstGetTime = System.currentTimeMillis();
            LogUtils.d("BLEInfoProvider firstGetTime : " + firstGetTime);
        }

        // Any exception while parsing, including a null byte array, is caught below, and that
        // packet is dropped.
        try {
            // 做点类型判断，不是beacon的也解析一下，其他的用户需要的传感器信息
            boolean isBeaconInfo = false;
            // Looks for the iBeacon prefix 0x02 0x15 at offsets beaconIndex+2 and beaconIndex+3,
            // for beaconIndex 2 to 5. Example: a 3-byte flags structure, then length, 0xFF and a
            // 2-byte company id, puts 0x02 0x15 at bytes 7 and 8, so the match is beaconIndex = 5.
            int beaconIndex = 2;
            for (; beaconIndex <= 5; beaconIndex++) {
                // Stops before reading past the end. A packet shorter than beaconIndex+4 bytes
                // (any length up to 5 bytes, including empty) is handled as a plain advertisement.
                if (beaconIndex + 3 >= bytes.length) {
                    break;
                }

                if ((bytes[beaconIndex + 2] & 0xff) == 0x02 &&
                        (bytes[beaconIndex + 3] & 0xff) == 0x15) {
                    isBeaconInfo = true;
                    break;
                }
            }

            // 不是ibeacon协议报文的广播信息只解析上报
            if (!isBeaconInfo) {
                // Non-beacon packets are kept only if the device name passes the allow check.
                parsePlainBLEInfo(bluetoothDevice, rssi, bytes);
                return;
            }

            // beaconIndex here is the matched offset, which parseBeaconInfo uses as the base of
            // the beacon layout.
            parseBeaconInfo(bluetoothDevice, rssi, bytes, beaconIndex);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Reads the beacon fields at fixed offsets from beaconIndex: UUID at +4..+19, major at
     * +20/+21, minor at +22/+23, tx power at +24. The length guard requires at least
     * beaconIndex+25 bytes, so 30 bytes when beaconIndex is 5.
     */
    private void parseBeaconInfo(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes, int beaconIndex) {
        if (PatchProxy.isSupport(new Object[]{bluetoothDevice, new Integer(rssi), bytes, new Integer(beaconIndex)}, this, changeQuickRedirect, false, "654a8b1b9213e78ef065db48a7295207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bluetoothDevice, new Integer(rssi), bytes, new Integer(beaconIndex)}, this, changeQuickRedirect, false, "654a8b1b9213e78ef065db48a7295207");
            return;
        }

        if (beaconIndex + 24 >= bytes.length) {
            LogUtils.d("BLEInfoProvider beacon byte is too short," + "start" + beaconIndex + "size" + bytes.length);
            return;
        }
        byte[] proximityUUID = new byte[16];
        System.arraycopy(bytes, beaconIndex + 4, proximityUUID, 0, 16);
        String hexString = ScanRecordUtil.bytesToHex(proximityUUID);
        // Splits the hex text into 8-4-4-4-12 groups. This expects 32 characters for the 16 UUID
        // bytes.
        String uuid = hexString.substring(0, 8) + "-"
                + hexString.substring(8, 12) + "-"
                + hexString.substring(12, 16) + "-"
                + hexString.substring(16, 20) + "-"
                + hexString.substring(20, 32);
        int major = ScanRecordUtil.buildUnit16(bytes[beaconIndex + 20], bytes[beaconIndex + 21]);
        int minor = ScanRecordUtil.buildUnit16(bytes[beaconIndex + 22], bytes[beaconIndex + 23]);
        // The byte is sign-extended, so 0xC5 becomes -59, as a signed dBm value.
        int txPower = bytes[beaconIndex + 24];

        // The MAC is stored only when a new beacon entry is created. A match on uuid, major and
        // minor keeps the earlier MAC.
        addOrUpdateBeacon(bluetoothDevice.getAddress(), uuid, major, minor, txPower, rssi);
    }

    /**
     * Builds a BLEAdvInfo only when the device has a non-empty name that passes bleInfoIsEnable
     * and fromScanData returns non-null. It then stamps time, name and MAC and merges it into
     * plainBLEList.
     */
    private void parsePlainBLEInfo(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bluetoothDevice, new Integer(rssi), bytes}, this, changeQuickRedirect, false, "b92083adb4aa918ace2c74e5e06f75c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bluetoothDevice, new Integer(rssi), bytes}, this, changeQuickRedirect, false, "b92083adb4aa918ace2c74e5e06f75c9");
            return;
        }

        if (bluetoothDevice == null) {
            LogUtils.d("parse ble data return, device is null");
            return;
        }
        String mac = bluetoothDevice.getAddress();
        String name = bluetoothDevice.getName();
        BLEAdvInfo advInfo = null;
        if (!TextUtils.isEmpty(name) && bleInfoIsEnable(name)) {
            advInfo = BLEAdvInfo.fromScanData(bytes, rssi);
        }
        long updateTime = System.currentTimeMillis();
        if (advInfo != null) {
            advInfo.updateTime = updateTime;
            advInfo.deviceName = name;
            advInfo.deviceMac = mac;
        }
        if (advInfo != null) {
            LogUtils.d("ble info: " + advInfo.deviceName + ":" + advInfo.deviceMac + ":" + advInfo.bikeId);
            addOrUpdateBLE(advInfo);
        }
    }

    /**
     * Normalizes the name before matching: a trimmed name starting with "HB" becomes "HB", and an
     * untrimmed name starting with "mb_" becomes "mb_". Any other name is used whole. Example:
     * "HB1234" checks "HB" and passes, while "Speaker" is not a substring and fails.
     */
    private boolean bleInfoIsEnable(String blename) {
        if (PatchProxy.isSupport(new Object[]{blename}, this, changeQuickRedirect, false, "4c52bd71c14876439d85c59fd3193fef", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{blename}, this, changeQuickRedirect, false, "4c52bd71c14876439d85c59fd3193fef");
        }

        String speName = blename;
        if (blename.trim().startsWith("HB")) {
            speName = "HB";
        } else if (blename.startsWith("mb_")) {
            speName = "mb_";
        }

        // 是否与中心所有设置的采集名相匹配
        if (bleEnableNameStr.contains(speName)) {
            LogUtils.d("allow collect this one : " + blename);
            return true;
        }

        return false;
    }

    /**
     * Returns false when there is no adapter or the preference disables scanning. Otherwise it
     * returns true once the work is queued, before the scan has actually started.
     */
    public boolean start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "830d35d648e8d95e4fe7744a0c969745", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "830d35d648e8d95e4fe7744a0c969745");
        }

        if (mBluetoothAdapter == null) {
            return false;
        }

        // The preference defaults to true when unset, but stays false if sharedPreferences is null
        // or the read throws.
        boolean allowOpenBle = false;
        try {
            if (sharedPreferences != null) {
                allowOpenBle = sharedPreferences.getBoolean("is_enable_ble_scan", true);
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
        if (!allowOpenBle) {
            LogUtils.d("allow open ble scan: " + allowOpenBle);
            return false;
        }

        // While closeBLEScan has cleared isStarted, this returns true without queuing a scan.
        if (!isStarted) {
            LogUtils.d("ble is working ");
            return true;
        }

        // LocateSingleThreadPool runs queued start and stop tasks one at a time.
        LocateSingleThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        if (mScanner == null) {
                            mScanner = mBluetoothAdapter.getBluetoothLeScanner();
                        }
                        if (mScanner != null) {
                            // With a null filter list, the scan receives all advertisements under
                            // mSettings.
                            mScanner.startScan(null, mSettings, mLollipopCallback);
                            LogUtils.d("start ble scan");
                        }
                    } catch (Throwable e) {
                        LogUtils.log(getClass(), e);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        mBluetoothAdapter.startLeScan(mLegacyCallback);
                        LogUtils.d("start ble scan");
                    } catch (Throwable e) {
                        LogUtils.log(getClass(), e);
                    }
                }

                // The cleaner starts even if no scanner could be obtained or startScan threw.
                cleaner.start();
            }
        });
        return true;
    }

    /**
     * Queues stopScan or stopLeScan for the API level, plus stopping the cleaner. Returns false
     * only when there is no adapter.
     */
    public boolean stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0faeabdd14067cef3f40a1abb4b5a710", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0faeabdd14067cef3f40a1abb4b5a710");
        }

        if (mBluetoothAdapter == null) {
            return false;
        }

        LocateSingleThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        if (mScanner != null) {
                            mScanner.stopScan(mLollipopCallback);
                            LogUtils.d("stop ble scan");
                        }
                    } catch (Throwable e) {
                        LogUtils.log(getClass(), e);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        mBluetoothAdapter.stopLeScan(mLegacyCallback);
                        LogUtils.d("stop ble scan");
                    } catch (Throwable e) {
                        LogUtils.log(getClass(), e);
                    }
                }

                cleaner.stop();
            }
        });

        return true;
    }

    /**
     * Prunes expired beacons first, then returns a new list built from a new BeaconInfo for each
     * entry, so callers never get beaconList itself.
     */
    public List<BeaconInfo> getBeaconList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d126ee3b2256a03b1848242e4e27c50b", 4611686018427387904L)) {
            return (List<BeaconInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d126ee3b2256a03b1848242e4e27c50b");
        }

        // 获取之前，更新一下时间戳近的beacon列表
        updateBeaconList();
        // Held while iterating, so inserts and prunes from the callback tasks wait until the list
        // is built.
        synchronized (beaconList) {
            List<BeaconInfo> beaconListTmp = new CopyOnWriteArrayList<>();
            for (BeaconInfo beaconInfo : beaconList) {
                beaconListTmp.add(new BeaconInfo(beaconInfo));
            }

            return beaconListTmp;
        }
    }

    /**
     * Same pattern as getBeaconList: prune, then return new BLEAdvInfo objects in a fresh list,
     * built under the plainBLEList lock.
     */
    public List<BLEAdvInfo> getBleList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "089fb6f0d4f8332bacb57ea11e290754", 4611686018427387904L)) {
            return (List<BLEAdvInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "089fb6f0d4f8332bacb57ea11e290754");
        }

        updateBLEList();

        List<BLEAdvInfo> bleListTmp = new CopyOnWriteArrayList<>();
        synchronized (plainBLEList) {
            for (BLEAdvInfo advInfo : plainBLEList) {
                bleListTmp.add(new BLEAdvInfo(advInfo));
            }
        }
        return bleListTmp;
    }


    /**
     * Writes every cached BLE entry under the "bles" key. There is no prune here, so entries past
     * BLE_TIMEOUT still appear until the cleaner or an insert removes them.
     */
    public boolean addBlesInfoForLocate(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d8d15773f6e8907b078ca9c8b2308573", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d8d15773f6e8907b078ca9c8b2308573");
        }

        // Size is read without the lock. An empty list returns false and leaves jsonObject
        // untouched.
        if (plainBLEList.size() == 0) {
            return false;
        }

        JSONArray bleHolder = new JSONArray();
        synchronized (plainBLEList) {
            for (BLEAdvInfo bleAdv : plainBLEList) {
                JSONObject bleInfo = bleAdv.getJsonObj();
                LogUtils.d(bleAdv.toString());
                bleHolder.put(bleInfo);
            }
        }
        try {
            jsonObject.put("bles", bleHolder);
        } catch (JSONException e) {
            LogUtils.log(e);
        }

        // Returns true once the list was non-empty, even if the put above failed.
        return true;
    }


    /**
     * Writes fresh beacons under "beacons", each with an "age" field in ms. Returns false only for
     * an empty list, so an array with every entry skipped still returns true.
     */
    public boolean addBeaconInfoForLocate(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "4765a458b0c3d9a3a3c650aa463a0227", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "4765a458b0c3d9a3a3c650aa463a0227");
        }

        if (beaconList.size() == 0) {
            LogUtils.d("BLEInfoProvider beaconinfo is null");
            return false;
        }

        JSONArray infoHolder = new JSONArray();
        // One timestamp serves the whole pass, so all ages are measured from the same instant.
        long now = System.currentTimeMillis();
        synchronized (beaconList) {
            try {
                for (BeaconInfo beaconInfo : beaconList) {
                    JSONObject beaconinfo = beaconInfo.getJsonObj();
                    // Entries aged BLE_TIMEOUT or more are skipped, and later entries are still
                    // checked.
                    if (now - beaconInfo.updateTime >= BLE_TIMEOUT) {
                        continue;
                    }

                    // Example: a beacon last seen 10000 ms ago gets age 10000. One seen 25000 ms
                    // ago was skipped above.
                    beaconinfo.putOpt("age", now - beaconInfo.updateTime);
                    infoHolder.put(beaconinfo);
                }
                jsonObject.put("beacons", infoHolder);
            } catch (Exception e) {
                LogUtils.d("addBeaconInfoForLocate exception: " + e.getMessage());
            }
        }

        LogUtils.d("beconinfo holder string: " + infoHolder.toString());
        return true;
    }

    // 解析到ble数据时更新
    private void addOrUpdateBLE(BLEAdvInfo bleAdvInfo) {
        if (PatchProxy.isSupport(new Object[]{bleAdvInfo}, this, changeQuickRedirect, false, "04b2891bc20947c12aab9b40b85e0941", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bleAdvInfo}, this, changeQuickRedirect, false, "04b2891bc20947c12aab9b40b85e0941");
            return;
        }

        // Checked without the lock. Once the list holds MAX_LIST_LIMIT entries, the call returns
        // before expiring or refreshing anything, and the list stays full until updateBLEList or
        // the cleaner prunes it.
        if (plainBLEList.size() >= MAX_LIST_LIMIT) {
            return;
        }

        // 判断是否已经包含,更新时间,不还已包含则添加新的ble信息
        long now = System.currentTimeMillis();
        // Set when an existing entry matches, so the new object is not appended.
        boolean contained = false;
        synchronized (plainBLEList) {
            Iterator<BLEAdvInfo> iterator = plainBLEList.iterator();
            while (iterator.hasNext()) {
                BLEAdvInfo advInfo = iterator.next();
                // 时间戳过了没及时清除的ble广播信息清除
                if (now - advInfo.updateTime > BLE_TIMEOUT) {
                    // Expired entries are dropped while scanning for a match, freeing room for the
                    // append below.
                    LogUtils.d("BLEInfoProvider remove plain bles");
                    iterator.remove();
                    continue;
                }
                // A match only refreshes time, RSSI and tx power on the stored entry. The loop
                // then breaks, so entries after it are not checked for expiry in this pass.
                if (advInfo.isSameObj(bleAdvInfo)) {
                    contained = true;
                    LogUtils.d("BLEInfoProvider plain ble same,merge");
                    advInfo.updateTime = now;
                    advInfo.rssi = bleAdvInfo.rssi;
                    advInfo.txPower = bleAdvInfo.txPower;
                    //发现相同的单位则返回
                    break;
                }
            }

            // The size is rechecked under the lock, because pruning may have made room or another
            // task may have filled the list.
            if (!contained && plainBLEList.size() < MAX_LIST_LIMIT) {
                plainBLEList.add(bleAdvInfo);
            }
        }
        LogUtils.d("BLEInfoProvider addOrUpdateBles size: " + plainBLEList.size());
    }

    // 解析到ble数据时更新
    private void addOrUpdateBeacon(String mac, String uuid, int major,
                                   int minor, int txpower, int rssi) {
        if (PatchProxy.isSupport(new Object[]{mac, uuid, new Integer(major), new Integer(minor), new Integer(txpower), new Integer(rssi)}, this, changeQuickRedirect, false, "5641c53cfd9dff324a74913cb507b9d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mac, uuid, new Integer(major), new Integer(minor), new Integer(txpower), new Integer(rssi)}, this, changeQuickRedirect, false, "5641c53cfd9dff324a74913cb507b9d3");
            return;
        }

        // 加一个大小的限制
        if (beaconList.size() >= MAX_LIST_LIMIT) {
            // Once full, a beacon that is already cached is not refreshed either. Its updateTime
            // stays old until pruning removes it.
            return;
        }

        // 判断是否已经包含,如果包含刷新时间,更新rssi等,不还已包含则扔倒缓存列表尾部
        long now = System.currentTimeMillis();
        boolean contained = false;
        synchronized (beaconList) {
            Iterator<BeaconInfo> iterator = beaconList.iterator();
            while (iterator.hasNext()) {
                BeaconInfo beaconInfo = iterator.next();

                // Identity is uuid, major and minor only. Unlike addOrUpdateBLE, this loop never
                // removes expired entries.
                if (beaconInfo.isSameBeacon(uuid, major, minor)) {
                    contained = true;
                    beaconInfo.updateTime = now;
                    beaconInfo.rssi = rssi;
                    beaconInfo.txPower = txpower;
                    break;
                }
            }

            // Appends a new entry stamped with now, only while the list is under MAX_LIST_LIMIT.
            if (!contained && beaconList.size() < MAX_LIST_LIMIT) {
                beaconList.add(new BeaconInfo(now, mac, uuid, major, minor, txpower, rssi));
            }
        }
        LogUtils.d("BLEInfoProvider addOrUpdateBeacon size: " + beaconList.size());
    }

    /**
     * Removes entries strictly older than BLE_TIMEOUT. With the default, an entry exactly 25000 ms
     * old stays, and one 25001 ms old goes.
     */
    private void updateBLEList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dffd27d25588f499f9230b6caf41c62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dffd27d25588f499f9230b6caf41c62");
            return;
        }

        long now = System.currentTimeMillis();
        synchronized (plainBLEList) {
            Iterator<BLEAdvInfo> iterator = plainBLEList.iterator();
            while (iterator.hasNext()) {
                BLEAdvInfo bleAdvInfo = iterator.next();
                if ((now - bleAdvInfo.updateTime) > BLE_TIMEOUT) {
                    LogUtils.d("BLEInfoProvider remove plain bles" + bleAdvInfo.updateTime);
                    iterator.remove();
                }
            }
        }
        LogUtils.d("BLEInfoProvider updateBLEList size result: " + plainBLEList.size());
    }


    /**
     * Same rule as updateBLEList for beacons. addBeaconInfoForLocate uses >=, so an entry exactly
     * 25000 ms old is kept here but left out of the JSON.
     */
    private void updateBeaconList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d739437c496a315cfeda0834927c7d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d739437c496a315cfeda0834927c7d6");
            return;
        }

        long now = System.currentTimeMillis();
        synchronized (beaconList) {
            Iterator<BeaconInfo> iterator = beaconList.iterator();
            while (iterator.hasNext()) {
                BeaconInfo beaconInfo = iterator.next();
                if ((now - beaconInfo.updateTime) > BLE_TIMEOUT) {
                    LogUtils.d("BLEInfoProvider updateBeaconlist currTime: " + now + "updateTime: " + beaconInfo.updateTime);
                    iterator.remove();
                }
            }
        }
        LogUtils.d("BLEInfoProvider updateBeaconlist size result: " + beaconList.size());
    }

    /**
     * Acts only while isStarted is true. It clears the flag even when stop() returns false because
     * there is no adapter, and returns stop()'s result.
     */
    public boolean closeBLEScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56d45d98d32f2d581e789dd7d048bf27", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56d45d98d32f2d581e789dd7d048bf27");
        }

        boolean success = false;
        try {
            if (isStarted) {
                success = stop();
                isStarted = false;
                LogUtils.d("close ble scan");
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        return success;
    }

    /**
     * Acts only while isStarted is false. It sets the flag before calling start(), so start() gets
     * past its isStarted check. Returns start()'s result, or false when already started.
     */
    public boolean startBLEScan() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61515268cf7c2241ac4a1b75b4c05b9d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61515268cf7c2241ac4a1b75b4c05b9d");
        }

        boolean success = false;
        try {
            if (!isStarted) {
                isStarted = true;
                success = start();
                LogUtils.d("start ble scan");
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        return success;
    }
}
