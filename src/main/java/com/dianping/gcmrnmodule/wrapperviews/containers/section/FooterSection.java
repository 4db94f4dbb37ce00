/*
 * Collects a footer's child info: each child fills a fresh map, and that map is stored under
 * footerCellInfo in the map passed in.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class FooterSection extends BaseWrapperView{
    public FooterSection(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> map) {
        // every child writes to the same key, so the last child's info is kept
        for (BaseWrapperView child : childViews) {
            // If there are no child views, footerCellInfo is never put, so callers may find the
            // key absent.
            HashMap<String, Object> vcInfo = new HashMap<String, Object>();
            child.fillChildInfo(vcInfo);
            map.put("footerCellInfo", vcInfo);
        }
    }
}
