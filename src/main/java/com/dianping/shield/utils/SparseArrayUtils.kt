/*
 * Tests whether a SparseArray holds a given value by scanning each entry with equals and ignoring
 * keys, so a null argument matches a null entry.
 */
package com.dianping.shield.utils

import android.util.SparseArray

class SparseArrayUtils {

    companion object {

        @JvmStatic
        fun containsElement(any: Any?, elementList: SparseArray<*>): Boolean {
            for (i in 0 until elementList.size()) {
                if (elementList.valueAt(i) == any) {
                    return true
                }
            }
            return false
        }
    }

}
