/*
 * Exposes two bridge methods that together pass a JSON result from one page back to the page that
 * opened it. openSchemeForResult runs on the opening side: it turns args into a VIEW intent,
 * registers a result listener on the PicassoVCHost and starts the activity with request code 101.
 * setResult runs on the opened page: it stores its args as a JSON string in the ResultData extra
 * and marks the activity result RESULT_OK. The listener parses that extra back into a JSONObject
 * and hands it to the opener's callback.
 */
package com.dianping.picassobox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@PCSBModule(stringify = true)
@Keep
public class VCIntentModule {
    /**
     * Checked by the PatchProxy.isSupport call at the top of each method; a positive check hands
     * the call to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Request code of the page that openSchemeForResult opens. */
    private static final int REQ_OPENSCHEME_FOR_RESULT = 101;

    public VCIntentModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f458abef4224e6fa5c415fe9ab172eb6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f458abef4224e6fa5c415fe9ab172eb6", new Class[0], Void.TYPE);
        }
    }

    @PCSBMethod(name = "openSchemeForResult")
    @Keep
    public void openSchemeForResult(PicassoViewController vc, JSONObject args, final ErrorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{vc, args, callback}, this, changeQuickRedirect, false, "4ddcb0ff163098d89daf3eb1c9581513", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vc, args, callback}, this, changeQuickRedirect, false, "4ddcb0ff163098d89daf3eb1c9581513", new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE);
        } else if (!(vc instanceof PicassoVCHost)) {
            callback.onError(new JSONBuilder().put("errMsg", "Only support in PicassoVCHost").toJSONObject());
        } else {
            // optString and optBoolean don't throw on missing keys: a missing info skips the extra
            // below, and a missing external counts as false.
            String scheme = args.optString("scheme");
            String data = args.optString("info");
            boolean isExternal = args.optBoolean("external");
            try {
                Intent i = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(scheme);
                i.setData(uri);
                if (!TextUtils.isEmpty(data)) {
                    i.putExtra("IntentData", data);
                }
                // Internal by default: limiting the intent to this app's package lets only this
                // app's activities handle the scheme, while external set to true lets other apps
                // answer.
                if (!isExternal) {
                    i.setPackage(vc.getContext().getPackageName());
                }
                ((PicassoVCHost) vc).setOnActivityResultListener(new PicassoVCHost.OnActivityResultListener() {
                    public ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data2) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data2}, this, patchRedirect, false, "225e0dd0243a285b4c00980e6dba8c8c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data2}, this, patchRedirect, false, "225e0dd0243a285b4c00980e6dba8c8c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
                        } else if (requestCode == REQ_OPENSCHEME_FOR_RESULT && data2 != null) {
                            // If ResultData is missing or not valid JSON, success is still
                            // reported, with an empty object.
                            String result = data2.getStringExtra("ResultData");
                            try {
                                callback.onSuccess(result == null ? new JSONObject() : new JSONObject(result));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onSuccess(new JSONObject());
                            }
                        } else if (requestCode == REQ_OPENSCHEME_FOR_RESULT) {
                            callback.onError(new JSONBuilder().put("errMsg", "cancelled").toJSONObject());
                        }
                    }
                });
                ((Activity) vc.getContext()).startActivityForResult(i, REQ_OPENSCHEME_FOR_RESULT);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(null);
            }
        }
    }

    @Keep
    @PCSBMethod(name = "setResult")
    public void setResult(PicassoViewController vc, JSONObject args, ErrorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{vc, args, callback}, this, changeQuickRedirect, false, "5abc170975cd3232ea305df5104f89b7", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vc, args, callback}, this, changeQuickRedirect, false, "5abc170975cd3232ea305df5104f89b7", new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE);
        } else if (!(vc.getContext() instanceof Activity)) {
            callback.onError(new JSONBuilder().put("errMsg", "Only support in Activity").toJSONObject());
        } else {
            Intent i = new Intent();
            if (args != null) {
                // Stored as a string because the opener reads it with getStringExtra and parses it
                // again.
                i.putExtra("ResultData", args.toString());
            }
            ((Activity) vc.getContext()).setResult(Activity.RESULT_OK, i);
            callback.onSuccess(null);
        }
    }
}
