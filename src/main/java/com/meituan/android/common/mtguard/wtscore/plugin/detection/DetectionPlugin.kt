/*
 * Runs a native environment check: checkEnv sends code 301 to NBridge.main with the Env's code,
 * and adds MtGuard's secret only when the Env is VIRTUAL_APP. A registered patch, when present,
 * answers instead and the native side is not called.
 */
package com.meituan.android.common.mtguard.wtscore.plugin.detection

import com.meituan.android.common.mtguard.MtGuard
import com.meituan.android.common.mtguard.NBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

object DetectionPlugin {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun checkEnv(which: Env): Int {
        val params = arrayOf<Any>(which)
        // When a patch is registered its Int is returned as is; otherwise a null native result
        // yields 0 and element 0 of a non-null result is cast to Int.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "") as Int
        }
        // The virtual app check additionally passes the secret to the native side
        return NBridge.main(
            301,
            if (which.code == Env.VIRTUAL_APP.code) arrayOf<Any>(
                which.code,
                MtGuard.getSecret()
            ) else arrayOf<Any>(which.code)
        )?.let { it[0] as Int } ?: 0
    }
}
