/*
 * Holds the category entries bound into the home category row, and never hands a null list to
 * callers.
 */
package com.meituan.retail.android.ui.home.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.android.model.home.CategoryEntry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

public class CategoryData {
    public static ChangeQuickRedirect patchRedirect;
    private List<CategoryEntry> categories;

    @NonNull
    public List<CategoryEntry> getCategories() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4c6a2975526b517ac0e163af92fc0925", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4c6a2975526b517ac0e163af92fc0925");
        }
        // An unset or null list yields the shared immutable empty list, so callers can iterate
        // without null checks but cannot add to it.
        return categories == null ? Collections.emptyList() : categories;
    }

    public void setCategories(@Nullable List<CategoryEntry> categories) {
        this.categories = categories;
    }
}
