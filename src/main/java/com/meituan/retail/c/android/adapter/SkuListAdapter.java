package com.meituan.retail.c.android.adapter;

import java.util.ArrayList;
import java.util.List;

/** A list of goods rows, each drawn by its own layout. */
public class SkuListAdapter extends MultiTypeAdapter {

    public void setItems(Iterable<? extends SkuListItem> items) {
        List<AdapterItem> rows = new ArrayList<>();
        for (SkuListItem item : items) {
            rows.add(item);
        }
        setItems(rows);
    }
}
