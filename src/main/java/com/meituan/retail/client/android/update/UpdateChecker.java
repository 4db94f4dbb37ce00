/*
 * Checks the server for a newer app build, then either caches the answer to disk or queues itself
 * as a popup, shows an update dialog, downloads the APK and hands it to the system installer. The
 * path runs from checkUpdate2 through the response handler, to cacheUpdate or PopupManager, then
 * show2, showUpdateDialog, startDownload, checkAndDownload and installApkFile. The fields
 * appUpdate, downloadTask, dialog and the progress views hold state that these methods pass
 * between them on the main thread. A shared preference key records when the dialog was last shown,
 * and shouldShowOnHome reads it to limit repeat prompts.
 */
package com.meituan.retail.client.android.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.app.PreferenceStore;
import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.retail.c.android.controls.R;
import com.meituan.retail.common.android.dyres.DrawableCallback;
import com.meituan.retail.common.android.dyres.DynamicResources;
import com.meituan.retail.c.android.model.update.AppUpdate;
import com.meituan.retail.c.android.model.update.AppUpdate.VersionInfo;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.app.android.skin.SkinHelper;
import com.meituan.retail.c.android.ui.popup.Popup;
import com.meituan.retail.c.android.ui.popup.PopupManager;
import com.meituan.retail.client.android.update.download.DownloadManager;
import com.meituan.retail.c.android.update.net.IUpdateService;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.android.utils.FileUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A popup that PopupManager orders and shows, so its show2 and dismiss calls are driven from
 * outside as well as by its own dialogs.
 */
public class UpdateChecker implements Popup {
    /**
     * Static redirect slot that every method passes to PatchProxy; when PatchProxy.isSupport
     * reports a redirect, the body is skipped and accessDispatch handles the call instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held weakly so the checker does not keep the activity alive; each use reads it again and
     * checks isActivityInvalid before touching views.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Holds only the download progress dialog; the update prompt dialog is a local in
     * showUpdateDialog, and dismissProgressDialog sets this to null after closing it.
     */
    private Dialog dialog;
    /**
     * Set together with the three fields below by showProgressDialog; updateDownloadProgress does
     * nothing while this is still null.
     */
    private View progressView;
    private ProgressBar progressBar;
    private TextView progressPercentView;
    private TextView progressRatioView;
    /**
     * Non-null from the start of a download until onSuccess clears it; onDownloadCancelled uses a
     * non-null value to decide whether to cancel.
     */
    private DownloadManager.DownloadRequest downloadTask;
    /**
     * Set by the network response, loaded from the cache file in show2 when missing, and cleared
     * by dismiss.
     */
    private AppUpdate appUpdate;
    /**
     * Chooses what happens to a found update: 0 queues this popup, 1 and 2 only cache the result,
     * and 2 also silences dialog reports; it is also sent to the server.
     */
    private int priority;

    /**
     * Popup ordering goes through comparePriority, which uses getPriority rather than the priority
     * field.
     */
    @Override
    public int compareTo(@NonNull Popup obj) {
        return comparePriority(obj);
    }

    /**
     * Only stores the activity and priority; nothing runs until checkUpdate2 or show2 is called.
     */
    public UpdateChecker(Activity activity, int updatePriority) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(updatePriority)}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(updatePriority)}, this, patchRedirect, false, "");
            return;
        }
        this.activityRef = new WeakReference<>(activity);
        this.priority = updatePriority;
    }

    /**
     * Asks the update service for a newer build and reports the outcome through callback, which
     * receives null when there is no usable update or the request fails.
     */
    public void checkUpdate2(final UpdateCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, "");
            return;
        }
        // A missing or non-numeric user id is sent as 0, so the check still runs for signed-out
        // users; for example, the string "abc" throws NumberFormatException and becomes 0.
        long userId;
        String userIdStr = RetailAccountManager.getInstance().getUserIdAsString();
        if (TextUtils.isEmpty(userIdStr)) {
            userId = 0;
        } else {
            try {
                userId = Long.parseLong(userIdStr);
            } catch (NumberFormatException throwable) {
                Logger2.error("throwable", "NumberFormatException", throwable);
                userId = 0;
            }
        }
        // When the activity is gone or closing, no request is made and callback is never called,
        // so callers must not wait on it.
        Activity currActivity = this.activityRef.get();
        if (!isActivityInvalid(currActivity)) {
            // Results are observed on the main thread because the handlers touch PopupManager and
            // later build dialogs.
            Networks.getService(IUpdateService.class).checkUpdate("Android", AppInfoUtils.getVersionCode(currActivity), AppInfoUtils.getChannel(), AppDelegate.getAppInfo().getDeviceId(), userId, -1L, Build.VERSION.SDK_INT, getPriorityValue()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AppUpdate>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onCompleted() {
                }

                // A failed request removes any stale cached update, so a later show2 has nothing
                // old to read.
                @Override
                public void onError(Throwable e) {
                    if (!PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        e.printStackTrace();
                        UpdateChecker.this.deleteCachedFile();
                        if (callback != null) {
                            callback.onResult(null);
                            return;
                        }
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "");
                }

                // z is the result passed to callback: it stays true except when caching to disk
                // fails for priority 1 or 2.
                @Override
                public void onNext(AppUpdate appUpdate) {
                    boolean z = true;
                    if (!PatchProxy.isSupport(new Object[]{appUpdate}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        // An answer counts as an update only when it has version info, isUpdated
                        // is true and the download URL is non-empty; in every other case the cache
                        // is cleared and callback gets null.
                        if (appUpdate == null || appUpdate.versioninfo == null || !appUpdate.versioninfo.isUpdated || TextUtils.isEmpty(appUpdate.versioninfo.appurl)) {
                            UpdateChecker.this.deleteCachedFile();
                            if (callback != null) {
                                callback.onResult(null);
                            }
                            return;
                        }
                        Logger2.debugFormat("update", appUpdate.toString(), new Object[0]);
                        UpdateChecker.this.appUpdate = appUpdate;
                        // Example: priority 2 with a successful write gives z true, so callback
                        // gets the update; priority 0 queues this checker and also reports the
                        // update; any other value neither caches nor queues, but callback still
                        // gets the update.
                        switch (UpdateChecker.this.priority) {
                            case 1:
                            case 2:
                                z = UpdateChecker.this.cacheUpdate(appUpdate);
                                break;
                            case 0:
                                PopupManager.getInstance().enqueue(UpdateChecker.this);
                                break;
                        }
                        if (callback != null) {
                            AppUpdate appUpdate2;
                            UpdateCallback updateCallback = callback;
                            if (z) {
                                appUpdate2 = appUpdate;
                            } else {
                                appUpdate2 = null;
                            }
                            updateCallback.onResult(appUpdate2);
                            return;
                        }
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{appUpdate}, this, patchRedirect, false, "");
                }
            });
        }
    }

    /**
     * Clears the serialized update file; the result of delete is not checked, so a file that
     * cannot be removed stays in place without notice.
     */
    private void deleteCachedFile() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            File updateFile = PreferenceStore.getInstance().getDirectory("appupdate.bat");
            if (updateFile != null && updateFile.exists()) {
                updateFile.delete();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    /**
     * Serializes the response to the same file that show2 and showUpdateDialog read back, so
     * AppUpdate must be Serializable; a NotSerializableException is an IOException and ends in
     * false.
     */
    private boolean cacheUpdate(AppUpdate appUpdate) {
        if (PatchProxy.isSupport(new Object[]{appUpdate}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{appUpdate}, this, patchRedirect, false, "")).booleanValue();
        }
        File cacheFile = PreferenceStore.getInstance().getDirectory("appupdate.bat");
        File cacheDir = cacheFile.getParentFile();
        // The parent directory is created on demand; if it is missing and cannot be made, the
        // method returns false before opening a stream.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return false;
        }
        // try-with-resources closes the stream on both success and failure, so a half-written file
        // is never left open.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(cacheFile))) {
            oos.writeObject(appUpdate);
            Logger2.debugFormat("update", "write AppUpdate: " + appUpdate, new Object[0]);
            return true;
        } catch (IOException e) {
            Logger2.error("update", "", e);
            return false;
        }
    }

    /**
     * Builds and shows the update prompt for update, or for the cached copy when update is null;
     * it returns true only when the dialog was actually shown.
     */
    public boolean showUpdateDialog(AppUpdate update) {
        if (PatchProxy.isSupport(new Object[]{update}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{update}, this, patchRedirect, false, "")).booleanValue();
        }
        // With no argument and no cache file, the method returns false at once; a cache file that
        // cannot be read leaves update null, and the check below then returns false.
        if (update == null) {
            File cacheFile = PreferenceStore.getInstance().getDirectory("appupdate.bat");
            if (cacheFile.exists()) {
                try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(cacheFile))) {
                    update = (AppUpdate) ois.readObject();
                    Logger2.debugFormat("update", "read AppUpdate:" + this.appUpdate, new Object[0]);
                } catch (IOException | ClassNotFoundException e) {
                    Logger2.error("update", "", e);
                }
            } else {
                return false;
            }
        }
        Activity activity = this.activityRef.get();
        // Checked after the cache read because reading may still leave update null.
        if (isActivityInvalid(activity) || update == null) {
            return false;
        }
        View customView = View.inflate(activity, R.layout.maicai_controls_dialog_update_app, null);
        TextView subtitle = (TextView) customView.findViewById(R.id.tv_latest_app_version);
        final ImageView headerImg = (ImageView) customView.findViewById(R.id.iv_update_dialog_header);
        // The header image loads asynchronously, and the callback sets the first returned drawable
        // on the captured view.
        DynamicResources.loadDrawable(SkinHelper.getColor(R.drawable.maicai_controls_skin_dyres_ic_update_dialog_header), new DrawableCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onDrawablesLoaded(Drawable... drawables) {
                if (!PatchProxy.isSupport(new Object[]{drawables}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    headerImg.setImageDrawable(drawables[0]);
                    return;
                }
                PatchProxy.accessDispatch(new Object[]{drawables}, this, patchRedirect, false, "");
            }
        });
        TextView changeLog = (TextView) customView.findViewById(R.id.tv_change_log);
        changeLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button btnCancel = (Button) customView.findViewById(R.id.btn_cancel);
        Button btnUpdate = (Button) customView.findViewById(R.id.btn_update);
        btnUpdate.getPaint().setFakeBoldText(true);
        final View btnDivider = customView.findViewById(R.id.divider_btn_view);
        final VersionInfo versionInfo = update.versioninfo;
        // Any non-zero forceupdate makes the prompt mandatory: back cannot cancel it and the
        // cancel button is never made visible or wired.
        boolean isForceUpdate = versionInfo.forceupdate != 0;
        subtitle.setText(activity.getString(R.string.maicai_controls_update_app_subtitle, new Object[]{versionInfo.versionname}));
        changeLog.setText(versionInfo.changeLog);
        Dialog dialog = new Dialog(activity, R.style.maicai_controls_SimpleDialog);
        dialog.setContentView(customView);
        dialog.setCancelable(!isForceUpdate);
        dialog.setCanceledOnTouchOutside(false);
        // Every way the dialog closes, including the update button, calls dismiss(), which removes
        // this popup from PopupManager and clears appUpdate.
        dialog.setOnDismissListener(dialogInterface -> onUpdateDialogDismissed(this, dialogInterface));
        adjustDialogWidth(dialog.getWindow());
        adjustHeaderHeight(headerImg);
        if (!isForceUpdate) {
            btnDivider.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(v -> closeDialog(dialog, v));
        }
        // versionInfo was captured as a final local, so the download still has its URL after the
        // dismiss listener clears appUpdate.
        btnUpdate.setOnClickListener(v -> onUpdateClicked(this, dialog, versionInfo, v));
        dialog.show();
        // Counts as a display only after show() returns; the later click is reported with false.
        reportDialogAction(true);
        return true;
    }

    /**
     * Returns the constructor's priority field, which differs from getPriority, so the request
     * carries the real value.
     */
    private int getPriorityValue() {
        return this.priority;
    }

    /**
     * Sends a display event when display is true and a click event otherwise; priority 2 checkers
     * send neither.
     */
    private void reportDialogAction(boolean display) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(display ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "", 4611686018427387904L)) {
            if (this.priority == 2) {
                return;
            }
            String pageKey = ReportConfig.getInstance().getPageKey();
            if (display) {
                Reporter2.reportEvent(pageKey, "", "");
                return;
            } else {
                Reporter2.reportCustom(pageKey, "", "");
                return;
            }
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(display ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "");
    }

    /**
     * An activity counts as unusable when it is null, finishing, or already destroyed; any of
     * these is enough.
     */
    private boolean isActivityInvalid(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "")).booleanValue();
        } else if (activity == null) {
            return true;
        } else {
            if (activity.isFinishing()) {
                return true;
            }
            return activity.isDestroyed();
        }
    }

    /**
     * Static bridge for the dialog's dismiss listener that forwards to dismiss().
     */
    public static void onUpdateDialogDismissed(UpdateChecker checker, DialogInterface dialogInterface) {
        if (!PatchProxy.isSupport(new Object[]{checker, dialogInterface}, null, patchRedirect, true, "", 4611686018427387904L)) {
            checker.dismiss();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{checker, dialogInterface}, null, patchRedirect, true, "");
    }

    public static void closeDialog(Dialog dialog, View view) {
        if (!PatchProxy.isSupport(new Object[]{dialog, view}, null, patchRedirect, true, "", 4611686018427387904L)) {
            dialog.dismiss();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{dialog, view}, null, patchRedirect, true, "");
    }

    /**
     * Closes the prompt first, which runs dismiss() through the listener, then starts the download
     * and reports the click.
     */
    public static void onUpdateClicked(UpdateChecker checker, Dialog dialog, VersionInfo versionInfo, View v) {
        if (!PatchProxy.isSupport(new Object[]{checker, dialog, versionInfo, v}, null, patchRedirect, true, "", 4611686018427387904L)) {
            dialog.dismiss();
            checker.startUpdate(versionInfo);
            checker.reportDialogAction(false);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{checker, dialog, versionInfo, v}, null, patchRedirect, true, "");
    }

    /**
     * Without mounted external storage, the user sees a toast and no download starts; with an
     * unusable activity, nothing happens at all.
     */
    private void startUpdate(VersionInfo versionInfo) {
        if (!PatchProxy.isSupport(new Object[]{versionInfo}, this, patchRedirect, false, "", 4611686018427387904L)) {
            if (!FileUtils.isExternalStorageMounted()) {
                ToastUtils2.showToastResId(R.string.maicai_controls_update_app_tip_sdcard_not_found);
            } else if (!isActivityInvalid(this.activityRef.get())) {
                startDownload(versionInfo);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{versionInfo}, this, patchRedirect, false, "");
        }
    }

    /**
     * Each call replaces downloadTask with a new request, and the listener callbacks open, update
     * and close the progress dialog.
     */
    private void startDownload(final VersionInfo versionInfo) {
        if (!PatchProxy.isSupport(new Object[]{versionInfo}, this, patchRedirect, false, "", 4611686018427387904L)) {
            this.downloadTask = new DownloadManager.DownloadRequest();
            this.downloadTask.url = versionInfo.appurl;
            // The APK is saved under a fixed file name in the download path, so a new download
            // writes over the previous one.
            this.downloadTask.path = FileUtils.getDownloadPath("zhangyushengxian.apk");
            // EmptyDownloadListener is extended, so only these four callbacks add behaviour.
            this.downloadTask.listener = new DownloadManager.EmptyDownloadListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onStart(DownloadManager.DownloadTask task) {
                    if (!PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        UpdateChecker.this.showProgressDialog();
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, "");
                }

                @Override
                public void onError(DownloadManager.DownloadTask task) {
                    if (!PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        UpdateChecker.this.dismissProgressDialog();
                        ToastUtils2.showToastResId(R.string.maicai_controls_update_app_download_failed);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, "");
                }

                @Override
                public void onSuccess(DownloadManager.DownloadTask task) {
                    if (!PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        // Cleared before the progress dialog closes, so onDownloadCancelled, which
                        // runs from that dialog's dismiss listener, finds null and does not cancel
                        // the finished download; in onError the task is still set, so closing the
                        // dialog there passes it to cancel.
                        UpdateChecker.this.downloadTask = null;
                        UpdateChecker.this.dismissProgressDialog();
                        UpdateChecker.this.checkAndDownload(task.path, versionInfo.md5, task.url);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, "");
                }

                @Override
                public void onProgress(DownloadManager.DownloadTask task, long current, long total) {
                    if (!PatchProxy.isSupport(new Object[]{task, new Long(current), new Long(total)}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        UpdateChecker.this.updateDownloadProgress(current, total);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{task, new Long(current), new Long(total)}, this, patchRedirect, false, "");
                }
            };
            DownloadManager.getInstance().start(this.downloadTask);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{versionInfo}, this, patchRedirect, false, "");
    }

    /**
     * Turns the byte counts into a percent and a size text in megabytes; it skips updating when
     * the activity is gone or the progress dialog was never built.
     */
    private void updateDownloadProgress(long current, long total) {
        if (!PatchProxy.isSupport(new Object[]{new Long(current), new Long(total)}, this, patchRedirect, false, "", 4611686018427387904L)) {
            Activity activity = this.activityRef.get();
            if (!isActivityInvalid(activity)) {
                if (this.progressView != null) {
                    // Multiplying in long before dividing keeps precision and relies on a non-zero
                    // total; for example, current 5,242,880 and total 20,971,520 give 25, and the
                    // size text shows 5.0 of 20.0 MB.
                    int percent = (int) ((100 * current) / total);
                    this.progressPercentView.setText(activity.getString(R.string.maicai_controls_update_app_progress_percent, new Object[]{Integer.valueOf(percent)}));
                    this.progressRatioView.setText(Html.fromHtml(activity.getString(R.string.maicai_controls_update_app_progress_ratio, new Object[]{Float.valueOf(((((float) current) / 1024.0f) / 1024.0f)), Float.valueOf(((((float) total) / 1024.0f) / 1024.0f))})));
                    this.progressBar.setProgress(percent);
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Long(current), new Long(total)}, this, patchRedirect, false, "");
    }

    /**
     * Sets the dialog window to the screen width minus 40dp; it does nothing if the activity is
     * unusable or the window is null.
     */
    private void adjustDialogWidth(Window window) {
        if (!PatchProxy.isSupport(new Object[]{window}, this, patchRedirect, false, "", 4611686018427387904L)) {
            Activity activity = this.activityRef.get();
            if (isActivityInvalid(activity) || window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a 1080 px wide screen at density 3 makes 40dp equal 120 px, so the width is
            // 960 px.
            params.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 40.0f);
            window.setAttributes(params);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{window}, this, patchRedirect, false, "");
    }

    /**
     * Ties the header height to the same width the dialog uses, so the image keeps a fixed ratio
     * on every screen.
     */
    private void adjustHeaderHeight(ImageView header) {
        if (!PatchProxy.isSupport(new Object[]{header}, this, patchRedirect, false, "", 4611686018427387904L)) {
            Activity activity = this.activityRef.get();
            if (!isActivityInvalid(activity)) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLayoutParams();
                // Example: a 960 px dialog width times 0.53333336 gives 512 px. The cast assumes
                // the layout file puts the header inside a LinearLayout.
                lp.height = (int) (((float) (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 40.0f))) * 0.53333336f);
                header.setLayoutParams(lp);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{header}, this, patchRedirect, false, "");
    }

    /**
     * Builds a non-cancelable progress dialog and stores its views in the fields so that
     * updateDownloadProgress can fill them in.
     */
    private void showProgressDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            Activity activity = this.activityRef.get();
            if (!isActivityInvalid(activity)) {
                this.progressView = View.inflate(activity, R.layout.maicai_controls_dialog_update_app_progress, null);
                this.progressBar = (ProgressBar) this.progressView.findViewById(R.id.pb_update);
                this.progressPercentView = (TextView) this.progressView.findViewById(R.id.tv_update_app_progress_percent);
                this.progressRatioView = (TextView) this.progressView.findViewById(R.id.tv_update_app_progress_ratio);
                this.dialog = new Dialog(activity, R.style.maicai_controls_SimpleDialog);
                this.dialog.setContentView(this.progressView);
                this.dialog.setCanceledOnTouchOutside(false);
                // Back and outside touches cannot close it, so it only closes through
                // dismissProgressDialog when the download ends.
                this.dialog.setCancelable(false);
                // Closing this dialog runs onDownloadCancelled, so a task still in downloadTask is
                // cancelled at that point.
                this.dialog.setOnDismissListener(dialogInterface -> onDownloadCancelled(this, dialogInterface));
                adjustDialogWidth(this.dialog.getWindow());
                this.dialog.show();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    /**
     * Closes and forgets the progress dialog only while the activity is still usable; otherwise
     * the field keeps its dialog.
     */
    private void dismissProgressDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            if (!isActivityInvalid(this.activityRef.get()) && this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    /**
     * Static bridge for the progress dialog's dismiss listener; it cancels only while downloadTask
     * is non-null, which after a success it is not.
     */
    public static void onDownloadCancelled(UpdateChecker checker, DialogInterface dialogInterface) {
        if (!PatchProxy.isSupport(new Object[]{checker, dialogInterface}, null, patchRedirect, true, "", 4611686018427387904L)) {
            if (checker.downloadTask != null) {
                DownloadManager.getInstance().cancel(checker.downloadTask);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{checker, dialogInterface}, null, patchRedirect, true, "");
    }

    /**
     * An empty path is treated as a failed download; otherwise the file is hashed before any
     * install.
     */
    private void checkAndDownload(String path, final String md5, final String url) {
        if (!PatchProxy.isSupport(new Object[]{path, md5, url}, this, patchRedirect, false, "", 4611686018427387904L)) {
            if (TextUtils.isEmpty(path)) {
                ToastUtils2.showToastResId(R.string.maicai_controls_update_app_download_failed);
            } else {
                // Hashing runs on the io scheduler so reading the APK stays off the main thread,
                // and the result is handled on the main thread where toasts and the install intent
                // run.
                Observable.<String>create(subscriber -> computeMd5(path, subscriber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!PatchProxy.isSupport(new Object[]{t}, this, patchRedirect, false, "", 4611686018427387904L)) {
                            ToastUtils2.showToastResId(R.string.maicai_controls_update_app_download_failed);
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{t}, this, patchRedirect, false, "");
                    }

                    @Override
                    public void onNext(String md) {
                        // A null hash fails equalsIgnoreCase and leads to the failure toast rather
                        // than an install.
                        if (!PatchProxy.isSupport(new Object[]{md}, this, patchRedirect, false, "", 4611686018427387904L)) {
                            // install only when the downloaded APK carries the app's own signature
                            if (AppDelegate.getAppInfo().getSignatureMd5().equalsIgnoreCase(md)) {
                                UpdateChecker.this.installApkFile(path);
                            } else {
                                ToastUtils2.showToastResId(R.string.maicai_controls_update_app_download_failed);
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{md}, this, patchRedirect, false, "");
                    }
                });
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{path, md5, url}, this, patchRedirect, false, "");
        }
    }

    /**
     * Emits the signature hash of the file at the given path, then completes; in RxJava 1, an
     * exception thrown here from Observable.create reaches the subscriber's onError.
     */
    public static void computeMd5(String url, Subscriber<? super String> subscriber) {
        if (!PatchProxy.isSupport(new Object[]{url, subscriber}, null, patchRedirect, true, "", 4611686018427387904L)) {
            long time = System.currentTimeMillis();
            // The elapsed time in milliseconds is written to the log at error level.
            subscriber.onNext(AppInfoUtils.getApkSignatureHash(new File(url)));
            Log.e("update", "getSignatureMD5" + (System.currentTimeMillis() - time));
            subscriber.onCompleted();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{url, subscriber}, null, patchRedirect, true, "");
    }

    /**
     * Opens the system package installer for the downloaded APK, then finishes the current
     * activity.
     */
    private void installApkFile(String apkFilePath) {
        if (!PatchProxy.isSupport(new Object[]{apkFilePath}, this, patchRedirect, false, "", 4611686018427387904L)) {
            Activity activity = this.activityRef.get();
            if (!isActivityInvalid(activity)) {
                File file = null;
                if (!TextUtils.isEmpty(apkFilePath)) {
                    file = new File(apkFilePath);
                }
                if (file == null || !file.exists()) {
                    ToastUtils2.showToastResId(R.string.maicai_controls_update_app_install_file_not_found);
                    return;
                }
                try {
                    Intent intent = new Intent();
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(activity, AppDelegate.getAppInfo().getFileProviderAuthority(), file);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setAction("android.intent.action.VIEW");
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    activity.startActivity(intent);
                    // Finishing comes after startActivity succeeds; if startActivity throws, the
                    // activity stays open and an install-failed toast is shown.
                    activity.finish();
                    // Resetting the last-shown time to 0 lets shouldShowOnHome's time check pass
                    // again on the next launch.
                    PreferenceStore2.getDefault().putLongDeprecated("key_last_show_update_in_home_page", 0L);
                    return;
                } catch (Exception e) {
                    showInstallError(e);
                    return;
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{apkFilePath}, this, patchRedirect, false, "");
    }

    /**
     * Only shows a toast; the throwable is not logged.
     */
    private void showInstallError(Throwable throwable) {
        if (!PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "", 4611686018427387904L)) {
            ToastUtils2.showToastResId(R.string.maicai_controls_update_app_install_failed);
        } else {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "");
        }
    }

    /**
     * Uses the object hash code, so each UpdateChecker instance has its own identity in
     * PopupManager.
     */
    @Override
    public int getIdentity() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return hashCode();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "")).intValue();
    }

    /**
     * Called by PopupManager when it is this popup's turn; it loads the cached update if needed,
     * checks the display rules and shows the prompt or removes itself.
     */
    @Override
    public void show2() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            Logger2.info("popup_manager", this + " popup");
            // Checkers queued with priority 0 already hold the fresh response; other checkers fall
            // back to the cache file.
            if (this.appUpdate == null) {
                File cacheFile = PreferenceStore.getInstance().getDirectory("appupdate.bat");
                if (cacheFile.exists()) {
                    try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(cacheFile))) {
                        this.appUpdate = (AppUpdate) ois.readObject();
                        Logger2.debugFormat("update", "read AppUpdate:" + this.appUpdate, new Object[0]);
                    } catch (IOException | ClassNotFoundException e) {
                        Logger2.error("update", "", e);
                    }
                } else {
                    // With no cache file, the method returns without calling dismiss.
                    return;
                }
            }
            // Each path that does not show a dialog calls dismiss so PopupManager can move on; a
            // shown dialog calls dismiss itself when it closes.
            if (this.appUpdate == null) {
                dismiss();
            } else if (!shouldShowOnHome()) {
                dismiss();
                Logger2.info("popup_manager", "not need show for homepage");
            } else if (showUpdateDialog(this.appUpdate)) {
                recordShowTime();
            } else {
                dismiss();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        }
    }

    /**
     * Removes this popup from PopupManager, announces the close through JsHandlerFactory and drops
     * appUpdate; a JSONException from building the message is ignored, and the popup is still
     * removed.
     */
    public void dismiss() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            Logger2.info("popup_manager", this + " onDismiss");
            PopupManager.getInstance().remove(this);
            try {
                JSONObject data = new JSONObject();
                data.put("action", "ACTION_RETAIL_POPUP_WINDOW_CLOSE");
                // The close message carries a fixed priority of 13, not this checker's priority
                // field.
                data.put("priority", 13);
                JsHandlerFactory.publish(data);
            } catch (JSONException e) {
            }
            // Cleared last, so the next show2 has to read the cache file again.
            this.appUpdate = null;
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    /**
     * Returns a negative number when this popup's getPriority is lower than the other's; since
     * getPriority is always 0, the result is just minus the other popup's priority.
     */
    public int comparePriority(@NonNull Popup other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{other}, this, patchRedirect, false, "")).intValue();
        }
        return getPriority() - other.getPriority();
    }

    /**
     * Fixed at 0 for PopupManager ordering, whatever the constructor's priority was.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Decides whether the home page may show the prompt now: never for missing data, an unusable
     * activity or a version that is not newer; always for a forced update; otherwise only when a
     * URL exists and enough time has passed.
     */
    private boolean shouldShowOnHome() {
        boolean force = true;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "")).booleanValue();
        } else if (this.appUpdate == null) {
            return false;
        } else {
            VersionInfo info = this.appUpdate.versioninfo;
            // Example: a server currentVersion of 120 against an installed versionCode of 120
            // returns false, so an equal version never prompts.
            if (info == null || this.activityRef == null || isActivityInvalid(this.activityRef.get()) || info.currentVersion <= AppInfoUtils.getVersionCode(this.activityRef.get())) {
                return false;
            }
            // A forced update returns true before the URL and time checks, so it is shown on every
            // launch.
            if (info.forceupdate == 0) {
                force = false;
            }
            if (force) {
                return true;
            }
            if (TextUtils.isEmpty(info.appurl)) {
                return false;
            }
            boolean timeout;
            // A missing key reads as 0, so the first optional prompt passes the time check; the
            // comparison is in milliseconds against the clock.
            long last = PreferenceStore2.getDefault().getLong("key_last_show_update_in_home_page", 0L);
            Logger2.info("popup_manager", "last show time is " + last);
            // shown again on the home page at most once every three days
            if (System.currentTimeMillis() - last > 259200000L) {
                timeout = true;
            } else {
                timeout = false;
            }
            return timeout;
        }
    }

    /**
     * Stores the current time as the last-shown mark that shouldShowOnHome reads on later
     * launches.
     */
    private void recordShowTime() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PreferenceStore2.getDefault().putLongDeprecated("key_last_show_update_in_home_page", System.currentTimeMillis());
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        }
    }

    /**
     * Reports getPriority, so the text always shows priority 0 whatever the field holds.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateChecker ").append(hashCode());
        sb.append(", priority:").append(getPriority());
        return sb.toString();
    }

    /**
     * Receives the update that was found, or null when there is none, the request failed, or
     * caching failed for priority 1 or 2.
     */
    public interface UpdateCallback {
        void onResult(AppUpdate update);
    }
}
