/*
 * Gives JavaScript two fire-and-forget logging calls under the module name "Monitor". uploadCat
 * hands a name and content string pair to the codelog library. uploadLogan calls into the
 * networklog Logan class and, when DeviceIdManager yields a non-empty id, makes a second Logan
 * call with that id. Neither call returns a value or a promise.
 */
package com.meituan.retail.common.mrn.module;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.dianping.codelog.Appender.c;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.retail.common.DeviceIdManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MonitorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // When PatchProxy reports a patch for this constructor, the call is handed to
        // accessDispatch.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "");
        }
    }

    @Override // com.facebook.react.bridge.NativeModule
    public String getName() {
        // This is the name JavaScript uses to look the module up.
        return "Monitor";
    }

    @ReactMethod
    public void uploadCat(String name, String content) {
        if (PatchProxy.isSupport(new Object[]{name, content}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, content}, this, changeQuickRedirect, false, "");
            return;
        }
        // The name and content are passed on as given, with no empty or null checks.
        c.b().b(com.dianping.codelog.Utils.b.e(), name, content);
    }

    @ReactMethod
    public void uploadLogan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        com.dianping.networklog.Logan.b();
        String dateString = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
        String deviceId = DeviceIdManager.getDeviceId();
        // A null or empty device id skips the second Logan call, so it is never made with a blank
        // id.
        if (!TextUtils.isEmpty(deviceId)) {
            com.dianping.networklog.Logan.a(new String[0], deviceId);
        }
    }
}
