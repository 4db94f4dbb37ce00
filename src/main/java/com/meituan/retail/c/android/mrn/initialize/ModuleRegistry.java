/*
 * Process-wide, lazily created list of m objects that callers append to and read back. Both
 * methods synchronize on the single instance, and getModules hands out the registry's own list, so
 * items added later also appear in a list returned earlier.
 */
package com.meituan.retail.c.android.mrn.initialize;

import com.facebook.react.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ModuleRegistry {
    public static ChangeQuickRedirect patchRedirect;
    private List<m> modules;

    private ModuleRegistry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1c75e4f89c049b70a4d75a1d5f3a6bf5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1c75e4f89c049b70a4d75a1d5f3a6bf5");
            return;
        }
        // Starts with capacity 1; the ArrayList grows as needed, so this only sizes the first
        // allocation.
        modules = new ArrayList<>(1);
    }

    public static class ModuleRegistryHolder {
        /**
         * Created when the holder class is first loaded, that is on the first getInstance call.
         */
        private static ModuleRegistry instance = new ModuleRegistry();

        public static ModuleRegistry getInstance() {
            return instance;
        }
    }

    public static ModuleRegistry getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f4133036853fc0ffec200c4690d9011e", 4611686018427387904L)) {
            return (ModuleRegistry) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f4133036853fc0ffec200c4690d9011e");
        }
        return ModuleRegistryHolder.getInstance();
    }

    /**
     * 返回已添加的所有元素的List集合
     */
    public synchronized List<m> getModules() {
        return modules;
    }

    /**
     * 添加元素到List集合中，传入null时忽略
     */
    public synchronized void addModules(List<m> modules) {
        if (PatchProxy.isSupport(new Object[]{modules}, this, patchRedirect, false, "84efbb8bed4a627d6b53bf93cceb8290", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{modules}, this, patchRedirect, false, "84efbb8bed4a627d6b53bf93cceb8290");
            return;
        }
        if (null != modules) {
            // addAll keeps order and duplicates: adding the same list twice stores every element
            // twice.
            this.modules.addAll(modules);
        }
    }

}
