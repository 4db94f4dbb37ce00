/*
 * Collects ModuleProvider services through ServiceLoader2 and answers which React packages and
 * extra params a bundle gets. loadServices fills the static tables (providers and extra packages
 * keyed by provider name, plus a flat core-package list), and getPackages and getModuleParams look
 * up by bundle name, so they return null until loadServices has run with ServiceLoader2
 * initialized. The public methods synchronize on the class, so loading and lookups do not
 * interleave.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.facebook.react.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModuleRegistry {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Several providers may share a name, so each name maps to a list.
     */
    private static Map<String, List<ModuleProvider>> providersByName = new HashMap();
    private static Map<String, List<m>> packagesByName = new HashMap();
    /**
     * Core packages from all providers, kept in load order.
     */
    private static List<m> allPackages = new ArrayList();
    /**
     * Service keys still to be loaded; null until the first call that finds ServiceLoader2
     * initialized, and keys leave it once they resolve, so a repeat call retries only the ones
     * that loaded nothing.
     */
    private static Map<String, String> serviceConfig = null;

    public static synchronized void loadServices() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, "");
        } else if (ServiceLoader2.isInitialized()) {
            if (serviceConfig == null) {
                Map<String, Map<String, String>> serviceMap = ServiceLoader2.getServiceMap();
                if (serviceMap != null) {
                    serviceConfig = serviceMap.get(ModuleProvider.class.getName());
                }

                // An empty map records that the lookup happened but found nothing; its size of 0
                // then skips loading.
                if (serviceConfig == null) {
                    serviceConfig = new HashMap();
                }
            }

            if (serviceConfig.size() > 0) {
                Set<String> resolved = new HashSet();
                Iterator<Map.Entry<String, String>> configIterator = serviceConfig.entrySet().iterator();

                while (configIterator.hasNext()) {
                    Map.Entry<String, String> configItem = configIterator.next();
                    // Only the first service loaded for a key is used.
                    List<ModuleProvider> services = ServiceLoader2.load(ModuleProvider.class, configItem.getKey());
                    if (services != null && services.size() > 0) {
                        ModuleProvider provider = services.get(0);
                        String key = provider.getName();
                        List providers;
                        if (providersByName.containsKey(key)) {
                            providers = (List) providersByName.get(key);
                        } else {
                            providers = new ArrayList();
                            providersByName.put(key, providers);
                        }

                        providers.add(provider);
                        List baseList;
                        if (packagesByName.containsKey(key)) {
                            baseList = (List) packagesByName.get(key);
                        } else {
                            baseList = new ArrayList();
                            packagesByName.put(key, baseList);
                        }

                        // Extra packages are filed under the provider's name for getPackages; core
                        // packages go to the shared list for every bundle.
                        List extraPackages = provider.getExtraPackages();
                        if (extraPackages != null) {
                            baseList.addAll(extraPackages);
                        }

                        // getCorePackages is called twice, and the list added is the one from the
                        // second call.
                        if (provider.getCorePackages() != null) {
                            allPackages.addAll(provider.getCorePackages());
                        }

                        resolved.add(configItem.getKey());
                    }
                }

                // Keys are removed after the loop because removing from serviceConfig while
                // iterating its entry set would throw ConcurrentModificationException.
                Iterator resolvedIterator = resolved.iterator();

                while (resolvedIterator.hasNext()) {
                    String resolvedKey = (String) resolvedIterator.next();
                    serviceConfig.remove(resolvedKey);
                }

            }
        }
    }

    public static synchronized List<m> getPackages(String bundleName, String bundlePath) {
        if (PatchProxy.isSupport(new Object[]{bundleName, bundlePath}, (Object) null, patchRedirect, true, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{bundleName, bundlePath}, (Object) null, patchRedirect, true, "");
        } else if (TextUtils.isEmpty(bundleName)) {
            return null;
        } else if (TextUtils.isEmpty(bundlePath)) {
            return null;
        } else {
            // Each provider registered under the bundle name turns the bundle path into key/value
            // pairs; keys can name any provider, not just the bundle's own.
            List<ModuleProvider> moduleProviders = (List) providersByName.get(bundleName);
            if (moduleProviders != null && moduleProviders.size() > 0) {
                List<NameValuePair> names = new ArrayList();
                Iterator providerIterator = moduleProviders.iterator();

                List module;
                while (providerIterator.hasNext()) {
                    ModuleProvider provider = (ModuleProvider) providerIterator.next();
                    module = provider.getModules(bundlePath);
                    if (module != null) {
                        names.addAll(module);
                    }
                }

                // No pairs gives null, while pairs whose keys have no packages give an empty list.
                if (names.size() <= 0) {
                    return null;
                } else {
                    Set<String> fullModules = new HashSet();
                    Map<String, List<String>> namedModules = new HashMap();
                    Iterator iterator = names.iterator();

                    while (iterator.hasNext()) {
                        NameValuePair name = (NameValuePair) iterator.next();
                        // An empty value asks for every extra package under its key; a non-empty
                        // value asks only for packages whose module name matches it.
                        if (TextUtils.isEmpty(name.value)) {
                            fullModules.add(name.key);
                        } else {
                            List valueList;
                            if (namedModules.containsKey(name.key)) {
                                valueList = (List) namedModules.get(name.key);
                            } else {
                                valueList = new ArrayList();
                                namedModules.put(name.key, valueList);
                            }

                            valueList.add(name.value);
                        }
                    }

                    List<m> packages = new ArrayList();
                    Iterator fullModuleIterator = fullModules.iterator();

                    List value;
                    while (fullModuleIterator.hasNext()) {
                        String fullName = (String) fullModuleIterator.next();
                        // A whole-key request wins over named ones for the same key, so its named
                        // list is dropped to avoid adding those packages twice.
                        namedModules.remove(fullName);
                        value = (List) packagesByName.get(fullName);
                        if (value != null) {
                            packages.addAll(value);
                        }
                    }

                    // Example: pairs (A, null), (A, "x"), (B, "y") give fullModules {A} and
                    // namedModules {B: [y]} after the removal above, so the result is all of A's
                    // extra packages plus B's NamedModule packages named y; set and map iteration
                    // means the order does not follow the pairs.
                    iterator = namedModules.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, List<String>> entry = (Map.Entry) iterator.next();
                        value = (List) packagesByName.get(entry.getKey());
                        if (value != null) {
                            Iterator packageIterator = value.iterator();

                            while (packageIterator.hasNext()) {
                                m pack = (m) packageIterator.next();
                                // Only NamedModule packages can be picked by name; other packages
                                // under that key are skipped.
                                if (pack instanceof NamedModule) {
                                    NamedModule named = (NamedModule) pack;
                                    Iterator moduleNameIterator = ((List) entry.getValue()).iterator();

                                    while (moduleNameIterator.hasNext()) {
                                        String moduleName = (String) moduleNameIterator.next();
                                        if (TextUtils.equals(moduleName, named.getModuleName())) {
                                            packages.add(pack);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return packages;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the shared list itself, which loadServices keeps appending to.
     */
    public static synchronized List<m> getAllPackages() {
        return allPackages;
    }

    public static synchronized Map<String, String> getModuleParams(String bundleName, String bundlePath) {
        if (PatchProxy.isSupport(new Object[]{bundleName, bundlePath}, (Object) null, patchRedirect, true, "", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{bundleName, bundlePath}, (Object) null, patchRedirect, true, "");
        } else if (providersByName == null) {
            return null;
        } else if (TextUtils.isEmpty(bundleName)) {
            return null;
        } else if (TextUtils.isEmpty(bundlePath)) {
            return null;
        } else {
            // No providers gives null, while providers that return no params give an empty map.
            List<ModuleProvider> moduleProviders = (List) providersByName.get(bundleName);
            if (moduleProviders != null && moduleProviders.size() > 0) {
                Map<String, String> res = new HashMap();
                Iterator providerIterator = moduleProviders.iterator();

                while (true) {
                    ModuleProvider provider;
                    do {
                        if (!providerIterator.hasNext()) {
                            return res;
                        }

                        // Null providers are skipped.
                        provider = (ModuleProvider) providerIterator.next();
                    } while (provider == null);

                    // Params merge in provider order, so a later provider overwrites an earlier
                    // one's key: {k: 1} then {k: 2} leaves k = 2.
                    Map<String, String> tempRes = provider.getExtraParams(bundlePath);
                    if (tempRes != null) {
                        res.putAll(tempRes);
                    }
                }
            } else {
                return null;
            }
        }
    }

    public static synchronized Map<String, String> getParamsByKey(String extraKeys) {
        if (PatchProxy.isSupport(new Object[]{extraKeys}, (Object) null, patchRedirect, true, "", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{extraKeys}, (Object) null, patchRedirect, true, "");
        } else if (TextUtils.isEmpty(extraKeys)) {
            return null;
        } else {
            // Exactly three parts are required and the first is ignored: "p_shop_index" calls
            // getModuleParams("shop", "index"), while a bundle name or path holding "_" makes more
            // parts and gives null.
            String[] extraSplit = extraKeys.split("_");
            return extraSplit.length != 3 ? null : getModuleParams(extraSplit[1], extraSplit[2]);
        }
    }

}
