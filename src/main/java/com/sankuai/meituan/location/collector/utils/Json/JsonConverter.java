/*
 * Converts objects to and from JSON text with an in-package serializer and parser, and falls back
 * to Gson, loaded by reflection, when either one throws. toJson writes through JsonSerializer and
 * then, only while logging is enabled, compares the result with Gson's output and logs any
 * difference. fromJson runs a JsonLexer through JsonParser2, starting from the target class. Both
 * public entry points report any Throwable to LogUtils and CrashReporter before falling back, and
 * the Gson helpers turn their own failures into null, so a failed conversion returns null rather
 * than throwing. Each method first lets PatchProxy dispatch a replacement.
 */
package com.sankuai.meituan.location.collector.utils.Json;

import android.text.TextUtils;

import com.meituan.android.common.locate.util.CrashReporter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.collector.utils.ClassInstantiator;

public class JsonConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String toJson(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d4aa818012df0ae1b8732546f41eee4f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d4aa818012df0ae1b8732546f41eee4f");
        } else if (obj == null) {
            return null;
        } else {
            // verifyWithGson runs inside the try, so an exception raised while comparing also
            // discards the in-house result and returns Gson's instead.
            try {
                StringBuilder sb = new StringBuilder();
                new JsonSerializer().serialize(sb, obj);
                String sb2 = sb.toString();
                verifyWithGson(sb2, obj);
                return sb2;
            } catch (Throwable th) {
                LogUtils.log(getClass(), th);
                CrashReporter.report(th);
                return gsonToJson(obj);
            }
        }
    }

    public <T> T fromJson(String str, Class cls) {
        Object[] objArr = {str, cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d2f7c1f93408245994df0e761753a1e5", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d2f7c1f93408245994df0e761753a1e5");
        } else if (TextUtils.isEmpty(str) || cls == null) {
            return null;
        } else {
            try {
                // Passing a null token makes parseValue read the first token itself, and the class
                // decides how objects, arrays and numbers are built.
                return (T) new JsonParser2(new JsonLexer(str)).parseValue(cls, null, null);
            } catch (Throwable th) {
                LogUtils.log(getClass(), th);
                CrashReporter.report(th);
                // The class is passed on unchanged, so the fallback decodes into the same target
                // type.
                return (T) gsonFromJson(str, cls);
            }
        }
    }

    public String gsonToJson(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "897ea3e9ecb9e944ed77fcc05bd149b4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "897ea3e9ecb9e944ed77fcc05bd149b4");
        }
        try {
            // Gson is reached by class name rather than by import, so it is optional: if it is
            // absent or toJson throws, the catch returns null.
            Object gson = ClassInstantiator.newInstance("com.google.gson.Gson");
            return (String) gson.getClass().getDeclaredMethod("toJson", Object.class).invoke(gson, obj);
        } catch (Throwable unused) {
            return null;
        }
    }

    public <T> T gsonFromJson(String str, Class<T> cls) {
        Object[] objArr = {str, cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f52013a39ad963eac7e52547b74c9ad0", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f52013a39ad963eac7e52547b74c9ad0");
        }
        try {
            Object gson = ClassInstantiator.newInstance("com.google.gson.Gson");
            // Looks up fromJson(String, Class) by its exact parameter types; any failure,
            // including a missing Gson, yields null.
            return (T) gson.getClass().getDeclaredMethod("fromJson", String.class, Class.class).invoke(gson, str, cls);
        } catch (Throwable unused) {
            return null;
        }
    }

    private void verifyWithGson(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "76287e8107e2a40b1dd5adb06918bb80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "76287e8107e2a40b1dd5adb06918bb80");
        } else if (!LogUtils.isLogEnabled()) {
        } else {
            if (LogUtils.isLogEnabled()) {
                // An empty Gson result means Gson was unavailable or failed, because gsonToJson
                // returns null on any failure, so the comparison is skipped.
                String gsonToJson = gsonToJson(obj);
                if (TextUtils.isEmpty(gsonToJson)) {
                    LogUtils.d("cannot found gson library,no test equal");
                    return;
                }
                // The comparison is an exact string match, so output that differs only in field
                // order or number formatting is logged as unequal.
                boolean equals = TextUtils.equals(gsonToJson, str);
                LogUtils.d("simplejson and gson str is equal:" + equals);
                if (!equals) {
                    LogUtils.d("Exception:simplejson and gson not equals");
                    LogUtils.d("simplejson str is " + str);
                    LogUtils.d("gson str is " + gsonToJson);
                }
            }
        }
    }
}
