package com.dianping.gcmrnmodule.wrapperviews.shadow;

import com.facebook.react.uimanager.LayoutShadowNode;

/** The shadow node of a wrapper tag: a plain layout node (the wrappers themselves draw nothing). */
public class MRNModuleBaseWrapperShadowView extends LayoutShadowNode {
}
