/*
 * Collects strings in insertion order and exposes them two ways. toMap wraps the list under the
 * single key "item", and toString renders a bracketed, comma-separated list of double-quoted
 * entries. The list is created in the constructor and only grows through add, since nothing
 * removes entries. Each method, including the constructor, may be handed over to a PatchProxy
 * patch.
 */
package com.meituan.android.paycommon.lib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringListHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in the constructor's own body. If a patch handles construction, that
     * assignment is skipped.
     */
    private List<String> items;

    public StringListHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "31904736fa231249f7d038942a4658b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "31904736fa231249f7d038942a4658b4");
            return;
        }
        this.items = new ArrayList();
    }

    public void add(String item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "941665b8193528a1b2a8d18e83a932fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "941665b8193528a1b2a8d18e83a932fe");
        } else {
            // Null and duplicate strings are stored as given, keeping their order.
            this.items.add(item);
        }
    }

    public Map<String, Object> toMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07fd8c27bba04e8a4f6b91877ac9708b", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07fd8c27bba04e8a4f6b91877ac9708b");
        }
        Map<String, Object> ret = new HashMap<>();
        // The map holds this list itself rather than a copy, so later add calls show up in maps
        // already returned.
        ret.put("item", this.items);
        return ret;
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a3ffe071f82a8cec96cffdfc07a3edc9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a3ffe071f82a8cec96cffdfc07a3edc9");
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int i = 0; i < this.items.size(); i++) {
            // Each entry is wrapped in quotes as is, with no escaping. For example, items a and b
            // give ["a","b"], a null item prints as "null", and an empty holder gives [].
            sb.append('\"');
            sb.append(this.items.get(i));
            sb.append('\"');
            // Appends a comma only between entries, never after the last one.
            if (i < this.items.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(']');
        return sb.toString();
    }
}
