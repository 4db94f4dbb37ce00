/*
 * Keeps an input view visible above the soft keyboard by scrolling a container view while the
 * keyboard is up, and scrolling it back once the keyboard goes away. startListening() registers an
 * inner GlobalLayoutListener on the scroll view's ViewTreeObserver. On each layout pass, that
 * listener judges from the window's visible display frame whether the keyboard is shown, then
 * scrolls by an amount derived from the anchor and input view positions. Every scroll it applies
 * is added to scrollOffset, which scrollBackToOrigin() undoes in one step. stopListening()
 * detaches the listener and drops it.
 */
package com.meituan.passport.mtui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.passport.LoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.retail.common.android.utils.ScreenUtils;

public class KeyboardScrollHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is static, so all instances share one value, but hasCachedKeyboardHeight is per
     * instance. The first getCachedKeyboardHeight() on each instance therefore remeasures and
     * overwrites the shared value.
     */
    private static int cachedKeyboardHeight;
    private Activity activity;
    private View anchorView;
    private boolean hasCachedKeyboardHeight;
    private GlobalLayoutListener layoutListener;
    /**
     * Set by startListening() and cleared by stopListening(). While it is false, onGlobalLayout()
     * returns right after its log line.
     */
    private boolean isListening;
    private String logTag;
    private View scrollView;
    private View inputView;
    /**
     * Running total of the vertical pixels the listener has scrolled scrollView by. Scrolling by
     * its negation returns the view to where it started.
     */
    private int scrollOffset;

    public KeyboardScrollHelper(Activity activity, View scrollView, View anchorView, View inputView) {
        Object[] objArr = {activity, scrollView, anchorView, inputView};
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        // When PatchProxy reports a redirect, accessDispatch handles the call and the field setup
        // below never runs. Most methods below open with the same check-then-dispatch guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59557ab17f05d63371f8f0b56615c55a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59557ab17f05d63371f8f0b56615c55a");
            return;
        }
        this.logTag = "log_tag";
        this.scrollOffset = 0;
        this.hasCachedKeyboardHeight = false;
        this.scrollView = scrollView;
        this.anchorView = anchorView;
        this.activity = activity;
        this.inputView = inputView;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public void startListening() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecbcd3db41b5e858d20f7471dee60343", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecbcd3db41b5e858d20f7471dee60343");
            return;
        }
        this.isListening = true;
        // The listener is built once and reused across start calls until stopListening() discards
        // it.
        if (this.layoutListener == null) {
            this.layoutListener = new GlobalLayoutListener(this.scrollView, this.inputView, this.anchorView);
        }
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    public void stopListening() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "474ac22a240c2c5c4ea42821aa4d0fb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "474ac22a240c2c5c4ea42821aa4d0fb5");
            return;
        }
        this.isListening = false;
        if (this.layoutListener != null) {
            this.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        // Nulling after removal means a later startListening() builds a fresh listener instead of
        // re-adding this one.
        if (this.layoutListener != null) {
            this.layoutListener = null;
        }
    }

    /**
     * Public entry that undoes every recorded scroll; with nothing recorded, it scrolls by 0.
     */
    public void resetScroll() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81300c3b9524b77ed13e1f00d7469f58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81300c3b9524b77ed13e1f00d7469f58");
        } else {
            scrollBackToOrigin();
        }
    }

    private void scrollBackToOrigin() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aad90f4d07411fc84949ef0e16053398", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aad90f4d07411fc84949ef0e16053398");
            return;
        }
        // Example: after listener scrolls of 120 and then 40, scrollOffset is 160, so the view
        // scrolls by -160 and the total resets to 0.
        int scrollDistance = -this.scrollOffset;
        this.scrollView.scrollBy(0, scrollDistance);
        this.scrollOffset = 0;
    }

    private int computeScrollDistance() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d0327e8407e0002d1477d4bfff17508", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d0327e8407e0002d1477d4bfff17508")).intValue();
        }
        // Example: a cached height of 320 and a current height of 200 give a scroll of 120. A
        // current value above the cached one gives a negative scroll.
        int currentKeyboardHeight = computeKeyboardHeight();
        return getCachedKeyboardHeight() - currentKeyboardHeight;
    }

    // Distance from the bottom of the anchor view to the bottom of the root view.
    private int computeKeyboardHeight() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de695082606397b411836c274cf8e4d2", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de695082606397b411836c274cf8e4d2")).intValue();
        }
        // Both values are in window coordinates. Example: root height 1920, anchor top 1500 and
        // anchor height 100 give 1920 - 1600 = 320. A negative result means the anchor extends
        // past the root's bottom.
        View rootView = activity.getWindow().getDecorView().getRootView();
        int rootViewHeight = rootView.getHeight();
        int[] locationInWindow = new int[2];
        anchorView.getLocationInWindow(locationInWindow);
        int locationY = locationInWindow[1];
        int anchorBottomY = locationY + anchorView.getHeight();
        return rootViewHeight - anchorBottomY;
    }

    // The keyboard counts as shown once it covers more than 30% of the root view.
    private boolean computeKeyboardShown() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b886e1d5e0f20892e7f1d80fea5225f2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b886e1d5e0f20892e7f1d80fea5225f2")).booleanValue();
        }
        // Example: root 1920 and frame bottom 1000 give 920 / 1920 ≈ 0.48, so the keyboard counts
        // as shown. A frame bottom of 1500 gives about 0.22, so it does not. A root height of 0
        // yields Infinity or NaN rather than throwing.
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        double visiblePercent = (double) getVisibleKeyboardHeight() / (double) screenHeight;
        return visiblePercent > 0.3;
    }

    private int getCachedKeyboardHeight() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7cad72c0fcf91dcece724a828c388da", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7cad72c0fcf91dcece724a828c388da")).intValue();
        }
        // The value is measured on the first call per instance, at whatever layout pass asks
        // first, and later layouts never refresh it.
        if (!this.hasCachedKeyboardHeight) {
            cachedKeyboardHeight = computeKeyboardHeight();
            this.hasCachedKeyboardHeight = true;
        }
        return cachedKeyboardHeight;
    }

    private int getVisibleKeyboardHeight() {
        ChangeQuickRedirect changeQuickRedirect = KeyboardScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64a8dc5c5e53e8bbaa29c3034d60cc99", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64a8dc5c5e53e8bbaa29c3034d60cc99")).intValue();
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View rootView = activity.getWindow().getDecorView().getRootView();
        // Pixels of the root view lying below the window's visible display frame. This is 0 when
        // the frame reaches the root's bottom.
        return rootView.getHeight() - rect.bottom;
    }

    public void onDestroy() {
    }

    /**
     * Runs on each global layout of scrollView while registered and takes one of three actions. It
     * either scrolls by the cached-height difference, or scrolls the input view up toward the
     * visible frame's bottom, or scrolls back to origin. It reads and writes the outer helper's
     * state directly.
     */
    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View anchorView;
        private View inputView;
        private View scrollView;

        public GlobalLayoutListener(View scrollView, View inputView, View anchorView) {
            Object[] objArr = {KeyboardScrollHelper.this, scrollView, inputView, anchorView};
            ChangeQuickRedirect changeQuickRedirect = GlobalLayoutListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9354ad1f2b574dcdae5f45112f1f5e97", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9354ad1f2b574dcdae5f45112f1f5e97");
                return;
            }
            this.scrollView = scrollView;
            this.inputView = inputView;
            this.anchorView = anchorView;
        }

        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public void onGlobalLayout() {
            int anchorTopY;
            ChangeQuickRedirect changeQuickRedirect = GlobalLayoutListener.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb558f974190d297ccd7adcecb0d237d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb558f974190d297ccd7adcecb0d237d");
                return;
            }
            // This is logged on every pass, before the isListening check, so it also appears while
            // stopped.
            System.out.println("KeyboardObserver-->>" + KeyboardScrollHelper.this.logTag + "-->>onGlobalLayout");
            if (!KeyboardScrollHelper.this.isListening) {
                return;
            }
            // First branch: the keyboard is judged shown and its visible height is no greater than
            // the cached height, which this check may fill for the first time. The scroll is
            // cached height minus the current anchor-to-bottom distance, and it is added to
            // scrollOffset so it can be undone.
            if (KeyboardScrollHelper.this.computeKeyboardShown() && KeyboardScrollHelper.this.getCachedKeyboardHeight() >= KeyboardScrollHelper.this.getVisibleKeyboardHeight()) {
                int keyboardHeight = KeyboardScrollHelper.this.computeScrollDistance();
                this.scrollView.scrollBy(0, keyboardHeight);
                KeyboardScrollHelper keyboardScrollHelper = KeyboardScrollHelper.this;
                KeyboardScrollHelper.this.scrollOffset = keyboardScrollHelper.scrollOffset + keyboardHeight;
                return;
            }
            Rect rect2 = new Rect();
            this.scrollView.getWindowVisibleDisplayFrame(rect2);
            if (KeyboardScrollHelper.this.computeKeyboardShown()) {
                int[] localTopLeft = new int[2];
                int[] globalTopLeft = new int[2];
                this.inputView.getLocationInWindow(localTopLeft);
                this.anchorView.getLocationOnScreen(globalTopLeft);
                // How far the input view's bottom sits below the visible frame's bottom. A
                // negative value means the input is already above that bottom, so the scroll goes
                // the other way.
                int offsetY = (localTopLeft[1] + this.inputView.getHeight()) - rect2.bottom;
                // Cap: the anchor's top on screen minus the title bar and status bar heights. The
                // activity must be a LoginActivity for this cast to succeed.
                int maxOffsetY = (globalTopLeft[1] - ((LoginActivity) KeyboardScrollHelper.this.activity).getTitleBarHeight()) - ScreenUtils.getStatusBarHeight(KeyboardScrollHelper.this.activity);
                // Scroll no further than needed, capped so the anchor stays below the top bars.
                if (offsetY > maxOffsetY) {
                    anchorTopY = maxOffsetY;
                } else {
                    anchorTopY = offsetY;
                }
                // Example: input bottom 1400 and frame bottom 1000 give an offsetY of 400. Anchor
                // top 300 with a 120 title bar and a 60 status bar caps the scroll at 120, so
                // scrollOffset grows by 120.
                this.scrollView.scrollBy(0, anchorTopY);
                KeyboardScrollHelper.this.scrollOffset = KeyboardScrollHelper.this.scrollOffset + anchorTopY;
                return;
            }
            // The keyboard is judged hidden, so every recorded scroll is undone.
            KeyboardScrollHelper.this.scrollBackToOrigin();
        }
    }
}
