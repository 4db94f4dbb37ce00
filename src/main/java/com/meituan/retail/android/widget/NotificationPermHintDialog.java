/*
 * A dialog that asks the user to turn on notifications; it is queued through PopupManager as a
 * Popup with a fixed priority of 6. maybeEnqueue decides whether to queue it, from whether
 * notifications are enabled and from a show count and last time kept in the default
 * SharedPreferences. enqueue builds the dialog and hands it to PopupManager. The constructor wires
 * the settings text, the close icon and the dismiss event to three listener classes, which call
 * back into the static onSettingClick, onCloseClick and onDialogDismiss. Every dismissal ends in
 * onPopupDismiss, which notifies the optional Callback2 and removes the dialog from PopupManager.
 */
package com.meituan.retail.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.ui.popup.Popup;
import com.meituan.retail.c.android.ui.popup.PopupManager;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotificationPermHintDialog extends Dialog implements Popup {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Optional callbacks given at construction; they may be null, so each use is checked first.
     */
    private Callback2 listener;

    /**
     * Ordering among popups follows priority alone.
     */
    @Override
    public int compareTo(@NonNull final Popup another) {
        return comparePriority(another);
    }

    @Override
    public String toString() {
        Object[] paramArrayOfObject = new Object[0];
        ChangeQuickRedirect localChangeQuickRedirect = quickRedirect;
        // Every method here starts the same way: when PatchProxy.isSupport reports a replacement,
        // PatchProxy.accessDispatch runs it and the body is skipped.
        if (PatchProxy.isSupport(paramArrayOfObject, this, localChangeQuickRedirect, false, "4d84d146ab83a9c764fa76b9645f342f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(paramArrayOfObject, this, localChangeQuickRedirect, false, "4d84d146ab83a9c764fa76b9645f342f");
        }
        // Used as the prefix of the popup_manager log lines in show2 and onPopupDismiss.
        return "NotificationPermHintDialog " + this.hashCode() + ", priority:" + this.getPriority();
    }

    @Override
    public int getIdentity() {
        Object[] paramArrayOfObject = new Object[0];
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "bcde1203a07604a3142b6f306d81b684", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "bcde1203a07604a3142b6f306d81b684");
        }
        // Identity is the object hash, so two dialogs built with the same arguments still have
        // different identities.
        return this.hashCode();
    }

    @Override
    public int getPriority() {
        // The same for every instance; comparePriority and toString read it through this method.
        return 6;
    }

    @Override
    public void show2() {
        Object[] paramArrayOfObject = new Object[0];
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "6028a381e7e9eb61e8935758ef3ce14a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "6028a381e7e9eb61e8935758ef3ce14a");
            return;
        }
        Logger2.info("popup_manager", this + " popup");
        // The dialog is shown before onShow is called, so the callback runs after show() has
        // returned.
        show();
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Reached from onDialogDismiss on every dismissal. The listener hears onDismiss before
     * PopupManager.remove drops this dialog.
     */
    public void onPopupDismiss() {
        Object[] paramArrayOfObject = new Object[0];
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "6f2e3b8098d490239677efab743854bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "6f2e3b8098d490239677efab743854bc");
            return;
        }
        Logger2.info("popup_manager", this + " onDismiss");
        if (listener != null) {
            listener.onDismiss();
        }
        PopupManager.getInstance().remove(this);
    }

    public int comparePriority(@NonNull final Popup another) {
        Object[] paramArrayOfObject = {another};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "71e34fec491853024307d80db064f343", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "71e34fec491853024307d80db064f343");
        }
        // The result is negative when this priority is lower. Example: two of these dialogs give 6
        // - 6 = 0, and against a popup of priority 8 the result is -2.
        return this.getPriority() - another.getPriority();
    }

    public NotificationPermHintDialog(@NonNull final Context context, final Callback2 listener) {
        super(context, HomeResources.StyleRes.SimpleDialog);
        Object[] paramArrayOfObject = {context, listener};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "19d77e11253ab73ea7b21765f8baa6e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "19d77e11253ab73ea7b21765f8baa6e4");
            return;
        }
        // The content view must be set before the findViewById calls, or the lookups for
        // tv_setting and iv_close would return null.
        this.setContentView(HomeResources.LayoutRes.dialog_notification_perm_hint);

        final TextView tvSetting = (TextView) this.findViewById(HomeResources.IdRes.tv_setting);

        this.listener = listener;
        tvSetting.setOnClickListener(SettingClickListener.create(this, context));

        ((ImageView) this.findViewById(HomeResources.IdRes.iv_close)).setOnClickListener(CloseClickListener.create(this));

        // Back presses and outside touches cannot close it, so the only ways out are the close
        // icon, the settings text or a direct dismiss call.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // All dismissals, whatever their cause, go through DismissListener to onPopupDismiss.
        this.setOnDismissListener(DismissListener.create(this));
    }

    public static void onSettingClick(final NotificationPermHintDialog dialog, final Context context, final View view) {
        Object[] paramArrayOfObject = {dialog, context, view};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, null, arrayOfObject, true, "ec5e2ec0a7f30c8d14f395c607a34a8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, null, arrayOfObject, true, "ec5e2ec0a7f30c8d14f395c607a34a8d");
            return;
        }
        // onSettingsOpened fires before the settings screen opens and before the dismiss that
        // follows, so the listener later also gets onDismiss.
        if (dialog.listener != null) {
            dialog.listener.onSettingsOpened();
        }
        PermissionUtils.openPermissionSettings(context);
        dialog.dismiss();
    }

    public static void onCloseClick(final NotificationPermHintDialog dialog, final View view) {
        Object[] paramArrayOfObject = {dialog, view};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, null, arrayOfObject, true, "2fb28ad0c515926e27f0ff461aabaa10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, null, arrayOfObject, true, "2fb28ad0c515926e27f0ff461aabaa10");
            return;
        }
        dialog.dismiss();
    }

    public static void onDialogDismiss(final NotificationPermHintDialog dialog, final DialogInterface dialogInterface) {
        Object[] paramArrayOfObject = {dialog, dialogInterface};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, null, arrayOfObject, true, "790ad4e129389d2dd9da8f4762758976", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, null, arrayOfObject, true, "790ad4e129389d2dd9da8f4762758976");
            return;
        }
        dialog.onPopupDismiss();
    }

    public static void enqueue(final Context context, final Callback2 listener) {
        Object[] paramArrayOfObject = {context, listener};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, null, arrayOfObject, true, "2fd8281bb29fd7c3f70e8b6368082c27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, null, arrayOfObject, true, "2fd8281bb29fd7c3f70e8b6368082c27");
            return;
        }
        // A new dialog is built on every call. This method checks no preferences; maybeEnqueue
        // does that.
        final NotificationPermHintDialog dialog = new NotificationPermHintDialog(context, listener);
        PopupManager.getInstance().enqueue(dialog);
    }

    public static void maybeEnqueue(Context context, Callback2 listener) {
        Object[] paramArrayOfObject = {context, listener};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, null, arrayOfObject, true, "81c29b870432c6b1b5ae1609412de2cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, null, arrayOfObject, true, "81c29b870432c6b1b5ae1609412de2cf");
            return;
        }
        // When notifications are already enabled, nothing is queued and the stored count and time
        // stay as they were.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        Logger2.info("permission", "NotificationManagerCompat.areNotificationsEnabled: " + areNotificationsEnabled);
        if (areNotificationsEnabled) {
            return;
        }

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // shown at most 3 times, at least 14 days apart
        final int count = prefs.getInt("notification_perm_hint_count", 0);
        // Example: after three queued hints the stored count reads 3, so no further hint is
        // queued.
        if (count >= 3) {
            return;
        }

        // The time defaults to 0 when it was never stored, so on the first call the gap is the
        // whole current epoch time and the check passes.
        long lastThan = prefs.getLong("notification_perm_hint_time", 0L);
        long curTime = System.currentTimeMillis();
        // 1209600000 ms is 14 days. A gap of exactly 14 days still returns, so the next hint needs
        // strictly more time than that.
        if (curTime - lastThan <= 1209600000L) {
            return;
        }

        enqueue(context, listener);

        // The count and time are recorded when the dialog is queued, not when it is shown. commit
        // writes them synchronously before returning.
        prefs.edit()
                .putInt("notification_perm_hint_count", count + 1)
                .putLong("notification_perm_hint_time", curTime)
                .commit();
    }

    /**
     * Caller hooks: onShow runs after show2 displays the dialog, onDismiss runs on every
     * dismissal, and onSettingsOpened runs when the settings text is tapped.
     */
    public interface Callback2 {

        void onShow();

        void onDismiss();

        void onSettingsOpened();

    }
}
