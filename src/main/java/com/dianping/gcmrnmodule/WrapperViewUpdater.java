package com.dianping.gcmrnmodule;

import com.dianping.gcmrnmodule.wrapperviews.WrapperView;

/** Fills a module's info anew after one of its wrappers changed; a wrapper in no module waits. */
public final class WrapperViewUpdater {
    private static final WrapperViewUpdater INSTANCE = new WrapperViewUpdater();

    private WrapperViewUpdater() {
    }

    public static WrapperViewUpdater getInstance() {
        return INSTANCE;
    }

    public void update(WrapperView view) {
        if (view != null) {
            view.refreshInfo();
        }
    }

    public void updateView(WrapperView view) {
        update(view);
    }
}
