/*
 * Callback told when a cell model has changed.
 */
package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.CellModel;

public interface ItemChangeListener {
    void onItemChanged(CellModel item);
}
