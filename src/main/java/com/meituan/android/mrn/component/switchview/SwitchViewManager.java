/*
 * Maps a React Native switch component onto SwitchView. createViewInstance builds each native
 * view, and the @ReactProp setters forward each JS prop to the matching SwitchView setter. Every
 * method first asks PatchProxy whether a patch handles the call; if so, the patch runs and the
 * normal body is skipped.
 */
package com.meituan.android.mrn.component.switchview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.component.utils.YellowBox;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Apart from the static patch hook it holds no state, so one manager instance can serve every
 * SwitchView it creates.
 */
public class SwitchViewManager extends SimpleViewManager<SwitchView> {
    // Hot-patch hook; when a patch is installed, calls are redirected through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SwitchView createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "6cd5fdb355ed8b0e113cb4ee4dd4bd66", 4611686018427387904L)) {
            return (SwitchView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "6cd5fdb355ed8b0e113cb4ee4dd4bd66");
        }
        // The warning is logged on every unpatched view creation, so it repeats once for each
        // switch built rather than once per app.
        YellowBox.logWarning(reactContext, "MRNComponents \u7ec4\u4ef6\u5e93\u7684 Switch \u7ec4\u4ef6\u5df2\u88ab\u5e9f\u5f03\u4e0d\u518d\u7ef4\u62a4\uff0c\u8bf7\u5c3d\u5feb\u4f7f\u7528 MTD \u4e2d\u7684 Switch \u66ff\u4ee3");
        return new SwitchView(reactContext);
    }

    @Override
    public String getName() {
        // JS looks up the native component by this name, so renaming it breaks every script that
        // refers to the old name.
        return "MRNSwitchView";
    }

    /**
     * With defaultBoolean false, removing the value prop resets the switch to false instead of
     * keeping its last state.
     */
    @ReactProp(defaultBoolean = false, name = "value")
    public void setValue(SwitchView view, boolean enabled) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because the patch call takes
        // its arguments as an Object array.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ef4df35298a78ec09ddaa1ced78ca480", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ef4df35298a78ec09ddaa1ced78ca480");
        } else {
            view.setValue(enabled);
        }
    }

    /**
     * As with value, removing disabled falls back to false, which leaves the switch enabled.
     */
    @ReactProp(defaultBoolean = false, name = "disabled")
    public void setDisabled(SwitchView view, boolean disabled) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5528ff31f50317d472d9cc25b5ce9328", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5528ff31f50317d472d9cc25b5ce9328");
        } else {
            view.setDisabled(disabled);
        }
    }

    /**
     * customType Color turns the JS color into an Integer, and a cleared prop arrives as null,
     * which is passed to SwitchView unchanged.
     */
    @ReactProp(customType = "Color", name = "tintColor")
    public void setTintColor(SwitchView view, Integer color) {
        if (PatchProxy.isSupport(new Object[]{view, color}, this, changeQuickRedirect, false, "6d28629d4e845d8266eeae5750badf44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, color}, this, changeQuickRedirect, false, "6d28629d4e845d8266eeae5750badf44");
        } else {
            view.setTintColor(color);
        }
    }

    @ReactProp(customType = "Color", name = "onTintColor")
    public void setOnTintColor(SwitchView view, Integer color) {
        if (PatchProxy.isSupport(new Object[]{view, color}, this, changeQuickRedirect, false, "3fad139c592996b403033a2b01f320c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, color}, this, changeQuickRedirect, false, "3fad139c592996b403033a2b01f320c6");
        } else {
            view.setOnTintColor(color);
        }
    }

    @ReactProp(customType = "Color", name = "thumbTintColor")
    public void setThumbTintColor(SwitchView view, Integer color) {
        if (PatchProxy.isSupport(new Object[]{view, color}, this, changeQuickRedirect, false, "5322beadfaf17d01176ddf0465180633", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, color}, this, changeQuickRedirect, false, "5322beadfaf17d01176ddf0465180633");
        } else {
            // The thumb color follows the same path as the other colors, including a possible
            // null.
            view.setThumbTintColor(color);
        }
    }
}
