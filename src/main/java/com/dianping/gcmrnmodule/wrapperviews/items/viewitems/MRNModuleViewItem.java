package com.dianping.gcmrnmodule.wrapperviews.items.viewitems;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;

/** An MRNModuleView tag: a view of the module the script draws; its info names its react tag. */
@SuppressLint("ViewConstructor")
public class MRNModuleViewItem extends BaseWrapperView {
    public MRNModuleViewItem(ReactContext context) {
        super(context);
    }

    @Override
    public void collectParams(Map<String, Object> map) {
        super.collectParams(map);
        map.put("reactTag", getId());
    }
}
