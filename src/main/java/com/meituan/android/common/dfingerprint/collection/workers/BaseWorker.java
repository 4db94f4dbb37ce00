/*
 * Base for collection workers. It holds an application Context, either taken directly or obtained
 * from a DeviceFingerprintManager, which it also keeps. It also sets a workerName that starts as
 * "unknown" and forwards errors to CrashLogger.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;

import com.meituan.android.common.dfingerprint.DeviceFingerprintManager;
import com.meituan.android.common.dfingerprint.utils.log.CrashLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseWorker {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;

    /**
     * Set only by the DeviceFingerprintManager constructor; the Context constructor leaves it
     * null.
     */
    protected DeviceFingerprintManager fingerprintInfo;
    /**
     * Public and set to "unknown" by both constructors, so subclasses or callers are expected to
     * overwrite it.
     */
    public String workerName;

    public BaseWorker(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "885d505bc667dd07c207471d5e0f795d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "885d505bc667dd07c207471d5e0f795d");
            return;
        }
        workerName = "unknown";
        if (context == null) {
            return;
        }
        // Keeps the application context rather than the one passed in, so the worker does not hold
        // a shorter-lived context such as an Activity. With a null argument, context stays null.
        this.context = context.getApplicationContext();
    }

    public BaseWorker(DeviceFingerprintManager deviceFingerprintManager) {
        Object[] objArr = {deviceFingerprintManager};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ecb6c736c81e77535d3806b0b2ce3b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ecb6c736c81e77535d3806b0b2ce3b9");
            return;
        }
        this.workerName = "unknown";
        // With a null manager, both fingerprintInfo and context remain null, so subclass code
        // using either must expect null.
        if (deviceFingerprintManager == null) {
            return;
        }
        this.fingerprintInfo = deviceFingerprintManager;
        this.context = deviceFingerprintManager.getAppContext();
    }

    public void logError(Throwable th) {
        Object[] objArr = {th};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a120c47b54902b37d62be73672de1987", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a120c47b54902b37d62be73672de1987");
            return;
        }
        // Passes the throwable to CrashLogger's static logError and does not rethrow it.
        CrashLogger.logError(th);
    }
}
