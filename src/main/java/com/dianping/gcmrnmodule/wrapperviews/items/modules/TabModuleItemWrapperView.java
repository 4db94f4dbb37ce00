package com.dianping.gcmrnmodule.wrapperviews.items.modules;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

/** An MRNTabModuleItem tag: a module shown as tabs; its properties are the tab bar's settings. */
@SuppressLint("ViewConstructor")
public class TabModuleItemWrapperView extends BaseWrapperView {
    public TabModuleItemWrapperView(ReactContext context) {
        super(context);
    }
}
