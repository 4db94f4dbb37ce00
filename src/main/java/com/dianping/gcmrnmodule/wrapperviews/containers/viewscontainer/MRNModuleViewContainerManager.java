package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import com.dianping.gcmrnmodule.wrapperviews.base.MRNModuleBaseViewGroupManager;

/** The manager of a tag that holds views (loading, failed, empty, background, mask, section views). */
public abstract class MRNModuleViewContainerManager extends MRNModuleBaseViewGroupManager<ParentViewContainer> {
}
