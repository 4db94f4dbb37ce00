// Stand-in for the newer pay SDK's safe keyboard (com.meituan.android.paybase.widgets.keyboard): the
// project's paycommon SafeKeyBoardView with the key listener its newer callers use.
package com.meituan.android.paybase.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class SafeKeyBoardView extends com.meituan.android.paycommon.lib.widgets.SafeKeyBoardView {
    /** Hears each digit key and the delete key. */
    public interface KeyboardListener {
        void onKeyInput(String key);

        void onDeleteKey();
    }

    private int keyboardType;

    public SafeKeyBoardView(Context context) {
        super(context);
    }

    public SafeKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(final KeyboardListener listener) {
        setListener(listener == null ? null : new KeyInputListener() {
            @Override
            public void onDigit(String digit) {
                listener.onKeyInput(digit);
            }

            @Override
            public void onDelete() {
                listener.onDeleteKey();
            }
        });
    }

    /** The kind of keys asked for; the digit keyboard serves every kind here. */
    public void setKeyboard(int type) {
        keyboardType = type;
    }

    public int getKeyboardType() {
        return keyboardType;
    }
}
