package com.dianping.nvnetwork;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network service's state notifier: listeners hear when the long link opens or closes.
 */
public class NVLinkStateNotifier {

    /**
     * Told whether the long link is open.
     */
    public interface a {

        void a(boolean isOpen);
    }

    private static final NVLinkStateNotifier INSTANCE = new NVLinkStateNotifier();
    private final CopyOnWriteArrayList<a> listeners = new CopyOnWriteArrayList<>();

    public static NVLinkStateNotifier ac() {
        return INSTANCE;
    }

    public void a(a listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Tells every listener the link state.
     */
    public void b(boolean isOpen) {
        for (a listener : listeners) {
            listener.a(isOpen);
        }
    }
}
