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

    /** What can be done to a page as a whole. */
    public static Page forContainer(MRNContainer container) {
        return new Page(container);
    }

    public static final class Page {
        private final MRNContainer container;

        Page(MRNContainer container) {
            this.container = container;
        }

        /** Closes the page: its screen is finished (on the main thread), or the page destroyed. */
        public void destroy() {
            final android.app.Activity activity = container instanceof android.app.Activity ? (android.app.Activity) container
                    : container instanceof android.support.v4.app.Fragment ? ((android.support.v4.app.Fragment) container).getActivity() : null;
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        activity.finish();
                    } else {
                        container.onDestroy();
                    }
                }
            });
        }
    }
}
