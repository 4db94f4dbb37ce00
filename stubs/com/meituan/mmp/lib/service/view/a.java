// Stands in for the mini-program host's JS service engine (the runtime that runs a mini program's
// logic layer in a WebView); the host is not available here, so the engine only keeps what it is
// asked to run.
package com.meituan.mmp.lib.service.view;

import java.util.ArrayList;
import java.util.List;

public class a {

    private final List<String> scripts = new ArrayList<>();

    /** Runs a script in the engine (kept, not run). */
    public void a(String script) {
        scripts.add(script);
    }

    public List<String> getScripts() {
        return scripts;
    }
}
