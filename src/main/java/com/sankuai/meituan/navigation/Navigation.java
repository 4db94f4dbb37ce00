package com.sankuai.meituan.navigation;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the navigation controller of a container view (made on first use, kept on the view).
 */
public final class Navigation {

    private static final Map<View, NavigationController> CONTROLLERS = new WeakHashMap<>();

    private Navigation() {
    }

    /** The controller already made for the container, or null. */
    static NavigationController findExisting(View container) {
        return CONTROLLERS.get(container);
    }

    public static NavigationController findController(View container) {
        NavigationController kept = CONTROLLERS.get(container);
        if (kept != null) {
            return kept;
        }
        // A page's view inside a container a host made a controller for: that host's controller.
        for (android.view.ViewParent parent = container.getParent(); parent instanceof View; parent = parent.getParent()) {
            NavigationController host = CONTROLLERS.get(parent);
            if (host != null) {
                return host;
            }
        }
        Context context = container.getContext();
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        NavigationController controller = new NavigationController((FragmentActivity) context, container.getId());
        CONTROLLERS.put(container, controller);
        return controller;
    }
}
