package com.dianping.shield.dynamic.utils

import android.graphics.Color

/**
 * A colour string of the dynamic runtime ("#RRGGBB", "#AARRGGBB" or a colour name) as a colour int;
 * a string that is no colour gives transparent (0).
 */
fun String.runtimeToColor(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }
}
