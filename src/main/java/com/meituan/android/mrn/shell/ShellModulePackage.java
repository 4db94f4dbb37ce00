package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shell's module package: the modules and view managers of the packages that the app's
 * registered PackageProviders (ServiceLoader2) give.
 */
public class ShellModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : providedPackages()) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        for (ReactPackage reactPackage : providedPackages()) {
            managers.addAll(reactPackage.createViewManagers(reactContext));
        }
        return managers;
    }

    private static List<ReactPackage> providedPackages() {
        List<PackageProvider> providers = ServiceLoader2.isInitialized() ? ServiceLoader2.load(PackageProvider.class, null) : null;
        if (providers == null) {
            return Collections.emptyList();
        }
        List<ReactPackage> packages = new ArrayList<>();
        for (PackageProvider provider : providers) {
            packages.addAll(provider.getPackages());
        }
        return packages;
    }
}
