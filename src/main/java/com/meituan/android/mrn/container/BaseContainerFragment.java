/*
 * Fragment base that adds a protected loaded flag, starting false, for subclasses to track load
 * state.
 */
package com.meituan.android.mrn.container;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseContainerFragment extends ContainerFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean loaded;

    public BaseContainerFragment() {
            this.loaded = false;

    }
}
