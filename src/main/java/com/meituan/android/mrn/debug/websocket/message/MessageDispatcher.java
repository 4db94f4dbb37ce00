package com.meituan.android.mrn.debug.websocket.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the debug messages (native calls the page made) until the debugger's next tick takes
 * them.
 */
public final class MessageDispatcher {

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private final List<Object> messages = new ArrayList<>();

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Object message) {
        messages.add(message);
    }

    /** Hands over the messages collected since the last call. */
    public synchronized List<Object> getMessages() {
        List<Object> taken = new ArrayList<>(messages);
        messages.clear();
        return taken;
    }

    public synchronized void clear() {
        messages.clear();
    }
}
