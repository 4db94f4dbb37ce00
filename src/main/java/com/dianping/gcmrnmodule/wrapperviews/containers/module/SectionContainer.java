/*
 * Builds an ordered list of section descriptions from the child wrapper views and stores it in the
 * caller's map under "sectionInfos", one map per child, each filled by that child's own fillInfo.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.module;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class SectionContainer extends BaseWrapperView {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Refers to the list last stored by fillInfo, the same object the caller's map holds.
     */
    private List<Object> sections;

    public SectionContainer(ReactContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "4dc7f109039b536e11b8406ad5c736dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "4dc7f109039b536e11b8406ad5c736dc");
            return;
        }
        sections = new ArrayList<>();
    }

    @Override
    public void fillInfo(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, quickRedirect, false, "db1c453501eba4ef9aacb6d5143e3f1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, quickRedirect, false, "db1c453501eba4ef9aacb6d5143e3f1f");
            return;
        }
        // Replaced on each call, so a repeated fill never appends to a list held by an earlier
        // map; with no children an empty list is stored.
        sections = new ArrayList<>();
        for (BaseWrapperView wrapperView : children) {
            HashMap<String, Object> submap = new HashMap<>();
            wrapperView.fillInfo(submap);
            sections.add(submap);
        }
        map.put("sectionInfos", sections);

    }

}
