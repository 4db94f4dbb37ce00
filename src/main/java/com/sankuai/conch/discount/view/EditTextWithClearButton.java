/*
 * Adds a tap-to-clear icon to an EditText. The icon sits in the right compound-drawable slot and
 * shows only while the field has focus and holds text. A text watcher and the focus listener both
 * call updateClearButton, which puts the icon in or takes it out and records the result in
 * clearButtonVisible. The touch listener passes each event to handleTouch, which empties the text
 * when a finger lifts over the icon's area and then checks the icon again. The view registers
 * itself as its own touch and focus listener, so outside code that sets either listener replaces
 * this behaviour.
 */
package com.sankuai.conch.discount.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.DiscountResources;

public class EditTextWithClearButton extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Right-side icon loaded in each constructor. Its bounds are set once in initView, because
     * setCompoundDrawables draws with whatever bounds the drawable already has.
     */
    protected Drawable clearDrawable;
    /**
     * Tracks whether clearDrawable is currently installed; handleTouch checks it so a tap near the
     * right edge does nothing while the icon is hidden.
     */
    protected boolean clearButtonVisible;


    public EditTextWithClearButton(Context context) {
        super(context);
        // When PatchProxy reports a redirect for this constructor, the call goes there and neither
        // the drawable nor initView is set up in this body.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7b2f736285844c9532ba10e99e4c65d5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7b2f736285844c9532ba10e99e4c65d5", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.clearDrawable = getResources().getDrawable(DiscountResources.DrawableRes.conch_clear_button_3x);
            initView();
        }
    }

    public EditTextWithClearButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "2933471563550095d79fe451d9d02d2b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "2933471563550095d79fe451d9d02d2b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.clearDrawable = getResources().getDrawable(DiscountResources.DrawableRes.conch_clear_button_3x);
            initView();
        }
    }

    /**
     * Wires the listeners and runs updateClearButton once so the starting state is applied before
     * any event arrives; a new, unfocused field gets no icon.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "221081c407e58f78d308b03d72284d92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "221081c407e58f78d308b03d72284d92", new Class[0], Void.TYPE);
        } else {
            // Bounds must be set before the first setCompoundDrawables call, which uses them as
            // they are instead of measuring the drawable.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
            updateClearButton();
            setOnTouchListener(this);
            addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "cd463df32841b4f607014f01e0568367", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "cd463df32841b4f607014f01e0568367", new Class[]{Editable.class}, Void.TYPE);
                        return;
                    }
                    // Runs after every edit, including the setText("") in handleTouch, so typing
                    // the first character shows the icon and deleting the last one hides it.
                    EditTextWithClearButton.this.updateClearButton();
                }
            });
            setOnFocusChangeListener(this);
            // Returning false leaves every editor action, such as the keyboard's done key, to the
            // default EditText handling.
            setOnEditorActionListener(new OnEditorActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
        }
    }

    /**
     * Shows the icon only when both conditions hold. For example, a focused field holding "abc"
     * shows it, while a focused empty field or an unfocused field with text hides it.
     */
    public void updateClearButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bb85d1de7c919ea69ef0b3950008049", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bb85d1de7c919ea69ef0b3950008049", new Class[0], Void.TYPE);
            return;
        }
        if (isFocused() && !TextUtils.isEmpty(getText().toString())) {
            // Indices 0, 1 and 3 are the left, top and bottom drawables, passed back unchanged so
            // that only the right slot, index 2, is replaced.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.clearDrawable, getCompoundDrawables()[3]);
            this.clearButtonVisible = true;
            return;
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        this.clearButtonVisible = false;
    }

    /**
     * Clears the field when the finger lifts (action 1, ACTION_UP) to the right of width minus
     * right padding minus icon width. Example: width 600, padding 20 and icon 48 give a threshold
     * of 532, so x = 540 clears the text and x = 500 does not. It returns false in every branch,
     * so EditText still handles the touch for cursor placement and focus.
     */
    public boolean handleTouch(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "9363d7eee692a6f16da327615d41ac61", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "9363d7eee692a6f16da327615d41ac61", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (getCompoundDrawables()[2] == null || motionEvent.getAction() != 1 || !this.clearButtonVisible || motionEvent.getX() <= ((float) ((getWidth() - getPaddingRight()) - this.clearDrawable.getIntrinsicWidth()))) {
            return false;
        } else {
            setText("");
            // The text watcher already refreshes the icon on setText, so this call repeats the
            // same check with the same result.
            updateClearButton();
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "be36a0e105fc78de2cfe2ef36e34e919", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "be36a0e105fc78de2cfe2ef36e34e919", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The shown handleTouch body always returns false, which tells the framework the event was
        // not consumed here.
        return handleTouch(motionEvent);
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "0a48462dae5ca30bddbe00ca1cd1cf99", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "0a48462dae5ca30bddbe00ca1cd1cf99", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Gaining focus while text is present shows the icon, and losing focus always hides
            // it.
            updateClearButton();
        }
    }
}
