/*
 * Provides an EditText that chooses between a KeyboardHelper keyboard and the system soft input,
 * and passes text changes and the done action to one EditTextListener. Each constructor sets
 * position to the -1 sentinel and calls initView, which sets a custom cursor by reflection and
 * registers the view as its own touch, focus, text and editor-action listener. Touch and focus
 * both test position and keyboardHelper: with a position other than -1 and a helper set through
 * setKeyboardHelper, the helper's keyboard is shown; otherwise the system keyboard is requested.
 * The listener must be set before any text change reaches the watcher.
 */
package com.meituan.android.payaccount.balance.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.utils.KeyboardUtils;
import com.meituan.android.paybase.widgets.keyboard.KeyboardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class BalanceEditText extends AppCompatEditText implements View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * Static hook shared with every PatchProxy call in this class; a reported patch replaces the
     * method body with accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected EditTextListener editTextListener;
    private KeyboardHelper keyboardHelper;
    /**
     * -1 means no custom keyboard; any other value is passed to KeyboardHelper.showKeyboard along
     * with this view.
     */
    private int position;

    /**
     * The watcher calls these methods without a null check, so an implementation must be set
     * before text changes; onTextChanged2 gets the change start and the count of inserted
     * characters.
     */
    public interface EditTextListener {
        void onAfterTextChanged(Editable editable);

        void onBeforeTextChanged(CharSequence charSequence);

        void onSubmit();

        void onTextChanged2(CharSequence charSequence, int i, int i2);
    }

    public BalanceEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4fd98ba8d3794b3ad554c96dac263f67", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4fd98ba8d3794b3ad554c96dac263f67", new Class[]{Context.class}, Void.TYPE);
            // When a patch handles the constructor, position stays 0 and initView is skipped, so
            // the patch must do both itself.
            return;
        }
        // The sentinel is set before initView so that any early touch or focus event goes down the
        // system-keyboard branch.
        this.position = -1;
        initView();
    }

    public BalanceEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "221a74ca7ec2be63df11f1ff19c1fb45", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "221a74ca7ec2be63df11f1ff19c1fb45", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.position = -1;
        initView();
    }

    public BalanceEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "6451ccc5878e3485ad657917b1962bc6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "6451ccc5878e3485ad657917b1962bc6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.position = -1;
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "381667a844cc4b54f7e674525b54bed1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "381667a844cc4b54f7e674525b54bed1", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Writes TextView's private cursor resource field so the cursor uses the custom
            // drawable, since the field is reached only through reflection.
            Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
            declaredField.setAccessible(true);
            declaredField.set(this, Integer.valueOf(R.drawable.payaccount_balance_edittext_cursor));
        } catch (NoSuchFieldException e) {
            AnalyseUtils.logEvent("b_an74lgy8", new AnalyseUtils.ParamsBuilder().put("scene", "BalanceEditText_init").put("message", e.getMessage()).build());
        } catch (IllegalAccessException e2) {
            AnalyseUtils.logEvent("b_an74lgy8", new AnalyseUtils.ParamsBuilder().put("scene", "BalanceEditText_init").put("message", e2.getMessage()).build());
        }
        setOnTouchListener(this);
        initTextWatcher();
        setOnFocusChangeListener(this);
        // Editor actions go through the static dispatchEditorAction into the private
        // onEditorAction.
        setOnEditorActionListener((textView, i, keyEvent) -> dispatchEditorAction(this, textView, i, keyEvent));
    }

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{textView, new Integer(i), keyEvent}, this, changeQuickRedirect, false, "1faedb5214b07cac953322ad4d93cb0e", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{textView, new Integer(i), keyEvent}, this, changeQuickRedirect, false, "1faedb5214b07cac953322ad4d93cb0e", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // 6 is EditorInfo.IME_ACTION_DONE
        if (i == 6 && this.editTextListener != null) {
            this.editTextListener.onSubmit();
        }
        // Returns true for every action id, so the TextView's default handling (such as moving
        // focus on next) is skipped for all of them, not only for done.
        return true;
    }

    public void setEditTextListener(EditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    /**
     * Public and not guarded: each call adds one more watcher, so a second call makes every
     * listener callback fire twice.
     */
    public void initTextWatcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fded2c671e1c34ec167bc7d88ecc520", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fded2c671e1c34ec167bc7d88ecc520", new Class[0], Void.TYPE);
            return;
        }
        addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "54d5463b4373f75e57499fc0ee0bff49", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "54d5463b4373f75e57499fc0ee0bff49", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // The before-count i2 is dropped; for typing one character at index 3,
                    // onTextChanged2 gets (text, 3, 1).
                    BalanceEditText.this.editTextListener.onTextChanged2(charSequence, i, i3);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "199929a0e17d553c19091a3d1a2220ec", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "199929a0e17d553c19091a3d1a2220ec", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    BalanceEditText.this.editTextListener.onBeforeTextChanged(charSequence);
                }
            }

            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "85e5f31d1a4ed66879002fd78acf44f7", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "85e5f31d1a4ed66879002fd78acf44f7", new Class[]{Editable.class}, Void.TYPE);
                } else {
                    BalanceEditText.this.editTextListener.onAfterTextChanged(editable);
                }
            }
        });
    }

    public boolean handleTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "7fb307b909581dd6809ea7a350e05379", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "7fb307b909581dd6809ea7a350e05379", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Only finger-up acts, so a drag or long press that never lifts does not open a keyboard.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // If position is set but no helper is present, e.g. position 2 with a null helper,
            // control falls through to the system keyboard branch, which runs only while focused.
            if (this.position != -1 && this.keyboardHelper != null) {
                // The isShowing check keeps a tap on an already open custom keyboard from
                // reopening it.
                if (!this.keyboardHelper.isShowing) {
                    this.keyboardHelper.showKeyboard((EditText) view, this.position);
                }
            } else if (isFocused()) {
                KeyboardUtils.showSoftInput(this);
            }
            // Runs on every finger-up, undoing the hidden cursor that onFocusChange sets when it
            // closes the custom keyboard.
            setCursorVisible(true);
        }
        // Returning false lets EditText's own touch handling still run, so focus and cursor
        // placement work as usual.
        return false;
    }

    public void onFocusChange(View view, boolean z) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "7d23dcb71f6d0f8363e9ec9c19ad4d13", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "7d23dcb71f6d0f8363e9ec9c19ad4d13", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            if (this.position != -1) {
                if (this.keyboardHelper != null) {
                    // Unlike handleTouch, there is no isShowing check, so gaining focus calls
                    // showKeyboard even while the keyboard is open.
                    this.keyboardHelper.showKeyboard((EditText) view, this.position);
                    setCursorVisible(true);
                }
            } else {
                // A custom keyboard left open by another field is closed before the system one is
                // requested, so the two never show together.
                if (this.keyboardHelper != null && this.keyboardHelper.isShowing) {
                    this.keyboardHelper.hideKeyboard();
                    setCursorVisible(false);
                }
                // The soft-input request is posted to the current thread's looper, so it runs
                // after this focus callback has returned.
                new Handler().post(() -> showKeyboard(this));
            }
        }
    }

    private void showSoftKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd0d844987be57d0ed6259377218876b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd0d844987be57d0ed6259377218876b", new Class[0], Void.TYPE);
        } else {
            KeyboardUtils.showSoftInput(this);
        }
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "17d2db3fb7de5326fd7f25b3b0f1d02d", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "17d2db3fb7de5326fd7f25b3b0f1d02d", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }

        return handleTouch(view, motionEvent);
    }

    /**
     * Passing -1 as position switches the view back to the system keyboard even when a helper is
     * given.
     */
    public void setKeyboardHelper(KeyboardHelper keyboardHelper, int position) {
        this.keyboardHelper = keyboardHelper;
        this.position = position;
    }

    /**
     * Static bridge used by the posted lambda in onFocusChange to reach the private
     * showSoftKeyboard.
     */
    public static void showKeyboard(BalanceEditText balanceEditText) {
        balanceEditText.showSoftKeyboard();
    }

    /**
     * Static bridge from the editor-action lambda in initView to the private onEditorAction; its
     * result is what the listener returns.
     */
    public static boolean dispatchEditorAction(BalanceEditText balanceEditText, TextView textView, int i, KeyEvent keyEvent) {
        return balanceEditText.onEditorAction(textView, i, keyEvent);
    }
}
