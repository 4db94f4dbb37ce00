package com.sankuai.meituan.navigation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.sankuai.meituan.navigation.common.Destination;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the destinations of one container view of a page, one after another: each navigation
 * replaces the shown fragment and can be undone with back; listeners hear every destination shown.
 */
public class NavigationController {

    /** Told the destination now shown. */
    public interface OnNavigatedListener {
        void onNavigated(@NonNull NavigationController controller, @NonNull Destination destination);
    }

    private final FragmentActivity activity;
    private final int containerId;
    private final List<OnNavigatedListener> listeners = new ArrayList<>();
    private final SparseArray<String> destinations = new SparseArray<>();

    NavigationController(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        activity.getSupportFragmentManager().addOnBackStackChangedListener(this::dispatchCurrent);
    }

    public void addOnNavigatedListener(OnNavigatedListener listener) {
        listeners.add(listener);
        Fragment current = getCurrentFragment();
        if (current != null) {
            listener.onNavigated(this, new Destination(current.getClass().getName()));
        }
    }

    public void removeOnNavigatedListener(OnNavigatedListener listener) {
        listeners.remove(listener);
    }

    /** Shows the destination named (a fragment class name) with the arguments. */
    public void navigate(String name, Bundle args) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = Fragment.instantiate(activity, name, args);
        boolean first = manager.findFragmentById(containerId) == null;
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, name);
        if (!first) {
            transaction.addToBackStack(name);
        }
        transaction.commit();
        manager.executePendingTransactions();
        if (first) {
            dispatchCurrent();
        }
    }

    /** Names the destination (a fragment class name) that an id stands for. */
    public void addDestination(int id, String name) {
        destinations.put(id, name);
    }

    /** Shows the destination of the id, when the page named one for it. */
    public void navigate(int id, Bundle args) {
        String name = destinations.get(id);
        if (name != null) {
            navigate(name, args);
        }
    }

    /** Goes back to the destination shown before; false when this is the first one. */
    public boolean navigateUp() {
        return activity.getSupportFragmentManager().popBackStackImmediate();
    }

    public Fragment getCurrentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    private void dispatchCurrent() {
        Fragment current = getCurrentFragment();
        if (current == null) {
            return;
        }
        Destination destination = new Destination(current.getClass().getName());
        for (OnNavigatedListener listener : new ArrayList<>(listeners)) {
            listener.onNavigated(this, destination);
        }
    }
}
