/*
 * Wraps an already-built data string with fixed SDK labels, the caller's version and a local
 * timestamp for Gson to serialize. The private fields have no accessors, so Gson reflection is
 * their only reader.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

class FingerprintPayload(data: String, mtgVersion: String) {
    @SerializedName("sdkType")
    private var sdkType: String = "fingerprintID"

    @SerializedName("sdkVersion")
    private var sdkVersion: String = mtgVersion

    @SerializedName("dfpVersion")
    private var dfpVersion: String = "1.4.0.21"

    @SerializedName("os")
    private var os: String = "Android"

    @SerializedName("data")
    private var data: String = data

    /**
     * Stamped once at construction in the device's zone with no offset; format takes the Long
     * through Format.format(Object).
     */
    @SerializedName("time")
    private var time: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis())
}
