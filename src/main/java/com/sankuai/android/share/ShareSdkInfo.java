/*
 * Callback for SDKInfoManager that holds a weak reference to the activity it was created with.
 * When a result arrives, it finishes that activity if it is a ShareActivity that is not already
 * finishing. The disabled flag, fixed at construction, forces isEnabled to return false and makes
 * getExtraInfo fall back to the parent's value. When not disabled, getExtraInfo reports a JSON
 * object with standard set to false, and isEnabled defers to the parent.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.sdkmanager.SDKInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSdkInfo extends SDKInfoManager.Callback {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Stays null when the context is not an Activity, which onResult checks before use.
     */
    private WeakReference<Activity> activityRef;
    private boolean disabled;

    public ShareSdkInfo(final Context context, final boolean disabled) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(disabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d3f8ab92786353cb36a04f1ef2764746", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(disabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d3f8ab92786353cb36a04f1ef2764746");
            return;
        }
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
        }
        this.disabled = disabled;
    }

    @Override
    public void onResult(String resultMsg) {
        if (PatchProxy.isSupport(new Object[]{resultMsg}, this, quickRedirect, false, "e8738843bbf1bcc14faefa8baabdea58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resultMsg}, this, quickRedirect, false, "e8738843bbf1bcc14faefa8baabdea58");
            return;
        }
        // resultMsg is not read; any result finishes a live ShareActivity, and a collected or
        // different activity is left alone.
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity instanceof ShareActivity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "df39a4fe3caf1db3130bc0500ab8d314", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "df39a4fe3caf1db3130bc0500ab8d314");
        }
        // Disabled wins over whatever the parent would report.
        if (this.disabled) {
            return false;
        }
        return super.isEnabled();
    }

    @Override
    public String getExtraInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fc9bd31b66b7ba5ae07ef2296ff5a612", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fc9bd31b66b7ba5ae07ef2296ff5a612");
        }
        if (!this.disabled) {
            JSONObject extraInfo = new JSONObject();
            try {
                // With a fixed key and a boolean value this put does not throw, so the returned
                // string is always {"standard":false}.
                extraInfo.put("standard", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return extraInfo.toString();
        } else {
            return super.getExtraInfo();
        }
    }
}
