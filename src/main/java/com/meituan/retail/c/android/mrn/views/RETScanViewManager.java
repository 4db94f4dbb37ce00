/*
 * Exposes a ScannerView to React Native as "RETScanner" and forwards to it three properties
 * (corner color, scan rectangle, cover opacity), one event ("onDecode") and three commands. Every
 * property setter and command handler checks that the view really is a ScannerView and otherwise
 * does nothing. Commands read their options from the first element of the argument array. A
 * missing key or a read error falls back to a default before the ScannerView method is called:
 * torch off, no restart delay, finder visible.
 */
package com.meituan.retail.c.android.mrn.views;

import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import javax.annotation.Nullable;

public class RETScanViewManager extends ViewGroupManager<ViewGroup> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "5008d2b702d1a441c53f9dd4d2decceb", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "5008d2b702d1a441c53f9dd4d2decceb");
        }
        return new ScannerView(reactContext);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7510ee4dd353f0b77f51973069f7304a", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7510ee4dd353f0b77f51973069f7304a");
        }
        // Maps the native event "onDecode" to a JS prop of the same name, registered as a direct
        // event, so the component receives it through its onDecode handler.
        return MapBuilder.<String, Object>builder().put("onDecode", MapBuilder.of("registrationName", "onDecode")).build();
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b660018d44c0826527e3117ab8567a0", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b660018d44c0826527e3117ab8567a0");
        }
        // These names are what JS uses to dispatch commands; each id must match a case in the
        // switch in receiveCommand.
        return MapBuilder.<String, Integer>builder()
                .put("setCameraTorch", COMMAND_SET_CAMERA_TORCH)
                .put("restartScan", COMMAND_RESTART_SCAN)
                .put("setFinderViewVisibility", COMMAND_SET_FINDER_VIEW_VISIBILITY)
                .build();
    }

    @ReactProp(name = "scanCornerColor")
    public void setCornerColor(ViewGroup view, String colorStr) {
        if (PatchProxy.isSupport(new Object[]{view, colorStr}, this, changeQuickRedirect, false, "748a6df3f08d209345037d9f0d8bed71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, colorStr}, this, changeQuickRedirect, false, "748a6df3f08d209345037d9f0d8bed71");
            return;
        }
        // The manager is typed on ViewGroup, so the cast is guarded; any other view silently
        // ignores the color.
        if (!(view instanceof ScannerView)) {
            return;
        }
        ScannerView scannerView = (ScannerView) view;
        scannerView.setScanCornerColor(colorStr);
    }

    /**
     * Ids shared by getCommandsMap and receiveCommand; as compile-time constants they can serve as
     * case labels even though they are declared below their first use.
     */
    private static final int COMMAND_SET_CAMERA_TORCH = 1;
    private static final int COMMAND_RESTART_SCAN = 2;
    private static final int COMMAND_SET_FINDER_VIEW_VISIBILITY = 3;

    @ReactProp(name = "scanRect")
    public void scanRect(ViewGroup view, ReadableMap readableMap) {
        if (PatchProxy.isSupport(new Object[]{view, readableMap}, this, changeQuickRedirect, false, "339dec67a9a5567436bffeb3c7ea95a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, readableMap}, this, changeQuickRedirect, false, "339dec67a9a5567436bffeb3c7ea95a1");
            return;
        }
        if (!(view instanceof ScannerView)) {
            return;
        }
        ScannerView scannerView = (ScannerView) view;
        scannerView.setScanRect(readableMap);
    }

    /**
     * Same method name as the scanRect setter above but with a double parameter, so Java
     * overloading keeps them apart; React Native binds each setter by its annotation name, here
     * "scanCoverOpacity".
     */
    @ReactProp(name = "scanCoverOpacity")
    public void scanRect(ViewGroup view, double opacity) {
        if (PatchProxy.isSupport(new Object[]{view, new Double(opacity)}, this, changeQuickRedirect, false, "b9a40696a36e8db4f7e66117a0939c1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Double(opacity)}, this, changeQuickRedirect, false, "b9a40696a36e8db4f7e66117a0939c1e");
            return;
        }
        if (!(view instanceof ScannerView)) {
            return;
        }
        ScannerView scannerView = (ScannerView) view;
        scannerView.setCoverOpacity(opacity);
    }

    @Override
    public void receiveCommand(ViewGroup parent, int commandId, @Nullable ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(commandId), args}, this, changeQuickRedirect, false, "6c631aa0328e319477fbe50a34239ac1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(commandId), args}, this, changeQuickRedirect, false, "6c631aa0328e319477fbe50a34239ac1");
            return;
        }
        // An unknown id matches no case and does nothing. A null args becomes a null map, and a
        // view that is not a ScannerView becomes null, leaving each handler to deal with those
        // cases.
        switch (commandId) {
            case COMMAND_SET_CAMERA_TORCH:
                setCameraTorch(parent instanceof ScannerView ? (ScannerView) parent : null, args == null ? null : args.getMap(0));
                break;
            case COMMAND_RESTART_SCAN:
                setCommandRestartScan(parent instanceof ScannerView ? (ScannerView) parent : null, args == null ? null : args.getMap(0));
                break;
            case COMMAND_SET_FINDER_VIEW_VISIBILITY:
                setFinderViewVisibility(parent instanceof ScannerView ? (ScannerView) parent : null, args == null ? null : args.getMap(0));
                break;
        }
    }

    private void setCameraTorch(ScannerView scanner, ReadableMap args) {
        if (PatchProxy.isSupport(new Object[]{scanner, args}, this, changeQuickRedirect, false, "3702b729b6e3465282a085e6a8ddb406", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scanner, args}, this, changeQuickRedirect, false, "3702b729b6e3465282a085e6a8ddb406");
        } else if (scanner == null) {
        } else {
            // The torch defaults to off, so a call with no args, no "show" key or an unreadable
            // value switches it off.
            boolean needsOpen = false;
            try {
                if (args != null && args.hasKey("show")) {
                    needsOpen = args.getBoolean("show");
                }
            } catch (Exception e) {
            }
            scanner.setCameraTorch(needsOpen);
        }
    }

    private void setCommandRestartScan(ScannerView scanner, ReadableMap args) {
        if (PatchProxy.isSupport(new Object[]{scanner, args}, this, changeQuickRedirect, false, "3c639a2ddb0a9b5171f3ec99d40a3109", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scanner, args}, this, changeQuickRedirect, false, "3c639a2ddb0a9b5171f3ec99d40a3109");
            return;
        }
        if (scanner == null) {
            return;
        }
        // The delay defaults to 0; the long cast truncates fractions, so for example 1500.9 is
        // passed on as 1500.
        double delay = 0.0D;
        try {
            if (args != null && args.hasKey("delay")) {
                delay = args.getDouble("delay");
            }
        } catch (Exception e) {
        }
        scanner.restartScan((long) delay);
    }

    private void setFinderViewVisibility(ScannerView scanner, ReadableMap args) {
        if (PatchProxy.isSupport(new Object[]{scanner, args}, this, changeQuickRedirect, false, "4383020dd94e83ba7e90c5cb8c1b0f1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scanner, args}, this, changeQuickRedirect, false, "4383020dd94e83ba7e90c5cb8c1b0f1c");
        } else if (scanner == null) {
        } else {
            // Visibility defaults to true, so the finder view stays shown unless "visible" is
            // present and reads false.
            boolean visible = true;
            try {
                if (args != null && args.hasKey("visible")) {
                    visible = args.getBoolean("visible");
                }
            } catch (Exception e) {
            }
            scanner.setFinderViewVisibility(visible);
        }
    }

    @Override
    public String getName() {
        return "RETScanner";
    }

}
