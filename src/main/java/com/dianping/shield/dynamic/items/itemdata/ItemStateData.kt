/*
 * Pairs the cell models for an item's normal and selected states with an optional tag.
 */
package com.dianping.shield.dynamic.items.itemdata

import com.dianping.shield.dynamic.objects.CellModel
import kotlin.jvm.JvmField

class ItemStateData(@JvmField var normalData: CellModel, @JvmField var selectData: CellModel, @JvmField var tag: String?)
