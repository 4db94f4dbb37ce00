/*
 * Fills a display node's divider height and drawable from its position. First or single rows take
 * the row's own setting, then the row config's divider config, then the theme package default.
 * Last and middle rows get zero height and no drawable.
 */
package com.dianping.shield.node.processor.impl.divider

import android.content.Context
import com.dianping.shield.node.DividerThemePackage
import com.dianping.shield.node.PositionType
import com.dianping.shield.node.cellnode.DividerParams
import com.dianping.shield.node.cellnode.ShieldDisplayNode

class ThemedDividerProcessor(private val context: Context, private val dividerThemePackage: DividerThemePackage) : BaseDividerProcessor() {
    override fun acceptNode(data: ShieldDisplayNode): Boolean {
        // Created on demand so the safe-call writes below set values instead of being skipped.
        if (data.dividerParams == null) {
            data.dividerParams = DividerParams()
        }
        when (data.positionType()) {
            PositionType.FIRST, PositionType.SINGLE -> {
                // -1 marks an unset value, and zero counts as set: a row height of 0 wins over a
                // divider-config height of 8.
                val dividerHeightInRow = data.cellNode?.rowConfig?.dividerHeight ?: -1
                val dividerHeightInSection = data.cellNode?.rowConfig?.dividerConfig?.height ?: -1

                when {
                    dividerHeightInRow >= 0 -> data.dividerParams?.height = dividerHeightInRow
                    dividerHeightInSection >= 0 -> data.dividerParams?.height = dividerHeightInSection
                    else -> {
                        data.dividerParams?.height = dividerThemePackage.defaultHeight
                    }
                }

                val dividerDrawable = data.cellNode?.rowConfig?.dividerDrawable
                if (dividerDrawable != null) {
                    data.dividerParams?.drawable = dividerDrawable
                } else {
                    val defaultDrawable = data.cellNode?.rowConfig?.dividerConfig?.drawable
                    if (defaultDrawable != null) {
                        data.dividerParams?.drawable = defaultDrawable
                    } else {
                        data.dividerParams?.drawable = dividerThemePackage.defaultDrawable
                    }
                }
            }
            PositionType.LAST, PositionType.MIDDLE -> {
                data.dividerParams?.height = 0
                data.dividerParams?.drawable = null
            }
            else -> {
            }
        }
        // Returns false for every node, so canProcess reports false even though the node's params
        // were updated.
        return false
    }
}
