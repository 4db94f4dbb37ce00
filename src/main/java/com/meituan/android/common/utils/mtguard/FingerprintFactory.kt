/*
 * Builds the default configuration that a fingerprint component reads: an environment checker, a
 * log callback, device information and a data cipher, all created from one Android Context. Every
 * method here that calls out to other code first asks PatchProxy whether a patch is registered for
 * it and, if so, returns the patch's result instead of running its own body. Unpatched, the
 * checker turns bit flags from RuntimeDetectProcessor.getIsUnsafe and the counts of other
 * detectors into booleans, the cipher and several checks forward to MtGuard, and the virtual-app
 * check reaches native code through DetectionPlugin.
 */
package com.meituan.android.common.utils.mtguard

import android.content.Context
import com.meituan.android.common.dfingerprint.DeviceInfo
import com.meituan.android.common.dfingerprint.FingerprintCallback
import com.meituan.android.common.dfingerprint.collection.utils.CollectionUtils
import com.meituan.android.common.dfingerprint.interfaces.DataCipher
import com.meituan.android.common.dfingerprint.interfaces.EnvChecker
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor
import com.meituan.android.common.mtguard.MtGuard
import com.meituan.android.common.mtguard.wtscore.plugin.detection.DetectionPlugin
import com.meituan.android.common.mtguard.wtscore.plugin.detection.Env
import com.meituan.android.common.proxydetection.ProxyDetector
import com.meituan.android.common.rootdetection.RootDetectionProcessor
import com.meituan.android.common.runtimestatus.RuntimeDetectProcessor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.uuid.GetUUID

object FingerprintFactory {

    /**
     * Holds one instance of each default implementation; callers read the four properties, which
     * only this class can assign.
     */
    class FingerprintConfig(context: Context) {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        lateinit var detector: EnvChecker
            private set

        lateinit var logger: FingerprintCallback
            private set

        lateinit var deviceInfo: DeviceInfo
            private set

        lateinit var cipher: DataCipher
            private set

        init {
            val params = arrayOf<Any>(context)
            // When a patch is registered for the constructor it runs instead of the default
            // wiring, so the four lateinit properties stay unset unless the patch sets them, and
            // reading an unset one throws UninitializedPropertyAccessException.
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "")
            } else {
                // The detector and the device info keep the passed Context in a field for their
                // later calls, so the Context stays reachable as long as they do.
                this.detector = EnvironmentDetector(context)
                this.logger = DefaultLogSink()
                this.deviceInfo = DefaultDeviceInfo(context)
                this.cipher = DefaultDataCipher()
            }
        }

        /**
         * Forwards both directions to MtGuard with fixed extra arguments, so an instance holds no
         * key or state of its own.
         */
        class DefaultDataCipher : DataCipher {

            companion object {

                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun encrypt(data: ByteArray): ByteArray? {
                val this_ = this
                val params = arrayOf<Any>(data)
                // PatchProxy.isSupport decides whether a patch owns this call; accessDispatch then
                // runs it with the same arguments and receiver, and its result is cast to the
                // declared return type, the same pattern every patched method here follows.
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as ByteArray?
                }
                // The cipher adds no framing or encoding of its own; the returned bytes are
                // whatever MtGuard.encrypt produces, including null.
                return MtGuard.encrypt(data, "".toByteArray(), "")
            }

            override fun decrypt(data: ByteArray): ByteArray? {
                val this_ = this
                val params = arrayOf<Any>(data)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as ByteArray?
                }
                return MtGuard.decrypt(data, "".toByteArray(), "AES")
            }
        }

        /**
         * Reports fixed product, module, flavor and version strings; only getUuid uses the stored
         * Context.
         */
        class DefaultDeviceInfo(private val context: Context) : DeviceInfo {

            companion object {

                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun getProductName(): String {
                return "MTGuard"
            }

            override fun getModuleName(): String {
                return "MTGuard"
            }

            override fun getFlavor(): String {
                return "bus"
            }

            override fun getRevision(): String {
                // Revision, SDK version and version all return one identical string, so changing
                // it means updating all three together.
                return "3.2.4.42"
            }

            override fun getSdkVersion(): String {
                return "3.2.4.42"
            }

            override fun getVersion(): String {
                return "3.2.4.42"
            }

            override fun getUuid(): String {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as String
                }
                // The UUID comes from the GetUUID singleton for this context and is returned
                // unchanged.
                return GetUUID.getInstance().getUUID(context)
            }

            override fun getExtra(): String? {
                // Reports no extra data by returning null.
                return null
            }
        }

        /**
         * Only the timed log overload has an effect without a patch: it may set MtGuard.logTag,
         * and its message text is not used.
         */
        class DefaultLogSink : FingerprintCallback {

            companion object {

                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun log(tag: String, expireTime: Long, msg: String) {
                val this_ = this
                // The Long is boxed explicitly so the params array passed to PatchProxy holds
                // objects.
                val params = arrayOf(tag, java.lang.Long.valueOf(expireTime), msg)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    )
                    // Returning here keeps a patched call from also updating logTag.
                    return
                }
                // The tag is only taken over while it has not expired
                if (System.currentTimeMillis() <= expireTime) {
                    // expireTime is compared with wall-clock epoch milliseconds, and equality
                    // still counts; for example an expireTime of 0 never sets the tag, while one
                    // an hour ahead sets it on every call until that hour passes.
                    MtGuard.logTag = tag
                }
            }

            override fun log(code: Int, msg: String) {
                val this_ = this
                val params = arrayOf(Integer.valueOf(code), msg)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    )
                    return
                }
            }
        }

        /**
         * Answers environment questions by asking a detector on each call; no result is cached
         * here, so each call asks its detector again.
         */
        class EnvironmentDetector(private val context: Context) : EnvChecker {

            companion object {

                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun isPermissionGranted(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                // Unlike the bit-flag checks, this one uses the Context held by the detector.
                return CollectionUtils.hasPermission(context)
            }

            override fun isProxied(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                // Proxy status comes from ProxyDetector.isProxy and does not use the stored
                // context.
                return ProxyDetector.isProxy()
            }

            override fun isHooked(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                // isTampered, isHooked, isXposed and hasMemoryTamper each test one bit of a
                // getIsUnsafe value, with masks 1, 4, 8 and 16; for example a value of 12 makes
                // this method and isXposed return true while isTampered and hasMemoryTamper return
                // false.
                return (RuntimeDetectProcessor.getIsUnsafe() and 4) > 0
            }

            override fun isEmulator(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                // Any positive value from EmulatorDetectionProcessor gives true; zero or a
                // negative value gives false.
                return EmulatorDetectionProcessor.getIsEmulator() > 0
            }

            override fun isOverridden(): Boolean {
                // Always false: no detector is consulted and there is no patch check for this
                // method.
                return false
            }

            override fun getMalwareLevel(): Int {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Int
                }
                // The malware level is returned as reported, without being mapped to a range or a
                // boolean.
                return RootDetectionProcessor.getHasMalWare()
            }

            override fun isXposed(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                // Mask 8 here: a value of 8 alone makes only this check true among the four bit
                // checks.
                return (RuntimeDetectProcessor.getIsUnsafe() and 8) > 0
            }

            override fun hasMemoryTamper(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                // Mask 16 here: a value of 15 leaves this false, since 15 sets only the bits 1, 2,
                // 4 and 8.
                return (RuntimeDetectProcessor.getIsUnsafe() and 16) > 0
            }

            override fun isDebug(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                return MtGuard.isDebug()
            }

            override fun isVirtualApp(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                // DetectionPlugin returns 0 when native code yields no result, so that case reads
                // as false; any non-zero code gives true.
                return DetectionPlugin.checkEnv(Env.VIRTUAL_APP) != 0
            }

            override fun isTampered(): Boolean {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Boolean
                }
                // Mask 1 is the lowest bit, so any odd value from getIsUnsafe makes this true.
                return (RuntimeDetectProcessor.getIsUnsafe() and 1) > 0
            }

            override fun getDeviceModel(): String {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as String
                }
                // A null model from MtGuard becomes the literal string unknown, so callers never
                // receive null here.
                return MtGuard.getDeviceModel() ?: "unknown"
            }

            override fun getRiskLevel(): Int {
                val this_ = this
                val params = arrayOfNulls<Any>(0)
                if (PatchProxy.isSupport(params, this_, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(
                        params,
                        this_,
                        changeQuickRedirect,
                        false,
                        ""
                    ) as Int
                }
                // The risk level is MtGuard's value passed through unchanged.
                return MtGuard.getRiskLevel()
            }
        }
    }
}
