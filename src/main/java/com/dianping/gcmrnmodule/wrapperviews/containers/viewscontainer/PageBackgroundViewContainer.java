package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

/** Its child view's info, under "pageBackgroundViewInfo". */
@SuppressLint("ViewConstructor")
public class PageBackgroundViewContainer extends ParentViewContainer {
    public PageBackgroundViewContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> map) {
        HashMap<String, Object> info = new HashMap<>();
        super.fillChildInfo(info);
        map.put("pageBackgroundViewInfo", info);
    }
}
