/*
 * Shows the fields of a reported event in a long Toast, but only when the device id equals
 * "meituaninternaltest" and the "enable_mge_toast" flag is true in the "mtplatform_devmode"
 * storage. logEvent spreads its varargs into logEventFields, which builds the field map and then
 * checks both conditions before showing it.
 */
package com.sankuai.android.spawn.utils;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.base.BaseConstants;
import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.cipstorage.UserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class DevModeEventToast {

    /**
     * Patch hook read at the start of each method here: when PatchProxy reports support for the
     * method, the arguments go to accessDispatch and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // devMode 下用 Toast 展示上报了哪些事件
    public static void logEvent(String... settings) {
        Object[] objArr = {settings};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "16e790603bd5bcee103d6e19ab2081fc",
                                  4611686018427387904L)) {
            // A null array returns silently. Missing positions are passed as null and only the
            // first four entries are used, starting at event_type, so event_nm is always null on
            // this path; for example ("c1", "b2") ends up as {cid=c1, act=b2}.
            if (settings == null) {
                return;
            }
            logEventFields(null, settings.length > 0 ? settings[0] : null, settings.length > 1 ? settings[1] : null,
                           settings.length > 2 ? settings[2] : null, settings.length > 3 ? settings[3] : null);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "16e790603bd5bcee103d6e19ab2081fc");
        }
    }

    // devMode 下用 Toast 展示上报了哪些事件
    public static void logEventFields(String event_nm, String event_type, String val_lab, String val_act, String val_cid) {
        Object[] objArr = {event_nm, event_type, val_lab, val_act, val_cid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8bd35bff176b1c77e03caf3f7a554650",
                                 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8bd35bff176b1c77e03caf3f7a554650");
            return;
        }
        // Null arguments are left out, so the Toast lists only the fields that were supplied,
        // under the keys bid, cid, act, lab and val in parameter order.
        Map map = new HashMap();
        if (event_nm != null) {
            map.put("bid", event_nm);
        }
        if (event_type != null) {
            map.put("cid", event_type);
        }
        if (val_lab != null) {
            map.put("act", val_lab);
        }
        if (val_act != null) {
            map.put("lab", val_act);
        }
        if (val_cid != null) {
            map.put("val", val_cid);
        }
        try {
            if (TextUtils.equals("meituaninternaltest", BaseConstants.deviceId)) {
                // No Context is passed in, so the current Application is fetched by reflection
                // from ActivityThread.currentApplication; a null result skips the Toast.
                Application currentApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
                if (currentApplication != null) {
                    UserInfo devModeStorage = UserInfo.from(CipStorageCenter.instance(currentApplication, "mtplatform_devmode"));
                    // The flag defaults to false, so the Toast appears only after it has been
                    // switched on explicitly in that storage.
                    if (devModeStorage != null && devModeStorage.getBoolean("enable_mge_toast", false, "devmode")) {
                        Toast.makeText(currentApplication, map.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Throwable th) {
        }
    }
}
