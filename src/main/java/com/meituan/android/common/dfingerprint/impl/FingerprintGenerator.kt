/*
 * Builds the fingerprint JSON string from device, app, network, sensor and environment-check
 * values, each gathered from worker objects created once in the constructor. buildFingerprint
 * registers the sensor listener and then calls buildFingerprintJson, which always fills the common
 * bean and adds the device bean only when at least 24 hours have passed since the stored time, or
 * when forced. Each bean is serialized with Gson and parsed back into a JsonObject so that
 * properties can be added and the two parts merged. The "if" property records whether the device
 * part was included, and any failure returns null instead of throwing.
 */
package com.meituan.android.common.dfingerprint.impl

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.meituan.android.common.dfingerprint.DeviceFingerprintManager
import com.meituan.android.common.dfingerprint.bean.DeviceInfo
import com.meituan.android.common.dfingerprint.bean.DeviceInfo2
import com.meituan.android.common.dfingerprint.collection.utils.BatteryMonitor
import com.meituan.android.common.dfingerprint.collection.utils.EncodeUtil
import com.meituan.android.common.dfingerprint.collection.utils.SensorInfoCollector
import com.meituan.android.common.dfingerprint.collection.utils.TimeStore
import com.meituan.android.common.dfingerprint.collection.workers.AppWorker
import com.meituan.android.common.dfingerprint.collection.workers.DeviceInfoCollector
import com.meituan.android.common.dfingerprint.collection.workers.NetworkInfoWorker
import com.meituan.android.common.dfingerprint.collection.workers.SystemInfoWorker
import com.meituan.android.common.dfingerprint.collection.workers.TelephonyInfoWorker
import com.meituan.android.common.dfingerprint.interfaces.EnvChecker
import com.meituan.android.common.dfingerprint.utils.SafeUtils
import com.meituan.android.common.dfingerprint.utils.log.CrashLogger
import com.meituan.robust.ChangeQuickRedirect

/**
 * Collects device, app and environment data and builds the fingerprint JSON.
 */
class FingerprintGenerator(private val manager: DeviceFingerprintManager) {

    /**
     * All seven collaborators are assigned in init, so they are ready before any method can run
     * despite being lateinit.
     */
    private lateinit var appWorker: AppWorker
    private lateinit var propWorker: DeviceInfoCollector
    private lateinit var miscWorker: TelephonyInfoWorker
    private lateinit var envInfoWorker: NetworkInfoWorker
    private lateinit var deviceWorker: SystemInfoWorker
    private lateinit var sensorUtil: SensorInfoCollector
    private lateinit var batteryHelper: BatteryMonitor

    init {
        appWorker = AppWorker(manager)
        propWorker = DeviceInfoCollector(manager.appContext)
        miscWorker = TelephonyInfoWorker(manager)
        envInfoWorker = NetworkInfoWorker(manager)
        deviceWorker = SystemInfoWorker(manager)
        // The sensor and battery helpers come from getInstance with the application context rather
        // than being constructed here like the five workers above.
        sensorUtil = SensorInfoCollector.getInstance(manager.appContext)
        batteryHelper = BatteryMonitor.getInstance(manager.appContext)
    }

    /**
     * Public entry point that returns the JSON string, or null when buildFingerprintJson fails or
     * finds no TimeStore; force bypasses the 24-hour limit on the device part.
     */
    fun buildFingerprint(envChecker: EnvChecker, force: Boolean): String? {
        // The sensor listener is registered before any values are collected, so the sensor fields
        // read later in the same call come after registration.
        sensorUtil.registerSensorListener()
        return buildFingerprintJson(envChecker, force)
    }

    /**
     * Fills the device part, which is merged only on a forced call or once the 24-hour window has
     * passed; a null checker just leaves the two accessibility fields unset.
     */
    private fun buildDeviceBean(envChecker: EnvChecker?): DeviceInfo2 {
        val bean = DeviceInfo2()
        val account = deviceWorker.accounts2
        // Here the account value is wrapped first and then encoded, the reverse of the order used
        // for misc and sensorList below.
        bean.account = EncodeUtil.encode(EncodeUtil.wrap(account))
        bean.amname = EncodeUtil.encode(sensorUtil.accelerometerName)
        bean.amvendor = EncodeUtil.encode(sensorUtil.accelerometerVendor)
        bean.appCache = EncodeUtil.encode(appWorker.appCache())
        bean.availableMemory = EncodeUtil.encode(deviceWorker.availableMemory)
        bean.availableSystem = EncodeUtil.encode(SystemInfoWorker.getDataAvailableSpace())
        bean.bluetooth = EncodeUtil.encode(deviceWorker.bluetoothAddress)
        // Values read from propWorker are stored exactly as returned, without EncodeUtil.encode,
        // unlike the worker and sensor values around them.
        bean.board = propWorker.board
        bean.bootloader = propWorker.bootloader
        bean.device = propWorker.device
        bean.graname = EncodeUtil.encode(sensorUtil.gravityName)
        bean.gravendor = EncodeUtil.encode(sensorUtil.gravityVendor)
        bean.graphicsVersion = propWorker.rilImplVersion
        bean.hardware = propWorker.hardware
        bean.hostname = propWorker.host
        bean.supportBluetooth = EncodeUtil.encode(deviceWorker.hasBluetooth())
        bean.manufacturer = propWorker.manufacturer
        // This result is encoded first and then wrapped, so it keeps the opposite nesting to the
        // account field.
        bean.misc = EncodeUtil.wrap(EncodeUtil.encode(deviceWorker.procMisc))
        bean.nearbyBaseStation = EncodeUtil.encode(envInfoWorker.bluetoothInfo)
        bean.networkCountryIso = EncodeUtil.encode(miscWorker.networkCountryIso)
        bean.packageName = EncodeUtil.encode(appWorker.packageName())
        bean.phoneType = EncodeUtil.encode(miscWorker.phoneType)
        bean.product = propWorker.product
        bean.psuc = propWorker.usbConfigPersist
        bean.radio = propWorker.radio
        bean.sensorList = EncodeUtil.wrap(EncodeUtil.encode(deviceWorker.sensorList))
        bean.simCountryIso = EncodeUtil.encode(miscWorker.simCountryIso)
        bean.tags = propWorker.tags
        bean.timeZone = EncodeUtil.encode(envInfoWorker.timeZone)
        bean.totalMemory = EncodeUtil.encode(SystemInfoWorker.getTotalMemory())
        bean.totalSystem = EncodeUtil.encode(deviceWorker.dataTotalSpace)
        bean.uevent = EncodeUtil.encode(deviceWorker.cpuDmaLatency)
        bean.user = propWorker.user
        bean.userAgent = EncodeUtil.encode(deviceWorker.userAgent)
        bean.voiceMailNumber = EncodeUtil.encode(miscWorker.voiceMailNumber)
        bean.batteryCapacity = EncodeUtil.encode(deviceWorker.cpuUsageDelta)
        bean.st1 = EncodeUtil.encode(deviceWorker.uptime)
        // Without a checker, accInfo and accStatus keep whatever defaults DeviceInfo2 gives them.
        envChecker?.let {
            bean.accInfo = EncodeUtil.encode(it.accInfo())
            // Boolean checks are stored as numbers through encodeNumber, with 1 for true and 0 for
            // false.
            bean.accStatus = EncodeUtil.encodeNumber(if (it.isAccEnabled()) 1 else 0)
        }
        return bean
    }

    /**
     * Fills the common part that appears in every fingerprint; the checker must be non-null,
     * because the emulator check below asserts it.
     */
    private fun buildCommonBean(envChecker: EnvChecker?): DeviceInfo {
        val bean = DeviceInfo()
        bean.androidApp10 = EncodeUtil.encode(appWorker.installedApps(10))
        bean.androidAppCount = EncodeUtil.encodeNumber(appWorker.appCount())
        bean.androidSysApp10 = EncodeUtil.encode(appWorker.systemApps(10))
        bean.appDetection = EncodeUtil.encode(appWorker.appDetection())
        bean.appVersion = EncodeUtil.encode(appWorker.appVersion())
        bean.availableSd = EncodeUtil.encode(deviceWorker.externalAvailableSpace)
        bean.baseStation = EncodeUtil.encode(envInfoWorker.simInfo)
        bean.battery = EncodeUtil.encode(deviceWorker.cpuUsageInfo)
        bean.brand = propWorker.brand
        bean.coordinates = EncodeUtil.encode(envInfoWorker.deviceId)
        bean.cpuCore = EncodeUtil.encode(deviceWorker.cpuCount)
        bean.cpuAbi = propWorker.abis
        bean.cpuFreq = EncodeUtil.encode(deviceWorker.maxCpuFreq)
        bean.cpuUsage = EncodeUtil.encode(deviceWorker.cpuLoad)
        bean.currentWifi = EncodeUtil.encode(envInfoWorker.wifiConnection)
        bean.dataActivity = EncodeUtil.encode(miscWorker.dataActivity)
        bean.dataState = EncodeUtil.encode(miscWorker.dataState)
        bean.displayRom = propWorker.display
        bean.dpi = EncodeUtil.encode(deviceWorker.densityDpi)
        bean.existQemu = EncodeUtil.encode(deviceWorker.hasQemuFiles())
        bean.sdkVersion = EncodeUtil.encode(appWorker.sdkVersion())
        bean.fingerprint = propWorker.fingerprint
        bean.firstLaunchTime = EncodeUtil.encode(appWorker.firstLaunchTime())
        bean.gpsLocation = EncodeUtil.encode(deviceWorker.hasGps())
        bean.lsStatus = EncodeUtil.encodeNumber(deviceWorker.networkType)
        bean.gss = propWorker.simState
        bean.gvb = propWorker.basebandVersion
        bean.imei = EncodeUtil.encode(miscWorker.deviceId)
        bean.imsi = EncodeUtil.encode(miscWorker.subscriberId)
        bean.installTime = EncodeUtil.encode(appWorker.installTime())
        bean.ip = EncodeUtil.encode(envInfoWorker.localIp)
        bean.kernelVersion = EncodeUtil.encode(deviceWorker.buildInfo)
        bean.lightSensor = EncodeUtil.encode(sensorUtil.toJson2())
        bean.mno = EncodeUtil.encode(miscWorker.networkOperator)
        bean.model = propWorker.model
        bean.musicHash = EncodeUtil.encode(deviceWorker.deviceInfo)
        bean.networkType = EncodeUtil.encode(miscWorker.networkType)
        bean.photoHash = EncodeUtil.encode(deviceWorker.networkInfo)
        // The platform is a fixed literal and is stored unencoded.
        bean.platform = "android"
        bean.prop = EncodeUtil.encode(deviceWorker.buildPropTime)
        bean.resolution = EncodeUtil.encode(deviceWorker.screenResolution)
        bean.roam = EncodeUtil.encode(miscWorker.networkRoaming)
        bean.serial = propWorker.serial
        bean.simMobile = EncodeUtil.encode(miscWorker.line1Number)
        bean.simSerialNumber = EncodeUtil.encode(miscWorker.simSerialNumber)
        bean.startupTime = EncodeUtil.encode(deviceWorker.bootTime)
        bean.systemVolume = EncodeUtil.encode(deviceWorker.volume)
        bean.timestamp = EncodeUtil.encode(deviceWorker.currentTime)
        bean.totalSd = EncodeUtil.encode(deviceWorker.externalTotalSpace)
        bean.version = propWorker.osVersion
        bean.wifiList = EncodeUtil.encode(envInfoWorker.wifiScanList)
        bean.wifiMacAddress = EncodeUtil.encode(envInfoWorker.macAddress)
        bean.localizers = EncodeUtil.encode(appWorker.localizers())
        // If envChecker is null, the !! throws here; buildFingerprintJson catches that and returns
        // null, so no partial bean escapes.
        bean.isEmu = EncodeUtil.encodeNumber(if (envChecker!!.isEmulator()) 1 else 0)
        bean.isProxy = EncodeUtil.encodeNumber(if (envChecker.isProxy()) 1 else 0)
        bean.rooted = EncodeUtil.encodeNumber(if (envChecker.isRooted()) 1 else 0)
        bean.brightness = EncodeUtil.encode(deviceWorker.screenBrightness)
        bean.gss2 = propWorker.simState2
        bean.bluetoothLe = EncodeUtil.encode(deviceWorker.hasBluetoothLe())
        bean.existPipe = EncodeUtil.encode(deviceWorker.hasQemuPipe())
        bean.debuggable = propWorker.roDebuggable
        bean.deviceId = propWorker.id
        // The VPN status comes from a static call on NetworkInfoWorker and is assigned without
        // encoding.
        bean.isVpn = NetworkInfoWorker.getVpnStatus()
        bean.language = EncodeUtil.encode(envInfoWorker.language)
        bean.nfc = EncodeUtil.encode(deviceWorker.hasNfc())
        bean.region = EncodeUtil.encode(envInfoWorker.country)
        bean.secure = propWorker.roSecure
        bean.suc = propWorker.usbConfig
        bean.sus = propWorker.usbState
        bean.telephony = EncodeUtil.encode(deviceWorker.hasTelephony())
        bean.temp = EncodeUtil.encode(deviceWorker.batteryTemp)
        bean.voltage = EncodeUtil.encode(deviceWorker.batteryVoltage)
        bean.wifi = EncodeUtil.encode(deviceWorker.hasWifi())
        bean.type = propWorker.type
        bean.usbAccess = EncodeUtil.encode(deviceWorker.hasUsbAccessory())
        //获取电池温度
        bean.tValue = EncodeUtil.encodeNumber(batteryHelper.getTemperature())
        // Because envChecker was already asserted non-null above, Kotlin smart-casts it here, so
        // this block always runs when this line is reached.
        envChecker?.let {
            bean.strategyProbe = EncodeUtil.encodeNumber(it.strategyProbe())
            bean.rom = EncodeUtil.encodeNumber(if (it.romCheck()) 1 else 0)
            bean.uiCounts = EncodeUtil.encodeNumber(it.uiCounts())
            bean.sigCount = EncodeUtil.encodeNumber(if (it.sigCheck()) 1 else 0)
            bean.sandbox = EncodeUtil.encodeNumber(if (it.isSandbox()) 1 else 0)
            bean.hook = EncodeUtil.encodeNumber(if (it.isHooked()) 1 else 0)
            bean.loader = EncodeUtil.encodeNumber(if (it.loaderCheck()) 1 else 0)
            bean.debug = EncodeUtil.encodeNumber(if (it.isDebugged()) 1 else 0)
        }
        return bean
    }

    /**
     * Returns null when the TimeStore is unavailable or when any step throws; otherwise it returns
     * the common JSON, with the device JSON merged in as the rules below allow.
     */
    private fun buildFingerprintJson(envChecker: EnvChecker?, force: Boolean): String? {
        try {
            val commonBean = buildCommonBean(envChecker)
            // A Gson round trip turns the bean into a mutable JsonObject, so "if" can be added and
            // the device part merged.
            val commonStr = Gson().toJson(commonBean)
            var parser = JsonParser()
            var element = parser.parse(commonStr)
            var commonJson = element.asJsonObject
            // The lookup happens after the common bean is built, so a missing TimeStore throws
            // away that work and returns null.
            val time1 = TimeStore.getInstance(manager.appContext) ?: return null
            val nowTime = System.currentTimeMillis()
            // A clock moved backwards gives a negative delta, which counts as within the window,
            // so the device part is skipped.
            val deltaTime = nowTime - time1.lastTime
            // The device part is added at most once a day unless forced
            if (deltaTime <= 24 * 3600 * 1000 && !force) {
                // In the window of 24 * 3600 * 1000 = 86,400,000 ms, which fits in an Int, an
                // unforced call sends only the common part, flagged "0".
                commonJson.addProperty("if", "0")
            } else {
                val deviceBean = buildDeviceBean(envChecker)
                // Only an unforced call past the window resets the stored time. For example, with
                // the last stored time 30 hours ago, the device part is merged and the time is set
                // to now. A forced call 10 hours in merges the device part without resetting the
                // time, so later unforced calls still return "0" until the original 24 hours have
                // passed.
                if (deltaTime > 24 * 3600 * 1000 && !force) time1.setLastTime(System.currentTimeMillis())
                val dfpStr = Gson().toJson(deviceBean)
                parser = JsonParser()
                element = parser.parse(dfpStr)
                val dfpJson = element.asJsonObject
                // commonJson is replaced by whatever mergeJson returns, and the "if" flag is set
                // on that merged object.
                commonJson = SafeUtils.mergeJson(commonJson, dfpJson)
                commonJson.addProperty("if", "1")
            }
            return commonJson.toString()
        } catch (t: Throwable) {
            // Every Throwable, including the null-checker assertion, is printed and logged through
            // CrashLogger, and the method then falls through to return null.
            t.printStackTrace()
            CrashLogger.logError(t)
        }
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
