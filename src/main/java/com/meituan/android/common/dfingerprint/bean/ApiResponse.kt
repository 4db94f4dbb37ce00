/*
 * Gson target for a server reply: a status code, a message and a nested object carrying a dfp
 * string and an exp long.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName

class ApiResponse(
    @SerializedName("code")
    val code: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: FingerprintData
) {
    class FingerprintData(
        @SerializedName("dfp")
        val dfp: String,

        @SerializedName("exp")
        val exp: Long
    )
}
