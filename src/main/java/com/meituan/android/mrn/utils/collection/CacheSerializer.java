package com.meituan.android.mrn.utils.collection;

/**
 * Turns the keys or values of a persistent cache into text and back.
 */
public interface CacheSerializer<T> {

    CacheSerializer<String> STRING = new CacheSerializer<String>() {
        @Override
        public String serialize(String value) {
            return value;
        }

        @Override
        public String deserialize(String data) {
            return data;
        }
    };

    CacheSerializer<String> DEFAULT = STRING;

    String serialize(T value);

    T deserialize(String data);
}
