/*
 * Builds an RSA PublicKey from the X.509-encoded bytes of the key file moon_rsa_public.key. get
 * reads those bytes from the app's assets, using a Context that getApplicationContext finds
 * through reflection. getNative instead reads them through readFileByte from a fixed absolute
 * file-system path. Both parse the bytes with an RSA KeyFactory and return null instead of
 * throwing on any failure. Every method first asks PatchProxy.isSupport and, when it says yes,
 * returns whatever PatchProxy.accessDispatch yields without running its own body.
 */
package com.meituan.android.common.moon;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyReader {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; nothing here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PublicKeyReader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68a461321c04e4e06be4ba7b3bad17be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68a461321c04e4e06be4ba7b3bad17be", new Class[0], Void.TYPE);
        }
    }

    public static PublicKey get() {
        PublicKey keyObj;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "28e3d7605ac5c7241aa76435f9d2d243", 4611686018427387904L, new Class[0], PublicKey.class)) {
            return (PublicKey) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "28e3d7605ac5c7241aa76435f9d2d243", new Class[0], PublicKey.class);
        }
        Context context = getApplicationContext();
        PublicKey keyObj2 = null;
        // Without an application Context the assets cannot be opened, so the method returns null
        // before any I/O.
        if (context == null) {
            return null;
        }
        try {
            InputStream stream = context.getAssets().open("moon_rsa_public.key");
            // The buffer is sized from stream.available() and filled by a single read call.
            byte[] keyBytes = new byte[stream.available()];
            stream.read(keyBytes);
            stream.close();
            // The bytes must be a DER X.509 SubjectPublicKeyInfo; a PEM text file or a bare PKCS#1
            // key makes generatePublic throw, and the catch below turns that into null.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            keyObj = keyFactory.generatePublic(keySpec);
        } catch (Throwable th) {
            keyObj = keyObj2;
        }
        return keyObj;
    }

    // Obtains the current application via ActivityThread reflection
    private static Context getApplicationContext() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8b2ef481ae17b790955642326fef1e4f", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8b2ef481ae17b790955642326fef1e4f", new Class[0], Context.class);
        }
        Application app = null;
        try {
            // currentApplication is a static method, so it is invoked reflectively with a null
            // receiver; any reflection failure is swallowed and leaves app null.
            app = (Application) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th) {
        }
        if (app == null) {
            return null;
        }
        // Hands back the application-level Context rather than the Application object itself.
        return app.getApplicationContext();
    }

    /**
     * Parses the same key format as get but reads from a fixed absolute path on the local file
     * system instead of the assets, so it needs no Context; it returns null when that file is
     * missing, unreadable or not a valid key.
     */
    public static PublicKey getNative() {
        PublicKey keyObj;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "459d419f685a47b0585e077ca184667f", 4611686018427387904L, new Class[0], PublicKey.class)) {
            return (PublicKey) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "459d419f685a47b0585e077ca184667f", new Class[0], PublicKey.class);
        }
        PublicKey keyObj2 = null;
        try {
            byte[] key = readFileByte("/Users/developer/workspace/dev/project/moon/library/src/main/assets/moon_rsa_public.key");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            keyObj = keyFactory.generatePublic(keySpec);
        } catch (Throwable th) {
            keyObj = keyObj2;
        }
        return keyObj;
    }

    /**
     * Reads a whole file into an array sized by available(); any IOException from opening or
     * reading propagates, and getNative catches it.
     */
    private static byte[] readFileByte(String filename) throws IOException {
        if (PatchProxy.isSupport(new Object[]{filename}, null, changeQuickRedirect, true, "968ed036122044e5fb37c30af475df12", 4611686018427387904L, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{filename}, null, changeQuickRedirect, true, "968ed036122044e5fb37c30af475df12", new Class[]{String.class}, byte[].class);
        }
        new StringBuffer();
        FileInputStream inputStream = new FileInputStream(filename);
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();
        return buffer;
    }
}
