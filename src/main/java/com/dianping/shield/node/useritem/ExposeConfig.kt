package com.dianping.shield.node.useritem

import com.dianping.shield.node.itemcallbacks.ItemExposeCallback

/**
 * How an item's expose is counted: the data handed to the callback, how long (ms) the item must
 * stay on screen, and how many exposes count at most (maxExposeTimes is the same count, and
 * exposeCallback the same callback, under the names section items use).
 */
class ExposeConfig {
    @JvmField var data: Any? = null
    @JvmField var exposeDelay: Long = 0
    @JvmField var repeatCount: Int = 1
    @JvmField var callback: ItemExposeCallback? = null

    var maxExposeTimes: Int
        get() = repeatCount
        set(value) {
            repeatCount = value
        }

    var exposeCallback: ItemExposeCallback?
        get() = callback
        set(value) {
            callback = value
        }
}
