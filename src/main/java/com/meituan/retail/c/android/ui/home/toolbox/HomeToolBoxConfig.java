/*
 * Keeps the home page tool box entries as one process-wide list, filled from a network fetch, else
 * from a JSON copy in the default SharedPreferences, else from three built-in entries. fetchConfig
 * first empties the list through clearConfig, then requests the store assistant data; the
 * main-thread callback filters the response with parseAssistants and hands it to saveAssistants,
 * which replaces the list, writes the cache and posts a bus message. getAssistants fills the list
 * on demand, falling back to the cache and then the defaults while it is empty. Most methods first
 * ask PatchProxy whether a redirect is registered and, if so, dispatch there and skip their own
 * body.
 */
package com.meituan.retail.c.android.ui.home.toolbox;

import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.common.android.utils.ChangeEmitter;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.JsonUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.c.android.utils.busmessage.BusMessageStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class HomeToolBoxConfig {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared emitter: fetchConfig composes each request with its selfFilter(), and clearConfig
     * calls notifyChange() on it before emptying the list.
     */
    private ChangeEmitter rxManager;
    /**
     * In-memory entries that getAssistants hands out as this same list object; it is cleared and
     * refilled in place, except when addDefaultAssistants swaps in a new ArrayList.
     */
    private List<ToolBoxResponse.ToolBoxAssistant> assistants;

    /**
     * Private so the only instance is the one SingletonHolder builds; the list starts empty, so
     * the first getAssistants call goes to the cache.
     */
    private HomeToolBoxConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57d65c97e68b31c31b1563d59fc9c48b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57d65c97e68b31c31b1563d59fc9c48b");
            return;
        }
        this.rxManager = new ChangeEmitter();
        this.assistants = new ArrayList();
    }

    public static HomeToolBoxConfig getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1035662489af1f0197ae7330f3a73532", 4611686018427387904L)) {
            return (HomeToolBoxConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1035662489af1f0197ae7330f3a73532");
        }
        // The holder's static field is built when that class is first initialized, which the JVM
        // does once even when several threads call this together.
        return SingletonHolder.getInstance();
    }

    public void fetchConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a4ea5ae38cb70c1b390b531e40f48dbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4ea5ae38cb70c1b390b531e40f48dbe");
            return;
        }
        Logger2.info("toolbox#HomeToolBoxConfig", "fetchToolBoxJsonData");
        // Clearing first empties the in-memory list and signals rxManager before the new request
        // is built, so until a response is saved getAssistants falls back to the cache or the
        // defaults.
        clearConfig();
        // observeOn puts both callbacks on the Android main thread, so the list is replaced on
        // that thread.
        Networks.getService(IHomePageService.class).getStoreAssistant().observeOn(AndroidSchedulers.mainThread()).compose(this.rxManager.selfFilter()).subscribe(new ResponseSubscriber() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(Object response) {
                handleResponse((ToolBoxResponse) response);
            }

            public void handleResponse(ToolBoxResponse toolBoxResponse) {
                Object[] objArr2 = {toolBoxResponse};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "4f9600c7cd427eb0e29912b28cda52b6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "4f9600c7cd427eb0e29912b28cda52b6");
                    return;
                }
                // parseAssistants returns null when the response is null, has no entries, or loses
                // every entry to its scheme filter; that case goes to onFailed with a
                // NetworkResult carrying code -2, and the list stays as clearConfig left it.
                List<ToolBoxResponse.ToolBoxAssistant> extractAssistants = HomeToolBoxConfig.this.parseAssistants(toolBoxResponse);
                if (extractAssistants == null) {
                    onFailed(new NetworkResult(null, -2));
                    Logger2.info("toolbox#HomeToolBoxConfig", "fetchToolBoxJsonData#onFailed#data_error");
                    return;
                }
                Logger2.info("toolbox#HomeToolBoxConfig", "#fetchToolBoxJsonData#onSuccess");
                HomeToolBoxConfig.this.saveAssistants(extractAssistants);
            }

            @Override
            public void onFailed(@NonNull NetworkResult networkResult) {
                Object[] objArr2 = {networkResult};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "621797f4fe5fe5272f459bbeb5389577", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "621797f4fe5fe5272f459bbeb5389577");
                } else {
                    // Failure is only logged; the cleared list is not refilled here, so later
                    // reads use the cache or the defaults.
                    Logger2.debugFormat("toolbox#HomeToolBoxConfig", "#fetchToolBoxJsonData#onFailed", new Object[0]);
                }
            }
        });
    }

    public List<ToolBoxResponse.ToolBoxAssistant> getAssistants() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "402458cd693574996fb99d08f2558980", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "402458cd693574996fb99d08f2558980");
        }
        // Three tiers: the in-memory list if it has entries, else the JSON cache, else the
        // built-in defaults. For example, when the cache yields no entries, the list is still
        // empty after loadFromLocalCache, the three defaults are added and the logged size is 3.
        if (!CollectionUtils.isEmpty((Collection) this.assistants)) {
            return this.assistants;
        }
        loadFromLocalCache();
        if (!CollectionUtils.isEmpty((Collection) this.assistants)) {
            return this.assistants;
        }
        addDefaultAssistants();
        Logger2.info("toolbox#HomeToolBoxConfig", "getToolBoxConfig#mAssistants.size=" + this.assistants.size());
        return this.assistants;
    }

    public boolean isSameAssistants(List<ToolBoxResponse.ToolBoxAssistant> list, List<ToolBoxResponse.ToolBoxAssistant> list2) {
        Object[] objArr = {list, list2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f3bd732ffd77a30ec8770ca67550174", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f3bd732ffd77a30ec8770ca67550174")).booleanValue();
        }
        // Null or empty lists never count as the same, even when both are empty, and lists of
        // different length are different.
        if (CollectionUtils.isEmpty((Collection) list)) {
            return false;
        }
        if (CollectionUtils.isEmpty((Collection) list2)) {
            return false;
        }
        if (list.size() != list2.size()) {
            return false;
        }
        int size = list.size();
        // Entries are compared position by position through toString(), so order matters: [A, B]
        // against [B, A] returns false at index 0 unless the two strings happen to match.
        for (int i = 0; i < size; i++) {
            if (list.get(i) == null || list2.get(i) == null) {
                return true;
            }
            if (!list.get(i).toString().equals(list2.get(i).toString())) {
                return false;
            }
        }
        return true;
    }

    private void loadFromLocalCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e27ee9f70e4049feb609b63dbd389581", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e27ee9f70e4049feb609b63dbd389581");
            return;
        }
        try {
            // Cleared first so parsed entries replace, rather than extend, whatever was in memory.
            this.assistants.clear();
            String string = PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext()).getString("KEY_HOME_TOOL_BOX_CONFIG_CACHE", "");
            Logger2.debugFormat("HomeToolBoxConfig", "#getToolBoxConfigFromLocalCache" + string, new Object[0]);
            this.assistants.addAll((Collection) JsonUtils.fromJson(string, new TypeToken<List<ToolBoxResponse.ToolBoxAssistant>>() {
            }.getType()));
        } catch (Exception e) {
            // Any exception while reading or parsing the stored JSON lands here, and the list is
            // cleared again so no partial result is kept; getAssistants then uses the defaults.
            Logger2.debugFormat("HomeToolBoxConfig", "#getToolBoxConfigFromLocalCache  e = " + e.toString(), new Object[0]);
            e.printStackTrace();
            this.assistants.clear();
        }
    }

    private void addDefaultAssistants() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6c2094a2b0aed1fc87b9296d8e8ba76e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6c2094a2b0aed1fc87b9296d8e8ba76e");
            return;
        }
        // An empty list is replaced by a fresh ArrayList, so a caller still holding the old list
        // object from an earlier getAssistants call does not see the defaults.
        if (CollectionUtils.isEmpty((Collection) this.assistants)) {
            this.assistants = new ArrayList();
        }
        // Since getAssistants only calls this on an empty list, the result has exactly these three
        // entries; they are kept in memory only and are not written to the cache.
        this.assistants.add(new ToolBoxResponse.ToolBoxAssistant("TOOLBOX_SELF_BUY"));
        this.assistants.add(new ToolBoxResponse.ToolBoxAssistant("TOOLBOX_PAY_CODE"));
        this.assistants.add(new ToolBoxResponse.ToolBoxAssistant("TOOLBOX_SCAN"));
    }

    private List<ToolBoxResponse.ToolBoxAssistant> parseAssistants(ToolBoxResponse toolBoxResponse) {
        Object[] objArr = {toolBoxResponse};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "56a292bddd01839f2e8010941de6ccfa", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "56a292bddd01839f2e8010941de6ccfa");
        }
        // Entries that are null or have an empty scheme are removed in place from the response's
        // own list, which is then returned as is. For example, three entries where one has an
        // empty scheme give a two-entry list; if all three are removed the result is null, the
        // same as for a null or empty response.
        if (toolBoxResponse != null && !CollectionUtils.isEmpty((Collection) toolBoxResponse.assistants)) {
            Iterator<ToolBoxResponse.ToolBoxAssistant> it = toolBoxResponse.assistants.iterator();
            while (it.hasNext()) {
                ToolBoxResponse.ToolBoxAssistant next = it.next();
                if (next == null || TextUtils.isEmpty(next.scheme)) {
                    it.remove();
                }
            }
            if (CollectionUtils.isEmpty((Collection) toolBoxResponse.assistants)) {
                return null;
            }
            return toolBoxResponse.assistants;
        }
        return null;
    }

    private void saveAssistants(List<ToolBoxResponse.ToolBoxAssistant> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "28af507a644a519cc4938619596f06ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "28af507a644a519cc4938619596f06ee");
            return;
        }
        // The given list is copied into the existing list object, so references already handed out
        // by getAssistants see the new entries.
        this.assistants.clear();
        this.assistants.addAll(list);
        try {
            // This JSON is what loadFromLocalCache parses later; apply() writes it in the
            // background, and any exception here is only logged.
            PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext()).edit().putString("KEY_HOME_TOOL_BOX_CONFIG_CACHE", JsonUtils.toJson(list)).apply();
        } catch (Exception e) {
            Logger2.info("toolbox#HomeToolBoxConfig", "#updateToolBoxConfig  e = " + e.toString());
        }
        // The bus message with state 7 is posted whether or not the cache write succeeded, and
        // only after the in-memory list is updated, so a listener that calls getAssistants gets
        // the new entries.
        BusMessageStatus busMessageStatus = new BusMessageStatus() {
            @Override
            public int getState() {
                return 7;
            }
        };
        EventBus.getInstance().postToBus(busMessageStatus);
    }

    public void clearConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0e66e5fcb731b000c7db8d67b57b8c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0e66e5fcb731b000c7db8d67b57b8c9");
            return;
        }
        Logger2.info("toolbox#HomeToolBoxConfig", "#onCancel");
        this.rxManager.notifyChange();
        // The list is emptied in place, so callers holding it see no entries until the next save
        // or fallback refills it.
        this.assistants.clear();
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b39e0b9df44dba6b0e7920e0894c01e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b39e0b9df44dba6b0e7920e0894c01e5");
        } else {
            // Same effect as clearConfig; it starts no new fetch, so the next getAssistants call
            // refills from the cache or the defaults.
            clearConfig();
        }
    }

    public static final class SingletonHolder {
        private static final HomeToolBoxConfig INSTANCE = new HomeToolBoxConfig();

        public static HomeToolBoxConfig getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Source retention drops this annotation at compile time, and it declares no members, so it
     * only marks values in source code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolBoxType {
    }
}
