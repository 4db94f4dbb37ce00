package com.meituan.passport.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.passport.clickaction.EditTextParam;
import com.meituan.passport.clickaction.ParamSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The passport's text field: gives its text as a request parameter and tells the views bound to
 * it (a submit button) whether its text is acceptable: at least the enable length, and what its
 * enable controller accepts.
 */
public class PassportEditText extends EditText {

    /** Decides whether the field's text lets its button be pressed. */
    public interface EnableControler {
        boolean isEnable(Editable editable);
    }

    /** Told when the field's text turns acceptable or not. */
    public interface EnableListener {
        void onEnableChanged(boolean enable);
    }

    /** Told each change of the field's text. */
    public interface TextChangeListener {
        void onTextChanged(Editable editable);
    }

    private TextChangeListener textChangeListener;
    private int enableLength = 1;
    private EnableControler enableControler;
    private final List<EnableListener> listeners = new ArrayList<>();

    public PassportEditText(Context context) {
        this(context, null);
    }

    public PassportEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyEnable();
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s);
                }
            }
        });
    }

    public ParamSource getParamAction() {
        return new EditTextParam(this);
    }

    public String getParam() {
        return getText() == null ? "" : getText().toString();
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setEnableLength(int enableLength) {
        this.enableLength = enableLength;
        notifyEnable();
    }

    public void setEnableControler(EnableControler enableControler) {
        this.enableControler = enableControler;
        notifyEnable();
    }

    public boolean isInputEnable() {
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        return length >= enableLength && (enableControler == null || enableControler.isEnable(text));
    }

    public void addEnableListener(EnableListener listener) {
        if (listeners != null) {
            listeners.add(listener);
            listener.onEnableChanged(isInputEnable());
        }
    }

    private void notifyEnable() {
        if (listeners == null) {
            return;
        }
        boolean enable = isInputEnable();
        for (EnableListener listener : listeners) {
            listener.onEnableChanged(enable);
        }
    }

    /** The "filled" rule of a page's controller (on top of the length). */
    public void setEnableController(com.meituan.passport.control.EnableController enableController) {
        setEnableControler(enableController == null ? null : enableController::isEnable);
    }
}
