/*
 * An AppCompatEditText that shows a clear icon in the right compound-drawable slot while it has
 * focus and holds text, and empties the text when a touch is lifted over that icon. The icon is
 * the right drawable set in the layout, or a default resource if none is set. initClearIcon
 * installs a focus listener and a TextWatcher. The focus listener records the focused flag and
 * updates the icon. The TextWatcher reads that flag, updates the icon as the text changes, and
 * forwards changes to an optional OnTextChangedListener. Setting another OnFocusChangeListener
 * later replaces the built-in one, and the flag then stops updating.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.retail.c.android.res.StringResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearEditText extends android.support.v7.widget.AppCompatEditText {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static accessor the anonymous TextWatcher uses to read the private focus flag.
     */
    public static boolean wasFocused(ClearEditText clearEditText) {
        return clearEditText.focused;
    }

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;
    /**
     * 控件是否有焦点
     */
    private boolean focused;

    /**
     * Optional; while it is null, text changes are not reported to anyone.
     */
    private OnTextChangedListener onTextChangedListener;

    public ClearEditText(Context context) {
        // Delegates to the two-argument constructor, so initClearIcon has already run before the
        // patch check below.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "083f8e889e6a5dd13d38b87fecc50278", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "083f8e889e6a5dd13d38b87fecc50278", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "141fd754da41ca8ebe0b12249844c5df", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "141fd754da41ca8ebe0b12249844c5df", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initClearIcon();
        }
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "0820c3a4e9fac85ac4c34ba825172aaf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "0820c3a4e9fac85ac4c34ba825172aaf", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initClearIcon();
        }
    }

    private void initClearIcon() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "adf9ca853bae5a401f7657887b3429b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "adf9ca853bae5a401f7657887b3429b0", new Class[0], Void.TYPE);
        } else {
            //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
            clearIcon = getCompoundDrawables()[2];
            if (clearIcon == null) {
                clearIcon = ContextCompat.getDrawable(getContext(), StringResources.drawable.ic_input_clear);
            }
            // Bounds must be set here because setCompoundDrawables draws with whatever bounds the
            // drawable already has, unlike the intrinsic-bounds variant.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
            //默认设置隐藏图标
            setClearIconVisible(false);
            //设置焦点改变的监听
            setOnFocusChangeListener((v, hasFocus) -> forwardFocusChange(this, v, hasFocus));
            //设置输入框里面内容发生改变的监听
            addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The branch below acts only while focused, so text set from code on an
                    // unfocused field neither shows the icon nor reaches the listener; clearing
                    // the text under focus hides the icon because the length becomes 0.
                    if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "f86e17fed38eaa2c2f8760254f44bd3a", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "f86e17fed38eaa2c2f8760254f44bd3a", new Class[]{Editable.class}, Void.TYPE);
                    } else if (wasFocused(ClearEditText.this)) {
                        setClearIconVisible(s.length() > 0);
                        if (getOnTextChangedListener(ClearEditText.this) != null) {
                            getOnTextChangedListener(ClearEditText.this).onTextChanged(ClearEditText.this, s);
                        }
                    }
                }
            });
        }

    }


    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    private void handleFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "85a7a5481ef97a84895f885c64de0401", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "85a7a5481ef97a84895f885c64de0401", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Recorded before updating the icon so the TextWatcher sees the new focus state on its
        // next call.
        this.focused = hasFocus;
        if (hasFocus) {
            // Gaining focus with existing text shows the icon at once; losing focus always hides
            // it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }


    /**
     * 手指抬起的位置在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间时，就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "ef83bb0fefe4b6e18ff4f154258f0f6d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "ef83bb0fefe4b6e18ff4f154258f0f6d", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Only the lift of a touch is examined, and only while a right drawable is present, which
        // here means the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // getTotalPaddingRight adds the icon width and drawable padding to the plain
                // padding; for example, width 500, paddingRight 20, icon 40 and drawablePadding 0
                // give a total of 60, so an x strictly between 440 and 480 clears the text,
                // whatever the vertical position.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) {
                    this.setText("");
                }
            }
        }

        // The event still goes to the superclass after clearing, so cursor placement and focus
        // handling happen as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "828a09e8cdc5c43445a0dda8e2f821d2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "828a09e8cdc5c43445a0dda8e2f821d2", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Left, top and bottom drawables are kept as they are; only the right slot is swapped.
        Drawable right = visible ? clearIcon : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public static OnTextChangedListener getOnTextChangedListener(ClearEditText clearEditText) {
        return clearEditText.onTextChangedListener;
    }


    /**
     * Static bridge the focus lambda uses to reach the private handleFocusChange.
     */
    public static void forwardFocusChange(ClearEditText clearEditText, View v, boolean hasFocus) {
        clearEditText.handleFocusChange(v, hasFocus);
    }

    /**
     * Called with the field and its Editable after each text change made while the field is
     * focused.
     */
    public interface OnTextChangedListener {
        void onTextChanged(EditText editText, Editable editable);
    }
}
