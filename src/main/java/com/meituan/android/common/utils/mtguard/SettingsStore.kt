/*
 * Persists a single Long timestamp in a PrefStore file named sec_mtg_settings, with the
 * constructor and both accessors first offering the call to a registered patch.
 */
package com.meituan.android.common.utils.mtguard

import android.content.Context
import com.meituan.android.common.dfingerprint.collection.utils.PrefStore
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SettingsStore(context: Context) :
    PrefStore(context, "sec_mtg_settings") {

    init {
        val params = arrayOf<Any>(context)
        // This check runs only after the PrefStore constructor has already run with that store
        // name, so a patch can add to but not skip that setup.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "")
        }
    }

    var timestamp: Long
        get() {
            val params = arrayOfNulls<Any>(0)
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "") as Long
            }
            // Getter and setter use one key, so a value set here is the one the getter reads back,
            // unless a patch intercepts either side.
            return getLong("")
        }
        set(value) {
            val params = arrayOf<Any>(value)
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "")
                return
            }
            put("", value)
        }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
