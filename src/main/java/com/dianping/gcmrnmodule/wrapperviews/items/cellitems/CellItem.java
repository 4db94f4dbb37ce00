package com.dianping.gcmrnmodule.wrapperviews.items.cellitems;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;

/** A cell tag of a section (header cell, footer cell, rows): its properties and react tag. */
@SuppressLint("ViewConstructor")
public class CellItem extends BaseWrapperView {
    public CellItem(ReactContext context) {
        super(context);
    }

    @Override
    public void fillProps(Map<String, Object> map) {
        map.putAll(properties);
        map.put("reactTag", getId());
    }
}
