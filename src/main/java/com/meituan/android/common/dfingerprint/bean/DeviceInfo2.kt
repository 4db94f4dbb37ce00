/*
 * Holds device and environment readings as strings that Gson writes to JSON under the keys given
 * by each SerializedName annotation. Every property is a mutable String that starts empty, so
 * callers fill whichever values they collect. The rest still appear in the output as empty strings
 * rather than being dropped, since Gson skips only nulls by default.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName

class DeviceInfo2 {
    @SerializedName("account")
    var account: String = ""
    @SerializedName("amname")
    var amname: String = ""
    @SerializedName("amvendor")
    var amvendor: String = ""
    @SerializedName("appCache")
    var appCache: String = ""
    @SerializedName("availableMemory")
    var availableMemory: String = ""
    @SerializedName("availableSystem")
    var availableSystem: String = ""
    @SerializedName("bluetooth")
    var bluetooth: String = ""
    @SerializedName("board")
    var board: String = ""
    @SerializedName("bootloader")
    var bootloader: String = ""
    @SerializedName("device")
    var device: String = ""
    @SerializedName("graname")
    var graname: String = ""
    @SerializedName("gravendor")
    var gravendor: String = ""
    /**
     * From here on, several Kotlin names differ from their JSON keys (accInfo is sent as acc_info,
     * batteryCapacity as bc, graphicsVersion as gvri), so renaming a property keeps the output,
     * but changing a key alters it.
     */
    @SerializedName("acc_info")
    var accInfo: String = ""
    @SerializedName("acc_status")
    var accStatus: String = ""
    @SerializedName("bc")
    var batteryCapacity: String = ""
    @SerializedName("gvri")
    var graphicsVersion: String = ""
    @SerializedName("hardware")
    var hardware: String = ""
    @SerializedName("hostname")
    var hostname: String = ""
    /**
     * Kept as a String rather than a Boolean, so whatever text the caller sets is sent unchanged.
     */
    @SerializedName("isSupportBluetooth")
    var supportBluetooth: String = ""
    @SerializedName("manufacturer")
    var manufacturer: String = ""
    @SerializedName("misc")
    var misc: String = ""
    @SerializedName("nearbyBaseStation")
    var nearbyBaseStation: String = ""
    @SerializedName("networkCountryIso")
    var networkCountryIso: String = ""
    @SerializedName("packageName")
    var packageName: String = ""
    @SerializedName("phoneType")
    var phoneType: String = ""
    @SerializedName("product")
    var product: String = ""
    @SerializedName("psuc")
    var psuc: String = ""
    @SerializedName("radio")
    var radio: String = ""
    @SerializedName("sensorList")
    var sensorList: String = ""
    @SerializedName("simCountryIso")
    var simCountryIso: String = ""
    @SerializedName("tags")
    var tags: String = ""
    @SerializedName("timeZone")
    var timeZone: String = ""
    /**
     * Memory and storage sizes are text as well; any units or formatting come from the caller.
     */
    @SerializedName("totalMemory")
    var totalMemory: String = ""
    @SerializedName("totalSystem")
    var totalSystem: String = ""
    @SerializedName("uevent")
    var uevent: String = ""
    @SerializedName("user")
    var user: String = ""
    @SerializedName("userAgent")
    var userAgent: String = ""
    @SerializedName("voiceMailNumber")
    var voiceMailNumber: String = ""
    @SerializedName("st1")
    var st1: String = ""
}
