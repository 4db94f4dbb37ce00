/*
 * Keeps the app's test-environment selection: it fetches an environment list through
 * DevOnekeySwitchTestEnvRetrofit, parses it into a static tree of EnvGroup entries, and for a
 * chosen environment fetches or reuses its EnvModule list. Module URLs become a
 * production-to-effect URL map, which applyRules merges with fourteen preset host rules into
 * "from=>to" strings that are passed to storage under forward_rules and parsed into the in-memory
 * forwardRules list. All state is static and shared by the public methods and the three listener
 * singletons, so init must run before any method that touches appContext. SwitchListener objects
 * in the weak set are told when rules are applied or reset.
 */
package com.sankuai.meituan.switchtestenv;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 测试环境切换器。
 *
 * <p>功能集中在此处：环境分组数据、规则转换、持久化存储、监听器通知、切换操作。
 */
public class TestEnvSwitcher {

    // ---- 数据结构 ----

    public static final class EnvGroup {
        /**
         * A node of the environment tree: id is the server id used for lookup and detail fetches,
         * expanded decides whether children count in the flattened list, and modules caches the
         * detail response; parseEnvList builds only one level of children.
         */
        public String name;
        public int id;
        public boolean expanded;
        public List<EnvGroup> children = new ArrayList<>();
        public List<EnvModule> modules = new ArrayList<>();
        public EnvGroup(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * One module from an environment-detail response; only prodHttpUrl, prodHttpsUrl and effectUrl
     * feed the rules, through mapModuleUrls.
     */
    public static final class EnvModule {
        public int moduleId;
        public String moduleName;
        public String envName;
        public String envHttpUrl;
        public String envHttpsUrl;
        public String prodName;
        public String prodHttpUrl;
        public String prodHttpsUrl;
        public String effectUrl;
    }

    // ---- 回调 ----

    public interface FetchCallback { void onComplete(); }

    public interface SwitchCallback { void onDone(); }

    // ---- 字段 ----

    private static Set<SwitchListener> listeners = Collections.newSetFromMap(new WeakHashMap<SwitchListener, Boolean>());

    /**
     * Set by init; every storage and toast call dereferences it, so a call before init throws
     * NullPointerException.
     */
    public static volatile Context appContext;
    public static List<EnvGroup> groups = new ArrayList<>();
    /**
     * currentGroup is the environment whose rules are in force, resolved from the saved id;
     * pendingGroup is the one switchEnv last targeted, and detail responses apply rules only when
     * both are the same object.
     */
    public static EnvGroup currentGroup = null;
    public static EnvGroup pendingGroup = null;
    /**
     * Modules of the latest switch target, set by switchEnv or ApplyEnvListener; applyCurrentEnv
     * resets it to null.
     */
    public static List<EnvModule> currentModules = new ArrayList<>();

    // ApplyEnvListener: 切换环境时加载模块详情
    public static ApplyEnvListener applyListener = new ApplyEnvListener();

    // ToastSwitchListener: 刷新环境
    public static ToastSwitchListener toastListener = new ToastSwitchListener();

    // EnvListListener: 获取环境列表
    public static EnvListListener fetchListener = new EnvListListener();

    /**
     * Parsed [from, to] pairs; storeRules swaps in a new list and clearStoredRules empties the
     * current one, both under the class lock.
     */
    private static List<String[]> forwardRules = new ArrayList<>();   // 运行时内存维护

    // EnvFetchListener: 根据模块信息构建规则
    public static EnvFetchListener remoteListener = new EnvFetchListener();

    // =================== 初始化 ===================

    public static void init(Context context) {
        // Keeps the application context instead of the caller's, so an Activity passed in is not
        // held by this static field.
        appContext = context.getApplicationContext();
    }

    // =================== Toast ===================

    public static void showToast(int messageRes, String extra) {
        // May be called from any thread, because showToastOnMain posts the Toast work to the main
        // looper.
        showToastOnMain(messageRes, extra);
    }

    // =================== 规则转换引擎 ===================

    /**
     * 从模块列表构建生产 URL → 生效 URL 的映射
     */
    public static Map buildUrlMap(List modules) {
        // Raw-typed wrapper over mapModuleUrls; returns null for a null or empty list, which
        // callers treat as failure.
        return mapModuleUrls(modules);
    }

    /**
     * 将原始 URL 映射应用为转发规则。
     *
     * <p><b>匹配规则</b>：对预设的 14 组域名规则逐一比对。
     * 如果映射中存在与某条规则的 from 完全相同的 key，则使用映射中的目标地址；
     * 否则使用该规则预设的测试域名。映射中其余未覆盖的 key 原样追加。
     */
    public static void applyRules(Map<String, String> origSet, int index) {
        // knownHosts records only the preset sources actually found in origSet, so
        // addUnmatchedRules skips exactly those and no source is emitted twice.
        final Set<String> knownHosts = new HashSet<String>();
        List<String> trans = new ArrayList<String>();

        // 14 组预设规则
        addRule(knownHosts, trans, "https://passport.app.example", "https://passport.test.corp.example", origSet);
        addRule(knownHosts, trans, "https://verify.app.example", "https://verify.dev.corp.example", origSet);
        addRule(knownHosts, trans, "http://apimobile.app.example", "http://api.mobile.test.corp.example", origSet);
        addRule(knownHosts, trans, "http://aop.app.example", "http://aop.test.corp.example", origSet);
        addRule(knownHosts, trans, "http://open.app.example", "https://open.test.corp.example", origSet);
        addRule(knownHosts, trans, "https://open.app.example", "https://open.test.corp.example", origSet);
        addRule(knownHosts, trans, "https://mpay.app.example", "http://mpay.paydev.corp.example", origSet);
        addRule(knownHosts, trans, "https://pay.app.example", "https://stable.pay.dev.corp.example", origSet);
        addRule(knownHosts, trans, "http://rpc.app.example", "http://rpc.food.test.app.example", origSet);
        addRule(knownHosts, trans, "https://rpc.app.example", "https://rpc.food.test.app.example", origSet);
        addRule(knownHosts, trans, "http://apifood.app.example", "http://api.food.test.app.example", origSet);
        addRule(knownHosts, trans, "http://www.app.example", "http://www.test.corp.example", origSet);
        addRule(knownHosts, trans, "http://ordercenter.app.example", "http://ordercenter.test.corp.example", origSet);
        addRule(knownHosts, trans, "http://api.movie.example", "http://api.movie.test.corp.example/api", origSet);

        // 处理未被规则覆盖的入口
        addUnmatchedRules(knownHosts, trans, origSet);

        // 持久化并通知
        Set<String> ruleSet = new HashSet<String>(trans);
        // The strings go into a set, so duplicates collapse and order is lost; the same set is
        // passed to storage and parsed by storeRules.
        String name = appContext.getPackageName() + "_preferences";
        com.meituan.android.cipstorage.h.a(com.meituan.android.cipstorage.c.b(appContext)).a("forward_rules", ruleSet, name);

        storeRules(ruleSet);

        if (listeners != null) {
            // Every caller shown runs applyRules before saveEnvSelection, so this compares against
            // the previously saved id: onEnvChanged(false) fires only when the id changes, e.g.
            // reapplying id 5 over a saved 5 stays silent.
            if (loadSavedEnvId() != index) {
                for (SwitchListener listener : listeners) {
                    listener.onEnvChanged(false);
                }
            }
        }
    }

    /**
     * 匹配单个规则条目，放入 trans
     */
    private static void addRule(Set<String> knownHosts, List<String> trans, String from, String defValue,
            Map<String, String> origSet) {
        // A null value, from an absent key or a key mapped to null, falls back to the preset
        // target and leaves from out of knownHosts.
        String value = origSet.get(from);
        if (value != null) {
            trans.add(from + "=>" + value);
            knownHosts.add(from);
        } else {
            trans.add(from + "=>" + defValue);
        }
    }

    /**
     * 处理请求中未被预设规则覆盖的入口。
     */
    private static void addUnmatchedRules(Set<String> knownHosts, List<String> trans, Map<String, String> origSet) {
        // Keys not claimed by a preset rule are emitted with their mapped value as text; a null
        // key or value becomes the text "null" in the rule.
        for (Object key : origSet.keySet()) {
            if (knownHosts.contains(key)) continue;
            trans.add(key + "=>" + origSet.get(key));
        }
    }

    /**
     * 清除所有转发规则，恢复线上正式环境。
     */
    public static void resetRules() {
        String name = appContext.getPackageName() + "_preferences";
        // Uses the same key and preferences name as applyRules, then empties the in-memory list;
        // unlike applyRules, listeners are notified with true unconditionally.
        com.meituan.android.cipstorage.h.a(com.meituan.android.cipstorage.c.b(appContext)).b("forward_rules", name);
        clearStoredRules();
        if (listeners != null) {
            for (SwitchListener listener : listeners) {
                listener.onEnvChanged(true);
            }
        }
    }

    // =================== 环境列表查询 ===================

    public static EnvGroup getEnvByIndex(int index) {
        // Indexes the list as displayed: top-level groups, each followed by its children only when
        // expanded. Example: A collapsed with two children, B expanded with B1 and B2, then C
        // gives A=0, B=1, B1=2, B2=3, C=4; 5 or a negative index returns null.
        if (index < 0) return null;
        int pos = 0;
        for (EnvGroup group : groups) {
            if (index == pos++) return group;
            if (group.children.size() == 0 || !group.expanded) continue;
            for (EnvGroup child : group.children) {
                if (index == pos++) return child;
            }
        }
        return null;
    }

    public static int getEnvCount() {
        // Counts the same flattened view as getEnvByIndex; the example there gives 5.
        int count = 0;
        for (EnvGroup group : groups) {
            count++;
            if (group.children.size() == 0 || !group.expanded) continue;
            count += group.children.size();
        }
        return count;
    }

    public static EnvGroup findEnvById(int id) {
        // Searches children whether or not the parent is expanded, and expands the parent of a
        // found child so getEnvByIndex can reach it; negative ids, including the -1 "none" value,
        // return null.
        if (id < 0) return null;
        for (EnvGroup group : groups) {
            if (group.id == id) return group;
            for (EnvGroup child : group.children) {
                if (child.id == id) {
                    group.expanded = true;
                    return child;
                }
            }
        }
        return null;
    }

    public static void refreshCurrentEnv() {
        // Yields null when nothing is saved or the current list lacks the saved id.
        currentGroup = findEnvById(loadSavedEnvId());
    }

    // =================== 持久化 ===================

    public static void saveEnvSelection(int id, String name) {
        // The id goes through h.a with the preferences name, while the name goes directly to the
        // storage object: a null or empty name to storage.b, any other to storage.a.
        String storageName = appContext.getPackageName() + "_preferences";
        com.meituan.android.cipstorage.c storage = com.meituan.android.cipstorage.c.b(appContext);
        com.meituan.android.cipstorage.h.a(storage).a("key_dev_one_key_switch_test_env_id", id, storageName);
        if (TextUtils.isEmpty(name)) {
            storage.b("key_dev_one_key_switch_test_env_name");
        } else {
            storage.a("key_dev_one_key_switch_test_env_name", name);
        }
    }

    public static int loadSavedEnvId() {
        String name = appContext.getPackageName() + "_preferences";
        // -1 is the default for a missing entry, matching the -1 written by resetEnv and rejected
        // by findEnvById.
        return com.meituan.android.cipstorage.h.a(com.meituan.android.cipstorage.c.b(appContext))
                .b("key_dev_one_key_switch_test_env_id", -1, name);
    }

    public static void resetEnv() {
        // Clears the in-memory selection first, then resetRules notifies listeners with true, and
        // finally -1 is saved so later loads resolve to no environment.
        currentGroup = null;
        resetRules();
        saveEnvSelection(-1, null);
    }

    // =================== 网络操作 ===================

    public static void reloadEnvs(FetchCallback callback) {
        // Clearing is needed because parseEnvList returns early on a non-empty list. The listener
        // is a shared singleton, so a later call replaces the callback of an unfinished one.
        groups.clear();
        currentGroup = null;
        fetchListener.setCallback(callback);
        DevOnekeySwitchTestEnvRetrofit.fetchEnvList(fetchListener);
    }

    public static void loadEnvsIfNeeded(FetchCallback callback) {
        // If the saved id is not found, including when none is saved, the cached list is dropped
        // and refetched; otherwise the list is kept and neither a request nor the callback
        // happens.
        if (findEnvById(loadSavedEnvId()) == null) {
            groups.clear();
            currentGroup = null;
        }
        if (groups.size() == 0) {
            fetchListener.setCallback(callback);
            DevOnekeySwitchTestEnvRetrofit.fetchEnvList(fetchListener);
        }
    }

    // =================== 解析 ===================

    public static void parseEnvList() {
        // Reads the static envListResponse, not the listener's argument, and parses only into an
        // empty list. Ids arrive as Double and are truncated, e.g. 12.0 becomes 12; a missing id
        // throws NullPointerException on unboxing.
        if (groups.size() > 0) return;
        if (DevOnekeySwitchTestEnvRetrofit.envListResponse == null) return;
        Map data = (Map)DevOnekeySwitchTestEnvRetrofit.envListResponse.get("data");
        if (data == null) return;
        List coreEnv = (List)data.get("coreEnv");
        List commonEnv = (List)data.get("commonEnv");
        // Core environments become top-level entries without children; nameless entries are
        // skipped.
        if (coreEnv != null) {
            for (Object item : coreEnv) {
                Map map = (Map)item;
                String name = (String)map.get("envName");
                if (TextUtils.isEmpty(name)) continue;
                int id = (int)((Double)map.get("id")).doubleValue();
                groups.add(new EnvGroup(name, id));
            }
        }
        // Each common group becomes a top-level entry whose commonEnvList items become its
        // children; a group without a list stays childless, and all groups start collapsed.
        if (commonEnv != null) {
            for (Object item : commonEnv) {
                Map map = (Map)item;
                String groupName = (String)map.get("groupName");
                if (TextUtils.isEmpty(groupName)) continue;
                int groupId = (int)((Double)map.get("groupId")).doubleValue();
                EnvGroup group = new EnvGroup(groupName, groupId);
                groups.add(group);
                List list = (List)map.get("commonEnvList");
                if (list == null) continue;
                for (Object child : list) {
                    Map childMap = (Map)child;
                    String childName = (String)childMap.get("envName");
                    if (TextUtils.isEmpty(childName)) continue;
                    int childId = (int)((Double)childMap.get("id")).doubleValue();
                    group.children.add(new EnvGroup(childName, childId));
                }
            }
        }
    }

    /**
     * 待切换环境即当前环境时：转换 modules 为规则并应用，然后保存选择
     */
    public static void applyCurrentEnv() {
        // Reset before the check, so currentModules is null after this call whether or not rules
        // are applied.
        currentModules = null;
        if (pendingGroup != currentGroup || currentGroup == null) return;

        Map<String, String> origSet = mapModuleUrls(currentGroup.modules);
        // A group with no cached modules gives a null map, so nothing is applied or saved.
        if (origSet == null) return;
        applyRules(origSet, currentGroup.id);
        saveEnvSelection(currentGroup.id, currentGroup.name);
    }

    // =================== 切换流程 ===================

    public static void switchEnv(int id, SwitchCallback callback, boolean refresh) {
        // pendingGroup is overwritten even when the id is unknown; it then stays null and the
        // callback is never called.
        pendingGroup = findEnvById(id);
        if (pendingGroup == null) return;
        if (refresh) {
            // Clearing forces a detail fetch; parseModules appends, so a refresh without this
            // would add the modules a second time.
            pendingGroup.modules.clear();
        }
        // With cached modules the callback runs synchronously; otherwise ApplyEnvListener receives
        // the response and calls it later.
        if (pendingGroup.modules.size() > 0) {
            currentModules = pendingGroup.modules;
            if (callback != null) callback.onDone();
        } else {
            applyListener.setCallback(callback);
            DevOnekeySwitchTestEnvRetrofit.fetchEnvDetail(pendingGroup.id, applyListener);
        }
    }

    public static void reapplyEnv(boolean showSuccess) {
        // Cached modules are applied directly; otherwise the fetch goes through toastListener,
        // whose flag decides whether success or failure toasts appear.
        if (currentGroup == null) return;
        if (currentGroup.modules.size() > 0) {
            Map<String, String> origSet = mapModuleUrls(currentGroup.modules);
            if (origSet == null) return;
            applyRules(origSet, currentGroup.id);
            saveEnvSelection(currentGroup.id, currentGroup.name);
        } else {
            toastListener.setToastEnabled(showSuccess);
            DevOnekeySwitchTestEnvRetrofit.fetchEnvDetail(currentGroup.id, toastListener);
        }
    }

    /**
     * 从模块列表提取生产↔测试环境映射
     */
    private static Map<String, String> mapModuleUrls(List<EnvModule> modules) {
        // Null or empty input returns null, which every caller treats as nothing to apply.
        if (modules == null || modules.size() == 0) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (EnvModule m : modules) {
            // Both production URLs of a module map to the same effect URL; a later module with the
            // same production URL overwrites an earlier one.
            map.put(m.prodHttpUrl, m.effectUrl);
            map.put(m.prodHttpsUrl, m.effectUrl);
        }
        return map;
    }

    /**
     * 将 API 返回的 JSON 数据解析为模块列表并填充到 EnvGroup
     */
    public static void parseModules(Map data, EnvGroup group) {
        // Appends to group.modules without clearing; callers wanting fresh data clear it first, as
        // switchEnv does with refresh.
        if (data == null || group == null) return;
        List rawData = (List)data.get("data");
        if (rawData == null) return;
        for (Object obj : rawData) {
            Map map = (Map)obj;
            EnvModule module = new EnvModule();
            module.moduleId = (int)((Double)map.get("moduleId")).doubleValue();
            module.moduleName = (String)map.get("moduleName");
            module.envName = (String)map.get("envName");
            module.envHttpUrl = (String)map.get("envHttpUrl");
            module.envHttpsUrl = (String)map.get("envHttpsUrl");
            module.prodName = (String)map.get("prodName");
            module.prodHttpUrl = (String)map.get("prodHttpUrl");
            module.prodHttpsUrl = (String)map.get("prodHttpsUrl");
            module.effectUrl = (String)map.get("effectUrl");
            group.modules.add(module);
        }
    }

    /**
     * 将 URL 映射解析为转发规则存储
     * <p>输入格式 "prodUrl=>testUrl"，内部拆分为 ["prodUrl","testUrl"]
     */
    public static synchronized void storeRules(Set<String> rules) {
        List<String[]> parsed = new ArrayList<String[]>();
        for (String rule : rules) {
            String[] parts = rule.split("=>");
            if (parts.length == 2) {
                parsed.add(parts);
            }
        }
        // Replaces the reference rather than mutating the previous list.
        forwardRules = parsed;
    }

    /**
     * 清除内存中的转发规则
     */
    private static synchronized void clearStoredRules() {
        forwardRules.clear();
    }

    /**
     * 解析环境详情 API 返回数据——标准 EnvModule 解析逻辑
     */
    public static List<EnvModule> parseModuleList(Map data) {
        // Unlike parseModules this builds a new list and fills no EnvGroup, so nothing is cached;
        // null data or a missing data entry yields an empty list.
        List<EnvModule> modules = new ArrayList<EnvModule>();
        if (data == null) return modules;
        List rawData = (List)data.get("data");
        if (rawData == null) return modules;
        for (Object obj : rawData) {
            Map map = (Map)obj;
            EnvModule module = new EnvModule();
            module.moduleId = (int)((Double)map.get("moduleId")).doubleValue();
            module.moduleName = (String)map.get("moduleName");
            module.envName = (String)map.get("envName");
            module.envHttpUrl = (String)map.get("envHttpUrl");
            module.envHttpsUrl = (String)map.get("envHttpsUrl");
            module.prodName = (String)map.get("prodName");
            module.prodHttpUrl = (String)map.get("prodHttpUrl");
            module.prodHttpsUrl = (String)map.get("prodHttpsUrl");
            module.effectUrl = (String)map.get("effectUrl");
            modules.add(module);
        }
        return modules;
    }

    // =================== Toast ===================

    private static void showToastOnMain(final int messageRes, final String extra) {
        // 在主线程显示 Toast，倒计时内反复 show 以延长显示时长
        String content = TextUtils.isEmpty(extra) ? "null" : extra;
        // An empty or null extra shows as the text "null"; the resource string is resolved on the
        // calling thread and only the Toast work is posted.
        final String fullMessage = appContext.getResources().getString(messageRes) + content;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The first show plus a re-show on each one-second tick keeps the toast visible
                // through the three-second countdown, after which it is cancelled.
                final long toastDuration = TimeUnit.SECONDS.toMillis(3);
                final Toast toast = Toast.makeText(appContext.getApplicationContext(), fullMessage, Toast.LENGTH_LONG);
                toast.show();
                new CountDownTimer(toastDuration, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        toast.show();
                    }

                    @Override
                    public void onFinish() {
                        toast.cancel();
                    }
                }.start();
            }
        });
    }

    // =================== Listener 实现 ===================

    /**
     * 环境列表加载监听器
     * <p>加载完成 → 缓存分组列表、刷新并重新应用当前环境
     */
    public static final class EnvListListener implements DevOnekeySwitchTestEnvRetrofit.EnvListCallback {
        public FetchCallback callback;

        public void setCallback(FetchCallback cb) {
            this.callback = cb;
        }

        @Override
        public void onEnvListLoaded(Map response) {
            // Order matters: parse the list, resolve the saved id to currentGroup, reapply its
            // rules without toasts, then notify; clearing the callback makes it fire once.
            parseEnvList();
            refreshCurrentEnv();
            reapplyEnv(false);
            if (callback != null) callback.onComplete();
            callback = null;
        }
    }

    /**
     * 重新应用当前环境的监听器（按开关决定是否弹 Toast）
     * <p>成功 → 构建规则并保存；失败 → 开关打开时弹出失败 Toast
     */
    public static final class ToastSwitchListener implements DevOnekeySwitchTestEnvRetrofit.EnvDetailCallback {
        /**
         * Set by reapplyEnv before each fetch; the reload path through EnvListListener passes
         * false.
         */
        private boolean toastEnabled;

        public void setToastEnabled(boolean enabled) {
            this.toastEnabled = enabled;
        }

        @Override
        public void onEnvSwitched(Map data, int envId) {
            // Looks the id up again, as the list may have changed during the request; an unknown
            // id drops the response with no toast even when toasts are enabled.
            EnvGroup group = findEnvById(envId);
            if (group == null) return;
            parseModules(data, group);
            Map<String, String> origSet = mapModuleUrls(group.modules);
            if (origSet == null) {
                if (toastEnabled) {
                    showToast(R.string.dev_switch_test_env_fail, String.valueOf(envId));
                }
                return;
            }
            applyRules(origSet, group.id);
            saveEnvSelection(group.id, group.name);
            if (toastEnabled) {
                showToast(R.string.dev_switch_test_env_success, String.valueOf(envId));
            }
        }

        @Override
        public void onFetchError(int envId) {
            if (toastEnabled) {
                showToast(R.string.dev_switch_test_env_fail, String.valueOf(envId));
            }
        }
    }

    /**
     * 远程环境详情加载监听器
     * <p>成功 → 构建规则并保存选择；失败 → 弹出失败 Toast
     */
    public static final class EnvFetchListener implements DevOnekeySwitchTestEnvRetrofit.EnvDetailCallback {
        @Override
        public void onEnvSwitched(Map data, int envId) {
            // Builds the map from a fresh module list, so the group's cache is not filled; the
            // saved name is null when the id is not in the current list.
            Map<String, String> origSet = buildUrlMap(parseModuleList(data));
            if (origSet == null) {
                showToast(R.string.dev_switch_test_env_fail, String.valueOf(envId));
                return;
            }
            applyRules(origSet, envId);
            EnvGroup group = findEnvById(envId);
            saveEnvSelection(envId, group != null ? group.name : null);
            showToast(R.string.dev_switch_test_env_success, String.valueOf(envId));
        }

        @Override
        public void onFetchError(int envId) {
            showToast(R.string.dev_switch_test_env_fail, String.valueOf(envId));
        }
    }

    /**
     * 切换环境时加载模块详情的监听器（无 Toast）
     * <p>成功 → 缓存模块，若为当前环境则应用规则；失败 → 清除回调
     */
    public static final class ApplyEnvListener implements DevOnekeySwitchTestEnvRetrofit.EnvDetailCallback {
        public SwitchCallback callback;

        public void setCallback(SwitchCallback cb) {
            this.callback = cb;
        }

        @Override
        public void onEnvSwitched(Map data, int envId) {
            EnvGroup group = findEnvById(envId);
            // findEnvById may return null here; the response is then ignored and the callback
            // dropped, as on a fetch error.
            if (group == null) {
                callback = null;
                return;
            }
            parseModules(data, group);
            currentModules = group.modules;
            // The callback runs before any rules are applied and is cleared so a later response
            // cannot fire it again.
            if (callback != null) callback.onDone();
            callback = null;
            // Rules change only when the current environment is also the switch target, as in
            // applyCurrentEnv; otherwise the modules are just cached for the caller.
            if (currentGroup == pendingGroup) {
                Map<String, String> origSet = mapModuleUrls(group.modules);
                if (origSet == null) return;
                applyRules(origSet, group.id);
                saveEnvSelection(group.id, group.name);
            }
        }

        @Override
        public void onFetchError(int envId) {
            // On failure the caller's callback is dropped without being called.
            callback = null;
        }
    }
}
