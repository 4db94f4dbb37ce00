package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

/** Its child view's info, under "loadingMoreViewInfo". */
@SuppressLint("ViewConstructor")
public class LoadingMoreViewContainer extends ParentViewContainer {
    public LoadingMoreViewContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> map) {
        HashMap<String, Object> info = new HashMap<>();
        super.fillChildInfo(info);
        map.put("loadingMoreViewInfo", info);
    }
}
