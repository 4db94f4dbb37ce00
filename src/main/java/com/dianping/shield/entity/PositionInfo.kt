/*
 * Holds section, row and column indices, which start at negative sentinels.
 */
package com.dianping.shield.entity

import kotlin.jvm.JvmField

class PositionInfo {

    @JvmField
    var sectionIndex = -1
    @JvmField
    var rowIndex = -3
    @JvmField
    var columnIndex = -3

}
