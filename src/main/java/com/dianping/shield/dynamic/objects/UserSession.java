package com.dianping.shield.dynamic.objects;

/** What a dynamic object is made for: the key its factory is registered under. */
public class UserSession {
    private final String key;

    public UserSession(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
