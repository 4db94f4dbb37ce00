/*
 * Passes the caller's map to each child wrapper view in childViews order, so all children write
 * into one shared map and a later child overwrites an earlier child's entry under the same key.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;

@SuppressLint("ViewConstructor")
public class ParentViewContainer extends BaseWrapperView {
    public ParentViewContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> childInfo) {
        for (BaseWrapperView baseWrapperView : this.childViews) {
            baseWrapperView.fillChildInfo(childInfo);
        }
    }

}
