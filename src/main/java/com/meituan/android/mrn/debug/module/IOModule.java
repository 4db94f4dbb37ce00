/*
 * Exposes file operations and a file picker to JavaScript as "MRNIOModule", each settling a
 * Promise passed in from the bridge. verifyFileWithMd5, unzipFile and getAssetsContent finish
 * within the call: they reject on empty arguments, hand the work to FileMd5Util, ZipUtils or
 * AssetReader, and resolve with a boolean or a map. selectFile instead starts a system picker and
 * leaves its Promise to a FilePickerListener, which receives the activity result, unregisters
 * itself and resolves with the chosen URI. The request code used at launch must match the one the
 * listener checks.
 */
package com.meituan.android.mrn.debug.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.android.mrn.utils.AssetReader;
import com.meituan.android.mrn.utils.FileMd5Util;
import com.meituan.android.mrn.utils.ZipUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * 提供内容读写相关能力
 */
public class IOModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNIOModule";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to startActivityForResult in selectFile, but FilePickerListener compares against the
     * literal 42, so changing only this value makes the listener ignore the picker result.
     */
    private static final int READ_REQUEST_CODE = 42;

    public IOModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a patch for this call, the call goes through
        // PatchProxy.accessDispatch instead; the methods below with the same check return or
        // branch away from their own body in that case.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9d61496662bd67c0c6bddd461a428ce6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9d61496662bd67c0c6bddd461a428ce6");
        }
    }

    /**
     * 选择文件
     */
    @ReactMethod
    public void selectFile(final Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea38dabc3de6a0e908d49774778d2611", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea38dabc3de6a0e908d49774778d2611");
            return;
        }
        try {
            Intent intent;
            // From API 19 (KITKAT) the document picker is used, and older releases fall back to
            // ACTION_GET_CONTENT. Both accept any MIME type and only openable files, so the
            // returned URI can be opened as a stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            // The listener is registered before the picker starts so the result cannot arrive with
            // no one listening; the Promise is settled later by that listener, not by this method.
            getReactApplicationContext().addActivityEventListener(new FilePickerListener(getReactApplicationContext(), promise));
            getReactApplicationContext().startActivityForResult(intent, READ_REQUEST_CODE, null);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void verifyFileWithMd5(String filePath, String md5, Promise promise) {
        Object[] objArr = {filePath, md5, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17a49408fe1852d4bde79992740a7714", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17a49408fe1852d4bde79992740a7714");
        } else if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(md5)) {
            promise.reject("ILLEGAL_ARGUMENT", "参数值为空");
        } else {
            try {
                // The comparison ignores case, so an expected hash in upper-case hex still
                // matches. A mismatch resolves false rather than rejecting, while any Throwable
                // from hashing rejects.
                if (FileMd5Util.getMd5(new File(filePath)).equalsIgnoreCase(md5)) {
                    promise.resolve(true);
                } else {
                    promise.resolve(false);
                }
            } catch (Throwable th) {
                promise.reject(th);
                th.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void unzipFile(String zipFilePath, String unzipDirectory, Promise promise) {
        Object[] objArr = {zipFilePath, unzipDirectory, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ebdb3625d5d1479e5e22ff65c7378bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ebdb3625d5d1479e5e22ff65c7378bd");
        } else if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(unzipDirectory)) {
            promise.reject("ILLEGAL_ARGUMENT", "参数值为空");
        } else {
            try {
                // The boolean from ZipUtils.unzip is forwarded as is; only a thrown Throwable
                // becomes a rejection.
                if (ZipUtils.unzip(new File(zipFilePath), new File(unzipDirectory))) {
                    promise.resolve(true);
                } else {
                    promise.resolve(false);
                }
            } catch (Throwable th) {
                promise.reject(th);
                th.printStackTrace();
            }
        }
    }

    /**
     * 从assets中获取文件解析成jsonArry，返回给js
     */
    @ReactMethod
    public void getAssetsContent(String localFileName, Promise promise) {
        Object[] objArr = {localFileName, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "539e68424e11ed2b5bb42e3933977c0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "539e68424e11ed2b5bb42e3933977c0e");
        } else if (TextUtils.isEmpty(localFileName)) {
            promise.reject("ILLEGAL_ARGUMENT", "文件名为空");
        } else {
            try {
                // Reads the named asset as text; an empty result rejects with EMPTY_RESULT instead
                // of being parsed.
                String read = AssetReader.read(getReactApplicationContext(), localFileName, false);
                if (TextUtils.isEmpty(read)) {
                    promise.reject("EMPTY_RESULT", "文件内容为空");
                    return;
                }
                WritableMap createMap = Arguments.createMap();
                // The text must be a JSON array of objects. Each object's "name" becomes a key and
                // its "version" the string value, so
                // [{"name":"a","version":"1.0"},{"name":"b","version":"2.1"}] resolves to {a:
                // "1.0", b: "2.1"}. A non-array root, or an element missing either field, throws
                // and is rejected by the catch below.
                Iterator<JsonElement> it = new JsonParser().parse(read).getAsJsonArray().iterator();
                while (it.hasNext()) {
                    JsonElement next = it.next();
                    createMap.putString(next.getAsJsonObject().get("name").getAsString(), next.getAsJsonObject().get("version").getAsString());
                }
                promise.resolve(createMap);
            } catch (Exception e) {
                promise.reject(e);
                e.printStackTrace();
            }
        }
    }

    @Override // com.facebook.react.bridge.BaseJavaModule
    public String getName() {
        return "MRNIOModule";
    }

    /**
     * One-shot listener that owns the Promise of a single selectFile call.
     */
    public static class FilePickerListener implements ActivityEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The context is held weakly; if it has already been collected, the listener skips
         * unregistering itself.
         */
        private WeakReference<ReactApplicationContext> contextRef;
        private Promise promise;

        @Override // com.facebook.react.bridge.ActivityEventListener
        public void onNewIntent(Intent intent) {
        }

        public FilePickerListener(ReactApplicationContext reactApplicationContext, Promise promise2) {
            Object[] objArr = {reactApplicationContext, promise2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e592415dba5f4386c43aeb7369d07b47", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e592415dba5f4386c43aeb7369d07b47");
                return;
            }
            this.contextRef = new WeakReference<>(reactApplicationContext);
            this.promise = promise2;
        }

        @Override // com.facebook.react.bridge.ActivityEventListener
        public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
            Object[] objArr = {activity, new Integer(i), new Integer(i2), intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "071f5f0e9453defcfdc606f5ea6fdc0a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "071f5f0e9453defcfdc606f5ea6fdc0a");
            } else if (i == 42) {
                if (!(this.contextRef == null || this.contextRef.get() == null)) {
                    this.contextRef.get().removeActivityEventListener(this);
                }
                // -1 is Activity.RESULT_OK; a cancelled picker or a result with no intent rejects
                // with FAIL.
                if (i2 != -1 || intent == null) {
                    this.promise.reject("FAIL", "打开文件失败！");
                    return;
                }
                // Resolves with the string form of the selected document's URI.
                this.promise.resolve(intent.getData().toString());
            }
        }
    }
}
