/*
 * A static entry point to one shared FileUploadClient. One of the init methods must succeed first:
 * it finds the application context by reflection and creates the client once, guarded by
 * synchronized methods and the volatile isInit flag. Each fileUpload overload builds a File from a
 * path where needed and forwards the call to client.upload. When no client exists, it does
 * nothing. Only init(String) also sets the static FileUploadClient.uploadTag.
 */
package com.meituan.android.common.fileuploader;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class PickupUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The unsynchronized fileUpload methods read this flag. Because init assigns client before it
     * sets isInit, a thread that sees isInit as true also sees client.
     */
    private static volatile boolean isInit = false;
    private static FileUploadClient client;

    private static Context getApplicationContext() {
        ChangeQuickRedirect changeQuickRedirect = PickupUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "18d9c9482d0ca26838e8177bc71f1333", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "18d9c9482d0ca26838e8177bc71f1333");
        }
        // Gets the current Application through ActivityThread.currentApplication by reflection, so
        // callers need not pass a Context. A missing class or method, or a null application, ends
        // in the catch and returns null.
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentApplication").invoke(null);
            return application.getApplicationContext();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized void init(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = PickupUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "28509fe9406e8dee21620995129b2ae3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "28509fe9406e8dee21620995129b2ae3");
            return;
        }
        // Once initialised, repeat calls do nothing, so a later init(String) will not change
        // uploadTag, even if init() ran first.
        if (!isInit) {
            Context applicationContext = getApplicationContext();
            // Without a context, isInit stays false, so a later init call can try again.
            if (applicationContext == null) {
                return;
            }
            client = new FileUploadClient(applicationContext);
            // uploadTag is a static field on FileUploadClient; it is written only on the first
            // successful init(String).
            FileUploadClient.uploadTag = str;
            isInit = true;
        }
    }

    public static synchronized void init() {
        ChangeQuickRedirect changeQuickRedirect = PickupUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fb3b9724b51fc7524cce609ccdb82362", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fb3b9724b51fc7524cce609ccdb82362");
            return;
        }
        // Same one-time setup as init(String), but uploadTag is left untouched.
        if (!isInit) {
            Context applicationContext = getApplicationContext();
            if (applicationContext == null) {
                return;
            }
            client = new FileUploadClient(applicationContext);
            isInit = true;
        }
    }

    public static void fileUpload(File file, final PickupUploadCallback pickupUploadCallback) {
        Object[] objArr = {file, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect = PickupUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "760a842830ce7a46b168da95faeecba1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "760a842830ce7a46b168da95faeecba1");
            return;
        }
        // Calls made before a successful init are dropped, and the callback is never invoked.
        if (isInit && client != null) {
            client.upload(file, pickupUploadCallback);
        }
    }

    public static void fileUpload(String str, PickupUploadCallback pickupUploadCallback) {
        Object[] objArr = {str, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect = PickupUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e84f689da2a8c1f5ff92206c4c3cfe0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e84f689da2a8c1f5ff92206c4c3cfe0a");
            return;
        }
        if (isInit && client != null) {
            // The path is wrapped in a File without any check that it exists; a null path throws
            // NullPointerException from the File constructor.
            client.upload(new File(str), pickupUploadCallback);
        }
    }

    public static void fileUpload(String str, String str2, PickupUploadCallback pickupUploadCallback) {
        Object[] objArr = {str, str2, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect = PickupUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3edf6dc12959dec35798d8c66674af78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3edf6dc12959dec35798d8c66674af78");
            return;
        }
        if (isInit && client != null) {
            // The extra string str2 is passed unchanged as the second argument to client.upload.
            client.upload(new File(str), str2, pickupUploadCallback);
        }
    }

    public static void fileUpload(File file, String str, PickupUploadCallback pickupUploadCallback) {
        Object[] objArr = {file, str, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect = PickupUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cd16323d9f9ff8d76694c8dd4795b9a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cd16323d9f9ff8d76694c8dd4795b9a9");
            return;
        }
        if (isInit && client != null) {
            client.upload(file, str, pickupUploadCallback);
        }
    }

    public static void fileUpload(boolean z, String str, String str2, PickupUploadCallback pickupUploadCallback) {
        // The boolean is boxed as a Byte, 1 or 0, only for the redirect argument array; the body
        // below still uses z directly.
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0), str, str2, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect = PickupUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ab529201ab5ebdd7969956a911eb15b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ab529201ab5ebdd7969956a911eb15b5");
            return;
        }
        if (isInit && client != null) {
            // z goes first to client.upload, followed by the File built from str, then str2 and
            // the callback.
            client.upload(z, new File(str), str2, pickupUploadCallback);
        }
    }
}
