/*
 * Handles callbacks from the vivo push SDK through OpenClientPushMessageReceiver. A notification
 * click opens the URI carried in the message inside this app, and a new registration id is
 * forwarded to PushTokenManager. reportRegId and getLocalRegId are static, so the id check and
 * token update can run without a receiver instance. reportRegId compares the incoming id with the
 * value stored under vivoPushId in PushPreferences and updates the token only when they differ.
 * Each method and the static initializer first lets PatchProxy redirect the call and, when it
 * does, skips its own body.
 */
package com.dianping.base.push.pushservice.vivo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.base.push.pushservice.PushPreferences;
import com.dianping.base.push.pushservice.PushTokenManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.vivo.push.e.c_2;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VIVOReceiverImpl extends OpenClientPushMessageReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so it is assigned exactly once in the static block. It is null when the patch
     * redirect is taken there, because the class-name lookup is then skipped.
     */
    public static final String TAG;

    static {
        String tag = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e17d53f583d08c60ea8a19095b3e0f5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e17d53f583d08c60ea8a19095b3e0f5a", new Class[0], Void.TYPE);
        } else {
            tag = VIVOReceiverImpl.class.getSimpleName();
        }
        // Assigning from a local on both paths lets the final field be set exactly once.
        TAG = tag;
    }

    public VIVOReceiverImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e8f4ad7c69be30802d04c8ae51aad28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e8f4ad7c69be30802d04c8ae51aad28", new Class[0], Void.TYPE);
        }
    }

    private void logContent(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "7dd0bcf8c8233f7ac6d0738cce9ee9a3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "7dd0bcf8c8233f7ac6d0738cce9ee9a3", new Class[]{String.class}, Void.TYPE);
            return;
        }
        Log.d(TAG, "updateContent");
        // Prefixes the text with the current time as hours-minutes-seconds, so text "x" at
        // 14:05:09 is logged as "updateContent : 14-05-09: x".
        Log.i(TAG, "updateContent : " + ((new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(new Date()) + ": ") + str));
    }

    @Override
    public void a_(Context context, c_2 message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, "a2ba72aa2eefe8bd5ec3a932c859ec9e", 4611686018427387904L, new Class[]{Context.class, c_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, "a2ba72aa2eefe8bd5ec3a932c859ec9e", new Class[]{Context.class, c_2.class}, Void.TYPE);
            return;
        }
        // The custom content is treated as a URI; an empty value is ignored and an unhandled one
        // is logged.
        String customContent = message.o();
        String str = "通知点击 msgId " + message.f() + " ;customContent=" + customContent;
        Log.d(TAG, str);
        if (TextUtils.isEmpty(customContent)) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // Limiting the intent to this app's package means only this app's activities can handle
        // the URI. If none matches, startActivity throws ActivityNotFoundException, which is
        // caught below.
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse(customContent));
        // A receiver context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for customContent", e);
        }
    }

    @Override
    public void a(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, this, changeQuickRedirect, false, "00582e56007441c89548be5a329d9f24", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, this, changeQuickRedirect, false, "00582e56007441c89548be5a329d9f24", new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // All registration work lives in the static reportRegId. The else here does the job of
            // the early return used in the other methods.
            reportRegId(context, str);
        }
    }

    public static void reportRegId(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, true, "498e99fafaea278a106eb2c1db4c64d4", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, true, "498e99fafaea278a106eb2c1db4c64d4", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        Log.i(TAG, "REGISTER SUCCESS");
        // An empty or null id ends the call before any comparison or token update.
        if (TextUtils.isEmpty(str)) {
            Log.i(TAG, "regId is null, return");
            return;
        }
        Log.i(TAG, "regId is " + str);
        // The stored id defaults to the empty string, so a non-empty id never matches a missing
        // value. For example, stored "abc" with incoming "abc" returns here, while incoming "xyz"
        // calls updateToken(9, "xyz"). This method does not itself write vivoPushId.
        if (getLocalRegId(context).equals(str)) {
            Log.i(TAG, "regId == local regId");
            return;
        }
        // A failure in updateToken is caught and logged, so it does not escape the SDK callback.
        try {
            PushTokenManager.getInstance(context).updateToken(9, str);
        } catch (Exception e) {
            Log.e(TAG, e.getStackTrace().toString());
        }
    }

    public static String getLocalRegId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3196834b96b40ba11bac4410a742b732", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3196834b96b40ba11bac4410a742b732", new Class[]{Context.class}, String.class);
        }
        try {
            // Returns the empty string when nothing is stored under vivoPushId, and null if the
            // preference read throws.
            return PushPreferences.getInstance(context).getString("vivoPushId", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
