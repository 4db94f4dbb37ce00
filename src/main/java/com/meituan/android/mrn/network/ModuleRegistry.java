/*
 * Declares lookup of UserSession entries, both as a collection and keyed by string.
 */
package com.meituan.android.mrn.network;

import java.util.Collection;
import java.util.Map;

public interface ModuleRegistry {
     Collection<UserSession> getModules();
     Map<String, UserSession> getModuleMap();
}
