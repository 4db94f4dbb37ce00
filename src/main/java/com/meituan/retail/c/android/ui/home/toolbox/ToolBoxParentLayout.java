/*
 * A frame container that holds the tool box and a one-time tip near it. On inflate it finds the
 * tip view, passes itself to the child ToolBoxLayout through setHandleEvent as its
 * ToolBoxTipCallback, and creates a TipHandler for the tip. showTip checks a flag in the default
 * SharedPreferences, clears it on the first show, makes the tip visible and queues a delayed
 * message; TipHandler hides the tip when that message arrives. hideTip hides the tip at once and
 * drops any pending message, so the two calls share the tip view and the message queue.
 */
package com.meituan.retail.c.android.ui.home.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ToolBoxParentLayout extends FrameLayout implements ToolBoxTipCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Preference key for the show-once flag. A missing entry reads as true, meaning the tip has
     * not been shown yet. The key is set only when the constructor guard does not dispatch.
     */
    private String tipKey;
    private TextView nearStoreTip;
    private TipHandler tipHandler;

    public ToolBoxParentLayout(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "23d91fda9387f46d0cb02bd5974e006d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "23d91fda9387f46d0cb02bd5974e006d");
        } else {
            this.tipKey = "KEY_SHOW_NEAR_STORE_TIP";
        }
    }

    public ToolBoxParentLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3504c59f2735407a3c91ad406f1e1a1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3504c59f2735407a3c91ad406f1e1a1b");
        } else {
            this.tipKey = "KEY_SHOW_NEAR_STORE_TIP";
        }
    }

    public ToolBoxParentLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c63363f49fc247e8f7603ca9a0ca0b49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c63363f49fc247e8f7603ca9a0ca0b49");
        } else {
            this.tipKey = "KEY_SHOW_NEAR_STORE_TIP";
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "00ecf3356a7620e6768f43126f36084b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "00ecf3356a7620e6768f43126f36084b");
            return;
        }
        super.onFinishInflate();
        this.nearStoreTip = (TextView) findViewById(R.id.tv_near_store_tip);
        ((ToolBoxLayout) findViewById(R.id.toolbox)).setHandleEvent(this);
        // The handler is built after nearStoreTip has been looked up. It uses the implicit
        // no-argument Handler constructor, so messages run on the looper of the inflating thread.
        this.tipHandler = new TipHandler(this.nearStoreTip);
    }

    @Override
    public void showTip() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "deb4175894a81d6592b38e1467d37d8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "deb4175894a81d6592b38e1467d37d8d");
        } else if (PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext()).getBoolean(this.tipKey, true)) {
            // The tip is shown only once, then hidden after three seconds
            PreferenceManager.getDefaultSharedPreferences(AppDelegate.getAppContext()).edit().putBoolean(this.tipKey, false).apply();
            this.nearStoreTip.setVisibility(View.VISIBLE);
            if (this.tipHandler != null) {
                // Message code 0 matches the removeMessages(0) in hideTip, which lets an early
                // hide cancel the timed one.
                this.tipHandler.sendEmptyMessageDelayed(0, 3000L);
            }
        }
    }

    @Override
    public void hideTip() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "996ad34f7bad75350ec362dcd40726d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "996ad34f7bad75350ec362dcd40726d5");
            return;
        }
        this.nearStoreTip.setVisibility(View.GONE);
        if (this.tipHandler != null) {
            this.tipHandler.removeMessages(0);
        }
    }

    /**
     * Being a static nested class, the handler holds no reference to the layout. Holding the tip
     * view through a WeakReference lets the view be collected while a delayed message is still
     * queued.
     */
    public static class TipHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<TextView> tipViewRef;

        public TipHandler() {
        }

        public TipHandler(TextView textView) {
            Object[] objArr = {textView};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c1b1036c102a17e878270bbf6663eb9f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1b1036c102a17e878270bbf6663eb9f");
                return;
            }
            // Only this constructor sets tipViewRef, which handleMessage reads.
            this.tipViewRef = new WeakReference<>(textView);
        }

        @Override
        public void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c98bee992083d5f5db311bc1ba0864d2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c98bee992083d5f5db311bc1ba0864d2");
                return;
            }
            // Any message hides the tip, whatever its code. If the view has already been
            // collected, nothing happens.
            TextView textView = this.tipViewRef.get();
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
    }
}
