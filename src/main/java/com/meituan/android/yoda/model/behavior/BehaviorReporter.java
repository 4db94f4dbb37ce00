/*
 * Static entry points that pass activities, dialogs, views and key-value behavior maps on to
 * collector classes, and flush stored data. Every method first asks PatchProxy whether a hot patch
 * registered through changeQuickRedirect should handle the call. If so, it dispatches there and
 * skips its own body. Otherwise it forwards to one or two static calls and keeps no state besides
 * that field.
 */
package com.meituan.android.yoda.model.behavior;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 行为数据采集统计
 */
public class BehaviorReporter {
    /**
     * Read by every method into a local once, so the isSupport check and the accessDispatch call
     * in one invocation both see the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void collectActivity(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The string key and long flag identify this method to PatchProxy, and the same key is
        // passed to accessDispatch so the dispatch reaches the patch that was checked.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a9146cfd032554b727bc9969fdad7318", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a9146cfd032554b727bc9969fdad7318");
            return;
        }
        // The activity is collected before DismissClickListener.flush runs, so that flush happens
        // after this activity's collection within the same call.
        BarcodeBiggerDialog.collectActivity(fragmentActivity);
        DismissClickListener.flush();
    }

    public static void reportActivity(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7d4c4b4a245b0aa02daf3726c2567a5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7d4c4b4a245b0aa02daf3726c2567a5d");
            return;
        }
        BarcodeBiggerDialog.reportActivity(fragmentActivity);
    }

    public static void collectDialog(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "349b4728fd8752475b13860d03e16b4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "349b4728fd8752475b13860d03e16b4a");
            return;
        }
        BarcodeBiggerDialog.collectDialog(dialog);
    }

    public static void collectView(View view, String str) {
        Object[] objArr = {view, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0db715f89dde2a138c1ab0088895f6cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0db715f89dde2a138c1ab0088895f6cd");
            return;
        }
        BarcodeBiggerDialog.collectView(view, str);
    }

    public static void collectBehaviors(@NonNull HashMap<String, String> hashMap) {
        Object[] objArr = {hashMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bb8f2b561d2672ddfaabe5253e451a2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bb8f2b561d2672ddfaabe5253e451a2c");
        } else {
            BehaviorCollector.getInstance().collect(hashMap);
        }
    }

    public static void flush() {
        // There are no arguments, but PatchProxy still gets an empty array.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d507ec31208f9a0cee473fd5c44dc032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d507ec31208f9a0cee473fd5c44dc032");
        } else {
            // This goes to BehaviorStore, unlike the flush inside collectActivity, which goes to
            // DismissClickListener.
            BehaviorStore.flush();
        }
    }
}
