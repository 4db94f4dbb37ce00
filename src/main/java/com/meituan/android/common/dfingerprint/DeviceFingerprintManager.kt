/*
 * Builds a JSON description of the device, adds values from the DeviceInfo provider, and either
 * turns it locally into an id string or uploads it for an id. The local path compresses the JSON,
 * encrypts it if it can and encodes it. The upload path encrypts the JSON, pairs it with dfpToken
 * and sends it through a reporter built in init. Asynchronous results reach FingerprintCallback,
 * either straight from DfpIdCache or through the handler given to the reporter. Uploading needs
 * the encryptor to be set first.
 */
package com.meituan.android.common.dfingerprint

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.meituan.android.common.dfingerprint.bean.FingerprintPayload
import com.meituan.android.common.dfingerprint.collection.utils.DfpIdCache
import com.meituan.android.common.dfingerprint.collection.utils.EncodeUtil
import com.meituan.android.common.dfingerprint.impl.DFPReporter
import com.meituan.android.common.dfingerprint.impl.FingerprintGenerator
import com.meituan.android.common.dfingerprint.impl.FingerprintResponseHandler
import com.meituan.android.common.dfingerprint.interfaces.DataCipher
import com.meituan.android.common.dfingerprint.interfaces.EnvChecker
import com.meituan.android.common.dfingerprint.network.ContentType
import com.meituan.android.common.dfingerprint.utils.Compressor
import com.sankuai.android.jarvis.Jarvis
import okhttp3.Interceptor

class DeviceFingerprintManager(context: Context, private val callback: FingerprintCallback,
                               private val provider: DeviceInfo, private val envChecker: EnvChecker, private val interceptor: Interceptor) : DfpConfig {

    /**
     * Context that uses the ApplicationContext.
     */
    val appContext: Context

    /**
     * The ref to DFPReporter.
     */
    private val reporter: DFPReporter

    /**
     * Custom data cipher
     */
    override var encryptor: DataCipher? = null

    override fun getContext(): Context = appContext

    /**
     * The ref to dfp-token.
     */
    var dfpToken: String = ""

    /**
     * The ref to extra parameter.
     */
    var extraParams: Map<String, String>? = null

    /**
     * With fingerprint callback.
     */
    init {
        appContext = context.applicationContext
        // The reporter is built once here, with the caller's interceptor and a handler that wraps
        // the callback, and every upload uses it.
        val fcb = FingerprintResponseHandler(context, callback)
        reporter = DFPReporter.Builder().addInterceptor(interceptor).addCallback(fcb).build()
    }

    /**
     * Generate dfp-id.
     * A new id is returned regardless of its synchronization.
     */
    fun generateDfpId(): String {
        val deviceInfoJson = buildDeviceInfo()
        // The compressed output is used only when it is non-null, non-empty and differs from the
        // raw bytes; otherwise the id is "unknown".
        var cipherBytes = Compressor.compress(deviceInfoJson.toByteArray())
        return if (cipherBytes != null
                && !cipherBytes.contentEquals(deviceInfoJson.toByteArray()) && cipherBytes.isNotEmpty()) {
            if (encryptor != null) {
                cipherBytes = encryptor!!.encrypt(cipherBytes)
            }
            // Encryption is skipped when no encryptor is set, and a null result from the cipher
            // also yields "unknown"; otherwise the Base64 text, which Base64.DEFAULT breaks into
            // lines, is passed through EncodeUtil.encode and its newlines are stripped.
            if (cipherBytes != null) {
                "dfp_1.4.0.21_" + EncodeUtil.encode(Base64.encodeToString(cipherBytes, Base64.DEFAULT)).replace("\n", "")
            } else "unknown"
        } else {
            "unknown"
        }
    }

    /**
     * Check if local cache has expired.
     */
    fun isLocalStoreExpired(): Boolean {
        // A missing cache counts as expired, so a first run returns true.
        val dfpIdCache = DfpIdCache.getInstance(this)
        return dfpIdCache == null || dfpIdCache.isExpired
    }

    /**
     * Get dfp-id asynchronously.
     *
     * @param refresh A new id is generated regardless of its cache state.
     * @return True if the task was handed to an executor.
     */
    fun requestDfpAsync(refresh: Boolean): Boolean {
        val executor = Jarvis.defaultExecutor()
        if (executor != null) {
            // Cache reading, building and uploading all run on the executor, so results arrive
            // only through the callback, and the cached-id callbacks run on the executor's thread.
            executor.execute {
                val dfpIdCache = DfpIdCache.getInstance(this)
                // A new fingerprint is built with force set and with extraParams; for example,
                // refresh=true still uploads even when the cache is valid.
                if (dfpIdCache == null || dfpIdCache.isExpired || refresh) {
                    val deviceInfoJson = buildDeviceInfo(true, extraParams)
                    uploadEncrypted(deviceInfoJson)
                } else {
                    val dfpId = dfpIdCache.id
                    val expireTime = dfpIdCache.expireTime
                    // A cached entry is accepted only with a non-null id and a non-negative expire
                    // time; otherwise onFailed gets code -100.
                    if (dfpId != null && expireTime >= 0) {
                        callback.onSuccess(dfpId, expireTime,
                                "get dfp from local store")
                    } else {
                        callback.onFailed(-100, "enc store is not valid")
                    }
                }
            }
            return true
        }
        return false
    }

    private fun buildDeviceInfo(isCalledByFp: Boolean = false, params: Map<String, String>? = null): String {
        // The generator returns the device data as a JSON string, or null, in which case the
        // result is an empty string.
        val deviceInfo = FingerprintGenerator(this).buildFingerprint(envChecker, force = isCalledByFp)
        val deviceInfoJson: String = if (deviceInfo != null) {
            // A parse error or a JSON value that is not an object makes the whole result an empty
            // string instead of throwing.
            try {
                val parser = JsonParser()
                val fingerJson = parser.parse(deviceInfo)
                val obj = fingerJson.asJsonObject
                obj.addProperty("dtk_token", EncodeUtil.encode(provider.dtkToken()))
                obj.addProperty("business", EncodeUtil.encode(provider.business()))
                obj.addProperty("dpid", EncodeUtil.encode(provider.dpid()))
                obj.addProperty("magic", EncodeUtil.encode(provider.magic()))
                obj.addProperty("ch", EncodeUtil.encode(provider.channel()))
                obj.addProperty("df_uuid", EncodeUtil.encode(provider.uuid()))
                obj.addProperty("source", EncodeUtil.encode(provider.source()))
                obj.addProperty("optional", EncodeUtil.encode(provider.optional()))
                if (params != null) {
                    //Set the extra parameter.
                    for (key in params.keys) {
                        // Extra parameters are added after the built-in fields, so a key such as
                        // "ch" replaces the provider's value for that property.
                        obj.addProperty(key,
                                EncodeUtil.encode(params[key]))
                    }
                }
                val cache = DfpIdCache.getInstance(this)
                if (cache != null) {
                    obj.addProperty("localdfpid",
                            EncodeUtil.encode(cache.id))
                }
                obj.toString()
            } catch (e: Exception) {
                ""
            }

        } else ""
        return deviceInfoJson
    }

    /**
     * Encrypts and reports the device info on a background executor.
     */
    private fun uploadEncrypted(deviceInfoJson: String): Boolean {
        var ret = false
        val executor = Jarvis.defaultExecutor()
        if (executor != null) {
            executor.execute {
                try {
                    // When no encryptor is set nothing is sent, and the callback is not told.
                    if (encryptor != null) {
                        val encData = if (encryptor == null) {
                            deviceInfoJson.toByteArray()
                        } else {
                            encryptor!!.encrypt(deviceInfoJson.toByteArray())
                        }
                        val ecryptedBase64String = Base64.encodeToString(encData,
                                Base64.DEFAULT).replace("\n", "")
                        // The wrapper pairs the encrypted text with dfpToken and is serialized by
                        // Gson, then reported as application/json.
                        val bodyObj = FingerprintPayload(ecryptedBase64String, dfpToken)
                        val payloadJson = Gson().toJson(bodyObj)
                        ret = reporter.report(payloadJson, ContentType.application_json)
                    }
                } catch (e: Exception) {
                    ret = false
                    // Any exception from encryption, serialization or reporting goes to the
                    // callback with code -100 and the exception text.
                    callback.onFailed(-100, e.toString())
                }
            }
            return ret
        }
        return false
    }
}
