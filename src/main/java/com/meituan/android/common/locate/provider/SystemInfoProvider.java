/*
 * Builds a DeviceInfo from the phone's telephony service and the Build constants, creating it on
 * the first request and handing back the same object on later calls.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TelephonyManager telManager;
    private DeviceInfo deviceInfo;

    public SystemInfoProvider(Context context) {
        // When PatchProxy.isSupport accepts the call, the work goes to PatchProxy.accessDispatch
        // and the body below is skipped; every method here opens with this check.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a6bb057cd643c1423d53edf0e99af7f6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a6bb057cd643c1423d53edf0e99af7f6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // "phone" is the value of Context.TELEPHONY_SERVICE; if this yields null, getDeviceInfo
        // returns null for the whole life of this object.
        this.telManager = (TelephonyManager) context.getSystemService("phone");
        this.deviceInfo = null;
    }

    public DeviceInfo getDeviceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c18a083da5f1c8c393528dd5af4fbd6", 4611686018427387904L, new Class[0], DeviceInfo.class)) {
            return (DeviceInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c18a083da5f1c8c393528dd5af4fbd6", new Class[0], DeviceInfo.class);
        }
        if (this.telManager == null) {
            return null;
        }
        // Filled only once per instance, so later calls return the cached fields and the device ID
        // is not read again.
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo();
            // getDeviceId needs the READ_PHONE_STATE permission, and a SecurityException from it
            // reaches the caller of getDeviceInfo.
            this.deviceInfo.device_id = this.telManager.getDeviceId();
            this.deviceInfo.device_model = Build.MODEL;
            this.deviceInfo.device_osver = Build.VERSION.RELEASE;
            this.deviceInfo.device_serial = Build.SERIAL;
        }
        return this.deviceInfo;
    }
}
