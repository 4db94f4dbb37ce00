/*
 * Turns the module configuration into ordered groups of entries for a named module, and keeps
 * parsed results in in-memory cache channels keyed by module name. Each load checks its memory
 * channel first, unless the caller opts out. On a miss or an empty result it parses again. The
 * configuration comes from the persistent cache entry keyed by the app version code; when that is
 * absent or has no modules, it comes from the bundled asset, and a remote refresh is requested
 * through ModuleManager. A module's value is a JSON array of arrays: each inner array becomes one
 * group, and each element is a plain name or a JSON object with name, url, type and priority.
 */
package com.dianping.eunomia;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.archive.Unarchiver;
import com.dianping.cache.CacheManager;
import com.dianping.cache.memory.MemoryCache;
import com.dianping.model.KV;
import com.dianping.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleHelper {

    /**
     * Created by getInstance on its first call and then shared by every caller.
     */
    private static ModuleHelper instance;

    public static ModuleHelper getInstance() {
        if (null == instance) {
            instance = new ModuleHelper();
        }
        return instance;
    }

    /**
     * Defaults to trying the memory cache before parsing.
     */
    public List<ArrayList<ModuleItem>> loadModuleGroups(Context context, String moduleName) {
        return loadModuleGroups(context, moduleName, true);
    }

    /**
     * Returns the cached groups only when fromMemory is set and the cached list is non-empty.
     * Otherwise it parses and stores the result, even an empty one, so with fromMemory false the
     * channel entry is overwritten on every call. An empty list never counts as a hit, so a module
     * missing from the configuration is parsed again on each call.
     */
    public List<ArrayList<ModuleItem>> loadModuleGroups(Context context, String moduleName, boolean fromMemory){
        ArrayList<ArrayList<ModuleItem>> frameParsedModuleGroups = null;
        if(fromMemory){
            // The channel value is cast unchecked, so the channel must only ever hold the list
            // type this method stores.
            frameParsedModuleGroups = (ArrayList<ArrayList<ModuleItem>>)MemoryCache.getChannel("eunomiamemorycacheconfigchannel").get(moduleName);
        }
        if (frameParsedModuleGroups == null || frameParsedModuleGroups.size() == 0) {
            frameParsedModuleGroups = parseModuleGroups(context, moduleName);
            MemoryCache.getChannel("eunomiamemorycacheconfigchannel").put(moduleName, frameParsedModuleGroups);
        }

        return frameParsedModuleGroups;
    }

    /**
     * Returns one inner list per group, in configuration order. The outer list is empty, never
     * null, when no configuration loads, the name is absent, or its value is not a valid JSON
     * array.
     */
    private ArrayList<ArrayList<ModuleItem>> parseModuleGroups(Context context, String moduleName) {

        ModulesConfig config = loadCachedConfig();
        ArrayList<ArrayList<ModuleItem>> agentList = new ArrayList<ArrayList<ModuleItem>>();
        // A cached configuration with at least one module is used as is. Otherwise the bundled
        // asset is the fallback, and a network refresh is triggered so that a later parse can find
        // the persisted entry.
        if (null != config && null != config.modules && config.modules.length != 0) {

        }else{
            config = loadConfigFromAssets(context);
            ModuleManager.getInstance().checkUpdate();
        }

        // The asset fallback can also yield null, so the configuration is checked again before
        // iterating.
        if (null != config && null != config.modules && config.modules.length > 0) {
            for (KV kv : config.modules) {
                // Only the first entry whose key equals moduleName is used; the break below
                // ignores any later duplicates.
                if (!TextUtils.isEmpty(kv.key) && kv.key.equals(moduleName)) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(kv.value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A JSON parse failure leaves jsonArray null, which yields zero groups.
                    int count = jsonArray == null ? 0 : jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        ArrayList<ModuleItem> module = new ArrayList<ModuleItem>();
                        // An element that is not an array gives an empty group. That group is
                        // still added, so group positions keep matching the configuration.
                        int length = jsonArray.optJSONArray(i) == null ? 0: jsonArray.optJSONArray(i).length();
                        for (int j = 0; j < length; j++) {
                            String name = jsonArray.optJSONArray(i).optString(j);
                            String url = "";
                            int type = 0;
                            // Entries without a priority field get Integer.MAX_VALUE, and type
                            // defaults to 0.
                            int priority = Integer.MAX_VALUE;
                            // Example, when ModuleUtils.isJson accepts the element:
                            // {"n":"a","url":"u","type":2} gives name a, url u, type 2 and
                            // priority Integer.MAX_VALUE. A plain string x keeps name x with an
                            // empty url.
                            if (ModuleUtils.isJson(name)) {
                                try {
                                    JSONObject obj = new JSONObject(name);
                                    name = obj.optString("n");
                                    url = obj.optString("url");
                                    type = obj.optInt("type", 0);
                                    priority = obj.optInt("priority", Integer.MAX_VALUE);
                                } catch (JSONException e) {
                                    // A malformed object blanks the name, so the entry is dropped
                                    // by the check below.
                                    name = "";
                                    url = "";
                                    e.printStackTrace();
                                }
                            }
                            // Entries with empty names are skipped, so a group can be shorter than
                            // its JSON array.
                            if (!TextUtils.isEmpty(name)) {
                                ModuleItem moduleItem = new ModuleItem();
                                moduleItem.name = name;
                                moduleItem.url = url;
                                moduleItem.type = type;
                                moduleItem.priority = priority;
                                module.add(moduleItem);
                            }
                        }
                        agentList.add(module);
                    }
                    break;
                }
            }
        }
        return agentList;
    }

    /**
     * Follows the same memory-first flow as loadModuleGroups, but on a separate channel that holds
     * name lists. A hit is logged; a miss or an empty list triggers a parse whose result replaces
     * the cached one.
     */
    public List<ArrayList<String>> loadModuleNames(Context context, String moduleName, boolean fromMemory) {
        ArrayList<ArrayList<String>> frameParsedAgents = null;
        if(fromMemory){
            frameParsedAgents = (ArrayList<ArrayList<String>>)MemoryCache.getChannel("eunomiamemoryconfigchannel").get(moduleName);
        }
        if (frameParsedAgents != null && frameParsedAgents.size() != 0) {
            Logger.debug("ModuleHelper", "load from memory cache: " + moduleName);
        } else {
            frameParsedAgents = parseModuleNames(context, moduleName);
            MemoryCache.getChannel("eunomiamemoryconfigchannel").put(moduleName, frameParsedAgents);
            Logger.debug("ModuleHelper", "put to memory cache: " + moduleName);
        }
        return frameParsedAgents;
    }

    /**
     * Mirrors parseModuleGroups but keeps only names. As a side effect, each entry with a nonempty
     * name and a nonzero type stores its name, type and url in ModuleInfoCache under that name.
     */
    private ArrayList<ArrayList<String>> parseModuleNames(Context context, String moduleName) {
        ModulesConfig config = loadCachedConfig();
        ArrayList<ArrayList<String>> agentList = new ArrayList<ArrayList<String>>();
        if (null != config && null != config.modules && config.modules.length != 0) {
            Logger.debug("ModuleHelper", "getNewAgentList load from cache file");
        } else {
            Logger.debug("ModuleHelper", "ModulesConfig has no cache cache name: " + "moduleconfiglist_" + ModuleManager.getInstance().getVersionCode());
            Logger.debug("ModuleHelper", "load from assets");
            config = loadConfigFromAssets(context);
            ModuleManager.getInstance().checkUpdate();
        }

        if (null != config && null != config.modules && config.modules.length > 0) {
            for (KV kv : config.modules) {
                if (!TextUtils.isEmpty(kv.key) && kv.key.equals(moduleName)) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(kv.value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    int count = jsonArray == null ? 0 : jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        ArrayList<String> module = new ArrayList<String>();
                        int length = jsonArray.optJSONArray(i) == null ? 0: jsonArray.optJSONArray(i).length();
                        for (int j = 0; j < length; j++) {
                            String name = jsonArray.optJSONArray(i).optString(j);
                            String url = "";
                            int type = 0;
                            if (ModuleUtils.isJson(name)) {
                                try {
                                    JSONObject obj = new JSONObject(name);
                                    name = obj.optString("n");
                                    url = obj.optString("url");
                                    // With no default given, optInt returns 0 when type is absent,
                                    // and the check below treats 0 as having no type info.
                                    type = obj.optInt("type");
                                } catch (JSONException e) {
                                    name = "";
                                    url = "";
                                    e.printStackTrace();
                                }
                            }
                            // Plain-string entries keep type 0, so they are listed by name but
                            // never recorded in ModuleInfoCache.
                            if (!TextUtils.isEmpty(name) && type != 0) {
                                ModuleInfo moduleInfo = new ModuleInfo();
                                moduleInfo.name = name;
                                moduleInfo.type = type;
                                moduleInfo.url = url;
                                ModuleInfoCache.getInstance().put(name, moduleInfo);
                            }
                            if (!TextUtils.isEmpty(name)) {
                                module.add(name);
                            }
                        }
                        agentList.add(module);
                    }
                    break;
                }
            }
        }
        return agentList;
    }

    /**
     * Reads the persisted configuration under the prefix plus the current version code, e.g.
     * moduleconfiglist_120 for version 120. ModuleManager writes to that same key after a
     * successful fetch. Callers treat a null result like an empty configuration.
     */
    public ModulesConfig loadCachedConfig() {
        ModulesConfig config = (ModulesConfig) CacheManager.getInstance().getParcelable("moduleconfiglist_" + ModuleManager.getInstance().getVersionCode(), null, 31539600000L, false, ModulesConfig.CREATOR);
        return config;
    }

    /**
     * Reads the bundled binary asset into memory, unarchives it into a DPObject and decodes that
     * into ModulesConfig. Any failure while reading or decoding is logged and yields null.
     */
    public ModulesConfig loadConfigFromAssets(Context context) {
        DPObject config = null;
        try {
            InputStream is = context.getResources().getAssets().open("moduleconfiglist");
            int size = is.available();
            byte[] buf = new byte[size];
            is.read(buf);
            is.close();
            Unarchiver archive = new Unarchiver(buf);
            config = (DPObject) archive.readDPObject();
        } catch (Exception e) {
            Logger.error("ModuleHelper", "loadFromFile failed", e);
        }
        if (config != null) {
            try {
                ModulesConfig config2 = (ModulesConfig) (config.decodeToObject(ModulesConfig.DECODER));
                return config2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
