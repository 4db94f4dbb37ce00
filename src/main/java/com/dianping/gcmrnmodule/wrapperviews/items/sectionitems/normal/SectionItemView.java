/*
 * Native wrapper for one section that keeps its React props in a map. It merges those props, plus
 * its view id, into the map that is passed down the tree to its child wrapper views.
 */
package com.dianping.gcmrnmodule.wrapperviews.items.sectionitems.normal;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

public class SectionItemView extends BaseWrapperView {

    /**
     * Keys match the JavaScript prop names. Null values are never stored, because setProp turns
     * them into removals.
     */
    protected Map<String, Object> props = new HashMap<>();

    public SectionItemView(ReactContext reactContext) {
        super(reactContext);
    }

    // Copies this section's props into the map and passes it on to the child wrapper views.
    @Override
    public void applyProps(Map<String, Object> props) {
        props.putAll(this.props);
        // This is written after putAll, so the view id overrides any identifier entry held in this
        // section's own props.
        props.put("identifier", getId());
        for (BaseWrapperView child : childWrapperViews) {
            // Every child is given the same shared map instance, which also holds all of this
            // section's props.
            child.fillChildInfo(props);
        }
    }

    public void setProp(String key, Object value) {
        if (value != null) {
            props.put(key, value);
        } else {
            removeProp(key);
        }
    }

    public void removeProp(String key) {
        props.remove(key);
    }
}
