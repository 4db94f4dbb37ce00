/*
 * Exposes one native entry point that takes an integer code and an argument array.
 */
package com.meituan.android.common.mtguard

import com.meituan.robust.ChangeQuickRedirect

object NBridge {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    external fun main(code: Int, data: Array<Any>): Array<Any>?
}
