package com.dianping.gcmrnmodule.wrapperviews.items.viewitems.headerfooter;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;

/** An MRNModuleHeaderFooterView tag: a section's header or footer view. */
@SuppressLint("ViewConstructor")
public class MRNModuleHeaderFooterView extends BaseWrapperView {
    public MRNModuleHeaderFooterView(ReactContext context) {
        super(context);
    }

    @Override
    public void collectParams(Map<String, Object> map) {
        super.collectParams(map);
        map.put("reactTag", getId());
    }
}
