// Stands in for the react-native-view-shot native module ("RNViewShot") that the app bundles:
// captureRef draws the view with the given React tag into a PNG in the cache folder and resolves
// with its path.
package com.meituan.retail.c.android.mrn.bridges.snapshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

import java.io.File;
import java.io.FileOutputStream;

public class RNViewShotModule extends ReactContextBaseJavaModule {

    public RNViewShotModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNViewShot";
    }

    @ReactMethod
    public void captureRef(final int tag, ReadableMap options, final Promise promise) {
        UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                try {
                    promise.resolve(capture(nativeViewHierarchyManager.resolveView(tag)));
                } catch (Exception e) {
                    promise.reject("E_CAPTURE", e);
                }
            }
        });
    }

    String capture(View view) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = File.createTempFile("ReactNative-snapshot", ".png", getReactApplicationContext().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
