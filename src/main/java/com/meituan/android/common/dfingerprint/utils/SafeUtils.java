/*
 * Small wrappers that swallow failures: one registers a broadcast receiver, one merges two Gson
 * JsonObjects into a new object, and one closes a Closeable. Each method first offers the call to
 * a PatchProxy redirect, then checks its arguments for null before doing any work.
 */
package com.meituan.android.common.dfingerprint.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.IOException;

@SuppressLint("NewApi")
public class SafeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerReceiverSafely(Context context,
										      BroadcastReceiver receiver,
										      IntentFilter filter) {
        Object[] objArr = new Object[3];
        objArr[0] = context;
        objArr[1] = receiver;
        objArr[2] = filter;
        ChangeQuickRedirect changeQuickRedirect = SafeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ffaf548f021f2f81193f8140ff701d9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ffaf548f021f2f81193f8140ff701d9e");
            return;
        }
        // A null context or receiver makes this a no-op, while filter is passed through as given;
        // exceptions from registerReceiver are dropped, so the caller gets no sign that
        // registration failed.
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    public static JsonObject mergeJson(JsonObject jsonObject1, JsonObject jsonObject2) {
        Object[] objArr = new Object[2];
        objArr[0] = jsonObject1;
        objArr[1] = jsonObject2;
        ChangeQuickRedirect changeQuickRedirect = SafeUtils.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d48709772106decbbe8ac3c61ff20d34", 4611686018427387904L)) {
            return (JsonObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d48709772106decbbe8ac3c61ff20d34");
        }

        // If either argument is null, the result is null rather than the other object.
        if (jsonObject1 == null || jsonObject2 == null) {
            return null;
        }

        // Keys go into a fresh object, and jsonObject2 is copied second, so on a duplicate key its
        // value wins: {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}.
        JsonObject result = new JsonObject();
        try {
            for (String key : jsonObject1.keySet()) {
                result.add(key, jsonObject1.get(key));
            }

            for (String key : jsonObject2.keySet()) {
                result.add(key, jsonObject2.get(key));
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static void closeQuietly(Closeable closeable) {
        Object[] objArr = new Object[1];
        objArr[0] = closeable;
        ChangeQuickRedirect changeQuickRedirect = SafeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3e413cddc1da1b840eb4814b148bcc3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3e413cddc1da1b840eb4814b148bcc3d");
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {

            }
        }
    }
}
