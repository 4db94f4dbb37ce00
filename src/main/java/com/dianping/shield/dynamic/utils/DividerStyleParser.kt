/*
 * Turns a cell's JSON description into a DividerStyle. The integer separatorLineStyle code picks
 * the style type, and the optional separatorLineInfo object supplies line colors and left/right
 * margins. parseDividerStyle is the only public entry point. The private helpers each read one key
 * from separatorLineInfo and are called only after that key's presence has been checked, so absent
 * keys leave the values that DividerStyle() set.
 */
package com.dianping.shield.dynamic.utils

import android.content.Context
import android.graphics.Rect
import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.shield.node.useritem.DividerStyle
import org.json.JSONObject

object DividerStyleParser {

    private const val noneStyleCode = 0
    private const val topStyleCode = 1
    private const val middleStyleCode = 2
    private const val bottomStyleCode = 3
    private const val singleStyleCode = 4
    /**
     * Used both when separatorLineStyle is missing and for any code outside 0..4.
     */
    private const val autoStyleCode = -1

    fun parseDividerStyle(cellInfo: JSONObject, context: Context): DividerStyle {
        val dividerStyle = DividerStyle()
        val sepatatorLineInfo = cellInfo.optJSONObject("separatorLineInfo")
        var style = autoStyleCode
        if (cellInfo.has("separatorLineStyle")) {
            // optInt yields 0 for a value that is neither a number nor a numeric string, so such a
            // value selects NONE rather than AUTO.
            style = cellInfo.optInt("separatorLineStyle")
        }
        if (style == autoStyleCode) {
            dividerStyle.styleType = DividerStyle.StyleType.AUTO
        } else if (style == noneStyleCode) {
            dividerStyle.styleType = DividerStyle.StyleType.NONE
        } else if (style == topStyleCode) {
            dividerStyle.styleType = DividerStyle.StyleType.TOP
        } else if (style == middleStyleCode) {
            dividerStyle.styleType = DividerStyle.StyleType.MIDDLE
        } else if (style == bottomStyleCode) {
            dividerStyle.styleType = DividerStyle.StyleType.BOTTOM
        } else if (style == singleStyleCode) {
            dividerStyle.styleType = DividerStyle.StyleType.SINGLE
        } else {
            dividerStyle.styleType = DividerStyle.StyleType.AUTO
        }

        // Without separatorLineInfo, the colors and margin keep whatever DividerStyle()
        // initialised them to.
        sepatatorLineInfo?.apply {
            if (has("topLineColor")) {
                dividerStyle.topLineColor = parseTopLineColor(this)
            }

            if (has("middleLineColor")) {
                dividerStyle.middleLineColor = parseMiddleLineColor(this)
            }

            if (has("bottomLineColor")) {
                dividerStyle.bottomLineColor = parseBottomLineColor(this)
            }

            if (has("leftSeparatorMargin") || has("rightSeparatorMargin")) {
                // A fresh Rect starts at zero, so a side that is not given stays 0. For example,
                // only leftSeparatorMargin 20 gives left = RPX2PX(context, 20) and right = 0.
                // Margins are read in rpx and converted to pixels.
                dividerStyle.separatorMargin = Rect()
                if (has("leftSeparatorMargin")) {
                    dividerStyle.separatorMargin.left = DisplayUtils.RPX2PX(context, parseLeftMargin(this))
                }
                if (has("rightSeparatorMargin")) {
                    dividerStyle.separatorMargin.right = DisplayUtils.RPX2PX(context, parseRightMargin(this))
                }
            }
        }

        return dividerStyle
    }

    private fun parseTopLineColor(json: JSONObject): Int {
        // The key is known to exist here, and runtimeToColor converts the string to a color int.
        return json.optString("topLineColor").runtimeToColor()
    }

    private fun parseMiddleLineColor(json: JSONObject): Int {
        return json.optString("middleLineColor").runtimeToColor()
    }

    private fun parseBottomLineColor(json: JSONObject): Int {
        return json.optString("bottomLineColor").runtimeToColor()
    }

    private fun parseLeftMargin(json: JSONObject?): Int {
        return if (json == null || !json.has("leftSeparatorMargin")) {
            DividerStyle.StyleType.AUTO.ordinal
        } else {
            json.optInt("leftSeparatorMargin")
        }
    }

    private fun parseRightMargin(json: JSONObject?): Int {
        return if (json == null || !json.has("rightSeparatorMargin")) {
            DividerStyle.StyleType.AUTO.ordinal
        } else {
            json.optInt("rightSeparatorMargin")
        }
    }
}
