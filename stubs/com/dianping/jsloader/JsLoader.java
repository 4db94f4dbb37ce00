// Stand-in for the Picasso JS loader (com.dianping.jsloader): no script server is reached; scripts
// are those put into its local store. A fetch emits them all, or fails naming the first one missing.
package com.dianping.jsloader;

import com.dianping.jsloader.model.JsFetchRequest;
import com.dianping.jsloader.model.JsFetchResult;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

public final class JsLoader {
    private static final JsLoader INSTANCE = new JsLoader();

    private final Map<String, String> store = new HashMap<>();

    private JsLoader() {
    }

    public static JsLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String path, String script) {
        store.put(path, script);
    }

    public Observable<JsFetchResult> fetch(JsFetchRequest request) {
        Map<String, String> found = new LinkedHashMap<>();
        synchronized (this) {
            for (String path : request.paths()) {
                String script = store.get(path);
                if (script == null) {
                    return Observable.error(new FileNotFoundException(path));
                }
                found.put(path, script);
            }
        }
        return Observable.just(new JsFetchResult(found));
    }
}
