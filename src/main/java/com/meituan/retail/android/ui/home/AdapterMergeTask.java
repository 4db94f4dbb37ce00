/*
 * Runnable that carries a HomeMultiTypeAdapter and two lists to
 * HomeMultiTypeAdapter.mergeLoadResult, so onDataChanged can post a later page's merge to the main
 * handler. The lists are held by reference, so changes made to them before run fires are seen by
 * the merge.
 */
package com.meituan.retail.android.ui.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class AdapterMergeTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HomeMultiTypeAdapter adapter;
    private final List items;
    private final List extraItems;

    public AdapterMergeTask(HomeMultiTypeAdapter adapter, List items, List extraItems) {
        this.adapter = adapter;
        this.items = items;
        this.extraItems = extraItems;
    }

    /**
     * Order matters: the second argument becomes items and reaches mergeLoadResult as its data
     * list, and the third becomes extraItems and reaches it as its hearderData list.
     */
    public static Runnable create(HomeMultiTypeAdapter adapter, List hearderData, List data) {
        return PatchProxy.isSupport(new Object[]{adapter, hearderData, data}, null, patchRedirect, true, "a7ed697cf5aa95ba13dc1f82feec23a1", 4611686018427387904L)
                ? (Runnable) PatchProxy.accessDispatch(new Object[]{adapter, hearderData, data}, null, patchRedirect, true, "a7ed697cf5aa95ba13dc1f82feec23a1")
                : new AdapterMergeTask(adapter, hearderData, data);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "66e41cdfde0ca687fcffbc6abcfbf2ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "66e41cdfde0ca687fcffbc6abcfbf2ec");
        } else {
            HomeMultiTypeAdapter.mergeLoadResult(this.adapter, this.items, this.extraItems);
        }
    }
}
