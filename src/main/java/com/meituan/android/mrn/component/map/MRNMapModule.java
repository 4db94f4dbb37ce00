package com.meituan.android.mrn.component.map;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/** The map package's module: tells the script whether the app set up a map of a key. */
public class MRNMapModule extends ReactContextBaseJavaModule {
    private final MapProvider mapProvider;

    public MRNMapModule(ReactApplicationContext reactContext, MapProvider mapProvider) {
        super(reactContext);
        this.mapProvider = mapProvider;
    }

    @Override
    public String getName() {
        return "MRNMapModule";
    }

    @ReactMethod
    public void hasMapReadyListener(String key, com.facebook.react.bridge.Promise promise) {
        promise.resolve(mapProvider.findMapReadyListener(key) != null);
    }
}
