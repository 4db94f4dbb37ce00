package com.dianping.gcmrnmodule.wrapperviews.items.viewitems.extra;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;

/** An MRNModuleExtraView tag: a view over or under the whole page (background, mask). */
@SuppressLint("ViewConstructor")
public class MRNModuleExtraViewItem extends BaseWrapperView {
    public MRNModuleExtraViewItem(ReactContext context) {
        super(context);
    }

    @Override
    public void collectParams(Map<String, Object> map) {
        super.collectParams(map);
        map.put("reactTag", getId());
    }
}
