package com.meituan.android.mrn.debug.websocket.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the debugger has gathered from the JS side: the JS function calls it reported.
 */
public final class DebugModel {

    public static final List<Object> jsFunctionCallInfos = new CopyOnWriteArrayList<>();

    private DebugModel() {
    }
}
