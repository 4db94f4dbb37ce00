// Stands in for the maker's retail app event hub (c.android.app): tells registered observers of app events.
package com.meituan.retail.c.android.app;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Observers registered here hear when the app's log has been reported. */
public class ObserverHub {

    public interface Observer {
        void onLogReported(Context context);
    }

    private static final ObserverHub INSTANCE = new ObserverHub();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static ObserverHub getInstance() {
        return INSTANCE;
    }

    public void register(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    /** Tells each registered observer that the log was reported. */
    public void notifyLogReported(Context context) {
        for (Observer observer : observers) {
            observer.onLogReported(context);
        }
    }
}
