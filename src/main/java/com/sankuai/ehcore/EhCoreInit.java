package com.sankuai.ehcore;

/**
 * The module's start as the web pages ask for it: whether the app's start task has run
 * EhCore.init.
 */
public final class EhCoreInit {

    private EhCoreInit() {
    }

    public static boolean isInitialized() {
        return EhCore.isInitialized();
    }
}
