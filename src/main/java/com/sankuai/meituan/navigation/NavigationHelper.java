package com.sankuai.meituan.navigation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

/**
 * Navigates from a view shown in a navigation container to a destination by its id.
 */
public final class NavigationHelper {

    private final NavigationController controller;

    private NavigationHelper(NavigationController controller) {
        this.controller = controller;
    }

    /** The controller of the container the view is shown in (none outside a container). */
    public static NavigationHelper from(View view) {
        NavigationController found = null;
        for (ViewParent parent = view == null ? null : view.getParent(); parent != null && found == null; parent = parent.getParent()) {
            if (parent instanceof View) {
                found = Navigation.findExisting((View) parent);
            }
        }
        return new NavigationHelper(found);
    }

    public void navigate(int destinationId, Bundle args) {
        if (controller != null) {
            controller.navigate(destinationId, args);
        }
    }

    public void replace(int destinationId) {
        navigate(destinationId, null);
    }
}
