package com.meituan.android.mrn.utils.collection;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map that is kept in a file: it starts with what the file holds (over the given entries) and
 * writes itself back after each change.
 */
public class PersistentCache<K, V> extends HashMap<K, V> {

    private final File file;
    private final CacheSerializer<K> keySerializer;
    private final CacheSerializer<V> valueSerializer;

    public PersistentCache(Map<K, V> initial, Context context, File dir, String name,
                           CacheSerializer<K> keySerializer, CacheSerializer<V> valueSerializer) {
        this.file = new File(dir, name + ".json");
        this.keySerializer = keySerializer;
        this.valueSerializer = valueSerializer;
        if (initial != null) {
            super.putAll(initial);
        }
        load();
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                super.put(keySerializer.deserialize(key), valueSerializer.deserialize(json.optString(key, null)));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    private synchronized void save() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<K, V> entry : entrySet()) {
                json.put(keySerializer.serialize(entry.getKey()), entry.getValue() == null ? JSONObject.NULL : valueSerializer.serialize(entry.getValue()));
            }
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        save();
        return old;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
        save();
    }

    @Override
    public V remove(Object key) {
        V old = super.remove(key);
        save();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        save();
    }
}
