package com.meituan.android.mrn.utils;

import com.facebook.react.ReactRootView;
import com.facebook.react.log.ReactPageManager;
import com.meituan.android.mrn.container.MRNContainer;

/**
 * Finds a shown MRN page by the tag of its root view.
 */
public final class ContainerHelper {

    private ContainerHelper() {
    }

    public static MRNContainer getContainer(int rootTag) {
        for (ReactPageManager.ReactPageEntry entry : ReactPageManager.sharedInstance().getReactPageStack()) {
            Object page = entry == null ? null : entry.getPage();
            if (page instanceof MRNContainer) {
                ReactRootView rootView = ((MRNContainer) page).getReactRootView();
                if (rootView != null && rootView.getRootViewTag() == rootTag) {
                    return (MRNContainer) page;
                }
            }
        }
        return null;
    }
}
