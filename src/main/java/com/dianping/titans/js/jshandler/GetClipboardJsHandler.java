/*
 * Answers a JavaScript bridge request by reading the system clipboard's text and returning it as
 * {"data": text}. exec starts getClipBoardText, which picks a path by platform level. Below
 * Android Q, or with no activity, the text is read at once and handed to the callback. On Q and
 * above, the read is posted to the activity's decor view and delivered later. Both paths read
 * through getTextFromClip, which turns every missing-clip case into an empty string, and a
 * lifecycle listener tied to the host activity cancels a pending read when that activity is
 * destroyed.
 */
package com.dianping.titans.js.jshandler;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Each method first asks PatchProxy whether a replacement is registered for it; if so, the call
 * goes to accessDispatch and the body after the check does not run.
 */
public class GetClipboardJsHandler extends BaseJsHandler {

    /**
     * Read by every PatchProxy check in this class; each anonymous class below declares its own
     * field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "541bfc879ffd34c69fb24933d75f0e8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "541bfc879ffd34c69fb24933d75f0e8d");
        } else {
            // The text may arrive after exec has returned, so the reply to the page is sent from
            // onTextReceived rather than here.
            getClipBoardText(jsHost().getActivity(), new ClipboardTextCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextReceived(String clipboard) {
                    Object[] objArr = {clipboard};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "645e28050d3d77773cf5366e6127aa32", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "645e28050d3d77773cf5366e6127aa32");
                        return;
                    }
                    JSONObject data = new JSONObject();
                    try {
                        // The text goes under the key data, so a clipboard holding hello yields
                        // {"data":"hello"} and an empty clipboard yields {"data":""}.
                        data.put("data", clipboard);
                        jsCallback(data);
                    } catch (Exception e) {
                        // Any exception from building the object or from jsCallback becomes an
                        // error reply instead of escaping to the caller.
                        jsCallbackError(3200, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Delivers the clipboard text to callback, either before returning or later on the main
     * thread, depending on the path taken; a null activity always yields "".
     */
    public void getClipBoardText(@Nullable final Activity activity, final ClipboardTextCallback callback) {
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c86e830e39ef67562d3458a21e9ec107", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c86e830e39ef67562d3458a21e9ec107");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity != null) {
            getTextFroClipFromAndroidQ(activity, callback);
        } else {
            // For example, on Android P with an activity, the text is read and delivered before
            // this method returns; with a null activity, the callback gets "" without touching the
            // clipboard.
            callback.onTextReceived(activity != null ? getTextFromClip(activity.getApplicationContext()) : "");
        }
    }

    private void getTextFroClipFromAndroidQ(@NonNull final Activity activity, final ClipboardTextCallback callback) {
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c7fb226f92535a8215dbe23ed9634952", 4611686018427387904L)) {
            // Registering the lifecycle listener needs the Application; if the application context
            // is some other type, nothing is posted and the method returns.
            if (activity.getApplicationContext() instanceof Application) {
                // Runs on the main thread when the decor view's queue reaches it; an empty or
                // missing clip is passed on as "".
                Runnable getClipTextRunnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "111fffa61aea0b04b72e12872212a02b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "111fffa61aea0b04b72e12872212a02b");
                            return;
                        }
                        CharSequence clipboardSequence = getTextFromClip(activity.getApplicationContext());
                        if (TextUtils.isEmpty(clipboardSequence)) {
                            callback.onTextReceived("");
                        } else {
                            callback.onTextReceived(clipboardSequence.toString());
                        }
                    }
                };
                // Kept under its own name because the lifecycle methods' parameter, also called
                // activity, hides the outer one.
                final Activity hostActivity = activity;
                ((Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        Object[] objArr = {activity};
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d6fdcf17f659d7dd97cb64f8342d586b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d6fdcf17f659d7dd97cb64f8342d586b");
                            return;
                        }
                        // Destroy events from other activities are ignored, and the listener stays
                        // registered until the host itself is destroyed.
                        if (activity != hostActivity) {
                            return;
                        }
                        // Drops the read if it has not run yet, so it never touches a destroyed
                        // activity, then unregisters so the Application no longer holds this
                        // listener and the activity it captures.
                        activity.getWindow().getDecorView().removeCallbacks(getClipTextRunnable);
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }

                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                        Object[] objArr = {activity, savedInstanceState};
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "236a192911d1526c4d7c269f0ce4d0ac", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "236a192911d1526c4d7c269f0ce4d0ac");
                            return;
                        }
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {
                    }
                });
                // The post returns at once, and the callback fires later when the runnable runs.
                activity.getWindow().getDecorView().post(getClipTextRunnable);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c7fb226f92535a8215dbe23ed9634952");
    }

    /**
     * Returns "" rather than null in every missing case, so callers can pass the result straight
     * on.
     */
    private String getTextFromClip(Context context) {
        ClipData clipData;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "db97bf668d0e0dd5c635dc06382cb823", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "db97bf668d0e0dd5c635dc06382cb823");
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        // The checks run left to right and stop at the first failure: no clipboard service, no
        // primary clip, a null clip or a clip with zero items all give "".
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip() || (clipData = clipboardManager.getPrimaryClip()) == null || clipData.getItemCount() < 1) {
            return "";
        }
        // Only the first item is read; further items in a multi-item clip are ignored.
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return "";
        }
        // getText is null for an item that carries only a URI or an intent, and the empty check
        // turns that into "".
        CharSequence clipboardSequence = item.getText();
        if (TextUtils.isEmpty(clipboardSequence)) {
            return "";
        }
        return clipboardSequence.toString();
    }

    /**
     * Receives the clipboard text; the callers here always pass a non-null string, "" when there
     * is nothing to read.
     */
    public interface ClipboardTextCallback {
        void onTextReceived(String str);
    }
}
