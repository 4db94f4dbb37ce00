/*
 * Declares no members beyond its constructor, so it behaves exactly like ParentViewContainer but
 * as a distinct type.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section;

import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.ParentViewContainer;
import com.facebook.react.bridge.ReactContext;

public class SectionContainer extends ParentViewContainer {
    public SectionContainer(ReactContext context) {
        super(context);
    }
}
