/*
 * Registers no native modules and a single PullRefreshManager view manager with React Native, and
 * either method can be replaced through PatchProxy. Both methods wrap the context in an argument
 * array and read the static redirect into a local. They return the dispatched result when
 * isSupport accepts the call, and otherwise return the built-in list.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.component.pullrefresh.PullRefreshManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShellReactPackage implements ReactPackage {
    // Set by the Robust hotfix runtime when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        Object[] args = {reactApplicationContext};
        // The redirect is read once, so the check and the dispatch agree even if the field is
        // reassigned between them.
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e989be72128ba11eef79d6d55b7b31c3", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "e989be72128ba11eef79d6d55b7b31c3");
        }
        // Collections.emptyList is immutable, so a caller that tries to add modules to it gets an
        // exception.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        Object[] args = {reactApplicationContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a4a6bfdc42a831017039ebe2f023b6aa", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "a4a6bfdc42a831017039ebe2f023b6aa");
        }
        // A new PullRefreshManager is built on every call, and Arrays.asList returns a fixed-size
        // list, so callers cannot add or remove entries.
        return Arrays.<ViewManager>asList(new PullRefreshManager());
    }

}
