/*
 * Returns bytes produced by native code: collect calls NBridge.main with code 401 and the
 * arguments 1 and MtGuard's secret, unless a registered patch answers first.
 */
package com.meituan.android.common.mtguard.wtscore.plugin.collection

import com.meituan.android.common.mtguard.MtGuard
import com.meituan.android.common.mtguard.NBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

object CollectionPlugin {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun collect(): ByteArray? {
        val params = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "") as ByteArray?
        }
        // Only element 0 of the native result is used, cast to ByteArray, and a null native result
        // makes collect return null.
        return NBridge.main(401, arrayOf<Any>(1, MtGuard.getSecret()))?.let { it[0] as ByteArray }
    }
}
