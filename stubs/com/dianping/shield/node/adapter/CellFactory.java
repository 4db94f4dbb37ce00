// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The holder of one row's view in a Shield list. */
public class CellFactory extends RecyclerView.ViewHolder {
    public CellFactory(View itemView) {
        super(itemView);
    }
}
