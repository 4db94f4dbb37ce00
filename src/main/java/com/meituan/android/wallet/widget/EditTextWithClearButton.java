/*
 * Adds a clear icon to an app-compat EditText as its right compound drawable, shown only while the
 * field has focus, holds text and clearing is enabled. The constructors load the default icon and
 * call init, which sizes the icon and an invisible placeholder and registers the view itself for
 * touch, text, focus and editor-action events. Text and focus changes both end in
 * refreshClearDrawable, which swaps icon and placeholder and keeps clearVisible in step.
 * handleTouch reads that flag to clear the text on a tap at the right edge, and setKeyboard swaps
 * the system soft keyboard for a KeyboardHelper.
 */
package com.meituan.android.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.resources.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.utils.KeyboardUtils;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paybase.widgets.keyboard.KeyboardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class EditTextWithClearButton extends AppCompatEditText implements View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * Passed to each PatchProxy check in this class; when PatchProxy reports support, the call
     * goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must have bounds before use, because setCompoundDrawables draws with whatever bounds the
     * drawable already has; init sets them from the intrinsic size.
     */
    protected Drawable clearDrawable;
    /**
     * True only while clearDrawable, not the placeholder, fills the right slot;
     * refreshClearDrawable writes it and handleTouch reads it.
     */
    protected boolean clearVisible;
    protected EditListener listener;
    private Drawable emptyDrawable;
    private KeyboardHelper keyboard;
    /**
     * -1, the value every constructor sets, selects the system soft keyboard; any other value is
     * passed to keyboard.showKeyboard.
     */
    private int keyboardType;

    /**
     * onTextStateChanged fires after every text change with the current empty or non-empty state,
     * not only when that state flips.
     */
    public interface EditListener {
        void onEnterPressed();

        void onTextStateChanged(boolean hasText);
    }

    /**
     * Read by refreshClearDrawable; an override returning false keeps the placeholder in place, so
     * the field never offers clearing.
     */
    public boolean isClearEnabled() {
        return true;
    }

    public EditTextWithClearButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e73a21a195847790b7c6707c8b2e9748", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e73a21a195847790b7c6707c8b2e9748", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The icon is loaded before init because init reads its intrinsic size to set its
            // bounds.
            this.clearDrawable = getResources().getDrawable(R.drawable.wallet__ic_clear_selector);
            this.keyboardType = -1;
            init();
        }
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "21a3b086e84f4522070baf598ddf1cce", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "21a3b086e84f4522070baf598ddf1cce", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Same setup as the one-argument constructor.
            this.clearDrawable = getResources().getDrawable(R.drawable.wallet__ic_clear_selector);
            this.keyboardType = -1;
            init();
        }
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "bf8a369fdc7259ce908552de7d9d8ab6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "bf8a369fdc7259ce908552de7d9d8ab6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Same setup as the one-argument constructor.
            this.clearDrawable = getResources().getDrawable(R.drawable.wallet__ic_clear_selector);
            this.keyboardType = -1;
            init();
        }
    }

    @MTPaySuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
    private void init() {
        // Runs from every constructor and again from setClearButton whenever the icon changes.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a5afba1446841dafa0ec84e30365b18b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // TextView has no public setter for the cursor drawable, so it is set through reflection.
            try {
                Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                fCursorDrawableRes.setAccessible(true);
                fCursorDrawableRes.set(this, Integer.valueOf(R.drawable.mpay__bankitem_cursor));
            } catch (NoSuchFieldException e) {
                // A failed lookup or write is logged as an analytics event and the default cursor
                // stays; construction continues.
                AnalyseUtils.logEvent("b_an74lgy8", new AnalyseUtils.ParamsBuilder().put("scene", "EditTextWithClearButton_init").put("message", e.getMessage()).build());
            } catch (IllegalAccessException e2) {
                AnalyseUtils.logEvent("b_an74lgy8", new AnalyseUtils.ParamsBuilder().put("scene", "EditTextWithClearButton_init").put("message", e2.getMessage()).build());
            }
            // The placeholder copies these bounds so the text area keeps the same width whether or
            // not the icon shows.
            this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
            // Invisible placeholder with the clear icon's bounds, shown while the clear icon is hidden.
            this.emptyDrawable = new Drawable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void draw(@NonNull Canvas canvas) {
                }

                @Override
                public void setAlpha(int alpha) {
                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {
                }

                @Override
                public int getOpacity() {
                    return 0;
                }
            };
            this.emptyDrawable.setBounds(this.clearDrawable.getBounds());
            // Fills the right slot before any touch arrives, so handleTouch's null check passes
            // from the start.
            refreshClearDrawable();
            setOnTouchListener(this);
            setupTextWatcher();
            setOnFocusChangeListener(this);
            // Routed through the static dispatchEditorAction to reach the private onEditorAction.
            setOnEditorActionListener((v, actionId, event) -> dispatchEditorAction(this, v, actionId, event));
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a5afba1446841dafa0ec84e30365b18b", new Class[0], Void.TYPE);
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, "baeaa695d7745ddee8b9db3c30d6183a", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            // Every action is reported as handled; only IME_ACTION_DONE with a listener set also
            // reaches onEnterPressed.
            boolean retValue = true;
            if (actionId != EditorInfo.IME_ACTION_DONE || this.listener == null) {
                return retValue;
            }
            this.listener.onEnterPressed();
            return retValue;
        } else if (((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, "baeaa695d7745ddee8b9db3c30d6183a", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue()) {
            return true;
        }
        return false;
    }

    public void setEditTextListener(EditListener listener) {
        this.listener = listener;
    }

    /**
     * Public so a subclass can install its own watcher in place of this one; init calls it during
     * construction.
     */
    public void setupTextWatcher() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e8cab2dd458e0d2549058d948cc1b5de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "20e00f26feae7de9bfb2bc3ccdfce7ed", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        // Runs after every edit, including the setText("") issued by handleTouch.
                        EditTextWithClearButton.this.updateClearState();
                    } else {
                        PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "20e00f26feae7de9bfb2bc3ccdfce7ed", new Class[]{Editable.class}, Void.TYPE);
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e8cab2dd458e0d2549058d948cc1b5de", new Class[0], Void.TYPE);
        }
    }

    /**
     * Refreshes the icon first, then reports emptiness; TextUtils.isEmpty treats an empty string
     * as empty.
     */
    public void updateClearState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a7b67319dca8323039ed251e15710065", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a7b67319dca8323039ed251e15710065", new Class[0], Void.TYPE);
            return;
        }
        refreshClearDrawable();
        if (this.listener != null) {
            if (TextUtils.isEmpty(getText().toString())) {
                this.listener.onTextStateChanged(false);
            } else {
                this.listener.onTextStateChanged(true);
            }
        }
    }

    /**
     * Called from onTouch for every touch event on this view.
     */
    public boolean handleTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, "ed6b89527d90f1d63c00f84d37bf94f4", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, "ed6b89527d90f1d63c00f84d37bf94f4", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Acts only on finger lift, and only when some right drawable is set.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone is the icon's width inside the right padding: width 300, padding 20,
            // icon 40 means a lift with x above 240 clears the text.
            if (this.clearVisible && event.getX() > ((float) (getWidth() - getPaddingRight())) - ((float) this.clearDrawable.getIntrinsicWidth())) {
                setText("");
                refreshClearDrawable();
            }
            // With no custom keyboard, the soft input opens only if the view already has focus;
            // otherwise the helper's keyboard opens unless it is already showing.
            if (this.keyboardType == -1 || this.keyboard == null) {
                if (isFocused()) {
                    KeyboardUtils.showSoftInput(this);
                }
            } else if (!this.keyboard.isShowing) {
                this.keyboard.showKeyboard((EditText) v, this.keyboardType);
            }
        }
        // Returning false leaves the event to normal EditText handling, so taps still place the
        // cursor and take focus.
        return false;
    }

    /**
     * Keeps slots 0, 1 and 3 as they are and replaces only the right slot. Example: focused with
     * text "12" gives the icon and clearVisible true; empty text gives the placeholder and false.
     */
    public void refreshClearDrawable() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5a06a04f15f46a2869b9d7c76dfbd830", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (isFocused() && !TextUtils.isEmpty(getText().toString()) && isClearEnabled()) {
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.clearDrawable, getCompoundDrawables()[3]);
                this.clearVisible = true;
                return;
            }
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.emptyDrawable, getCompoundDrawables()[3]);
            this.clearVisible = false;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5a06a04f15f46a2869b9d7c76dfbd830", new Class[0], Void.TYPE);
        }
    }

    /**
     * If the lookup fails, the failure is logged and the default icon is used instead; either way
     * init runs again to size the new drawable and refresh the right slot.
     */
    public void setClearButton(int resId) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, patchRedirect, false, "a4e30a074057c85455674de700fe2ee2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            try {
                this.clearDrawable = getResources().getDrawable(resId);
            } catch (Exception e) {
                AnalyseUtils.logEvent("b_an74lgy8", new AnalyseUtils.ParamsBuilder().put("scene", "EditTextWithClearButton_setClearButton").put("message", e.getMessage()).build());
                this.clearDrawable = getResources().getDrawable(R.drawable.wallet__ic_clear_selector);
            } finally {
                init();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, patchRedirect, false, "a4e30a074057c85455674de700fe2ee2", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, patchRedirect, false, "58e16360effa276c57cac06a1258b980", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, patchRedirect, false, "58e16360effa276c57cac06a1258b980", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // On gaining focus with the system keyboard, any showing custom keyboard is hidden
            // first. The soft input request is posted to this thread's looper, so it runs after
            // the focus callback returns.
            if (hasFocus) {
                if (this.keyboardType == -1) {
                    if (this.keyboard != null && this.keyboard.isShowing) {
                        this.keyboard.hideKeyboard();
                    }
                    new Handler().post(() -> requestKeyboard(this));
                } else if (this.keyboard != null) {
                    this.keyboard.showKeyboard((EditText) v, this.keyboardType);
                }
            }
            // Runs on both gain and loss of focus, so the icon disappears when focus leaves.
            refreshClearDrawable();
        }
    }

    private void showKeyboard() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a23a45bcaa794e91843f36f3344d20ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            KeyboardUtils.showSoftInput(this);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a23a45bcaa794e91843f36f3344d20ff", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, "130f9eeb6f98b99abbadcb68c2783a0c", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, "130f9eeb6f98b99abbadcb68c2783a0c", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Every touch is passed to handleTouch, which subclasses may override.
        return handleTouch(v, event);
    }

    /**
     * A type of -1 returns the field to the system keyboard path; onFocusChange and handleTouch
     * read both values.
     */
    public void setKeyboard(KeyboardHelper keyboard, int type) {
        this.keyboard = keyboard;
        this.keyboardType = type;
    }

    /**
     * Static bridge for the posted lambda in onFocusChange.
     */
    public static void requestKeyboard(EditTextWithClearButton editTextWithClearButton) {
        editTextWithClearButton.showKeyboard();
    }

    /**
     * Static bridge for the editor-action lambda set in init.
     */
    public static boolean dispatchEditorAction(EditTextWithClearButton editTextWithClearButton, TextView v, int actionId, KeyEvent event) {
        return editTextWithClearButton.onEditorAction(v, actionId, event);
    }
}
