/*
 * Declares the retail native modules and view managers that MrnBootstrap appends to the MRN
 * package list. It creates four native modules that each receive the React application context and
 * four view managers built without arguments. Each call creates new instances.
 */
package com.meituan.retail.common.mrn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.retail.common.mrn.bridge.RETBarCodeViewManager;
import com.meituan.retail.common.mrn.bridge.RETImageManager;
import com.meituan.retail.common.mrn.bridge.RETQRCodeViewManager;
import com.meituan.retail.common.mrn.bridge.RETVideoContainerViewManager;
import com.meituan.retail.common.mrn.module.MonitorModule;
import com.meituan.retail.common.mrn.module.RETMessenger;
import com.meituan.retail.common.mrn.module.RETSwimLaneModule;
import com.meituan.retail.common.mrn.module.RouterModule;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述 React框架Package类。零售基础组件自定义ViewManager以及NativeModule统一在此类中声明。
 */
public class RetailReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Arrays.asList returns a fixed-size list, so a caller cannot add to or remove from it,
        // only replace entries.
        return Arrays.asList(
                new RouterModule(reactApplicationContext),
                new MonitorModule(reactApplicationContext),
                new RETMessenger(reactApplicationContext),
                new RETSwimLaneModule(reactApplicationContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // These view managers are built without a context, unlike the native modules above.
        return Arrays.asList(
                new RETVideoContainerViewManager(),
                new RETQRCodeViewManager(),
                new RETBarCodeViewManager(),
                new RETImageManager()
        );
    }
}
