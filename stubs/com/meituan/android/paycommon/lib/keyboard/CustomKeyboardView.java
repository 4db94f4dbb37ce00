// Stand-in for the pay SDK's keyboard view (com.meituan.android.paycommon.lib.keyboard): the
// platform KeyboardView, drawn as the platform draws it.
package com.meituan.android.paycommon.lib.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class CustomKeyboardView extends KeyboardView {
    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
