// Stand-in for the newer pay SDK's safe-keyboard helper (com.meituan.android.paybase.widgets.keyboard):
// shows a SafeKeyBoardView for one edit field at a time, typing its digits into that field and
// deleting from it; isShowing tells whether the keyboard is up.
package com.meituan.android.paybase.widgets.keyboard;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public class KeyboardHelper {
    public boolean isShowing;
    private final SafeKeyBoardView keyboardView;
    private EditText target;

    public KeyboardHelper(SafeKeyBoardView keyboardView) {
        this.keyboardView = keyboardView;
        keyboardView.setVisibility(View.GONE);
        keyboardView.setListener(new SafeKeyBoardView.KeyboardListener() {
            @Override
            public void onKeyInput(String key) {
                if (target != null) {
                    Editable text = target.getText();
                    int start = Math.max(target.getSelectionStart(), 0);
                    int end = Math.max(target.getSelectionEnd(), 0);
                    text.replace(Math.min(start, end), Math.max(start, end), key);
                }
            }

            @Override
            public void onDeleteKey() {
                if (target != null) {
                    Editable text = target.getText();
                    int start = Math.max(target.getSelectionStart(), 0);
                    int end = Math.max(target.getSelectionEnd(), 0);
                    if (start != end) {
                        text.delete(Math.min(start, end), Math.max(start, end));
                    } else if (start > 0) {
                        text.delete(start - 1, start);
                    }
                }
            }
        });
    }

    /** Shows the keyboard of the given type for the field. */
    public void showKeyboard(EditText editText, int type) {
        target = editText;
        keyboardView.setKeyboard(type);
        keyboardView.setVisibility(View.VISIBLE);
        isShowing = true;
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
        isShowing = false;
        target = null;
    }
}
