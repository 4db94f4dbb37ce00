package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

/** Its child view's info, under "pageMaskViewInfo". */
@SuppressLint("ViewConstructor")
public class PageMaskViewContainer extends ParentViewContainer {
    public PageMaskViewContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> map) {
        HashMap<String, Object> info = new HashMap<>();
        super.fillChildInfo(info);
        map.put("pageMaskViewInfo", info);
    }
}
