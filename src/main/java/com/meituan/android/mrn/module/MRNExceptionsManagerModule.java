package com.meituan.android.mrn.module;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.meituan.android.mrn.engine.EngineInstance;
import com.meituan.android.mrn.engine.MRNInstanceState;

/**
 * The engine's handler of the script's exceptions: with dev support on, the red box shows them;
 * otherwise a fatal one spoils the engine (its state becomes ERROR, so it isn't reused) and is thrown,
 * and a soft one is logged.
 */
public class MRNExceptionsManagerModule extends ReactContextBaseJavaModule {
    protected final EngineInstance mrnEngineInstance;
    protected final DevSupportManager devSupportManager;

    public MRNExceptionsManagerModule(ReactApplicationContext reactContext, EngineInstance mrnEngineInstance, DevSupportManager devSupportManager) {
        super(reactContext);
        this.mrnEngineInstance = mrnEngineInstance;
        this.devSupportManager = devSupportManager;
    }

    @Override
    public String getName() {
        return "MRNExceptionsManager";
    }

    private boolean showsRedbox() {
        return devSupportManager != null && devSupportManager.getDevSupportEnabled();
    }

    public void reportFatalException(String title, ReadableArray details, int errorId, ReadableMap extra) {
        if (showsRedbox()) {
            devSupportManager.showNewJSError(title, details, errorId);
            return;
        }
        if (mrnEngineInstance != null) {
            mrnEngineInstance.status = MRNInstanceState.ERROR;
        }
        throw new JavascriptException(title);
    }

    public void reportSoftException(String title, ReadableArray details, int errorId, ReadableMap extra) {
        if (showsRedbox()) {
            devSupportManager.showNewJSError(title, details, errorId);
        } else {
            FLog.e("MRNExceptionsManager", title);
        }
    }

    public void updateExceptionMessage(String title, ReadableArray details, int errorId) {
        if (showsRedbox()) {
            devSupportManager.updateJSError(title, details, errorId);
        }
    }

    public void dismissRedbox() {
        if (devSupportManager != null) {
            devSupportManager.hideRedboxDialog();
        }
    }
}
