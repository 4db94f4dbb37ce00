/*
 * A section wrapper that is marked as a waterfall-type section as soon as it is created. In every
 * other way it behaves exactly like a normal section item.
 */
package com.dianping.gcmrnmodule.wrapperviews.items.sectionitems.waterfall;

import com.dianping.gcmrnmodule.wrapperviews.items.sectionitems.normal.SectionItemView;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.facebook.react.bridge.ReactContext;

public class WaterfallSectionItemView extends SectionItemView {

    public WaterfallSectionItemView(ReactContext reactContext) {
        super(reactContext);
        // The type is stored as the enum ordinal, so that value travels with every other prop
        // through applyProps.
        props.put("type", DMConstant.SectionType.WATERFALL.ordinal());
    }

}
