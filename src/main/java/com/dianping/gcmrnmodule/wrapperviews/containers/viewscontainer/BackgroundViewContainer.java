/*
 * Nests everything the child wrapper views write under one "backgroundViewInfo" key, instead of
 * letting their entries land directly in the caller's map.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class BackgroundViewContainer extends ParentViewContainer {
    public BackgroundViewContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> childInfo) {
        HashMap<String, Object> backgroundViewInfo = new HashMap<>();
        super.fillChildInfo(backgroundViewInfo);
        // The key is put even when no child wrote anything, giving an empty map.
        childInfo.put("backgroundViewInfo", backgroundViewInfo);

    }
}
