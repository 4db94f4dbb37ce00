/*
 * Holds a flat set of device and environment readings as strings that Gson maps to fixed JSON
 * keys, and routes construction and nearly every write through a redirect check first. Each custom
 * setter reads the shared static patchRedirect, asks PatchProxy.isSupport whether to hand the call
 * off, and either calls accessDispatch and returns without storing or assigns the backing field.
 * Reads are plain field reads with no check, and Gson reaches the backing fields by reflection, so
 * deserialization and serialization never pass through the setters. bluetoothLe is the one
 * property with no guarded setter. Every property starts as an empty string, so a fresh instance
 * already serializes every key.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * There is no primary constructor, only the no-argument one below, so Gson can call it when
 * building an instance from JSON; its redirect check therefore also runs on deserialization.
 */
class DeviceInfo {
    companion object {
        // Hot-fix redirect consulted before each method body runs
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Kotlin runs all property initializers before this body when a class has no primary
     * constructor, so every field is already "" by the time the check below happens.
     */
    constructor() {
        // Copied into a local so that isSupport and accessDispatch get the same reference even if
        // another thread replaces the static between the two calls.
        val patch = patchRedirect
        // An empty argument array is passed because the constructor takes no parameters; the id
        // string is the only thing that distinguishes this check from any other call on the same
        // object.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patch, false, "b8e0adf7209e41e7315660b96cb0d6fa", 4611686018427387904L)) {
            // Unlike the setters, nothing returns after this dispatch and its result is dropped,
            // so the object finishes construction the same way whether or not the call was handed
            // off.
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patch, false, "b8e0adf7209e41e7315660b96cb0d6fa")
        }
    }

    /**
     * This property shows the pattern that all custom setters below repeat with their own id
     * string: wrap the value, check for a redirect, store only if none applies. The JSON key
     * matches the property name here.
     */
    @SerializedName("androidApp10")
    var androidApp10: String = ""
        set(value) {
            // The new value is wrapped in a one-element Object array because that is the argument
            // shape both PatchProxy calls take; a non-null String fits Any as is.
            val args = arrayOf<Any>(value)
            // Read once into a local so the check and the dispatch see the same redirect even if
            // the static field is reassigned concurrently.
            val patch = patchRedirect
            // When two setters receive the same value on the same object, this id string is the
            // only argument that differs between their checks, so it must stay unique per setter
            // and identical to the one passed to accessDispatch on the next line. The false flag
            // and the long constant are the same in every call in this class.
            if (PatchProxy.isSupport(args, this, patch, false, "9ae924fada6cd2abb9b1766a9120eab7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "9ae924fada6cd2abb9b1766a9120eab7")
                // Returning here skips the store, so after a handed-off write this setter itself
                // leaves the field as it was: if it held "a" and "b" is dispatched, it still holds
                // "a" unless the dispatched code changes it.
                return
            }
            // A plain assignment with no trimming, validation or change check: setting "" clears
            // the value, and setting the same string twice just rewrites it.
            field = value
        }

    /**
     * The wire key is shortened to "androidAppCnt", so renaming the Kotlin property leaves the
     * JSON unchanged, while editing the annotation string changes what consumers receive.
     */
    @SerializedName("androidAppCnt")
    var androidAppCount: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "7fbfc478b7cfb1f0cc16b31fa8466349", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "7fbfc478b7cfb1f0cc16b31fa8466349")
                return
            }
            field = value
        }

    /**
     * Stored as text like every field here; the class parses nothing, so any count or list
     * encoding inside the string is decided entirely by whoever fills it.
     */
    @SerializedName("androidSysApp10")
    var androidSysApp10: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "e8576179bf8db0c24a645f33201b1889", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "e8576179bf8db0c24a645f33201b1889")
                return
            }
            field = value
        }

    /**
     * Gson matches keys literally, so input must use the exact annotated spelling "app_dection" or
     * this field keeps its default of "".
     */
    @SerializedName("app_dection")
    var appDetection: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "f2e22b8b117a6d1e7d40d3334a45d3bc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "f2e22b8b117a6d1e7d40d3334a45d3bc")
                return
            }
            field = value
        }

    /**
     * Gson reads and writes this backing field by reflection, bypassing the setter, so a value
     * loaded from JSON never goes through the redirect check.
     */
    @SerializedName("appVersion")
    var appVersion: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "7441175c5fdff670d48f5ca15267dcb9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "7441175c5fdff670d48f5ca15267dcb9")
                return
            }
            field = value
        }

    /**
     * The key "availableSD" differs from the property only in case; since Gson key matching is
     * case-sensitive, an input key "availablesd" would be ignored and the field would stay "".
     */
    @SerializedName("availableSD")
    var availableSd: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "1f072bd8a2970a184f87e655c8e621a2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "1f072bd8a2970a184f87e655c8e621a2")
                return
            }
            field = value
        }

    /**
     * Only writes are guarded; reading baseStation is a direct field read, so after a handed-off
     * write a caller reads back the previous value.
     */
    @SerializedName("baseStation")
    var baseStation: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "32e18ebc0daebc8a766ff6a61cb110fa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "32e18ebc0daebc8a766ff6a61cb110fa")
                return
            }
            field = value
        }

    /**
     * Number-like readings stay strings, so assigning "85" serializes as the JSON string "85", not
     * the number 85, and consumers must parse it themselves.
     */
    @SerializedName("battery")
    var battery: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "db3a9d56f00a40677d63e2945083b6d0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "db3a9d56f00a40677d63e2945083b6d0")
                return
            }
            field = value
        }

    /**
     * Because Gson emits empty strings, an unassigned brand still appears in output as "brand":
     * "", which a consumer cannot tell apart from an explicitly cleared value.
     */
    @SerializedName("brand")
    var brand: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "21bfe445c90ae226f13dd34a469fafc6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "21bfe445c90ae226f13dd34a469fafc6")
                return
            }
            field = value
        }

    /**
     * Whatever separator or precision the caller uses inside this string is kept as given; nothing
     * here combines it with gpsLocation or checks the two against each other.
     */
    @SerializedName("coordinates")
    var coordinates: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "f7049b50687d9c9c14b06cf1c235e65c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "f7049b50687d9c9c14b06cf1c235e65c")
                return
            }
            field = value
        }

    /**
     * The snake_case key "cpu_core" is pinned by the annotation, so the camelCase property name
     * only affects Kotlin and Java callers.
     */
    @SerializedName("cpu_core")
    var cpuCore: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "69b762cd2d1d28b486bdf2557099aa4d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "69b762cd2d1d28b486bdf2557099aa4d")
                return
            }
            field = value
        }

    /**
     * Java callers see getCpuAbi and setCpuAbi, while the JSON uses "cpuABI"; the two names are
     * tied only by this annotation.
     */
    @SerializedName("cpuABI")
    var cpuAbi: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "d1f28a513caf214e371b80e2fd1bfe9b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "d1f28a513caf214e371b80e2fd1bfe9b")
                return
            }
            field = value
        }

    /**
     * The all-lowercase key "cpufreq" is what Gson writes and expects; an input key "cpuFreq"
     * would not fill this field.
     */
    @SerializedName("cpufreq")
    var cpuFreq: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "97d617cadb02b5488897f9c532798d68", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "97d617cadb02b5488897f9c532798d68")
                return
            }
            field = value
        }

    /**
     * Writes are plain field stores with no locking, so when several threads fill an instance the
     * class itself gives no ordering between them or with a concurrent serialization.
     */
    @SerializedName("cpuUsage")
    var cpuUsage: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "6dc202bdfeb4bf80924138f8b130a75e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "6dc202bdfeb4bf80924138f8b130a75e")
                return
            }
            field = value
        }

    /**
     * Independent of wifiList, wifiMacAddress and wifi: each setter touches only its own field, so
     * keeping those four consistent with each other is the caller's job.
     */
    @SerializedName("currentWifi")
    var currentWifi: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "391fc4a946689bbafbd923fd171c636b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "391fc4a946689bbafbd923fd171c636b")
                return
            }
            field = value
        }

    /**
     * To add another patchable property, copy a whole block like this one, including a new
     * distinct id string in both calls, not just the annotation and declaration.
     */
    @SerializedName("dataActivity")
    var dataActivity: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "f7cdc5b81fabbd345697fa0606fcf492", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "f7cdc5b81fabbd345697fa0606fcf492")
                return
            }
            field = value
        }

    /**
     * The parameter type is a non-null String, so Kotlin callers cannot pass null, and a Java
     * caller passing null fails at the setter's entry before the redirect check runs.
     */
    @SerializedName("dataState")
    var dataState: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "b94d5982f7f9158a9f354e3b3c227185", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "b94d5982f7f9158a9f354e3b3c227185")
                return
            }
            field = value
        }

    /**
     * Kept apart from rom, which has its own key "rom"; assigning one never changes the other.
     */
    @SerializedName("displayRom")
    var displayRom: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "87bce3ca0d0673f7552e62cc2d20505e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "87bce3ca0d0673f7552e62cc2d20505e")
                return
            }
            field = value
        }

    /**
     * Held as text, so a density reading must be converted with toString() before storing, and any
     * comparison on it is a string comparison.
     */
    @SerializedName("dpi")
    var dpi: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "f8eef40d5a057890cd97e74c4e4fbc9b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "f8eef40d5a057890cd97e74c4e4fbc9b")
                return
            }
            field = value
        }

    /**
     * Set only through the guarded setter or by Gson; the class derives nothing from it and does
     * not relate it to isEmu.
     */
    @SerializedName("existQemu")
    var existQemu: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "35edb3e6812901f28d789d3b3e9c49ea", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "35edb3e6812901f28d789d3b3e9c49ea")
                return
            }
            field = value
        }

    /**
     * One of three separate version keys, alongside "version" and "appVersion"; each is filled and
     * serialized on its own.
     */
    @SerializedName("sdkVersion")
    var sdkVersion: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "e21a624e4bacde02f514e54891bf51fe", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "e21a624e4bacde02f514e54891bf51fe")
                return
            }
            field = value
        }

    /**
     * Stored verbatim under the key "fingerprint"; this class computes no value from its other
     * fields, so whatever string is assigned is what gets serialized.
     */
    @SerializedName("fingerprint")
    var fingerprint: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "7cfcfc3d5ebdf9f3ff38007129c68925", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "7cfcfc3d5ebdf9f3ff38007129c68925")
                return
            }
            field = value
        }

    /**
     * The key "firstlaunchtime" is all lowercase while the property is camelCase; input must use
     * the lowercase form to land here.
     */
    @SerializedName("firstlaunchtime")
    var firstLaunchTime: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "909870768e5fee90f7a7c92b2ceaa2dc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "909870768e5fee90f7a7c92b2ceaa2dc")
                return
            }
            field = value
        }

    /**
     * The snake_case key "gps_location" is separate from "coordinates"; the two fields may hold
     * unrelated strings.
     */
    @SerializedName("gps_location")
    var gpsLocation: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "e6492d8c600fb6acbae43c8e3a468656", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "e6492d8c600fb6acbae43c8e3a468656")
                return
            }
            field = value
        }

    /**
     * The key and the property share the name "gss"; gss2 below is a separate field, so setting
     * one never touches the other.
     */
    @SerializedName("gss")
    var gss: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "91c8ed2206024331bfcee0d53ad32b0d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "91c8ed2206024331bfcee0d53ad32b0d")
                return
            }
            field = value
        }

    /**
     * Passes its own id string rather than reusing the one from gss, so its check stays
     * distinguishable from gss's when both receive the same value.
     */
    @SerializedName("gss2")
    var gss2: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "60c6048ad4cddd58a7877bf2313fda24", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "60c6048ad4cddd58a7877bf2313fda24")
                return
            }
            field = value
        }

    /**
     * An instance built by Gson receives this value through reflection, so whatever arrives in the
     * JSON lands in the field even when a redirect would have intercepted the setter.
     */
    @SerializedName("gvb")
    var gvb: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "b1f9c72568781286347c3a42f1b7d94a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "b1f9c72568781286347c3a42f1b7d94a")
                return
            }
            field = value
        }

    /**
     * The uppercase key "IMEI" is pinned by the annotation; the lowercase property name affects
     * only code that calls the accessors.
     */
    @SerializedName("IMEI")
    var imei: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "54783f89f2773f59fed4dba3175b90a2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "54783f89f2773f59fed4dba3175b90a2")
                return
            }
            field = value
        }

    /**
     * Like imei, the key is uppercase "IMSI", and Gson will not match an input key written in
     * lowercase.
     */
    @SerializedName("IMSI")
    var imsi: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "25e765f2024920e224b6b5a576bb9c37", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "25e765f2024920e224b6b5a576bb9c37")
                return
            }
            field = value
        }

    /**
     * The lowercase key "installtime" mirrors "firstlaunchtime"; both are plain strings with no
     * time parsing or comparison done here.
     */
    @SerializedName("installtime")
    var installTime: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "79a780d528dd17ffdfb34855f9e81cb1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "79a780d528dd17ffdfb34855f9e81cb1")
                return
            }
            field = value
        }

    /**
     * The setter accepts any string, so an address written in any format, or "", is stored
     * unchanged.
     */
    @SerializedName("ip")
    var ip: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "ddc85d9640caf4e8d4107318ee2f4171", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "ddc85d9640caf4e8d4107318ee2f4171")
                return
            }
            field = value
        }

    /**
     * The snake_case key "kernel_version" differs from the camelCase property, so searches for the
     * wire key will not find the property name.
     */
    @SerializedName("kernel_version")
    var kernelVersion: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "d05570870b5fc8af04df88e5770ed108", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "d05570870b5fc8af04df88e5770ed108")
                return
            }
            field = value
        }

    /**
     * The class never reads this field itself; its only consumers are callers of the getter and
     * Gson serialization.
     */
    @SerializedName("lightSensor")
    var lightSensor: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "f2e2120e3d6c02811bc60a899d6fbc8f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "f2e2120e3d6c02811bc60a899d6fbc8f")
                return
            }
            field = value
        }

    /**
     * Held as a single string even if it describes several entries, so any list format inside it
     * is fixed by the code that builds it.
     */
    @SerializedName("localizers")
    var localizers: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "e409652499b85141df98aef54a4b97ca", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "e409652499b85141df98aef54a4b97ca")
                return
            }
            field = value
        }

    /**
     * The key and property share the name "mno"; as with every guarded write, a handed-off call
     * leaves the old value in place.
     */
    @SerializedName("mno")
    var mno: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "3240f53f2d064306d0dc52225ee014a4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "3240f53f2d064306d0dc52225ee014a4")
                return
            }
            field = value
        }

    /**
     * A plain guarded field under the key "model"; unlike the constructor, its setter returns
     * right after dispatching, so the two paths cannot both run.
     */
    @SerializedName("model")
    var model: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "79a06e4a39f2db975f7708d08e98581d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "79a06e4a39f2db975f7708d08e98581d")
                return
            }
            field = value
        }

    /**
     * The snake_case key "music_hash" pairs in style with "photo_hash"; the class stores whatever
     * hash text it is given and computes none.
     */
    @SerializedName("music_hash")
    var musicHash: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "11cac78c2b8d3a5a53516198b0f265e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "11cac78c2b8d3a5a53516198b0f265e3")
                return
            }
            field = value
        }

    /**
     * Read back exactly as written; the class does no mapping between network names and codes.
     */
    @SerializedName("networkType")
    var networkType: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "910aaa52c7822afe4ea274064bf45673", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "910aaa52c7822afe4ea274064bf45673")
                return
            }
            field = value
        }

    /**
     * Stored under "photo_hash" and independent of musicHash; filling one never fills the other.
     */
    @SerializedName("photo_hash")
    var photoHash: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "2ce3d7781070625e013ec0d6cef7e480", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "2ce3d7781070625e013ec0d6cef7e480")
                return
            }
            field = value
        }

    /**
     * Never defaulted to anything but "", so a consumer sees "platform": "" unless some caller
     * assigns it.
     */
    @SerializedName("platform")
    var platform: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "67c9d51304ae858ead00012aa6b67e8d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "67c9d51304ae858ead00012aa6b67e8d")
                return
            }
            field = value
        }

    /**
     * Kept as one string under the short key "prop", so any list of values must be joined into it
     * by the caller.
     */
    @SerializedName("prop")
    var prop: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "730dce7e91ef2540e18daa29a4da949c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "730dce7e91ef2540e18daa29a4da949c")
                return
            }
            field = value
        }

    /**
     * Stored exactly as passed: a caller that assigns "1080*1920" reads back and serializes
     * exactly that text.
     */
    @SerializedName("resolution")
    var resolution: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "585924d42708bd06117c7829d8d54083", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "585924d42708bd06117c7829d8d54083")
                return
            }
            field = value
        }

    /**
     * Text like every other field, so a yes/no state arrives as whatever string the caller chose,
     * not as a JSON boolean.
     */
    @SerializedName("roam")
    var roam: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "d3c81d30b52e1bfc28c54dc1f6e9bedf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "d3c81d30b52e1bfc28c54dc1f6e9bedf")
                return
            }
            field = value
        }

    /**
     * Stored as a string rather than a Boolean, so "true" and "1" would both be kept as given and
     * serialize differently.
     */
    @SerializedName("rooted")
    var rooted: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "cdc1fd67e8a7d2d0cb8e49bb80522c1b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "cdc1fd67e8a7d2d0cb8e49bb80522c1b")
                return
            }
            field = value
        }

    /**
     * A separate key from "simSerialNumber"; the two serial fields are filled and read
     * independently.
     */
    @SerializedName("serial")
    var serial: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "051bcb4e87b59c374cc68519457a696d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "051bcb4e87b59c374cc68519457a696d")
                return
            }
            field = value
        }

    /**
     * The snake_case key "sim_mobile" is what appears in JSON; the camelCase name is only for
     * code.
     */
    @SerializedName("sim_mobile")
    var simMobile: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "18a1bde7f00d0132eb05d64d571d5154", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "18a1bde7f00d0132eb05d64d571d5154")
                return
            }
            field = value
        }

    /**
     * Independent of serial and of imsi: each setter writes only its own field.
     */
    @SerializedName("simSerialNumber")
    var simSerialNumber: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "21f876577ed72d45dc0da95d70bf8912", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "21f876577ed72d45dc0da95d70bf8912")
                return
            }
            field = value
        }

    /**
     * A plain string under "startupTime"; no conversion or unit is applied here.
     */
    @SerializedName("startupTime")
    var startupTime: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "507fd85aecee09fbdb694acbf9ffc4a7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "507fd85aecee09fbdb694acbf9ffc4a7")
                return
            }
            field = value
        }

    /**
     * A level held as text, so numeric changes must be formatted to a string first and arrive in
     * JSON as strings.
     */
    @SerializedName("systemVolume")
    var systemVolume: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "851f302ef98dd75e26303879e1b9c236", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "851f302ef98dd75e26303879e1b9c236")
                return
            }
            field = value
        }

    /**
     * Stored as text, so string ordering differs from numeric ordering: "9" sorts after "10", and
     * callers comparing timestamps must parse them first.
     */
    @SerializedName("timestamp")
    var timestamp: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "e82da49d1271d3c2e146ab5bc0842709", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "e82da49d1271d3c2e146ab5bc0842709")
                return
            }
            field = value
        }

    /**
     * The key "totalSD" pairs with "availableSD"; the class does not check that one is at most the
     * other.
     */
    @SerializedName("totalSD")
    var totalSd: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "6e888a1c610ea352b52dd2bf4613e510", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "6e888a1c610ea352b52dd2bf4613e510")
                return
            }
            field = value
        }

    /**
     * Distinct from sdkVersion and appVersion; each of the three is set by its own guarded setter.
     */
    @SerializedName("version")
    var version: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "66651f6f610ba2cb106d17c15f092308", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "66651f6f610ba2cb106d17c15f092308")
                return
            }
            field = value
        }

    /**
     * One string holding the whole list, so adding or removing an entry means rebuilding and
     * reassigning it.
     */
    @SerializedName("wifiList")
    var wifiList: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "742d5b6d430edf45002b615a8bccf115", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "742d5b6d430edf45002b615a8bccf115")
                return
            }
            field = value
        }

    /**
     * Separate from currentWifi and wifi; setting the address does not change either of them.
     */
    @SerializedName("wifiMacAddress")
    var wifiMacAddress: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "d9f156012951192c63767b4d1abf7368", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "d9f156012951192c63767b4d1abf7368")
                return
            }
            field = value
        }

    /**
     * Because the name starts with "is", Java sees this property as isEmu() and setEmu(String),
     * not getIsEmu and setIsEmu.
     */
    @SerializedName("is_emu")
    var isEmu: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "ba8f7cf553bcd2e4f212722e53ef1543", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "ba8f7cf553bcd2e4f212722e53ef1543")
                return
            }
            field = value
        }

    /**
     * The "is" prefix gives Java callers isProxy() and setProxy(String) even though the type is
     * String.
     */
    @SerializedName("isProxy")
    var isProxy: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "3c3ffb22d3dfdc89920ec0229079617a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "3c3ffb22d3dfdc89920ec0229079617a")
                return
            }
            field = value
        }

    //亮度
    @SerializedName("brightness")
    var brightness: String = ""
        set(value) {
            // Same guarded pattern as above under its own id; like every field here, the
            // brightness value is stored as text.
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "cce3ee0868b6f3d17c62d3282a2a08ef", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "cce3ee0868b6f3d17c62d3282a2a08ef")
                return
            }
            field = value
        }

    /**
     * Serialized under the short key "ls"; the property name lsStatus exists only on the Kotlin
     * side.
     */
    @SerializedName("ls")
    var lsStatus: String = ""
        set(value) {
            // Each setter builds a new argument array per call, so a dispatcher that keeps the
            // array does not see later writes change it.
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "d0eadaceae60b5fc2db990c57e5e5777", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "d0eadaceae60b5fc2db990c57e5e5777")
                return
            }
            field = value
        }

    /**
     * The one-letter key "t" is pinned by the annotation, while the property is named tValue;
     * renaming the property leaves the JSON key "t".
     */
    @SerializedName("t")
    var tValue: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "e9aee00b908760b47639f13366f8e426", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "e9aee00b908760b47639f13366f8e426")
                return
            }
            field = value
        }

    /**
     * Serialized as "stgyspitep"; the property name strategyProbe is what Kotlin and Java callers
     * use.
     */
    @SerializedName("stgyspitep")
    var strategyProbe: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "d63a5493ae6faf627e760c0957f800c2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "d63a5493ae6faf627e760c0957f800c2")
                return
            }
            field = value
        }

    /**
     * The key "rom" is separate from "displayRom", so both can be present in one JSON object with
     * different values.
     */
    @SerializedName("rom")
    var rom: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "ea0c961801187904ebb22b6d0f185333", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "ea0c961801187904ebb22b6d0f185333")
                return
            }
            field = value
        }

    /**
     * The snake_case key "ui_counts" is what appears in output; counts are kept in one string, not
     * as numbers.
     */
    @SerializedName("ui_counts")
    var uiCounts: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "5a2b1d37543290c5330adc1ea91fcc94", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "5a2b1d37543290c5330adc1ea91fcc94")
                return
            }
            field = value
        }

    /**
     * Written under the short key "sigc"; the property name sigCount only affects code.
     */
    @SerializedName("sigc")
    var sigCount: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "dfa2461a482a3020b2260f2b9d0ba564", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "dfa2461a482a3020b2260f2b9d0ba564")
                return
            }
            field = value
        }

    /**
     * Guarded like the rest; a write that is handed off leaves this field at its previous value,
     * "" for a new instance.
     */
    @SerializedName("sandbox")
    var sandbox: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "c804106f1adb1af9f0a48fb319f3631f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "c804106f1adb1af9f0a48fb319f3631f")
                return
            }
            field = value
        }

    /**
     * Stored verbatim under "hook"; the class does not combine it with sandbox, loader or debug.
     */
    @SerializedName("hook")
    var hook: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "c7ae50faee04943d9a3ef54e7f285cce", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "c7ae50faee04943d9a3ef54e7f285cce")
                return
            }
            field = value
        }

    /**
     * A plain guarded string under "loader"; getters stay unguarded, so reading it never triggers
     * a check.
     */
    @SerializedName("loader")
    var loader: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "de9cea9223dfc48f678881aabfe92998", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "de9cea9223dfc48f678881aabfe92998")
                return
            }
            field = value
        }

    /**
     * Distinct from debuggable, which has its own key "debuggable"; both can hold different
     * strings at once.
     */
    @SerializedName("debug")
    var debug: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "793dcbabe8669a6c995e817473668dd7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "793dcbabe8669a6c995e817473668dd7")
                return
            }
            field = value
        }

    /**
     * Text under "secure", so any flag form depends entirely on the caller's choice of string.
     */
    @SerializedName("secure")
    var secure: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "e5e3cb19feded5d5980fae454f549a58", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "e5e3cb19feded5d5980fae454f549a58")
                return
            }
            field = value
        }

    /**
     * Reads bypass the redirect, so the last value that reached the field is what Gson serializes.
     */
    @SerializedName("nfc")
    var nfc: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "c4657430c5a441b9d2c83271d1a31f4a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "c4657430c5a441b9d2c83271d1a31f4a")
                return
            }
            field = value
        }

    /**
     * Held as a string, so a reading such as "4200" reaches JSON as a quoted string.
     */
    @SerializedName("voltage")
    var voltage: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "16d22473ad18d67a69bf9a308431c119", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "16d22473ad18d67a69bf9a308431c119")
                return
            }
            field = value
        }

    /**
     * A separate key from "currentWifi", "wifiList" and "wifiMacAddress"; nothing here keeps them
     * in step.
     */
    @SerializedName("wifi")
    var wifi: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "4dfe9d3b8b30f2f367bad793654e2548", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "4dfe9d3b8b30f2f367bad793654e2548")
                return
            }
            field = value
        }

    //VPN
    @SerializedName("isVPN")
    var isVpn: String = ""
        set(value) {
            // With the "is" prefix, Java callers use isVpn() and setVpn(String); the JSON key
            // stays "isVPN" from the annotation.
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "667338cfbd7129e6195febaa4f46720a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "667338cfbd7129e6195febaa4f46720a")
                return
            }
            field = value
        }

    /**
     * Stored as text under "temp"; the class applies no unit or conversion.
     */
    @SerializedName("temp")
    var temp: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "b8c754039b0828d687d7e1c2e6c8f332", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "b8c754039b0828d687d7e1c2e6c8f332")
                return
            }
            field = value
        }

    /**
     * A property simply named type, serialized under "type"; it does not change how Gson treats
     * this class or any other field.
     */
    @SerializedName("type")
    var type: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "694d2a620dd21ed8eb43380bf986c006", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "694d2a620dd21ed8eb43380bf986c006")
                return
            }
            field = value
        }

    /**
     * The JSON key is "id", so code looking for a property named id must use deviceId instead.
     */
    @SerializedName("id")
    var deviceId: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "677f133358b795b43532d4a51dc3a54d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "677f133358b795b43532d4a51dc3a54d")
                return
            }
            field = value
        }

    /**
     * A plain guarded field; the class never reads it itself.
     */
    @SerializedName("region")
    var region: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "3c04d324428c3046a4e184baad6236a4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "3c04d324428c3046a4e184baad6236a4")
                return
            }
            field = value
        }

    /**
     * Key and property share the name "suc"; it is independent of sus, which has its own id string
     * and key.
     */
    @SerializedName("suc")
    var suc: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "8b43938f76674a38a74e2f55ac772bd1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "8b43938f76674a38a74e2f55ac772bd1")
                return
            }
            field = value
        }

    /**
     * Kept separate from suc; assigning one leaves the other unchanged.
     */
    @SerializedName("sus")
    var sus: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "e8553c0e9f0c786e36567eb979b3b2d1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "e8553c0e9f0c786e36567eb979b3b2d1")
                return
            }
            field = value
        }

    /**
     * One string for the whole value, independent of imei, imsi and simMobile.
     */
    @SerializedName("telephony")
    var telephony: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "bc4e3268035e4149cf199b153ec29bf9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "bc4e3268035e4149cf199b153ec29bf9")
                return
            }
            field = value
        }

    /**
     * The snake_case key "usb_access" is what consumers read; the camelCase name is only for code.
     */
    @SerializedName("usb_access")
    var usbAccess: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "28b7a25de4cc3c46c2451a365457261d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "28b7a25de4cc3c46c2451a365457261d")
                return
            }
            field = value
        }

    /**
     * Separate from debug; the two keys are filled by different setters and never copied into each
     * other.
     */
    @SerializedName("debuggable")
    var debuggable: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "6523647661413d96598b6a20dde0a9dd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "6523647661413d96598b6a20dde0a9dd")
                return
            }
            field = value
        }

    /**
     * Guarded like the others; Gson still fills it directly from JSON without the check.
     */
    @SerializedName("existPipe")
    var existPipe: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "d63eeca0c9298f3c9d04826c4a4d1c2e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "d63eeca0c9298f3c9d04826c4a4d1c2e")
                return
            }
            field = value
        }

    /**
     * The only property with no custom setter, so assignments go straight to the field with no
     * redirect check, and it keeps working the same whatever patchRedirect holds.
     */
    @SerializedName("bluetooth_le")
    var bluetoothLe: String = ""

    /**
     * Stored as given, so a tag such as "zh-CN" and a bare "zh" are different values to any
     * consumer comparing them.
     */
    @SerializedName("language")
    var language: String = ""
        set(value) {
            val args = arrayOf<Any>(value)
            val patch = patchRedirect
            if (PatchProxy.isSupport(args, this, patch, false, "f1a70287327316210ccf0651fd964b60", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patch, false, "f1a70287327316210ccf0651fd964b60")
                return
            }
            // The last guarded store in the class; like all the others, it runs only when
            // isSupport did not claim the call.
            field = value
        }

}
