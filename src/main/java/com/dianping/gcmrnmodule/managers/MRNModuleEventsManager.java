package com.dianping.gcmrnmodule.managers;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

/**
 * The module scripts' calls on their host page (scroll, reset, tabs, anchors): each is a UI block
 * run on the host view the call's "gdm_reactTag" names; what the page tells back goes out as events.
 */
public class MRNModuleEventsManager extends ReactContextBaseJavaModule {
    public static final String NAME = "MRNModuleEventsManager";
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether an anchor listener's page has scrolled past its anchor. */
    public enum ReachStatus { REACH, NOT_REACH }

    public MRNModuleEventsManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void scrollToModule(ReadableMap args) {
        addUIBlock(new ScrollToPositionBlock(args, this, "module"));
    }

    @ReactMethod
    public void scrollToSection(ReadableMap args) {
        addUIBlock(new ScrollToPositionBlock(args, this, "section"));
    }

    @ReactMethod
    public void scrollToRow(ReadableMap args) {
        addUIBlock(new ScrollToPositionBlock(args, this, "row"));
    }

    @ReactMethod
    public void scrollByOffset(ReadableMap args) {
        addUIBlock(new ScrollByOffsetBlock(args));
    }

    @ReactMethod
    public void resetFeature(ReadableMap args) {
        addUIBlock(new ResetFeatureBlock(args));
    }

    @ReactMethod
    public void selectTab(ReadableMap args, ReadableMap indexArgs) {
        addUIBlock(new SelectTabBlock(args, this, indexArgs));
    }

    @ReactMethod
    public void addAnchorListener(ReadableMap args) {
        addUIBlock(new AddAnchorListenerBlock(args, this));
    }

    public void emitEvent(String eventName, WritableMap params) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    private void addUIBlock(UIBlock block) {
        UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
        if (uiManager != null) {
            uiManager.addUIBlock(block);
        }
    }
}
