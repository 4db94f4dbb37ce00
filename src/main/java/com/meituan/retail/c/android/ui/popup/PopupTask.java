/*
 * Popup that starts an Activity intent with no transition animation when its turn comes, ordered
 * by its integer priority. show2 puts the task's identity into the intent before starting it.
 * dismiss removes the task from PopupManager, which shows the next popup, and then clears the
 * task. After dismiss the fields hold null and -100, so a later show2 dismisses again instead of
 * launching.
 */
package com.meituan.retail.c.android.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupTask implements Popup {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -100 marks an unusable task: show2 will not launch with it, and dismiss writes it back.
     */
    private int priority = -100;
    private Intent intent;
    private Context context;

    @Override
    public int compareTo(@NonNull Popup o) {
        // Delegates to comparePriority, so the queue orders tasks by priority alone.
        return comparePriority(o);
    }

    public PopupTask(int priority, Intent intent, Context context) {
        if (PatchProxy.isSupport(new Object[]{new Integer(priority), intent, context},
                this, changeQuickRedirect, false, "03a830fb06bcd1de67e746a5f699836f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(priority), intent, context},
                    this, changeQuickRedirect, false, "03a830fb06bcd1de67e746a5f699836f");
            return;
        }
        this.priority = priority;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public int getIdentity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "01de4e41d1eb4d9e98e2cc164b6ff832", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "01de4e41d1eb4d9e98e2cc164b6ff832")).intValue();
        }
        // This class does not override hashCode, so the identity is the object's own hash; it is
        // the number removeByIdentity matches against.
        return hashCode();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void show2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8a210e124f9c728f6c78f5b1602e4cd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8a210e124f9c728f6c78f5b1602e4cd7");
            return;
        }
        Logger2.info("popup_manager", this + " popup");
        // A task with a null context or intent, or priority -100, removes itself instead of
        // launching, which lets the manager move on to the next popup.
        if (context == null || intent == null || priority == -100) {
            dismiss();
        } else {
            // The started screen receives the same number that PopupManager.removeByIdentity
            // compares.
            intent.putExtra("extra_task_identity", getIdentity());
            NavigationHelper.startIntent(context, intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0); //无动画
            }
        }
    }

    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ceb2a65f61c71b8a478752650f827576", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ceb2a65f61c71b8a478752650f827576");
            return;
        }
        Logger2.info("popup_manager", this + " onDismiss");
        // Removal runs before the fields are cleared: the queue re-sifts using compareTo, so
        // changing the priority while the task is queued would break the heap order, and the
        // remove log still prints the live priority.
        PopupManager.getInstance().remove(this);
        this.context = null;
        this.intent = null;
        this.priority = -100;
    }

    public int comparePriority(@NonNull Popup other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false,
                "3a5295faf84b9f31c31891121d64c9e0", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{other}, this,
                    changeQuickRedirect, false, "3a5295faf84b9f31c31891121d64c9e0")).intValue();
        }
        // Negative when this task sorts first: priority 1 against 5 gives -4, so the priority-1
        // task reaches the head.
        return this.getPriority() - other.getPriority();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c15ce4a1871370432fd4ddc4818ed439", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "c15ce4a1871370432fd4ddc4818ed439");
        }
        return "ActivityPopupTask hashCode:" + hashCode() + ", priority:" + priority;
    }

}
