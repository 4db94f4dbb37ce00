/*
 * Receives batches of call-timing records from JavaScript for debug tooling. logNativeCalls works
 * only while the debug WebSocket is connected: it turns each record into module ID, method ID and
 * timestamp numbers and passes them one by one to NativeCallLogger. logJSFunctionCallInfos instead
 * appends the whole array to the static DebugModel.jsFunctionCallInfos, shared across the process,
 * and needs no connection. Both do nothing when DebugConfig.isLoggingDisabled is true or the array
 * is null or empty.
 */
package com.meituan.android.mrn.debug.websocket;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.debug.DebugConfig;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NumberParser;

import java.util.HashMap;

public class MRNDebuggerBridgeModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MRNDebuggerBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNDebuggerBridgeModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5f304005e88057e903a5fdfa44e48a43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5f304005e88057e903a5fdfa44e48a43");
        }
    }

    @Override // com.facebook.react.bridge.NativeModule
    public String getName() {
        // JavaScript looks this module up as MRNDebuggerBridge, a name that differs from the class
        // name.
        return "MRNDebuggerBridge";
    }

    @ReactMethod
    public void logNativeCalls(String calledEvent, ReadableArray millisecond) {
        Object[] objArr = {calledEvent, millisecond};
        ChangeQuickRedirect changeQuickRedirect = MRNDebuggerBridgeModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3ab231620aeae4c29e0b9ac78c63caf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3ab231620aeae4c29e0b9ac78c63caf6");
        } else if (!DebugConfig.isLoggingDisabled(getReactApplicationContext()) && DebugWebSocketManager.isConnected() && millisecond != null && millisecond.size() > 0) {
            for (Object item : MapUtils.toList(millisecond)) {
                // Null entries are skipped rather than serialized.
                if (item != null) {
                    // Round-trip through JSON to turn each entry into a string map
                    Gson gson = new Gson();
                    HashMap param = (HashMap) gson.fromJson(gson.toJson(item),
                            new TypeToken<HashMap<String, String>>() {}.getType());
                    // Each field is parsed as a double with -1.0 as the second argument, then
                    // narrowed by a cast that truncates toward zero. For example, a moduleID of
                    // "3.9" becomes 3 and a methodID of "42.0" becomes 42. Values beyond the int
                    // range saturate at Integer.MAX_VALUE or MIN_VALUE.
                    com.meituan.android.mrn.debug.websocket.message.NativeCallLogger.logNativeCall((int) NumberParser.parseDouble((String) param.get("moduleID"), -1.0d), (int) NumberParser.parseDouble((String) param.get("methodID"), -1.0d), (long) NumberParser.parseDouble((String) param.get("timestamp"), -1.0d));
                }
            }
        }
    }

    @ReactMethod
    public void logJSFunctionCallInfos(ReadableArray millisecold) {
        Object[] objArr = {millisecold};
        ChangeQuickRedirect changeQuickRedirect = MRNDebuggerBridgeModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "75d39b465203d6e6ea200ee246bd2db5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "75d39b465203d6e6ea200ee246bd2db5");
        } else if (!DebugConfig.isLoggingDisabled(getReactApplicationContext()) && millisecold != null && millisecold.size() > 0) {
            // The array goes in as a single element, so one call adds one entry however many
            // records it holds.
            com.meituan.android.mrn.debug.websocket.model.DebugModel.jsFunctionCallInfos.add(millisecold);
        }
    }
}
