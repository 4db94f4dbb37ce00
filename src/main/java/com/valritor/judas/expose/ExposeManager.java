/*
 * Binds exposure tracking to one activity and groups tracked views into ExposeBlocks by block id.
 * exposeView and exposeViewImmediately look up or create the block and hand the view to it;
 * showBlock asks one existing block to report its recorded views. scheduleShow posts a delayed
 * message on the main looper. Its handler clears and re-shows all blocks while the activity is
 * alive and not finishing. Managers compare equal when they hold the same live activity.
 */
package com.valritor.judas.expose;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valritor.judas.DefaultPageInfoSource;
import com.valritor.judas.interfaces.ExposeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ExposeManager {
    /**
     * Static hook checked by PatchProxy.isSupport before each method body here.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Held weakly so the manager does not keep the activity alive. It stays null when the
     * constructor got a null or finishing activity.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set to the activity itself when it implements ExposeInfo, otherwise to a
     * DefaultPageInfoSource built from the application context. It is null when no activity was
     * bound.
     */
    private ExposeInfo provider;

    /**
     * ExposeBlock does not override equals, so membership is by identity. getOrCreateBlock keeps
     * one block per id by searching before it adds.
     */
    private Set<ExposeBlock> blocks;
    /**
     * Runs on the main looper, so the delayed re-show touches views on the UI thread whatever
     * thread called scheduleShow.
     */
    private Handler handler;

    /**
     * The handler is built before the activity check, so the scheduling methods work even when
     * nothing was bound.
     */
    public ExposeManager(Activity activity) {
        if (!PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "7c4c2651f1b892c7863bc22bff05ec9a", 4611686018427387904L)) {
            this.blocks = new HashSet<>();
            this.handler = new Handler(Looper.getMainLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "600b83775e1686c6afc17963637dfb7c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "600b83775e1686c6afc17963637dfb7c");
                        return;
                    }
                    // Message 10 re-shows the blocks; a null or empty block id means all blocks
                    if (msg.what == 10) {
                        String blockId = (String)msg.obj;
                        Activity activity = getActivity();
                        // A collected or finishing activity drops the message without touching any
                        // block.
                        if (activity != null && !activity.isFinishing() && getBlocks(ExposeManager.this) != null) {
                            Iterator iterator = getBlocks(ExposeManager.this).iterator();

                            while(iterator.hasNext()) {
                                ExposeBlock child = (ExposeBlock)iterator.next();
                                if (TextUtils.isEmpty(blockId) || TextUtils.equals(blockId, child.getBlockId())) {
                                    child.resetAndShow();
                                }
                            }
                        }
                    }
                    super.handleMessage(msg);
                }
            };
            if (activity != null && !activity.isFinishing()) {
                this.activityRef = new WeakReference<>(activity);
                if (activity instanceof ExposeInfo) {
                    this.provider = (ExposeInfo)activity;
                } else {
                    this.provider = new DefaultPageInfoSource(activity.getApplicationContext());
                }
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "7c4c2651f1b892c7863bc22bff05ec9a");
        }
    }

    /**
     * Returns null when no activity was bound or when it has been collected.
     */
    public Activity getActivity() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6eb5e5af58937bcf964d6ea4ccf20492", 4611686018427387904L) ? (Activity)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6eb5e5af58937bcf964d6ea4ccf20492") : (this.activityRef != null ? this.activityRef.get() : null);
    }

    public ExposeInfo getProvider() {
        return this.provider;
    }

    /**
     * True only for the very same live instance; a null argument or a collected activity gives
     * false.
     */
    public boolean isBoundTo(Activity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "ec12b1d35fb7cb4aa3086f6ccde745c2", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "ec12b1d35fb7cb4aa3086f6ccde745c2") : this.activityRef != null && this.activityRef.get() != null && activity != null && this.activityRef.get() == activity;
    }

    /**
     * Searches by TextUtils.equals on the block id. When the loop runs out, block is set to null,
     * so a new block with this id is created and added. Two calls with "feed" return the same
     * block.
     */
    private ExposeBlock getOrCreateBlock(String blockId) {
        if (PatchProxy.isSupport(new Object[]{blockId}, this, quickRedirect, false, "32c8c8d8c682c46f99f7da5dc63291a6", 4611686018427387904L)) {
            return (ExposeBlock)PatchProxy.accessDispatch(new Object[]{blockId}, this, quickRedirect, false, "32c8c8d8c682c46f99f7da5dc63291a6");
        } else {
            Iterator iterator = this.blocks.iterator();

            ExposeBlock block;
            do {
                if (!iterator.hasNext()) {
                    block = null;
                    break;
                }

                block = (ExposeBlock)iterator.next();
            } while(!TextUtils.equals(block.getBlockId(), blockId));

            if (block == null) {
                block = new ExposeBlock(this);
                block.setBlockId(blockId);
                this.blocks.add(block);
            }

            return block;
        }
    }

    /**
     * Empty or null block ids are ignored, so no block is ever created for them.
     */
    public void exposeView(String blockId, View moduleView, long moduleIndex) {
        if (!PatchProxy.isSupport(new Object[]{blockId, moduleView, moduleIndex}, this, quickRedirect, false, "dbed1ed16dc0601ea192e7609dc15a44", 4611686018427387904L)) {
            if (!TextUtils.isEmpty(blockId)) {
                this.getOrCreateBlock(blockId).expose(moduleView, moduleIndex);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{blockId, moduleView, moduleIndex}, this, quickRedirect, false, "dbed1ed16dc0601ea192e7609dc15a44");
        }
    }

    public void exposeViewImmediately(String blockId, View moduleView, long moduleIndex) {
        if (!PatchProxy.isSupport(new Object[]{blockId, moduleView, moduleIndex}, this, quickRedirect, false, "d74fd02678227984892dbdf2933e00d4", 4611686018427387904L)) {
            if (!TextUtils.isEmpty(blockId)) {
                this.getOrCreateBlock(blockId).exposeImmediately(moduleView, moduleIndex);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{blockId, moduleView, moduleIndex}, this, quickRedirect, false, "d74fd02678227984892dbdf2933e00d4");
        }
    }

    /**
     * Unlike exposeView, this never creates a block, so an unknown id does nothing. Keys reported
     * earlier stay reported, so only newly qualifying views are sent.
     */
    public void showBlock(String blockId) {
        if (!PatchProxy.isSupport(new Object[]{blockId}, this, quickRedirect, false, "78589e8f0eb7caebe2676d832ecdb55e", 4611686018427387904L)) {
            if (!TextUtils.isEmpty(blockId)) {
                ExposeBlock result = null;
                Iterator iterator = this.blocks.iterator();

                while(iterator.hasNext()) {
                    ExposeBlock block = (ExposeBlock)iterator.next();
                    if (TextUtils.equals(block.getBlockId(), blockId)) {
                        result = block;
                        break;
                    }
                }

                if (result != null) {
                    result.showExposedViews();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{blockId}, this, quickRedirect, false, "78589e8f0eb7caebe2676d832ecdb55e");
        }
    }

    /**
     * Follows the bound activity's hash while it is alive and falls back to identity otherwise.
     */
    @Override
    public int hashCode() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "be7748c8faa07fc0829148e2d859102d", 4611686018427387904L) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "be7748c8faa07fc0829148e2d859102d") : (this.activityRef != null && this.activityRef.get() != null ? this.activityRef.get().hashCode() : super.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "f017810003b74203d0d08a8e3c8bfb97", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "f017810003b74203d0d08a8e3c8bfb97");
        } else if (!(obj instanceof ExposeManager)) {
            return false;
        } else {
            ExposeManager other = (ExposeManager)obj;
            if (other.activityRef == this.activityRef) {
                return true;
            } else {
                return other.activityRef != null && this.activityRef != null && other.activityRef.get() != null && this.activityRef.get() != null && other.activityRef.get() == this.activityRef.get();
            }
        }
    }

    /**
     * Queues message 10, which the handler reads as every block, to run 500 ms later. Earlier
     * pending messages are not removed, so each call adds another one.
     */
    public void scheduleShow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4e4e0481c6a36ecc784839035a915134", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4e4e0481c6a36ecc784839035a915134");
        } else {
            Message msg = Message.obtain(this.handler, 10);
            msg.obj = null;
            this.handler.sendMessageDelayed(msg, 500L);
        }
    }

    /**
     * True while any message 10 from scheduleShow is still queued.
     */
    public boolean hasPendingShow() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d7adbbbf52839977524264e826f8126f", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d7adbbbf52839977524264e826f8126f") : this.handler.hasMessages(10);
    }

    /**
     * Removes every queued message 10, not just the latest.
     */
    public void cancelPendingShow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8c8cd547cbbcb179441adada6eec73c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8c8cd547cbbcb179441adada6eec73c4");
        } else {
            this.handler.removeMessages(10);
        }
    }

    /**
     * Returns the manager's own set rather than a copy, so callers iterate the same set that
     * getOrCreateBlock adds to.
     */
    public static Set getBlocks(ExposeManager manager) {
        return manager.blocks;
    }
}
