package com.meituan.android.common.locate.megrez.library;

import java.util.ArrayList;

public class LogInfoProvider {
    private static final String TAG = "LogInfoProvider ";

    /**
     * Plain list shared by all callers; notify walks a copy, so a listener may add or remove
     * listeners while it runs.
     */
    private static ArrayList<Listener> listeners;

    static {
        listeners = listeners = new ArrayList<Listener>();
    }

    public interface Listener {
        void onNewInfoGot(String jsonInfo);
    }

    public LogInfoProvider() {

    }

    public static void addListener(Listener listener){
        listeners.add(listener);
    }
    public static void removeListener(Listener listener){
        listeners.remove(listener);
    }

    /**
     * Listeners run synchronously in registration order on the caller's thread.
     */
    public static void notify(String jsonInfo) {
        MegrezLogUtils.d("notify log from native" + jsonInfo);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onNewInfoGot(jsonInfo);
        }
    }
}
