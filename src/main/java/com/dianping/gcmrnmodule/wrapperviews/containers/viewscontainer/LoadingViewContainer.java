package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

/** Its child view's info, under "loadingViewInfo". */
@SuppressLint("ViewConstructor")
public class LoadingViewContainer extends ParentViewContainer {
    public LoadingViewContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> map) {
        HashMap<String, Object> info = new HashMap<>();
        super.fillChildInfo(info);
        map.put("loadingViewInfo", info);
    }
}
