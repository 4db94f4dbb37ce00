/*
 * Registers an exception-reporting native module under the name ExceptionsManager, replacing any
 * module already registered with that name, and offers JavaScript three-argument report methods.
 * The two report methods forward to the parent's four-argument versions with null as the last
 * argument, and the other methods pass straight to the parent. Every method except
 * canOverrideExistingModule and getName first asks PatchProxy about changeQuickRedirect and, when
 * it is supported, dispatches through PatchProxy instead of running its own body.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.engine.EngineInstance;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 以 ExceptionsManager 名称注册并覆盖已有模块的异常管理模块，上报方法使用三参数签名
 */
@ReactModule(name = MRNExceptionsManagerModuleDeprecated.NAME)
public class MRNExceptionsManagerModuleDeprecated extends MRNExceptionsManagerModule {
    /**
     * Used both by the ReactModule annotation and by getName, so the two names cannot drift apart.
     */
    public static final String NAME = "ExceptionsManager";
    /**
     * Static hook shared by all instances; it is passed to PatchProxy.isSupport on every guarded
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MRNExceptionsManagerModuleDeprecated(ReactApplicationContext reactContext, EngineInstance mrnEngineInstance, DevSupportManager devSupportManager) {
        super(reactContext, mrnEngineInstance, devSupportManager);
        // The super constructor has already run before this check, so a dispatched constructor
        // acts on an initialised object and does not replace the parent setup.
        if (PatchProxy.isSupport(new Object[]{reactContext, mrnEngineInstance, devSupportManager}, this, changeQuickRedirect, false, "6fc2594ebb7e5a9dfb67b464edc9de38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext, mrnEngineInstance, devSupportManager}, this, changeQuickRedirect, false, "6fc2594ebb7e5a9dfb67b464edc9de38");
        }
    }

    @ReactMethod
    public void reportFatalException(String title, ReadableArray details, int errorId) {
        // When PatchProxy dispatches, the return skips the forward below, so the parent report
        // never runs for this call.
        if (PatchProxy.isSupport(new Object[]{title, details, new Integer(errorId)}, this, changeQuickRedirect, false, "83abe1a24fb88de6a0f0b2a7a4864dbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, details, new Integer(errorId)}, this, changeQuickRedirect, false, "83abe1a24fb88de6a0f0b2a7a4864dbb");
            return;
        }
        // 父类方法多一个参数，此处传 null
        super.reportFatalException(title, details, errorId, null);
    }

    @ReactMethod
    public void reportSoftException(String title, ReadableArray details, int errorId) {
        if (PatchProxy.isSupport(new Object[]{title, details, new Integer(errorId)}, this, changeQuickRedirect, false, "f98424529528cd7230dc8b62b262be36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, details, new Integer(errorId)}, this, changeQuickRedirect, false, "f98424529528cd7230dc8b62b262be36");
            return;
        }
        // 父类方法多一个参数，此处传 null
        super.reportSoftException(title, details, errorId, null);
    }

    /**
     * Signature already matches the parent, so this only adds the dispatch check before
     * delegating.
     */
    @Override
    @ReactMethod
    public void updateExceptionMessage(String title, ReadableArray details, int errorId) {
        if (PatchProxy.isSupport(new Object[]{title, details, new Integer(errorId)}, this, changeQuickRedirect, false, "e6eae63749aa614febca1c417dac7bb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, details, new Integer(errorId)}, this, changeQuickRedirect, false, "e6eae63749aa614febca1c417dac7bb5");
            return;
        }
        super.updateExceptionMessage(title, details, errorId);
    }

    @Override
    @ReactMethod
    public void dismissRedbox() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e814b286ccde30ddec88d4907033425f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e814b286ccde30ddec88d4907033425f");
            return;
        }
        super.dismissRedbox();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6445317e9b109ed2c6d61ebd24d18097", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6445317e9b109ed2c6d61ebd24d18097");
            return;
        }
        super.onCatalystInstanceDestroy();
    }

    /**
     * React Native rejects a second module with an existing name unless this returns true, so
     * without it registering this module beside another ExceptionsManager would fail.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
