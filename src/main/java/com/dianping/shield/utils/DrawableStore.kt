/*
 * Process-wide singleton holding two nullable drawable slots that any caller can read or replace.
 */
package com.dianping.shield.utils

import android.graphics.drawable.Drawable

/**
 * 存储数据
 * */
object DrawableStore {
    var firstDrawable: Drawable? = null

    var secondDrawable: Drawable? = null
}
