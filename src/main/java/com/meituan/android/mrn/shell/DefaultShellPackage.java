/*
 * Supplies the module specs and view managers for the shell's default React Native package by
 * delegating both to BaseShellPackage, unless PatchProxy reports a patch redirect for the call.
 * Each method packs its context into an argument array, reads the static redirect into a local,
 * and returns the dispatched result when isSupport accepts the call, otherwise the inherited list.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DefaultShellPackage extends BaseShellPackage {
    // Set by the Robust hotfix runtime when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ModuleSpec> createModuleSpecs(ReactApplicationContext reactContext) {
        Object[] args = {reactContext};
        // The redirect is read once, so the isSupport check and the dispatch use the same object
        // even if the static field changes in between.
        ChangeQuickRedirect redirect = DefaultShellPackage.changeQuickRedirect;
        // Each method passes its own string key, distinct from the one in createViewManagers.
        if (PatchProxy.isSupport(args, this, redirect, false, "3693583e14b57faaddbff0cb31ac1005", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "3693583e14b57faaddbff0cb31ac1005");
        }
        // The inherited list is returned unchanged, and this class adds no specs of its own.
        return super.createModuleSpecs(reactContext);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect redirect = DefaultShellPackage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8f82d0028684a1d80b07cf4d94cc6d3a", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "8f82d0028684a1d80b07cf4d94cc6d3a");
        }
        // As with module specs, no view managers are added beyond what the base class returns.
        return super.createViewManagers(reactContext);
    }
}
