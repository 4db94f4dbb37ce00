package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.module.MRNPageRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

/**
 * The shell's own native modules, described as specs so that a subclass can add to them; each
 * module is made for the context when the package's modules are created.
 */
public class BaseShellPackage implements ReactPackage {

    public List<ModuleSpec> createModuleSpecs(final ReactApplicationContext reactContext) {
        List<ModuleSpec> specs = new ArrayList<>();
        specs.add(ModuleSpec.nativeModuleSpec(MRNPageRouter.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new MRNPageRouter(reactContext);
            }
        }));
        return specs;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (ModuleSpec spec : createModuleSpecs(reactContext)) {
            modules.add(spec.getProvider().get());
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
