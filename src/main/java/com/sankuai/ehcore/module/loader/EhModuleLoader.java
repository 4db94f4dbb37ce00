package com.sankuai.ehcore.module.loader;

import com.google.gson.JsonElement;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads what a page's enhancement needs: the stages a page has asked for (1: the module is built
 * for a page, 2: a page is being created) and the skeletons pages name, fetched once by url and
 * kept for the cores that show them.
 */
public final class EhModuleLoader {

    private static final EhModuleLoader INSTANCE = new EhModuleLoader();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, JsonElement> skeletons = new ConcurrentHashMap<>();
    private volatile int loadedStages;

    public interface SkeletonListener {
        /** The skeleton's config, or null when it couldn't be had. */
        void onSkeleton(JsonElement skeleton);
    }

    private EhModuleLoader() {
    }

    public static EhModuleLoader getInstance() {
        return INSTANCE;
    }

    /** Marks a stage as loaded; a stage loads once. */
    public synchronized void load(int stage) {
        if ((loadedStages & (1 << stage)) == 0) {
            loadedStages |= 1 << stage;
            Logger2.log("EH module stage " + stage + " loaded");
        }
    }

    public boolean isLoaded(int stage) {
        return (loadedStages & (1 << stage)) != 0;
    }

    /** Fetches the skeleton a page's prefetch config names ("skeleton": its url) ahead of the page. */
    public void prefetch(String appKey, JsonElement config, int stage) {
        load(stage);
        Logger2.log("EH prefetch for " + appKey);
        String url = JsonUtils.getString(JsonUtils.getMember(config, "skeleton"), "");
        if (!url.isEmpty()) {
            loadSkeleton(url, null);
        }
    }

    /** The skeleton config at a url: the one kept, else fetched off the main thread. */
    public void loadSkeleton(final String url, final SkeletonListener listener) {
        JsonElement kept = url == null ? null : skeletons.get(url);
        if (kept != null || url == null || url.isEmpty()) {
            if (listener != null) {
                listener.onSkeleton(kept);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JsonElement skeleton = fetch(url);
                if (skeleton != null) {
                    skeletons.put(url, skeleton);
                }
                if (listener != null) {
                    listener.onSkeleton(skeleton);
                }
            }
        });
    }

    private static JsonElement fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger2.logError("skeleton " + url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JsonElement element = JsonUtils.parseJson(out.toString("UTF-8"));
                return element != null && element.isJsonObject() ? element : null;
            }
        } catch (Exception e) {
            Logger2.logError("skeleton " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
