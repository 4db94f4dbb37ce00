// Stand-in for the Shield SDK's ExtensionRegistry: the extension provider registered for each item
// class; a class without one uses its nearest registered superclass's.
package com.dianping.shield.extensions;

import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {
    public static final ExtensionRegistry instance = new ExtensionRegistry();

    private final Map<Class<?>, ExtensionProvider> providers = new HashMap<>();

    public synchronized void register(Class<?> itemClass, ExtensionProvider provider) {
        providers.put(itemClass, provider);
    }

    public synchronized ExtensionProvider get(Class<?> itemClass) {
        for (Class<?> c = itemClass; c != null; c = c.getSuperclass()) {
            ExtensionProvider p = providers.get(c);
            if (p != null) return p;
        }
        return null;
    }
}
