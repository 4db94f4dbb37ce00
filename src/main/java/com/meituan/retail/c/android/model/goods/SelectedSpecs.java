/*
 * Keeps the package and service-fee options a user has picked, as SkuSpecChoices. The setter
 * copies the given items into a single internal list, and the getter returns that same list.
 * Either method creates the list when it is missing, so on the unpatched path the field is never
 * null after either has run.
 */
package com.meituan.retail.c.android.model.goods;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.ui.detail.floating.selection.SkuSpecChoices;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户已经选择了的套餐和服务费选项
 */

public class SelectedSpecs {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("selectedSkuSpecList")
    private List<SkuSpecChoices> mSelectedSkuSpecList;

    public void setSelectedSkuSpecList(@Nullable List<SkuSpecChoices> selectedSkuSpecList) {
        Object[] args = {selectedSkuSpecList};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0ec7abc66bac3ff4af6012fb9ccbf932",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0ec7abc66bac3ff4af6012fb9ccbf932");
            return;
        }
        // Reuses the existing list instead of replacing it, so a list a caller obtained earlier
        // from getSelectedSkuSpecList shows the new contents.
        if (mSelectedSkuSpecList == null) {
            mSelectedSkuSpecList = new ArrayList<>();
        } else {
            mSelectedSkuSpecList.clear();
        }
        // A null argument means no selection and leaves the list empty. The elements are copied by
        // reference, so later changes to the argument list do not show here.
        if (selectedSkuSpecList != null) {
            mSelectedSkuSpecList.addAll(selectedSkuSpecList);
        }
    }

    @NonNull
    public List<SkuSpecChoices> getSelectedSkuSpecList() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ed845e01379119cac07a33278752ce72",
                4611686018427387904L)) {
            return (List<SkuSpecChoices>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "ed845e01379119cac07a33278752ce72");
        }
        // Created on first read if nothing was set. The stored list itself is returned, so adding
        // to it changes the selection held here.
        if (mSelectedSkuSpecList == null) {
            mSelectedSkuSpecList = new ArrayList<>();
        }
        return mSelectedSkuSpecList;
    }

}
