/*
 * Mutable holder of section and row indices, scale factors, pixel size and left/top padding, each
 * starting at zero.
 */
package com.dianping.shield.component.entity

/**
 * 为节点layout准备的各种参数
 */
class LayoutMetrics {
    var sectionIndex:Int = 0
        get() {
            return field
        }

    var rowIndex:Int = 0
        get() {
            return field
        }
    var scaleX = 0f
    var scaleY = 0f
    var widthPx = 0
    var heightPx = 0
    var paddingLeft = 0
    var paddingTop = 0
}
