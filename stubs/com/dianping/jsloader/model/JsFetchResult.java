// Stand-in for the Picasso JS loader's fetch result (com.dianping.jsloader.model): the fetched
// scripts by path.
package com.dianping.jsloader.model;

import java.util.Map;

public class JsFetchResult {
    public final Map<String, String> scripts;

    public JsFetchResult(Map<String, String> scripts) {
        this.scripts = scripts;
    }
}
